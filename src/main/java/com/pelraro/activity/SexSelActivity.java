/*
 * Lets the user pick a sex from two rows and returns the choice to the caller under the extra
 * "sex" with RESULT_OK. The back button finishes without calling setResult, so the caller receives
 * RESULT_CANCELED and no data.
 */
package com.pelraro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraro.R;
import com.pelraro.base.BaseActivity;

public class SexSelActivity extends BaseActivity {


    @BindView(R.id.heightSel_back_tv)
    TextView heightSelBackTv;
    @BindView(R.id.selSex_man_rl)
    RelativeLayout selSexManRl;
    @BindView(R.id.sexSel_woman_rl)
    RelativeLayout sexSelWomanRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_sel);
        ButterKnife.bind(this);
    }

    /**
     * All three views share this handler, which switches on the clicked view's id.
     */
    @OnClick({R.id.heightSel_back_tv, R.id.selSex_man_rl, R.id.sexSel_woman_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.heightSel_back_tv:
                finish();
                break;
            case R.id.selSex_man_rl:
                intent = new Intent();
                // The caller reads this string from the "sex" extra; the other row sends its own
                // value under the same key.
                intent.putExtra("sex", "男");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.sexSel_woman_rl:
                intent = new Intent();
                intent.putExtra("sex", "女");
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

}
