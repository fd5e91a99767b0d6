/*
 * Finds up to three collection points whose code starts with "MD" and that lie within 500 metres
 * of the current location, then notifies one listener. dealForNearPoint first asks preCheckTask
 * whether the cached list can be reused. If it cannot, doCalTask reads every point from
 * AllCollectionInfoDao on a new thread, filters and sorts them by distance, and fills the shared
 * static resultList. Back on the main thread it stores the location it used and calls the
 * listener, after which callers read the list through returnList. The static isCaling flag stops a
 * second computation from starting while one is running.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.text.TextUtils;

import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.GetLocationUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoDao;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalNearCollectPointManager {

    /**
     * Comma-separated pair read from calCollectionPointGps; it holds the first two fields of the
     * location string that the last finished computation used.
     */
    private String beforeGPS;
    /**
     * Location string whose fields are separated by "|". It is read in preCheckTask and reused by
     * the background task in doCalTask, so preCheckTask must run first.
     */
    private String gps_location;
    private CalNearPointListener mListener;
    /**
     * Static, and cleared and then refilled on a background thread; returnList hands out this same
     * list object, so callers see it emptied while a computation runs.
     */
    private static List<AllCollectionInfoModel> resultList; //返回的代收点列表
    /**
     * True from the start of doCalTask until the observer's onNext or onError runs on the main
     * thread.
     */
    private static boolean isCaling = false;
    private static volatile CalNearCollectPointManager mInstance;

    /**
     * Double-checked locking on the volatile field, so only one manager is created across threads.
     */
    public static CalNearCollectPointManager getInstance() {
        if (mInstance == null) {
            synchronized (CalNearCollectPointManager.class) {
                if (mInstance == null) {
                    mInstance = new CalNearCollectPointManager();
                }
            }
        }
        return mInstance;
    }

    private CalNearCollectPointManager() {
        // The static list is created here, so it exists only after getInstance has run once.
        resultList = new ArrayList<>();
    }

    public void dealForNearPoint() {
        int stateInt = preCheckTask();
        // Any other value falls through with no action; preCheckTask as written returns only 1 or
        // 2.
        switch (stateInt){
            case 1:
                LogUtils.d("需要计算代收点");
                doCalTask();
                break;
            case 2:
                LogUtils.d("直接获取最近的代收点");
                notifyToGetList(2);
                break;
        }
    }

    /**
     * 判断是否需要计算代收点
     */
    private int preCheckTask() {

        // Both values are re-read on every call, so the fields reflect the latest stored location.
        beforeGPS = SPController.getInstance().getValue("calCollectionPointGps", "");
        gps_location = SPController.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");

        try {
            String[] nowGps = gps_location.split("\\|");
            String[] before = beforeGPS.split(",");

            // A first or second field of "0.0" counts as no location and ends at the final return
            // 1. A string with fewer than two fields throws and lands in the catch block.
            if (nowGps.length > 0 && !"0.0".equals(nowGps[0]) && !"0.0".equals(nowGps[1])) {
                if (TextUtils.isEmpty(beforeGPS)) {
                    return 1;
                }else{
                    // Example: if the stored pair is 80 metres away, the list is recomputed (1).
                    // At 30 metres with a non-empty cached list it is reused (2). Exactly 50
                    // metres matches neither branch and falls through to return 1.
                    if (before.length > 0 && GetLocationUtil.getDistance(Double.parseDouble(nowGps[0]),
                            Double.parseDouble(nowGps[1]), Double.parseDouble(before[0]),
                            Double.parseDouble(before[1])) > 50) {
                        return 1;
                    } else if(GetLocationUtil.getDistance(Double.parseDouble(nowGps[0]),
                            Double.parseDouble(nowGps[1]), Double.parseDouble(before[0]),
                            Double.parseDouble(before[1])) < 50) {
                        if (ListUtils.isEmpty(resultList)) {
                            return 1;
                        }
                        return 2;
                    }
                }
            }
        }catch (Exception e) {
            // Parse errors, or a stored pair with only one field, force a recomputation instead of
            // failing.
            return 1;
        }

        return 1;
    }



    private void doCalTask() {

        // A call made during a computation returns without notifying; the listener is still called
        // once when the running computation ends.
        if (isCaling) {
            LogUtils.d("正在计算代收点");
            return;
        }
        // Cleared on the calling thread before the background work refills it.
        resultList.clear();
        isCaling = true;

        Observable<String> navPLSObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                List<AllCollectionInfoModel> allList = AllCollectionInfoDao.getInstance().findAllCollectionByUser(); //所有代收点
                if (ListUtils.isEmpty(allList)) {
                    // An empty string tells the observer not to overwrite the stored location; the
                    // listener is still notified, with an empty list.
                    emitter.onNext("");
                    return;
                }

                List<AllCollectionInfoModel> resultAllList = new ArrayList<>(); //计算的代收点

                String[] nowGps = gps_location.split("\\|");
                Double lat = Double.parseDouble(nowGps[0]);
                Double lon = Double.parseDouble(nowGps[1]);
                String nowGpsAdd = nowGps[0] + "," + nowGps[1];

                for (AllCollectionInfoModel model : allList) {
                    // Only points with an "MD" code and a latitude and longitude that are
                    // non-empty and not "0.0" are measured.
                    if (!StringUtils.isEmpty(model.getCollectCode())
                            && model.getCollectCode().startsWith("MD")
                            && !StringUtils.isEmpty(model.getLatitude())
                            && !StringUtils.isEmpty(model.getLongitude())
                            && !"0.0".equals(model.getLatitude())
                            && !"0.0".equals(model.getLongitude())) {
                        // A point whose coordinates do not parse is skipped without stopping the
                        // loop.
                        try {
                            Double pointLon = Double.parseDouble(model.getLongitude());
                            Double pointLat = Double.parseDouble(model.getLatitude());

                            double testDis = GetLocationUtil.getDistance(lon, lat, pointLon, pointLat);
                            LogUtils.d("代收点:" + model.getCollectName() + ",距离:" + testDis + ",经纬度: " + pointLat + ", " + pointLon);

                            if (testDis < 500.0) {
                                // The distance is kept on the model because the sort below reads
                                // it.
                                model.setDistance(testDis);
                                resultAllList.add(model);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                /**
                 * 使排序方式从小到大排序
                 */
                Collections.sort(resultAllList, new Comparator<AllCollectionInfoModel>() {
                    @Override
                    public int compare(AllCollectionInfoModel o1, AllCollectionInfoModel o2) {
                        // Distances are scaled by 100000 and then truncated to int. For example,
                        // 12.3 against 45.6 gives 1230000 − 4560000 = −3330000, so the nearer
                        // point comes first.
                        return (int)(o1.getDistance()*100000-o2.getDistance()*100000);
                    }
                });

                // With four or more matches only indices 0 to 2 are kept, and with three or fewer
                // all are kept, so the list never holds more than three points.
                if (resultAllList.size() > 3) {
                    resultList.add(resultAllList.get(0)); //返回小于500米，且距离当前位置从小到大的前3个
                    resultList.add(resultAllList.get(1));
                    resultList.add(resultAllList.get(2));
                } else {
                    resultList.addAll(resultAllList);
                }
                // The pair emitted here becomes beforeGPS on the next preCheckTask call.
                emitter.onNext(nowGpsAdd);

            }
        });

        // Runs on the main thread. Both onNext and onError clear isCaling and notify, so the
        // listener is called whether or not the computation succeeded.
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                isCaling = false;
                if (!TextUtils.isEmpty(s)) {
                    SPController.getInstance().setValue("calCollectionPointGps", s);
                }
                notifyToGetList(2);
            }

            @Override
            public void onError(Throwable e) {
                isCaling = false;
                LogUtils.d("计算代收点失败:" + e);
                // After an error the list may be empty or only partly filled.
                notifyToGetList(2);
            }

            @Override
            public void onComplete() {

            }
        };

        // The work runs on a new thread and the result is delivered on the Android main thread.
        navPLSObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }



    private void notifyToGetList(int i) {

        LogUtils.d("计算代收点:" + resultList.size());

        // Every call site passes 2; any other value would only log the size.
        if (mListener != null && i == 2) {
            mListener.returnPointList();
        }
    }


    public interface CalNearPointListener {

        void returnPointList();
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setCalNearPointListener(CalNearPointListener logo) {
        mListener = logo;
    }

    public List<AllCollectionInfoModel> returnList() {
        return resultList;
    }


}
