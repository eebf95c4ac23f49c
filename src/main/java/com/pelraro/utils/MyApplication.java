/*
 * Runs once per process to start the map, LitePal database, JPush and Hyphenate EaseUI SDKs. It
 * then wires chat avatars and nicknames to values kept in SharedPreferences through MyHelper. The
 * JPush registration ID is posted to the server only when a phone number is stored and no ID is
 * stored yet. A success reply stores the ID, so later starts skip the post. EaseUI asks the
 * profile provider for each user: the logged-in user comes from the own-profile keys, and everyone
 * else comes from the single other-profile entry.
 */
package com.pelraro.utils;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.logger.core.Logger;
import com.pelraro.bean.ResJsonBean;

import java.io.IOException;

import org.litepal.LitePal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any activity is created, so every SDK set up here is ready before
        // the first screen.
        SDKInitializer.initialize(this);
        LitePal.initialize(this);
        //以下代码为极光SDK初始化
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // An empty ID skips both branches, and the same check runs again on the next start.
        String regId = JPushInterface.getRegistrationID(this);
        if (!regId.equals("")){
            String phone = MyHelper.getPhoneFromShared(this.getApplicationContext());
            String regIdFromShared = MyHelper.getRegID(this.getApplicationContext());
            // With a stored phone and no stored ID, the ID is sent. With no phone but a stored ID,
            // the stored ID is cleared, so the post happens on a later start once a phone is
            // saved. If both are set or both are empty, nothing changes.
            if (!phone.equals("")&&regIdFromShared.equals("")){
                //表示此时应该有网络请求
                postRegID(phone,"1",regId);
            }else if (phone.equals("")&&!regIdFromShared.equals("")){
                MyHelper.putRegID(getApplicationContext(),"");
            }
        }
        //以下代码为环信SDK初始化
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        options.setMipushConfig("YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY");
        //初始化
        boolean succeed = EaseUI.getInstance().init(this, options);
        // The avatar options and the profile provider are set only when init reports success.
        if (succeed)
        {
            //设置圆角的头像
            EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
            avatarOptions.setAvatarShape(1);
            EaseUI.getInstance().setAvatarOptions(avatarOptions);
            //设置头像的显示
            EaseUI.EaseUserProfileProvider userProvider = new EaseUI.EaseUserProfileProvider() {
                @Override
                public EaseUser getUser(String username) {
                    // Comparing with the logged-in user's name picks the own or the other profile;
                    // the comparison is case-sensitive.
                    if (username.equals(EMClient.getInstance().getCurrentUser()))
                        return getMyEaseUser(username);
                    else
                        return getEaseUser(username);

                }

            };
            //设置头像和昵称
            EaseUI.getInstance().setUserProfileProvider(userProvider);
        }
    }

    /**
     * openid is passed through unchanged; onCreate always sends "1".
     */
    private void postRegID(String phoneNum, String openid, String regId) {
        OkHttpRequest.postRegIDCall(phoneNum,openid,regId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The result codes are 61 for success, 404 for bad parameters and 401 for user not
                // found. Other codes, a body that is not JSON or is empty, and network failures are
                // ignored. Only success saves the ID, so any other outcome reports it on the next start.
                if (response!=null){
                    // A response body can be read only once, so it is kept in res for both logging
                    // and parsing.
                    String res = response.body().string();
                    Logger.log(res);
                    ResJsonBean json = null;
                    try {
                        json = new Gson().fromJson(res,ResJsonBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Gson returns null for an empty body, and json also stays null after a syntax
                    // error, so both cases end here.
                    if (json == null)
                        return;
                    if (json.getType()==61){
                        Logger.log("设置成功");
                        MyHelper.putRegID(getApplicationContext(),regId);
                    }else if (json.getType()==404){
                        Logger.log("参数不正确");
                    }else if (json.getType()==401){
                        Logger.log("没有找到用户");
                    }
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any SDK class
        // used in onCreate is loaded.
        MultiDex.install(this);
    }

    /**
     * Builds the logged-in user's profile from the nickname and avatar URL saved by putMyMsg;
     * either value is "" if it was never saved.
     */
    private EaseUser getMyEaseUser(String username) {
        EaseUser easeUser = new EaseUser(username);
        String nickName = MyHelper.getMyNickName(MyApplication.this.getApplicationContext());
        String headImageUrl = MyHelper.getMyImgUrl(MyApplication.this.getApplicationContext());
        easeUser.setAvatar(headImageUrl);
        easeUser.setNickname(nickName);
        return easeUser;
    }

    /**
     * Every other user gets the one nickname and avatar last saved by putOtherMsg, whatever
     * username is asked for.
     */
    private EaseUser getEaseUser(String username) {
        EaseUser easeUser = new EaseUser(username);
        String headImageUrl = MyHelper.getOtherUrl(MyApplication.this.getApplicationContext());
        String nickName = MyHelper.getOtherName(MyApplication.this.getApplicationContext());
        easeUser.setAvatar(headImageUrl);
        easeUser.setNickname(nickName);
        return easeUser;
    }
}
