package com.zalvetor.android;

import android.app.Activity;

import com.dorrevik.activity.demo.DemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README), not a test: runs DWGameActivity (or the demo screen) under
 * Robolectric and plays a script of input that the user writes:
 *   activity game|demo        which program (default game)
 *   server SCENARIO...        start stubs/GameServerStub.java on those scenarios first
 *   wait MS | shot NAME | tap X Y | drag X1 Y1 X2 Y2 | longdrag X1 Y1 X2 Y2 | text TEXT | back
 *   hold X1 Y1 X2 Y2 MS       a finger put down, moved and held MS before it lifts (the joystick)
 *   waitreq ID [MS]           wait until the server stand-in has logged request ID
 *   click LABEL | type N TEXT (buttons and text fields of the demo screen and of dialogs)
 * Screenshots go to target/run/NAME.png; the game's log and the server's requests are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Runner {
    @Test
    public void run() throws Exception {
        String script = System.getProperty("run.script");
        if (script == null) {
            System.out.println("usage: mvn -B test -Dtest=Runner -Drun.script=FILE");
            return;
        }
        GameHost host = new GameHost();
        Class<? extends Activity> activity = DWGameActivity.class;
        try {
            for (String line : Files.readAllLines(new File(GameHost.BASE, script).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] w = line.split("\\s+", 2);
                String rest = w.length > 1 ? w[1] : "";
                String[] a = rest.split("\\s+");
                System.out.println("[script] " + line);
                switch (w[0]) {
                    case "activity": activity = rest.equals("demo") ? DemoActivity.class : DWGameActivity.class; break;
                    case "server": host.startServer(rest.split("\\s+")); break;
                    case "wait": start(host, activity); host.waitMs(Long.parseLong(rest)); break;
                    case "waitreq":
                        start(host, activity);
                        System.out.println("[script] request " + a[0] + (host.waitRequest(Integer.parseInt(a[0]), a.length > 1 ? Long.parseLong(a[1]) : 20000) ? " seen" : " not seen"));
                        break;
                    case "shot": start(host, activity); System.out.println("[script] screenshot " + host.shot(rest)); break;
                    case "tap": start(host, activity); host.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
                    case "drag": start(host, activity); host.drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3])); break;
                    case "longdrag": start(host, activity); host.longDrag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3])); break;
                    case "hold": start(host, activity); host.hold(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]), Long.parseLong(a[4])); break;
                    case "text": start(host, activity); host.text(rest); break;
                    case "back": start(host, activity); host.back(); break;
                    case "click": start(host, activity); host.click(rest); break;
                    case "type": start(host, activity); host.type(Integer.parseInt(a[0]), rest.substring(a[0].length()).trim()); break;
                    case "state": {
                        Object h = DWGameManager.getInstance().getGameHandler();
                        String verifier = h instanceof com.zalvetor.android.core.resource.ResourceVerifier
                                ? " m_state=" + ((com.zalvetor.android.core.resource.ResourceVerifier) h).m_state : "";
                        System.out.println("[state] " + DWGameManager.getInstance().getGameState() + " " + h + verifier);
                        break;
                    }
                    default: throw new IllegalArgumentException("unknown script line: " + line);
                }
                host.report();
            }
        } finally {
            if (host.m_serverLog != null) System.out.println("[server log]\n" + host.serverLog());
            host.stop();
        }
    }

    private static void start(GameHost host, Class<? extends Activity> activity) {
        if (host.m_activity == null) {
            host.pointSettingsAtServer();
            host.start(activity);
        }
    }
}
