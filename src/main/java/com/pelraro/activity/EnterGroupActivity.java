/*
 * Shows the group record fetched for the stored phone number. onCreate starts the request, and the
 * OkHttp callback parses the reply into the group field and posts a message. The handler then
 * fills three labels on the main thread and starts loading the group photo with Glide. Once the
 * bitmap arrives it is shown and kept, long-press saving is enabled and ivFlagTV becomes visible.
 * A long press checks storage permission, writes the bitmap as a JPEG under the public Pictures
 * folder and asks the media scanner to index it.
 */
package com.pelraro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.pelraro.R;
import com.pelraro.base.BaseActivity;
import com.pelraro.bean.GroupBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

//群信息界面
public class EnterGroupActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.enterGro_back_tv)
    TextView enterGroBackTv;
    @BindView(R.id.enterGro_more_tv)
    ImageView enterGroMoreTv;
    @BindView(R.id.enterGro_XC_iv)
    ImageView enterGroXCIv;
    @BindView(R.id.enter_num_tv)
    TextView enterNumTv;
    @BindView(R.id.enter_yourWX_tv)
    TextView enterYourWXTv;
    @BindView(R.id.enter_Houser_tv)
    TextView enterHouserTv;
    @BindView(R.id.ivFlagTV)
    TextView ivFlagTV;
    /**
     * Written on the OkHttp thread and read by showGroupInfo after the handler message is posted.
     */
    private GroupBean group;
    /**
     * Null until Glide delivers the photo; the long-press listener is attached at that same
     * moment, so a save always has a bitmap.
     */
    private Bitmap photoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_group);
        ButterKnife.bind(this);
        // The openid sent here is the fixed "1".
        fetchGroupInfo(MyHelper.getPhoneFromShared(getApplicationContext()), "1");
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread, where the handler was created, so view updates requested by the
        // network thread happen on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyString.ENTERGROUPWHAT:
                    showGroupInfo();
                    break;
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(EnterGroupActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Each label joins a string resource with a group field: the first and third put the resource
     * text first (for an id of 42, the first label is the enterGro1 text followed by 42), while
     * the second puts the id before its resource text.
     */
    private void showGroupInfo() {

        enterNumTv.setText(getResources().getText(R.string.enterGro1) + group.getId());
        enterYourWXTv.setText(group.getId() + getResources().getText(R.string.enterGro3));
        enterHouserTv.setText(getResources().getText(R.string.enterGro4) + group.getWechat());
        loadPhoto();

    }

    private void loadPhoto() {
        // Loads into imageTarget as a Bitmap instead of directly into the view, so the decoded
        // image can be kept for saving.
        Glide.with(this).load(group.getPhoto()).asBitmap().into(imageTarget);

    }

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            saveImageWithPermission();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    /**
     * Without storage permission, EasyPermissions requests it with code 111 and re-runs this
     * method after the grant, so the save completes without a second long press.
     */
    @AfterPermissionGranted(111)
    private void saveImageWithPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Any exception from saving is caught without a message, so only a successful save
            // shows the toast.
            try {
                saveBitmap(this, photoBitmap);
                Toast.makeText(this, "图片已保存至本地", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.perRequest), 111, perms);
        }
    }

    /**
     * Names the file by the current millisecond, so repeated saves create separate files instead
     * of replacing one another.
     */
    public void saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), "新建文件夹");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Flushes the JPEG, written at the highest quality of 100, to the file before the
            // stream is closed.
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrown after logging so the caller skips its success toast; the finally block
            // still closes the stream.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(new File(file.getPath()));
        // Sent only after the stream is closed, so the scanner reads a complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    private SimpleTarget imageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            photoBitmap = resource;
            // Attaching the listener here ties long-press saving to a loaded photo; before this,
            // the image view ignores long presses.
            enterGroXCIv.setImageBitmap(resource);
            enterGroXCIv.setOnLongClickListener(longClickListener);
            // Stays hidden until there is a photo to save.
            ivFlagTV.setVisibility(View.VISIBLE);
        }
    };

    @OnClick(R.id.enterGro_back_tv)
    public void onViewClicked() {
        finish();
    }

    public void fetchGroupInfo(String loginNumber, String openid) {
        Call call = OkHttpRequest.enterGroupCall(loginNumber, openid);
        call.enqueue(new Callback() {
            // A network failure is ignored, so the labels stay empty and no toast appears.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String resBody = response.body().string();
                    Gson gson = new Gson();
                    // Assigned on the OkHttp thread before message 12 is posted, so showGroupInfo
                    // reads the parsed value. Bad JSON or an empty body shows the server error.
                    try {
                        group = gson.fromJson(resBody, GroupBean.class);
                        handler.sendEmptyMessage(group != null ? MyString.ENTERGROUPWHAT : MyString.NETWORKERRORWHAT);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                    // Logs the raw body after the message is posted, whether or not it parsed.
                    com.logger.core.Logger.log(resBody);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions report the grant or denial and re-run the annotated save
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog; otherwise nothing happens until
        // the next long press.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(R.string.requiredTitle)
                    .setRationale(R.string.requiredContent).build().show();
        }
    }
}
