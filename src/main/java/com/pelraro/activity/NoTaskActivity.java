/*
 * Shows a fixed layout with no bound views, click handlers or loaded data.
 */
package com.pelraro.activity;

import android.os.Bundle;

import com.pelraro.R;
import com.pelraro.base.BaseActivity;

public class NoTaskActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_task);
    }
}
