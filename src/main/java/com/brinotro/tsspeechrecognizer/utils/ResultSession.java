/*
 * Holds the merged text of one recognition session; reset empties it and update merges each
 * fragment through ResultRegular.
 */
package com.brinotro.tsspeechrecognizer.utils;

public class ResultSession {
    private String mResult;
    public void reset(){
        this.mResult = "";
    }

    public void update(String nextResult){
        this.mResult = ResultRegular.getResult(this.mResult, nextResult);
    }

    public String getSessionResult(){
        return this.mResult;
    }
}
