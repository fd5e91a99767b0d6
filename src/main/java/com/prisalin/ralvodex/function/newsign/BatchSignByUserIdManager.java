/*
 * Backs the one-tap batch sign-off of every pending delivery for one recipient in two steps, each
 * run on an RxJava io thread with its result delivered on the Android main thread. First,
 * doCheckMarkTask scans the pending items and builds a confirmation message naming which special
 * tags occur among them. After the user confirms, doRealBatchSignTask writes one sign-type
 * ScanModel per item through the sign services. Each step reports back through its own listener
 * field, which the chained setters fill. The setters should be called before the matching task
 * starts, because the observers read these fields only when results arrive.
 */
package com.prisalin.ralvodex.function.newsign;

import android.text.TextUtils;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 签收模块-->批量签收
 * 
 */

public class BatchSignByUserIdManager
{

    /**
     * Receives the tag-check result of doCheckMarkTask; if it is null when the result arrives,
     * that result is dropped.
     */
    BatchSignCheckMailByUserIdListener mListener;

    /**
     * Returns this so the two listener setters and a task call can be chained on one instance.
     */
    public BatchSignByUserIdManager setCheckResultListener(BatchSignCheckMailByUserIdListener pListener)
    {
        mListener = pListener;
        return this;
    }

    /**
     * Receives the outcome of doRealBatchSignTask; left null, the outcome is not reported.
     */
    BatchSignByUserIdResultListener resultListener;

    /**
     * Returns this for chaining, like setCheckResultListener.
     */
    public BatchSignByUserIdManager setSignResultListener(BatchSignByUserIdResultListener pListener)
    {
        resultListener = pListener;
        return this;
    }

    /**
     * 批量签收前统计待派件列表中包含的标签件，生成提示信息
     * 
     * @param signList 待签收列表
     */
    public void doCheckMarkTask(List<DistributeModel> signList)
    {

        // Holds every item of signList, tagged or not, so after the loop it has the same items in
        // the same order. It is filled on the io thread before onNext is emitted, and then read on
        // the main thread and handed to the listener.
        final List<DistributeModel> list = new ArrayList<DistributeModel>();
        // Runs the counting loop lazily; nothing executes until the subscribe call at the end of
        // the method.
        Observable<String> canLogin = Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception
            {
                try
                {
                    // With an empty signList the loop is skipped, checkNum stays 0 and the message
                    // reports 0 items with no tag names.
                    int num = signList.size();
                    // Counts items carrying at least one tag, not tag hits; an item with three
                    // tags adds 1 here but 1 to each of three wqCount slots.
                    int checkNum = 0;
                    // 每种标签的件数，下标与 type 数组一一对应
                    int[] wqCount =
                    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

                    // Stays empty unless some item carries a tag; the message wording below
                    // depends on that.
                    String remark = "";
                    // Reset for each item, so it records whether the current item matched any of
                    // the checks below.
                    boolean isHave = false;
                    for (int i = 0; i < num; i++)
                    {
                        isHave = false;
                        // Most checks count a slot when the matching getter returns a non-empty
                        // string, whatever its content; the exceptions compare against fixed codes
                        // further down.
                        if (!StringUtils.isEmpty(signList.get(i).getTkjTag()))
                        {
                            wqCount[0]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getYddWYTag()))
                        {
                            wqCount[1]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getPriorityChangeTag()))
                        {
                            wqCount[2]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getMustArrTag()))
                        {
                            wqCount[3]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getYddBSTag()))
                        {
                            wqCount[4]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getInsuredFlag()))
                        {
                            wqCount[5]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getQdfhTag()))
                        {
                            wqCount[6]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getPrivacyBillTag()))
                        {
                            wqCount[7]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getWphYpdjTag()))
                        {
                            wqCount[8]++;
                            isHave = true;
                        }
                        if (!StringUtils.isEmpty(signList.get(i).getJspTag()))
                        {
                            wqCount[9]++;
                            isHave = true;
                        }
                        if (!StringUtils.isEmpty(signList.get(i).getTownShip()))
                        {
                            wqCount[10]++;
                            isHave = true;
                        }
                        if (!StringUtils.isEmpty(signList.get(i).getTransferYZ()))
                        {
                            wqCount[11]++;
                            isHave = true;
                        }
                        if (!StringUtils.isEmpty(signList.get(i).getTagCNJZPS()))
                        {
                            wqCount[12]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getNoBapTag()))
                        {
                            wqCount[13]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getBapTag()))
                        {
                            wqCount[14]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getLlTag()))
                        {
                            wqCount[15]++;
                            isHave = true;
                        }

                        // 预测揽件时间
                        if (!StringUtils.isEmpty(signList.get(i).getPredictSenderTime()))
                        {
                            wqCount[16]++;
                            isHave = true;
                        }

                        // Matches the order type case-insensitively, so "TOPAY" and "topay" both
                        // count in slot 17.
                        if ("topay".equalsIgnoreCase(signList.get(i).getOrderType()))
                        {
                            wqCount[17]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getCodTag()))
                        {
                            wqCount[18]++;
                            isHave = true;
                        }

                        // Slot 19 merges three conditions, an "L1" intercept tag or either flag
                        // equal to "1", and counts the item once even when several hold.
                        if ("L1".equals(signList.get(i).getLjjTag()) || StringUtils.equals("1", signList.get(i).getJljpjTag())
                                || StringUtils.equals("1", signList.get(i).getHasExpressNoOrder()))
                        {
                            wqCount[19]++;
                            isHave = true;
                        }

                        // The intercept tag is compared case-sensitively, so "l2" lands in no
                        // slot; "L1", "L2" and "L7" fill slots 19, 20 and 22.
                        if ("L2".equals(signList.get(i).getLjjTag()))
                        {
                            wqCount[20]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getInterceptNoBack()))
                        {
                            wqCount[21]++;
                            isHave = true;
                        }

                        if ("L7".equals(signList.get(i).getLjjTag()))
                        {
                            wqCount[22]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getTkjTodayTag()))
                        {
                            wqCount[23]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getNextMorningTag()))
                        {
                            wqCount[24]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getNestDayTag()))
                        {
                            wqCount[25]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getTwoDayTag()))
                        {
                            wqCount[26]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getThreeDayTag()))
                        {
                            wqCount[27]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getTagPQDL()))
                        {
                            wqCount[28]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getTagSHSM()))
                        {
                            wqCount[29]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getSignCode()))
                        {
                            wqCount[30]++;
                            isHave = true;
                        }

                        // Counts only the exact value "1"; any other non-empty value is ignored
                        // here, unlike the presence checks around it.
                        if (StringUtils.equals("1", signList.get(i).getFastExpIntentionTag()))
                        {
                            wqCount[31]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getFaceToFacePayTag()))
                        {
                            wqCount[32]++;
                            isHave = true;
                        }
                        
                        if (!StringUtils.isEmpty(signList.get(i).getPhotoSignTag()))
                        {
                            wqCount[33]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getSignSendBackTag()))
                        {
                            wqCount[34]++;
                            isHave = true;
                        }

                        if (!StringUtils.isEmpty(signList.get(i).getTagKDG()))
                        {
                            wqCount[35]++;
                            isHave = true;
                        }
                        // Adds 1 per tagged item, whatever number of slots it filled.
                        if (isHave)
                        {
                            checkNum++;
                        }
                        // Adds every item, so the list passed on is the whole input, not only
                        // tagged items.
                        list.add(signList.get(i));
                    }
                    // 拼接包含的标签名称
                    if (checkNum > 0)
                    {
                        // Appends each label whose slot is non-zero, in the order of the type
                        // array rather than the order of the items. For example, if one item has a
                        // non-empty codTag and another has order type "topay", slots 18 and 17 are
                        // 1 and remark becomes type[17] followed by type[18]. Each label already
                        // ends with its own separator character, so nothing is inserted between
                        // them.
                        remark +=
                                (wqCount[0] == 0 ? "" : type[0])
                                        + (wqCount[1] == 0 ? "" : type[1])
                                        + (wqCount[2] == 0 ? "" : type[2])
                                        + (wqCount[3] == 0 ? "" : type[3])
                                        + (wqCount[4] == 0 ? "" : type[4])
                                        + (wqCount[5] == 0 ? "" : type[5])
                                        + (wqCount[6] == 0 ? "" : type[6])
                                        + (wqCount[7] == 0 ? "" : type[7])
                                        + (wqCount[8] == 0 ? "" : type[8])
                                        + (wqCount[9] == 0 ? "" : type[9])
                                        + (wqCount[10] == 0 ? "" : type[10])
                                        + (wqCount[11] == 0 ? "" : type[11])
                                        + (wqCount[12] == 0 ? "" : type[12])
                                        + (wqCount[13] == 0 ? "" : type[13])
                                        + (wqCount[14] == 0 ? "" : type[14])
                                        + (wqCount[15] == 0 ? "" : type[15])
                                        + (wqCount[16] == 0 ? "" : type[16])
                                        + (wqCount[17] == 0 ? "" : type[17])
                                        + (wqCount[18] == 0 ? "" : type[18])
                                        + (wqCount[19] == 0 ? "" : type[19])
                                        + (wqCount[20] == 0 ? "" : type[20])
                                        + (wqCount[21] == 0 ? "" : type[21])
                                        + (wqCount[22] == 0 ? "" : type[22])
                                        + (wqCount[23] == 0 ? "" : type[23])
                                        + (wqCount[24] == 0 ? "" : type[24])
                                        + (wqCount[25] == 0 ? "" : type[25])
                                        + (wqCount[26] == 0 ? "" : type[26])
                                        + (wqCount[27] == 0 ? "" : type[27])
                                        + (wqCount[28] == 0 ? "" : type[28])
                                        + (wqCount[29] == 0 ? "" : type[29])
                                        + (wqCount[30] == 0 ? "" : type[30])
                                        + (wqCount[31] == 0 ? "" : type[31])

                                        + (wqCount[32] == 0 ? "" : type[32])
                                        + (wqCount[33] == 0 ? "" : type[33])
                                        + (wqCount[34] == 0 ? "" : type[34])
                                        + (wqCount[35] == 0 ? "" : type[35]);
                    }
                    // Starts the prompt with the total item count from list, which is the full
                    // input size because every item was added.
                    String msg = "待派件列表中，该单收件客户一共" + (ListUtils.isEmpty(list) ? 0 : list.size()) + "单";

                    // Picks the wording: with tags, the prompt lists the joined labels before
                    // asking for confirmation; without them, it only asks for confirmation.
                    if (!TextUtils.isEmpty(remark))
                    {
                        msg += "其中包含" + remark + "等标签件，请确定是否要一键批量签收!";

                    } else
                    {
                        msg += "，请确定是否要一键批量签收!";

                    }

                    // Emits exactly one message; it always has text, since the count sentence is
                    // always present.
                    e.onNext(msg);
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    // Any exception in the loop, such as a null item in signList, goes to onError
                    // and ends with failResult on the main thread.
                    e.onError(ex);
                } finally
                {
                    // Runs after both onNext and onError; once the stream has terminated, this
                    // extra completion has no effect on the observer.
                    e.onComplete();
                }

            }
        });
        // Runs on the main thread because of observeOn below, so the listener can update UI
        // directly.
        DisposableObserver<String> disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String s)
            {
                // Logs the number of items gathered, which equals the input size.
                LogUtils.d("批量签收过滤完成:" + list.size());
                if (mListener != null)
                {
                    // Because the emitted message always has text, this branch always calls
                    // successResult; the check list's failResult is reached only through onError.
                    if (!TextUtils.isEmpty(s) || !ListUtils.isEmpty(list))
                    {

                        mListener.successResult(list, s);
                    } else
                    {
                        mListener.failResult();
                    }

                }
            }

            @Override
            public void onError(Throwable e)
            {
                // Errors from the counting loop end here; list may be partly filled but is not
                // passed on.
                if (mListener != null)
                {
                    mListener.failResult();
                }
            }

            @Override
            public void onComplete()
            {

            }
        };

        // subscribeOn moves the loop to the io scheduler and observeOn moves the callbacks to the
        // main thread; the call returns before any counting happens.
        canLogin.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
    }

    /**
     * Tag labels shown in the prompt, indexed like wqCount, so slot i prints type[i]; both must
     * keep 36 entries in the same order. Inside doRealBatchSignTask this field is hidden by the
     * int parameter of the same name.
     */
    private String[] type =
    { "智橙网、", "优递达、", "优先转、", "韵必达、", "优递达+、", "韵保价、", "签单返回、", "隐私面单、", "多票同配、", "及时派、", "乡镇驿站件、",
            "转邮政派送、", "精准派、", "非备案品、", "备案品、", "冷链、", "淘、", "到付、", "代收货款、", "退回件、", "改地址件、", "拦截不退回、", "网点暂停、", "当天件、", "次晨达、", "次日达、",
            "隔日达、", "三日达、", "派前电联、", "送货上门、", "签收码签收、", "放代收点、", "当面收款、", "拍照签收、", "签单回寄、","放快递柜" };

    /**
     * Writes the batch sign-off for every item in signList. scanModel serves as a template that
     * supplies the shared fields. When type is 0, an item keeps the template's sign code only if
     * it has its own; any other type marks the records with seal "TP" and resets the picture flag.
     * Items are written one by one, so a failure partway leaves earlier items already stored.
     */
    public void doRealBatchSignTask(final List<DistributeModel> signList, final ScanModel scanModel,
            final SignService mSignService, final SignListServer mSignListServer, final int type)
    {

        // Created once per call and used only for intercept updates inside the loop.
        final ScanModelDao mScanModelDao = new ScanModelDao();

        // Lazy like the check task; the writes start only when it is subscribed at the end of the
        // method.
        Observable<Object> canLogin = Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception
            {
                try
                {
                    // Read once before the loop, so every record in the batch is stored with the
                    // same scan time string.
                    String scanTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);

                    for (DistributeModel m : signList)
                    {
                        // A fresh ScanModel per item; the template is only read and never changed.
                        ScanModel scanModel2 = new ScanModel();
                        scanModel2.setUDF3(scanModel.getUDF3());
                        scanModel2.setShipID(m.getMailNo());// 运单号
                        scanModel2.setBtchID("");// 派件批次，所有对象都是一样的
                        scanModel2.setLoginAccount(scanModel.getLoginAccount());// 登录人账号
                        scanModel2.setIsUploaded(0);
                        scanModel2.setScanType(10);// 表示后台进行的是签收的上传
                        scanModel2.setRmkID("1");

                        scanModel2.setScanSite(scanModel.getScanSite());
                        scanModel2.setScanEmp(scanModel.getScanEmp());
                        // Update, upload, create and scan times all copy the template's update
                        // time, so they are equal across the batch and separate from scanTime
                        // above.
                        scanModel2.setUpdateTime(scanModel.getUpdateTime());
                        scanModel2.setUploadTime(scanModel.getUpdateTime());
                        scanModel2.setCreateTime(scanModel.getUpdateTime());
                        scanModel2.setScanTime(scanModel.getUpdateTime());
                        scanModel2.setDelvEmp(scanModel.getDelvEmp());
                        scanModel2.setTransTyp("12");
                        scanModel2.setCustName(scanModel.getCustName());
                        scanModel2.setUDF1(scanModel.getUDF1());
                        scanModel2.setRmkInf(scanModel.getRmkInf());
                        scanModel2.setUDF4(scanModel.getUDF4());

                        // Set the same for every record, before the type branch picks the
                        // photo-related fields.
                        scanModel2.setUDF10("0");
                        // Only type 0 is handled this way; any other value takes the else branch.
                        if (type == 0)
                        {
                            // UDF5 gets the template's UDF5 only when both the item's sign code
                            // and the template value pass notNull; otherwise it is the empty
                            // string. For example, an item without a sign code gets "" even if the
                            // template has a code.
                            scanModel2.setUDF5(CommonUtil.notNull(m.getSignCode()) ? (CommonUtil.notNull(scanModel
                                    .getUDF5()) ? scanModel.getUDF5() : "") : "");

                            scanModel2.setIsPicUploaded(3);
                        } else
                        {
                            scanModel2.setIsPicUploaded(0);
                            // Records written for any non-zero type carry the seal "TP" and an
                            // upload flag of 0.
                            scanModel2.setSealID("TP");
                        }

                        // 如果存在拦截件，那么直接存储一下
                        if (!TextUtils.isEmpty(m.getLjjTag()))
                        {
                            // Stores the intercept tag for this mail number before the item is
                            // marked as signed, and only when the tag is non-empty.
                            mScanModelDao.updateInterceptInfo(m.getMailNo(), m.getLjjTag());
                        }

                        // Marks the pending delivery as signed, using status 1, before its scan
                        // record is added.
                        mSignService.updateDistriByMailNo(m.getMailNo(), 1);
                        // Adds or updates the item's scan record, passing the batch time shared by
                        // every item.
                        mSignListServer.addOrUpdateScanModel(scanModel2, scanTime);// 进行扫描数据的更新
                    }

                    // One empty signal for the whole batch; the count sent to the listener comes
                    // from signList, not from this value.
                    e.onNext("");
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                    // An exception stops the loop at the current item; items already written stay
                    // written and the listener gets failResult.
                    e.onError(ex);
                } finally
                {
                    e.onComplete();
                }

            }
        });
        DisposableObserver<Object> disposableObserver = new DisposableObserver<Object>() {
            @Override
            public void onNext(Object s)
            {
                if (resultListener != null)
                {

                    // Reports the full input size as the signed count; on success every item went
                    // through the loop.
                    resultListener.successResult(signList.size());
                }
            }

            @Override
            public void onError(Throwable e)
            {
                if (resultListener != null)
                {
                    // Called on the main thread for any exception raised while writing the batch.
                    resultListener.failResult();
                }
            }

            @Override
            public void onComplete()
            {

            }
        };

        // Same threading as the check task: the database writes run on io and the listener
        // callbacks run on the main thread.
        canLogin.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);

    }

    /**
     * Callback for doCheckMarkTask; successResult receives the full item list and the confirmation
     * prompt built from the tag counts.
     */
    public interface BatchSignCheckMailByUserIdListener
    {
        /***
         * 检测成功传递显示数据
         * 
         * @param signList
         * @param errorString
         */
        void successResult(List<DistributeModel> signList, String errorString);

        /***
         * 检测失败返回
         */
        void failResult();
    }

    /**
     * Callback for doRealBatchSignTask; successResult receives the number of items submitted for
     * signing.
     */
    public interface BatchSignByUserIdResultListener
    {
        /**
         * 签收成功
         *
         * @param count
         */
        void successResult(int count);

        /**
         * 签收失败
         */
        void failResult();
    }
}
