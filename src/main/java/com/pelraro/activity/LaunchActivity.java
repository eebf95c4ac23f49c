/*
 * Startup router: loads chat conversations, waits briefly, then reads the saved phone number. With
 * a saved number it logs into the Hyphenate chat client using that number and a fixed password
 * string. It opens MainActivity on success and LoginActivity on error. With no saved number it
 * goes straight to LoginActivity, and each route finishes this activity so Back does not return to
 * it.
 */
package com.pelraro.activity;

import android.content.Intent;
import android.os.Bundle;

import com.logger.core.Logger;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.utils.MyHelper;

public class LaunchActivity extends BaseActivity {

    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        EMClient.getInstance().chatManager().loadAllConversations();
        try {
            // Blocks the main thread for 800 ms inside onCreate, so nothing else on that thread
            // runs until the wait ends.
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        phone = MyHelper.getMyPhone(getApplicationContext());
        // An empty string is treated as "no saved login" and skips the chat login entirely.
        if (!phone.equals("")) {
            loginHyphenate(phone);
        } else {
            goToLogin();
        }
    }

    private void loginHyphenate(String phone) {
        // The result arrives only through this callback; onProgress is ignored, and each outcome
        // leads to exactly one of the two navigation methods.
        EMClient.getInstance().login(phone, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                Logger.log("登录成功");
                goToMain();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Logger.log("登录失败");
                goToLogin();
            }
        });
    }

    /**
     * 去登录页面
     */
    public void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 去首页
     */
    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
