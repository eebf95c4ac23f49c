/*
 * Shows a fixed grade summary in two lists: five title and value rows for the current standing,
 * and six grade rows with an image and a requirement text. initData builds both lists from
 * parallel arrays and attaches each to its RecyclerView, and the back text closes the screen.
 */
package com.pelraro.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraro.R;
import com.pelraro.adapter.HGOneAdapter;
import com.pelraro.adapter.HGTwoAdapter;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.HGOneAdapterBean;
import com.pelraro.bean.HGTwoAdapterBean;

import java.util.ArrayList;

public class HouseGradeActivity extends BaseActivity {

    @BindView(R.id.houseGrade_back_tv)
    TextView houseGradeBackTv;
    @BindView(R.id.house_grade_one_rv)
    RecyclerView houseGradeOneRv;
    @BindView(R.id.house_grade_two_rv)
    RecyclerView houseGradeTwoRv;

    private HGOneAdapter gradeOneAdapter;
    private HGTwoAdapter gradeTwoAdapter;
    private ArrayList<HGOneAdapterBean> gradeOneList = new ArrayList<>();
    private ArrayList<HGTwoAdapterBean> gradeTwoList = new ArrayList<>();
    /**
     * gradeOneTitles and gradeOneContents pair by index, and both need at least five items for
     * initData's loop.
     */
    private String[] gradeOneTitles = new String[]{"当前等级","房主次数","房主评价A以上","管理次数","管理评价A以上"};
    private String[] gradeOneContents = new String[]{"无","0","0","0","0"};
    private String gradeTwoTitle = "等级";
    /**
     * gradeImages and gradeTwoContents pair by index across the six grades, and every row shares
     * the same title.
     */
    private int[] gradeImages = new int[]{R.mipmap.one,R.mipmap.two,R.mipmap.three, R.mipmap.four, R.mipmap.five, R.mipmap.six};
    private String[] gradeTwoContents = new String[]{"完成一次房主","1次A以上房主","3次A以上房主(可成为管理)",
                "3次A以上管理，或9次A以上房主","9次A以上管理，或27次A以上房主","27次A以上管理，或81次A以上房主"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_grade);
        // Bind first, because initData uses the RecyclerViews.
        ButterKnife.bind(this);
        initData();
        initEvents();
    }

    public void initData() {
        // The bound of 5 matches the first two arrays; a higher bound would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            HGOneAdapterBean gradeOneBean = new HGOneAdapterBean();
            gradeOneBean.setHouseGradeTitle(gradeOneTitles[i]);
            gradeOneBean.setHouseGradeContent(gradeOneContents[i]);
            gradeOneList.add(gradeOneBean);
        }
        gradeOneAdapter = new HGOneAdapter(gradeOneList);
        // Each list gets its own vertical LinearLayoutManager.
        houseGradeOneRv.setLayoutManager(new LinearLayoutManager(this));
        houseGradeOneRv.setAdapter(gradeOneAdapter);

        // Six rows, where index i takes the i-th image and requirement; for example, i = 2 gives
        // R.mipmap.three with the third requirement.
        for(int i = 0; i < 6; i++) {
            HGTwoAdapterBean gradeTwoBean = new HGTwoAdapterBean();
            gradeTwoBean.setTitle(gradeTwoTitle);
            gradeTwoBean.setImgSrc(gradeImages[i]);
            gradeTwoBean.setContent(gradeTwoContents[i]);
            gradeTwoList.add(gradeTwoBean);
        }
        gradeTwoAdapter = new HGTwoAdapter(gradeTwoList);
        houseGradeTwoRv.setLayoutManager(new LinearLayoutManager(this));
        houseGradeTwoRv.setAdapter(gradeTwoAdapter);
    }

    public void initEvents() {

    }

    @OnClick({R.id.houseGrade_back_tv})
    public void onViewClicked() {
        finish();
    }
}
