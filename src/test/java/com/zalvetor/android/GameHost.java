package com.zalvetor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvetor.android.core.graphics.DWScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for the runner and the tests: starts the server stand-in, points the
 * game's settings at it, starts an Activity under Robolectric, feeds it input, keeps the UI
 * thread's queue moving while the game thread runs, and writes screenshots.
 */
public class GameHost {
    public static final File BASE = new File(System.getProperty("basedir", "."));
    public static final File OUT = new File(BASE, "target/run");

    private Process m_server;
    public File m_serverLog;
    public int m_tcp, m_http;
    public ActivityController<? extends Activity> m_controller;
    public Activity m_activity;
    private int m_toasts;
    private Intent m_lastStarted;
    private Dialog m_lastDialog;

    /** Starts stubs/GameServerStub.java on scenarios (later ones change steps of earlier ones) and reads its ports. */
    public void startServer(String... scenarios) throws Exception {
        OUT.mkdirs();
        m_serverLog = new File(OUT, "server.log");
        String java = System.getProperty("java.home") + "/bin/java";
        List<String> cmd = new ArrayList<>(List.of(java, new File(BASE, "stubs/GameServerStub.java").getPath()));
        for (String scenario : scenarios) {
            cmd.add(new File(BASE, scenario).getPath());
        }
        cmd.addAll(List.of("--log", m_serverLog.getPath(), "--latency", "150"));
        m_server = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(m_server.getInputStream(), StandardCharsets.UTF_8));
        String ready = in.readLine();
        if (ready == null || !ready.startsWith("READY")) {
            throw new IllegalStateException("server stand-in did not start: " + ready);
        }
        for (String part : ready.split(" ")) {
            if (part.startsWith("tcp=")) m_tcp = Integer.parseInt(part.substring(4));
            if (part.startsWith("http=")) m_http = Integer.parseInt(part.substring(5));
        }
        Thread drain = new Thread(() -> { try { while (in.readLine() != null) { } } catch (Exception e) { } });
        drain.setDaemon(true);
        drain.start();
    }

    /** The handinfo settings: server list and game server on this machine (a closed port when no server runs). */
    public void pointSettingsAtServer() {
        int http = m_server != null ? m_http : 1;
        int tcp = m_server != null ? m_tcp : 1;
        RuntimeEnvironment.getApplication().getSharedPreferences(DWGameManager.CONFIG_NAME, Context.MODE_PRIVATE).edit()
                .putString(DWGameManager.CFG_KEY_SERVER_LIST, "127.0.0.1:" + http)
                .putString(DWGameManager.CFG_KEY_SERVER_URL, "127.0.0.1")
                .putInt(DWGameManager.CFG_KEY_SERVER_PORT, tcp).commit();
    }

    public <T extends Activity> T start(Class<T> activity) {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        m_controller = controller;
        m_activity = controller.get();
        return controller.get();
    }

    /** Waits while the game thread runs, keeping the UI thread's queue and clock moving. */
    public void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            deliverStartedActivities();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Waits until cond holds, at most ms; returns whether it held. Replies are read on the network
     * thread, which fills a window field by field: once cond holds, the reply being read is let finish.
     */
    public boolean waitFor(long ms, java.util.function.BooleanSupplier cond) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (cond.getAsBoolean()) {
                for (int i = 0; i < 100 && readingReply(); i++) waitMs(20);
                return true;
            }
            waitMs(50);
        }
        return cond.getAsBoolean();
    }

    /** Whether a thread is inside the game's handling of a received packet. */
    private static boolean readingReply() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack)
                if (e.getMethodName().equals("recvMessage") && e.getClassName().endsWith(".DWGameManager")) return true;
        return false;
    }

    /** Waits until the server stand-in has logged a request with this id. */
    public boolean waitRequest(int id, long ms) {
        return waitFor(ms, () -> serverLog().contains("REQ ") && serverLog().matches("(?s).*REQ [^\\n]* id=" + id + " .*"));
    }

    /** A string as writeUTF's bytes after the length, in hex, as the server log shows bodies. */
    public static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The bodies (hex) of the requests with this id that the server stand-in received, in order. */
    public List<String> requests(int id) {
        List<String> bodies = new ArrayList<>();
        for (String line : serverLog().split("\n")) {
            if (line.startsWith("REQ ") && line.contains(" id=" + id + " ")) {
                bodies.add(line.substring(line.indexOf("body=") + 5));
            }
        }
        return bodies;
    }

    /** As a user goes: the stand-in on stubs/scenarios/start.txt (plus more), the start, the login screen. */
    public void toLoginScreen(String... moreScenarios) throws Exception {
        List<String> all = new ArrayList<>(List.of("stubs/scenarios/start.txt"));
        all.addAll(List.of(moreScenarios));
        startServer(all.toArray(new String[0]));
        pointSettingsAtServer();
        start(DWGameActivity.class);
        if (!waitFor(30000, () -> DWGameManager.getInstance().getGameHandler() instanceof com.zalvetor.android.game.Login)) {
            throw new IllegalStateException("no login screen");
        }
        waitMs(500);
    }

    /** Types an account and a password on the login screen and taps its login button. */
    public void login(String account, String password) {
        tap(450, 153);
        text(account);
        tap(450, 213);
        text(password);
        tap(583, 278);
    }

    /** From the start to standing in scene1: login, the stand-in's server, its role, enter. */
    public void enterScene(String... moreScenarios) throws Exception {
        toLoginScreen(moreScenarios);
        login("hero01", "secret1");
        waitRequest(107, 10000);
        waitFor(10000, () -> serverLog().contains(" id=306 ") && loginStatus(3));
        waitMs(300);
        tap(200, 165);
        waitRequest(104, 10000);
        waitFor(10000, () -> loginStatus(1) && Boolean.FALSE.equals(loginField("m_role_lock"))
                && ((Object[]) loginField("mRoleList"))[0] != null);
        waitMs(300);
        tap(723, 449);
        if (!waitFor(20000, () -> DWGameManager.getInstance().getGameHandler() instanceof com.zalvetor.android.core.object.Scene.SceneHandler)) {
            throw new IllegalStateException("not in the scene");
        }
        waitRequest(3004, 10000);
        waitMs(800);
    }

    /** A field of the Login screen's handler (null while another handler runs). */
    public static Object loginField(String name) {
        Object login = DWGameManager.getInstance().getGameHandler();
        if (!(login instanceof com.zalvetor.android.game.Login)) return null;
        try {
            Field f = com.zalvetor.android.game.Login.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(login);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The Login screen shows this step (its m_status) and has no other step waiting. */
    public static boolean loginStatus(int status) {
        return Integer.valueOf(status).equals(loginField("m_status")) && Integer.valueOf(-1).equals(loginField("m_next_status"));
    }

    public String serverLog() {
        try { return m_serverLog != null && m_serverLog.exists() ? new String(Files.readAllBytes(m_serverLog.toPath()), StandardCharsets.UTF_8) : ""; }
        catch (Exception e) { return ""; }
    }

    /** A touch at a point of the 800x480 logical screen, as the finger would give it. */
    public void tap(float x, float y) {
        drag(x, y, x, y);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        View v = DWGameManager.getInstance().getGameView();
        float sx = (float) DWScreen.Instance.m_width / DWGameManager.Screen_Width;
        float sy = (float) DWScreen.Instance.m_height / DWGameManager.Screen_Height;
        // A finger's separate touches: past the double-tap window since the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 50));
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, x1 * sx, y1 * sy);
        if (x1 != x2 || y1 != y2) {
            for (int i = 1; i <= 5; i++) {
                touch(v, t + i * 20, t + i * 20, MotionEvent.ACTION_MOVE, (x1 + (x2 - x1) * i / 5) * sx, (y1 + (y2 - y1) * i / 5) * sy);
            }
        }
        touch(v, t + 120, t + 120, MotionEvent.ACTION_UP, x2 * sx, y2 * sy);
        waitMs(100);
    }

    /** A long press (the finger held still over 200 ms), then a drag: how items are moved. */
    public void longDrag(float x1, float y1, float x2, float y2) {
        View v = DWGameManager.getInstance().getGameView();
        float sx = (float) DWScreen.Instance.m_width / DWGameManager.Screen_Width;
        float sy = (float) DWScreen.Instance.m_height / DWGameManager.Screen_Height;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 50));
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, x1 * sx, y1 * sy);
        touch(v, t, t, MotionEvent.ACTION_MOVE, x1 * sx, y1 * sy);
        try { Thread.sleep(300); } catch (InterruptedException e) { throw new RuntimeException(e); }
        touch(v, t, t, MotionEvent.ACTION_MOVE, x1 * sx, y1 * sy);
        waitMs(100);
        for (int i = 1; i <= 5; i++) {
            touch(v, t, t, MotionEvent.ACTION_MOVE, (x1 + (x2 - x1) * i / 5) * sx, (y1 + (y2 - y1) * i / 5) * sy);
        }
        touch(v, t, t, MotionEvent.ACTION_UP, x2 * sx, y2 * sy);
        waitMs(200);
    }

    /** A finger put down at (x1, y1), moved to (x2, y2) and held there for ms before it lifts. */
    public void hold(float x1, float y1, float x2, float y2, long ms) {
        View v = DWGameManager.getInstance().getGameView();
        float sx = (float) DWScreen.Instance.m_width / DWGameManager.Screen_Width;
        float sy = (float) DWScreen.Instance.m_height / DWGameManager.Screen_Height;
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, x1 * sx, y1 * sy);
        long end = System.currentTimeMillis() + ms;
        for (int i = 1; System.currentTimeMillis() < end; i++) {
            float f = Math.min(i, 5) / 5f;
            touch(v, t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, (x1 + (x2 - x1) * f) * sx, (y1 + (y2 - y1) * f) * sy);
            waitMs(60);
        }
        touch(v, t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2 * sx, y2 * sy);
        waitMs(100);
    }

    /** One touch event on the game's view, in the view's pixels: put down at down, given at at. */
    private static void touch(View v, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Typed text: the hidden input view gets it and the IME's done action ends the input. */
    public void text(String s) {
        TextView in = DWGameManager.getInstance().getInputView();
        in.setText(s);
        in.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitMs(100);
    }

    public void back() {
        m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitMs(100);
    }

    /** The logical screen buffer as the game last drew it. */
    public Bitmap screen() {
        try {
            Field f = DWScreen.class.getDeclaredField("m_buffer");
            f.setAccessible(true);
            return (Bitmap) f.get(DWScreen.Instance);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A tap on the middle of a control once the game has laid it out (it has a size). */
    public void tapOn(Object control) {
        com.zalvetor.android.uicontrols.controls.DWControl c = (com.zalvetor.android.uicontrols.controls.DWControl) control;
        waitFor(5000, () -> c.getShowWidth() > 0);
        tap(c.getShowX() + c.getShowWidth() / 2f, c.getShowY() + c.getShowHeight() / 2f);
    }

    /** The message box shown on top, or null. */
    public com.zalvetor.android.uicontrols.controls.DWMessageBox messageBox() {
        com.zalvetor.android.uicontrols.controls.DWMessageBox found = null;
        for (Object c : controls()) {
            if (c instanceof com.zalvetor.android.uicontrols.controls.DWMessageBox) found = (com.zalvetor.android.uicontrols.controls.DWMessageBox) c;
        }
        return found;
    }

    /** The control is on screen (the controls manager holds it) and has been laid out. */
    public static boolean shown(Object control) {
        return control instanceof com.zalvetor.android.uicontrols.controls.DWControl
                && com.zalvetor.android.uicontrols.DWControlsManager.getInstance().contains((com.zalvetor.android.uicontrols.controls.DWControl) control)
                && ((com.zalvetor.android.uicontrols.controls.DWControl) control).getShowWidth() > 0;
    }

    /** The HUD's ">>" twice: the bottom bar slides away, then both bars slide out and the feature rows come down (for 30 s). */
    public void openFeatureBar() {
        tap(580, 447);
        waitMs(800);
        tap(580, 447);
        waitMs(2000);
    }

    /** Waits for a message box to be laid out and faded in, then taps its left key (确定 / 同意). */
    public void confirm() {
        if (!waitFor(5000, () -> messageBox() != null && messageBox().getShowWidth() > 0)) throw new AssertionError("no message box");
        waitMs(300);
        tapOn(field(messageBox(), "m_softkey_left"));
    }

    /** A field that the object's class (or a superclass) keeps to itself. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The first control of this type that a frame holds, or null. */
    public static <T> T find(Object frame, Class<T> type) {
        for (Object c : (List<?>) field(frame, "m_controls")) {
            if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    /** DataOutput.writeUTF of s (length, then bytes), in hex. */
    public static String utf(String s) {
        return String.format("%04x", s.getBytes(StandardCharsets.UTF_8).length) + hex(s);
    }

    /** The controls the game shows now (DWControlsManager's list). */
    @SuppressWarnings("unchecked")
    public List<com.zalvetor.android.uicontrols.controls.DWControl> controls() {
        try {
            Field f = com.zalvetor.android.uicontrols.DWControlsManager.class.getDeclaredField("m_controls");
            f.setAccessible(true);
            return (List<com.zalvetor.android.uicontrols.controls.DWControl>) f.get(com.zalvetor.android.uicontrols.DWControlsManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A screenshot: the game's buffer, or for other activities their window's views. */
    public File shot(String name) throws Exception {
        OUT.mkdirs();
        Bitmap bmp;
        if (m_activity instanceof DWGameActivity) {
            // The game thread draws into the buffer while we copy it: take a copy that two tries agree on.
            bmp = screen().copy(Bitmap.Config.ARGB_8888, false);
            for (int i = 0; i < 10; i++) {
                Thread.sleep(15);
                Bitmap again = screen().copy(Bitmap.Config.ARGB_8888, false);
                if (again.sameAs(bmp)) break;
                bmp = again;
            }
        } else {
            View root = m_activity.getWindow().getDecorView();
            bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bmp));
        }
        File f = new File(OUT, name + ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }

    /** An activity the program started for a result is run, and its result handed back. */
    private void deliverStartedActivities() {
        if (m_activity == null) return;
        Intent started = shadowOf(m_activity).peekNextStartedActivity();
        if (started != null && started != m_lastStarted) {
            m_lastStarted = started;
            System.out.println("[host] started: " + started + " " + started.getData());
        }
        Intent next = shadowOf(m_activity).peekNextStartedActivityForResult() != null
                ? shadowOf(m_activity).getNextStartedActivityForResult().intent : null;
        if (next == null || next.getComponent() == null) return;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("[host] started for result: " + next);
            Activity child = Robolectric.buildActivity(cls, next).setup().get();
            int code = shadowOf(child).getResultCode();
            Intent data = shadowOf(child).getResultIntent();
            System.out.println("[host] result " + code + " " + data);
            shadowOf(m_activity).receiveResult(next, code, data);
        } catch (ClassNotFoundException e) {
            System.out.println("[host] cannot start " + next);
        }
    }

    /** Clicks the button of the activity or of the showing dialog that has this text. */
    public void click(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : m_activity.getWindow().getDecorView();
        Button b = find(root, Button.class, label);
        if (b == null) throw new IllegalArgumentException("no button " + label);
        b.performClick();
        waitMs(100);
        report();
    }

    /** Types into the n-th text field of the showing dialog (or of the activity). */
    public void type(int n, String s) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : m_activity.getWindow().getDecorView();
        List<EditText> fields = new ArrayList<>();
        collect(root, EditText.class, fields);
        fields.get(n).setText(s);
    }

    /** The latest toast's text, also for a toast that shows its own view (DWToast). */
    public static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        List<TextView> texts = new ArrayList<>();
        collect(t.getView(), TextView.class, texts);
        return texts.isEmpty() ? null : texts.get(0).getText().toString();
    }

    /** Prints a toast or dialog that appeared since the last report; returns its text. */
    public String report() {
        String said = null;
        String toast = toastText();
        if (toast != null && ShadowToast.shownToastCount() != m_toasts) {
            m_toasts = ShadowToast.shownToastCount();
            said = toast;
            System.out.println("[toast] " + toast);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != m_lastDialog && d.isShowing()) {
            m_lastDialog = d;
            List<TextView> texts = new ArrayList<>();
            collect(d.getWindow().getDecorView(), TextView.class, texts);
            StringBuilder sb = new StringBuilder();
            for (TextView t : texts) {
                if (!(t instanceof EditText) && t.getText().length() > 0) sb.append(sb.length() > 0 ? " | " : "").append(t.getText());
            }
            said = sb.toString();
            System.out.println("[dialog] " + said);
        }
        return said;
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        List<T> all = new ArrayList<>();
        collect(v, type, all);
        for (T t : all) {
            if (t instanceof TextView && text.equalsIgnoreCase(((TextView) t).getText().toString())) return t;
        }
        return null;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && (v.isShown() || v.getParent() == null || !v.isAttachedToWindow())) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    public void stop() {
        if (m_controller != null) {
            try { m_controller.pause().stop().destroy(); } catch (Exception e) { System.out.println("[host] " + e); }
            // The device ends the process here: what the game posted to the UI thread is not run.
            try { Thread.sleep(300); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        if (m_server != null) {
            m_server.destroy();
        }
    }
}
