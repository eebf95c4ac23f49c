/*
 * Shows the friends of the phone number kept in shared preferences, and opens a chat or a profile
 * for a tapped friend. onCreate binds the views, then loadFriendList sends the request. The OkHttp
 * callback parses the reply on a background thread into friendJsonBean and posts a message to
 * friendHandler, which builds friendList and installs the adapter on the UI thread. Both click
 * listeners read friendJsonBean again and skip entries without a head image or nickname, so a list
 * position maps back to its raw entry.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.logger.core.Logger;
import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.adapter.FriendAdapter;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.CPInfoBean;
import com.pelraro.bean.FriendJsonBean;
import com.pelraro.bean.FriendListBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.IOException;
import java.util.ArrayList;

public class FriendListActivity extends BaseActivity {

    @BindView(R.id.friend_back_tv)
    TextView friendBackTv;
    @BindView(R.id.newFriend_rl)
    RelativeLayout newFriendRl;
    @BindView(R.id.friend_rv)
    RecyclerView friendRv;

    /**
     * Read from the 'userInfo' extra and only passed on to ChatActivity.
     */
    private UserInfoBean userInfoBean;
    private FriendAdapter friendAdapter;
    /**
     * Written on the OkHttp thread before any message is posted, then read on the UI thread by the
     * handler and both listeners; the listeners are reachable only after the adapter exists, and
     * that happens after a successful parse.
     */
    private FriendJsonBean friendJsonBean;
    /**
     * Holds only the valid entries in server order, so an index here equals the number of valid
     * entries before that one.
     */
    ArrayList<FriendListBean> friendList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        // Binding must come before loadFriendList, which uses friendRv.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        userInfoBean = intent.getParcelableExtra("userInfo");
        loadFriendList();
        initEvents();
    }

    /**
     * The back view closes the list; the new-friend row opens NewFriendActivity.
     */
    @OnClick({R.id.friend_back_tv, R.id.newFriend_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.friend_back_tv:
                finish();
                break;
            case R.id.newFriend_rl:
                startActivity(new Intent(this, NewFriendActivity.class));
                break;
        }
    }

    /**
     * Sets the layout manager before any adapter arrives, then sends the request.
     */
    public void loadFriendList() {
        friendRv.setLayoutManager(new LinearLayoutManager(this));
        String phone = MyHelper.getPhoneFromShared(getApplicationContext());
        // This call sends the fixed openid "1" with the stored phone.
        requestFriends(phone, "1");
    }

    public void initEvents() {
    }

    @SuppressLint("HandlerLeak")
    private Handler friendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyString.FRIENDLISTYES:
                    // Entries without a head image or nickname are skipped, and a missing sex
                    // becomes "1". Example: of three entries where the second has no nickname,
                    // friendList gets two beans, from data indexes 0 and 2.
                    for (int i = 0; i < friendJsonBean.getData().size(); i++) {
                        FriendListBean bean = new FriendListBean();
                        String headimgUrl = friendJsonBean.getData().get(i).getHeadimgurl();
                        String userSex = friendJsonBean.getData().get(i).getSex();
                        String nickName = friendJsonBean.getData().get(i).getNickname();
                        if (userSex == null)
                            userSex = "1";
                        if (headimgUrl == null || nickName == null) //必须要有头像和名字该对象才有效
                            continue;
                        bean.setHeadUrl(headimgUrl);
                        bean.setSex(userSex);
                        bean.setNickName(nickName);
                        friendList.add(bean);
                    }
                    // Both listeners are handed to the adapter only here, so clicks can happen
                    // only after a successful reply.
                    friendAdapter = new FriendAdapter(friendList, chatListener, seeCpListener);
                    friendRv.setAdapter(friendAdapter);
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(FriendListActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    // Opens the profile of the tapped friend; the view's tag is its position among the valid entries
    View.OnClickListener seeCpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the position among valid entries. Example: pos 1, with raw entry 1
            // invalid, skips index 1 and matches at index 2, where count becomes 2.
            int pos = (int) view.getTag();
            int count = 0;
            for (int i = 0; i < friendJsonBean.getData().size(); i++) {
                String headimgUrl = friendJsonBean.getData().get(i).getHeadimgurl();
                String userSex = friendJsonBean.getData().get(i).getSex();
                String nickName = friendJsonBean.getData().get(i).getNickname();
                String mobile = friendJsonBean.getData().get(i).getMobile();
                String birthday = friendJsonBean.getData().get(i).getBirthday();
                String s_province = friendJsonBean.getData().get(i).getS_province();
                String s_city = friendJsonBean.getData().get(i).getS_city();
                String school = friendJsonBean.getData().get(i).getSchool();
                String cpNum = friendJsonBean.getData().get(i).getId();
                String value4 = friendJsonBean.getData().get(i).getValue4();
                String flagTag = friendJsonBean.getData().get(i).getTag1();
                String loveTag = friendJsonBean.getData().get(i).getTag2();
                if (headimgUrl == null || nickName == null) //必须要有头像和名字该对象才有效
                    continue;
                ++count;
                // pos is zero-based and count is raised before the test, hence pos + 1.
                if (pos + 1 == count) {
                    CPInfoBean cpInfo = new CPInfoBean();
                    cpInfo.setNickname(nickName);
                    cpInfo.setHeadimgurl(headimgUrl);
                    cpInfo.setBirthday(birthday);
                    cpInfo.setS_province(s_province);
                    cpInfo.setS_city(s_city);
                    cpInfo.setSchool(school);
                    cpInfo.setId(cpNum);
                    cpInfo.setValue4(value4);
                    cpInfo.setTag1(flagTag);
                    cpInfo.setTag2(loveTag);
                    Intent intent = new Intent(FriendListActivity.this, SeeCPActivity.class);
                    intent.putExtra("cpInfo", cpInfo);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    // Opens a chat with the friend whose list index is shown in the item's tag text
    View.OnClickListener chatListener = new View.OnClickListener() {
        // mobile starts empty, and the chat opens only after a match has filled it.
        private String mobile = "";
        private String imgUrl = "";
        private String nickName = "";

        @Override
        public void onClick(View view) {
            TextView tagTv = view.findViewById(R.id.tagTv);
            String indexStr = tagTv.getText().toString();
            // The item's tagTv holds the position as text, and parseInt throws if that text is not
            // a whole number.
            int itemPos = Integer.parseInt(indexStr);
            int count = 0;
            for (int i = 0; i < friendJsonBean.getData().size(); i++) {
                String headimgUrl = friendJsonBean.getData().get(i).getHeadimgurl();
                String nickName = friendJsonBean.getData().get(i).getNickname();
                if (headimgUrl == null || nickName == null) //必须要有头像和名字该条转接对象才有效
                    continue;
                // Matching is by position among the valid entries, as in seeCpListener, so friends
                // sharing a nickname each open their own chat.
                if (count++ == itemPos) {
                    imgUrl = headimgUrl;
                    // friendList holds the same valid entries in the same order, so itemPos gives
                    // this entry's nickname. The local variable hides the field, so the next line
                    // copies it across.
                    nickName = friendList.get(itemPos).getNickName();
                    this.nickName = nickName;
                    mobile = friendJsonBean.getData().get(i).getMobile();
                    break;
                }
            }
            if (!mobile.equals("")) {
                Intent intent = new Intent(FriendListActivity.this, ChatActivity.class);
                intent.putExtra("userId", mobile);
                intent.putExtra("chatType", 1);
                intent.putExtra("imgUrl", imgUrl);
                intent.putExtra("nickName", nickName);
                intent.putExtra("userInfo", userInfoBean);
                startActivity(intent);
            }
        }
    };

    /**
     * Sends the friend-list request asynchronously; each outcome reaches the UI only through
     * friendHandler.
     */
    private void requestFriends(String mobile, String openid) {
        OkHttpRequest.getFriendCall(mobile, openid).enqueue(new Callback() {
            // A failure shows the server error, and the list stays empty.
            @Override
            public void onFailure(Call call, IOException e) {
                friendHandler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // string() reads the whole body at once, and this parse runs on the OkHttp
                    // thread, not the UI thread.
                    String result = response.body().string();
                    Logger.log(result);
                    Gson gson = new Gson();
                    try {
                        friendJsonBean = gson.fromJson(result, FriendJsonBean.class);
                        Logger.log(friendJsonBean);
                        // Only type 35 fills the list; 401 and any other type leave it empty.
                        // Bad JSON or an empty body lands in the catch and shows the server error.
                        if (friendJsonBean.getType() == 35)
                            friendHandler.sendEmptyMessage(MyString.FRIENDLISTYES);
                        else if (friendJsonBean.getType() == 401) {
                        }
                    } catch (Exception e) {
                        friendHandler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }
}
