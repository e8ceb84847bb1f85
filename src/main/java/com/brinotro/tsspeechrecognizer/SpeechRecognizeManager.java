/*
 * Wraps a com.iflytek.cloud SpeechRecognizer and turns its callbacks into one ResultBean per start
 * call. start begins listening with the shared internal listener and stores the caller's listener.
 * Speech begin resets mResultSession, each recognizer result is parsed into it, and the
 * session-end event delivers the merged text. Errors and superseding starts also go through
 * sendResult. Because end of speech restarts listening, recognition keeps going until cancel or
 * destroy.
 */
package com.brinotro.tsspeechrecognizer;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.brinotro.tsspeechrecognizer.bean.ResultBean;
import com.brinotro.tsspeechrecognizer.interfaces.ISpeechRecognizeManager;
import com.brinotro.tsspeechrecognizer.utils.JsonParser;
import com.brinotro.tsspeechrecognizer.utils.ResultSession;

import java.util.Map;

public class SpeechRecognizeManager implements ISpeechRecognizeManager {

    /**
     * Passes the app id to SpeechUtility as a parameter string, for example "abc" becomes
     * "appid=abc".
     */
    public static void createUtility(Context context, String appid) {
        SpeechUtility.createUtility(context, "appid=" + appid);
    }

    private SpeechRecognizer mIat;

    private int ret;

    private ResultSession mResultSession;
    /**
     * Listener waiting for the current result, or null when none is pending.
     */
    private OnRecognizerListener mOnRecognizerListener;

    public interface OnRecognizerListener {
        void onResult(ResultBean resultBean);
    }

    public SpeechRecognizeManager(Context context) {
        mIat = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != 0) {
                    showTip("初始化失败,错误码：" + code);
                }
            }
        });
        mResultSession = new ResultSession();
        setDefaultParam();
    }

    @Override
    public void start(OnRecognizerListener onRecognizerListener) {
        // A listener still waiting from an earlier start gets code -1. If listening fails to start,
        // the caller gets the error code at once and the listener is not stored. On success it is
        // stored and receives at most one result.
        sendResult((new ResultBean.ResultBeanBuilder()).setCode(-1).setDes("取消听写").builder());
        ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            // The failure bean goes straight to the new listener rather than through sendResult,
            // so nothing stays stored after a failed start.
            onRecognizerListener.onResult((new ResultBean.ResultBeanBuilder())
                    .setCode(ret).setDes("听写失败,错误码：" + ret).builder());
        } else {
            setOnRecognizerListener(onRecognizerListener);
        }
    }

    @Override
    public void cancel() {
        // Does not notify a pending listener; it stays stored until a later result, or the next
        // start hands it code -1.
        mIat.cancel();
        showTip("取消听写");
    }

    public void destroy(){
        cancel();
        mIat.destroy();
    }

    /**
     * Forwards each entry as a recognizer parameter, overriding the constructor's defaults; a null
     * map does nothing.
     */
    public void setParam(Map<String, String> map){
        if(null != map){
            for(Map.Entry<String, String> entry: map.entrySet()){
                mIat.setParameter(entry.getKey(), entry.getValue());
            }
        }
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            showTip("开始说话");
            // Clearing here keeps text from the previous utterance out of the new one.
            mResultSession.reset();
        }

        @Override
        public void onError(SpeechError error) {
            showTip("error:" + error.getPlainDescription(true));
            ResultBean resultBean = (new ResultBean.ResultBeanBuilder())
                    .setCode(error.getErrorCode()).setDes(error.getPlainDescription(true)).builder();
            // Once an error is delivered the listener is cleared, so a later session-end event for
            // the same start sends nothing.
            sendResult(resultBean);
        }

        @Override
        public void onEndOfSpeech() {
            showTip("结束说话");
            // Listening restarts at once with this same listener, so pauses between utterances
            // don't end recognition.
            mIat.startListening(this);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            showTip("event:"+eventType);
            // 22003: session end
            if (22003 == eventType) {
                String result = mResultSession.getSessionResult();
                // Empty or null text sends nothing, leaving the listener pending for a later
                // session.
                if(!TextUtils.isEmpty(result)){
                    ResultBean resultBean = (new ResultBean.ResultBeanBuilder())
                            .setCode(0).setData(result).builder();
                    sendResult(resultBean);
                }
                showTip("result:"+result);
            }
        }
    };

    private void setOnRecognizerListener(OnRecognizerListener onRecognizerListener){
        mOnRecognizerListener = onRecognizerListener;
    }

    /**
     * Defaults: cloud engine, JSON results that printResult parses, zh_cn language, and audio
     * saved as WAV to msc/iat.wav under external storage.
     */
    private void setDefaultParam(){
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("vad_bos", "4000");
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("asr_ptt", "0");
        mIat.setParameter("audio_format","wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    private String printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        mResultSession.update(text);
        StringBuffer resultBuffer = new StringBuffer();
        return resultBuffer.toString();
    }

    private void showTip(String data) {
        Log.d("BQ", data);
    }

    private void sendResult(ResultBean resultBean){
        // Delivers at most one bean per stored listener, then clears it. With none pending the
        // bean is dropped, so an error after a delivered code-0 result is ignored.
        if(null != mOnRecognizerListener){
            mOnRecognizerListener.onResult(resultBean);
            mOnRecognizerListener = null;
        }
    }
}
