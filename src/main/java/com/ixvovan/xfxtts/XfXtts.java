/*
 * Exposes an offline text-to-speech engine from the iFlytek speech SDK to uni-app JavaScript
 * through three callable methods. xfTtsInit must run first: it registers the SDK, creates the
 * synthesizer that the other methods use, and applies the stored voice settings. When given a
 * callback, xfTtsInit also keeps it for the init result and starts KeepAliveService. xfSetOptions
 * stores voice, speed, volume and pitch in static fields and reapplies every parameter. xfSpeak
 * passes text to the synthesizer and keeps its callback for the end of playback.
 */
package com.ixvovan.xfxtts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class XfXtts extends UniModule {
    String TAG="XfXtts";
    //语音合成对象
    private SpeechSynthesizer mTts;
    // 引擎类型
    private String mEngineType = "purextts";

    /**
     * Speed, pitch and volume are handed to the SDK as strings exactly as received from
     * JavaScript; being static, they are shared by every module instance.
     */
    public static String voicePitch = "50";
    public static String voiceSpeed = "50";
    public static String voiceVolume = "50";
    /**
     * voicerLocal is used when the engine type is local and voicerXtts otherwise; each value is
     * also the file name of a .jet voice asset.
     */
    public static String voicerLocal="xiaoyan";
    public static String voicerXtts="xiaoyan";

    /**
     * Each holds the callback from the most recent call that supplied one; SDK events arriving
     * later report to it.
     */
    public UniJSCallback publicInitCb;
    public UniJSCallback publicSpeakCb;

    @UniJSMethod(uiThread = true)
    public void xfTtsInit(Object options, UniJSCallback callback) {
        Log.e(TAG, "hello init--");
        // 初始化合成对象
        Activity context = (Activity) mWXSDKInstance.getContext();
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APPID");
        Log.e(TAG, "create utility");
        // Creation returns before the engine is ready; the result code arrives later in
        // mTtsInitListener.
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        Log.e(TAG, "mtts"+mTts);

        // Passing null applies the stored settings without invoking any JavaScript callback.
        this.setParam(null);
        if (callback != null) {
            // The keep-alive service is started only when a callback is supplied.
            this.publicInitCb = callback;

            // 启动保活服务，防止后台被杀
            Intent intent = new Intent(context, KeepAliveService.class);
            context.startService(intent);
            Log.e(TAG, "11" + intent);
        }
    }

    /**
     * 初始化监听。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
            // A failure is only logged; the stored callback is invoked only on success, and then
            // with the success code.
            if (code != ErrorCode.SUCCESS) {
                Log.e(TAG, "初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                Log.e(TAG, "初始化成功");
                if (XfXtts.this.publicInitCb != null) {
                    XfXtts.this.publicInitCb.invoke(code);
                }
            }
        }
    };

    /**
     * 合成回调监听。
     */

    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.e(TAG, "开始播放："+System.currentTimeMillis());
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                Log.e(TAG,"播放结束");
            } else {
                Log.e(TAG,"播放失败" + error.getPlainDescription(true));
            }
            // Receives null after a clean finish or the SpeechError after a failure; the same
            // callback serves every later utterance until xfSpeak replaces it.
            if (XfXtts.this.publicSpeakCb != null) {
                XfXtts.this.publicSpeakCb.invoke(error);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    //获取各个引擎的资源文件路径
    private String getResourcePath(){
        Activity context = (Activity) mWXSDKInstance.getContext();
        // The result is two asset paths joined by ";": common data first, then the voice. For
        // example, with "purextts" and voicerXtts "xiaoyan", the result is the path for
        // xtts/common.jet, then ";", then the path for xtts/xiaoyan.jet.
        StringBuffer tempBuffer = new StringBuffer();
        //合成通用资源
        String head;
        if(mEngineType.equals("purextts")) {
            head = "xtts";
        } else {
            head = "tts";
        }
        tempBuffer.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, head+"/common.jet"));
        tempBuffer.append(";");
        //发音人资源
        if(mEngineType.equals("purextts")) {
            tempBuffer.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, head+"/"+voicerXtts+".jet"));
        } else {

            tempBuffer.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, head+"/"+voicerLocal+".jet"));
        }
        //返回资源路径
        return tempBuffer.toString();
    }

    @UniJSMethod(uiThread = true)
    public void xfSpeak(String text, UniJSCallback callback) {
        Log.e(TAG, text);
        Log.e(TAG, "mtts"+mTts);

        //合成语音
        int code = mTts.startSpeaking(text, mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            Log.e(TAG,"语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }

        if (callback != null) {
            this.publicSpeakCb = callback;
        }
    }

    @UniJSMethod(uiThread = true)
    public void xfSetOptions(String voicer,String voiceSpeed,String voiceVolume,String pitch,UniJSCallback callback) {
        Log.e(TAG, voicer+":"+voiceSpeed+":"+voiceVolume+":"+pitch);
        // Only an engine type of "local" updates the local voice; with the default "purextts" the
        // Xtts voice is changed.
        if(mEngineType.equals("local")){
            this.voicerLocal = voicer;
        }else{
            this.voicerXtts = voicer;
        }
        this.voiceSpeed = voiceSpeed;
        this.voicePitch = pitch;
        this.voiceVolume = voiceVolume;


        // Reapplies every setting at once and then reports 0 to the supplied callback.
        this.setParam(callback);
    }

    private void setParam(UniJSCallback callback) {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        if (mEngineType.equals(SpeechConstant.TYPE_LOCAL)) {
            // 设置使用本地引擎
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            //设置合成资源路径
            mTts.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath());
            //设置发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicerLocal);
        }else {
            // 设置使用Xtts引擎
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, "purextts");
            //设置合成资源路径
            mTts.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath());
            //设置发音人
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicerXtts);
        }

        //设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, voiceSpeed);
        //设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, voicePitch);
        //设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, voiceVolume);

        // Asks the SDK to take audio focus while it plays.
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // Null when called from xfTtsInit, so no callback runs there.
        if (callback != null) {
            callback.invoke(0);
        }
    }
}
