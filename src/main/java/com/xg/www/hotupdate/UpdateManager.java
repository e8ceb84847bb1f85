/*
 * Package-private pass-through that hands bundle and apk download requests to DownloadBundle and
 * DownloadApk with their arguments unchanged.
 */
package com.xg.www.hotupdate;

import com.facebook.react.bridge.Promise;
import com.xg.www.hotupdate.download.DownloadApk;
import com.xg.www.hotupdate.download.DownloadBundle;
import com.xg.www.hotupdate.download.OnDownloadListener;
import com.xg.www.hotupdate.model.PatchDetailParam;

/**
 * 功能：管理js及apk包的下载
 */
class UpdateManager {


    static void downloadBundle(PatchDetailParam patchDetailParam) {
        DownloadBundle.downloadBundle(patchDetailParam);
    }

    static void downloadApk(String url, String jsFileMd5, boolean forceUpdate, OnDownloadListener listener, Promise promise) {
        DownloadApk.downloadApk(url,jsFileMd5,forceUpdate,listener,promise);
    }
}
