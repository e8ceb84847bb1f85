/*
 * Sets up the crash reporter. The constructor stores the context, process name, channel, app id
 * and debug flag, and initBugly builds a UserStrategy from them and starts CrashReport. The static
 * getProcessName reads a process name from /proc, which a caller can pass in as the process name
 * so that log upload is limited to the process named after the package.
 */
package com.torsario.bugly;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Bugly封装
 */
public class BuglyClient {

    private final Context CONTEXT;

    private final String PROCESS_NAME;

    private final String APP_CHANNEL;

    private final String APP_ID;

    private final boolean IS_DEBUG;

    /**
     * 获取Bugly客户端
     *
     * @param context     上下文
     * @param processName 进程名
     * @param appChannel  包渠道
     * @param appId       buglyID
     * @param isDebug     是否上报调试数据
     */
    public BuglyClient(Context context, String processName, String appChannel,
                       String appId, boolean isDebug) {
        CONTEXT = context;
        PROCESS_NAME = processName;
        APP_CHANNEL = appChannel;
        APP_ID = appId;
        IS_DEBUG = isDebug;
    }

    /**
     * 初始化Bugly
     */
    public void initBugly() {
        // With a null context or an empty app id the call does nothing. Log upload below is on
        // only when no process name was given or it equals the package name, so for package
        // com.example the process com.example:push turns it off.
        if (CONTEXT != null && !TextUtils.isEmpty(APP_ID)) {
            Context context = CONTEXT.getApplicationContext();
            // 获取当前包名
            String packageName = context.getPackageName();
            //配置Bugly
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            //仅在未指定进程名或进程名与包名一致时上报日志
            strategy.setBuglyLogUpload(PROCESS_NAME == null || PROCESS_NAME.equals(packageName));
            //设置APP渠道号
            if (!TextUtils.isEmpty(APP_CHANNEL)) {
                strategy.setAppChannel(APP_CHANNEL);
            }
            //初始化Bugly
            CrashReport.initCrashReport(context, APP_ID, IS_DEBUG, strategy);
        }
    }

    /**
     * 获取进程名
     *
     * @param pid 进程ID
     * @return 返回进程名
     */
    public static String getProcessName(int pid) {
        // Returns null on any Throwable, such as a missing /proc entry for the pid. The finally
        // block closes the reader on every path, including after the early return.
        String processName = null;
        BufferedReader reader = null;
        try {
            // 实例化一个BufferedReader对象
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // 读取文件第一行的数据
            processName = reader.readLine();
            // /proc/<pid>/cmdline splits its arguments with NUL bytes and has no newline, so
            // readLine returns the whole content. trim drops the trailing NULs because it strips
            // every char up to U+0020.
            if (!TextUtils.isEmpty(processName)) {
                // 如果进程名不为空，去掉首尾空白
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // 异常处理
            throwable.printStackTrace();
        } finally {
            try {
                // 关闭reader
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // IO异常
                e.printStackTrace();
            }
        }
        return null;
    }
}
