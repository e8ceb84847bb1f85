/*
 * Gives JavaScript a method that takes grouped and popular courier lists, stores them through
 * GeneratorDatas, opens CompanyActivity for a result and settles a promise with the picked name.
 * The promise sits in a field that the activity listener, registered in the constructor, reads
 * when the matching request code returns. Every path clears the field after settling it.
 */
package org.tortedex.com.list.company;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;

/**
 * 快递公司列表工具
 */

public class AlphaModule extends ReactContextBaseJavaModule {

    /**
     * The intent extra key under which the picked company name is read from the returned result.
     */
    public static final String COMPANY_NAME = "COMPANY_NAME";
    private static final int COMPANY_NAME_REQUEST = 489513;
    private static final String CANCELLED = "CANCELLED";
    private static final String ACTIVITY_NOT_EXIST = "ACTIVITY_NOT_EXIST";
    private static final String INVALID_DATAS = "INVALID_DATAS";

    /**
     * The promise of the pick in progress, or null when none is waiting. A second getCompanyName
     * call before a result arrives replaces it, and then only the latest promise is settled.
     */
    private Promise mPromise;

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

            // The listener receives every activity result of the React context, so the request
            // code and the pending promise filter out results that are not for this module.
            if (requestCode == COMPANY_NAME_REQUEST && mPromise != null) {

                // Only RESULT_OK resolves. Any other result rejects with CANCELLED.
                if (resultCode == Activity.RESULT_OK) {
                    String companyName = data.getStringExtra(COMPANY_NAME);
                    WritableMap nativeMap = new WritableNativeMap();
                    nativeMap.putString("result", companyName);
                    mPromise.resolve(nativeMap);
                } else {
                    mPromise.reject(CANCELLED, "no company was picked");
                }
                // Cleared after settling so that a later result with the same code cannot settle
                // the promise again.
                mPromise = null;
            }
        }
    };

    AlphaModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "AlphaListViewTool";
    }

    @ReactMethod
    public void getCompanyName(ReadableMap datas, Promise promise) {
        // Stored before parsing. Each failure path below resets it and rejects the local promise
        // directly.
        mPromise = promise;

        try {
            ReadableMap allExpresses = datas.getMap("allExpresses");
            ReadableMap hotExpresses = datas.getMap("hotExpresses");

            // && short-circuits, so the hot list is not parsed when the grouped parse fails. If
            // only the hot parse fails, the grouped lists have already been stored.
            if (parseAllExpresses(allExpresses) && parseHotExpresses(hotExpresses)) {
                Activity activity = getCurrentActivity();
                // With no current activity, nothing starts and the promise rejects.
                if (activity != null) {
                    activity.startActivityForResult(new Intent(activity, CompanyActivity.class),
                            COMPANY_NAME_REQUEST);
                } else {
                    mPromise = null;
                    promise.reject(ACTIVITY_NOT_EXIST, "Activity doesn't exist");
                }
            } else {
                mPromise = null;
                promise.reject(INVALID_DATAS, "datas could not be parsed");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mPromise = null;
            promise.reject(INVALID_DATAS, ex.getMessage());
        }
    }

    /**
     * 解析所有快递公司
     *
     * @param allExpresses 所有快递公司数据
     * @return 是否成功
     */
    private boolean parseAllExpresses(ReadableMap allExpresses) {
        //保存字母表
        ArrayList<String> letters = new ArrayList<>();
        //保存所有列表数据
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        try {
            // Each entry of datas is a group with a group letter and an expresses array of objects
            // that have a title. For example, group A with titles t1 and t2 and group B with t3
            // give letters [A, B] and lists [[t1, t2], [t3]], with the same index in both.
            ReadableArray groupList = allExpresses.getArray("datas");
            int groupSize = groupList.size();
            for (int i = 0; i < groupSize; i++) {
                ReadableMap itemObj = groupList.getMap(i);
                letters.add(itemObj.getString("group"));

                //保存当前分组的快递公司名称
                ArrayList<String> currentTitles = new ArrayList<>();

                ReadableArray expressList = itemObj.getArray("expresses");
                int expressSize = expressList.size();
                for (int j = 0; j < expressSize; j++) {
                    currentTitles.add(expressList.getMap(j).getString("title"));
                }
                lists.add(currentTitles);
            }

            // Reached only when every group has parsed. An exception before this point returns
            // false and stores nothing.
            GeneratorDatas.setLetters(letters);
            GeneratorDatas.setLists(lists);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 解析热门快递公司
     *
     * @param hotExpresses 热门快递公司数据
     * @return 是否成功
     */
    private boolean parseHotExpresses(ReadableMap hotExpresses) {
        //保存所有列表数据
        ArrayList<String> lists = new ArrayList<>();
        try {
            // A flat array of objects with a title, so [{title: t1}, {title: t2}] stores [t1, t2].
            ReadableArray expressList = hotExpresses.getArray("datas");
            int expressSize = expressList.size();
            for (int i = 0; i < expressSize; i++) {
                lists.add(expressList.getMap(i).getString("title"));
            }
            GeneratorDatas.setHotExpresses(lists);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
