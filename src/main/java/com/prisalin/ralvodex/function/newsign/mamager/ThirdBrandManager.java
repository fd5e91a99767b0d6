/*
 * Downloads the channel brand list through request C348 and stores it in the local ThridBrandDao
 * table, but only when that table is still empty. The constructor builds the HTTP task and its
 * reply handler. doGetHttp creates the DAO and sends the request, so it has to run before any
 * reply is handled. A non-empty reply clears the table and bulk-inserts the brands on a new
 * thread. Failures are ignored without notice.
 */
package com.prisalin.ralvodex.function.newsign.mamager;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ThirdBrandModel;
import com.prisalin.ralvodex.common.db.ThridBrandDao;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.distribution.net.PostHouseRequest;
import com.prisalin.ralvodex.function.newsign.net.ThirdBrandRes;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @desc 获取渠道品牌数据
 */

public class ThirdBrandManager {
    private UserInfo userInfo;
    private HttpTask httpTask;
    private ThridBrandDao thridBrandDao;
    private Context context;
    public ThirdBrandManager() {
        userInfo = CommonUtil.getCurrentUser();
        httpTask=new HttpTask<PostHouseRequest, ThirdBrandRes>(context) {
            @Override
            public void onTrueMsg(PostHouseRequest request, ThirdBrandRes obj_res) {
                if(!CommonUtil.notNull(obj_res)||!obj_res.isSuccess()||!CommonUtil.notNull(obj_res.getBody())||!obj_res.getBody().isResult()){
                    return;
                }
                List<ThirdBrandModel> thirdBrandModels=obj_res.getBody().getData();
                // Writes only when the reply has brands and the local table is empty, so once
                // brands are stored, later replies never replace them.
                if(!ListUtils.isEmpty(thirdBrandModels)&& ListUtils.isEmpty(thridBrandDao.queryAll())){
                    dealData(thirdBrandModels);
                }
            }
        };
    }

    public void doGetHttp(Context context) {
        this.context=context;
        // The DAO is created here and not in the constructor, and the reply handler relies on it,
        // so this must be called before any reply can arrive.
        thridBrandDao=new ThridBrandDao();
        PostHouseRequest request = new PostHouseRequest();
        request.setData(new PostHouseRequest.Request(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getMobile(), userInfo.getDev1()));

        httpTask.sendPostJsonAsyncRequest("C348", request, true);
    }

    /**
     * 处理返回数据
     */
    private void dealData(final List<ThirdBrandModel> thirdBrandModels) {
        // The table is cleared and then filled on a new thread, off the thread that runs the HTTP
        // callback. Errors from either step reach an empty onError and are dropped.
        Observable.just(1).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer o) {
                //批量插入或更新
                thridBrandDao.clearTable();
                thridBrandDao.addBrandList(thirdBrandModels);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
