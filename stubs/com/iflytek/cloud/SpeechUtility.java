/* Stand-in for the iFlytek speech SDK (not served here): see SpeechSynthesizer. */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
    static SpeechUtility utility;

    public static SpeechUtility createUtility(Context context, String params) {
        Log.i("SpeechUtility", "registered with " + params);
        utility = new SpeechUtility();
        return utility;
    }
}
