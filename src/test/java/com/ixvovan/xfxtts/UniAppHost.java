/*
 * The start: does the uni-app host's part under Robolectric and no more, with the values given on
 * the command line (see README.md), and prints what each callback receives, the foreground
 * notification, and what the plug-in and the engine stand-in log.
 */
package com.ixvovan.xfxtts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UniAppHost {

    /** Creates the module as uni-app does and hands it the page instance of the Activity. */
    static XfXtts load(Activity activity) {
        XfXtts module = new XfXtts();
        module.mWXSDKInstance = new UniSDKInstance(activity);
        return module;
    }

    /** Runs what is posted on the main looper, where the engine reports. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XfXtts module = load(activity);

        module.xfTtsInit(null, data -> System.out.println("xfTtsInit callback: " + data));
        idle();
        Intent started = shadowOf(activity).getNextStartedService();
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        System.out.println("foreground notification: "
                + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                + notification.extras.getCharSequence(Notification.EXTRA_TEXT));

        module.xfSetOptions(System.getProperty("voicer", "xiaoyan"), System.getProperty("speed", "50"),
                System.getProperty("volume", "50"), System.getProperty("pitch", "50"),
                data -> System.out.println("xfSetOptions callback: " + data));
        module.xfSpeak(System.getProperty("text", "你好"),
                data -> System.out.println("xfSpeak callback: " + data));
        idle();
    }
}
