/*
 * Stand-in for the iFlytek speech SDK (not served here; its engine speaks through a device and is
 * not rebuilt): it keeps the parameters it is given, logs each utterance with the parameters in
 * force instead of playing sound, and reports to the listeners on the main looper, later, as the
 * real engine does.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    private static final int ERROR_NOT_REGISTERED = 1;
    private static final int ERROR_EMPTY_TEXT = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        int code = SpeechUtility.utility != null ? ErrorCode.SUCCESS : ERROR_NOT_REGISTERED;
        synthesizer.mainHandler.post(() -> listener.onInit(code));
        return synthesizer;
    }

    /** Clears every parameter when given PARAMS and null; keeps any other key with its value. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return ERROR_EMPTY_TEXT;
        }
        Log.i(TAG, "speaking \"" + text + "\" with " + parameters);
        mainHandler.post(() -> {
            listener.onSpeakBegin();
            listener.onCompleted(null);
        });
        return ErrorCode.SUCCESS;
    }
}
