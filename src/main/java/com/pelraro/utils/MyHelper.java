/*
 * Static helpers shared across the app: bitmap encoding, a connectivity check that shows a toast,
 * two sized dialog builders, date, age and zodiac formatting, SharedPreferences accessors, and
 * countdown formatting. The preference methods pair up by file and key, so a getter returns what
 * its matching putter last committed, or "" or 0 when nothing is stored. The countdown methods all
 * take Unix seconds and return "" once the end time is reached. The hour, minute and second
 * variants each read the clock themselves, while getRemainTime derives all three parts from one
 * reading.
 */
package com.pelraro.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelraro.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyHelper {
    /**
     * 获取压缩后的bitmap的数据
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the output depends only on the
        // bitmap.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress, once the pixels are already in output; with
        // needRecycle true the caller must not draw bmp again.
        if(needRecycle)
            bmp.recycle();
        byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }

    //将bitmap 转换成base64格式
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap returns null rather than an empty string.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
                // close.
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts a line break after every 76 characters of encoded text.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Flushing and closing the same stream a second time is harmless.
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 检测网络状态
     */
    public static Boolean netCheck(Context context) {
        Boolean netCheck;
        // Showing the toast needs a thread with a Looper, so call this from the UI thread.
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices that have no such network type, which counts as
        // not connected. A toast is shown whenever neither network is up.
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean mobile = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        // A network that is connected or still connecting counts as online, and one such network
        // is enough.
        if (mobile | wifi) {
            netCheck = true;
        } else {
            Toast.makeText(context,"网络没连接呢，亲::>_<::",Toast.LENGTH_LONG).show();
            netCheck = false;
        }
        return netCheck;
    }

    /**
     * 设置Dialog的宽高大小
     */
    public static Dialog createDialog(Context context, LinearLayout rootView) {
        //参数分别是：上下文、DIalog的style样式
        Dialog dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(rootView); //这句代码将LinearLayout类的对象添加到Dialog的Window里
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // x and y shift the window from its gravity position; y is -20 pixels in both dialog
        // builders.
        layoutParams.x = 0;
        layoutParams.y = -20;
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080-pixel-wide screen the width is (int)(1080 * 0.9) = 972.
        layoutParams.width =  (int) (windowWidth * 0.9);// 设置布局宽度为手机屏幕宽度的90%
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's unconstrained
        // height, not one measured against the 90% width.
        rootView.measure(0, 0);
        int contentHeight = rootView.getMeasuredHeight(); // 获得内容View的测量高度
        layoutParams.height = contentHeight; // 设置布局高度为内容View的高度
        layoutParams.alpha = 9f;
        window.setAttributes(layoutParams);
        // 点击Dialog以外不关闭
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Sized the same way as createDialog, but this dialog sits at the bottom, uses the dialogstyle
     * animation and closes on a tap outside.
     */
    public static Dialog createMyDialog(Context context, LinearLayout rootView) {
        //参数分别是：上下文、DIalog的style样式
        Dialog dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(rootView); //这句代码将LinearLayout类的对象添加到Dialog的Window里
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -20;
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.width =  (int) (windowWidth * 0.9);// 设置布局宽度为手机屏幕宽度的90%
        rootView.measure(0, 0);
        int contentHeight = rootView.getMeasuredHeight(); // 获得内容View的测量高度
        layoutParams.height = contentHeight; // 设置布局高度为内容View的高度
        layoutParams.alpha = 9f;
        window.setAttributes(layoutParams);
        // 点击Dialog以外可关闭
        dialog.setCanceledOnTouchOutside(true);


        return dialog;
    }

    /**
     * 将date类型的时间数据转换成指定格式的字符串  格式：yyyy-MM-dd
     */
    public static String translateBirthday(Date dateTime) {
        // A new formatter is made on each call and uses the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(dateTime);
    }

    /**
     * msgDate is in milliseconds, unlike the seconds taken by translateDate. Only hour and minute
     * are shown, never the day, and the Calendar round trip returns the same instant it was given.
     */
    public static String traMsgDate(Long msgDate) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(msgDate);
        calendar.setTime(date);
        Date  newDate =calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(newDate);
    }

    /**
     * 将日期秒数转解析成时间
     */
    public static String translateDate(String s) {
        // The input is in seconds and is multiplied by 1000 to get milliseconds; HH is the 24-hour clock.
        long time = Long.parseLong(s)*1000;
        Date date = new Date(time);
        // The pattern ends in a space, which is part of the returned text. In a UTC+8 zone,
        // "86400" becomes 86400000 ms and gives "01月02日 08:00 ".
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm ");
        return format.format(date);
    }

    /**
     * Both inputs are Unix seconds, and a non-numeric string throws NumberFormatException. In a
     * UTC zone, "0" and "86400" give the epoch day and the day after it, joined by "~".
     */
    public static String getActivityTime(String begin_time,String end_time) {
        long startTime = Long.parseLong(begin_time)*1000;
        long endTime = Long.parseLong(end_time)*1000;
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(startDate)  + "~" + format.format(endDate);
    }

    /**
     * 解析得到年龄
     */
    public static String getAge(String birthday) {
        String ageText = "";
        try {
           Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            // The years are subtracted, less one while this year's birthday is still to come.
            // An unparseable date gives "".
            int birthYear = date.getYear();
            Date today = new Date(System.currentTimeMillis());
            int thisYear = today.getYear();
            int age = (thisYear-birthYear);
            if (today.getMonth() < date.getMonth() || (today.getMonth() == date.getMonth() && today.getDate() < date.getDate()))
                age--;
            ageText = String.valueOf(age);
            return ageText;
        } catch (ParseException e) {
            e.printStackTrace();
            return ageText;
        }
    }

    /**
     * 得到星座
     */
    public static String getZodiac(String birthday) {
        String  resultStr= "";
        // Thirteen names with Capricorn at both ends: index 0 covers early January and index 12
        // covers late December.
        String[] zodiaArr = new String[]{"摩羯座", "水瓶座","双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // splitDate[m-1] is the first day in month m that belongs to the next sign; earlier days
        // keep the sign of the month before.
        int[] splitDate=new int[]{20,19,21,21,21,22,23,23,23,23,22,22} ;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            int month = date.getMonth()+1 ;
            int day = date.getDate();
            // Month 1 day 10: 10 < 20, so index 0, Capricorn. Month 1 day 25: index 1, Aquarius.
            // Month 12 day 25: 25 >= 22, so index 12, Capricorn.
            int index = month;
            if(day< splitDate[month-1]){
                index =month-1 ;
            }
            resultStr=  zodiaArr[index] ;
            return resultStr;
        } catch (ParseException e) {
            e.printStackTrace();
            return resultStr;
        }
    }

    /**
     * 覆盖掉本地保存的registerid
     */
    public static void putRegID(Context context, String registerID) {
        // "" is both the default and the cleared value, so callers read an empty ID as none
        // stored; commit writes synchronously before returning.
        SharedPreferences preferences = context.getSharedPreferences("registerID",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("regID",registerID);
        editor.commit();
    }

    /**
     * 拿到本地储存的的registerID
     */
    public static String getRegID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("registerID",Context.MODE_PRIVATE);
        return preferences.getString("regID", "");
    }

    /**
     *  得到未读数据
     */
    public static int getUnreadNum(Context context) {
        // The file name "nuReadNum" must match putUnreadNum exactly; 0 means nothing is stored.
        SharedPreferences preferences = context.getSharedPreferences("nuReadNum",Context.MODE_PRIVATE);
        return preferences.getInt("num", 0);
    }

    /**
     * 存储未读数据
     */
    public static void putUnreadNum(Context context,int unreadNum) {
        SharedPreferences preferences = context.getSharedPreferences("nuReadNum",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  preferences.edit();
        editor.putInt("num",unreadNum);
        editor.commit();
    }

    /**
     * 获取本地电话号码
     */
    public static String getMyPhone(Context context) {
        // Reads the same file and key as getPhoneFromShared, and returns "" when no phone is
        // saved.
        SharedPreferences preferences = context.getSharedPreferences("phoneNum",Context.MODE_PRIVATE);
        return preferences.getString("phone","");
    }

    /**
     * 存储本地电话号码
     */
    public static void putMyPhone(Context context,String userNum) {
        SharedPreferences preferences = context.getSharedPreferences("phoneNum",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  preferences.edit();
        editor.putString("phone",userNum);
        editor.commit();
    }


    /**
     * 存储自己的昵称和头像地址
     */
    public static void putMyMsg(Context context, String nickName, String imgUrl) {
        // The own and other profiles share the ECInitMsg file under separate keys, so saving one
        // leaves the other intact.
        SharedPreferences preferences = context.getSharedPreferences("ECInitMsg",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  preferences.edit();
        editor.putString("myNickName",nickName);
        editor.putString("myImgUrl",imgUrl);
        editor.commit();
    }

    public static String getMyNickName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ECInitMsg",Context.MODE_PRIVATE);
        return preferences.getString("myNickName","");
    }
    public static String getMyImgUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ECInitMsg",Context.MODE_PRIVATE);
        return preferences.getString("myImgUrl","");
    }


    /**
     * 存储他人的昵称和头像地址
     */
    public static void putOtherMsg(Context context,String nickName, String imgUrl) {
        // Only one other profile is kept: each call overwrites the last one, and MyApplication
        // shows it for every chat partner.
        SharedPreferences preferences = context.getSharedPreferences("ECInitMsg",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  preferences.edit();
        editor.putString("otherName",nickName);
        editor.putString("otherUrl",imgUrl);
        editor.commit();
    }

    public static String getOtherName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ECInitMsg",Context.MODE_PRIVATE);
        return preferences.getString("otherName","");
    }
    public static String getOtherUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ECInitMsg",Context.MODE_PRIVATE);
        return preferences.getString("otherUrl","");
    }

    /**
     * 获取存储的电话号码
     */
    public static String getPhoneFromShared(Context context) {
        // MyApplication checks this value for "" to decide whether to post or to clear the push
        // registration ID.
        SharedPreferences sharedPreferences = context.getSharedPreferences("phoneNum",Context.MODE_PRIVATE);
        return sharedPreferences.getString("phone","");
    }

    /**
     * 取剩余时长，stamp1是订单创建时间戳，stamp2是套餐购买服务时长
     */
    public static String getRemainHour(String stamp1,int stamp2) {
        // stamp1 is the start in Unix seconds and stamp2 is a number of days. stamp2*24*60*60 is
        // computed in int, so stamp2 must be at most 24855 to fit. The result is the whole
        // remaining hours, not capped at 24, zero-padded below 10; a non-numeric stamp1 throws
        // NumberFormatException.
        Long currentTime = System.currentTimeMillis()/1000;
        Long endTime = Long.valueOf(stamp1)+Long.valueOf(stamp2*24*60*60);
        Long countTime = endTime - currentTime;
        // An end time reached in the current second already counts as over and returns "".
        if (countTime<=0){
            return "";
        }else {
            Long countHour = countTime/3600;
            String hourStr = "";
            hourStr+=countHour;
            if (countHour<10){
                hourStr = "0"+hourStr;
            }
            return hourStr;
        }
    }

    /**
     * zoneFollow is the absolute end time in Unix seconds, with no start or duration added.
     */
    public static String getRemainHour(String zoneFollow) {
        Long currentTime = System.currentTimeMillis()/1000;
        Long endTime =   Long.valueOf(zoneFollow);
        Long countTime = endTime-currentTime;
        if (countTime<=0){
            //倒计时结束
            return "";
        }else {
            Long countHour = countTime/3600;
            String hourStr = "";
            hourStr+=countHour;
            if (countHour<10){
                hourStr = "0"+hourStr;
            }
            return hourStr;
        }

    }

    /**
     * 取剩余时长，stamp1是订单创建时间戳，stamp2是套餐购买服务时长
     */
    public static String getRemainMin(String stamp1,int stamp2) {

        Long currentTime = System.currentTimeMillis()/1000;
        Long endTime = Long.valueOf(stamp1)+Long.valueOf(stamp2*24*60*60);
        Long countTime = endTime - currentTime;
        if (countTime<=0){
            return "";
        }else {
            // Minutes are what is left after whole hours: 90061 s gives 25 h and (90061 - 90000) /
            // 60 = 1, returned as "01".
            Long countHour = countTime/3600;
            Long countMinute = (countTime - countHour*60*60)/60;
            String minStr = "";
            minStr+=countMinute;
            if (countMinute<10){
                minStr = "0"+minStr;
            }
            return minStr;
        }
    }

    public static String getRemainMin(String zoneFollow) {
        Long currentTime = System.currentTimeMillis()/1000;
        Long endTime =   Long.valueOf(zoneFollow);
        Long countTime = endTime-currentTime;
        if (countTime<=0){
            //倒计时结束
            return "";
        }else {
            Long countHour = countTime/3600;
            Long countMinute = (countTime - countHour*60*60)/60;
            String minStr = "";
            minStr+=countMinute;
            if (countMinute<10){
                minStr = "0"+minStr;
            }
            return minStr;
        }

    }

    /**
     * 取剩余时长，stamp1是订单创建时间戳，stamp2是套餐购买服务时长
     */
    public static String getRemainSec(String stamp1,int stamp2) {
        // Seconds are the remainder after hours and minutes: 90061 s leaves 90061 - 90000 - 60 =
        // 1, shown as "01".
        Long currentTime = System.currentTimeMillis()/1000;
        Long endTime = Long.valueOf(stamp1)+Long.valueOf(stamp2*24*60*60);
        Long countTime = endTime - currentTime;
        if (countTime<=0){
            return "";
        }else {
            Long countHour = countTime/3600;
            Long countMinute = (countTime - countHour*60*60)/60;
            Long countSecond = countTime - countHour*60*60-countMinute*60;

            String secondStr = "";
            secondStr+=countSecond;
            if (countSecond<10){
                secondStr = "0"+secondStr;
            }
            return secondStr;
        }
    }

    public static String getRemainSec(String zoneFollow) {
        Long currentTime = System.currentTimeMillis()/1000;
        Long endTime = Long.valueOf(zoneFollow);
        Long countTime = endTime - currentTime;
        if (countTime<=0){
            return "";
        }else {
            Long countHour = countTime/3600;
            Long countMinute = (countTime - countHour*60*60)/60;
            Long countSecond = countTime - countHour*60*60-countMinute*60;

            String secondStr = "";
            secondStr+=countSecond;
            if (countSecond<10){
                secondStr = "0"+secondStr;
            }
            return secondStr;
        }
    }
    /**
     * 取剩余时长，stamp1是订单创建时间戳，stamp2是套餐购买服务时长
     */
    public static String getRemainTime(String stamp1,int stamp2) {
        // All three parts come from one clock reading, so they agree with each other: 90061 s left
        // gives "25:01:01".
        Long currentTime = System.currentTimeMillis()/1000;
        Long endTime = Long.valueOf(stamp1)+Long.valueOf(stamp2*24*60*60);
        Long countTime = endTime - currentTime;
        if (countTime<=0){
            return "";
        }else {
            Long countHour = countTime/3600;
            Long countMinute = (countTime - countHour*60*60)/60;
            Long countSecond = countTime - countHour*60*60-countMinute*60;
            String secondStr = "";
            secondStr+=countSecond;
            String minStr = "";
            minStr+=countMinute;
            String hourStr = "";
            hourStr+=countHour;
            // Only values below 10 are padded, so 100 or more hours print as three digits.
            if (countHour<10){
                hourStr = "0"+hourStr;
            }
            if (countMinute<10){
                minStr = "0"+minStr;
            }
            if (countSecond<10){
                secondStr = "0"+secondStr;
            }
            return hourStr+":"+minStr+":"+secondStr;
        }
    }

    /**
     * Same as the two-argument form, but zoneFollow is taken directly as the end time in Unix
     * seconds.
     */
    public static String getRemainTime(String zoneFollow) {
        Long currentTime = System.currentTimeMillis()/1000;
        Long endTime = Long.valueOf(zoneFollow) ;
        Long countTime = endTime - currentTime;
        if (countTime<=0){
            return "";
        }else {
            Long countHour = countTime/3600;
            Long countMinute = (countTime - countHour*60*60)/60;
            Long countSecond = countTime - countHour*60*60-countMinute*60;
            String secondStr = "";
            secondStr+=countSecond;
            String minStr = "";
            minStr+=countMinute;
            String hourStr = "";
            hourStr+=countHour;
            if (countHour<10){
                hourStr = "0"+hourStr;
            }
            if (countMinute<10){
                minStr = "0"+minStr;
            }
            if (countSecond<10){
                secondStr = "0"+secondStr;
            }
            return hourStr+":"+minStr+":"+secondStr;
        }
    }
}
