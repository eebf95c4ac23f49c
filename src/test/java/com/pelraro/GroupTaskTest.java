/*
 * Robolectric tests, with native graphics so bitmaps really compress and decode, of the pair's
 * group, naming and daily-task screens. Each test builds a matched pair on the server through
 * Host, signs one member in and opens a screen. It then asserts views, toasts, permission requests
 * and started intents, and often reads the server back (login_task, array_title, Check) to confirm
 * what was stored. A gallery pick is done by clicking a slot, choosing sel2_rl in the dialog and
 * returning a JPEG Uri. taskReplies counts the task replies the screen has logged.
 */
package com.pelraro;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.Gson;
import com.pelraro.activity.EnterGroupActivity;
import com.pelraro.activity.IntitleActivity;
import com.pelraro.activity.TaskActivity;
import com.pelraro.bean.GroupBean;
import com.pelraro.bean.GroupNameBean;
import com.pelraro.bean.TaskBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import appserver.AppServer;

import static com.pelraro.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupTaskTest {

    /**
     * The two storage permissions, granted to the application before a gallery pick so
     * TaskActivity goes straight to the gallery and does not ask first.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Gson gson = new Gson();
    /**
     * Kept so a test can hold its lock while leaving a screen, which makes the server's replies
     * arrive late.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // Clears the captured logs so taskReplies counts only the current test's Logger lines.
        ShadowLog.clear();
    }

    /** Job 15: the group screen shows number and keeper WeChat, and saving the photo (after the permission is granted) writes a JPEG. */
    @Test
    public void enterGroupShowsGroupAndSavesPhoto() throws Exception {
        Host.pair("13900040101", "13900040102");
        Host.post("Admin/Port/login_group", "mobile", "13900040101");
        Host.post("Admin/Port/login_group", "mobile", "13900040102");
        Host.signIn("13900040101");
        // The group id from the server's group_array reply; the screen must show it as the group
        // number.
        String id = gson.fromJson(Host.post("Admin/Port/group_array", "mobile", "13900040101"), GroupBean.class).getId();
        // Folder under the public Pictures directory where the saved photo is expected. Its names
        // are recorded first so the new file can be told apart from any left by earlier runs.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "新建文件夹");
        Set<String> before = files(dir);

        EnterGroupActivity screen = Robolectric.buildActivity(EnterGroupActivity.class).setup().get();
        TextView number = screen.findViewById(R.id.enter_num_tv);
        Host.waitUntil(() -> number.getText().toString().equals("你的小组号：" + id));
        assertEquals(id + "号小组，加房主微信时请备注小组号", text(screen, R.id.enter_yourWX_tv));
        assertEquals("房主微信号：qiqi_cp7", text(screen, R.id.enter_Houser_tv));
        // Waits for ivFlagTV to show before the long click on the photo.
        Host.waitUntil(() -> screen.findViewById(R.id.ivFlagTV).getVisibility() == View.VISIBLE);

        // Without the permission, the long click must only ask for WRITE_EXTERNAL_STORAGE with
        // request code 111 and must write no file yet.
        screen.findViewById(R.id.enterGro_XC_iv).performLongClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(111, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertTrue(files(dir).equals(before));
        // The permission is granted in the shadow application and the result is handed straight to
        // onRequestPermissionsResult. The save must happen during that call, since the toast and
        // the file are checked right after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(111, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("图片已保存至本地", ShadowToast.getTextOfLatestToast());
        // Set difference against the earlier snapshot: exactly one new .jpg must appear, and it
        // must decode to 64 by 64 pixels.
        Set<String> added = files(dir);
        added.removeAll(before);
        assertEquals(1, added.size());
        String saved = added.iterator().next();
        assertTrue(saved.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(new File(dir, saved).toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(64, photo.getWidth());
        assertEquals(64, photo.getHeight());
    }

    /** Job 16: naming the pair stores the name on the server and opens TaskActivity showing it. */
    @Test
    public void namingThePairOpensTaskWithName() {
        Host.pair("13900040111", "13900040112");
        Host.post("Admin/Port/login_group", "mobile", "13900040111");
        Host.post("Admin/Port/login_group", "mobile", "13900040112");
        Host.signIn("13900040111");
        String name = "星辰0111";

        IntitleActivity screen = Robolectric.buildActivity(IntitleActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.inTitle_et)).setText(name);
        screen.findViewById(R.id.inTitle_ok_btn).performClick();
        // Waits until the screen finishes, which comes after the server has answered the naming
        // request.
        Host.waitUntil(screen::isFinishing);

        // Both members must read the same title back from array_title, so the name is stored for
        // the pair and not only for the member who entered it.
        assertEquals(name, title("13900040111"));
        assertEquals(name, title("13900040112"));
        assertEquals(name, shadowOf(screen).peekNextStartedActivity().getStringExtra("groupName"));
        TaskActivity task = Host.next(screen, TaskActivity.class);
        assertEquals("组合名：" + name, text(task, R.id.task_cpName_tv));
    }

    /** Job 17: the day's task, days and countdown show; a gallery photo is uploaded and the server holds it for day 1. */
    @Test
    public void dailyTaskShowsAndUploadsPhoto() throws Exception {
        startTask("13900040121", "13900040122", "晨光0121");
        // Granted before the screen opens so the gallery pick below goes ahead without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        TaskActivity screen = openTask("晨光0121");
        assertEquals("和CP互相做一次自我介绍，并一起拍一张合照。", text(screen, R.id.task_body_tv));
        assertEquals("倒计时(1/7)", text(screen, R.id.intitle_djs_tv));
        // The countdown to the day's end is read at an unknown moment, so the hour may be 23 or 24
        // and the minute anything from 00 to 59.
        assertTrue(Arrays.asList("23", "24").contains(text(screen, R.id.last_hour_tv)));
        assertTrue(text(screen, R.id.last_minute_tv).matches("[0-5][0-9]"));
        assertEquals("请上传图片", text(screen, R.id.inTitle_ok_btn));
        // Only the first photo slot shows at first; add_btn1 must stay hidden until a photo fills
        // add_btn.
        assertEquals(View.GONE, screen.findViewById(R.id.add_btn1).getVisibility());

        // After the pick, the button must read 确认打卡 and the next slot must appear.
        pickFromGallery(screen, R.id.add_btn, Color.RED);
        assertEquals("确认打卡", text(screen, R.id.inTitle_ok_btn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_btn1).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.inTitle_ok_btn).performClick();
        Host.waitUntil(() -> "任务上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.taskIsOk_iv).getVisibility());

        // Read back as the partner's phone. Day must be 1 and the photo list must hold one map.
        // Host.held turns that map's photo1 value into the stored bitmap, which must be 100 pixels
        // wide and red at its centre.
        TaskBean held = gson.fromJson(Host.post("Admin/Port/login_task", "mobile", "13900040122"), TaskBean.class);
        assertEquals(1, held.getDay());
        assertEquals(1, held.getPhoto().size());
        Bitmap photo = Host.held(held.getPhoto().get(0).get("photo1"));
        assertEquals(100, photo.getWidth());
        assertTrue(Host.near(photo.getPixel(50, 50), Color.RED));
        // The slot must also end up showing red. That happens only after the image loads, hence
        // the wait.
        Host.waitUntil(() -> Host.shows(screen, R.id.add_btn, Color.RED));
    }

    /** Job 17: without the storage permission the gallery pick asks for it and goes on to the gallery once it is granted. */
    @Test
    public void galleryPickWaitsForPermission() {
        // No permission is granted in this test, so the slot click and the sel2_rl choice must
        // request storage access first.
        startTask("13900040131", "13900040132", "晨光0131");
        TaskActivity screen = openTask("晨光0131");
        screen.findViewById(R.id.add_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sel2_rl).performClick();

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The framework sends a permission request as a for-result intent carrying the same
        // request code. Once that intent is taken off, the queue must be empty, so the gallery was
        // not opened before the answer.
        assertEquals(asked.requestCode, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivering a granted result for every requested permission must start the gallery with
        // ACTION_GET_CONTENT and request code 1001.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(gallery);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals(1001, gallery.requestCode);
    }

    /** TaskActivity rule: the day's photo list [{"photoN":url},...] fills the slots in order and reveals the next empty slot. */
    @Test
    public void serverPhotosFillSlotsInOrder() {
        // Two photos are stored for day 1 through task_photo before the screen opens, so the
        // screen must build its slots from the server list. Red goes to add_btn and blue to
        // add_btn1, add_btn2 shows as the next empty slot, and add_btn3 stays hidden.
        startTask("13900040141", "13900040142", "晨光0141");
        Host.post("Admin/Port/task_photo", "mobile", "13900040141", "day", "1",
                "photo1", jpegBase64(Color.RED), "photo2", jpegBase64(Color.BLUE));
        TaskActivity screen = openTask("晨光0141");
        Host.waitUntil(() -> screen.findViewById(R.id.add_btn2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.add_btn3).getVisibility());
        assertEquals("确认打卡", text(screen, R.id.inTitle_ok_btn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.taskIsOk_iv).getVisibility());
        Host.waitUntil(() -> Host.shows(screen, R.id.add_btn, Color.RED) && Host.shows(screen, R.id.add_btn1, Color.BLUE));
    }

    /** TaskActivity rule: previous stops at day 1 and next at day 7 without a request; days after the current one show as unpublished. */
    @Test
    public void dayButtonsStopAtOneAndSeven() throws Exception {
        startTask("13900040151", "13900040152", "晨光0151");
        TaskActivity screen = openTask("晨光0151");
        // At day 1, previous must do nothing. The step to day 2 then makes taskReplies 2 (the
        // opening load plus day 2), which shows the previous click sent no request.
        screen.findViewById(R.id.preview_iv).performClick();
        stepTo(screen, R.id.next_btn, 2);
        assertEquals(2, taskReplies());
        assertEquals("任务未发布", text(screen, R.id.task_title_tv));
        assertEquals("来早啦\n新的任务将在第二天20:00发布", text(screen, R.id.task_body_tv));
        // Days 3 to 7 add one reply each, reaching 7. The extra next click at day 7 must add none,
        // so the step back to 6 brings the count to 8.
        for (int day = 3; day <= 7; day++) {
            stepTo(screen, R.id.next_btn, day);
        }
        assertEquals(7, taskReplies());
        screen.findViewById(R.id.next_btn).performClick();
        stepTo(screen, R.id.preview_iv, 6);
        assertEquals(8, taskReplies());
        // Steps back down to day 1, whose title 初次见面 must show again.
        for (int day = 5; day >= 1; day--) {
            stepTo(screen, R.id.preview_iv, day);
        }
        assertEquals("初次见面", text(screen, R.id.task_title_tv));
    }

    /** Server reply 32: uploading a photo for a day not yet begun shows 当天任务未发布 and stores nothing. */
    @Test
    public void uploadForDayNotBegunIsRefused() throws Exception {
        startTask("13900040161", "13900040162", "晨光0161");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        TaskActivity screen = openTask("晨光0161");
        // Steps to day 2 first so the upload is sent for that day. login_task with day 2 is then
        // asked for directly, to show that nothing was stored.
        stepTo(screen, R.id.next_btn, 2);
        pickFromGallery(screen, R.id.add_btn, Color.GREEN);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.inTitle_ok_btn).performClick();
        Host.waitUntil(() -> "当天任务未发布".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.taskIsOk_iv).getVisibility());
        TaskBean day2 = gson.fromJson(Host.post("Admin/Port/login_task", "mobile", "13900040161", "day", "2"), TaskBean.class);
        assertTrue(day2.getPhoto().isEmpty());
    }

    /** Leaving the task screen stops its countdown, and replies that come after leaving (a day with a photo, the next day) change nothing. */
    @Test
    public void leavingTaskScreenStopsCountdown() throws Exception {
        startTask("13900040181", "13900040182", "晨光0181");
        Host.post("Admin/Port/task_photo", "mobile", "13900040181", "day", "1", "photo1", jpegBase64(Color.RED));
        // The same intent opens two screens in turn. The first is set up and torn down while
        // replies are held back, so its late reply lands on a destroyed activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("groupName", "晨光0181");
        synchronized (server) { // the server answers under this lock, so the reply comes after leaving
            Robolectric.buildActivity(TaskActivity.class, intent).setup().pause().stop().destroy();
        }
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class, intent).setup();
        TaskActivity screen = controller.get();
        Host.waitUntil(() -> text(screen, R.id.task_title_tv).equals("初次见面"));
        // The second screen loads normally. Its private timerThread field is read by reflection so
        // the test can see the countdown thread run and later end.
        Field field = TaskActivity.class.getDeclaredField("timerThread");
        field.setAccessible(true);
        Thread timer = (Thread) field.get(screen);
        assertTrue(timer.isAlive());
        // Next is clicked and the screen destroyed while the lock is held, so the day-2 reply
        // arrives after destroy. Three replies in all must be logged (the first screen's load,
        // this screen's load and the next click), and the timer must have stopped.
        synchronized (server) {
            screen.findViewById(R.id.next_btn).performClick();
            controller.pause().stop().destroy();
        }
        Host.waitUntil(() -> !timer.isAlive() && taskReplies() == 3);
    }

    /** IntitleActivity rules: an empty name is refused locally (no request), a taken name shows 组合名已被取 and the screen stays. */
    @Test
    public void emptyAndTakenNamesAreRefused() {
        // The first pair takes the name 月影0171 through startTask, so the second pair's attempt at
        // the same name is refused as taken.
        startTask("13900040171", "13900040172", "月影0171");
        Host.pair("13900040173", "13900040174");
        Host.post("Admin/Port/login_group", "mobile", "13900040173");
        Host.post("Admin/Port/login_group", "mobile", "13900040174");
        Host.signIn("13900040173");

        IntitleActivity screen = Robolectric.buildActivity(IntitleActivity.class).setup().get();
        // Clicking with the field empty must be refused with a toast before any request is made.
        screen.findViewById(R.id.inTitle_ok_btn).performClick();
        assertEquals("组合名不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.inTitle_et)).setText("月影0171");
        screen.findViewById(R.id.inTitle_ok_btn).performClick();
        Host.waitUntil(() -> "组合名已被取".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        // The second pair keeps an empty title, and Check still reports type 7 for its member.
        assertEquals("", title("13900040173"));
        assertTrue(Host.post("Admin/Port/Check", "mobile", "13900040173").contains("\"type\":7"));
    }


    /**
     * Pairs a and b, signs both into the group, names the pair through nominat (which must answer
     * type 0) and leaves a signed in. TaskActivity and the naming tests start from this state.
     */
    private static void startTask(String a, String b, String name) {
        Host.pair(a, b);
        Host.post("Admin/Port/login_group", "mobile", a);
        Host.post("Admin/Port/login_group", "mobile", b);
        assertTrue(Host.post("Admin/Port/nominat", "mobile", a, "title", name).contains("\"type\":0"));
        Host.signIn(a);
    }

    /**
     * Opens TaskActivity with the groupName extra and returns once the day-1 title 初次见面 shows, so
     * callers start from a loaded screen.
     */
    private static TaskActivity openTask(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("groupName", name);
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.task_title_tv);
        Host.waitUntil(() -> title.getText().toString().equals("初次见面"));
        return screen;
    }

    /**
     * Idles first so work from earlier clicks is done, clicks the day button and waits for the
     * label to read that day of 7. A click that must not change the day would make this wait never
     * succeed, so such clicks are made directly.
     */
    private static void stepTo(Activity screen, int button, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(button).performClick();
        TextView days = screen.findViewById(R.id.intitle_djs_tv);
        Host.waitUntil(() -> days.getText().toString().equals("倒计时(" + day + "/7)"));
    }

    /** The login_task replies the screen has logged so far, after letting late ones arrive. */
    private static int taskReplies() throws InterruptedException {
        // The 300 ms pause gives replies still in flight time to be logged. The loop counts every
        // Logger line starting with {"day":, whichever screen logged it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            if (item.msg.startsWith("{\"day\":")) n++;
        }
        return n;
    }

    /**
     * Opens the chooser for the slot, takes the sel2_rl option, checks the gallery intent and
     * answers it with RESULT_OK and a Uri to a JPEG of that colour in the cache dir. The storage
     * permissions must already be granted, or the next for-result intent is the permission request
     * and the action check fails. The file name includes the colour, so picks of different colours
     * do not share a file.
     */
    private void pickFromGallery(TaskActivity screen, int slot, int color) throws Exception {
        screen.findViewById(slot).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.sel2_rl).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked" + color + ".jpg");
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Host.jpeg(picked, color)));
    }

    /**
     * A 40 by 30 bitmap filled with one colour.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * JPEG at quality 90, encoded with android.util.Base64's DEFAULT flags, which insert line
     * breaks; this is the form task_photo receives in these tests.
     */
    private static String jpegBase64(int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        solid(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The pair's title as array_title reports it for that member. An unnamed pair gives an empty
     * string, as the refusal test expects.
     */
    private static String title(String phone) {
        return new Gson().fromJson(Host.post("Admin/Port/array_title", "mobile", phone), GroupNameBean.class).getRelation_title();
    }


    /**
     * dir.list() returns null when the folder does not exist yet; that case counts as no files.
     */
    private static Set<String> files(File dir) {
        String[] names = dir.list();
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }
}
