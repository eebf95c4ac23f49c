/*
 * Robolectric tests drive the match-flow screens against the test server. pair signs up two users
 * and has the server match them. Each test then builds MateSuccessActivity or PromiseActivity from
 * the server's check, port and match replies, which Gson turns into the beans passed as Intent
 * extras. Assertions read text views, flow-layout tags, toasts, started activities, the server's
 * type field and the chat client's conversations. Each test uses its own pair of phone numbers.
 */
package com.pelraro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelraro.activity.EnterGroupActivity;
import com.pelraro.activity.IntitleActivity;
import com.pelraro.activity.MateSuccessActivity;
import com.pelraro.activity.NoSignActivity;
import com.pelraro.activity.PromiseActivity;
import com.pelraro.activity.SeeCPActivity;
import com.pelraro.activity.SeeOtherActivity;
import com.pelraro.activity.TaskActivity;
import com.pelraro.bean.CPInfoBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.bean.UserStatusBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;

import static com.pelraro.Host.click;
import static com.pelraro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * Turns the server's JSON objects into the bean classes that the screens read from their
     * Intent extras.
     */
    private final Gson gson = new Gson();
    /**
     * Fetched before each test; only partnerInfoAfterLeavingIsDropped uses it, as a lock.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = Host.server();
    }


    /**
     * Collects the text of each child of a flow layout in child order; any child that is not a
     * TextView throws ClassCastException.
     */
    private static List<String> tags(Activity activity, int id) {
        ViewGroup flow = activity.findViewById(id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            names.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Posts mobile=phone to the path and parses the reply; a reply that is not a JSON object
     * throws IllegalStateException.
     */
    private static JsonObject json(String path, String phone) {
        return new JsonParser().parse(Host.post(path, "mobile", phone)).getAsJsonObject();
    }

    /**
     * In these tests the check reply's type is 5 once a pair is made and 6 once the user has
     * signed in.
     */
    private static int type(String phone) {
        return json("Admin/Port/Check", phone).get("type").getAsInt();
    }

    /** Signs up a woman (a) and a man (b) who want each other, and lets the server pair them. */
    private static void pair(String a, String b) {
        // Each user's same asks for the other's sex; tag1 and tag2 are comma-separated tag ids
        // with a trailing comma.
        Host.user(a, "nickname", "阿花", "sex", "1", "same", "男", "wechat", "ah_wx", "birthday", "2000-05-06",
                "tag1", "1,2,", "tag2", "7,");
        Host.user(b, "nickname", "阿强", "sex", "2", "same", "女", "wechat", "aq_wx", "birthday", "1999-08-09",
                "school", "中山大学", "tag1", "3,4,", "tag2", "9,10,");
        // Both users post revamp, b first; the asserts then require type 5 for a and a match reply
        // naming b, so no screen opens on an unpaired user.
        Host.post("Admin/Port/revamp", "mobile", b);
        Host.post("Admin/Port/revamp", "mobile", a);
        assertEquals(5, type(a));
        assertEquals(b, json("Admin/Port/match", a).get("mobile").getAsString());
    }

    /** MateSuccessActivity as the home card opens it for {@code phone}, with its status type replaced by {@code type} when not null. */
    private MateSuccessActivity mate(String phone, Integer type) {
        // The status is fetched fresh on each call, and overriding type lets one paired user drive
        // every routing branch without changing server state.
        JsonObject status = json("Admin/Port/Check", phone);
        if (type != null) {
            status.addProperty("type", type);
        }
        Intent intent = new Intent().putExtra("status", gson.fromJson(status, UserStatusBean.class))
                .putExtra("userInfo", gson.fromJson(json("Admin/Port/port", phone), UserInfoBean.class));
        // setup runs the activity up to resume; the partner name loads asynchronously, so waiting
        // for it keeps later assertions from reading empty views.
        MateSuccessActivity mate = Robolectric.buildActivity(MateSuccessActivity.class, intent).setup().get();
        Host.waitUntil(() -> text(mate, R.id.mate_friendName_tv).equals("阿强"));
        return mate;
    }

    /** Job 12: paired users: MateSuccessActivity shows the CP, SeeCPActivity the CP's profile with parsed tags, SeeOtherActivity the own card. */
    @Test
    public void matchedShowsCpProfileAndOwnCard() {
        String a = "13900032001";
        String b = "13900032002";
        pair(a, b);
        Host.signIn(a);
        MateSuccessActivity mate = mate(a, null);
        assertEquals("微信号：aq_wx", text(mate, R.id.mate_friendWx_tv));
        assertEquals("阿强", text(mate, R.id.friend_name_tv));
        assertEquals("阿花", text(mate, R.id.mate_myName_tv));
        assertEquals("微信号：ah_wx", text(mate, R.id.mate_myWx_tv));
        // Only the shape is checked, two yyyy-MM-dd dates joined by "~", since the dates depend on
        // when the server paired the users.
        assertTrue(text(mate, R.id.mate_time_tv).matches("\\d{4}-\\d\\d-\\d\\d~\\d{4}-\\d\\d-\\d\\d"));

        click(mate.findViewById(R.id.mate_friend_cv));
        // The card click must start SeeCPActivity; Host.next yields that screen so its views can
        // be read.
        SeeCPActivity cp = Host.next(mate, SeeCPActivity.class);
        assertEquals("阿强", text(cp, R.id.seeMsg_name_tv));
        assertEquals("CP号：" + json("Admin/Port/port", b).get("id").getAsString(), text(cp, R.id.see_cpNum_tv));
        assertEquals("中山大学", text(cp, R.id.see_school_tv));
        // Birthday 1999-08-09 falls between 07-23 and 08-22, the range zodiacBoundaries expects
        // for this sign.
        assertEquals("狮子座", text(cp, R.id.see_zodiac_tv));
        // tag1 "3,4," and tag2 "9,10," come back as two names each, in id order, with no entry for
        // the trailing comma.
        assertEquals(Arrays.asList("文艺青年", "学霸"), tags(cp, R.id.sex_flowLayout));
        assertEquals(Arrays.asList("阳光", "靠谱"), tags(cp, R.id.love_flowLayout));

        // The same mate screen then opens the user's own card in SeeOtherActivity, filled with a's
        // data.
        click(mate.findViewById(R.id.mate_my_cv));
        SeeOtherActivity own = Host.next(mate, SeeOtherActivity.class);
        assertEquals("阿花", text(own, R.id.seeMsg_name_tv));
        assertEquals("CP号：" + json("Admin/Port/port", a).get("id").getAsString(), text(own, R.id.see_cpNum_tv));
        assertEquals(Arrays.asList("吃货", "运动达人"), tags(own, R.id.sex_flowLayout));
        // tag2 "7," holds a single id, so exactly one tag is shown.
        assertEquals(Arrays.asList("温柔"), tags(own, R.id.love_flowLayout));
    }

    /** Job 12: leaving MateSuccessActivity before the partner info arrives: the late reply is dropped, not shown on the destroyed screen. */
    @Test
    public void partnerInfoAfterLeavingIsDropped() throws Exception {
        String a = "13900032011";
        String b = "13900032012";
        pair(a, b);
        Host.signIn(a);
        // The Intent is built here rather than through mate(), because mate() waits for a partner
        // name that must never appear in this test.
        Intent intent = new Intent().putExtra("status", gson.fromJson(json("Admin/Port/Check", a), UserStatusBean.class))
                .putExtra("userInfo", gson.fromJson(json("Admin/Port/port", a), UserInfoBean.class));
        ActivityController<MateSuccessActivity> mate;
        synchronized (server) { // the server answers only once the screen is gone
            // The activity is set up and torn down while the lock is held, so it is destroyed
            // before the partner reply can come back.
            mate = Robolectric.buildActivity(MateSuccessActivity.class, intent).setup();
            mate.pause().stop().destroy();
        }
        // A "Logger" entry containing b's number shows that the partner reply arrived; the sleep
        // and main-looper idle then run any UI work it posted, so an empty name shows the reply
        // was dropped.
        Host.waitUntil(() -> ShadowLog.getLogsForTag("Logger").stream().anyMatch(item -> item.msg.contains(b)));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(mate.get(), R.id.mate_friendName_tv));
    }

    /** Job 13: the pledge "我承诺" signs in (server status 6) and the CP's conversation then holds "我已签到" from this user. */
    @Test
    public void pledgeSignsInAndMessagesCp() {
        String a = "13900032003";
        String b = "13900032004";
        pair(a, b);
        Host.signIn(a);
        MateSuccessActivity mate = mate(a, null);
        // The server status is 5 here, so sign-in opens PromiseActivity.
        click(mate.findViewById(R.id.signIn_btn));
        PromiseActivity promise = Host.next(mate, PromiseActivity.class);
        ((EditText) promise.findViewById(R.id.promise_et)).setText(" 我承诺 ");
        click(promise.findViewById(R.id.promise_ok_btn));
        // Sign-in completes asynchronously, so the test waits for the screen to finish before
        // reading the toast and the status.
        Host.waitUntil(promise::isFinishing);

        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, type(a));
        // Signing in as b lets the chat client read b's conversation with a; its last message must
        // come from a.
        Host.signIn(b);
        EMMessage last = EMClient.getInstance().chatManager().getConversation(a).getLastMessage();
        assertEquals("我已签到", last.getText());
        assertEquals(a, last.getFrom());
    }

    /** Job 14: after this user signed and the CP hasn't (status 6), sign-in opens NoSignActivity showing the reminder and the CP's WeChat id. */
    @Test
    public void cpNotSignedShowsReminderAndCpWechat() {
        String a = "13900032005";
        String b = "13900032006";
        pair(a, b);
        // login_group moves a to status 6 on the server without going through the pledge screen.
        Host.post("Admin/Port/login_group", "mobile", a);
        assertEquals(6, type(a));
        Host.signIn(a);
        MateSuccessActivity mate = mate(a, null);
        click(mate.findViewById(R.id.signIn_btn));
        NoSignActivity noSign = Host.next(mate, NoSignActivity.class);
        // The CP's WeChat id arrives asynchronously and is shown bare, without the prefix the mate
        // screen adds.
        Host.waitUntil(() -> text(noSign, R.id.cpWx_tv).equals("aq_wx"));
        assertEquals("你的CP还没有签到，快去提醒TA吧", text(noSign, R.id.title_tv));
    }

    /** PromiseActivity refuses empty or other text with the hint toast, without signing in or messaging the CP. */
    @Test
    public void pledgeRequiresExactPhrase() {
        String a = "13900032007";
        String b = "13900032008";
        pair(a, b);
        Host.signIn(a);
        // PromiseActivity is opened directly, with the match reply as cpInfoBean and a's port
        // reply as myInfo.
        Intent intent = new Intent()
                .putExtra("cpInfoBean", gson.fromJson(json("Admin/Port/match", a), CPInfoBean.class))
                .putExtra("myInfo", gson.fromJson(json("Admin/Port/port", a), UserInfoBean.class));
        PromiseActivity promise = Robolectric.buildActivity(PromiseActivity.class, intent).setup().get();
        // An empty string, a whitespace-only string (empty once trimmed) and a prefix of the
        // phrase must all be refused; resetting before each click ties the checked toast to that
        // click.
        for (String typed : new String[]{"", "   ", "我承"}) {
            ShadowToast.reset();
            ((EditText) promise.findViewById(R.id.promise_et)).setText(typed);
            click(promise.findViewById(R.id.promise_ok_btn));
            assertEquals("请输入\"我承诺\"完成签到", ShadowToast.getTextOfLatestToast());
        }
        // A refused pledge leaves the server status at 5, keeps the screen open and creates no
        // conversation with b.
        assertEquals(5, type(a));
        assertFalse(promise.isFinishing());
        assertNull(EMClient.getInstance().chatManager().getConversation(b));
    }

    /** MateSuccessActivity routes sign-in (5 pledge, 6 NoSign, 7/8 group, other nothing) and enter-task (5 toast, 6 NoSign, else IntitleActivity or TaskActivity by the pair name). */
    @Test
    public void mateSuccessStatusRouting() {
        String a = "13900032009";
        String b = "13900032010";
        pair(a, b);
        Host.signIn(a);
        // Each row pairs a forced status with the activity the sign-in click must start; null
        // means the click starts nothing.
        Object[][] signIn = {{5, PromiseActivity.class}, {6, NoSignActivity.class}, {7, EnterGroupActivity.class},
                {8, EnterGroupActivity.class}, {1, null}};
        for (Object[] c : signIn) {
            MateSuccessActivity mate = mate(a, (Integer) c[0]);
            click(mate.findViewById(R.id.signIn_btn));
            // next is null when the click started no activity, so the null row compares null with
            // null.
            Intent next = shadowOf(mate).getNextStartedActivity();
            assertEquals("status " + c[0], c[1] == null ? null : ((Class<?>) c[1]).getName(),
                    next == null ? null : next.getComponent().getClassName());
        }

        // At status 5 the pledge is still missing, so enter-task only shows a toast and starts
        // nothing.
        MateSuccessActivity five = mate(a, 5);
        click(five.findViewById(R.id.enter_rw_btn));
        assertEquals("请先签到", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(five).getNextStartedActivity());
        MateSuccessActivity six = mate(a, 6);
        click(six.findViewById(R.id.enter_rw_btn));
        assertEquals(NoSignActivity.class.getName(), shadowOf(six).getNextStartedActivity().getComponent().getClassName());
        MateSuccessActivity seven = mate(a, 7);
        click(seven.findViewById(R.id.enter_rw_btn));
        // Statuses 7 and 8 start their screen only after a server reply; peek waits without taking
        // the Intent that getNextStartedActivity then reads.
        Host.waitUntil(() -> shadowOf(seven).peekNextStartedActivity() != null);
        assertEquals(IntitleActivity.class.getName(), shadowOf(seven).getNextStartedActivity().getComponent().getClassName());
        // Status 7 above ran before the pair had a name and went to IntitleActivity; after nominat
        // sets one, status 8 must go to TaskActivity and pass the name as groupName.
        Host.post("Admin/Port/nominat", "mobile", a, "title", "小窝13900032009");
        MateSuccessActivity eight = mate(a, 8);
        click(eight.findViewById(R.id.enter_rw_btn));
        Host.waitUntil(() -> shadowOf(eight).peekNextStartedActivity() != null);
        Intent task = shadowOf(eight).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("小窝13900032009", task.getStringExtra("groupName"));
    }
}
