/*
 * Shows the activity_tel_bind layout when created, after the base activity's own onCreate has run.
 */
package com.pelraro.activity;

import android.os.Bundle;

import com.pelraro.R;
import com.pelraro.base.BaseActivity;

public class TelBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_bind);
    }
}
