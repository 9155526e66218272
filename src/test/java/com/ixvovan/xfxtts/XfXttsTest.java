/*
 * Drives the XfXtts module through its JavaScript-facing methods, with SpeechSynthesizer logging
 * each utterance and its parameters instead of playing sound. Each test loads the module on a
 * fresh Activity and calls xfTtsInit, then xfSetOptions or xfSpeak. It runs idle() to deliver what
 * the engine posts to the main looper. Results come from the collected callback values, the
 * Activity's started services and the logs.
 */
package com.ixvovan.xfxtts;

import static com.ixvovan.xfxtts.UniAppHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XfXttsTest {
    private final List<Object> received = new ArrayList<>();
    /**
     * Collects every value the module passes back, so a test checks both the values and how many
     * calls arrived.
     */
    private final UniJSCallback callback = received::add;
    private Activity activity;
    private XfXtts module;

    @Before
    public void load() {
        // The settings are static, so each test starts from the plug-in's own defaults.
        XfXtts.voicerXtts = XfXtts.voicerLocal = "xiaoyan";
        XfXtts.voiceSpeed = XfXtts.voicePitch = XfXtts.voiceVolume = "50";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = UniAppHost.load(activity);
    }

    /** What the engine stand-in logged for the last utterance it spoke, or null. */
    private static String lastSpoken() {
        List<ShadowLog.LogItem> spoken = ShadowLog.getLogsForTag("SpeechSynthesizer");
        return spoken.isEmpty() ? null : spoken.get(spoken.size() - 1).msg;
    }

    private static String spokenWith(String voice, String speed, String pitch, String volume) {
        return "speaking \"你好\" with {engine_type=purextts, tts_res_path=file:///android_asset/xtts/common.jet;"
                + "file:///android_asset/xtts/" + voice + ".jet, voice_name=" + voice + ", speed=" + speed
                + ", pitch=" + pitch + ", volume=" + volume + ", request_audio_focus=true}";
    }

    @Test
    public void initAppliesTheStoredSettingsStartsTheServiceAndReportsSuccess() {
        module.xfTtsInit(null, callback);
        assertTrue(received.isEmpty());
        // The init result is posted to the main looper, so nothing arrives until idle runs it; 0
        // means success.
        idle();
        assertEquals(Arrays.asList(0), received);
        assertEquals(KeepAliveService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        module.xfSpeak("你好", null);
        assertEquals(spokenWith("xiaoyan", "50", "50", "50"), lastSpoken());
    }

    @Test
    public void setOptionsReappliesEveryParameterAndReportsZero() {
        module.xfTtsInit(null, null);
        module.xfSetOptions("xiaofeng", "60", "70", "40", callback);
        assertEquals(Arrays.asList(0), received);
        assertEquals("xiaoyan", XfXtts.voicerLocal);

        module.xfSpeak("你好", null);
        // xfSetOptions takes voice, speed, volume, pitch while spokenWith takes voice, speed,
        // pitch, volume, so 70 is the volume and 40 the pitch.
        assertEquals(spokenWith("xiaofeng", "60", "40", "70"), lastSpoken());
    }

    @Test
    public void speakCallsBackNullWhenPlaybackEnds() {
        module.xfTtsInit(null, null);
        module.xfSpeak("你好", callback);
        assertTrue(received.isEmpty());
        idle();
        // startSpeaking posts onSpeakBegin then onCompleted(null), and the module calls back once
        // with null.
        assertEquals(Arrays.asList((Object) null), received);
    }

    @Test
    public void initWithoutCallbackStartsNoServiceAndRefusedTextCallsNothingBack() {
        module.xfTtsInit(null, null);
        idle();
        assertNull(shadowOf(activity).getNextStartedService());

        module.xfSpeak("", callback);
        idle();
        assertTrue(received.isEmpty());
        assertNull(lastSpoken());
        // Empty text makes startSpeaking return 2 before it logs anything, so the module logs the
        // failure with that code instead of calling back.
        assertTrue(ShadowLog.getLogsForTag("XfXtts").stream().anyMatch(log -> log.msg.startsWith("语音合成失败,错误码: 2")));
    }
}
