/*
 * Shows a search box with a clear button, plus a cancel button that closes the screen. A text
 * watcher shows the clear button while the box has text and hides it when the box is empty.
 * Clearing sets the text to empty, which runs that watcher again and hides the button.
 */
package com.pelraro.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraro.R;
import com.pelraro.base.BaseActivity;

public class SearchActivity extends BaseActivity {
  @BindView(R.id.search_et)
  EditText searchEt;
  @BindView(R.id.et_delete_btn)
  ImageView etDeleteBtn;
  @BindView(R.id.cancel_btn)
  RelativeLayout cancelBtn;
  @BindView(R.id.friend_rv)
  RecyclerView friendRv;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    // Listeners are attached after ButterKnife.bind because they use the bound searchEt and
    // etDeleteBtn fields.
    setupListeners();
    initState();
  }

  @OnClick({R.id.cancel_btn, R.id.et_delete_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cancel_btn:
        finish();
        break;
      case R.id.et_delete_btn:
        searchEt.setText("");
        break;
    }
  }

  public void setupListeners(){
    searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unhandled, so the keyboard's default behaviour
        // still runs.
        return false;
      }
    });


    //文本框文字改变监听事件
    searchEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Reading searchEt rather than s gives the same text here, since this watcher is attached
        // only to searchEt.
        if (searchEt.getText().toString().equals("")){
          etDeleteBtn.setVisibility(View.GONE);
        }else {
          etDeleteBtn.setVisibility(View.VISIBLE);
        }
      }
    });
  }


  public void initState(){

  }
}
