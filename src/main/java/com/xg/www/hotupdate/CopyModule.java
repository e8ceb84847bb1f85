/*
 * Replaces the base bundle zip and then continues to the JS patch step. The work starts in the
 * constructor: init deletes the base directory and starts an asynchronous download through
 * RestClient. The success callback runs handleDownloadResult, which checks the file's MD5, records
 * the base version and, if a patch is described and needed, starts the bundle download. Every
 * failure goes through handleFailed, which writes the message and closes the log with
 * "ORIGINZIPFAIL".
 */
package com.xg.www.hotupdate;

import com.xg.www.hotupdate.app.ConfigKeys;
import com.xg.www.hotupdate.app.Update;
import com.xg.www.hotupdate.constants.fileName.FilePathNames;
import com.xg.www.hotupdate.model.PatchDetailParam;
import com.xg.www.hotupdate.net.RestClient;
import com.xg.www.hotupdate.net.callback.OnNetWorkListener;
import com.xg.www.hotupdate.util.file.FileMd5Util;
import com.xg.www.hotupdate.util.file.FileUtil;
import com.xg.www.hotupdate.util.file.StringEmptyUtil;
import com.xg.www.hotupdate.util.log.LogUtil;
import com.xg.www.hotupdate.util.storage.UpdatePreference;

/**
 * 功能：从原始包里复制baseZip进行 js补丁更新
 */
final class CopyModule {

    /**
     * May be null. In that case only the base zip is refreshed and no patch download follows.
     */
    private PatchDetailParam mPatchDetailParam ;

    private CopyModule(String zipUrl, String zipMd5, PatchDetailParam patchDetailParam) {
        mPatchDetailParam = patchDetailParam;
        init(zipUrl,zipMd5);
    }

    /**
     * Creating the object starts the download; there is no separate start call.
     */
    public static CopyModule create(String zipUrl, String zipMd5, PatchDetailParam patchDetailParam) {
        return new CopyModule(zipUrl,zipMd5,patchDetailParam);
    }

    private void init(String zipUrl, String zipMd5) {

        if (StringEmptyUtil.isEmpty(zipUrl) || StringEmptyUtil.isEmpty(zipMd5)) {
            handleFailed("初始zipUrl或者初始zipMd5为空");
            return;
        }

        // The old base directory is removed before downloading. If deletion fails, the process
        // stops here and no download is made.
        final boolean deleteDir = FileUtil.deleteDir(FilePathNames.baseZipPath);
        if (!deleteDir) {
            handleFailed("删除bundle基础包目录失败");
            return;
        }

        RestClient.builder()
                .url(zipUrl)
                .savePath(FilePathNames.baseZipFile)
                .networkListener(new OnNetWorkListener() {
                    @Override
                    public void onRequestSuccess(String response) {
                        // zipMd5 is captured from init's parameter, and the file is checked only
                        // after the download reports success.
                        handleDownloadResult(zipMd5);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        LogUtil.writeLog("base文件下载进度：" + progress, false);
                    }

                    @Override
                    public void onRequestFailed(Exception e) {
                        handleFailed("下载baseZip文件失败：" + e.getMessage());
                    }
                })
                .build()
                .download();
    }

    private void handleDownloadResult(String zipMd5) {
        String zMd5 = FileMd5Util.getFileMD5ToString(FilePathNames.baseZipFile);
        if (zMd5 == null) {
            handleFailed("下载的原始zip的MD5值为null");
            return;
        }

        // The comparison ignores case, so "AB12" matches "ab12".
        if(!zMd5.equalsIgnoreCase(zipMd5)){
            handleFailed("下载的原始zip包匹配失败");
            return;
        }

        LogUtil.writeLog("baseZip文件下载完毕，并且MD5校验成功");
        // The base version is set to the configured initial bundle version only after the MD5
        // matches.
        final String initVersion = (String) Update.getConfiguration(ConfigKeys.INIT_BUNDLE_VERSION);
        UpdatePreference.setBaseVersion(initVersion);
        // The patch is checked again through checkUpdateJs before downloading, now that the base
        // is in place.
        if (mPatchDetailParam != null && UpdateHelper.checkUpdateJs(mPatchDetailParam)) {
            UpdateManager.downloadBundle(mPatchDetailParam);
        }

    }

    private static void handleFailed(String failedMsg){
        handleFailed(failedMsg,"ORIGINZIPFAIL");
    }

    /**
     * The desc value goes to LogUtil.endLog together with a false result.
     */
    private static void handleFailed(String failedMsg,String desc){
        LogUtil.writeLog(failedMsg == null ? "发生错误":failedMsg);
        LogUtil.endLog(false,desc);
    }

}
