package com.melvilia.miaokanvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvilia.miaokanvideo.utils.SPManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host in tests and in the start run: Robolectric plays Android. It launches the launcher
 * activity that the manifest names, and starts each activity the app asks for, as Android would.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * The package as this device installed it: signed with a development certificate, not the
     * release one that the app's own signature check expects.
     */
    private final Object installed = sign(app);

    private static Object sign(Application app) {
        try {
            PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            Signature cert = new Signature("308201a2308201" + Integer.toHexString(app.getPackageName().hashCode()));
            info.signatures = new Signature[]{cert};
            info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
            shadowOf(info.signingInfo).setSignatures(info.signatures);
            return info;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new process has seen no click yet: the app's double-click guard keeps the time of the last
     * click in a static field, which would outlive a test while Robolectric's clock starts again.
     */
    private final Object clicks = forgetLastClick();

    private static Object forgetLastClick() {
        try {
            java.lang.reflect.Field f = Class.forName("com.melvilia.miaokanvideo.base.BaseCompatActivity")
                    .getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
            return f;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Likewise the link router's guard against a repeated tap (PageJumpUtils keeps the last link in a static field). */
    private final Object lastLink = forgetLastLink();

    private static Object forgetLastLink() {
        try {
            java.lang.reflect.Field f = Class.forName("com.melvilia.miaokanvideo.utils.PageJumpUtils").getDeclaredField("lastUrl");
            f.setAccessible(true);
            f.set(null, null);
            return f;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Likewise no reward video is playing in a new process: ATAdHelper keeps its request in progress
     * in a static field until the video closes, which a test may end before.
     */
    private final Object videoPlaying = forgetVideoPlaying();

    private static Object forgetVideoPlaying() {
        try {
            java.lang.reflect.Field f = Class.forName("com.melvilia.topon.ATAdHelper").getDeclaredField("adLoadState");
            f.setAccessible(true);
            f.setBoolean(null, false);
            return f;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in servers (stubs/standin/server), started once per JVM outside Robolectric's sandbox. */
    public final Object server = startServer();

    private static Object startServer() {
        try {
            return ClassLoader.getSystemClassLoader().loadClass("standin.server.StandInServer")
                    .getMethod("start").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The requests the stand-in servers have answered so far ("host/path"). */
    @SuppressWarnings("unchecked")
    public List<String> requests() throws Exception {
        return (List<String>) server.getClass().getField("seen").get(server);
    }

    /**
     * Signs a new user in (for jobs that need one): the server's WeChat login answer goes into the
     * app's own session store. Returns the session token.
     */
    public String signInNewUser(String openid) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                com.melvilia.miaokanvideo.utils.http.HttpUrl.HOST.replace("https:", "http:") + "login/loginwx").openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("openid=" + openid + "-" + System.nanoTime()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        String answer;
        try (java.io.InputStream in = c.getInputStream()) {
            answer = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        com.melvilia.miaokanvideo.entity.UserInfo.getInstance().setUserInfoWithJsonString(answer);
        return com.melvilia.miaokanvideo.entity.UserInfo.getInstance().getAccessToken();
    }

    /** The coins the stand-in server holds for the user of this session token. */
    public int coins(String token) {
        return (Integer) user(token, "coins");
    }

    /** A field of the stand-in server's record of the user of this session token (money, taskDone, ...). */
    public Object user(String token, String field) {
        try {
            Object state = server.getClass().getField("state").get(server);
            Object user = state.getClass().getMethod("user", String.class).invoke(state, token);
            return user.getClass().getField(field).get(user);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS verify code the stand-in server last sent to this mobile number (the phone's inbox), or null. */
    public String smsCode(String mobile) throws Exception {
        Object state = server.getClass().getField("state").get(server);
        return (String) ((java.util.Map<?, ?>) state.getClass().getField("verifyCodes").get(state)).get(mobile);
    }

    /** Installs an app on this device by its package name (e.g. WeChat, which the login needs). */
    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the activity that the manifest declares as MAIN/LAUNCHER, from a launcher intent. */
    public Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        String name = found.get(0).activityInfo.name;
        intent.setClassName(app, name);
        return start(intent);
    }

    /** A user who agreed to the protocol on an earlier start starts the app; runs until the main screen shows. */
    public MainActivity startMain() throws ClassNotFoundException {
        SPManager.putValue(SPManager.AGREE_USER_PROTOCOL, true);
        launch();
        MainActivity main = (MainActivity) runUntil(MainActivity.class, 6000);
        run(300); // the main screen opens on its first tab
        return main;
    }

    /** Whether the user allows the runtime permissions the app asks for (Android's permission dialog). */
    public boolean allowPermissions = true;
    private final List<Object> answered = new ArrayList<>();

    /** Runs the main looper for the given time, starting the activities the app asks for meanwhile. */
    public Activity run(long millis) throws ClassNotFoundException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerPermissionRequests();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    // an implicit intent: the activity that the manifest gives it, or none on this device
                    ResolveInfo ri = app.getPackageManager().resolveActivity(next, 0);
                    if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) continue;
                    next.setClassName(app, ri.activityInfo.name);
                }
                start(next);
            }
        }
        return current();
    }

    private void answerPermissionRequests() {
        for (ActivityController<? extends Activity> c : started) {
            Activity a = c.get();
            ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
            if (request == null || answered.contains(request) || a.isFinishing()) continue;
            answered.add(request);
            int[] results = new int[request.requestedPermissions.length];
            if (allowPermissions) shadowOf(app).grantPermissions(request.requestedPermissions);
            else java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /**
     * Runs the main looper until the condition holds, or the given real time is up: for answers
     * that come over the network, in real time, from the stand-in servers. Returns the condition.
     */
    public boolean await(java.util.function.BooleanSupplier condition, long realMillis) throws Exception {
        long end = System.currentTimeMillis() + realMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            run(100);
        }
        return condition.getAsBoolean();
    }

    /** Runs until an activity of the given class is on top, or the time is up. */
    public Activity runUntil(Class<? extends Activity> cls, long millis) throws ClassNotFoundException {
        for (long t = 0; t < millis && !cls.isInstance(current()); t += 100) run(100);
        return current();
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Every activity started so far, oldest first (finished ones too). */
    public List<Activity> activities() {
        List<Activity> out = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) out.add(c.get());
        return out;
    }

    private ActivityController<? extends Activity> top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return started.get(i);
        }
        return null;
    }

    /** The user leaves the app: the top activity pauses and stops, and Android trims the hidden UI. */
    public void toBackground() {
        top().pause().stop();
        app.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }

    /** The user comes back after being away for the given time: the top activity restarts and resumes. */
    public Activity toForeground(long awayMillis) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(awayMillis));
        top().restart().resume();
        return run(100);
    }

    /**
     * The newest open activity of this class. (Pages are looked up by class: the app's environment
     * check may put its warning page over them.)
     */
    public <T extends Activity> T newest(Class<T> cls) {
        T found = null;
        for (Activity a : activities()) if (cls.isInstance(a) && !a.isFinishing()) found = cls.cast(a);
        return found;
    }

    /** The newest activity that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The root views on screen: the top activity's window, then a showing dialog over it. */
    public List<View> screen() {
        List<View> roots = new ArrayList<>();
        if (current() != null) roots.add(current().getWindow().getDecorView());
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        return roots;
    }

    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : screen()) collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Clicks the visible view that shows exactly these words, as a user would. */
    public boolean click(String words) {
        List<View> roots = screen();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), words);
            if (v != null) {
                // a tap on words that take no clicks lands on the nearest view around them that does
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                return true;
            }
        }
        return false;
    }

    /** The visible view under v that shows exactly these words, or null. */
    static View find(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(words)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), words);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first view of this type in the tree under v, or null. */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Draws the screen (activity, then a showing dialog) into a PNG file. */
    public void screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts shown in one window, e.g. that of an activity behind the one on top. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The user says these words to the device's speech recogniser, the one the app started last. */
    public void say(String words) {
        android.os.Bundle results = new android.os.Bundle();
        results.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** Starts the services the app has asked for, as Android would, and returns them. */
    @SuppressWarnings("unchecked")
    public List<android.app.Service> startServices() throws ClassNotFoundException {
        List<android.app.Service> out = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() == null) {
                // an implicit intent: the service that the manifest gives it, or none on this device
                ResolveInfo ri = app.getPackageManager().resolveService(next, 0);
                if (ri == null || !app.getPackageName().equals(ri.serviceInfo.packageName)) continue;
                next.setClassName(app, ri.serviceInfo.name);
            }
            Class<? extends android.app.Service> cls =
                    (Class<? extends android.app.Service>) Class.forName(next.getComponent().getClassName());
            out.add(Robolectric.buildService(cls, next).create().startCommand(0, out.size() + 1).get());
        }
        return out;
    }

    /** Clicks the visible view under root (a screen's, even under another screen) that shows exactly these words. */
    public boolean click(View root, String words) {
        View v = find(root, words);
        if (v == null) return false;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return true;
    }

    /** The user leaves this screen (for another app or screen) and comes back to it after the given time. */
    public void leaveAndReturn(Activity activity, long awayMillis) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() != activity) continue;
            c.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(awayMillis));
            c.restart().resume();
        }
    }

    /**
     * Sends a broadcast as Android does: to the registered receivers, and to a new instance of each
     * manifest receiver that matches it (Robolectric registers those by action alone, so one whose
     * filter names a data scheme, such as package:, would miss a broadcast with data).
     */
    public void broadcast(Intent intent) throws Exception {
        app.sendBroadcast(intent);
        if (intent.getData() == null) return;
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((android.content.BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor()
                    .newInstance()).onReceive(app, intent);
        }
    }

    /**
     * Gives this test a new event bus, as a new process has: the screens of earlier tests, which
     * Robolectric never destroys, then answer none of its events.
     */
    public void newEventBus() throws Exception {
        java.lang.reflect.Field f = Class.forName("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Android hands the result of a finished activity to the activity that started it for that result. */
    public static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }
}
