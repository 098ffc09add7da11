package com.tornenor.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririvan.cc.common.bean.ResponseBean;
import com.tornenor.tech.api.UserApi;
import com.tornenor.tech.beans.UserInfoBean;
import com.tornenor.tech.beans.UserSecretBean;
import com.tornenor.tech.manager.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app the way Android would in the tests and the start run: starts the activity an
 * Intent names, lets the main looper and the network threads run, and follows started activities.
 */
public final class AppRun {

    private AppRun() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The launcher activity's Intent, as the manifest declares it. */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the activity the Intent names (create, start, resume, visible). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Starts the activity with the Intent (or none); closeAll destroys it. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Opens the activity the given one started last, which must be of the class. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** Destroys every activity opened, so none hears the next test's events. */
    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        opened.clear();
    }

    /** Runs the main looper (clock included) until an activity of the app is started, or fails after 20 s. */
    static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // System screens (the permission request) name no component of the app: skipped.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no activity started");
    }

    /**
     * Runs the main looper (clock stopped) until the condition holds, as server replies arrive from
     * other threads; false when it still doesn't after about 5 s.
     */
    public static boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (done.call()) {
                return true;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.call();
    }

    /** await, failing the test when the condition never holds. */
    public static void until(Callable<Boolean> done) throws Exception {
        assertTrue(await(done));
    }

    /** Catches the EventBus reply to one task. */
    public static class Reply {
        private final int task;
        private ResponseBean bean;

        Reply(int task) {
            this.task = task;
        }

        @Subscribe
        public void on(ResponseBean bean) {
            if (bean.getTotal() == task) {
                this.bean = bean;
            }
        }
    }

    /** Sends the request and runs the main looper until the reply to its task arrives on EventBus. */
    public static ResponseBean reply(int task, Runnable request) throws Exception {
        Reply reply = new Reply(task);
        EventBus.getDefault().register(reply);
        try {
            request.run();
            until(() -> reply.bean != null);
        } finally {
            EventBus.getDefault().unregister(reply);
        }
        return reply.bean;
    }

    /** Signs the WeChat code's user in through UserApi and keeps the session, as login does. */
    public static void signIn(String code) throws Exception {
        UserApi api = new UserApi(RuntimeEnvironment.getApplication());
        UserSecretBean.UserSecret secret = ((UserSecretBean) reply(2, () -> api.loginWithCode(code)).getResponse()).getData();
        UserManager.getInstance().saveCredentials(secret.getToken(), secret.getEncryptKey());
    }

    /** signIn, then keeps the user's info as well. */
    public static void signInWithInfo(String code) throws Exception {
        signIn(code);
        UserApi api = new UserApi(RuntimeEnvironment.getApplication());
        UserManager.getInstance().setUserInfo(((UserInfoBean) reply(3, api::fetchUserInfo).getResponse()).getData());
    }

    /** Lets the main looper and the network threads run for about the given time. */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /** The first view under root that shows the text, or null. */
    static View findText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())
                && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view under root (root included) of the type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the views with this id under root, in tree order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Writes name.png (the window as drawn) and name.txt (its view tree) into dir. */
    static void capture(Activity activity, File dir, String name) throws IOException {
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, name + ".txt")),
                StandardCharsets.UTF_8)) {
            tree(root, "", w);
        }
    }

    private static void tree(View v, String indent, Writer w) throws IOException {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        w.write(indent + v.getClass().getName() + id
                + (v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE")
                + " [" + v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom() + "]"
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "") + "\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                tree(g.getChildAt(i), indent + "  ", w);
            }
        }
    }
}
