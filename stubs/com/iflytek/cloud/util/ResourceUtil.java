/* Stand-in for the iFlytek speech SDK (not served here): a resource path names its asset. */
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public static final String TTS_RES_PATH = "tts_res_path";

    public enum RESOURCE_TYPE { assets }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return "file:///android_asset/" + path;
    }
}
