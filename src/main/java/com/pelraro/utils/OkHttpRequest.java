/*
 * Builds okhttp Call objects for the app server, one static factory per endpoint, all on a single
 * shared OkHttpClient. Each method assembles a request body, wraps it in a Request aimed at a URL
 * constant from MyString, and returns client.newCall without running it. The caller must execute
 * or enqueue the Call and read the response itself. Every method except getAllTagsCall and
 * getTextNum sends the mobile and openid pair first. Bodies are url-encoded forms, except that the
 * two image methods send multipart form data and getAllTagsCall sends a bodiless GET.
 */
package com.pelraro.utils;

import android.graphics.Bitmap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.logger.core.Logger;
import com.pelraro.bean.UserInfoBean;

public class OkHttpRequest {

    /**
     * One client serves every factory, so all Calls share its connection pool and dispatcher
     * instead of each opening its own.
     */
    static OkHttpClient client = new OkHttpClient();

    /**
     * Posts the caller's mobile and openid, plus the user_id of the other user, to GETOTHERINFO.
     * As with every form builder here, a null argument makes the builder throw before any request
     * exists, rather than sending an empty field.
     */
    public static Call getOtherInfoCall(String mobile, String openid, String userID) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("user_id", userID)
                .build();

        Request request = new Request.Builder()
                .url(MyString.GETOTHERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Sends the device identifier under the key android_id to POSTREGIDURL, after the usual mobile
     * and openid pair.
     */
    public static Call postRegIDCall(String mobile,String openid, String android_id) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("android_id", android_id)
                .build();

        Request request = new Request.Builder()
                .url(MyString.POSTREGIDURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Only the caller's own mobile and openid go to GETFRIENDLIST; the returned list is not parsed
     * here.
     */
    public static Call getFriendCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.GETFRIENDLIST)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Uses the same three fields in the same order as getOtherInfoCall but posts to ADDFRIENDURL,
     * so the URL alone decides which server action runs.
     */
    public static Call addFriendCall(String mobile, String openid, String user_id) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("user_id", user_id)
                .build();

        Request request = new Request.Builder()
                .url(MyString.ADDFRIENDURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Uploads one task image into one of four slots chosen by position. MyHelper.bitmapToBase64
     * turns the bitmap into a string before the slot is checked, so that conversion runs even when
     * no slot matches. toDay goes out as decimal text, so 7 becomes "7".
     */
    public static Call postTaskImgCall(String mobile, String openid, int toDay, Bitmap bitmap, int position) {
        String img = MyHelper.bitmapToBase64(bitmap);

        MultipartBody.Builder requestBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", mobile)
                .addFormDataPart("openid", openid)
                .addFormDataPart("day", String.valueOf(toDay));
        // Logs the raw position before it is mapped to a field name.
        Logger.log(position);
        // position picks the form field name, so 3 gives photo3. Any value outside 1 to 4, such as
        // 0 or 5, adds no image part, and the request still goes out with only mobile, openid and
        // day.
        if (position == 1) {
            requestBuilder.addFormDataPart("photo1", img);
        } else if (position == 2) {
            requestBuilder.addFormDataPart("photo2", img);
        } else if (position == 3) {
            requestBuilder.addFormDataPart("photo3", img);
        } else if (position == 4) {
            requestBuilder.addFormDataPart("photo4", img);
        }

        // Building after the branch is what puts the chosen photo part into the body.
        RequestBody requestBody = requestBuilder.build();

        Request request = new Request.Builder()
                .url(MyString.POSTTASKIMGURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * With a day value, the task endpoint receives a third field, sent exactly as given. The
     * two-argument overload below posts to the same GETTASKURL without it.
     */
    public static Call getTaskCall(String mobile, String openid, String day) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("day", day)
                .build();

        Request request = new Request.Builder()
                .url(MyString.GETTASKURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    public static Call getTaskCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.GETTASKURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * enterGroupCall, getGroNameCall, signInCall, getCPInfoCall and signUpCall each send just
     * mobile and openid, and differ only in the MyString URL they target.
     */
    public static Call enterGroupCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.ENTERGROUPURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    public static Call getGroNameCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.GETGRONAME)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Adds the caller's title string as a third field for INTITLEURL.
     */
    public static Call inTitleCall(String mobile, String openid, String title) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("title", title)
                .build();

        Request request = new Request.Builder()
                .url(MyString.INTITLEURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    public static Call signInCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.SIGNINURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    public static Call getCPInfoCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.GETCPINFOURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Replaces the profile picture. The string from MyHelper.bitmapToBase64 goes in a plain
     * multipart part named headimgurl on the shared update endpoint, not as a file part with a
     * content type.
     */
    public static Call postImgCall(String mobile, String openid, Bitmap bitmap) {
        String picture = MyHelper.bitmapToBase64(bitmap);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("mobile", mobile)
                .addFormDataPart("openid", openid)
                .addFormDataPart("headimgurl", picture)
                .build();

        Request request = new Request.Builder()
                .url(MyString.UPDATEUSERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    public static Call signUpCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.SIGNUPURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * postTags2Call and postTags1Call hit the same UPDATEUSERINFO URL with bodies that differ only
     * in the key, tag2 here and tag1 below. tags is passed through unchanged, so any joining of
     * several tags happens in the caller.
     */
    public static Call postTags2Call(String mobile, String openid, String tags) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("tag2", tags)
                .build();

        Request request = new Request.Builder()
                .url(MyString.UPDATEUSERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    public static Call postTags1Call(String mobile, String openid, String tags) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("tag1", tags)
                .build();

        Request request = new Request.Builder()
                .url(MyString.UPDATEUSERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * No post() call is made, so Request.Builder keeps its default GET method. This is the only
     * factory that sends neither a body nor the mobile and openid pair.
     */
    public static Call getAllTagsCall() {
        Request request = new Request.Builder()
                .url(MyString.GETALLTAGSURL)
                .build();

        return client.newCall(request);
    }

    /**
     * Sends only nickname and sex. userInfoBean must be non-null, and so must each getter result,
     * or the form builder throws. userInfoPerCall sends the nine remaining profile fields, and the
     * three-argument userInfoCall sends all eleven in one request in the same order.
     */
    public static Call userInfoInitCall(String mobile, String openid, UserInfoBean userInfoBean) {

        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("nickname", userInfoBean.getNickname())
                .add("sex", userInfoBean.getSex())
                .build();

        Request request = new Request.Builder()
                .url(MyString.UPDATEUSERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    public static Call userInfoPerCall(String mobile, String openid, UserInfoBean userInfoBean) {

        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("s_province", userInfoBean.getS_province())
                .add("height", userInfoBean.getHeight())
                .add("s_city", userInfoBean.getS_city())
                .add("s_county", userInfoBean.getS_county())
                .add("birthday", userInfoBean.getBirthday())
                .add("school", userInfoBean.getSchool())
                .add("wechat", userInfoBean.getWechat())
                .add("school_time", userInfoBean.getSchool_time())
                .add("education", userInfoBean.getEducation())
                .build();

        Request request = new Request.Builder()
                .url(MyString.UPDATEUSERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * This is the union of userInfoInitCall and userInfoPerCall: 2 + 9 = 11 profile fields after
     * mobile and openid, 13 form fields in all, sent to the same update URL.
     */
    public static Call userInfoCall(String mobile, String openid, UserInfoBean userInfoBean) {

        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("nickname", userInfoBean.getNickname())
                .add("sex", userInfoBean.getSex())
                .add("s_province", userInfoBean.getS_province())
                .add("height", userInfoBean.getHeight())
                .add("s_city", userInfoBean.getS_city())
                .add("s_county", userInfoBean.getS_county())
                .add("birthday", userInfoBean.getBirthday())
                .add("school", userInfoBean.getSchool())
                .add("wechat", userInfoBean.getWechat())
                .add("school_time", userInfoBean.getSchool_time())
                .add("education", userInfoBean.getEducation())
                .build();

        Request request = new Request.Builder()
                .url(MyString.UPDATEUSERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Sends the caller's value under the key value4 to the shared update endpoint.
     */
    public static Call elseSayCall(String mobile, String openid, String value) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("value4", value)
                .build();

        Request request = new Request.Builder()
                .url(MyString.UPDATEUSERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Sends five more bean values under their own keys: same, age, region, want_height and
     * want_education.
     */
    public static Call loveSetCall(String mobile, String openid, UserInfoBean userInfoBean) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("same", userInfoBean.getSame())
                .add("age", userInfoBean.getAge())
                .add("region", userInfoBean.getRegion())
                .add("want_height", userInfoBean.getWant_height())
                .add("want_education", userInfoBean.getWant_education())
                .build();

        Request request = new Request.Builder()
                .url(MyString.UPDATEUSERINFO)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }
    /**
     * Posts the identity pair to USERSTATUSURL; whoever runs the Call handles the reply.
     */
    public static Call statusCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.USERSTATUSURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * Adds the caller's code string as a third field for LOGINURL.
     */
    public static Call loginCall(String mobile, String openid, String code) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .add("code", code)
                .build();

        Request request = new Request.Builder()
                .url(MyString.LOGINURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * The only factory keyed on phone rather than mobile, and it sends no openid; it posts to
     * TEXTNUMURL.
     */
    public static Call getTextNum(String phone) {
        RequestBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .build();

        Request request = new Request.Builder()
                .url(MyString.TEXTNUMURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }

    /**
     * This two-argument overload posts to USERINFOURL, while the three-argument userInfoCall above
     * posts to UPDATEUSERINFO. The argument count alone picks the endpoint, so check which
     * overload a caller binds to before changing either.
     */
    public static Call userInfoCall(String mobile, String openid) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(MyString.USERINFOURL)
                .post(requestBody)
                .build();

        return client.newCall(request);
    }
}
