/*
 * Screen for editing a school name, prefilled from the "schoolName" intent extra. The back button
 * leaves the screen and, when the field is not empty, returns the text as the "name" extra with
 * RESULT_OK. A text watcher keeps the clear button visible only while the field has text.
 */
package com.pelraro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraro.R;
import com.pelraro.base.BaseActivity;

public class WriteSchoolActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.et_delete_btn)
    ImageView etDeleteBtn;
    @BindView(R.id.writeSchool_back_tv)
    TextView writeSchoolBackTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_school);
        ButterKnife.bind(this);

        // Installing the watcher first means the prefill in loadIntentData also updates the clear
        // button's visibility.
        initSearchWatcher();
        loadIntentData();
    }

    @OnClick({R.id.writeSchool_back_tv, R.id.et_delete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_delete_btn:
                // Clearing the text fires the watcher, which then hides the clear button.
                searchEt.setText("");
                break;
            case R.id.writeSchool_back_tv:
                String schoolName = searchEt.getText().toString();
                // An empty field finishes without setting a result, so the caller receives no
                // "name" extra.
                if (schoolName.equals("")) {
                    finish();
                    return;
                }

                Intent intent = new Intent();
                // The result key is "name", not the "schoolName" key used for input.
                intent.putExtra("name", schoolName);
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
        searchEt.setText(intent.getStringExtra("schoolName"));
    }
}
