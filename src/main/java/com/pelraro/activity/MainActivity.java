/*
 * Drives the app's home screen. It shows a status banner with an optional countdown, a drawer with
 * the user's profile, and a list built from a pinned notice entry plus chat conversations. Server
 * requests run on OkHttp threads; each reply stores its parsed bean in a field and posts a message
 * code to the main-thread handler, which then updates views or starts screens. The status type
 * chosen by the server picks the banner state and decides where a banner tap leads. Types 1 and 8
 * run a background countdown that posts a tick every second. Push, chat and EventBus listeners
 * feed the same list, and onDestroy drops late replies and stops the countdown.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Response;
import okhttp3.Callback;

import cn.jpush.android.api.JPushInterface;

import com.logger.core.Logger;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.pelraro.R;
import com.pelraro.adapter.IndexMsgAdapter;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.IndexMsgBean;
import com.pelraro.bean.TaskBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.bean.UserStatusBean;
import com.pelraro.db.JPushMsg;
import com.pelraro.eventBus.JPushBean;
import com.pelraro.jpush.ExampleUtil;
import com.pelraro.myview.MessageDialog;
import com.pelraro.myview.MessageDialog.MessageDialogBuilder;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Views below are injected by ButterKnife.bind in onCreate, so nothing may read them before that
 * call; handler messages arrive only after the requests onCreate starts, by which time they are
 * bound.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.icon_image)
    CircleImageView iconImage;
    @BindView(R.id.cp_num)
    TextView cpNum;
    @BindView(R.id.nav_username)
    TextView navUsername;
    @BindView(R.id.banner)
    RelativeLayout banner;
    @BindView(R.id.index_time_tv)
    TextView indexTimeTv;
    @BindView(R.id.signUp_tv)
    TextView signUpTv;
    @BindView(R.id.signUp_ll)
    LinearLayout signUpLl;
    @BindView(R.id.refresh_btn)
    ImageView refreshBtn;
    @BindView(R.id.index_rv)
    RecyclerView indexRv;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.search_btn)
    RelativeLayout searchBtn;
    @BindView(R.id.exit_btn)
    RelativeLayout exitBtn;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.navheader_rl)
    RelativeLayout navheaderRl;
    @BindView(R.id.nav_menu_1)
    RelativeLayout navMenu1;
    @BindView(R.id.nav_menu_2)
    RelativeLayout navMenu2;
    @BindView(R.id.nav_menu_3)
    RelativeLayout navMenu3;
    @BindView(R.id.my_friend_tv)
    TextView myFriendTv;
    @BindView(R.id.my_friend_rl)
    RelativeLayout myFriendRl;
    @BindView(R.id.djs_tv)
    TextView djsTv;
    @BindView(R.id.djs_ll)
    LinearLayout djsLl;
    @BindView(R.id.djs_rl)
    RelativeLayout djsRl;
    @BindView(R.id.nav_menu_4)
    RelativeLayout navMenu4;
    /**
     * Null until the first loadTaskInfo reply parses. It is written on an OkHttp thread and read
     * on the main thread and the countdown thread, so it is volatile to make the new reference
     * visible to both.
     */
    private volatile TaskBean task;
    /**
     * Copied from task on the main thread when the task message arrives. It is shown as the day
     * label and passed to the remaining-time helper.
     */
    private volatile int taskDay;
    /**
     * Public and static, so any code can check it without holding this activity. onCreate and
     * onResume set it to true, and onPause clears it.
     */
    public static boolean inForeground=false;
    /**
     * Kept so that onDestroy unregisters the same instance that registerMessageReceiver
     * registered.
     */
    private MessageReceiver messageReceiver;

    /**
     * Built once in setupExitDialog. Each tap on the exit button creates and sizes a fresh dialog
     * from it.
     */
    private MessageDialogBuilder exitDialogBuilder;
    private volatile UserStatusBean userStatus = new UserStatusBean();//缓存用户状态
    private UserInfoBean userInfo = new UserInfoBean();//缓存用户信息

    /**
     * Loop condition for the countdown thread. The loop clears it when nothing is left to count,
     * onDestroy clears it for good, and startCountdown sets it back to true before starting a new
     * thread.
     */
    private volatile Boolean timerRunning = true;
    private boolean destroyed = false; // set in onDestroy, after which replies change nothing
    /**
     * Filled from shared preferences by loadUserData or refreshData. Any status reply, and so any
     * task request made from showTaskCountdown, comes after one of them has set it.
     */
    private String phone;
    /**
     * Written by the countdown thread and read by the handler on the main thread. It starts empty,
     * which computeRemainTime also returns when nothing is left to count.
     */
    private String remainTime = "";
    private String extraText = "";
    private IndexMsgAdapter indexAdapter;//首页消息列表Adapter
    /**
     * Replaced on every buildIndexList call and handed to the adapter. chatClickListener indexes
     * into it by row position, so it must be the same list the current adapter shows.
     */
    private ArrayList<IndexMsgBean> indexMsgs;
    /**
     * The single pinned entry, always at index 0 of the list. Push updates and notice clicks
     * change it in place instead of replacing it.
     */
    private IndexMsgBean officialMsg;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Anything still queued after onDestroy is dropped, so a finished activity neither
            // updates views nor starts new screens.
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case MyString.GETUSERSTATUSWHAT:
                    //判断状态
                    if (userStatus.getType() == 1) {
                        showMateCountdown();
                    } else if (userStatus.getType() == 0) {
                        showSignUpState();
                    } else if (userStatus.getType() == 3) {
                        showSignUpState();
                    } else if (userStatus.getType() == 4) {
                        showMateFailed();
                    } else if (userStatus.getType() == 5) {
                        showMateSuccess();
                    } else if (userStatus.getType() == 6) {
                        showCpNoSign();
                    } else if (userStatus.getType() == 7) {
                        showEnterTask();
                    } else if (userStatus.getType() == 8) {
                        showTaskCountdown();
                    }

                    break;
                case MyString.REMAINTIMEWHAT:
                    // A tick is applied only while the status is still 1 or 8. For example, with
                    // status 8 and taskDay 3 the label reads "第3天" and the time text shows the
                    // latest remainTime.
                    if (userStatus.getType() == 1) {
                        indexTimeTv.setText(remainTime);
                    } else if (userStatus.getType() == 8) {
                        djsTv.setText("第" + taskDay + "天");
                        indexTimeTv.setText(remainTime);
                    }

                    break;
                case MyString.USERINFOWHAT:
                    //导航栏显示用户信息
                    navUsername.setText(userInfo.getNickname());
                    // userInfo was replaced on the OkHttp thread just before this message was
                    // posted, so these reads see the new bean.
                    String cpNumStr = "CP号：" + userInfo.getId();
                    cpNum.setText(cpNumStr);
                    //显示头像
                    if (userInfo.getHeadimgurl() != null) {
                        Glide.with(MainActivity.this).load(userInfo.getHeadimgurl()).into(iconImage);
                        Glide.with(MainActivity.this).load(userInfo.getHeadimgurl()).into(userImg);
                        //记录头像Url
                        SharedPreferences share = getSharedPreferences("userImgUrl", MODE_PRIVATE);
                        SharedPreferences.Editor edit = share.edit();
                        edit.putString("imgUrl", userInfo.getHeadimgurl());
                        edit.commit();
                    }

                    break;
                case MyString.GETMSGSUC:
                    // msg.obj carries the single new bean, but the whole list is rebuilt from the
                    // stored conversations instead.
                    buildIndexList(officialMsg);
                    break;
                case MyString.GETOTHERINFOSUC:
                    // Set by loadOtherUserInfo, which puts the other user's bean here without
                    // touching this activity's own userInfo.
                    UserInfoBean otherInfo = (UserInfoBean) msg.obj;
                    Intent seeUserIntent = new Intent(MainActivity.this, SeeOtherActivity.class);
                    seeUserIntent.putExtra("otherInfo", otherInfo);
                    startActivity(seeUserIntent);
                    break;
                case MyString.GETTASKSUCCESS:
                    // The day must be copied before startCountdown, since the thread reads taskDay
                    // on its first tick. If a countdown thread is already alive, startCountdown
                    // leaves it running.
                    taskDay = task.getDay();
                    startCountdown();

                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(MainActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * One method handles every bound click and dispatches on the view id. Each listed id needs a
     * matching case, or its tap does nothing.
     */
    @OnClick({R.id.nav_menu_3, R.id.nav_menu_2, R.id.user_img, R.id.refresh_btn, R.id.nav_menu_4,
            R.id.exit_btn, R.id.banner, R.id.djs_rl, R.id.my_friend_rl, R.id.search_btn, R.id.navheader_rl,
            R.id.nav_menu_1
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_img:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.refresh_btn:
                // With no network the tap does nothing; netCheck decides.
                if(MyHelper.netCheck(this)){
                    refreshData();
                }
                break;
            case R.id.banner:
                Intent signUpIntent = new Intent(MainActivity.this, SignUpIntroduceActivity.class);
                signUpIntent.putExtra("userInfo", userInfo);
                startActivity(signUpIntent);
                break;
            case R.id.djs_rl:
                if(MyHelper.netCheck(this)){
                    // Routes the banner tap by status: 1 goes to the sign-up success screen; 0, 3
                    // and 4 go to the introduction; 5 to 8 go to the match screen. Any other type
                    // does nothing.
                    if (userStatus.getType() == 1) {
                        Intent djsIntent = new Intent(MainActivity.this, SignUpSuccessActivity.class);
                        // The extra key is "Status" here and "status" in the branch below; each
                        // must match what its target reads.
                        djsIntent.putExtra("Status", userStatus);
                        djsIntent.putExtra("userInfo", userInfo);
                        startActivity(djsIntent);
                    } else if (userStatus.getType() == 3 ||
                            userStatus.getType() == 0 ||
                            userStatus.getType() == 4) {
                        Intent introduceIntent = new Intent(MainActivity.this, SignUpIntroduceActivity.class);
                        introduceIntent.putExtra("userInfo", userInfo);
                        startActivity(introduceIntent);
                    } else if (userStatus.getType() == 5 ||
                            userStatus.getType() == 7 ||
                            userStatus.getType() == 8 ||
                            userStatus.getType() == 6) {
                        Intent mateIntent = new Intent(MainActivity.this, MateSuccessActivity.class);
                        mateIntent.putExtra("status", userStatus);
                        mateIntent.putExtra("userInfo", userInfo);
                        startActivity(mateIntent);
                    }
                }

                break;
            case R.id.my_friend_rl:
                Intent friendIntent = new Intent(MainActivity.this, FriendListActivity.class);
                friendIntent.putExtra("userInfo", userInfo);
                startActivity(friendIntent);
                break;
            case R.id.nav_menu_2:
                drawerLayout.closeDrawer(Gravity.START);
                if(MyHelper.netCheck(this)){
                    Intent loveSetIntent = new Intent(MainActivity.this, LoveSetActivity.class);
                    loveSetIntent.putExtra("UserInfo", userInfo);
                    startActivity(loveSetIntent);
                }

                break;
            case R.id.nav_menu_3:
                drawerLayout.closeDrawer(Gravity.START);
                Intent houseIntent = new Intent(this, RequestHouseOwnerActivity.class);
                startActivity(houseIntent);
                break;
            case R.id.exit_btn:
                MessageDialog dialog = exitDialogBuilder.create();
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                Display display = getWindowManager().getDefaultDisplay();
                // The dialog is sized from the display after show(). For a 1080x1920 display this
                // gives 896x441, because (int) truncates 896.4 and 441.6.
                params.width = (int) (display.getWidth() * 0.83);
                params.height = (int) (display.getHeight() * 0.23);
                dialog.getWindow().setAttributes(params);
                break;
            case R.id.navheader_rl:
                drawerLayout.closeDrawer(Gravity.START);
                Intent msgIntent = new Intent(MainActivity.this, SeeMsgActivity.class);
                msgIntent.putExtra("userInfo", userInfo);
                startActivity(msgIntent);
                break;
            case R.id.nav_menu_4:
                drawerLayout.closeDrawer(Gravity.START);
                Intent chatIntent = new Intent(MainActivity.this, ChatActivity.class);
                // Opens a chat with the same fixed id that initOfficialMsg gives the pinned entry,
                // with a fixed avatar and nickname.
                chatIntent.putExtra("userId", "77777777777");
                chatIntent.putExtra("chatType", 1);
                chatIntent.putExtra("imgUrl", "http://www.app.example//Public//Uploads//photo//8028c11c586d540334b66742bc2204e9.jpg");
                chatIntent.putExtra("nickName", "七七");
                chatIntent.putExtra("userInfo", userInfo);
                startActivity(chatIntent);
                break;
            case R.id.search_btn:
                Intent searchIntent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(searchIntent);
                break;
        }
    }

    /**
     * Both requests use the stored phone, read again here because loadUserData has not run when
     * the screen started offline. They run in parallel and each reports through its own handler
     * message.
     */
    public void refreshData() {
        phone = MyHelper.getPhoneFromShared(getApplicationContext());
        loadUserInfo(phone, "1");
        loadUserStatus(phone, "1");
    }

    /**
     * Unlike the mate countdown, this one cannot start yet: the start time and day come from the
     * task, so the countdown begins only when the task message arrives.
     */
    private void showTaskCountdown(){
        djsLl.setVisibility(View.VISIBLE);
        signUpLl.setVisibility(View.GONE);
        myFriendTv.setText(R.string.wait);
        loadTaskInfo(phone,"1");
    }

    /**
     * This state and the three below hide the countdown area, show the sign-up area, and differ
     * only in the status text.
     */
    private void showEnterTask(){
        djsLl.setVisibility(View.GONE);
        signUpLl.setVisibility(View.VISIBLE);
        signUpTv.setText(R.string.enterTask);
    }

    private void showCpNoSign(){
        djsLl.setVisibility(View.GONE);
        signUpLl.setVisibility(View.VISIBLE);
        signUpTv.setText(R.string.cpNoSign);
    }

    private void showMateSuccess(){
        djsLl.setVisibility(View.GONE);
        signUpLl.setVisibility(View.VISIBLE);
        signUpTv.setText(R.string.mateSuc);
    }

    private void showMateFailed(){
        djsLl.setVisibility(View.GONE);
        signUpLl.setVisibility(View.VISIBLE);
        signUpTv.setText(R.string.status4);
    }

    private void showMateCountdown(){
        djsLl.setVisibility(View.VISIBLE);
        signUpLl.setVisibility(View.GONE);
        myFriendTv.setText(R.string.wait);
        // The end time is already in userStatus, so the countdown can start at once.
        startCountdown();
    }

    private void showSignUpState(){
        djsLl.setVisibility(View.GONE);
        signUpLl.setVisibility(View.VISIBLE);
        myFriendTv.setText(R.string.wait);
    }

    /**
     * One loop serves both countdowns: the mate countdown (status 1) and the task countdown
     * (status 8). A Java Thread can be started only once, so a loop that has ended gets a new
     * Thread; a running one is left alone.
     */
    private void startCountdown() {
        // isAlive is false both before the first start and after a loop has ended, so either case
        // gets a new thread.
        if (!countdownThread.isAlive()) {
            timerRunning = true;
            countdownThread = new Thread(countdown);
            countdownThread.start();
        }
    }

    /**
     * Declared before countdownThread because instance fields are initialised in source order; the
     * thread below needs this Runnable to be non-null.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // The loop keeps ticking once a second while timerRunning is true. It stops as soon
            // as computeRemainTime returns an empty string, until startCountdown runs it again.
            // That happens when the status is neither 1 nor 8, or when the helper has nothing left
            // to count. onDestroy stops it for good: it clears the flag and interrupts the sleep.
            while (timerRunning) {
                try {
                    // The status is read again on every tick, so a status reply that arrives
                    // changes the countdown within about a second.
                    remainTime = computeRemainTime();
                    if (remainTime.equals("")) {
                        timerRunning = false;
                        handler.sendEmptyMessage(MyString.REMAINNOTIME);
                    } else {
                        handler.sendEmptyMessage(MyString.REMAINTIMEWHAT);
                        // The one-second sleep is where onDestroy's interrupt lands.
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    // Only onDestroy interrupts the thread, and it clears timerRunning first, so
                    // after this the while check ends the loop.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created but not started, so the first startCountdown sees isAlive() as false and starts a
     * fresh thread.
     */
    private Thread countdownThread = new Thread(countdown);

    private String computeRemainTime() {
        // Status 1 counts down to the status's end time; status 8 counts from the task's start
        // time and day.
        if (userStatus.getType() == 1) {
            return MyHelper.getRemainTime(userStatus.getEtime());
        } else if (userStatus.getType() == 8) {
            // task is only set by loadTaskInfo. For status 8, the thread is started from message
            // 14, after task has been parsed. A thread still running from status 1 may see status
            // 8 before the task has loaded: it then ends, and message 14 starts it again.
            return task == null ? "" : MyHelper.getRemainTime(task.getStime(),taskDay);
        } else {
            return "";
        }
    }


    /**
     * EventBus calls this on the main thread, so the list can be rebuilt directly. The bundle uses
     * the same keys that handleLastPushMsg builds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getJPushBundle(JPushBean bean) {
        updatePushMessage(bean.getBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Conversations are loaded into memory before the first list build, which reads them
        // through getConversationList.
        EMClient.getInstance().chatManager().loadAllConversations();
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        //注册极光消息接收广播
        registerMessageReceiver();
        // Removed again in onDestroy so the chat client stops calling back into a finished
        // activity.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        inForeground = true;
        setupExitDialog();
        // officialMsg must exist before the first list build and before handleLastPushMsg, both of
        // which use it.
        initOfficialMsg();
        refreshIndexList();

        // Offline, no request is made; the refresh button or onRestart tries again later.
        if (MyHelper.netCheck(this)){
            loadUserData();
        }

        // Shows the last stored push in the pinned entry, so a push that arrived while this screen
        // was closed still appears.
        handleLastPushMsg();

    }

    private void handleLastPushMsg() {
        // LitePal returns the last stored row, or null when the table is empty, in which case the
        // default welcome text stays.
        JPushMsg msg = DataSupport.findLast(JPushMsg.class);
        if (msg != null){
            Bundle bundle = new Bundle();
            bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE,msg.getTitle());
            bundle.putString(JPushInterface.EXTRA_ALERT,msg.getContent());
            updatePushMessage(bundle);
        }
    }

    /**
     * Both the live push path and the stored-row path end here. Title and content overwrite the
     * pinned entry; a missing key sets null.
     */
    private void updatePushMessage(Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        officialMsg.setUsername(title);
        String content = bundle.getString(JPushInterface.EXTRA_ALERT);
        officialMsg.setContent(content);
        // The badge is recounted from rows whose isread column is "0" rather than incremented, so
        // repeated calls never inflate it. For example, 3 such rows give a badge of 3 however many
        // pushes arrive.
        int count = DataSupport.where("isread = ?","0").count(JPushMsg.class);
        Logger.log(count);
        unreadCount = count;
        officialMsg.setUnReadNum(unreadCount);
        refreshIndexList();
    }

    private void initOfficialMsg() {
        officialMsg = new IndexMsgBean();
        officialMsg.setUsername("七七");
        officialMsg.setContent("Hi~欢迎来到7天CP");
        officialMsg.setTime("");
        officialMsg.setMobile("77777777777");
        // unreadCount is a field initialised to 0 when the activity is constructed, so the first
        // badge is 0 until a push count replaces it.
        officialMsg.setUnReadNum(unreadCount);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        inForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        inForeground = false;
        super.onPause();
    }

    /**
     * Returning from another screen reloads server data when online. The list is rebuilt even
     * offline, so unread counts that changed in a chat screen show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (MyHelper.netCheck(this)){
            refreshData();
        }
       buildIndexList(officialMsg);
    }

    @Override
    protected void onDestroy() {
        // Set first so that handler messages already queued are ignored from here on.
        destroyed = true;
        // The flag is cleared before the interrupt so the woken thread exits its loop instead of
        // ticking again.
        timerRunning = false;
        countdownThread.interrupt();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * All callbacks are empty, so the logout result is ignored and the exit flow goes on at once.
     */
    private void logoutChat() {
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void setupExitDialog() {
        exitDialogBuilder = new MessageDialogBuilder(this);
        exitDialogBuilder.setTitle(R.string.dialog_title);
        exitDialogBuilder.setContent(R.string.dialog_content);
        exitDialogBuilder.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Clears the whole phoneNum preferences file before opening the login screen.
                // finish then removes this screen, so going back does not return to it.
                SharedPreferences share = getSharedPreferences("phoneNum", MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                edit.clear();
                edit.commit();
                logoutChat();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        exitDialogBuilder.setNegativeButton(R.string.negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
    }

    /**
     * Public entry point that rebuilds the list with the current pinned entry.
     */
    public void refreshIndexList() {
        buildIndexList(officialMsg);
    }

    /**
     * Rebuilds the list from scratch: the pinned entry first, then one entry per non-empty
     * conversation, newest first. An adapter is set once with only the pinned entry and again
     * after the conversations are added. The adapter shares indexMsgs, so row positions equal list
     * indexes.
     */
    private void buildIndexList(IndexMsgBean defaultMsg) {
        indexMsgs = new ArrayList<>();
        indexMsgs.add(defaultMsg);
        indexAdapter = new IndexMsgAdapter(indexMsgs, noticeClickListener, chatClickListener, userInfoClickListener);
        indexRv.setLayoutManager(new LinearLayoutManager(this));
        indexRv.setAdapter(indexAdapter);

        List<EMConversation> conversationList = getConversationList();
        for (int i = 0; i < conversationList.size(); i++) {
            // The latest message from the other side is preferred. For example, if the peer wrote
            // last at 10:00 and we replied at 10:05, the row shows the peer's 10:00 message.
            EMMessage recMessage = conversationList.get(i).getLatestMessageFromOthers();
            if (recMessage != null) {
                IndexMsgBean receivedMsg = buildReceivedMsgBean(recMessage);
                // A received message without a mobile attribute gives null and that conversation
                // gets no row. The sent-message fallback below is not tried for it.
                if (receivedMsg != null) {
                    indexMsgs.add(receivedMsg);
                }
            } else {
                // Only reached when no message from the other side exists, so the last message is
                // one we sent and names the peer through its "to" attributes.
                EMMessage sentMessage = conversationList.get(i).getLastMessage();
                if (sentMessage != null) {
                    IndexMsgBean sentMsg = buildSentMsgBean(sentMessage);
                    indexMsgs.add(sentMsg);
                }
            }

        }
        indexAdapter = new IndexMsgAdapter(indexMsgs, noticeClickListener, chatClickListener, userInfoClickListener);
        indexRv.setLayoutManager(new LinearLayoutManager(this));
        indexRv.setAdapter(indexAdapter);

    }

    public void loadUserData() {
        phone = MyHelper.getPhoneFromShared(getApplicationContext());
        // With no stored phone, nothing is requested and the banner and drawer keep their
        // defaults.
        if (!phone.equals("")) {
            // Status is requested before user info, but both are asynchronous, so their replies
            // and handler messages may come in either order.
            loadUserStatus(phone, "1");
            loadUserInfo(phone, "1");
        }
    }

    private void loadTaskInfo(String phone, String openid) {
        OkHttpRequest.getTaskCall(phone,openid).enqueue(new Callback() {
            // Network failures are ignored: no toast, and any earlier task is kept.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                    }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response!=null){
                    // The body can be read only once, so it is kept in a string that is both
                    // logged and parsed.
                    String taskJsonStr = response.body().string();
                    Logger.log(taskJsonStr);
                    Gson gson = new Gson();
                    // A body that cannot be parsed, or an empty one (parsed to null), shows the
                    // server error toast and keeps the task loaded before.
                    try {
                        TaskBean loaded = gson.fromJson(taskJsonStr,TaskBean.class);
                        if (loaded != null) {
                            task = loaded;
                            MainActivity.this.handler.sendEmptyMessage(MyString.GETTASKSUCCESS);
                        } else {
                            MainActivity.this.handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        }
                    } catch (Exception e) {
                        MainActivity.this.handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    /**
     * Uses the same user-info request as loadUserInfo, but for another person chosen from the
     * list. The bean travels in the message and never replaces userInfo, so the drawer keeps this
     * user's data.
     */
    private void loadOtherUserInfo(String phone,String openid){
        OkHttpRequest.userInfoCall(phone, openid).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response != null) {
                    UserInfoBean userInfoBean;
                    String userInfoStr = response.body().string();
                    Gson gson = new Gson();
                    Logger.log(userInfoStr);
                    try {
                        userInfoBean = gson.fromJson(userInfoStr, UserInfoBean.class);
                        // An empty body parses to null and is reported as a server error instead
                        // of opening an empty profile.
                        if (userInfoBean == null) {
                            handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                            return;
                        }
                        Message message = handler.obtainMessage();
                        message.obj = userInfoBean;
                        message.what = MyString.GETOTHERINFOSUC;
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    private void loadUserInfo(String phoneNum, String openid) {

        // The bean is stored in userInfo before USERINFOWHAT is posted, so the handler reads the
        // new values.
        OkHttpRequest.userInfoCall(phoneNum, openid).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response != null) {
                    String userInfoStr = response.body().string();
                    Gson gson = new Gson();
                    Logger.log(userInfoStr);
                    try {
                        // A body that cannot be parsed, or an empty one (parsed to null), shows the
                        // server error toast instead of updating the drawer. Network failures are
                        // ignored silently.
                        UserInfoBean loaded = gson.fromJson(userInfoStr, UserInfoBean.class);
                        if (loaded != null) {
                            userInfo = loaded;
                            MainActivity.this.handler.sendEmptyMessage(MyString.USERINFOWHAT);
                        } else {
                            MainActivity.this.handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        }
                    } catch (Exception e) {
                        MainActivity.this.handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }


    private void loadUserStatus(String phone, String openid) {

        // The openid argument is always "1" at every call in this class.
        OkHttpRequest.statusCall(phone, openid).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                if (response != null) {
                    String statusJsonStr = response.body().string();
                    Logger.log(statusJsonStr);
                    Gson gson = new Gson();
                    try {
                        // Replacing userStatus here also changes what the countdown thread and the
                        // click routing see from the next read onward. An empty body (parsed to
                        // null) keeps the old status and shows the server error toast.
                        UserStatusBean loaded = gson.fromJson(statusJsonStr, UserStatusBean.class);
                        if (loaded != null) {
                            userStatus = loaded;
                            MainActivity.this.handler.sendEmptyMessage(MyString.GETUSERSTATUSWHAT);
                        } else {
                            MainActivity.this.handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        }
                    } catch (Exception e) {
                        MainActivity.this.handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }

                }

            }
        });


    }

    /**
     * Badge count of the pinned entry. updatePushMessage sets it from the table, and a tap on the
     * notice entry resets it to 0.
     */
    private int unreadCount = 0;

    /**
     * Chat SDK callbacks are not assumed to be on the main thread. New messages are handed to the
     * handler, and every other callback only logs.
     */
    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            Logger.log("收到消息", messages);
            // Only the last message of the batch is used for the vibration and tone and for the
            // bean passed to the handler.
            EMMessage recMessage = messages.get(messages.size() - 1);

            //震动and声音
            EaseUI.getInstance().getNotifier().vibrateAndPlayTone(recMessage);

            IndexMsgBean receivedMsg = buildReceivedMsgBean(recMessage);

            //刷新
            Message message = handler.obtainMessage();
            message.obj = receivedMsg;
            message.what = MyString.GETMSGSUC;
            handler.sendMessage(message);

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            Logger.log("收到透传消息", messages);
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
            Logger.log("收到已读回执", messages);
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            //收到已送达回执
            Logger.log("收到已送达回执", messages);
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
            Logger.log("消息状态变动", message, change);
        }
    };

    /**
     * Opening the notice screen clears the badge only in memory; no table row changes. The next
     * updatePushMessage recounts unread rows and can bring the badge back.
     */
    private View.OnClickListener noticeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent = new Intent(MainActivity.this, NoticeActivity.class);
            startActivity(intent);
            //清除未读
            unreadCount = 0;
            officialMsg.setUnReadNum(unreadCount);
            buildIndexList(officialMsg);
        }
    };

    private View.OnClickListener chatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent chatIntent = new Intent(MainActivity.this, ChatActivity.class);
            TextView positionTv = view.findViewById(R.id.positionTv);
            // The row's hidden positionTv text holds its index in indexMsgs. This depends on the
            // adapter writing the same positions that this list uses.
            int position = Integer.parseInt(positionTv.getText().toString());
            chatIntent.putExtra("userId", indexMsgs.get(position).getMobile());
            chatIntent.putExtra("chatType", 1);
            chatIntent.putExtra("imgUrl", indexMsgs.get(position).getHeadUrl());
            chatIntent.putExtra("nickName", indexMsgs.get(position).getUsername());
            chatIntent.putExtra("userInfo", userInfo);
            startActivity(chatIntent);
        }
    };

    private View.OnClickListener userInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's tag holds the other user's mobile. An empty tag sends no request;
            // otherwise a successful reply opens that user's profile through GETOTHERINFOSUC.
            String mobile = String.valueOf(view.getTag());
            if (mobile!=null&&!mobile.equals("")){
                loadOtherUserInfo(mobile,"1");
            }

        }
    };

    /**
     * Takes a snapshot of every conversation that has at least one message, paired with its last
     * message time and sorted newest first. Sorting happens after the lock on the map is released,
     * on a local copy.
     */
    protected List<EMConversation> getConversationList() {
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();

        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (allConversations) {
            for (EMConversation conversation : allConversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // If sorting throws, the exception is only printed and the list keeps the map's
            // iteration order.
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }


    /**
     * Builds a row for a conversation where only our own messages exist. The peer's name and
     * avatar come from the "toNickName" and "toImgUrl" attributes, and missing ones become empty
     * strings. The unread count is always 0, since none of these messages came from the peer.
     */
    private IndexMsgBean buildSentMsgBean(EMMessage lastMessage) {
        IndexMsgBean indexMsg;
        String sentNickName = lastMessage.getStringAttribute("toNickName", "");
        String sentImgUrl = lastMessage.getStringAttribute("toImgUrl", "");
        String sentMobile = lastMessage.getTo();
        String msgTime = MyHelper.traMsgDate(lastMessage.getMsgTime());

        indexMsg = new IndexMsgBean();
        indexMsg.setHeadUrl(sentImgUrl);
        indexMsg.setUsername(sentNickName);
        indexMsg.setMobile(sentMobile);
        indexMsg.setUnReadNum(0);
        indexMsg.setTime(msgTime);
        indexMsg.setMessage(lastMessage);
        return indexMsg;
    }

    /**
     * The sender's mobile attribute names the row and is also the conversation id used for the
     * unread count. If no conversation exists under that id, the count is 0.
     */
    private IndexMsgBean buildReceivedMsgBean(EMMessage recMessage) {

        IndexMsgBean indexMsg;
        String recNickName = recMessage.getStringAttribute("nickName", "");
        String recImgUrl = recMessage.getStringAttribute("imgUrl", "");
        String recMobile = recMessage.getStringAttribute("mobile", "");
        //没有mobile属性的消息不生成条目
        if (recMobile.equals("")) {
            indexMsg = null;
        } else {
            String msgTime = MyHelper.traMsgDate(recMessage.getMsgTime());
            EMConversation recConversation = EMClient.getInstance().chatManager().getConversation(recMobile);
            int unReadCount = 0;
            if (recConversation != null) {
                unReadCount = recConversation.getUnreadMsgCount();
            }

            indexMsg = new IndexMsgBean();
            indexMsg.setHeadUrl(recImgUrl);
            indexMsg.setUsername(recNickName);
            indexMsg.setMobile(recMobile);
            indexMsg.setUnReadNum(unReadCount);
            indexMsg.setTime(msgTime);
            indexMsg.setMessage(recMessage);
        }

        return indexMsg;
    }


    /**
     * Orders pairs by time, newest first. For example, times 100, 300 and 200 become 300, 200,
     * 100.
     */
    private void sortConversations(List<Pair<Long, EMConversation>> sortList) {
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {

                // Boxed Long values are compared with equals, because == compares references and
                // would fail for equal times outside the small cached range.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 注册极光消息接受广播
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.pelraro.MESSAGE_RECEIVED_ACTION");
        // LocalBroadcastManager delivers only broadcasts sent inside this process. onDestroy
        // unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    private void logMessage(String msg) {
        Logger.log(msg);
    }

    /**
     * Only logs the message and its extras; it never changes the list or the views.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading the intent is swallowed, so a malformed broadcast
            // changes nothing.
            try {
                if ("com.pelraro.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String message = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + message + "\n");
                    // Extras are appended only when ExampleUtil.isEmpty says they are not empty.
                    // For example, message "hi" with no extras logs just "message : hi".
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    logMessage(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }
}
