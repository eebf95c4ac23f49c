/*
 * Shows the new-friend layout only: onCreate sets the content view, with no bound views, data or
 * handlers.
 */
package com.pelraro.activity;

import android.os.Bundle;

import com.pelraro.R;
import com.pelraro.base.BaseActivity;

public class NewFriendActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
    }
}
