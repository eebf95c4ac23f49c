/*
 * Simple screen with two tappable texts. One closes the screen. The other opens HouseGradeActivity
 * on top of it and leaves this screen on the back stack.
 */
package com.pelraro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraro.R;
import com.pelraro.base.BaseActivity;

public class RequestHouseOwnerActivity extends BaseActivity {

    @BindView(R.id.house_back_tv)
    TextView houseBackTv;
    @BindView(R.id.house_grade_tv)
    TextView houseGradeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_house_owner);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.house_back_tv, R.id.house_grade_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.house_back_tv:
                finish();
                break;
            case R.id.house_grade_tv:
                // No extras are passed, so the grade screen starts without any data from here.
                startActivity(new Intent(RequestHouseOwnerActivity.this, HouseGradeActivity.class));
                break;
        }
    }
}
