/*
 * Contract for a recognizer: start with a one-shot result listener, cancel the running session,
 * and release everything with destroy.
 */
package com.brinotro.tsspeechrecognizer.interfaces;

import com.brinotro.tsspeechrecognizer.SpeechRecognizeManager;

public interface ISpeechRecognizeManager {

    /**
     * 开始识别
     * @param onRecognizerListener
     */
    void start(SpeechRecognizeManager.OnRecognizerListener onRecognizerListener);

    /**
     * 取消识别
     */
    void cancel();

    /**
     * 销毁
     */
    void destroy();
}
