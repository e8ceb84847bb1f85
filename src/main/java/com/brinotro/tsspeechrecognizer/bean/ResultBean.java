/*
 * Holds one recognition outcome as a value that never changes once built. ResultBeanBuilder
 * collects a code, a description and the recognised text in any order. Unset fields keep Java
 * defaults (code 0, strings null), so a bean with neither text nor description returns null from
 * getResultData.
 */
package com.brinotro.tsspeechrecognizer.bean;

/**
 * 识别结果：结果码，识别出的文字，或没有文字时的错误描述
 */
public class ResultBean {
    private final int mResultCode;
    private final String mResultDes;
    private final String mResultData;

    private ResultBean(ResultBeanBuilder builder) {
        mResultCode = builder.mCode;
        mResultDes = builder.mDes;
        mResultData = builder.mData;
    }

    public int getResultCode() {
        return mResultCode;
    }

    /**
     * The recognised text, or the error description when there is no text.
     */
    public String getResultData() {
        return mResultData != null ? mResultData : mResultDes;
    }

    public static class ResultBeanBuilder {
        private int mCode;
        private String mDes;
        private String mData;

        public ResultBeanBuilder setCode(int code) {
            mCode = code;
            return this;
        }

        public ResultBeanBuilder setDes(String des) {
            mDes = des;
            return this;
        }

        public ResultBeanBuilder setData(String data) {
            mData = data;
            return this;
        }

        /**
         * Each call copies the current fields into a new bean, so one builder can yield several
         * beans, and later setter calls leave beans already built unchanged.
         */
        public ResultBean builder() {
            return new ResultBean(this);
        }
    }
}
