/*
 * Robolectric tests check how screens react when the server refuses a request or answers with
 * nothing. Each test looks at which toast or log line appears, whether the screen stays open, and
 * whether the server record is unchanged afterwards. The refusal tests use the normal test server
 * through Host and read back status with Admin/Port/Check or the user with Admin/Port/port.
 * emptyRepliesShowServerError instead starts a local HTTP server and points the JVM's HTTP proxy
 * port at it for the rest of that test. That server answers every path with an empty body, except
 * /Check, which gets type 8.
 */
package com.pelraro;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;


import com.google.gson.Gson;
import com.pelraro.activity.FriendListActivity;
import com.pelraro.activity.IntitleActivity;
import com.pelraro.activity.LoveSetActivity;
import com.pelraro.activity.MainActivity;
import com.pelraro.activity.MateSuccessActivity;
import com.pelraro.activity.NoSignActivity;
import com.pelraro.activity.PerMsgActivity;
import com.pelraro.activity.PromiseActivity;
import com.pelraro.activity.SeeMsgActivity;
import com.pelraro.activity.TaskActivity;
import com.pelraro.bean.CPInfoBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.bean.UserStatusBean;
import com.pelraro.utils.MyApplication;
import com.pelraro.utils.MyHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

    private final Gson gson = new Gson();

    @Before
    public void setUp() throws Exception {
        Host.server();
        // Logs are cleared so logged() only finds lines written during this test.
        ShadowLog.clear();
    }

    /** Reply 404 on LoveSetActivity: a refused sign-up (already paired) and a save for an unknown mobile both show 设置失败 and keep the screen. */
    @Test
    public void loveSetShowsRefusals() {
        // The two mobiles are paired first, which makes the sign-up on the love settings screen a
        // refusal.
        Host.pair("13900040301", "13900040302");
        LoveSetActivity paired = loveSet(gson.fromJson(Host.post("Admin/Port/port", "mobile", "13900040301"), UserInfoBean.class));
        paired.findViewById(R.id.loveSet_ok_btn).performClick();
        Host.waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paired.isFinishing());
        // Check still reports type 5 for the first mobile, so the refused request left its status
        // as it was.
        assertTrue(Host.post("Admin/Port/Check", "mobile", "13900040301").contains("\"type\":5"));

        ShadowToast.reset();
        // The bean holds only a mobile the server has never seen, so saving it must fail.
        LoveSetActivity unknown = loveSet(gson.fromJson("{\"mobile\":\"13900040309\"}", UserInfoBean.class));
        unknown.findViewById(R.id.loveSet_ok_btn).performClick();
        Host.waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
        // The unknown mobile still reads as type 404, so the failed save did not create a user.
        assertEquals("{\"type\":404}", Host.post("Admin/Port/port", "mobile", "13900040309"));
    }

    /** Reply 402 on PromiseActivity: signing in again after having signed shows 签到失败，请重新签到, sends no chat message and stays. */
    @Test
    public void promiseInWrongStatusFails() {
        Host.pair("13900040311", "13900040312");
        // login_group is posted before signing in, so the pledge below is a second sign that the
        // server refuses.
        Host.post("Admin/Port/login_group", "mobile", "13900040311");
        Host.signIn("13900040311");
        // PromiseActivity gets the server's own match and user records as its cpInfoBean and
        // myInfo extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromiseActivity.class)
                .putExtra("cpInfoBean", gson.fromJson(Host.post("Admin/Port/match", "mobile", "13900040311"), CPInfoBean.class))
                .putExtra("myInfo", gson.fromJson(Host.post("Admin/Port/port", "mobile", "13900040311"), UserInfoBean.class));
        PromiseActivity screen = Robolectric.buildActivity(PromiseActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.promise_et)).setText("我承诺");
        screen.findViewById(R.id.promise_ok_btn).performClick();

        Host.waitUntil(() -> "签到失败，请重新签到".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // No conversation exists with the partner, so no chat message was sent on the failed sign.
        assertNull(com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation("13900040312"));
        // The status stays type 6 after the refusal.
        assertTrue(Host.post("Admin/Port/Check", "mobile", "13900040311").contains("\"type\":6"));
    }

    /** Reply 404 on MateSuccessActivity: partner info for a mobile the server doesn't know shows 服务器出错 and no partner. */
    @Test
    public void mateSuccessWithoutPartnerShowsServerError() {
        Host.signIn("13900040331");
        // The user is built from JSON holding only mobile and sex, and this mobile was signed in
        // but never seeded on the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MateSuccessActivity.class)
                .putExtra("userInfo", gson.fromJson("{\"mobile\":\"13900040331\",\"sex\":\"1\"}", UserInfoBean.class))
                .putExtra("status", gson.fromJson("{\"type\":5,\"stime\":\"1700000000\",\"etime\":\"1700604800\"}", UserStatusBean.class));
        MateSuccessActivity screen = Robolectric.buildActivity(MateSuccessActivity.class, intent).setup().get();
        Host.waitUntil(() -> "服务器出错".equals(ShadowToast.getTextOfLatestToast()));
        // The partner name view stays empty after the failed lookup.
        assertEquals("", Host.text(screen, R.id.mate_friendName_tv));
    }

    /** Reply 401: the friend list of a user without partners stays empty, and the push id report for an unknown mobile logs 没有找到用户. */
    @Test
    public void unknownOrLonelyUserGetsNothing() {
        Host.user("13900040321", "nickname", "独行", "sex", "1");
        Host.signIn("13900040321");
        FriendListActivity screen = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // Waits for the logged 401 reply before checking, then idles so any UI work it posted has
        // run.
        Host.waitUntil(() -> logged("{\"type\":401}"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.friend_rv);
        // A null adapter means the list was never filled.
        assertNull(list.getAdapter());

        // The stored phone is switched to an unknown mobile and the stored registration id is
        // emptied; the application's onCreate is then run again so its push id report is sent for
        // that mobile.
        MyHelper.putMyPhone(RuntimeEnvironment.getApplication(), "13900040329");
        MyHelper.putRegID(RuntimeEnvironment.getApplication(), "");
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        Host.waitUntil(() -> logged("没有找到用户"));
        // The unknown mobile is still absent on the server after the report.
        assertEquals("{\"type\":404}", Host.post("Admin/Port/port", "mobile", "13900040329"));
    }

    /** Empty replies (status 8 aside) show 服务器出错 on the home, task, PerMsg, SeeMsg, NoSign, friend list, pair name and group name requests, and a failed pledge on PromiseActivity, with no crash. */
    @Test
    public void emptyRepliesShowServerError() throws Exception {
        // Binds to the loopback address on port 0, so the system picks a free port, which is read
        // back from getAddress().
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // Paths ending in /Check get type 8; every other request gets an empty body.
            byte[] body = exchange.getRequestURI().getPath().endsWith("/Check") ? "{\"type\":8}".getBytes() : new byte[0];
            // A length of -1 tells HttpServer there is no body; a positive length sends exactly
            // the body bytes.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        // Requests sent through the JVM HTTP proxy now reach this server.
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        try {
            Host.signIn("13900040331");
            Robolectric.buildActivity(MainActivity.class).setup();
            // MainActivity's failed loads give at least two toasts, and TaskActivity adds one
            // more, for exactly three in all.
            Host.waitUntil(() -> ShadowToast.shownToastCount() >= 2);
            Robolectric.buildActivity(TaskActivity.class).setup();
            Host.waitUntil(() -> ShadowToast.shownToastCount() >= 3);
            assertEquals(3, ShadowToast.shownToastCount());
            assertEquals("服务器出错", ShadowToast.getTextOfLatestToast());
            // From here each screen is checked on its own, with toasts reset between screens so
            // one screen's toast cannot satisfy the next wait.
            ShadowToast.reset();
            UserInfoBean info = gson.fromJson("{\"mobile\":\"13900040331\",\"sex\":\"1\"}", UserInfoBean.class);
            Intent intent = new Intent().putExtra("userInfo", info);
            Robolectric.buildActivity(PerMsgActivity.class, intent).setup();
            Host.waitUntil(() -> "服务器出错".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            Robolectric.buildActivity(SeeMsgActivity.class, intent).setup();
            Host.waitUntil(() -> "服务器出错".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            Robolectric.buildActivity(NoSignActivity.class).setup();
            Host.waitUntil(() -> "服务器出错".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            Robolectric.buildActivity(FriendListActivity.class).setup();
            Host.waitUntil(() -> "服务器出错".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            IntitleActivity title = Robolectric.buildActivity(IntitleActivity.class).setup().get();
            ((EditText) title.findViewById(R.id.inTitle_et)).setText("小窝");
            Host.click(title.findViewById(R.id.inTitle_ok_btn));
            Host.waitUntil(() -> "服务器出错".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            // With status type 7, MateSuccessActivity shows one toast on start; pressing
            // enter_rw_btn must add a second, 服务器出错.
            MateSuccessActivity mate = Robolectric.buildActivity(MateSuccessActivity.class, new Intent().putExtra("userInfo", info)
                    .putExtra("status", gson.fromJson("{\"type\":7,\"stime\":\"1700000000\",\"etime\":\"1700604800\"}", UserStatusBean.class))).setup().get();
            Host.waitUntil(() -> ShadowToast.shownToastCount() == 1);
            Host.click(mate.findViewById(R.id.enter_rw_btn));
            Host.waitUntil(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("服务器出错", ShadowToast.getTextOfLatestToast());
            // An empty CPInfoBean is passed; the failed pledge must show the sign failure toast
            // without a crash.
            PromiseActivity promise = Robolectric.buildActivity(PromiseActivity.class, new Intent()
                    .putExtra("cpInfoBean", new CPInfoBean()).putExtra("myInfo", info)).setup().get();
            ((EditText) promise.findViewById(R.id.promise_et)).setText("我承诺");
            Host.click(promise.findViewById(R.id.promise_ok_btn));
            Host.waitUntil(() -> "签到失败，请重新签到".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            empty.stop(0);
        }
    }

    /**
     * Builds LoveSetActivity with the user under the UserInfo key and signUp set to 0.
     */
    private static LoveSetActivity loveSet(UserInfoBean user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoveSetActivity.class)
                .putExtra("UserInfo", user).putExtra("signUp", 0);
        return Robolectric.buildActivity(LoveSetActivity.class, intent).setup().get();
    }

    private static boolean logged(String text) {
        // Only log lines under the Logger tag are searched, by substring, so a JSON reply or
        // message text inside a longer line still matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
