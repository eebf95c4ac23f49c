/*
 * Robolectric tests of MainActivity, the home screen, and the screens it opens. Each test signs a
 * user in through Host, builds the activity, lets its network work settle and compares the drawer,
 * the status card and the message list with server and chat state. Several tests reach into
 * MainActivity and OkHttpRequest by reflection (countdownThread, handler, userStatus, client) to
 * watch the countdown thread, feed a status directly or tell when every HTTP call is done. Holding
 * the server's lock around an action and a destroy makes replies arrive after the screen is gone,
 * which the leaving tests rely on.
 */
package com.pelraro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelraro.activity.LoginActivity;
import com.pelraro.activity.MainActivity;
import com.pelraro.activity.NoticeActivity;
import com.pelraro.bean.UserStatusBean;
import com.pelraro.db.JPushMsg;
import com.pelraro.myview.MessageDialog;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.OkHttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import appserver.AppServer;
import okhttp3.OkHttpClient;

import static com.pelraro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: drawer header, status card, exit, notices and the message list. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Avatar url attached to every message that send() creates, as both the sender and the
     * receiver image.
     */
    private static final String QIQI_URL = "http://www.app-server.example/Public/Uploads/photo/8028c11c586d540334b66742bc2204e9.jpg";

    /**
     * Kept so a test can hold its lock while leaving the screen.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** The drawer shows nickname and CP号 from the server, the card follows a sign-up after refresh, exit logs out. */
    @Test
    public void homeShowsServerProfileStatusAndLogsOut() {
        String phone = "13900011001";
        Host.user(phone, "nickname", "阿花", "sex", "1");
        // mainOf signs in and waits for all requests, so the drawer and the card can be read right
        // away.
        MainActivity main = mainOf(phone);
        assertEquals("阿花", text(main, R.id.nav_username));
        assertEquals("CP号：" + profile(phone).get("id"), text(main, R.id.cp_num));
        assertEquals("sign:报名参加7天CP", shown(main));

        // After revamp, the card changes only on a refresh. It must switch to the countdown part,
        // whose timer reads hh:mm:ss.
        Host.post("Admin/Port/revamp", "mobile", phone);
        click(main.findViewById(R.id.refresh_btn));
        settleNet();
        assertEquals("djs:距离匹配结果公布", shown(main));
        Host.waitUntil(() -> text(main, R.id.index_time_tv).matches("\\d\\d:\\d\\d:\\d\\d"));

        // Exit shows a MessageDialog. Its positive button must close it, clear the saved phone,
        // sign out of the chat client, start LoginActivity and finish MainActivity.
        click(main.findViewById(R.id.exit_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.dialog_content_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", MyHelper.getMyPhone(RuntimeEnvironment.getApplication()));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A push shows on the 七七 row with an unread count; NoticeActivity lists it and marks it read. */
    @Test
    public void pushShowsOnQiqiRowAndNoticeScreenMarksItRead() {
        String phone = "13900011002";
        Host.user(phone, "nickname", "阿明", "sex", "2");
        Host.signIn(phone);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settleNet();
        // Row 0 is the fixed 七七 row. row() joins name, text and badge, and the badge part is empty
        // while the badge is hidden.
        assertEquals("七七|Hi~欢迎来到7天CP|", row(main, 0));

        // Broadcasts the notification-received action with a title and an alert. After idling, row
        // 0 must show that notice with an unread count of 1.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "活动通知")
                .putExtra(JPushInterface.EXTRA_ALERT, "今晚八点公布匹配结果"));
        settle();
        assertEquals("活动通知|今晚八点公布匹配结果|1", row(main, 0));

        click(rowView(main, 0));
        NoticeActivity notice = Host.next(main, NoticeActivity.class);
        RecyclerView list = notice.findViewById(R.id.noticeRl);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.getLayoutManager().findViewByPosition(0);
        assertEquals("活动通知", ((TextView) item.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("今晚八点公布匹配结果", ((TextView) item.findViewById(R.id.contentTv)).getText().toString());
        // Opening NoticeActivity must leave no JPushMsg row with isread 0 in the local database.
        assertEquals(0, DataSupport.where("isread = ?", "0").count(JPushMsg.class));

        // A fresh MainActivity, built after the old one is destroyed, must show the stored notice
        // again, now without a badge.
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        settleNet();
        assertEquals("活动通知|今晚八点公布匹配结果|", row(again, 0));
    }

    /** Each server status maps to its card text, visible part and click target (3 and 4 fed as the handler gets them). */
    @Test
    public void statusCardFollowsEveryStatus() throws Exception {
        String a = "13900011006";
        String b = "13900011007";
        Host.user(a, "nickname", "甲", "sex", "1", "same", "男");
        Host.user(b, "nickname", "乙", "sex", "2", "same", "女");
        // Each step changes server state and opens a new home screen. card() pairs the visible
        // text with the activity a tap on djs_rl starts, through sign-up, waiting, matched, one
        // signed in, both signed in and named.
        assertEquals("sign:报名参加7天CP>SignUpIntroduceActivity", card(mainOf(a)));
        Host.post("Admin/Port/revamp", "mobile", a);
        MainActivity waiting = mainOf(a);
        assertEquals("djs:距离匹配结果公布>SignUpSuccessActivity", card(waiting));
        Host.post("Admin/Port/revamp", "mobile", b);
        Host.post("Admin/Port/Check", "mobile", b);
        assertEquals("sign:匹配成功，快去签到吧>MateSuccessActivity", card(mainOf(a)));
        Host.post("Admin/Port/login_group", "mobile", a);
        assertEquals("sign:你已签到，等待CP签到>MateSuccessActivity", card(mainOf(a)));
        Host.post("Admin/Port/login_group", "mobile", b);
        assertEquals("sign:双方已签到，进入任务>MateSuccessActivity", card(mainOf(a)));
        Host.post("Admin/Port/nominat", "mobile", a, "title", "甲乙13900011006");
        MainActivity task = mainOf(a);
        // With the pair named, the card shows 第1天 and a countdown whose hour part may be more than
        // two digits.
        Host.waitUntil(() -> text(task, R.id.djs_tv).equals("第1天"));
        assertTrue(text(task, R.id.index_time_tv).matches("\\d+:\\d\\d:\\d\\d"));
        assertEquals("djs:第1天>MateSuccessActivity", card(task));

        // Statuses 4 and 3 are not reached through server calls here. feedStatus writes them into
        // userStatus and posts message 1 to the handler; 3 goes to the waiting screen.
        feedStatus(task, 4);
        assertEquals("sign:本期未匹配成功，点击重新报名>SignUpIntroduceActivity", card(task));
        feedStatus(waiting, 3);
        assertEquals("sign:报名参加7天CP>SignUpIntroduceActivity", card(waiting));
    }

    /** a's home screen counting to the publish time, with a and b (who want each other) signed up and b's check run. */
    private static MainActivity countingPair(String a, String nameA, String b, String nameB) {
        // Both users name the other's sex in same. a signs up first so a's home screen starts the
        // hh:mm:ss countdown; then b signs up and Check runs for b.
        Host.user(a, "nickname", nameA, "sex", "1", "same", "男");
        Host.user(b, "nickname", nameB, "sex", "2", "same", "女");
        Host.post("Admin/Port/revamp", "mobile", a);
        MainActivity main = mainOf(a);
        Host.waitUntil(() -> text(main, R.id.index_time_tv).matches("\\d\\d:\\d\\d:\\d\\d"));
        Host.post("Admin/Port/revamp", "mobile", b);
        Host.post("Admin/Port/Check", "mobile", b);
        return main;
    }

    /** The same home screen counts again at status 8 after its status-1 countdown has ended. */
    @Test
    public void countdownRestartsOnTheSameScreen() throws Exception {
        String a = "13900011008";
        String b = "13900011009";
        MainActivity main = countingPair(a, "丙", b, "丁");
        // The refresh brings the matched status, which must end the countdown thread.
        click(main.findViewById(R.id.refresh_btn));
        settleNet();
        Host.waitUntil(() -> !((Thread) get(main, "countdownThread")).isAlive());
        Host.post("Admin/Port/login_group", "mobile", a);
        Host.post("Admin/Port/login_group", "mobile", b);
        // Signing both in and naming the pair gives status 8. A second refresh on the same screen
        // must start a new task countdown showing 第1天.
        Host.post("Admin/Port/nominat", "mobile", a, "title", "丙丁13900011008");
        click(main.findViewById(R.id.refresh_btn));
        settleNet();
        Host.waitUntil(() -> text(main, R.id.djs_tv).equals("第1天") && text(main, R.id.index_time_tv).matches("\\d+:\\d\\d:\\d\\d"));
    }

    /** Started offline, a refresh still loads the card; leaving stops the countdown, and replies that come after leaving change nothing. */
    @Test
    public void offlineStartRefreshesAndLeavingStopsCountdown() {
        String phone = "13900011010";
        Host.user(phone, "nickname", "戊", "sex", "1", "headimgurl", "AAAA");
        Host.post("Admin/Port/revamp", "mobile", phone);
        Host.signIn(phone);
        // Both networks are marked disconnected only while the activity is built and are then
        // restored, so the start runs offline and the refresh runs online.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo[] networks = {manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI), manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)};
        NetworkInfo.State[] states = {networks[0].getState(), networks[1].getState()};
        for (NetworkInfo network : networks) shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        for (int i = 0; i < 2; i++) shadowOf(networks[i]).setConnectionStatus(states[i]);
        click(main.findViewById(R.id.refresh_btn));
        settleNet();
        assertEquals("戊", text(main, R.id.nav_username));
        Host.waitUntil(() -> text(main, R.id.index_time_tv).matches("\\d\\d:\\d\\d:\\d\\d"));

        // Keeps the loaded screen's countdown thread so it can be checked after destroy.
        Thread countdown = (Thread) get(main, "countdownThread");
        synchronized (server) { // the server answers under this lock, so the replies come after leaving
            main.findViewById(R.id.refresh_btn).performClick();
            controller.pause().stop().destroy();
        }
        // After destroy, the replies get through. The old thread must end, and whatever
        // countdownThread holds afterwards must not be alive either.
        settleNet();
        Host.waitUntil(() -> !countdown.isAlive());
        assertFalse(((Thread) get(main, "countdownThread")).isAlive());
    }

    /** A refresh whose status 8 arrives before its task ends the status-1 countdown without an error, and the task countdown follows. */
    @Test
    public void statusEightBeforeItsTaskEndsCountdownCleanly() throws Exception {
        String a = "13900011011";
        String b = "13900011012";
        MainActivity main = countingPair(a, "己", b, "庚");
        Host.post("Admin/Port/login_group", "mobile", a);
        Host.post("Admin/Port/login_group", "mobile", b);
        Host.post("Admin/Port/nominat", "mobile", a, "title", "己庚13900011011");
        Thread countdown = (Thread) get(main, "countdownThread");
        Throwable[] thrown = new Throwable[1];
        // The handler records any exception the countdown thread throws while it stops.
        countdown.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        // The looper stays still: the status reply is stored but the task is not asked for yet.
        main.findViewById(R.id.refresh_btn).performClick();
        // Joins for at most 5 seconds. The status-8 reply alone must end the countdown with
        // nothing recorded, before the looper runs the task request.
        countdown.join(5000);
        assertFalse(countdown.isAlive());
        assertNull(thrown[0]);
        // Idling now lets the task request and its reply through, and the task countdown must
        // appear.
        settleNet();
        Host.waitUntil(() -> text(main, R.id.djs_tv).equals("第1天") && text(main, R.id.index_time_tv).matches("\\d+:\\d\\d:\\d\\d"));
    }

    /** Conversations list newest first under the fixed 七七 row, and a new message moves its sender up. */
    @Test
    public void messageListOrdersConversationsNewestFirstUnderQiqi() throws Exception {
        String me = "13900011003";
        String zhao = "13900011004";
        String qian = "13900011005";
        Host.user(me, "nickname", "我", "sex", "1");
        send(zhao, "赵一", me, "你好呀");
        // The 5 ms sleeps give the messages distinct times, so the newer conversation sorts above
        // the older one.
        Thread.sleep(5);
        send(qian, "钱二", me, "在吗");
        MainActivity main = mainOf(me);
        assertEquals("七七|Hi~欢迎来到7天CP|", row(main, 0));
        assertEquals("钱二|在吗|1", row(main, 1));
        assertEquals("赵一|你好呀|1", row(main, 2));

        Thread.sleep(5);
        send(zhao, "赵一", me, "晚上见");
        // send() leaves the sender signed in, so me is signed in again. Settling lets the open
        // screen take the new message, moving 赵一 above 钱二 with 2 unread, still in three rows.
        Host.signIn(me);
        settle();
        assertEquals("七七|Hi~欢迎来到7天CP|", row(main, 0));
        assertEquals("赵一|晚上见|2", row(main, 1));
        assertEquals("钱二|在吗|1", row(main, 2));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.index_rv)).getAdapter().getItemCount());
    }

    /** Scrolling a long list rebinds chat rows; a chat row reused as the 七七 row opens the notices from its icon. */
    @Test
    public void scrolledListRebindsRowsAndQiqiIconOpensNotices() {
        String me = "13900011010";
        Host.user(me, "nickname", "我", "sex", "1");
        // Twelve senders, 11 to 22, make the list longer than the 200-pixel viewport, so scrolling
        // recycles rows. Scrolling down and back binds position 0 onto a reused chat row.
        for (int i = 11; i < 23; i++) send("139000110" + i, "友" + i, me, "在吗");
        MainActivity main = mainOf(me);
        RecyclerView list = main.findViewById(R.id.index_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.scrollBy(0, 2000);
        list.scrollBy(0, -2000);
        View row = list.getLayoutManager().findViewByPosition(0);
        View icon = row.findViewById(R.id.userImg);
        float x = icon.getLeft() + icon.getWidth() / 2f;
        float y = icon.getTop() + icon.getHeight() / 2f;
        // A down and an up event at the centre of the row's icon are dispatched through the row,
        // so the touch reaches the icon as a tap would, not through performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signs in as from and sends text to to, with the sender and receiver names and image
     * attributes and em_force_notification set to true. It leaves from signed in.
     */
    private static void send(String from, String nickName, String to, String text) {
        Host.signIn(from);
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("imgUrl", QIQI_URL);
        message.setAttribute("nickName", nickName);
        message.setAttribute("mobile", from);
        message.setAttribute("toImgUrl", QIQI_URL);
        message.setAttribute("toNickName", "我");
        message.setAttribute("em_force_notification", true);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Signs in as phone, builds a fresh MainActivity and waits until its HTTP calls and their
     * replies are done.
     */
    private static MainActivity mainOf(String phone) {
        Host.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settleNet();
        return main;
    }

    /**
     * Reports which part of the status card is visible: djs_ll with djs_tv's text, or signUp_ll
     * with signUp_tv's text. If both or neither are visible, it returns the two flags, so a
     * failing assertion shows that state.
     */
    private static String shown(MainActivity main) {
        boolean djs = main.findViewById(R.id.djs_ll).getVisibility() == View.VISIBLE;
        boolean sign = main.findViewById(R.id.signUp_ll).getVisibility() == View.VISIBLE;
        if (djs == sign) {
            return "djs=" + djs + ",sign=" + sign;
        }
        return djs ? "djs:" + text(main, R.id.djs_tv) : "sign:" + text(main, R.id.signUp_tv);
    }

    /**
     * Taps djs_rl and appends the simple class name of the activity it starts, or - if none. For
     * example, the sign text plus a started SignUpIntroduceActivity gives
     * sign:报名参加7天CP>SignUpIntroduceActivity.
     */
    private static String card(MainActivity main) {
        String shown = shown(main);
        click(main.findViewById(R.id.djs_rl));
        Intent next = shadowOf(main).getNextStartedActivity();
        String target = next == null ? "-" : next.getComponent().getClassName();
        return shown + ">" + target.substring(target.lastIndexOf('.') + 1);
    }

    /**
     * Builds a UserStatusBean from JSON holding only type, stores it in the private userStatus
     * field and sends empty message 1 to the activity's handler. It then idles so the handler has
     * run.
     */
    private static void feedStatus(MainActivity main, int type) throws Exception {
        set(main, "userStatus", new Gson().fromJson("{\"type\":" + type + "}", UserStatusBean.class));
        ((Handler) get(main, "handler")).sendEmptyMessage(1);
        settle();
    }

    /**
     * Formats a row as name|message|badge, with the badge text only while unread_msg_number is
     * visible; for example, one unread notice gives 活动通知|今晚八点公布匹配结果|1.
     */
    private static String row(MainActivity main, int position) {
        View row = rowView(main, position);
        TextView badge = row.findViewById(R.id.unread_msg_number);
        return ((TextView) row.findViewById(R.id.userName)).getText() + "|"
                + ((TextView) row.findViewById(R.id.msg_content)).getText() + "|"
                + (badge.getVisibility() == View.VISIBLE ? badge.getText() : "");
    }

    /**
     * Lays the list out first so the row at that position has a view; findViewByPosition returns
     * null for a position with no laid-out view.
     */
    private static View rowView(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.index_rv);
        layout(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads the port reply as a generic map. The id is quoted in the reply, so it comes back as a
     * String and matches the CP号 text.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> profile(String phone) {
        return new Gson().fromJson(Host.post("Admin/Port/port", "mobile", phone), Map.class);
    }


    /**
     * Idles before and after, so the click meets a settled screen and its posted work has run when
     * click returns.
     */
    private static void click(View view) {
        settle();
        view.performClick();
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the app's OkHttp client has no call left and their replies have reached the screen. */
    private static void settleNet() {
        // With target null, get reads the static client field of OkHttpRequest. Each check idles
        // the looper so callbacks can post their results, and the wait ends when the dispatcher
        // has no running or queued call.
        OkHttpClient client = (OkHttpClient) get(null, "client");
        Host.waitUntil(() -> {
            settle();
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
        });
        // A last idle delivers whatever the final call posted.
        settle();
    }

    /**
     * Reads a field declared on target's own class, or a static field of OkHttpRequest when target
     * is null. Fields declared in a superclass are not found, and a missing field fails the test
     * with an AssertionError.
     */
    private static Object get(Object target, String name) {
        try {
            Field f = (target == null ? OkHttpRequest.class : target.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a field declared on target's own class; unlike get, it lets reflection errors
     * propagate as checked exceptions.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
