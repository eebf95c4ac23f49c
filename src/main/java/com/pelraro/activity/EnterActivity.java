/*
 * Collects a new user's nickname, sex and avatar and submits them as the initial profile. Tapping
 * the avatar opens a choice dialog that either starts the camera (request code 6, then a crop) or
 * a gallery pick with crop through TakePhoto. The final image comes back in takeSuccess, where it
 * is shown and uploaded in the background, and the upload's reply sets avatarUploaded. Submit
 * checks nickname, sex and that flag in order before posting the profile. OkHttp callbacks run off
 * the main thread and only post message codes to the handler, which shows toasts or opens
 * MainActivity.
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
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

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
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.MyString;
import com.pelraro.utils.OkHttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

//个人信息输入界面
public class EnterActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, EasyPermissions.PermissionCallbacks {

    /**
     * Views bound by ButterKnife in onCreate. enterSexTv shows the chosen sex label.
     */
    @BindView(R.id.enter_logo)
    CircleImageView enterLogo;
    @BindView(R.id.enter_tel_et)
    EditText enterNicknameEt;
    @BindView(R.id.enter_btn)
    RelativeLayout enterBtn;
    @BindView(R.id.writeSex_rl)
    RelativeLayout writeSexRl;
    @BindView(R.id.enter_password_et)
    TextView enterSexTv;
    /**
     * Created lazily by getTakePhoto in onCreate, so it is non-null for every later callback; the
     * dialog listeners and onActivityResult use the field directly.
     */
    private TakePhoto takePhoto;
    /**
     * Held only while TakePhoto waits for a permission answer, so onRequestPermissionsResult can
     * resume the pending call.
     */
    private InvokeParam invokeParam;
    /**
     * The dialog most recently shown by showSelectDialog; both option listeners dismiss whichever
     * dialog this field holds.
     */
    private Dialog selectDialog;
    /**
     * File of the current capture or pick: the camera writes here, the crop reads and writes this
     * same file, and takeSuccess decodes the upload from it.
     */
    private Uri photoUri;

    /**
     * "1" or "2" once chosen in the sex dialog; the empty string means nothing is chosen yet and
     * blocks submit.
     */
    private String sex = "";
    /**
     * Written from the avatar upload's OkHttp thread and read on the main thread when submit is
     * tapped.
     */
    private boolean avatarUploaded = false;

    //网络回调
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread because the handler is created there during construction, so
        // codes posted from OkHttp threads can safely show toasts or start an activity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyString.POSTFAILED:
                    Toast.makeText(EnterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    break;
                // Used for any exception while parsing the user info or avatar response.
                case MyString.NETWORKERRORWHAT:
                    Toast.makeText(EnterActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                    break;
                case MyString.POSTSUCCESS:
                    Intent intent = new Intent(EnterActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes this form from the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything uses takePhoto; on recreation it also restores TakePhoto's own
        // saved state.
        getTakePhoto().onCreate(savedInstanceState);
        // Restored so that a camera result arriving after the activity was recreated still finds
        // the file to crop.
        if (savedInstanceState != null) photoUri = savedInstanceState.getParcelable("photoUri");
        setContentView(R.layout.activity_enter);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.enter_logo, R.id.enter_btn, R.id.writeSex_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enter_logo:
                showSelectDialog(avatarListener, R.string.selTitle5, R.string.selIcon0, R.string.selIcon1);
                break;
            case R.id.enter_btn:
                // Checks run in order and stop at the first failure, so one tap shows one toast; a
                // nickname made only of spaces passes this check.
                if (enterNicknameEt.getText().toString().equals("")) {
                    Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
                } else if (sex.equals("")) {
                    Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (!avatarUploaded) {
                    Toast.makeText(this, "请上传头像", Toast.LENGTH_SHORT).show();
                } else {
                    UserInfoBean bean = new UserInfoBean();
                    bean.setNickname(enterNicknameEt.getText().toString());
                    bean.setSex(sex);
                    // The openid is always the fixed "1".
                    uploadUserInfo(MyHelper.getPhoneFromShared(getApplicationContext()), "1", bean);
                }
                break;
            case R.id.writeSex_rl:
                showSelectDialog(writeSexListener, R.string.selTitleEnter, R.string.selSex0, R.string.selSex1);
                break;
        }
    }

    /**
     * Posts the profile and maps the reply's type to a handler message; a type that is neither
     * code sends no message, so the user sees no change.
     */
    private void uploadUserInfo(String loginNumber, String openid, UserInfoBean bean) {
        Call call = OkHttpRequest.userInfoInitCall(loginNumber, openid, bean);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    Gson gson = new Gson();
                    try {
                        ResJsonBean resJsonBean = gson.fromJson(response.body().string(), ResJsonBean.class);
                        if (resJsonBean.getType() == MyString.POSTSUCCESS) handler.sendEmptyMessage(MyString.POSTSUCCESS);
                        else if (resJsonBean.getType() == MyString.POSTFAILED) handler.sendEmptyMessage(MyString.POSTFAILED);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's pending state and the photo file so a capture or crop in progress
        // survives activity recreation.
        getTakePhoto().onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putParcelable("photoUri", photoUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, so its own gallery and crop requests end in
        // takeSuccess, takeFail or takeCancel; only the camera request 6 from startCamera is
        // handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                if (resultCode == RESULT_OK) {
                    try {
                        // Crops the captured file in place with the same options as the gallery
                        // path, and the crop result then returns through TakePhoto to takeSuccess;
                        // a cancelled camera skips the crop.
                        takePhoto.onCrop(photoUri, photoUri, buildCropOptions());
                    } catch (TException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Stores the sex code sent to the server and shows the matching label; cancel keeps any
     * earlier choice.
     */
    public View.OnClickListener writeSexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sel1_rl:
                    enterSexTv.setText(R.string.selSex0);
                    sex = "1";
                    selectDialog.dismiss();
                    break;
                case R.id.sel2_rl:
                    enterSexTv.setText(R.string.selSex1);
                    sex = "2";
                    selectDialog.dismiss();
                    break;
                case R.id.sel_cancel_ll:
                    selectDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Compression and options are reapplied on every tap before either source starts, so camera
     * and gallery results are treated the same way.
     */
    public View.OnClickListener avatarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            enableCompress(takePhoto);
            configureTakePhoto(takePhoto);
            switch (v.getId()) {
                case R.id.sel1_rl:
                    selectDialog.dismiss();
                    startCamera();
                    break;
                case R.id.sel2_rl:
                    selectDialog.dismiss();
                    pickFromGallery();
                    break;
                case R.id.sel_cancel_ll:
                    selectDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Inflates a fresh two-choice dialog on each call and wires both options and cancel to the
     * given listener, which tells them apart by view id.
     */
    public void showSelectDialog(View.OnClickListener onClickListener, int titleRes, int selTag0, int selTag1) {
        LinearLayout selectLL = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.select_dialog, null);
        TextView selTitleTV = selectLL.findViewById(R.id.sel_title_tv);
        selTitleTV.setText(titleRes);
        selectLL.findViewById(R.id.sel1_rl).setOnClickListener(onClickListener);
        selectLL.findViewById(R.id.sel2_rl).setOnClickListener(onClickListener);
        selectLL.findViewById(R.id.sel_cancel_ll).setOnClickListener(onClickListener);
        TextView sel1TV = selectLL.findViewById(R.id.sel1_tv);
        sel1TV.setText(selTag0);
        TextView sel2TV = selectLL.findViewById(R.id.sel2_tv);
        sel2TV.setText(selTag1);
        selectDialog = MyHelper.createMyDialog(EnterActivity.this, selectLL);
        selectDialog.show();
    }


    /**
     * When a permission is missing, EasyPermissions asks with code 110 and, once all are granted,
     * calls this method again through the annotation, so the camera opens without a second tap.
     */
    @AfterPermissionGranted(110)
    private void startCamera() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // A new timestamped file for each capture, so an earlier photo is not overwritten.
            photoUri = createTempImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 6 is the one onActivityResult matches to start the crop.
            startActivityForResult(intent, 6);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.perRequest), 110, perms);
        }
    }

    /**
     * Same re-run pattern as startCamera, using code 111 and storage permission only.
     */
    @AfterPermissionGranted(111)
    private void pickFromGallery() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            photoUri = createTempImageUri();
            // The picked and cropped image is written to photoUri and comes back through TakePhoto
            // to takeSuccess.
            takePhoto.onPickFromGalleryWithCrop(photoUri,
                    buildCropOptions());
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.perRequest), 111, perms);
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler wraps the real TakePhoto so that its calls first pass through
            // invoke for a permission check; this activity serves as both the result listener and
            // the invoke listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both libraries receive every result: TakePhoto resumes a call parked in invokeParam, and
        // EasyPermissions re-runs the annotated camera or gallery method or reports a denial.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog; an ordinary denial does nothing, and
        // the user can tap the avatar again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(R.string.requiredTitle)
                    .setRationale(R.string.requiredContent).build().show();
        }
    }

    /**
     * If building the request throws, nothing is sent and avatarUploaded keeps its previous value.
     */
    private void uploadAvatar(String loginNumber, String openid, Bitmap photo) {
        Call call = null;
        try {
            call = OkHttpRequest.postImgCall(loginNumber, openid, photo);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(MyString.POSTFAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resStr = response.body().string();
                com.logger.core.Logger.log(resStr);
                // Set only when the server answers type 200, as the profile submit checks.
                try {
                    // A later upload answered with any other type resets the flag to false, while
                    // a parse failure leaves the earlier value in place.
                    avatarUploaded = new Gson().fromJson(resStr, ResJsonBean.class).getType() == MyString.POSTSUCCESS;
                } catch (Exception e) {
                    handler.sendEmptyMessage(MyString.NETWORKERRORWHAT);
                }
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The preview shows TakePhoto's compressed copy, while the upload below decodes the
        // cropped file at photoUri.
        Glide.with(this).load(new File(result.getImage().getCompressPath())).into(enterLogo);
        try {
            Bitmap photo = MediaStore.Images.Media.getBitmap(this.getApplicationContext().getContentResolver(), photoUri);
            uploadAvatar(MyHelper.getPhoneFromShared(getApplicationContext()), "1", photo);
        } catch (IOException e) {
            // A decode failure is only logged, so no upload happens and submit keeps asking for an
            // avatar unless an earlier upload succeeded.
            e.printStackTrace();
        }
    }

    /**
     * Failure and cancel are only logged; the preview and avatarUploaded stay as they were.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        com.logger.core.Logger.log("no");
    }

    @Override
    public void takeCancel() {
        com.logger.core.Logger.log("cancel");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending; the parameters are kept so
        // onRequestPermissionsResult can resume this exact call once it is answered.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void configureTakePhoto(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the system gallery instead of TakePhoto's own gallery and turns off its orientation
        // correction.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void enableCompress(TakePhoto takePhoto) {
        // Limits the compressed image to 100 * 1024 = 102400 bytes and 400 pixels while keeping
        // the raw file; the false argument hides the compress progress dialog.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(400)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // A square 400 by 400 output, which matches the compression pixel limit.
        builder.setOutputX(400).setOutputY(400);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * Builds a file URI of the form <external storage>/temp/<millis>.jpg and creates the temp
     * folder on first use; the file itself is written later by the camera or crop.
     */
    private static Uri createTempImageUri() {
        String tempFilePath = Environment.getExternalStorageDirectory() + "/temp/"
                + System.currentTimeMillis() + ".jpg";
        File file = new File(tempFilePath);
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }


}
