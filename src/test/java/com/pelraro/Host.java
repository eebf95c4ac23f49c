package com.pelraro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pelraro.utils.MyHelper;
import com.pelraro.utils.OkHttpRequest;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its host does: the stub app server, reached through http.proxyHost/http.proxyPort. */
public final class Host {

    /**
     * The one running stub server; each call to server() stops it and starts a replacement.
     */
    private static AppServer server;

    private Host() {
    }

    /**
     * Starts a fresh stub app server for the test and points the app at it, so that no test pairs
     * with another's users. Also lifts ButterKnife's click lock, which a test that ends right after
     * a click would leave on, and stands the device's media provider in for the camera intent.
     */
    public static synchronized AppServer server() {
        // The field is static, hence the null target; without this, a click in the next test could
        // be dropped as a double click.
        try {
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            // The app's shared client may still hold a pooled connection to the stopped server's
            // port, so its connections are dropped before the switch.
            Field client = OkHttpRequest.class.getDeclaredField("client");
            client.setAccessible(true);
            ((OkHttpClient) client.get(null)).connectionPool().evictAll();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server != null) {
            server.stop();
        }
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
        // Port 0 lets the system choose a free port, so consecutive servers never clash.
        server = AppServer.start(0);
        // The app's requests name the server's host, but this proxy is where they actually go.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Posts a form (name, value, ...) to the app server as the app would, and returns the reply. */
    public static String post(String path, String... nameValues) {
        FormBody.Builder form = new FormBody.Builder();
        // The values come in name/value pairs; an odd count makes the last name throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        Request request = new Request.Builder().url("http://app-server.example/index.php/" + path)
                .post(form.build()).build();
        try {
            // A separate client from the app's, so these calls never share its pool or dispatcher.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a 120 x 80 JPEG of one colour to the file, as a gallery or camera would, and returns its Uri. */
    public static Uri jpeg(File file, int color) {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The camera test writes to a path the app chose, whose directory may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 is lossy, so the colour read back shifts slightly; near() allows
            // for that.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** The image that the app server holds at the URL, decoded. */
    public static Bitmap held(String url) {
        try {
            byte[] bytes = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the pixel is near the colour. */
    public static boolean near(int pixel, int color) {
        // Each of red, green and blue must differ by at most 39, and alpha is ignored. Example:
        // 0x3366CC against 0x3A60D0 differs by 7, 6 and 4, so it is near.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    /** Whether the image view's picture (the top layer of a cross-fade) is near the colour at its centre. */
    public static boolean shows(Activity activity, int id, int color) {
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        // The last layer is the one drawn on top, so it is the newest picture.
        if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
        // A drawable with no size of its own, such as a plain colour, counts as showing no
        // picture.
        if (d == null || d.getIntrinsicWidth() <= 0) return false;
        // An 8 x 8 draw is enough to sample the centre pixel at (4, 4).
        Bitmap probe = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(probe));
        return near(probe.getPixel(4, 4), color);
    }

    /** Makes a server user with the given profile fields (name, value, ...), logging in with the code sent to the phone. */
    public static void user(String phone, String... fields) {
        // The first request has the server make a code for the phone; server.code reads that code
        // back, since it is not in the reply.
        post("Admin/Port/mode", "phone", phone);
        post("Admin/Port/user_login", "mobile", phone, "code", server.code(phone));
        // Example: fields ("sex", "1") become ("mobile", phone, "sex", "1").
        String[] form = new String[fields.length + 2];
        form[0] = "mobile";
        form[1] = phone;
        System.arraycopy(fields, 0, form, 2, fields.length);
        post("Admin/Port/add", form);
    }

    /** Pairs two signed-up users on the server (status 5): both men who want a man. */
    public static void pair(String a, String b) {
        // substring(7) keeps the last four digits of an 11-digit phone, so "13900040201" gives the
        // nickname 阿0201.
        user(a, "nickname", "阿" + a.substring(7), "sex", "2", "same", "男");
        user(b, "nickname", "阿" + b.substring(7), "sex", "2", "same", "男");
        post("Admin/Port/revamp", "mobile", a);
        post("Admin/Port/revamp", "mobile", b);
        // The match is only asked for once Check reports status 5 for both users.
        assertTrue(post("Admin/Port/Check", "mobile", a).contains("\"type\":5"));
        assertTrue(post("Admin/Port/match", "mobile", a).contains("\"mobile\":\"" + b + "\""));
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a TextView of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Leaves the device logged in as {@code phone}, as LoginActivity does: stored phone, chat login. */
    public static void signIn(String phone) {
        MyHelper.putMyPhone(RuntimeEnvironment.getApplication(), phone);
        try {
            // Creating the account throws when it already exists, which is expected on a repeated
            // sign-in.
            EMClient.getInstance().createAccount(phone, "CHAT_PASSWORD_PLACEHOLDER");
        } catch (HyphenateException existing) {
            // the account was made by an earlier login
        }
        EMClient.getInstance().login(phone, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The deadline is wall-clock time, ten seconds from now.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, an Error rather than an Exception, so it passes
                    // through the catch below unchanged.
                    fail("condition not reached in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The sleep gives background threads, such as network callbacks, time to post to
                // the looper.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the activity that {@code from} started last, checking that it is {@code cls}. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // This takes the intent off the queue, so a second call sees the next started activity,
        // not this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the intent so the new activity receives its extras.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
