/*
 * Drives the launch screen, SMS login and first-profile screens against a fresh stub server per
 * test, and checks both what the screens show and what the server ends up holding. The server is
 * read back through Host's form posts, which profile parses as a JSON map. Private activity state
 * is read by reflection where no view exposes it. Every login screen made by codeRequested is
 * recorded in logins, so the @After step can stop its countdown before the next test. The main
 * looper is idled by hand through settle, pause, waitUntil and waitReal, because work that screens
 * post after background replies only runs when it is idled.
 */
package com.pelraro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.pelraro.activity.EnterActivity;
import com.pelraro.activity.LaunchActivity;
import com.pelraro.activity.LoginActivity;
import com.pelraro.activity.MainActivity;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.OkHttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import appserver.AppServer;
import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, SMS login, new-user profile and push id report, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchLoginTest {

    /**
     * Set anew for each test by Host.server(); the tests read sent codes from it, and serverPushId
     * reads its private user map.
     */
    private AppServer server;

    private static final List<LoginActivity> logins = new ArrayList<>();

    @Before
    public void setUp() {
        server = Host.server();
    }

    /** Stops the code countdowns of the test's login screens, so that none ticks into the next test. */
    @After
    public void stopCountdowns() throws Exception {
        // The isCountingDown flag is cleared before joining countdownThread, so the join only
        // waits after the thread has been told to stop. A screen whose countdown never started has
        // a null thread and is skipped.
        for (LoginActivity login : logins) {
            Field counting = LoginActivity.class.getDeclaredField("isCountingDown");
            counting.setAccessible(true);
            counting.set(login, false);
            Thread countdown = (Thread) fieldValue(login, "countdownThread");
            if (countdown != null) countdown.join();
        }
        logins.clear();
        // Runs whatever the last ticks posted, so it does not run during the next test.
        settle();
    }

    /** Launch opens LoginActivity on a fresh device or without a chat account, MainActivity once signed in. */
    @Test
    public void launchRoutesByStoredPhoneAndChatLogin() {
        // Fresh device: no stored phone, so launch goes to login.
        assertEquals(LoginActivity.class.getName(), nextOf(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
        MyHelper.putMyPhone(RuntimeEnvironment.getApplication(), "13900010001");
        // A stored phone alone, without a chat login, still leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextOf(Robolectric.buildActivity(LaunchActivity.class).setup().get()));
        // A server profile plus Host.signIn's stored phone and chat login is the state that sends
        // launch to MainActivity.
        Host.user("13900010002", "nickname", "小明", "sex", "2");
        Host.signIn("13900010002");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextOf(launch));
        assertTrue(launch.isFinishing());
    }

    /** The SMS code logs a new user into EnterActivity with a chat account, a known user into MainActivity. */
    @Test
    public void smsLoginOpensEnterForNewUserAndMainForKnownUser() {
        LoginActivity login = codeRequested("13900010003");
        // server.code is the code the stub sent for that phone, typed in as the user would copy it
        // from the SMS.
        type(login, R.id.login_password_et, server.code("13900010003"));
        click(login, R.id.login_btn);
        // The login reply arrives off the main thread. peekNextStartedActivity leaves the intent
        // in place, so nextOf can still consume it on the next line.
        Host.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(EnterActivity.class.getName(), nextOf(login));
        assertEquals("13900010003", MyHelper.getMyPhone(RuntimeEnvironment.getApplication()));
        // Passes only if a chat account for the phone exists with the app's password, made during
        // this login.
        assertTrue(chatLogin("13900010003"));

        // A profile with nickname and sex makes this user known, which routes the same login flow
        // to MainActivity instead.
        Host.user("13900010004", "nickname", "老王", "sex", "1");
        LoginActivity known = codeRequested("13900010004");
        type(known, R.id.login_password_et, server.code("13900010004"));
        click(known, R.id.login_btn);
        Host.waitUntil(() -> shadowOf(known).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextOf(known));
        assertTrue(known.isFinishing());
    }

    /** A gallery avatar, nickname and sex are saved on the server and MainActivity opens. */
    @Test
    public void newUserProfileIsUploadedAndMainOpens() throws Exception {
        String phone = "13900010005";
        // Makes a server user without profile fields, so EnterActivity has everything left to fill
        // in.
        Host.user(phone);
        MyHelper.putMyPhone(RuntimeEnvironment.getApplication(), phone);
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front, so the gallery pick is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();

        click(enter, R.id.enter_logo);
        // In the avatar dialog sel2_rl is the gallery choice, as the ACTION_GET_CONTENT check
        // below confirms; in the camera test sel1_rl gives the capture intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.sel2_rl).performClick();
        Intent pick = shadowOf(enter).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands back a file Uri for a one-colour JPEG; the colour is what assertHeldAndShown later
        // finds at the centre of the uploaded crop.
        shadowOf(enter).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Host.jpeg(new File(app.getCacheDir(), "gallery.jpg"), 0xFF3366CC)));
        Host.waitUntil(() -> profile(phone).get("headimgurl") != null);
        assertHeldAndShown(enter, phone, 0xFF3366CC);

        type(enter, R.id.enter_tel_et, "小红");
        click(enter, R.id.writeSex_rl);
        // In the sex dialog sel1_rl picks 女, shown in enter_password_et and stored on the server
        // as sex "1" below.
        ShadowDialog.getLatestDialog().findViewById(R.id.sel1_rl).performClick();
        assertEquals("女", ((TextView) enter.findViewById(R.id.enter_password_et)).getText().toString());
        // Waiting for avatarUploaded first keeps the submit from being refused with 请上传头像, as
        // profileSubmitRefusesMissingFields shows it would be.
        Host.waitUntil(() -> (Boolean) fieldValue(enter, "avatarUploaded"));
        click(enter, R.id.enter_btn);
        Host.waitUntil(() -> shadowOf(enter).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), nextOf(enter));
        Map<String, Object> user = profile(phone);
        assertEquals("小红", user.get("nickname"));
        assertEquals("1", user.get("sex"));
        // The stub hands back avatar URLs under this upload prefix.
        assertTrue(String.valueOf(user.get("headimgurl")).startsWith("http://www.app-server.example/Public/Uploads/"));
    }

    /**
     * 拍照 sends the camera to the file the app made; the photo written there is cropped, shown and uploaded,
     * also when the screen is recreated (e.g. turned) while the camera is open.
     */
    @Test
    public void cameraAvatarIsUploaded() throws Exception {
        String phone = "13900010010";
        Host.user(phone);
        MyHelper.putMyPhone(RuntimeEnvironment.getApplication(), phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the screen can be recreated while the camera is open.
        ActivityController<EnterActivity> screen = Robolectric.buildActivity(EnterActivity.class).setup();
        EnterActivity enter = screen.get();

        click(enter, R.id.enter_logo);
        ShadowDialog.getLatestDialog().findViewById(R.id.sel1_rl).performClick();
        Intent capture = shadowOf(enter).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes the photo to the EXTRA_OUTPUT path of the capture intent, as a camera app would,
        // before the result comes back.
        Host.jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xFFAA2288);
        // Recreating gives a new activity instance. It must still know the output file from
        // before, because the camera result carries no data.
        EnterActivity back = screen.recreate().get();
        // Data is null because a capture with EXTRA_OUTPUT returns the photo only through that
        // file.
        shadowOf(back).receiveResult(capture, Activity.RESULT_OK, null);
        Host.waitUntil(() -> profile(phone).get("headimgurl") != null);
        assertHeldAndShown(back, phone, 0xFFAA2288);
    }

    /** A cropped avatar file that does not decode is not uploaded, and the screen goes on. */
    @Test
    public void undecodableAvatarIsNotUploaded() throws Exception {
        String phone = "13900010011";
        Host.user(phone);
        MyHelper.putMyPhone(RuntimeEnvironment.getApplication(), phone);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // A zero-byte file cannot be decoded as an image. It is set as photoUri and passed
        // straight to takeSuccess, skipping the pickers.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        empty.createNewFile();
        Field photoUri = EnterActivity.class.getDeclaredField("photoUri");
        photoUri.setAccessible(true);
        photoUri.set(enter, Uri.fromFile(empty));
        enter.takeSuccess(TResult.of(new TImage(empty.getPath())));
        // Gives any upload 300 ms of real time and then runs posted work, so a wrongful upload
        // would show in the checks below.
        pause();
        assertFalse((Boolean) fieldValue(enter, "avatarUploaded"));
        assertNull(profile(phone).get("headimgurl"));
    }

    /** The server holds the 400 x 400 crop of the photo, and the avatar view shows it. */
    private static void assertHeldAndShown(EnterActivity enter, String phone, int color) {
        // A 400-wide crop of a 120 x 80 photo; its centre pixel (200, 200) must lie within 40 per
        // channel of the photo's colour.
        Bitmap held = Host.held(String.valueOf(profile(phone).get("headimgurl")));
        assertEquals(400, held.getWidth());
        assertTrue(Host.near(held.getPixel(200, 200), color));
        // Host.shows looks at the top layer, so a cross-fade still running into the avatar view
        // counts once its new picture is in place.
        Host.waitUntil(() -> Host.shows(enter, R.id.enter_logo, color));
    }

    /**
     * With a stored phone and no saved id, the app start reports the push registration id to the server.
     * A start whose report gets an error page neither crashes nor keeps the id, so the next start reports it.
     */
    @Test
    public void appStartReportsPushIdForStoredPhone() throws Exception {
        String phone = "13900010006";
        Host.user(phone);
        Application app = RuntimeEnvironment.getApplication();
        MyHelper.putMyPhone(app, phone);
        // No push id is saved before the first app start.
        assertEquals("", MyHelper.getRegID(app));
        // A loopback server on a free port that answers every path with a 502 HTML page. It is
        // used as the proxy so the app's push-id report gets an error page instead of JSON.
        HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errorPage.createContext("/", ex -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        errorPage.start();
        List<Throwable> escaped = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions that escape any thread while the report runs are collected here, since a
        // crash in a background callback would not fail the test by itself.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.add(e));
        Field clientField = OkHttpRequest.class.getDeclaredField("client");
        clientField.setAccessible(true);
        // OkHttpRequest's shared client; its dispatcher shows when the report call has finished.
        OkHttpClient client = (OkHttpClient) clientField.get(null);
        try {
            System.setProperty("http.proxyPort", String.valueOf(errorPage.getAddress().getPort()));
            // Running Application.onCreate again repeats the start-up report with the stored
            // phone.
            app.onCreate();
            // Zero running calls means the request is done, and the extra 200 ms gives its
            // callback time to finish.
            Host.waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
            Thread.sleep(200);
        } finally {
            // Restored in finally, so a failed wait cannot leave later steps and tests on the
            // error page or with the collecting handler.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            errorPage.stop(0);
            System.setProperty("http.proxyPort", String.valueOf(((AppServer) server).port()));
        }
        assertEquals(Collections.emptyList(), escaped);
        // An error reply must not leave a saved id, or the next start would skip the report.
        assertEquals("", MyHelper.getRegID(app));
        // This start reaches the stub server through the restored proxy port.
        app.onCreate();
        // Must be non-empty under Robolectric, or the equality checks below would prove nothing.
        String regId = JPushInterface.getRegistrationID(app);
        assertFalse(regId.isEmpty());
        Host.waitUntil(() -> regId.equals(MyHelper.getRegID(app)));
        // serverPushId reads the stub's private users map by reflection, since the check needs the
        // push id the server stored.
        assertEquals(regId, serverPushId(phone));
    }

    /**
     * Code requests need 11 digits; login refuses empty/short phones and an empty code without a request.
     * The code is sent to the phone, not in the reply; the server refuses a wrong one and the dialog closes.
     */
    @Test
    public void loginChecksRefuseBadInput() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits are too few for a code request.
        type(login, R.id.login_tel_et, "1390001");
        click(login, R.id.login_getText_tv);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        pause();
        // The pause lets a wrongful request land before the stub is asked whether a code was sent.
        assertNull(server.code("1390001"));

        // Empty and nine-digit phones each get their own refusal text; in both cases no activity
        // starts and no dialog opens.
        type(login, R.id.login_tel_et, "");
        assertLoginRefused(login, "请输入手机号");
        type(login, R.id.login_tel_et, "139000100");
        assertLoginRefused(login, "手机号输入错误");
        login = codeRequested("13900010007");
        assertLoginRefused(login, "请输入验证码");
        // The reply to a code request is checked not to contain the code the stub now holds for
        // that phone, so the code only ever reaches the test through server.code.
        assertFalse(Host.post("Admin/Port/mode", "phone", "13900010007").contains(server.code("13900010007")));
        // Appending "0" makes a one-digit-longer, wrong code.
        type(login, R.id.login_password_et, server.code("13900010007") + "0");
        click(login, R.id.login_btn);
        // Waits for both the toast and the closed progress dialog, which may come at different
        // times.
        Host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Gson reads JSON numbers in a raw Map as Double, hence 404.0.
        assertEquals(404.0, profile("13900010007").get("type"));
    }

    /** The code label counts down from 60 s, returns to 获取验证码 and stays; after a failed chat sign-up a new request counts from 60 again. */
    @Test
    public void codeCountdownEndsAndRestarts() throws Exception {
        LoginActivity login = codeRequested("13900010008");
        TextView label = login.findViewById(R.id.login_getText_tv);
        // The countdown runs on its own thread in real time, so this waits on the wall clock. 59
        // is accepted because a tick may land before the check.
        waitReal(() -> label.getText().toString().startsWith("倒计时("), 5);
        assertTrue(label.getText().toString().matches("倒计时\\((60|59)s\\)"));
        // 70 s covers the 60 s count with a 10 s margin.
        waitReal(() -> label.getText().toString().equals("获取验证码"), 70);
        // A further 2.5 s catches any stray tick that would overwrite the restored label.
        Thread.sleep(2500);
        settle();
        assertEquals("获取验证码", label.getText().toString());
        assertTrue(label.isClickable());

        // The chat account is made first with another password, so the app's own sign-up during
        // login fails with the 注册失败 toast awaited below.
        EMClient.getInstance().createAccount("13900010008", "another password");
        type(login, R.id.login_password_et, server.code("13900010008"));
        click(login, R.id.login_btn);
        Host.waitUntil(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
        // After that failure, a new request must restart the count at 60 s and not carry on from
        // an old one.
        click(login, R.id.login_getText_tv);
        waitReal(() -> label.getText().toString().startsWith("倒计时("), 5);
        assertTrue(label.getText().toString().matches("倒计时\\((60|59)s\\)"));
    }

    /** Submitting the profile without nickname, sex or avatar shows the first gap and sends nothing. */
    @Test
    public void profileSubmitRefusesMissingFields() {
        String phone = "13900010009";
        Host.user(phone);
        MyHelper.putMyPhone(RuntimeEnvironment.getApplication(), phone);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // The refusals come in a fixed order: nickname first, then sex, then avatar. Each field is
        // filled only after its refusal has been seen.
        click(enter, R.id.enter_btn);
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        type(enter, R.id.enter_tel_et, "小白");
        click(enter, R.id.enter_btn);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(enter, R.id.writeSex_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.sel2_rl).performClick();
        click(enter, R.id.enter_btn);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        // Gives any wrongful request time to reach the server before the profile is read back.
        pause();
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertNull(profile(phone).get("nickname"));
        assertNull(profile(phone).get("sex"));
    }

    /**
     * Each refusal must come from the screen's own check: a toast, no started activity and no
     * progress dialog.
     */
    private static void assertLoginRefused(LoginActivity login, String message) {
        click(login, R.id.login_btn);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        pause();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static LoginActivity codeRequested(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Recorded before anything else, so the @After step stops this screen's countdown even if
        // the test fails early.
        logins.add(login);
        type(login, R.id.login_tel_et, phone);
        click(login, R.id.login_getText_tv);
        // The label turning unclickable marks the request as accepted and the countdown as
        // started.
        Host.waitUntil(() -> !login.findViewById(R.id.login_getText_tv).isClickable());
        return login;
    }

    /**
     * Unlike Host.waitUntil, the timeout is set by the caller in seconds, and polling is every 50
     * ms.
     */
    private static void waitReal(java.util.concurrent.Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            assertTrue("condition not reached in " + seconds + " s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static boolean chatLogin(String phone) {
        AtomicBoolean ok = new AtomicBoolean();
        EMClient.getInstance().login(phone, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                ok.set(true);
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // True only if onSuccess has already run when login returns; a callback that comes later
        // is not waited for.
        return ok.get();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> profile(String phone) {
        // Gson gives a Map of strings, Doubles and nested maps; a field the server omits reads as
        // null.
        return new Gson().fromJson(Host.post("Admin/Port/port", "mobile", phone), Map.class);
    }

    private String serverPushId(String phone) throws Exception {
        Field users = server.getClass().getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(server)).get(phone);
        Field pushId = user.getClass().getDeclaredField("pushId");
        pushId.setAccessible(true);
        return (String) pushId.get(user);
    }

    /**
     * Consumes the recorded intent, so a second call returns the one started after it, or null.
     */
    private static String nextOf(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Runs earlier posted work first, so the click sees the state it left.
        settle();
        activity.findViewById(id).performClick();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            // A fixed 300 ms of real time for background replies, then the main looper runs what
            // they posted.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    private static Object fieldValue(Object target, String name) {
        try {
            // getDeclaredField looks only at the runtime class, so a field declared in a
            // superclass is not found and ends in AssertionError.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
