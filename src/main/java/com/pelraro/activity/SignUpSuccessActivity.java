/*
 * Shows the screen after a successful sign-up, using a status and user info passed in the intent.
 * onCreate must read both extras before starting the two background threads, because those threads
 * read status and shareCount. One thread recomputes the hours, minutes and seconds left until the
 * status end time once a second. The other steps a circular progress bar from 0 up to the share
 * count. Neither thread touches views directly: they post what values to a main-thread Handler
 * that updates the widgets. The share button opens a dialog whose choices send a webpage message
 * to a chat or to the timeline through the WX API registered in onCreate.
 */
package com.pelraro.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.bean.UserStatusBean;
import com.pelraro.myview.CustomCircleProBar;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SignUpSuccessActivity extends BaseActivity {


    @BindView(R.id.signSuc_back_tv)
    TextView signSucBackTv;
    @BindView(R.id.signSuc_write_tv)
    TextView signSucWriteTv;
    @BindView(R.id.signSuc_lastTime_tv)
    TextView signSucLastTimeTv;
    @BindView(R.id.last_hour_tv)
    TextView lastHourTv;
    @BindView(R.id.last_minute_tv)
    TextView lastMinuteTv;
    @BindView(R.id.last_second_tv)
    TextView lastSecondTv;
    @BindView(R.id.cancel_signUp_btn)
    Button cancelSignUpBtn;
    @BindView(R.id.getFriend_btn)
    Button getFriendBtn;
    @BindView(R.id.ccpb)
    CustomCircleProBar ccpb;
    @BindView(R.id.percent)
    TextView percent;

    /**
     * Written by the countdown thread and read by the handler. An empty string in any of the three
     * makes the handler show the fixed end text instead of numbers.
     */
    private String remainHour, remainMinute, remainSecond;

    public static SignUpSuccessActivity instance;
    private UserStatusBean status = new UserStatusBean();
    private UserInfoBean userInfo = new UserInfoBean();
    /**
     * volatile, so the false written on the main thread in onDestroy is seen by the countdown loop
     * on its next check.
     */
    private volatile boolean countdownRunning = true;
    private boolean progressRunning = true;
    private boolean progressFirstRun = true;
    private IWXAPI wxApi;
    private Dialog shareDialog;
    /**
     * Parsed from the user info's share field in onCreate; a missing or non-numeric value makes
     * Integer.parseInt throw there.
     */
    private int shareCount;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyString.REMAINTIMEWHAT:
                    // The three text views each show one of three fixed characters once any part
                    // of the remaining time comes back empty.
                    if (!remainHour.equals("") && !remainMinute.equals("") && !remainSecond.equals("")) {
                        lastHourTv.setText(remainHour);
                        lastMinuteTv.setText(remainMinute);
                        lastSecondTv.setText(remainSecond);
                    } else {
                        lastHourTv.setText("结");
                        lastMinuteTv.setText("束");
                        lastSecondTv.setText("了");
                    }
                    break;
                case MyString.PERCENTWHAT:
                    // arg1 carries the current progress step from the progress thread.
                    ccpb.setPercent(msg.arg1);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_success);
        instance = this;
        ButterKnife.bind(this);
        Intent i = getIntent();
        status = i.getParcelableExtra("Status");
        userInfo = i.getParcelableExtra("userInfo");
        // startProgress and showCountdown come after the extras are read because both threads
        // start immediately and read status and shareCount.
        shareCount = Integer.parseInt(userInfo.getShare());
        startProgress();
        showCountdown();
        registerWx();
    }

    // The countdown stops for good when the screen goes away: the flag ends the loop, and the
    // interrupt cuts its sleep short.
    @Override
    protected void onDestroy() {
        // The flag is cleared before the interrupt, so when sleep is cut short the catch returns
        // to the loop test and the loop exits.
        countdownRunning = false;
        countdownThread.interrupt();
        super.onDestroy();
    }

    // refreshes the remaining time once per second, until onDestroy
    private Thread countdownThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (countdownRunning) {
                try {
                    // All three parts are recomputed from the same end time on every pass, so each
                    // tick shows a fresh reading, not a decremented one.
                    remainHour = MyHelper.getRemainHour(status.getEtime());
                    remainMinute = MyHelper.getRemainMin(status.getEtime());
                    remainSecond = MyHelper.getRemainSec(status.getEtime());
                    handler.sendEmptyMessage(MyString.REMAINTIMEWHAT);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * Relies on shareDialog having been set by showShareDialog, which also wires this listener.
     * After a share request, or a cancel, the dialog is dismissed.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wxImg1:
                    shareToWx(SendMessageToWX.Req.WXSceneSession);
                    shareDialog.dismiss();
                    break;
                case R.id.wxImg2:
                    shareToWx(SendMessageToWX.Req.WXSceneTimeline);
                    shareDialog.dismiss();
                    break;
                case R.id.sel_cancel_ll:
                    shareDialog.dismiss();
                    break;
            }
        }
    };

    public void startProgress() {
        // A Thread can be started only once, so a second call to startProgress throws
        // IllegalThreadStateException. The text shows the final count at once while the bar
        // animates toward it.
        progressThread.start();
        percent.setText(String.valueOf(shareCount));
    }

    // animates the progress bar step by step up to the share count
    private Thread progressThread = new Thread(new Runnable() {
        int targetProgress = 0;
        int progressCount = 0;

        @Override
        public void run() {
            while (progressRunning) {
                // On the first pass it fixes the target at the current share count and waits 500
                // ms. If that wait is interrupted, the flag stays set and the delay is retried on
                // the next pass.
                if (progressFirstRun) {
                    try {
                        targetProgress = shareCount;
                        Thread.sleep(500);
                        progressFirstRun = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = handler.obtainMessage();
                msg.what = MyString.PERCENTWHAT;
                // The step is sent before it is incremented, so the bar receives every value from
                // 0 to the target inclusive. For example, a share count of 3 sends 0, 1, 2 and 3
                // about 16 ms apart, after which progressCount is 4 and the loop stops. A negative
                // count sends only 0.
                msg.arg1 = progressCount;
                handler.sendMessage(msg);
                progressCount++;
                if (progressCount > targetProgress) {
                    progressRunning = false;
                }
            }
        }

    });

    public void showCountdown() {
        // The label is set before the countdown thread starts. Like startProgress, this can run
        // only once, since a started Thread cannot be started again.
        String date = MyHelper.translateDate(status.getEtime());
        signSucLastTimeTv.setText("距离" + date + "发布匹配结果");
        countdownThread.start();
    }

    @OnClick({R.id.signSuc_back_tv, R.id.signSuc_write_tv, R.id.cancel_signUp_btn,
            R.id.getFriend_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.signSuc_back_tv:
                finish();
                break;
            case R.id.signSuc_write_tv:
                // Opens the personal-info screen with only the user info; unlike the introduction
                // screen, no signUp extra is added.
                Intent i = new Intent(SignUpSuccessActivity.this, PerMsgActivity.class);
                i.putExtra("userInfo", userInfo);
                startActivity(i);
                break;
            case R.id.cancel_signUp_btn:
                break;
            case R.id.getFriend_btn:
                showShareDialog(shareClickListener);
                break;
        }

    }

    private String createTransaction(String type) {
        // Gives each share request a distinct transaction tag: the type followed by the current
        // millisecond count, or just the count when type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void showShareDialog(View.OnClickListener listener) {
        // Each call inflates a fresh layout and replaces shareDialog with a new dialog, and the
        // passed listener handles all three options.
        LinearLayout shareView = (LinearLayout) LayoutInflater.from(SignUpSuccessActivity.this).inflate(R.layout.sharedialog, null);
        shareView.findViewById(R.id.wxImg1).setOnClickListener(listener);
        shareView.findViewById(R.id.wxImg2).setOnClickListener(listener);
        shareView.findViewById(R.id.sel_cancel_ll).setOnClickListener(listener);
        shareDialog = MyHelper.createMyDialog(this, shareView);
        shareDialog.show();
    }

    private void registerWx() {
        // Must run before shareToWx, which sends through wxApi. The true argument asks the SDK to
        // check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void shareToWx(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The literal token "userID" in the link is replaced with this user's id, so each shared
        // page points at that user.
        webpage.webpageUrl = "http://share.example/index.php/Home/Task/share/id/userID.html".replace("userID", userInfo.getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我们谈一场7天就分手的恋爱好么？";
        msg.description = "7天CP";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        msg.thumbData = MyHelper.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        // scene picks the target: a single chat for the first image and the timeline for the
        // second.
        req.scene = scene;
        wxApi.sendReq(req);
    }
}
