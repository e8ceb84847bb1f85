// Stand-in for the iFlytek speech SDK (not served here; it needs a microphone and the cloud engine).
// createRecognizer reports onInit(0), or an error code without an app id. startListening returns an
// error code without an app id or without RECORD_AUDIO for the recognizer's context, else 0. What
// the microphone hears is handed to hear() as text fragments by whoever plays the speaker; the
// recognizer answers as the engine does: begin of speech, one IAT JSON result per fragment, end of
// speech, then the session-end event 22003. Silence (no fragment) gives onError with the no-speech
// error. cancel and destroy stop all further callbacks.
package com.iflytek.cloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final int ERROR_NO_SPEECH = 10118;
    public static final int ERROR_AUDIO_RECORD = 20006;
    public static final int ERROR_NO_APPID = 10407;

    private static SpeechRecognizer sRecognizer;
    private final Map<String, String> mParameters = new HashMap<>();
    private RecognizerListener mListener;
    private Context mContext;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        sRecognizer = new SpeechRecognizer();
        sRecognizer.mContext = context;
        if (listener != null) {
            listener.onInit(TextUtils.isEmpty(SpeechUtility.sAppId) ? ERROR_NO_APPID : 0);
        }
        return sRecognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return sRecognizer;
    }

    public boolean setParameter(String key, String value) {
        mParameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return mParameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        if (TextUtils.isEmpty(SpeechUtility.sAppId)) {
            return ERROR_NO_APPID;
        }
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return ERROR_AUDIO_RECORD;
        }
        mListener = listener;
        return 0;
    }

    public void cancel() {
        mListener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    /**
     * The microphone hears these fragments while listening; none is silence.
     */
    public void hear(String... fragments) throws JSONException {
        RecognizerListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (fragments.length == 0) {
            mListener = null;
            listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
            return;
        }
        listener.onBeginOfSpeech();
        for (int i = 0; i < fragments.length && mListener == listener; i++) {
            JSONObject word = new JSONObject().put("w", fragments[i]);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            String json = new JSONObject().put("ws", new JSONArray().put(ws)).toString();
            listener.onResult(new RecognizerResult(json), i == fragments.length - 1);
        }
        if (mListener == listener) {
            listener.onEndOfSpeech();
        }
        if (mListener == listener) {
            listener.onEvent(22003, 0, 0, null);
        }
    }
}
