/*
 * Holds the constants that the network layer and its callers share: the server endpoint URLs that
 * OkHttpRequest posts to, app identifier strings, and integer codes. The codes 0x01 through 0x15
 * are consecutive and distinct. The three larger values 200, 404 and 400 sit above that range, so
 * no two int constants in the class share a value.
 */
package com.pelraro.utils;

public class MyString {

    public static final String QIQIURL = "http://www.app-server.example//Public//Uploads//photo//8028c11c586d540334b66742bc2204e9.jpg";

    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

    public static final String HWAPP_ID = "YOUR_HUAWEI_APP_ID";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String USERSTATUSURL = "http://app-server.example/index.php/Admin/Port/Check";

    public static final String TEXTNUMURL = "http://app-server.example/index.php/Admin/Port/mode";

    public static final String LOGINURL = "http://app-server.example/index.php/Admin/Port/user_login";

    public static final String SIGNINURL = "http://app-server.example/index.php/Admin/Port/login_group";

    /**
     * Unlike the Port endpoints, this is a page path ending in .html, and it contains the literal
     * segment userID.
     */
    public static final String WXURL = "http://app-server.example/index.php/Home/Task/share/id/userID.html";

    public static final String USERINFOURL= "http://app-server.example/index.php/Admin/Port/port";

    /**
     * Eight builders in OkHttpRequest post here: the image, tag1, tag2, value4, preference and
     * three profile calls. They differ only in the form fields they send, so changing this URL
     * moves all of them at once.
     */
    public static final String UPDATEUSERINFO = "http://www.app-server.example/index.php/Admin/Port/add";

    public static final String GETGRONAME = "http://app-server.example/index.php/Admin/Port/array_title";

    public static final String ENTERGROUPURL= "http://app-server.example/index.php/Admin/Port/group_array";

    public static final String INTITLEURL = "http://www.app-server.example/index.php/Admin/Port/nominat";

    public static final String GETCPINFOURL = "http://www.app-server.example/index.php/Admin/Port/match";

    /**
     * Both getTaskCall overloads post here. The three-argument one adds a day field and the
     * two-argument one leaves it out.
     */
    public static final String GETTASKURL = "http://app-server.example/index.php/Admin/Port/login_task";

    public static final String POSTTASKIMGURL = "http://app-server.example/index.php/Admin/Port/task_photo";

    public static final String SIGNUPURL = "http://www.app-server.example/index.php/Admin/Port/revamp";

    public static final String GETALLTAGSURL = "http://app-server.example/index.php/Admin/Port/Tag";

    public static final String POSTREGIDURL = "http://app-server.example/index.php/Admin/Port/and_user_id";

    public static final String GETFRIENDLIST = "http://app-server.example/index.php/Xios/Friend/friend";

    public static final String ADDFRIENDURL = "http://app-server.example/index.php/Xios/Friend/Friend_add";

    public static final String GETOTHERINFO = "http://app-server.example/index.php/Xios/Find/user_find";

    /**
     * Codes run 0x01 to 0x15 (1 to 21) in declaration order, and each value is used once. A new
     * code needs 0x16 or above and must avoid 200, 400 and 404.
     */
    public static final int GETUSERSTATUSWHAT = 0x01;

    public static final int REMAINTIMEWHAT = 0x02;

    public static final int USERINFOWHAT = 0x03;

    public static final int PERCENTWHAT = 0x04;

    public static final int TAGSISOKWHAT = 0x05;

    public static final int SIGNUPSUCCESS = 0x06;

    public static final int GETCPINFOSUCCESS = 0x07;

    public static final int SIGNINSUCCESS = 0x08;

    public static final int SIGNINFAILED = 0x09;

    public static final int INTITLESUCCESS = 0x0a;

    public static final int INTITLEFAILED = 0x0b;

    public static final int ENTERGROUPWHAT = 0x0c;

    public static final int GETGRONAMESUC = 0x0d;

    public static final int GETTASKSUCCESS = 0x0e;

    public static final int REMAINNOTIME = 0x0f;

    public static final int POSTTASKSUC = 0x10;

    public static final int NOTASK = 0x11;

    public static final int ADDFRIENDSUC = 0x12;

    public static final int GETMSGSUC = 0x13;

    public static final int FRIENDLISTYES = 0x14;

    public static final int GETOTHERINFOSUC = 0x15;

    /**
     * These two equal the HTTP status numbers for OK and Not Found, and lie outside the 1 to 21
     * range of the codes above.
     */
    public static final int POSTSUCCESS = 200;
    public static final int POSTFAILED = 404;

    /**
     * 400, the HTTP Bad Request number, is also outside 1 to 21 and differs from 200 and 404.
     */
    public static final int NETWORKERRORWHAT = 400;

}
