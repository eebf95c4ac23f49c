/*
 * Robolectric tests that walk the sign-up screens (introduction, profile, preferences, waiting
 * screen) and the drawer's preference screen against the in-process AppServer, then check what
 * each screen shows, the toasts it raises and what the server holds afterward. Each test sets up a
 * user under its own phone number, then builds activities with Intent extras. It drives them by
 * clicking views, answering started pickers with results and picking dialog rows. Server state is
 * read back through the port and Check endpoints, either mapped onto the app's beans with Gson or
 * kept as raw JSON for field-by-field asserts.
 */
package com.pelraro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelraro.activity.LoveSetActivity;
import com.pelraro.activity.MainActivity;
import com.pelraro.activity.PerMsgActivity;
import com.pelraro.activity.SignUpIntroduceActivity;
import com.pelraro.activity.SignUpSuccessActivity;
import com.pelraro.bean.FlagsBean;
import com.pelraro.bean.MyTagsBean;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.bean.UserStatusBean;
import com.pelraro.myview.CustomCircleProBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import appserver.AppServer;

import static com.pelraro.Host.click;
import static com.pelraro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric provides the shadows behind shadowOf, ShadowDialog, ShadowToast and the main looper
 * used throughout.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Gson fills the app's beans by field name and ignores reply keys a bean has no field for.
     */
    private final Gson gson = new Gson();
    /**
     * Kept so a test can stop it and make the app's next requests fail.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = Host.server();
    }


    /**
     * In the AppServer the port reply holds id, mobile and every stored profile field, with tag
     * fields expanded. An unknown phone gets only {"type":404}.
     */
    private static JsonObject port(String phone) {
        return new JsonParser().parse(Host.post("Admin/Port/port", "mobile", phone)).getAsJsonObject();
    }

    /**
     * The same reply as a UserInfoBean, which is the form the screens take under their user extra.
     */
    private UserInfoBean info(String phone) {
        return gson.fromJson(port(phone), UserInfoBean.class);
    }

    /**
     * Check replies with the user's status as "type", plus stime/etime in epoch seconds as
     * strings. In the AppServer a status-1 user is also tried for pairing, so this read can change
     * state.
     */
    private UserStatusBean status(String phone) {
        return gson.fromJson(Host.post("Admin/Port/Check", "mobile", phone), UserStatusBean.class);
    }

    /** Opens the picker screen behind {@code row} and answers it with {@code data}. */
    private static void answer(Activity activity, int row, Intent data) {
        // The row's click handler starts the picker activity.
        click(activity.findViewById(row));
        // getNextStartedActivity consumes the intent, so a later call in the same test sees only
        // activities started after this one.
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The result is delivered under the request code of the intent that started the picker, as
        // onActivityResult would receive it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        // Runs work the result posted to the main looper, so the screen is updated before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the option dialog behind {@code row} and picks {@code option}. */
    private static void choose(Activity activity, int row, int option) {
        click(activity.findViewById(row));
        // The row click has just opened this dialog. The option id is one of its rows, such as
        // sel1_rl to sel3_rl.
        click(ShadowDialog.getLatestDialog().findViewById(option));
    }

    private static void waitStarted(Activity activity) {
        // The screens start their next activity only after a server reply, so this polls. peek
        // leaves the intent in place for Host.next to take.
        Host.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private static PerMsgActivity perMsg(UserInfoBean info) {
        // Carrying the signUp extra puts the screen in the sign-up flow. The waiting screen's edit
        // button opens it without that extra.
        Intent intent = new Intent().putExtra("userInfo", info).putExtra("signUp", 0);
        return Robolectric.buildActivity(PerMsgActivity.class, intent).setup().get();
    }

    private static ArrayList<MyTagsBean> sentTags(PerMsgActivity per, int row) {
        click(per.findViewById(row));
        // The tag picker receives the screen's current list under "flagTag", so its size shows
        // whether earlier results added duplicates.
        return shadowOf(per).getNextStartedActivity().getParcelableArrayListExtra("flagTag");
    }

    /** Job 9: intro -> profile -> preferences -> sign-up: server at status 1 with the profile and wishes; the home card then opens SignUpSuccessActivity. */
    @Test
    public void signUpReachesStatusOneAndWaitingScreen() {
        String phone = "13900031001";
        // Profile fields are passed as key/value pairs; the three region fields feed the city
        // label asserted below.
        Host.user(phone, "nickname", "小红", "birthday", "2000-05-06",
                "s_province", "广东省", "s_city", "广州市", "s_county", "天河区");
        Host.signIn(phone);
        SignUpIntroduceActivity intro = Robolectric.buildActivity(SignUpIntroduceActivity.class,
                new Intent().putExtra("userInfo", info(phone))).setup().get();
        // Sign-up from the introduction leads to PerMsgActivity only after a server round trip,
        // hence waitStarted.
        click(intro.findViewById(R.id.sign_up_btn));
        waitStarted(intro);
        PerMsgActivity per = Host.next(intro, PerMsgActivity.class);
        assertEquals("广东省 广州市 天河区", text(per, R.id.perMsg_city_tv));
        // School name, year and education code come back from the picker and are saved unchanged
        // (asserted further down).
        answer(per, R.id.perMsg_school_rl, new Intent().putExtra("schoolName", "中山大学")
                .putExtra("school_time", "2018").putExtra("education", "2"));
        // The WeChat name carries surrounding spaces; the server later holds "xh_wx", so the app
        // trims it.
        answer(per, R.id.perMsg_wx_rl, new Intent().putExtra("name", " xh_wx "));
        // The range is stored as its 1-based position in the height list: 165-170 is saved as "5",
        // consistent with "3" showing as 155-160 in heightEducationAndSexMappings.
        answer(per, R.id.perMsg_height_rl, new Intent().putExtra("heightStr", "165-170"));
        click(per.findViewById(R.id.perMsg_next_btn));
        waitStarted(per);
        LoveSetActivity love = Host.next(per, LoveSetActivity.class);
        // On the sex dialog, the second row is 男. Region, age, height and education are left
        // untouched, so their defaults (同城, 比自己大, "1", "1") are what reach the server.
        choose(love, R.id.loveSet_sex_rl, R.id.sel2_rl);
        // In sign-up mode, OK saves the wishes and then signs up. The screen finishes only after
        // both succeed.
        click(love.findViewById(R.id.loveSet_ok_btn));
        Host.waitUntil(love::isFinishing);

        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // A finished sign-up closes the whole chain behind it, not just the preference screen.
        assertTrue(per.isFinishing() && intro.isFinishing());
        // Status 1 means signed up and waiting. The AppServer also sets etime to the next 20:00,
        // which the waiting screen later shows.
        assertEquals(1, status(phone).getType());
        JsonObject server = port(phone);
        assertEquals("中山大学", server.get("school").getAsString());
        assertEquals("2018", server.get("school_time").getAsString());
        assertEquals("2", server.get("education").getAsString());
        assertEquals("xh_wx", server.get("wechat").getAsString());
        assertEquals("5", server.get("height").getAsString());
        assertEquals("男", server.get("same").getAsString());
        assertEquals("同城", server.get("region").getAsString());
        assertEquals("比自己大", server.get("age").getAsString());
        assertEquals("1", server.get("want_height").getAsString());
        assertEquals("1", server.get("want_education").getAsString());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // The home screen loads asynchronously, so wait for both the countdown block and the
        // drawer name before clicking.
        Host.waitUntil(() -> main.findViewById(R.id.djs_ll).getVisibility() == View.VISIBLE
                && text(main, R.id.nav_username).equals("小红"));
        click(main.findViewById(R.id.djs_rl));
        SignUpSuccessActivity waiting = Host.next(main, SignUpSuccessActivity.class);
        assertTrue(text(waiting, R.id.signSuc_lastTime_tv).contains("20:00"));
        // Tears the home activity down so its pending work does not outlive the test.
        home.pause().stop().destroy();
    }

    /** Job 10: publish time in 24-hour form, live countdown, share ring percent, share dialog, edit opens PerMsgActivity without the sign-up flag; leaving stops the countdown. */
    @Test
    public void waitingScreenShowsPublishTimeCountdownShareAndEdit() throws Exception {
        String phone = "13900031002";
        Host.user(phone, "nickname", "小蓝", "sex", "2", "wechat", "xl_wx");
        Host.signIn(phone);
        // Signs up directly on the server, skipping the UI, to get a status with stime and etime.
        Host.post("Admin/Port/revamp", "mobile", phone);
        UserStatusBean status = status(phone);
        JsonObject json = port(phone);
        // The share value is changed only in the extra; the ring and label read it from there, not
        // from the server.
        json.addProperty("share", "37");
        Intent intent = new Intent().putExtra("Status", status).putExtra("userInfo", gson.fromJson(json, UserInfoBean.class));
        ActivityController<SignUpSuccessActivity> controller = Robolectric.buildActivity(SignUpSuccessActivity.class, intent).setup();
        SignUpSuccessActivity waiting = controller.get();

        long etime = Long.parseLong(status.getEtime());
        // etime is in seconds, so it is multiplied by 1000 for Date. The day is formatted in the
        // default time zone, as the screen's label is.
        String day = new SimpleDateFormat("MM月dd日").format(new Date(etime * 1000));
        assertEquals("距离" + day + " 20:00 发布匹配结果", text(waiting, R.id.signSuc_lastTime_tv));

        // The countdown fields are filled by a running thread; two or more digits in the hour
        // field marks its first tick.
        Host.waitUntil(() -> text(waiting, R.id.last_hour_tv).matches("\\d{2,}"));
        // Example: fields showing 03, 05 and 07 give 3*3600 + 5*60 + 7 = 11107 seconds.
        long shown = Long.parseLong(text(waiting, R.id.last_hour_tv)) * 3600
                + Long.parseLong(text(waiting, R.id.last_minute_tv)) * 60 + Long.parseLong(text(waiting, R.id.last_second_tv));
        // Three seconds of slack covers ticks between the screen update and this read.
        assertTrue(Math.abs(etime - System.currentTimeMillis() / 1000 - shown) <= 3);

        assertEquals("37", text(waiting, R.id.percent));
        CustomCircleProBar ring = waiting.findViewById(R.id.ccpb);
        // percent is private and the ring reaches it over time, so the test reads it by reflection
        // and waits for 37.
        Field percent = CustomCircleProBar.class.getDeclaredField("percent");
        percent.setAccessible(true);
        Host.waitUntil(() -> percent.getInt(ring) == 37);

        click(waiting.findViewById(R.id.getFriend_btn));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(share.findViewById(R.id.wxImg1));
        assertNotNull(share.findViewById(R.id.wxImg2));
        // The cancel row must dismiss the share dialog, not merely hide its contents.
        click(share.findViewById(R.id.sel_cancel_ll));
        assertFalse(share.isShowing());

        click(waiting.findViewById(R.id.signSuc_write_tv));
        // peek leaves the intent for Host.next, which opens the edit screen.
        Intent edit = shadowOf(waiting).peekNextStartedActivity();
        // Without signUp, PerMsgActivity opens for editing rather than continuing sign-up.
        assertFalse(edit.hasExtra("signUp"));
        PerMsgActivity per = Host.next(waiting, PerMsgActivity.class);
        assertEquals("xl_wx", text(per, R.id.perMsg_wx_tv));

        // The countdown thread is private, so reflection reaches it to check that destroying the
        // screen ends it.
        Field thread = SignUpSuccessActivity.class.getDeclaredField("countdownThread");
        thread.setAccessible(true);
        Thread countdown = (Thread) thread.get(waiting);
        assertTrue(countdown.isAlive());
        controller.pause().stop().destroy();
        // The thread may be mid-tick when destroyed, so the test waits for it to end instead of
        // checking once.
        Host.waitUntil(() -> !countdown.isAlive());
    }

    /** Job 11: preferences changed from the drawer's LoveSetActivity are saved on the server without a sign-up. */
    @Test
    public void drawerPreferencesAreSaved() {
        String phone = "13900031003";
        // Stored want_height "3" shows as 155以上 and want_education "2" as 本科以上.
        Host.user(phone, "nickname", "小绿", "sex", "1", "same", "男", "want_height", "3", "want_education", "2");
        Host.signIn(phone);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        Host.waitUntil(() -> text(main, R.id.nav_username).equals("小绿"));
        click(main.findViewById(R.id.nav_menu_2));
        LoveSetActivity love = Host.next(main, LoveSetActivity.class);
        // Destroying home after LoveSetActivity has started shows the preference screen does not
        // depend on it.
        home.pause().stop().destroy();
        assertEquals("男", text(love, R.id.love_sex_tv));
        assertEquals("155以上", text(love, R.id.love_height_tv));
        assertEquals("本科以上", text(love, R.id.love_edu_tv));

        // On the sex dialog, row 1 is 女 (asserted below). Row 2 on region and row 3 on age both
        // give 不限.
        choose(love, R.id.loveSet_sex_rl, R.id.sel1_rl);
        choose(love, R.id.loveSet_from_rl, R.id.sel2_rl);
        choose(love, R.id.loveSet_age_rl, R.id.sel3_rl);
        // The third education row is 硕士以上, saved as "3"; the height picker's 180以上 is saved as
        // "9".
        choose(love, R.id.loveSet_edu_rl, R.id.sel3_rl);
        answer(love, R.id.loveSet_height_rl, new Intent().putExtra("heightStr", "180以上"));
        assertEquals("硕士以上", text(love, R.id.love_edu_tv));
        click(love.findViewById(R.id.loveSet_ok_btn));
        Host.waitUntil(love::isFinishing);

        JsonObject server = port(phone);
        assertEquals("女", server.get("same").getAsString());
        assertEquals("不限", server.get("region").getAsString());
        assertEquals("不限", server.get("age").getAsString());
        assertEquals("9", server.get("want_height").getAsString());
        assertEquals("3", server.get("want_education").getAsString());
        // Opened from the drawer, the screen only saves; the user stays at status 0 (not signed
        // up).
        assertEquals(0, status(phone).getType());
    }

    /** PerMsgActivity shows stored height index N as myHeightArray[N-1] (bad value: the first entry, sent as "1"); LoveSetActivity shows want_height/want_education by index and falls back to 不限, sending "1", with 女/同城/比自己大 defaults. */
    @Test
    public void heightEducationAndSexMappings() {
        String phone = "13900031004";
        // want_height "0" is out of range and want_education "x" is not a number; both must fall
        // back.
        Host.user(phone, "nickname", "小紫", "sex", "1", "height", "3", "want_height", "0", "want_education", "x");
        Host.signIn(phone);
        PerMsgActivity per = perMsg(info(phone));
        // Stored index N shows entry N-1 of the height array: "3" gives 155-160.
        assertEquals("155-160", text(per, R.id.perMsg_height_tv));
        assertEquals("3", per.collectUserInfo().getHeight());
        // A non-numeric height, stored straight through the server, checks the fallback path.
        Host.post("Admin/Port/add", "mobile", phone, "height", "abc");
        PerMsgActivity bad = perMsg(info(phone));
        // A height that cannot be read shows the first entry and is sent back as "1".
        assertEquals("150以下", text(bad, R.id.perMsg_height_tv));
        assertEquals("1", bad.collectUserInfo().getHeight());

        // LoveSetActivity reads its user under "UserInfo", capitalized, unlike the other screens'
        // "userInfo".
        LoveSetActivity love = Robolectric.buildActivity(LoveSetActivity.class,
                new Intent().putExtra("UserInfo", info(phone))).setup().get();
        assertEquals("女", text(love, R.id.love_sex_tv));
        assertEquals("不限", text(love, R.id.love_height_tv));
        assertEquals("不限", text(love, R.id.love_edu_tv));
        // With no signUp extra, OK only saves, so the server holds the defaults shown.
        click(love.findViewById(R.id.loveSet_ok_btn));
        Host.waitUntil(love::isFinishing);
        JsonObject server = port(phone);
        assertEquals("1", server.get("want_height").getAsString());
        assertEquals("1", server.get("want_education").getAsString());
        assertEquals("女", server.get("same").getAsString());
        assertEquals("同城", server.get("region").getAsString());
        assertEquals("比自己大", server.get("age").getAsString());
    }

    /** PerMsgActivity refuses a profile without region (two-space label) with 请完成必填信息, and SelFlagActivity results don't duplicate the tag lists. */
    @Test
    public void perMsgRequiresRegionAndKeepsTagsUnique() {
        String phone = "13900031005";
        // No region fields are given. The tag id lists end in a comma, so "1,2," holds two tag1
        // ids and "7," one tag2 id.
        Host.user(phone, "nickname", "小黄", "sex", "1", "birthday", "2001-02-03", "school", "中山大学",
                "wechat", "xy_wx", "tag1", "1,2,", "tag2", "7,");
        Host.signIn(phone);
        PerMsgActivity per = perMsg(info(phone));
        // Province, city and county are joined with single spaces; with all three empty the label
        // is two spaces.
        assertEquals("  ", text(per, R.id.perMsg_city_tv));
        click(per.findViewById(R.id.perMsg_next_btn));
        assertEquals("请完成必填信息", ShadowToast.getTextOfLatestToast());
        // Flushes any work the click posted, so a late start of the next screen would still be
        // caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(per).getNextStartedActivity());
        // Nothing was saved, because height would have been stored by a save and was never seeded.
        assertFalse(port(phone).has("height"));

        ViewGroup flags = per.findViewById(R.id.sex_flowLayout);
        // The flow layout shows the seeded tag1 tags once the profile is loaded, two here.
        Host.waitUntil(() -> flags.getChildCount() == 2);
        // Both picked tags are ones the screen already holds, so a screen that appends without
        // checking would end up with four.
        ArrayList<FlagsBean> chosen = new ArrayList<>(Arrays.asList(new FlagsBean("吃货", true), new FlagsBean("运动达人", true)));
        Intent result = new Intent().putParcelableArrayListExtra("FlagList", chosen).putExtra("userInfo", info(phone));
        click(per.findViewById(R.id.perMsg_flag_rl));
        shadowOf(per).receiveResult(shadowOf(per).getNextStartedActivity(), Activity.RESULT_OK, result);
        click(per.findViewById(R.id.perMsg_love_rl));
        // The same result is sent to the love row, whose list holds different tags.
        shadowOf(per).receiveResult(shadowOf(per).getNextStartedActivity(), Activity.RESULT_OK, result);

        assertEquals(2, flags.getChildCount());
        assertEquals(2, sentTags(per, R.id.perMsg_flag_rl).size());
        // The love list still holds only the tag2 entry seeded as "7,".
        assertEquals(1, sentTags(per, R.id.perMsg_love_rl).size());
    }

    /** LoveSetActivity: the sign-up after a saved setting, then the save itself, fail on the network; each shows 设置失败 and the screen stays. */
    @Test
    public void loveSetNetworkFailuresShowSetFailed() throws Exception {
        String phone = "13900031006";
        // The user is not signed in; with the signUp extra, OK first saves, then signs up.
        Host.user(phone, "nickname", "小白", "sex", "1");
        LoveSetActivity love = Robolectric.buildActivity(LoveSetActivity.class,
                new Intent().putExtra("UserInfo", info(phone)).putExtra("signUp", 0)).setup().get();
        click(love.findViewById(R.id.loveSet_ok_btn));
        // Waits up to ten seconds for the main looper to receive work, which is the save reply
        // being posted. The assert fails the test if the deadline passes.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle(); Thread.sleep(20)) {
            assertTrue("save reply not in time", System.currentTimeMillis() < end);
        }
        // The default 女 is on the server, so the save went through before the server is stopped.
        assertEquals("女", port(phone).get("same").getAsString());
        // With the server down, the sign-up request that follows the save fails, and the screen
        // must stay open.
        server.stop();
        Host.waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(love.isFinishing());

        // Clears the earlier toast, so the next wait can only match a new one.
        ShadowToast.reset();
        // Now the save request itself fails, with the same toast and the screen still open.
        click(love.findViewById(R.id.loveSet_ok_btn));
        Host.waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(love.isFinishing());
    }
}
