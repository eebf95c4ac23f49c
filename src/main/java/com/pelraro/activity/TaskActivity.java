/*
 * Shows one day's task of a seven-day group, lets the user attach up to four images, uploads them,
 * and counts down the time left for the day. Each request runs on an OkHttp worker thread and
 * reports back only through the handler, which runs on the main thread and changes the views. The
 * handler calls showTask when a task arrives. showTask resets the image slots and starts the
 * one-second countdown thread. The fields task, day, maxDay, the three remaining-time strings and
 * the upload counters are shared between these threads. The picker flow runs in this order: an add
 * button, the select dialog, camera or gallery, crop and compress, and then takeSuccess fills the
 * slot chosen at the start.
 */
package com.pelraro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import com.logger.core.Logger;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TException;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.ResJsonBean;
import com.pelraro.bean.TaskBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Listens for TakePhoto results, answers TakePhoto's permission checks through invoke, and gets
 * EasyPermissions grant and denial callbacks.
 */
public class TaskActivity extends BaseActivity implements TakePhoto.TakeResultListener,InvokeListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.task_back_tv)
    TextView taskBackTv;
    @BindView(R.id.task_title_tv)
    TextView taskTitleTv;
    @BindView(R.id.taskIsOk_iv)
    ImageView taskIsOkIv;
    @BindView(R.id.task_body_tv)
    TextView taskBodyTv;
    @BindView(R.id.add_btn)
    ImageView addBtn;
    @BindView(R.id.add_btn1)
    ImageView addBtn1;
    @BindView(R.id.add_btn2)
    ImageView addBtn2;
    @BindView(R.id.add_btn3)
    ImageView addBtn3;
    @BindView(R.id.inTitle_ok_btn)
    Button inTitleOkBtn;
    @BindView(R.id.last_minute_tv)
    TextView lastMinuteTv;
    @BindView(R.id.last_second_tv)
    TextView lastSecondTv;
    @BindView(R.id.task_cpName_tv)
    TextView taskCpNameTv;
    @BindView(R.id.intitle_djs_tv)
    TextView intitleDjsTv;
    @BindView(R.id.last_hour_tv)
    TextView lastHourTv;
    @BindView(R.id.next_btn)
    RelativeLayout nextBtn;
    @BindView(R.id.preview_iv)
    RelativeLayout previewIv;

    /**
     * Written only by fetchTaskInfo from the latest task, so it caps which days showTask fills
     * with a title and body.
     */
    private int maxDay; // 最大天数
    /**
     * The day on screen: copied from each arrived task, stepped by the next and previous buttons
     * within 1 to 7, reset to the shown task's day when a fetch fails, and sent with every upload.
     */
    private int day;    // 中间活动天数


    private String groupName;
    private TaskBean task;
    /**
     * Written by showTask and by the timer thread, and read by the handler when it draws the
     * countdown.
     */
    private String remainHour;
    private String remainMin;
    private String remainSec;
    /**
     * URLs already stored for the shown task, parsed in showTask; null when the photo field cannot
     * be parsed.
     */
    private String[] photoUrls;
    private volatile boolean running = true; // 开启时间倒计时线程，onDestroy 时关闭

    /**
     * Images picked in this session: slot 0 to 3 follows selectedIndex and is sent as upload
     * position 1 to 4.
     */
    private Bitmap firstBitmap = null;
    private Bitmap secondBitmap = null;
    private Bitmap thirdBitmap = null;
    private Bitmap fourthBitmap = null;

    /**
     * Set by the add button that opened the dialog, so takeSuccess knows which slot the returned
     * image fills.
     */
    private int selectedIndex = 0;
    /**
     * Requests sent in the current confirmation, compared with uploadedCount, the number of
     * success replies.
     */
    private int expectedUploads = 0;
    private int uploadedCount = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after onDestroy changes nothing: the views and the timer are gone.
            if (!running) {
                return;
            }
            switch (msg.what) {
                case MyString.REMAINTIMEWHAT: // 时间倒计时
                    // If any of the three parts is empty, the three boxes spell an end text
                    // instead of numbers.
                    if (remainHour.equals("") || remainMin.equals("") || remainSec.equals("")) {
                        lastHourTv.setText("结");
                        lastMinuteTv.setText("束");
                        lastSecondTv.setText("了");
                    } else {
                        lastHourTv.setText(remainHour);
                        lastMinuteTv.setText(remainMin);
                        lastSecondTv.setText(remainSec);
                    }
                    break;
                case MyString.GETTASKSUCCESS:// 请求到任务
                    // Both fetch paths end here, so day always follows the task that was just
                    // loaded.
                    day = task.getDay();
                    showTask(task);
                    break;
                case MyString.POSTTASKSUC:// 上传成功
                    taskIsOkIv.setVisibility(View.VISIBLE);
                    uploadedCount++;
                    // With three slots filled, expectedUploads is 3 and the toast appears on the
                    // third success only. If one reply never comes, the counts stay unequal until
                    // the next confirm or the next shown task resets them.
                    if (expectedUploads == uploadedCount){
                        Toast.makeText(TaskActivity.this, "任务上传成功", Toast.LENGTH_SHORT).show();
                        expectedUploads = 0;
                        uploadedCount = 0;
                    }
                    break;
                case MyString.NOTASK:// 当天未发布
                    Toast.makeText(TaskActivity.this, "当天任务未发布", Toast.LENGTH_SHORT).show();
                    break;
                case 18:// 网络请求失败
                case MyString.NETWORKERRORWHAT:// 服务器出错
                    // 18 comes from the onFailure of every request; NETWORKERRORWHAT comes from a
                    // body that cannot be parsed.
                    Toast.makeText(TaskActivity.this, msg.what == 18 ? "网络连接失败" : "服务器出错", Toast.LENGTH_SHORT).show();
                    // A day that could not be fetched is not shown, so day goes back to the day
                    // of the task on screen, which uploads and the countdown use.
                    if (task != null) {
                        day = task.getDay();
                    }
                    break;
            }
        }
    };
    private Dialog selectDialog;

    private TakePhoto takePhoto;

    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the TakePhoto proxy and gives it the saved state, which onSaveInstanceState
        // stored through the same instance.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        // With no extra, Java string concatenation prints the label followed by "null".
        groupName = getIntent().getStringExtra("groupName");
        taskCpNameTv.setText("组合名：" + groupName);
        // Loads the latest task; its reply sets maxDay and, through the handler, day. "1" is
        // passed as openid in every request here.
        fetchTaskInfo(MyHelper.getPhoneFromShared(getApplicationContext()), "1");
        // getTakePhoto already built the instance above, so this keeps the same object.
        takePhoto = getTakePhoto();
        initData();
        initViews();
    }

    @OnClick({R.id.task_back_tv, R.id.add_btn, R.id.add_btn1, R.id.add_btn2, R.id.add_btn3,
            R.id.inTitle_ok_btn, R.id.next_btn, R.id.preview_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task_back_tv:
                finish();
                break;
            case R.id.add_btn:
                // Each add button stores its slot and then opens the same dialog; the slot is read
                // only when an image comes back.
                selectedIndex = 0;
                showSelectDialog(selectListener, R.string.selTitle5, R.string.selIcon0, R.string.selIcon1);
                break;
            case R.id.add_btn1:
                selectedIndex = 1;
                showSelectDialog(selectListener, R.string.selTitle5, R.string.selIcon0, R.string.selIcon1);
                break;
            case R.id.add_btn2:
                selectedIndex = 2;
                showSelectDialog(selectListener, R.string.selTitle5, R.string.selIcon0, R.string.selIcon1);
                break;
            case R.id.add_btn3:
                selectedIndex = 3;
                showSelectDialog(selectListener, R.string.selTitle5, R.string.selIcon0, R.string.selIcon1);
                break;
            case R.id.inTitle_ok_btn:
                // The button text works as state: showTask sets "请上传图片" when no stored URLs parse,
                // and "确认打卡" when some parse or an image has been picked.
                if (inTitleOkBtn.getText().equals("请上传图片")) {
                    Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                } else if (inTitleOkBtn.getText().equals("确认打卡")) {
                    // Each confirmation counts from scratch, also after a batch that did not
                    // complete.
                    expectedUploads = 0;
                    uploadedCount = 0;
                    // Each non-null slot is sent with its position 1 to 4, so the
                    // server can tell the images apart.
                    if (firstBitmap!=null){
                        // Each upload carries the day now on screen. The count goes up after
                        // enqueue, but replies are handled on the main thread only after this
                        // click returns, so the total is complete before any success is counted.
                        uploadTaskImage(MyHelper.getPhoneFromShared(getApplicationContext()), "1", day, firstBitmap,1);
                        expectedUploads++;
                    }
                    if (secondBitmap!=null){
                        uploadTaskImage(MyHelper.getPhoneFromShared(getApplicationContext()), "1", day, secondBitmap,2);
                        expectedUploads++;
                    }
                    if (thirdBitmap!=null){
                        uploadTaskImage(MyHelper.getPhoneFromShared(getApplicationContext()), "1", day, thirdBitmap,3);
                        expectedUploads++;
                    }
                    if (fourthBitmap!=null){
                        uploadTaskImage(MyHelper.getPhoneFromShared(getApplicationContext()), "1", day, fourthBitmap,4);
                        expectedUploads++;
                    }
                }
                break;
            case R.id.next_btn: // 下一天
                day++;
                // From day 7, the value becomes 8, is put back to 7, and no request is sent.
                if (day == 8) {
                    day = 7;
                    break;
                }
                // A reply replaces task and day through the handler. A failure resets day to the
                // shown task's day.
                fetchTaskByDay(MyHelper.getPhoneFromShared(getApplicationContext()), "1", String.valueOf(day));
                break;
            case R.id.preview_iv: // 上一天
                day--;
                // Stepping below 1 likewise puts the value back and skips the request, also when
                // no task has arrived yet and day is still 0.
                if (day < 1) {
                    day = 1;
                    break;
                }
                fetchTaskByDay(MyHelper.getPhoneFromShared(getApplicationContext()), "1", String.valueOf(day));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first. Request 6 is the camera capture started in
        // pickFromCamera.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:// 来源（获取相机结果）
                if (resultCode == RESULT_OK) {
                    try {
                        // The camera wrote to photoUri, and the crop writes back to the same URI.
                        // The result arrives in takeSuccess.
                        takePhoto.onCrop(photoUri, photoUri, buildCropOptions());
                    } catch (TException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 展示任务
     */
    private void showTask(TaskBean task) {
        // A newly shown task drops the picked images and the upload counts, and hides every add
        // button except the first.
        expectedUploads = 0;
        uploadedCount = 0;
        firstBitmap = null;
        secondBitmap = null;
        thirdBitmap = null;
        fourthBitmap = null;
        addBtn.setImageResource(R.mipmap.add);
        addBtn1.setVisibility(View.GONE);
        addBtn1.setImageResource(R.mipmap.add);
        addBtn2.setVisibility(View.GONE);
        addBtn2.setImageResource(R.mipmap.add);
        addBtn3.setVisibility(View.GONE);
        addBtn3.setImageResource(R.mipmap.add);
        taskIsOkIv.setVisibility(View.GONE);
        // A fetched day after the latest published one gets placeholder text. The countdown below
        // still uses that task's stime.
        if (day > maxDay) { // 判断未知天
            taskTitleTv.setText("任务未发布");
            taskBodyTv.setText("来早啦\n新的任务将在第二天20:00发布");
            taskBodyTv.setGravity(Gravity.CENTER);
        } else {
            taskTitleTv.setText(task.getTitle());
            taskBodyTv.setText(task.getBody());
            taskBodyTv.setGravity(Gravity.NO_GRAVITY);
        }

        // With day 3 this reads "倒计时(3/7)".
        intitleDjsTv.setText("倒计时(" + day + "/7)");
        remainHour = MyHelper.getRemainHour(task.getStime(), day);
        remainMin = MyHelper.getRemainMin(task.getStime(), day);
        remainSec = MyHelper.getRemainSec(task.getStime(), day);
        // Draws the countdown at once, without waiting for the timer's next tick.
        handler.sendEmptyMessage(MyString.REMAINTIMEWHAT); // 发送时间信息

        try {
            // 每项形如 {http://...}
            String[] photoEntries = task.getPhoto().toString().split(",");
            Logger.log(photoEntries);
            photoUrls = new String[photoEntries.length];
            for (int i = 0; i < photoEntries.length; i++) {
                photoUrls[i] = photoEntries[i].substring(photoEntries[i].indexOf("http:"), photoEntries[i].indexOf("}"));
                Logger.log(photoUrls[i]);
            }
        } catch (Exception e) {
            photoUrls = null;
            inTitleOkBtn.setText("请上传图片");
            taskIsOkIv.setVisibility(View.GONE);
        }

        // With one to four URLs, that many slots are filled in order and the next add button is
        // shown while a slot is left.
        if (photoUrls != null) {
            taskIsOkIv.setVisibility(View.VISIBLE);
            inTitleOkBtn.setText("确认打卡");
            if (photoUrls.length == 1) { // 一张
                Glide.with(this).load(photoUrls[0]).into(addBtn);
                addBtn1.setVisibility(View.VISIBLE);
                addBtn1.setImageResource(R.mipmap.add);
                addBtn2.setVisibility(View.GONE);
                addBtn3.setVisibility(View.GONE);
            } else if (photoUrls.length == 2) {// 两张
                Glide.with(this).load(photoUrls[0]).into(addBtn);
                addBtn1.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoUrls[1]).into(addBtn1);
                addBtn2.setVisibility(View.VISIBLE);
                addBtn2.setImageResource(R.mipmap.add);
                addBtn3.setVisibility(View.GONE);
            } else if (photoUrls.length == 3) {// 三张
                Glide.with(this).load(photoUrls[0]).into(addBtn);
                addBtn1.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoUrls[1]).into(addBtn1);
                addBtn2.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoUrls[2]).into(addBtn2);
                addBtn3.setVisibility(View.VISIBLE);
                addBtn3.setImageResource(R.mipmap.add);
            } else if (photoUrls.length == 4) {
                Glide.with(this).load(photoUrls[0]).into(addBtn);
                addBtn1.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoUrls[1]).into(addBtn1);
                addBtn2.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoUrls[2]).into(addBtn2);
                addBtn3.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoUrls[3]).into(addBtn3);
            }
        }

        // The timer starts with the first shown task, so it never runs before task is set. Later
        // calls find it alive and skip the start.
        if (!timerThread.isAlive()) {
            timerThread.start();
        }
    }

    public void initData() {

    }

    public void initViews() {

    }

    /**
     * 获取指定日的任务
     */
    private void fetchTaskByDay(String phone, String openid, String day) {
        // Same request as fetchTaskInfo, but for one given day. It leaves maxDay untouched.
        Call call = OkHttpRequest.getTaskCall(phone, openid, day);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(18);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String json = response.body().string();
                    Gson gson = new Gson();
                    Logger.log(json);
                    // A body that cannot be parsed, or an empty one (parsed to null), shows the
                    // server error toast and keeps the task shown before.
                    try {
                        // An empty body makes Gson return null, and the else branch treats that
                        // like a parse failure.
                        TaskBean loaded = gson.fromJson(json, TaskBean.class);
                        if (loaded != null) {
                            task = loaded;
                            handler.sendEmptyMessage(MyString.GETTASKSUCCESS);
                        } else {
                            handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    /**
     * 获取当前最新的任务
     */
    private void fetchTaskInfo(String phone, String openid) {
        Call call = OkHttpRequest.getTaskCall(phone, openid);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(18);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String json = response.body().string();
                    Logger.log(json);
                    Gson gson = new Gson();
                    // A body that cannot be parsed, or an empty one (parsed to null), shows the
                    // server error toast.
                    try {
                        TaskBean loaded = gson.fromJson(json, TaskBean.class);
                        if (loaded != null) {
                            task = loaded;
                            // maxDay is set only here, from the latest task, never from a fetch
                            // for one day.
                            maxDay = task.getDay();
                            handler.sendEmptyMessage(MyString.GETTASKSUCCESS);
                        } else {
                            handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    /**
     * 上传任务图片
     *
     * @param position 标示图片ID （1-4）
     */
    private void uploadTaskImage(String phone, String openid, int day, Bitmap bitmap, int position) {
        // position 1 to 4 is the slot the bitmap came from. The reply is matched to no slot; only
        // the success count uses it.
        Call call = OkHttpRequest.postTaskImgCall(phone, openid, day, bitmap,position);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(18);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String json = response.body().string();
                    Gson gson = new Gson();
                    ResJsonBean resJsonBean;
                    try {
                        resJsonBean = gson.fromJson(json, ResJsonBean.class);
                    } catch (Exception e) {
                        resJsonBean = null;
                    }
                    // A body that cannot be parsed, or an empty one (parsed to null), shows the
                    // server error toast.
                    if (resJsonBean == null) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                        return;
                    }
                    // A type other than 32 or 33 posts nothing, so that image does not count
                    // toward uploadedCount.
                    switch (resJsonBean.getType()) {
                        case 32: // 当天任务未发布
                            handler.sendEmptyMessage(MyString.NOTASK);
                            break;
                        case 33: // 上传成功
                            handler.sendEmptyMessage(MyString.POSTTASKSUC);
                            break;
                    }
                    Logger.log(json);
                }
            }
        });
    }

    /**
     * Every second it reads the shared task and day and recomputes the three remaining parts. The
     * handler then draws them on the main thread.
     */
    private Thread timerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // running is cleared in onDestroy, which also interrupts the sleep, so the loop ends
            // with the screen.
            while (running) {
                try {
                    remainHour = MyHelper.getRemainHour(task.getStime(), day);
                    remainMin = MyHelper.getRemainMin(task.getStime(), day);
                    remainSec = MyHelper.getRemainSec(task.getStime(), day);
                    handler.sendEmptyMessage(MyString.REMAINTIMEWHAT); // 发送时间信息
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt from onDestroy lands here. The loop then checks running, finds
                    // it false, and exits.
                    e.printStackTrace();
                }
            }
        }
    });

    @Override
    protected void onDestroy() {
        // Clearing running first makes the handler ignore late replies and stops the loop. The
        // interrupt wakes the sleep, so the thread does not wait out its last second.
        running = false;
        timerThread.interrupt();
        super.onDestroy();
    }

    @Override
    public void takeSuccess(TResult result) {//回调自函数
        Logger.log("yes");
        // Uses the compressed file TakePhoto wrote, and creates its folder if needed.
        File resultImage = new File(result.getImage().getCompressPath());
        if (!resultImage.getParentFile().exists()) {
            resultImage.getParentFile().mkdirs();
        }
        //通过uri,获取到图片
        Uri photoUri = Uri.fromFile(resultImage);
        Bitmap bitmap = null;
        try {
            // The decoded bitmap stays in memory for the upload. The view loads the file through
            // Glide.
            bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), photoUri);

            // Tapping add_btn1 sets selectedIndex 1, so the image goes to addBtn1, addBtn2 appears
            // and secondBitmap holds the data. The fourth slot shows no further button.
            if (selectedIndex == 0) {
                Glide.with(this).load(new File(result.getImage().getCompressPath())).into(addBtn);
                addBtn1.setVisibility(View.VISIBLE);
                firstBitmap = bitmap;
            } else if (selectedIndex == 1) {
                Glide.with(this).load(new File(result.getImage().getCompressPath())).into(addBtn1);
                addBtn2.setVisibility(View.VISIBLE);
                secondBitmap = bitmap;
            } else if (selectedIndex == 2) {
                Glide.with(this).load(new File(result.getImage().getCompressPath())).into(addBtn2);
                addBtn3.setVisibility(View.VISIBLE);
                thirdBitmap = bitmap;
            } else if (selectedIndex == 3) {
                Glide.with(this).load(new File(result.getImage().getCompressPath())).into(addBtn3);
                fourthBitmap = bitmap;
            }
            // Any picked image enables the upload branch of the confirm button.
            inTitleOkBtn.setText("确认打卡");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Builds the two-option dialog from resource ids. Both options and cancel get the same
     * listener, which tells them apart by view id. The dialog is stored so that listener can close
     * it.
     */
    public void showSelectDialog(View.OnClickListener listener, int title, int iconText1, int iconText2) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout select_panel_ll = (LinearLayout) inflater.inflate(R.layout.select_dialog, null);
        TextView select_title_tv = select_panel_ll.findViewById(R.id.sel_title_tv);
        select_title_tv.setText(title);
        View rl1 = select_panel_ll.findViewById(R.id.sel1_rl);
        View rl2 = select_panel_ll.findViewById(R.id.sel2_rl);
        View ll = select_panel_ll.findViewById(R.id.sel_cancel_ll);
        rl1.setOnClickListener(listener);
        rl2.setOnClickListener(listener);
        ll.setOnClickListener(listener);
        TextView sel1_tv = select_panel_ll.findViewById(R.id.sel1_tv);
        sel1_tv.setText(iconText1);
        TextView sel2_tv = select_panel_ll.findViewById(R.id.sel2_tv);
        sel2_tv.setText(iconText2);
        selectDialog = MyHelper.createMyDialog(this, select_panel_ll);
        selectDialog.show();
    }

    /**
     * Applies the compression and picker options before every choice, so each pick uses the same
     * 100-pixel, 100 KB limits.
     */
    public View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            configCompress(takePhoto);
            configTakePhotoOptions(takePhoto);
            switch (v.getId()) {
                case R.id.sel1_rl:// 相机
                    selectDialog.dismiss();
                    pickFromCamera();
                    break;
                case R.id.sel2_rl:// 图库
                    selectDialog.dismiss();
                    pickFromGallery();
                    break;
                case R.id.sel_cancel_ll:// 取消
                    selectDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state, which onCreate gives back after the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; any other denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.requiredTitle)
                    .setRationale(R.string.requiredContent)
                    .build()
                    .show();
        }
    }

    /**
     * Temporary target shared by camera capture and gallery crop. onActivityResult crops the
     * camera shot into it.
     */
    private Uri photoUri;

    @AfterPermissionGranted(110)
    private void pickFromCamera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            photoUri = createTempImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 6);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.perRequest),
                    110, perms);
        }
    }

    @AfterPermissionGranted(111)
    private void pickFromGallery() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            photoUri = createTempImageUri();
            takePhoto.onPickFromGalleryWithCrop(photoUri, buildCropOptions());
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.perRequest),
                    111, perms);
        }
    }

    /**
     * Built once and then reused. Binding through TakePhotoInvocationHandler sends TakePhoto's
     * calls through invoke for the permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void configTakePhotoOptions(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Crops to 100 by 100 pixels with TakePhoto's own crop screen.
        builder.setOutputX(100).setOutputY(100);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * Each call names a file "<current millis>.jpg" under /temp on external storage, and creates
     * the folder when it is absent.
     */
    private static Uri createTempImageUri() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    private void configCompress(TakePhoto takePhoto) {
        // 100 * 1024 = 102400 bytes is the size cap. The pixel cap is the larger side, here 100,
        // because width and height are equal. Keeping the raw image is turned on.
        int maxSize = 100 * 1024;
        int width = 100;
        int height = 100;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
    }
}
