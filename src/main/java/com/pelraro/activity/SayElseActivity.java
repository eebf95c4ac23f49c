/*
 * Edits a free-text note. onCreate fills the input with the text passed as the sayElse extra, and
 * the save text submits the current input through OkHttpRequest. The response is parsed on an
 * OkHttp thread and relayed to the Handler as a message code. Only the success code returns the
 * new text to the caller through setResult with RESULT_OK and closes the screen. The other codes
 * show a toast and keep the screen open.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;

public class SayElseActivity extends BaseActivity {

    @BindView(R.id.sayElse_back_tv)
    TextView sayElseBackTv;
    @BindView(R.id.sayElse_keep_tv)
    TextView sayElseKeepTv;
    @BindView(R.id.sayWhat_tv)
    AutoCompleteTextView sayWhatTv;

    /**
     * Holds the incoming text until save, then the text being submitted. The success path returns
     * this field, so it must not change between submit and response.
     */
    private String sayElseText;

    /**
     * Codes 200 and 404 repeat the server's response type; 404 is also sent when the request
     * fails. Code 400 is local and means the response could not be read or parsed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The intent is filled and used only on the success branch.
            Intent intent = new Intent();
            switch (msg.what) {
                case MyString.POSTSUCCESS:
                    intent.putExtra("sayWhat", sayElseText);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case MyString.POSTFAILED:
                    Toast.makeText(SayElseActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(SayElseActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_else);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The extra must be present. An empty string switches the input to a hint string resource
        // instead of showing blank text.
        sayElseText = intent.getStringExtra("sayElse");
        if (sayElseText.equals("")) {
            sayWhatTv.setHint(R.string.elseSay);
        }
        sayWhatTv.setText(sayElseText);
    }

    @OnClick({R.id.sayElse_back_tv, R.id.sayElse_keep_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sayElse_back_tv:
                finish();
                break;
            case R.id.sayElse_keep_tv:
                // The text is stored before submitting so that the handler can return exactly what
                // was sent.
                sayElseText = sayWhatTv.getText().toString();
                submitSay(sayElseText);
                break;
        }
    }

    public void submitSay(String text) {
        String phone = MyHelper.getPhoneFromShared(getApplicationContext());
        OkHttpRequest.elseSayCall(phone, "1", text).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    Gson gson = new Gson();
                    try {
                        ResJsonBean resJsonBean = gson.fromJson(response.body().string(), ResJsonBean.class);
                        // The server's type is compared with the same constants that serve as
                        // handler codes, so a matching type is forwarded unchanged. Any other type
                        // produces no message and leaves the screen as it is.
                        if (resJsonBean.getType() == MyString.POSTSUCCESS) {
                            handler.sendEmptyMessage(MyString.POSTSUCCESS);
                        } else if (resJsonBean.getType() == MyString.POSTFAILED) {
                            handler.sendEmptyMessage(MyString.POSTFAILED);
                        }
                    } catch (Exception e) {
                        // An unreadable or unparseable response shows the server error toast, not
                        // the save failure toast.
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }
}
