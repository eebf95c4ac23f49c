/*
 * Screen for editing one text value, titled as a name by default or with another title when the
 * intent's "flag" is "wx". onCreate binds the views, installs the watcher that shows or hides the
 * clear button, then fills the field from the intent. Saving returns the text as the "name" extra
 * with RESULT_OK. An empty value opens a dialog instead of finishing.
 */
package com.pelraro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraro.R;
import com.pelraro.utils.MyHelper;

public class WriteNameActivity extends AppCompatActivity {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.et_delete_btn)
    ImageView etDeleteBtn;
    @BindView(R.id.writeName_keep_tv)
    TextView writeNameKeepTv;
    @BindView(R.id.writeName_back_tv)
    TextView writeNameBackTv;
    @BindView(R.id.writeName_title_tv)
    TextView writeNameTitleTv;
    private Dialog dialog;
    /**
     * Replaced in loadIntentData by the caller's "flag" extra, which also picks the title of the
     * empty-input dialog.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_name);
        ButterKnife.bind(this);

        // The watcher is installed before the field is filled, so the setText in loadIntentData
        // fires it. The clear button therefore starts hidden or visible to match the prefilled
        // text.
        initSearchWatcher();
        loadIntentData();
    }

    @OnClick({R.id.writeName_back_tv, R.id.writeName_keep_tv, R.id.et_delete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_delete_btn:
                searchEt.setText("");
                break;
            case R.id.writeName_back_tv:
                finish();
                break;
            case R.id.writeName_keep_tv:
                String name = searchEt.getText().toString();
                // An empty value is never returned: the user sees a dialog and stays on this
                // screen with no result set.
                if (name.equals("")) {
                    LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.nameisnull_dialog, null);
                    if (flag.equals("wx")) {
                        TextView title = dialogView.findViewById(R.id.nameIsNull_title_tv);
                        title.setText(R.string.noWxTitle);
                    }
                    // The dialog's button dismisses through the shared listener, which reads the
                    // dialog field. That field is assigned just below, before the shown dialog can
                    // receive a click.
                    dialogView.findViewById(R.id.iKnow_rl).setOnClickListener(dismissClickListener);
                    dialog = MyHelper.createDialog(this, dialogView);
                    dialog.show();
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("name", name);
                // The back path only finishes, leaving the caller's result at RESULT_CANCELED;
                // this path sends the edited text.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    public void initSearchWatcher() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchEt.getText().toString().equals("")) {
                    etDeleteBtn.setVisibility(View.GONE);
                } else {
                    etDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void loadIntentData() {
        Intent intent = getIntent();
        searchEt.setText(intent.getStringExtra("name"));

        flag = intent.getStringExtra("flag");
        if (flag.equals("wx")) {
            writeNameTitleTv.setText(R.string.writeMsg7);
        }
    }

    /**
     * Dismisses whichever dialog was stored last in the dialog field.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };
}
