/*
 * Lets the user pick a height label from a list and returns it to the caller. The 'fromActivity'
 * extra chooses which set of eleven labels to show and how to read the 'CurrentHeight' extra. A
 * tap on a row sends that row's shown text back as 'heightStr' with RESULT_OK.
 */
package com.pelraro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraro.R;
import com.pelraro.adapter.HeightSelAdapter;
import com.pelraro.base.BaseActivity;
import com.pelraro.utils.InitData;

public class HeightSelActivity extends BaseActivity {

    @BindView(R.id.heightSel_back_tv)
    TextView heightSelBackTv;
    @BindView(R.id.height_sel_rv)
    RecyclerView heightSelRv;

    private HeightSelAdapter heightSelAdapter;
    /**
     * Each array has eleven labels, and the caller decides which one is shown.
     */
    private String[] loveHeightOptions = new String[]{"不限","150以上","155以上","160以上","165以上","170以上","173以上","176以上","180以上","185以上","190以上"};
    private String[] msgHeightOptions = new String[]{"150以下","150-155","155-160","160-165","165-170","170-173","173-176","176-180","180-185","185-190","190以上"};
    private String currentHeight = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_sel);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String fromActivity = intent.getStringExtra("fromActivity");
        String currentHeightStr = intent.getStringExtra("CurrentHeight");
        // The 'fromActivity' extra is required, because a null value throws here.
        if(fromActivity.equals("LoveSetActivity")){
            // The passed value is a 1-based index into the wanted-height labels
            currentHeight = InitData.wantHeightArray[(Integer.parseInt(currentHeightStr)-1)];
            heightSelAdapter = new HeightSelAdapter(loveHeightOptions, itemClickListener, currentHeight);
        }
        else if(fromActivity.equals("WriteMsgActivity")){ //显示选择的从变量中获取，不需转换
            currentHeight = currentHeightStr;
            heightSelAdapter = new HeightSelAdapter(msgHeightOptions, itemClickListener, currentHeight);
        }
        heightSelRv.setLayoutManager(new LinearLayoutManager(this));
        heightSelRv.setAdapter(heightSelAdapter);
    }

    @OnClick(R.id.heightSel_back_tv)
    public void onViewClicked() {
                finish();
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The result is the row's visible text read from sel_title_tv, not its index.
            TextView titleTv = view.findViewById(R.id.sel_title_tv);
            String title = titleTv.getText().toString();

            Intent intent = new Intent();
            intent.putExtra("heightStr", title);
            // The result is set before finish so the caller's onActivityResult receives it.
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
