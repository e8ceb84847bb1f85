/*
 * Holds the decision steps of the update flow. getParamsModel parses and validates a server
 * response. handleNative turns latest-version data into the apk result map for JS. handleJs
 * chooses between downloading a JS patch directly and first fetching a fresh base zip through
 * CopyModule, which then carries on to the patch. The check methods wrap UpdateUtil decisions and
 * log each outcome. Failures are reported through BusinessLog.
 */
package com.xg.www.hotupdate;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.xg.www.hotupdate.app.ConfigKeys;
import com.xg.www.hotupdate.app.Update;
import com.xg.www.hotupdate.model.CurrentVersionOriginBundleParam;
import com.xg.www.hotupdate.model.LatestVersionInfoParam;
import com.xg.www.hotupdate.model.ParamsModel;
import com.xg.www.hotupdate.model.PatchDetailParam;
import com.xg.www.hotupdate.util.log.BusinessLog;
import com.xg.www.hotupdate.util.log.LogUtil;
import com.xg.www.hotupdate.util.update.ParamParser;
import com.xg.www.hotupdate.util.update.UpdateUtil;

/**
 * 功能：提供更新逻辑判断等方法
 */
public class UpdateHelper {

    /**
     * Package-private so that CopyModule can repeat the check after it replaces the base zip.
     */
    static boolean checkUpdateJs(PatchDetailParam patchDetailParam){
        boolean flag = false;
        if (UpdateUtil.needUpdateJs(patchDetailParam)) {
            LogUtil.writeLog("需要更新js补丁包");
            flag = true;
        } else {
            LogUtil.writeLog("不需要更新js补丁包");
        }
        return flag;
    }

    /**
     * A false result makes handleJs download the base zip again instead of patching.
     */
    private static boolean checkUpdateBase(CurrentVersionOriginBundleParam currentVersionOriginBundleParam){
        boolean flag = false;
        if(UpdateUtil.checkBaseZipIsFinish(currentVersionOriginBundleParam)){
            LogUtil.writeLog("base包校验通过");
            flag = true;
        } else {
            LogUtil.writeLog("base文件校验失败");
        }
        return flag;
    }

    /**
     * When this is true, handleJs skips the JS patch and handleNative sets both needForceUpdate
     * and hasNewApp.
     */
    private static boolean checkForceUpdate(LatestVersionInfoParam latestVersionInfoParam){
        boolean flag = false;
        if (UpdateUtil.forceUpdateNative(latestVersionInfoParam)) {
            LogUtil.writeLog("需要强制更新");
            flag = true;
        } else {
            LogUtil.writeLog("不需要强制更新");
        }
        return flag;
    }

    private static boolean checkNativeUpdate(LatestVersionInfoParam latestVersionInfoParam){
        boolean flag = false;
        if (UpdateUtil.needUpdateNative(latestVersionInfoParam)) {
            LogUtil.writeLog("需要更新apk版本");
            flag = true;
        } else {
            LogUtil.writeLog("不需要更新apk版本");
        }
        return flag;
    }

    /**
     * The response passes three gates in order: it must parse without an exception into a non-null
     * model, it must pass paramsModel.check(), and it must have a resultCode of 0. Each failed
     * gate reports through handleApkFailed with the promise and returns null, so callers must test
     * for null.
     */
    static ParamsModel getParamsModel(String response, Promise promise) {
        ParamsModel paramsModel;
        try {
            paramsModel = ParamParser.parseParam(response);
            if (paramsModel == null) {
                // A null model is turned into an exception so that it takes the same failure path
                // as a parse error.
                throw new NullPointerException("paramsModel is null");
            }
        } catch (Exception e) {
            String msg = "json解析出错: " + e.getMessage();
            BusinessLog.handleApkFailed(msg,promise);
            return null;
        }
        LogUtil.writeLog("解析json数据成功");
        if(!paramsModel.check()){
            BusinessLog.handleApkFailed("参数校验失败",promise);
            return null;
        }
        LogUtil.writeLog("参数校验成功");
        if (paramsModel.getResultCode() != 0) {
            BusinessLog.handleApkFailed("服务器返回不成功",promise);
            return null;
        }
        LogUtil.writeLog("服务器返回结果成功");
        return paramsModel;
    }

    /**
     * Resolves rather than rejects, with ok false, so JS reads the failure as a normal result. A
     * null message falls back to a default text, and a null promise means nothing is sent.
     */
    public static void responseToJsForFailedQuery(Promise promise, String failedMsg) {
        if (promise != null) {
            if(failedMsg == null){
                failedMsg = "查询更新失败";
            }
            final WritableMap map = Arguments.createMap();
            map.putBoolean("ok",false);
            map.putString("errorMsg",failedMsg);
            promise.resolve(map);
        }
    }

    //检查参数
    static boolean checkUrlAndId(){
        // Returns true only when both configuration values are read without an exception and
        // neither is null or empty. Otherwise the failure is logged as a patch failure.
        boolean flag = false;
        final String appID;
        final String hostUrl;
        try {
            appID = (String) Update.getConfiguration(ConfigKeys.APP_ID);
            hostUrl = (String) Update.getConfiguration(ConfigKeys.API_HOST);
        } catch (Exception e) {
            BusinessLog.handlePatchFailed("获取appID或hostUrl失败：" + e.getMessage());
            return flag;
        }
        if(TextUtils.isEmpty(appID) || TextUtils.isEmpty(hostUrl)){
            BusinessLog.handlePatchFailed("appID或hostUrl为空");
        } else {
            flag = true;
        }
        return flag;
    }

    //处理js更新操作
    static void handleJs(LatestVersionInfoParam latestVersionInfoParam,CurrentVersionOriginBundleParam currentVersionOriginBundleParam,PatchDetailParam patchDetailParam){
        // If there is no origin bundle info, the update stops. If the base is valid, the patch
        // detail and latest info are both required, and a patch is downloaded only when no forced
        // native update is pending and UpdateUtil says one is needed. If the base is invalid,
        // CopyModule downloads it again first.
        if(currentVersionOriginBundleParam == null) {
            BusinessLog.handlePatchFailed("currentVersionOriginBundleParam为空，停止更新js");
        } else {
            if(checkUpdateBase(currentVersionOriginBundleParam)){
                if (patchDetailParam == null) {
                    // A missing patch detail is only logged here, not reported as a failure.
                    LogUtil.writeLog("patchDetailParam为空，停止更新js");
                } else {
                    if (latestVersionInfoParam == null) {
                        BusinessLog.handlePatchFailed("latestVersionInfoParam，停止更新js");
                        return;
                    }
                    if (!checkForceUpdate(latestVersionInfoParam)
                            && checkUpdateJs(patchDetailParam)) {
                        UpdateManager.downloadBundle(patchDetailParam);
                    }
                }
            } else {
                final String zipUrl = currentVersionOriginBundleParam.getOriginBundleZipUrl();
                final String zipMd5 = currentVersionOriginBundleParam.getOriginBUndleZipMd5();
                // CopyModule runs checkUpdateJs itself after verifying the zip, so this branch
                // returns without downloading the patch.
                CopyModule.create(zipUrl,zipMd5,patchDetailParam);
            }

        }
    }

    //处理apk更新逻辑
    static void handleNative(LatestVersionInfoParam latestVersionInfoParam, Promise promise){
        // The map is built before the null check so that the null case still sends the default
        // fields, with ok then changed to false.
        WritableMap map = generatorApkWritableMap(latestVersionInfoParam);

        if(latestVersionInfoParam == null) {
            map.putBoolean("ok",false);
            LogUtil.writeLog("latestVersionInfoParam为空，停止检查native更新");
            if(promise != null){
                promise.resolve(map);
            }
        } else {
            // A forced update is checked first and sets both flags. A normal update sets only
            // hasNewApp. With neither, the map's defaults of false are sent.
            if(checkForceUpdate(latestVersionInfoParam)){

                map.putBoolean("needForceUpdate",true);
                map.putBoolean("hasNewApp",true);
                if(promise != null){
                    promise.resolve(map);
                }

            } else if (checkNativeUpdate(latestVersionInfoParam)){

                map.putBoolean("hasNewApp",true);
                if(promise != null){
                    promise.resolve(map);
                }

            } else {

                if(promise != null){
                    promise.resolve(map);
                }

            }
        }

    }

    /**
     * Defaults are ok true, an empty errorMsg and both flags false. The apk fields are added only
     * when the latest-version data is present.
     */
    private static WritableMap generatorApkWritableMap(LatestVersionInfoParam latestVersionInfoParam) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("ok",true);
        map.putString("errorMsg","");
        map.putBoolean("needForceUpdate",false);
        map.putBoolean("hasNewApp",false);
        if (latestVersionInfoParam != null) {
            map.putString("appUrl",latestVersionInfoParam.getAppUrl());
            map.putString("updateMsg",latestVersionInfoParam.getUpdateMsg());
            map.putString("apkMd5",latestVersionInfoParam.getApkMd5());
            map.putString("appVersion",latestVersionInfoParam.getAppVersion());
            map.putString("appMinVersion",latestVersionInfoParam.getAppMinVersion());
        }
        return map;
    }
}
