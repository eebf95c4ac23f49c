/*
 * Robolectric tests drive the profile screens end to end against a test server reached through
 * Host. Each test seeds or signs in a user, builds an activity, clicks views, and checks both what
 * the screen shows and what the server then returns for that mobile. Child screens are not
 * launched for real: started() reads the intent the parent fired, the child is built from it, and
 * reply() feeds the child's result code and intent back into the parent. click(), reply() and
 * row() idle the main looper so posted UI work has run before the next assertion. pick() and
 * submit() work inside dialogs by walking their view trees.
 */
package com.pelraro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelraro.activity.HeightSelActivity;
import com.pelraro.activity.MainActivity;
import com.pelraro.activity.SayElseActivity;
import com.pelraro.activity.SchoolSelActivity;
import com.pelraro.activity.SeeMsgActivity;
import com.pelraro.activity.SelFlagActivity;
import com.pelraro.activity.SexSelActivity;
import com.pelraro.activity.WriteMsgActivity;
import com.pelraro.activity.WriteNameActivity;
import com.pelraro.activity.WriteSchoolActivity;
import com.pelraro.bean.UserInfoBean;
import com.pelraro.utils.MyHelper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

import static com.pelraro.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives bitmaps real pixel data, which the avatar checks read back with
 * getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Height labels in code order: stored height h maps to HEIGHTS[h - 1], so "5" shows as
     * 165-170, and picker row 7, 176-180, is saved as "8".
     */
    private static final String[] HEIGHTS = {"150以下", "150-155", "155-160", "160-165", "165-170",
            "170-173", "173-176", "176-180", "180-185", "185-190", "190以上"};

    /**
     * Kept so the network failure test can stop the server after its screen has loaded.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
    }

    /** Job 7: SeeMsgActivity shows the server profile; free text and tags edited in child screens reach the server and the screen. */
    @Test
    public void ownProfileShowsServerDataAndSavesTextAndTags() {
        // Each test uses its own mobile, so users seeded on the server by one test do not collide
        // with another test's users.
        String me = "13900021001";
        // Seeds the user as key/value pairs. tag1 "1,2" holds tag codes that the screen is
        // expected to show as 吃货 and 运动达人, and value4 is the free text edited in SayElseActivity.
        Host.user(me, "nickname", "小七", "sex", "1", "birthday", "2000-06-15", "tag1", "1,2", "value4", "旧的话");
        Host.signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity loads the profile asynchronously, so the test polls until the drawer header
        // shows the nickname before opening the profile from it.
        Host.waitUntil(() -> "小七".equals(text(main, R.id.nav_username)));
        main.findViewById(R.id.navheader_rl).performClick();
        SeeMsgActivity see = Host.next(main, SeeMsgActivity.class);
        assertEquals("小七", text(see, R.id.seeMsg_name_tv));
        // The CP number shown is the server-assigned id, read back from the server rather than
        // fixed in the test.
        assertEquals("CP号：" + server(me).get("id").getAsString(), text(see, R.id.see_cpNum_tv));
        // Age is whole years from the birthday to today, computed here the same way so the check
        // holds on any run day; one day before the 15 June birthday the count is one lower.
        assertEquals(Period.between(LocalDate.of(2000, 6, 15), LocalDate.now()).getYears() + "岁", text(see, R.id.see_age_tv));
        // The tag row fills after a separate load, so the test waits for exactly two tag views
        // before reading them.
        Host.waitUntil(() -> tags(see).size() == 2);
        assertEquals("[吃货, 运动达人]", tags(see).toString());

        see.findViewById(R.id.seeMsg_else_rl).performClick();
        // started() returns the intent SeeMsgActivity fired; the child is built from it so it
        // receives the same extras, here the current text.
        Intent sayIntent = started(see, SayElseActivity.class);
        SayElseActivity say = Robolectric.buildActivity(SayElseActivity.class, sayIntent).setup().get();
        TextView sayField = say.findViewById(R.id.sayWhat_tv);
        assertEquals("旧的话", sayField.getText().toString());
        sayField.setText("每天跑步五公里");
        say.findViewById(R.id.sayElse_keep_tv).performClick();
        // Saving posts to the server before finishing, so the test waits until the screen is
        // finishing; reply() then asserts that and hands its result to SeeMsgActivity.
        Host.waitUntil(say::isFinishing);
        reply(see, sayIntent, say);
        assertEquals("每天跑步五公里", text(see, R.id.seeMsg_else_tv));
        // The text is checked both on screen and on the server, because the screen alone could
        // show it without a save.
        assertEquals("每天跑步五公里", server(me).get("value4").getAsString());

        see.findViewById(R.id.seeMsg_flag_rl).performClick();
        Intent flagIntent = started(see, SelFlagActivity.class);
        SelFlagActivity flags = Robolectric.buildActivity(SelFlagActivity.class, flagIntent).setup().get();
        RecyclerView rows = flags.findViewById(R.id.selFlag_rv);
        // Row 0 is tag code 1, which is already stored, so it starts checked.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.sel_yes_iv).getVisibility());
        // Tapping row 0 unselects code 1 and tapping row 3 selects code 4, leaving codes 2 and 4.
        row(rows, 0).findViewById(R.id.sel_rl).performClick();
        row(rows, 3).findViewById(R.id.sel_rl).performClick();
        // Idle so the adapter's click handling has run before saving.
        shadowOf(Looper.getMainLooper()).idle();
        flags.findViewById(R.id.selFlag_keep_tv).performClick();
        Host.waitUntil(flags::isFinishing);
        // tag1 comes back as a JSON array of two strings: the codes "2,4" and the matching names.
        assertEquals("[\"2,4\",\"运动达人,学霸\"]", server(me).get("tag1").toString());
        reply(see, flagIntent, flags);
        // After the result, SeeMsgActivity redraws the tag row from the new selection.
        assertEquals("[运动达人, 学霸]", tags(see).toString());
    }

    /** Job 8: each WriteMsgActivity field (and the avatar) edited through its own screen or picker is saved to the server, and SeeMsgActivity reloads. */
    @Test
    public void editProfileSavesEveryChangedField() {
        String me = "13900021002";
        // Height "5" and the three region fields let the first assertions check how
        // WriteMsgActivity renders stored codes before anything is edited.
        Host.user(me, "nickname", "旧名", "sex", "1", "birthday", "2001-02-03", "height", "5", "school", "旧校",
                "school_time", "2015", "education", "2", "wechat", "oldwx", "s_province", "浙江省", "s_city", "杭州市", "s_county", "西湖区");
        Host.signIn(me);
        // The screen is opened with the server's own JSON parsed into UserInfoBean and passed as
        // the userInfo extra.
        UserInfoBean info = new Gson().fromJson(Host.post("Admin/Port/port", "mobile", me), UserInfoBean.class);
        SeeMsgActivity see = Robolectric.buildActivity(SeeMsgActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
        see.findViewById(R.id.SeeMsg_change_tv).performClick();
        Intent writeIntent = started(see, WriteMsgActivity.class);
        WriteMsgActivity write = Robolectric.buildActivity(WriteMsgActivity.class, writeIntent).setup().get();
        assertEquals("165-170", text(write, R.id.writeMsg_height_tv));
        assertEquals("浙江省 杭州市 西湖区", text(write, R.id.writeMsg_city_tv));

        // Storage permission is granted up front so choosing a picture is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(write, R.id.writeMsg_icon_rl);
        // sel2_rl in the icon dialog is the picture choice; it starts an activity whose intent is
        // captured next.
        ShadowDialog.getLatestDialog().findViewById(R.id.sel2_rl).performClick();
        Intent pick = shadowOf(write).getNextStartedActivity();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        // Host.jpeg writes a solid-colour JPEG to the cache file and returns a Uri for it, which
        // is delivered as the picked picture.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Host.jpeg(picked, 0xFFCC6633)));
        Host.waitUntil(() -> server(me).has("headimgurl"));
        // The uploaded image must come out 800 pixels wide. Its centre pixel is compared with a
        // tolerance because JPEG encoding shifts colour values slightly.
        Bitmap held = Host.held(server(me).get("headimgurl").getAsString());
        assertEquals(800, held.getWidth());
        assertTrue(Host.near(held.getPixel(400, 400), 0xFFCC6633));
        // The icon view on screen must also show the new colour, which may happen only after the
        // upload completes.
        Host.waitUntil(() -> Host.shows(write, R.id.writeMsg_icon_cv, 0xFFCC6633));

        // Nickname and WeChat share WriteNameActivity; writeName() runs the whole round trip for
        // one row.
        writeName(write, R.id.writeMsg_name_rl, "新名");
        writeName(write, R.id.writeMsg_wx_rl, "newwx");

        click(write, R.id.writeMsg_sex_rl);
        Intent sexIntent = started(write, SexSelActivity.class);
        SexSelActivity sex = Robolectric.buildActivity(SexSelActivity.class, sexIntent).setup().get();
        // Choosing 男 must later be sent as sex code "2"; code "1" is 女.
        click(sex, R.id.selSex_man_rl);
        reply(write, sexIntent, sex);
        assertEquals("男", text(write, R.id.writeSex_name_tv));

        click(write, R.id.writeMsg_birthday_rl);
        Dialog birthday = ShadowDialog.getLatestDialog();
        // Column 0 of the date dialog is the year. Only it changes, so month and day stay 02-03.
        pick(birthday, 0, 1999);
        submit(birthday);
        assertEquals("1999-02-03", text(write, R.id.writeMsg_birthday_tv));

        // The region dialog may not open on the first click, so each poll clicks the city row
        // again until the latest dialog is no longer the birthday one.
        Host.waitUntil(() -> {
            if (ShadowDialog.getLatestDialog() != birthday) {
                return true;
            }
            write.findViewById(R.id.writeMsg_city_rl).performClick();
            return false;
        });
        Dialog region = ShadowDialog.getLatestDialog();
        // The indexes select entries in the region pickers' own data; the resulting names are
        // checked on screen and, after saving, on the server.
        pick(region, 0, 1);
        pick(region, 1, 1);
        pick(region, 2, 2);
        submit(region);
        assertEquals("广东省 深圳市 南山区", text(write, R.id.writeMsg_city_tv));

        click(write, R.id.writeMsg_height_rl);
        Intent heightIntent = started(write, HeightSelActivity.class);
        HeightSelActivity height = Robolectric.buildActivity(HeightSelActivity.class, heightIntent).setup().get();
        // Row 7 is HEIGHTS[7], 176-180, which is saved as code "8".
        row(height.findViewById(R.id.height_sel_rv), 7).findViewById(R.id.sel_rl).performClick();
        reply(write, heightIntent, height);
        assertEquals("176-180", text(write, R.id.writeMsg_height_tv));

        click(write, R.id.writeMsg_school_rl);
        Intent schoolIntent = started(write, SchoolSelActivity.class);
        SchoolSelActivity school = Robolectric.buildActivity(SchoolSelActivity.class, schoolIntent).setup().get();
        // SchoolSelActivity receives the current school from WriteMsgActivity and shows it before
        // any edit.
        assertEquals("旧校", text(school, R.id.schoolSel_name_tv));
        click(school, R.id.schoolSel_name_rl);
        Intent nameIntent = started(school, WriteSchoolActivity.class);
        WriteSchoolActivity schoolName = Robolectric.buildActivity(WriteSchoolActivity.class, nameIntent).setup().get();
        ((EditText) schoolName.findViewById(R.id.search_et)).setText("浙江大学");
        // The school name is returned through writeSchool_back_tv, and that result sets the name
        // row on SchoolSelActivity.
        click(schoolName, R.id.writeSchool_back_tv);
        reply(school, nameIntent, schoolName);
        assertEquals("浙江大学", text(school, R.id.schoolSel_name_tv));
        click(school, R.id.schoolSel_kind_rl);
        // sel3_rl is the third education choice, saved as education "3"; school_time keeps the
        // seeded "2015".
        ShadowDialog.getLatestDialog().findViewById(R.id.sel3_rl).performClick();
        click(school, R.id.schoolSel_ok_tv);
        reply(write, schoolIntent, school);
        assertEquals("浙江大学", text(write, R.id.writeMsg_school_tv));

        // Only the final OK posts the collected fields, so the server is read after the screen
        // finishes.
        click(write, R.id.writeMsg_ok_tv);
        Host.waitUntil(write::isFinishing);
        JsonObject saved = server(me);
        // Each pair is a server field and its expected value after one save, covering every edited
        // row plus the unchanged school_time.
        String[][] expected = {{"nickname", "新名"}, {"wechat", "newwx"}, {"sex", "2"}, {"birthday", "1999-02-03"},
                {"s_province", "广东省"}, {"s_city", "深圳市"}, {"s_county", "南山区"}, {"height", "8"},
                {"school", "浙江大学"}, {"education", "3"}, {"school_time", "2015"}};
        for (String[] field : expected) {
            // The field name is the assertion message, so a failure names the field that differs.
            assertEquals(field[0], field[1], saved.get(field[0]).getAsString());
        }
        // Returning the write screen's result makes SeeMsgActivity reload, which shows as its name
        // reaching the new value.
        reply(see, writeIntent, write);
        Host.waitUntil(() -> "新名".equals(text(see, R.id.seeMsg_name_tv)));
    }

    /** WriteMsgActivity shows stored height "1".."11" and sex "1"/"2" as labels and sends the same codes back; unusable values fall back to the first label. */
    @Test
    public void writeMsgHeightAndSexMappings() {
        // Each stored height 1..11 must show its HEIGHTS label and come back unchanged from
        // collectUserInfo.
        for (int h = 1; h <= 11; h++) {
            // Odd heights use sex "1" and even heights use "2", so both codes are covered in one
            // loop.
            String sexCode = h % 2 == 0 ? "2" : "1";
            UserInfoBean info = new UserInfoBean();
            info.setHeight(String.valueOf(h));
            info.setSex(sexCode);
            WriteMsgActivity write = Robolectric.buildActivity(WriteMsgActivity.class, new Intent().putExtra("userInfo", info)).setup().get();
            assertEquals(HEIGHTS[h - 1], text(write, R.id.writeMsg_height_tv));
            assertEquals(sexCode.equals("1") ? "女" : "男", text(write, R.id.writeSex_name_tv));
            UserInfoBean sent = write.collectUserInfo();
            assertEquals(String.valueOf(h), sent.getHeight());
            assertEquals(sexCode, sent.getSex());
        }
        // Height "12" is outside 1..11 and sex is unset; both fall back to the first label and
        // code "1".
        UserInfoBean blank = new UserInfoBean();
        blank.setHeight("12");
        WriteMsgActivity write = Robolectric.buildActivity(WriteMsgActivity.class, new Intent().putExtra("userInfo", blank)).setup().get();
        assertEquals("150以下", text(write, R.id.writeMsg_height_tv));
        assertEquals("女", text(write, R.id.writeSex_name_tv));
        assertEquals("1", write.collectUserInfo().getHeight());
        assertEquals("1", write.collectUserInfo().getSex());
    }

    /** SchoolSelActivity shows education "1".."3" as 专科/本科以上/硕士以上 and returns the same code; each dialog choice returns its code. */
    @Test
    public void schoolSelEducationMapping() {
        String[] labels = {"专科", "本科以上", "硕士以上"};
        for (int e = 1; e <= 3; e++) {
            // Education code e must show labels[e - 1] and be returned unchanged when OK is
            // pressed.
            SchoolSelActivity school = school(String.valueOf(e));
            assertEquals(labels[e - 1], text(school, R.id.schoolSel_kind_tv));
            click(school, R.id.schoolSel_ok_tv);
            assertEquals(String.valueOf(e), shadowOf(school).getResultIntent().getStringExtra("education"));
        }
        // A missing education shows the first label.
        SchoolSelActivity unknown = school(null);
        assertEquals("专科", text(unknown, R.id.schoolSel_kind_tv));
        int[] choices = {R.id.sel1_rl, R.id.sel2_rl, R.id.sel3_rl};
        // Each dialog choice i returns code i + 1, while the school name and time from the intent
        // pass through unchanged.
        for (int i = 0; i < 3; i++) {
            SchoolSelActivity school = school("1");
            click(school, R.id.schoolSel_kind_rl);
            ShadowDialog.getLatestDialog().findViewById(choices[i]).performClick();
            click(school, R.id.schoolSel_ok_tv);
            Intent result = shadowOf(school).getResultIntent();
            assertEquals(String.valueOf(i + 1), result.getStringExtra("education"));
            assertEquals("2016", result.getStringExtra("school_time"));
            assertEquals("清华", result.getStringExtra("schoolName"));
        }
    }

    /** WriteNameActivity refuses an empty value with its dialog (nickname or WeChat wording) and returns a typed name with RESULT_OK. */
    @Test
    public void writeNameEmptyCheckAndResult() {
        // The flag extra selects the wording: "name" gives the nickname message and "wx" the
        // WeChat one.
        WriteNameActivity name = writeNameScreen("", "name");
        click(name, R.id.writeName_keep_tv);
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty.isShowing());
        assertEquals("昵称不能为空", ((TextView) empty.findViewById(R.id.nameIsNull_title_tv)).getText().toString());
        assertFalse(name.isFinishing());
        // No result is set on a refused save, so the code stays at the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(name).getResultCode());
        // iKnow_rl closes the empty-value dialog without leaving the screen.
        empty.findViewById(R.id.iKnow_rl).performClick();
        assertFalse(empty.isShowing());

        WriteNameActivity wx = writeNameScreen("", "wx");
        assertEquals("微信号", text(wx, R.id.writeName_title_tv));
        click(wx, R.id.writeName_keep_tv);
        assertEquals("微信号不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nameIsNull_title_tv)).getText().toString());
        assertFalse(wx.isFinishing());

        ((EditText) name.findViewById(R.id.search_et)).setText("小明");
        // The first screen is still open after the refusal, so a typed name can now be saved from
        // it.
        click(name, R.id.writeName_keep_tv);
        assertTrue(name.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // The typed value returns under the name extra.
        assertEquals("小明", shadowOf(name).getResultIntent().getStringExtra("name"));
    }

    /** With the server unreachable, an avatar upload and a save in WriteMsgActivity each show 设置失败 and the screen stays. */
    @Test
    public void editProfileNetworkFailureShowsSetFailed() {
        // The screen is built while the server is up so its initial data loads; only the later
        // requests fail.
        WriteMsgActivity write = writeMsgOf("13900021003", "小网").get();
        server.stop();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(write, R.id.writeMsg_icon_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.sel2_rl).performClick();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Host.jpeg(picked, 0xFF3366CC)));
        // The upload fails, and the test waits for its 设置失败 toast.
        Host.waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));

        // Toasts are reset so the next wait cannot be satisfied by the upload's toast.
        ShadowToast.reset();
        click(write, R.id.writeMsg_ok_tv);
        Host.waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed save must leave the screen open.
        assertFalse(write.isFinishing());
    }

    /** 拍照 in WriteMsgActivity: the photo is cropped and uploaded also when the screen is recreated while the camera is open. */
    @Test
    public void cameraAvatarSurvivesRecreation() {
        String me = "13900021004";
        // The controller is kept so the activity can be recreated in the middle of the flow.
        ActivityController<WriteMsgActivity> screen = writeMsgOf(me, "小拍");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen.get(), R.id.writeMsg_icon_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.sel1_rl).performClick();
        // sel1_rl is the camera choice; the started intent carries the output Uri the photo must
        // be written to.
        Intent capture = shadowOf(screen.get()).getNextStartedActivity();
        // Writes the photo to that path, as the camera would, before any result is delivered.
        Host.jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xFFAA2288);
        // recreate() replaces the activity instance, so the new instance must still know the
        // output file when the result arrives.
        WriteMsgActivity back = screen.recreate().get();
        // The camera result carries no data intent; the photo exists only at the output path.
        shadowOf(back).receiveResult(capture, Activity.RESULT_OK, null);
        Host.waitUntil(() -> server(me).has("headimgurl"));
        // The uploaded image's centre must carry the photo's colour, which shows the file written
        // before recreation was the one used.
        assertTrue(Host.near(Host.held(server(me).get("headimgurl").getAsString()).getPixel(400, 400), 0xFFAA2288));
    }

    /** WriteMsgActivity for a new user whose phone is stored on the device. */
    private static ActivityController<WriteMsgActivity> writeMsgOf(String me, String nickname) {
        // Seeds only nickname and sex for the new user.
        Host.user(me, "nickname", nickname, "sex", "1");
        MyHelper.putMyPhone(RuntimeEnvironment.getApplication(), me);
        UserInfoBean info = new Gson().fromJson(Host.post("Admin/Port/port", "mobile", me), UserInfoBean.class);
        // Returns the controller rather than the activity so a caller can recreate it.
        return Robolectric.buildActivity(WriteMsgActivity.class, new Intent().putExtra("userInfo", info)).setup();
    }

    private static WriteNameActivity writeNameScreen(String value, String flag) {
        // The name extra is the starting text, and flag selects between the nickname and WeChat
        // wording.
        return Robolectric.buildActivity(WriteNameActivity.class,
                new Intent().putExtra("name", value).putExtra("flag", flag)).setup().get();
    }

    private static SchoolSelActivity school(String education) {
        // The fixed school 清华 and time 2016 are what the education test expects back unchanged;
        // education may be null to test the fallback.
        Intent intent = new Intent().putExtra("currentSchool", "清华").putExtra("currentSchool_Time", "2016")
                .putExtra("currentEducation", education);
        return Robolectric.buildActivity(SchoolSelActivity.class, intent).setup().get();
    }

    /**
     * Round trip for one WriteNameActivity row: click the row, build the child from the fired
     * intent, type the value, save, and return the result to WriteMsgActivity.
     */
    private static void writeName(WriteMsgActivity write, int row, String value) {
        click(write, row);
        Intent intent = started(write, WriteNameActivity.class);
        WriteNameActivity name = Robolectric.buildActivity(WriteNameActivity.class, intent).setup().get();
        ((EditText) name.findViewById(R.id.search_et)).setText(value);
        click(name, R.id.writeName_keep_tv);
        reply(write, intent, name);
    }

    /**
     * Reads the user's current record straight from the server as JSON, so assertions see what was
     * saved rather than what the screen shows.
     */
    private static JsonObject server(String phone) {
        return new JsonParser().parse(Host.post("Admin/Port/port", "mobile", phone)).getAsJsonObject();
    }


    /**
     * Idling after the click runs anything the click posted to the main looper, such as dialogs or
     * result handling.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity from, Class<? extends Activity> cls) {
        // getNextStartedActivity consumes the intent, so each started() call sees the next launch
        // in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void reply(Activity parent, Intent request, Activity child) {
        // The child must have finished before its result is handed over; receiveResult then calls
        // the parent's onActivityResult with the child's code and intent.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each child of the flow layout is a TextView holding one tag name, collected in the order
     * shown.
     */
    private static List<String> tags(SeeMsgActivity see) {
        ViewGroup flow = see.findViewById(R.id.sex_flowLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            names.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so it is
        // forced to a 1080x1920 layout; without that, findViewHolderForAdapterPosition returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first walk that adds every view of the given type to found in tree order, which pick()
     * relies on to number the picker columns.
     */
    private static <T extends View> List<T> views(View root, Class<T> cls, List<T> found) {
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), cls, found);
            }
        }
        return found;
    }

    private static void pick(Dialog dialog, int column, int value) {
        // The column-th NumberPicker in tree order is taken, so column 0 is the first one found.
        NumberPicker picker = views(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(column);
        int old = picker.getValue();
        // setValue does not notify listeners, so the dialog's OnValueChangeListener is called by
        // hand with the old and new values.
        picker.setValue(value);
        ShadowNumberPicker shadow = Shadow.extract(picker);
        shadow.getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static void submit(Dialog dialog) {
        // Clicks every button labelled 确定, then checks that the click closed the dialog.
        for (Button button : views(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if (button.getText().toString().equals("确定")) {
                button.performClick();
            }
        }
        assertFalse(dialog.isShowing());
    }
}
