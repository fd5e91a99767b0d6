/*
 * Loads the courier's not-yet-signed waybills from the server a page at a time, either as a
 * filtered list (request "C419") or as a waybill/keyword search (request "C467"). A refresh resets
 * the page and clears the matching shared list in SignDataList, then sends one HttpTask request;
 * its success callback checks the response and hands the records to dealData. dealData drops
 * waybills already signed on the device but not uploaded, writes the rest to the local database,
 * posts the remaining count on EventBus, and passes the models to dealSuccess. dealSuccess appends
 * them to the shared list and ends the refresh or load-more animation. setRefreshView must be
 * called before any refresh.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import android.content.Context;
import android.util.Log;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.rx.RxUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.newsign.net.NotSignDataReq;
import com.prisalin.ralvodex.function.newsign.net.NotSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.IGetDataListener;
import com.prisalin.ralvodex.function.newsign.rebuild.SignDataList;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;
import com.prisalin.ralvodex.function.sign.net.GetSignListRes;
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取未签收数据
 */
public class GetNotSignDataManager
{

    /**
     * 上下文
     */
    private Context context;

    /**
     * 分页页码
     */
    private long page = 1;

    /**
     * 是否查询
     */
    private boolean isSearch;

    /**
     * Chooses which list and which EventBus key the list path uses: tkList with "NO_SIGN_TK" when
     * true, otherwise signList with "NO_SIGN_COUNT".
     */
    private boolean isTk;

    /**
     * dao类
     */
    private DistributeModelNewDao distributeInfoDao;
    /**
     * Used in dealData to find waybills already signed on the device but not yet uploaded, so they
     * are left out of the stored list and the count.
     */
    private ScanModelDao scanModelDao;
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * 数据监听器
     */
    private IGetDataListener iGetDataListener;
    /**
     * 刷新布局
     */
    private SmartRefreshLayout refreshView;
    /**
     * 查询类型
     */
    private String listTag, dateType, addressGroupType, productTypeTagCode, valueAddedTagCode, deliveryRequireTagCode,
            mobileComplianceStatus;
    /**
     * 列表类型
     */
    public interface ListType {
        /**
         * Key name for the list type; the codes below are sent as the request's display code, and
         * changeTimeType reuses them as date-range codes.
         */
        String LIST_TYPE = "list_type";
        String TYPE_LIST = "1";
        String TYPE_GROUP = "2";
        String TYPE_FREQUENCY = "3";
        String TYPE_ADDRESS = "4";
        /**
         * Frequency labels used to group waybills; changeNetModel uses the FREQUENCY_NO text as
         * the default pcId for every record.
         */
        String FREQUENCY_NO = "无频次";
        String FREQUENCY_BEFORE = "之前频次";
        String FREQUENCY_ONE = "今日一频次";
        String FREQUENCY_TWO = "今日二频次";
        String FREQUENCY_THREE = "今日三频次";
    }

    /**
     * Leaves isSearch and isTk false, so results go to signList and are counted under
     * "NO_SIGN_COUNT".
     */
    public GetNotSignDataManager(Context context, IGetDataListener iGetDataListener)
    {
        init(context, iGetDataListener);
    }

    /**
     * @param context          上下文
     * @param iGetDataListener 数据获取监听器
     * @param isSearch         是否扫描查询
     */

    public GetNotSignDataManager(Context context, IGetDataListener iGetDataListener, boolean isSearch)
    {
        this.isSearch = isSearch;
        init(context, iGetDataListener);
    }

    /**
     * Only isTk is taken from the arguments; isSearch stays false here.
     */
    public GetNotSignDataManager(Context context, IGetDataListener iGetDataListener, boolean ics, boolean isTk)
    {
        this.isTk = isTk;
        init(context, iGetDataListener);
    }

    /**
     * @param context          上下文
     * @param iGetDataListener 数据获取监听器
     */
    private void init(Context context, IGetDataListener iGetDataListener)
    {
        this.context = context;
        // The user is read once here, and its device, mobile, password, company and employee id
        // are copied into every request built later.
        userInfo = CommonUtil.getCurrentUser();
        distributeInfoDao = new DistributeModelNewDao();
        scanModelDao = new ScanModelDao();
        this.iGetDataListener = iGetDataListener;
        // Created up front because dealData may start an upload from the worker lambda.
        uploadDataRealNew = new UploadDataRealNew();
    }

    public void setRefreshView(SmartRefreshLayout smartRefreshLayout)
    {
        // Required before refreshData: the list path fails at once without it, and the search
        // callbacks call it without a null check.
        refreshView = smartRefreshLayout;
    }

    /**
     * 查询参数
     */
    public void refreshData(String mListTag, String mDateType, String mAddressGroupType, String mProductTypeTagCode,
            String mValueAddedTagCode, String mDeliveryRequireTagCode, String mMobileComplianceStatus,
            boolean removeFastExpFlag)
    {
        // Switches the manager to list mode so dealData posts counts and dealSuccess appends to
        // signList or tkList rather than queryList.
        isSearch = false;
        freshDataForList(mListTag, mDateType, mAddressGroupType, mProductTypeTagCode, mValueAddedTagCode,
                mDeliveryRequireTagCode, mMobileComplianceStatus, removeFastExpFlag);

    }

    /**
    * 查询参数
    */
    public void refreshData(String mWaybillNo, String mKeyWord)
    {
        // Search mode makes dealData show a toast with the count instead of posting to EventBus,
        // and sends results to SignDataList.queryList.
        isSearch = true;
        refreshDataForSearch(mWaybillNo, mKeyWord);
    }

    /**
     * 根据扫描查询
     *
     */
    private void refreshDataForSearch(String mWaybillNo, String mKeyWord)
    {
        // Fixed values for search: display code "1", and changeTimeType("4") matches none of the
        // labels, so it falls through to the default "4".
        page = 1;
        listTag = ListType.TYPE_LIST;
        dateType = changeTimeType(ListType.TYPE_ADDRESS);
        // Only the search result list is cleared and num is reset; the list-mode lists are left
        // untouched.
        num = 0;
        SignDataList.queryList.clear();
        doSearchTask(mWaybillNo, mKeyWord);
    }

    /**
     * 根据列表查询
     *
     */
    private void freshDataForList(String mListTag, String mDateType, String mAddressGroupType,
            String mProductTypeTagCode, String mValueAddedTagCode, String mDeliveryRequireTagCode,
            String mMobileComplianceStatus, boolean removeFastExpFlag)
    {
        // With no refresh layout, the request is never sent and the listener gets getDataFail at
        // once.
        if (refreshView == null)
        {
            LogUtils.d("请调用setRefreshView方法");
            taskFail();
            return;
        }
        page = 1;
        // num counts the waybills left out across every page of one refresh, so it starts at zero
        // here and keeps adding up through loadMore.
        num = 0;
        if (isTk)
        {
            // Clearing the shared list and posting "0" resets the screen's count before the first
            // page comes back; dealData posts the real number later.
            SignDataList.tkList.clear();
            EventBus.getDefault().post(new MessageEvent<>("NO_SIGN_TK", "0"));
        } else
        {
            SignDataList.signList.clear();
            Log.d("NotSignAdapter==8", "" + SignDataList.signList.size());
            EventBus.getDefault().post(new MessageEvent<>("NO_SIGN_COUNT", "0"));
        }
        // The filters are kept in fields because loadMore rebuilds the request from them without
        // taking arguments.
        listTag = mListTag;
        this.addressGroupType = mAddressGroupType;
        this.productTypeTagCode = mProductTypeTagCode;
        this.valueAddedTagCode = mValueAddedTagCode;
        this.deliveryRequireTagCode = mDeliveryRequireTagCode;
        this.mobileComplianceStatus = mMobileComplianceStatus;
        // Turns the date label into the server's code, e.g. "昨天" to "2" and "前天" to "3".
        dateType = changeTimeType(mDateType);
        this.removeFastExpFlag = removeFastExpFlag;
        doNetTask();
    }

    /**
     * 改变时间类型
     *
     */
    private String changeTimeType(String type)
    {
        // Any label not listed here, null included, maps to "4", the same as "近三天".
        if ("近三天".equals(type))
        {
            return ListType.TYPE_ADDRESS;
        } else if ("今天".equals(type))
        {
            return ListType.TYPE_LIST;
        } else if ("昨天".equals(type))
        {
            return ListType.TYPE_GROUP;
        } else if ("前天".equals(type))
        {
            return ListType.TYPE_FREQUENCY;
        } else
        {
            return ListType.TYPE_ADDRESS;
        }
    }

    /**
     * 加载更多
     */
    public void loadMore()
    {
        // The request is sent as page + 1; if it fails, taskFail moves the page back, and on
        // success it is replaced with the page number the server returns.
        page += 1;
        doNetTask();
    }

    /**
     * 搜索查询分页
     */
    public void loadMoreSearch(String mWaybillNo, String mKeyWord)
    {
        // Reuses the search terms the caller passes in, because only the list filters are stored
        // in fields.
        page += 1;
        doSearchTask(mWaybillNo, mKeyWord);
    }


    /**
     * 联网获取未签收数据
     */
    private void doNetTask()
    {

        NotSignDataReq req = new NotSignDataReq();
        NotSignDataReq.Request request = new NotSignDataReq.Request();

        // Credentials and identity come from the user read in init; a null userInfo would fail
        // here, before any request is sent.
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setPassword(userInfo.getPass());
        request.setVersion("1.0");
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());

        // dateType and listTag come from the last freshDataForList or refreshDataForSearch call,
        // whichever ran last.
        request.setDateType(dateType);
        request.setDisplayCode(listTag);

        request.setAddressGroupType(addressGroupType);
        request.setProductTypeTagCode(productTypeTagCode);
        request.setValueAddedTagCode(valueAddedTagCode);
        request.setDeliveryRequireTagCode(deliveryRequireTagCode);
        request.setMobileComplianceStatus(mobileComplianceStatus);

        request.setCurrent(page);
        // A fixed page size of 50; dealData's total and the server's page count are both measured
        // against it.
        request.setSize(50L);
        // The value stored by the last list refresh, true until a refresh changes it.
        request.setRemoveFastExpFlag(removeFastExpFlag);
        req.setData(request);
        // The answer arrives through getSignDataTask's callbacks, where every failure path ends in
        // taskFail.
        getSignDataTask.sendPostJsonAsyncRequest("C419", req, true);
    }

    /**
     * 搜索
     */
    private void doSearchTask(String mWaybillNo, String mKeyWord)
    {
        NotSignDataReq req = new NotSignDataReq();
        NotSignDataReq.Request request = new NotSignDataReq.Request();

        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setPassword(userInfo.getPass());
        request.setVersion("1.0");
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDateType(dateType);
        request.setDisplayCode(listTag);
        // Search sends the four tag filters as empty strings instead of the stored list filters,
        // and leaves mobileComplianceStatus and removeFastExpFlag unset.
        request.setAddressGroupType("");
        request.setProductTypeTagCode("");
        request.setValueAddedTagCode("");
        request.setDeliveryRequireTagCode("");
        request.setCurrent(page);
        request.setSize(50L);
        // The waybill number is sent only when it is non-empty, while the keyword is always sent,
        // even when null.
        if (!StringUtils.isEmpty(mWaybillNo))
        {
            request.setWaybillNo(mWaybillNo);
        }
        request.setKeyWord(mKeyWord);
        req.setData(request);
        // Results come back to getSearchTask, whose success path goes through dealData like the
        // list path.
        getSearchTask.sendPostJsonAsyncRequest("C467", req, true);
    }

    /**
     * @类描述：查询数据
     */
    private final HttpTask<NotSignDataReq, NotSignDataRes> getSearchTask = new HttpTask<NotSignDataReq, NotSignDataRes>(
            context)
    {
        @Override
        public void onTrueMsg(NotSignDataReq request, NotSignDataRes response)
        {
            // Each failed check here goes through taskFail, which notifies the listener, ends the
            // animation and rolls back a load-more page; unlike the list task it shows no toast.
            if (response == null)
            {
                taskFail();
                return;
            }
            if (!response.isSuccess())
            {
                taskFail();
                return;
            }
            if (!CommonUtil.notNull(response.getBody()))
            {
                taskFail();
                return;
            }
            if (!response.getBody().isResult())
            {
                taskFail();
                return;
            }
            // Missing data shows the server's remark, or SYNC_FAIL when the remark is empty, and
            // then fails through taskFail.
            if (!CommonUtil.notNull(response.getBody().getData()))
            {
                UIUtils.showToastSafe(
                        StringUtils.isEmpty(response.getBody().getRemark()) ? ToastTip.SYNC_FAIL : response.getBody()
                                .getRemark());
                taskFail();
                return;
            }
            //以上是网络请求失败的过滤条件，正常情况下执行逻辑
            NotSignDataRes.Response.DataBean dataBean = response.getBody().getData();
            long currentPage = dataBean.getCurrent();
            long pages = dataBean.getPages();
            long total = dataBean.getTotal();

            List<NotSignDataRes.Response.DataBean.RecordsBean> recordsList = dataBean.getRecords();
            // The server's page number replaces the local one, so a later loadMore continues from
            // where the server says it is.
            page = currentPage;
            // Load more stays on while pages remain: with pages 3, page 1 enables it, and page 3
            // turns it off.
            refreshView.setEnableLoadMore(pages > page);
            // An empty page still ends the animations through finishLoad and counts as success,
            // followed by a "no results" toast.
            if (!ListUtils.isEmpty(recordsList))
            {
                dealData(recordsList, total);
            } else
            {
                finishLoad();
                String msg = "未查询到结果，请核对查询内容";
                UIUtils.showToastSafe(msg);
            }
        }

        @Override
        public void onFalseMsg(NotSignDataReq request, NotSignDataRes response)
        {
            // The parent handles the failed response first; taskFail then notifies the listener,
            // ends the animation and rolls back a load-more page.
            super.onFalseMsg(request, response);
            // 服务器返回失败
            taskFail();
        }

        @Override
        public void onErrorMsg(NotSignDataReq request)
        {
            super.onErrorMsg(request);
            // 请求失败
            taskFail();
        }
    };
    /**
     * @类描述：联网请求任务
     */
    private final HttpTask<NotSignDataReq, NotSignDataRes> getSignDataTask = new HttpTask<NotSignDataReq, NotSignDataRes>(
            context)
    {

        @Override
        public void onTrueMsg(NotSignDataReq request, NotSignDataRes response)
        {
            // Each failed check shows SYNC_FAIL and calls taskFail, which notifies the listener,
            // ends the animation and undoes a load-more page increment.
            if (response == null)
            {
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();
                return;
            }
            if (!response.isSuccess())
            {
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();
                return;
            }
            if (!CommonUtil.notNull(response.getBody()))
            {
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();
                return;
            }
            if (!response.getBody().isResult())
            {
                UIUtils.showToastSafe(ToastTip.SYNC_FAIL);
                taskFail();
                return;
            }
            // The toast shows the server's remark when there is one, so the courier sees the
            // reason it gave.
            if (!CommonUtil.notNull(response.getBody().getData()))
            {
                UIUtils.showToastSafe(
                        StringUtils.isEmpty(response.getBody().getRemark()) ? ToastTip.SYNC_FAIL : response.getBody()
                                .getRemark());
                taskFail();
                return;
            }
            //以上是网络请求失败的过滤条件，正常情况下执行逻辑
            NotSignDataRes.Response.DataBean dataBean = response.getBody().getData();
            long currentPage = dataBean.getCurrent();
            long pages = dataBean.getPages();
            long total = dataBean.getTotal();

            List<NotSignDataRes.Response.DataBean.RecordsBean> recordsList = dataBean.getRecords();
            // Same page sync as the search task; the check below is needed because loadMore can
            // reach this callback without a fresh setRefreshView check.
            page = currentPage;
            if (null != refreshView)
            {
                refreshView.setEnableLoadMore(pages > page);
            }
            // An empty page, e.g. the last page after a filter change, shows "没有数据" and still
            // reports success.
            if (!ListUtils.isEmpty(recordsList))
            {
                dealData(recordsList, total);
            } else
            {
                finishLoad();
                String msg = "没有数据";
                UIUtils.showToastSafe(msg);
            }
        }

        @Override
        public void onFalseMsg(NotSignDataReq request, NotSignDataRes response)
        {
            // A failed reply or a transport error rolls back the page through taskFail, so the
            // next loadMore asks for the same page again.
            taskFail();
        }

        @Override
        public void onErrorMsg(NotSignDataReq request)
        {
            taskFail();
        }
    };
    /**
     * Number of waybills skipped in the current list refresh or search because they are signed
     * locally but not uploaded; reset by freshDataForList and refreshDataForSearch.
     */
    private long num;


    /**
     * 数据结果处理
     *
     * @param dataList
     */
    private synchronized void dealData(List<NotSignDataRes.Response.DataBean.RecordsBean> dataList, long total)
    {

        // dataList and dbList are the same list; the lambda filters and stores it, posts counts,
        // and emits the kept models to dealSuccess, while any exception thrown in it goes to
        // taskFail.
        Observable.just(dataList).map(dbList -> {
            List<DistributeModel> netDataList = new ArrayList<>();

            String updateTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);

            for (NotSignDataRes.Response.DataBean.RecordsBean dbModel : dataList)
            {
                // A waybill that already has a local sign record waiting for upload is only
                // counted and left out, so it is neither stored nor shown as not signed.
                if (CommonUtil.notNull(scanModelDao.queryHasSignNoUpload(dbModel.getWaybillNo())))
                {
                    num += 1;
                } else
                {
                    netDataList.add(changeNetModel(dbModel, false, updateTime));
                }
            }
            // Every kept model carries the same updateTime, taken once before the loop, so the
            // whole batch shares one timestamp.
            distributeInfoDao.addOrUpdateList(netDataList, updateTime);
            //需要上抛有未签收的数据标记
            if (num > 0)
            {
                // The count shown is the server total minus the skipped waybills, e.g. total 120
                // with 3 skipped gives 117.
                long hasnum = total - num;
                // Only list mode updates the counter through EventBus; search mode shows a toast
                // instead.
                if (!isSearch)
                {
                    if (isTk)
                    {
                        EventBus.getDefault()
                                .post(new MessageEvent<>("NO_SIGN_TK", hasnum + ""));
                    } else
                    {
                        EventBus.getDefault()
                                .post(new MessageEvent<>("NO_SIGN_COUNT", hasnum + ""));
                    }
                    // Skipped waybills mean signs are waiting locally, so an upload is started
                    // with argument 0.
                    uploadDataRealNew.doUpload(0);
                } else
                {
                    // In search mode the count goes into a toast, e.g. total 5 with 2 skipped
                    // reads "已查到3单".
                    UIUtils.showToastSafe(String.format("已查到%d单", hasnum));
                }
            } else
            {
                // Nothing was skipped, so the server total is used as it is.
                if (!isSearch)
                {
                    if (isTk)
                    {
                        EventBus.getDefault()
                                .post(new MessageEvent<>("NO_SIGN_TK", total + ""));
                    } else
                    {
                        EventBus.getDefault()
                                .post(new MessageEvent<>("NO_SIGN_COUNT", total + ""));
                    }
                } else
                {
                    UIUtils.showToastSafe(String.format("已查到%d单", total));
                }
            }


            // The list holds only the waybills not skipped; on an empty page it is empty, and
            // dealSuccess then adds nothing.
            return netDataList;
        }).compose(RxUtils.applyIO2MainThread()).subscribe(netDataList1 -> {
                    dealSuccess(netDataList1);
                    // When few usable waybills remain, the next page is fetched once this page is
                    // handled: total 12 with 5 skipped gives 7, which is under 10, so loadMore runs.
                    if (!isSearch && num > 0 && total - num < 10)
                    {
                        loadMore();
                    }
                },
                throwable -> {
                    // A database or mapping error reports failure and ends the animation the same
                    // way a network failure does.
                    taskFail();
                    LogUtils.e(throwable);
                });
    }

    private boolean isMark(NotSignDataRes.Response.DataBean.RecordsBean recordsBean)
    {
        boolean mark;
        // A record counts as marked when any of these flags is exactly "1", or when its topay tag,
        // virtual number or sign code is non-empty; changeNetModel then sets special to "1".
        mark =
                "1".equals(recordsBean.getBackTag()) || "1".equals(recordsBean.getChangeAddrTag()) || "1".equals(
                        recordsBean.getOutletsSuspendedTag()) || "1".equals(recordsBean.getFreshArrTag()) || "1".equals(
                        recordsBean.getCodNormalTag()) || "1".equals(recordsBean.getCodVipTag()) || "1".equals(
                        recordsBean.getInsuredTag()) || "1".equals(recordsBean.getSignBackTag()) || "1".equals(
                        recordsBean.getFastExpTag()) || !StringUtils.isEmpty(
                        recordsBean.getTopayTag()) || "1".equals(recordsBean.getPriorityArrNewTag()) || "1".equals(
                        recordsBean.getMustArrTag()) || !StringUtils.isEmpty(recordsBean.getVirtualNo()) || "1".equals(
                        recordsBean.getColdChainTag()) || "1".equals(recordsBean.getRookiePreciseDeliveryTag())
                        || "1".equals(recordsBean.getDeliveryHomeTag()) || "1".equals(
                        recordsBean.getCollectionPointTag()) || "1".equals(
                        recordsBean.getMoblieBeforeDeliverTag()) || "1".equals(
                        recordsBean.getCourierCabinetTag()) || "1".equals(recordsBean.getRecordProductTag())
                        || "1".equals(recordsBean.getNonRecordProductTag()) || "1".equals(
                        recordsBean.getInterceptNoBack()) || "1".equals(recordsBean.getHasExpressNoOrder())
                        || "1".equals(recordsBean.getTransferYZ()) || "1".equals(
                        recordsBean.getReturnDistributionCenterTag()) || "1".equals(
                        recordsBean.getSignBackPhotoTag()) || !StringUtils.isEmpty(recordsBean.getSignCode());
        return mark;
    }

    /**
     * 数据库模型转换
     *
     */
    private DistributeModel changeNetModel(NotSignDataRes.Response.DataBean.RecordsBean model, boolean hasScanNoUpload,
            String updateTime)
    {
        // Sets fixed defaults first, then copies the record's fields; empty strings from
        // StringUtils.isEmpty replace missing values, so the stored model holds "" instead of null
        // for most tags.
        DistributeModel distributeModel = new DistributeModel();
        distributeModel.setAllocTime(model.getDistributionTime());
        distributeModel.setIsProtectPrivacy("1");
        // Reads the current user again rather than using userInfo, so the login account is whoever
        // is logged in when the conversion runs.
        distributeModel.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
        distributeModel.setStatus(0);
        distributeModel.setMailNo(model.getWaybillNo());
        // A placeholder group that is replaced further down whenever the record has a work group
        // code.
        distributeModel.setWorkGrpCD("未分组");
        GetSignListRes.Frequency frequency = new GetSignListRes.Frequency();
        frequency.setCzzScanTime("");
        frequency.setPcId("无频次");
        distributeModel.setMailIndexId(model.getId());
        distributeModel.setFrequency(JsonUtils.objectToJson(frequency));
        distributeModel.setPrivateResults(false);
        distributeModel.setCommonAddress("其他");
        distributeModel.setSpecial("0");
        distributeModel.setCheck(false);
        distributeModel.setUpdateTime(updateTime);
        // dealData always passes false, so on that path only isMark can set special to "1".
        if (hasScanNoUpload)
        {
            distributeModel.setSpecial("1");
        }
        distributeModel.setHasSignNoUpload(hasScanNoUpload);
        if (isMark(model))
        {
            distributeModel.setSpecial("1");
        }
        distributeModel.setRecName(model.getRecipientName());
        distributeModel.setRecStreet(model.getRecipientAddr());

        // The courier-visible mobile is trimmed; when it is empty, recTel is not set at all.
        if (!StringUtils.isEmpty(model.getMobileByCourier()))
        {
            distributeModel.setRecTel(model.getMobileByCourier().trim());
        }
        distributeModel.setYddWYTag(StringUtils.isEmpty(model.getPriorityArrNewTag()) ? "" : model.getPriorityArrNewTag());
        distributeModel.setYddBSTag(StringUtils.isEmpty(model.getPriorityArrTag()) ? "" : model.getPriorityArrTag());
        distributeModel.setTagSHSM(StringUtils.isEmpty(model.getDeliveryHomeTag()) ? "" : model.getDeliveryHomeTag());
        distributeModel.setTagPQDL(
                StringUtils.isEmpty(model.getMoblieBeforeDeliverTag()) ? "" : model.getMoblieBeforeDeliverTag());
        distributeModel.setTagDSD(
                StringUtils.isEmpty(model.getCollectionPointTag()) ? "" : model.getCollectionPointTag());
        distributeModel.setTagKDG(StringUtils.isEmpty(model.getCourierCabinetTag()) ? "" : model.getCourierCabinetTag());
        distributeModel.setVirtualNo(StringUtils.isEmpty(model.getVirtualNo()) ? "" : model.getVirtualNo());
        distributeModel.setUserId(StringUtils.isEmpty(model.getUserId()) ? "" : model.getUserId());
        distributeModel.setTagCNJZPS(
                StringUtils.isEmpty(model.getRookiePreciseDeliveryTag()) ? "" : model.getRookiePreciseDeliveryTag());
        // orderType is overwritten in this order: topay, then cod1, then cod2; a record with a
        // topay amount and codVipTag "1" ends as "cod2" but keeps the topay amount.
        if (!StringUtils.isEmpty(model.getTopayTag()))
        {

            distributeModel.setOrderType("topay");
            distributeModel.setAmount(model.getTopayTag());
        }

        if ("1".equals(model.getCodNormalTag()))
        {
            distributeModel.setOrderType("cod1");
        }
        if ("1".equals(model.getCodVipTag()))
        {
            distributeModel.setOrderType("cod2");
        }
        // Overrides the "未分组" placeholder set above only when the record has a work group code.
        distributeModel.setWorkGrpCD(
                StringUtils.isEmpty(model.getWorkGroupCode()) ? "未分组" : model.getWorkGroupCode());
        // The tag is set only when the flag is "1"; otherwise wphYpdjTag is left unset instead of
        // "".
        if ("1".equals(model.getMulExpSameMatchTag()))
        {
            distributeModel.setWphYpdjTag("ypdj");
        }
        distributeModel.setTkjTag(StringUtils.isEmpty(model.getFastExpTag()) ? "" : model.getFastExpTag());
        distributeModel.setInsuredFlag(StringUtils.isEmpty(model.getInsuredTag()) ? "" : model.getInsuredTag());
        if ("1".equals(model.getSignBackTag()))
        {
            distributeModel.setQdfhTag("qdfh");
        }
        distributeModel.setLlTag(StringUtils.isEmpty(model.getColdChainTag()) ? "" : model.getColdChainTag());
        // Only the first non-empty tag in this chain counts: backTag gives "L1", changeAddrTag
        // gives "L2", noOutletsTag gives "", and outletsSuspendedTag gives "L7". Here any
        // non-empty value matches, while isMark needs exactly "1".
        if (!StringUtils.isEmpty(model.getBackTag()))
        {
            distributeModel.setLjjTag("L1");
        } else if (!StringUtils.isEmpty(model.getChangeAddrTag()))
        {
            distributeModel.setLjjTag("L2");

        } else if (!StringUtils.isEmpty(model.getNoOutletsTag()))
        {
            distributeModel.setLjjTag("");

        } else if (!StringUtils.isEmpty(model.getOutletsSuspendedTag()))
        {
            distributeModel.setLjjTag("L7");
        } else
        {
            distributeModel.setLjjTag("");
        }
        distributeModel.setYxdTag(StringUtils.isEmpty(model.getFreshArrTag()) ? "" : model.getFreshArrTag());
        distributeModel.setPredictSenderTime(StringUtils.isEmpty(model.getTaoTag()) ? "" : model.getTaoTag());
        distributeModel.setJspTag(
                StringUtils.isEmpty(model.getTimelyDeliveryTag()) ? "" : model.getTimelyDeliveryTag()); //jspTag
        distributeModel.setFastExpIntentionTag(StringUtils.isEmpty(
                model.getFastExpIntentionStatus()) ? "" : model.getFastExpIntentionStatus());
        distributeModel.setNoBapTag(
                StringUtils.isEmpty(model.getNonRecordProductTag()) ? "" : model.getNonRecordProductTag());
        // A non-record flag of "1" clears bapTag whatever recordProductTag holds, so the two tags
        // cannot both be set from one record.
        if ("1".equals(model.getNonRecordProductTag()))
        {
            distributeModel.setBapTag("");
        } else
        {
            distributeModel.setBapTag(
                    StringUtils.isEmpty(model.getRecordProductTag()) ? "" : model.getRecordProductTag());
        }
        distributeModel.setHasExpressNoOrder(
                StringUtils.isEmpty(model.getHasExpressNoOrder()) ? "" : model.getHasExpressNoOrder());
        distributeModel.setJljpjTag(
                StringUtils.isEmpty(model.getRejectCollectDeliverTag()) ? "" : model.getRejectCollectDeliverTag());
        distributeModel.setInterceptNoBack(
                StringUtils.isEmpty(model.getInterceptNoBack()) ? "" : model.getInterceptNoBack());
        distributeModel.setTransferYZ(StringUtils.isEmpty(model.getTransferYZ()) ? "" : model.getTransferYZ());
        distributeModel.setSignCode(StringUtils.isEmpty(model.getSignCode()) ? "" : model.getSignCode());
        distributeModel.setTownShip(
                StringUtils.isEmpty(model.getCountryStationTag()) ? "" : model.getCountryStationTag());
        distributeModel.setTkjTodayTag(StringUtils.isEmpty(model.getTodayTag()) ? "" : model.getTodayTag());
        distributeModel.setMustArrTag(StringUtils.isEmpty(model.getMustArrTag()) ? "" : model.getMustArrTag());
        distributeModel.setPriorityChangeTag(
                StringUtils.isEmpty(model.getPriorityChangeTag()) ? "" : model.getPriorityChangeTag());
        distributeModel.setCancelDeliveryHomeTag(
                StringUtils.isEmpty(model.getCancelDeliveryHomeTag()) ? "" : model.getCancelDeliveryHomeTag());
        distributeModel.setPrimaryGroupName(
                StringUtils.isEmpty(model.getPrimaryGroupName()) ? "" : model.getPrimaryGroupName());
        distributeModel.setPrimaryGroupCode(
                StringUtils.isEmpty(model.getPrimaryGroupCode()) ? "" : model.getPrimaryGroupCode());
        distributeModel.setSecondaryGroupName(
                StringUtils.isEmpty(model.getSecondaryGroupName()) ? "" : model.getSecondaryGroupName());
        distributeModel.setSecondaryGroupCode(
                StringUtils.isEmpty(model.getSecondaryGroupCode()) ? "" : model.getSecondaryGroupCode());
        distributeModel.setNextMorningTag(
                StringUtils.isEmpty(model.getNextMorningTag()) ? "" : model.getNextMorningTag());
        distributeModel.setNestDayTag(StringUtils.isEmpty(model.getNestDayTag()) ? "" : model.getNestDayTag());
        distributeModel.setTwoDayTag(StringUtils.isEmpty(model.getTwoDayTag()) ? "" : model.getTwoDayTag());
        distributeModel.setThreeDayTag(StringUtils.isEmpty(model.getThreeDayTag()) ? "" : model.getThreeDayTag());
        distributeModel.setSignSendBackTag(
                StringUtils.isEmpty(model.getSignSendBackTag()) ? "" : model.getSignSendBackTag());
        distributeModel.setPhotoSignTag(StringUtils.isEmpty(model.getPhotoSignTag()) ? "" : model.getPhotoSignTag());
        distributeModel.setFaceToFacePayTag(
                StringUtils.isEmpty(model.getFaceToFacePayTag()) ? "" : model.getFaceToFacePayTag());
        distributeModel.setOnlyListMobileTag(
                StringUtils.isEmpty(model.getOnlyListMobileTag()) ? "" : model.getOnlyListMobileTag());
        distributeModel.setOnlyListMessageTag(
                StringUtils.isEmpty(model.getOnlyListMessageTag()) ? "" : model.getOnlyListMessageTag());
        distributeModel.setPrivacyBillTag(
                StringUtils.isEmpty(model.getPrivacyBillTag()) ? "" : model.getPrivacyBillTag());
        distributeModel.setCodTag(StringUtils.isEmpty(model.getCodTag()) ? "" : model.getCodTag());
        distributeModel.setMobileComplianceStatus(
                StringUtils.isEmpty(model.getMobileComplianceStatus()) ? "" : model.getMobileComplianceStatus());
        distributeModel.setFreezerCode(StringUtils.isEmpty(model.getFreezerCode()) ? "" : model.getFreezerCode());
        distributeModel.setFreezerFetchCode(
                StringUtils.isEmpty(model.getFreezerFetchCode()) ? "" : model.getFreezerFetchCode());
        distributeModel.setCollectionPointAddress(
                StringUtils.isEmpty(model.getCollectionPointAddress()) ? "" : model.getCollectionPointAddress());
        distributeModel.setMobileNotDistrubTag(
                StringUtils.isEmpty(model.getMobileNotDistrubTag()) ? "" : model.getMobileNotDistrubTag());
        distributeModel.setReturnDistributionCenterTag(
                StringUtils.isEmpty(model.getReturnDistributionCenterTag()) ? "" : model.getReturnDistributionCenterTag());
        distributeModel.setTiktokNeedArriveTag(
                StringUtils.isEmpty(model.getTiktokNeedArriveTag()) ? "" : model.getTiktokNeedArriveTag());
        distributeModel.setFrequencyDate(model.getFrequencyDate());
        distributeModel.setFrequencyNum(model.getFrequencyNum());
        distributeModel.setSignBackPhotoTag(
                StringUtils.isEmpty(model.getSignBackPhotoTag()) ? "" : model.getSignBackPhotoTag());
        distributeModel.setPhotoBackTag(StringUtils.isEmpty(model.getPhotoBackTag()) ? "" : model.getPhotoBackTag());
        distributeModel.setForbidExpressCabinetTag(
                StringUtils.isEmpty(model.getForbidExpressCabinetTag()) ? "" : model.getForbidExpressCabinetTag());
        distributeModel.setRecommendCollectionPoint(
                StringUtils.isEmpty(model.getRecommendCollectionPoint()) ? "" : model.getRecommendCollectionPoint());
        distributeModel.setBatchSignFlag(model.isBatchSignFlag());
        distributeModel.setPriorityDeliveryTag(
                StringUtils.isEmpty(model.getPriorityDeliveryTag()) ? "" : model.getPriorityDeliveryTag());
        distributeModel.setFreshTag(StringUtils.isEmpty(model.getFreshTag()) ? "" : model.getFreshTag());
        // These two fields are copied directly without the empty-string fallback, so null values
        // stay null.
        distributeModel.deliveryHomeCheckFlag = model.deliveryHomeCheckFlag;
        distributeModel.latitudeLongitude = model.latitudeLongitude;
        return distributeModel;
    }

    /**
     * 处理结果
     *
     */
    private void dealSuccess(List<DistributeModel> netDataList)
    {
        // The mode is read when the result is handled, so the mode of the most recent refreshData
        // call decides which list gets this page.
        if (isSearch)
        {
            dealSuccessForSearch(netDataList);
        } else
        {
            dealSuccessForList(netDataList);
        }

    }

    /**
     * 搜索查询结果
     *
     */
    private void dealSuccessForSearch(List<DistributeModel> dataList)
    {
        // Pages are appended to queryList, which only refreshDataForSearch clears, so search
        // results build up while the courier pages through them.
        SignDataList.queryList.addAll(dataList);
        if (iGetDataListener != null)
        {
            iGetDataListener.getDataSuccess();
        }
        // Page 1 means a fresh search, so the pull-to-refresh animation is ended; later pages end
        // the load-more animation.
        if (page == 1)
        {
            refreshView.finishRefresh();
        } else
        {
            refreshView.finishLoadMore();
        }
    }

    /**
     * 处理列表查询结果
     *
     */
    private void dealSuccessForList(List<DistributeModel> dataList)
    {
        // tkList and signList are shared static lists read by other screens; they are cleared only
        // at the start of freshDataForList.
        if (isTk)
        {
            SignDataList.tkList.addAll(dataList);
        } else
        {
            SignDataList.signList.addAll(dataList);
            Log.d("NotSignAdapter==9", "" + SignDataList.signList.size());
        }
        if (iGetDataListener != null)
        {
            iGetDataListener.getDataSuccess();
        }
        if (page == 1)
        {
            refreshView.finishRefresh();
        } else
        {
            refreshView.finishLoadMore();
        }
    }

    /**
     * 任务失败
     */
    private void taskFail()
    {
        if (iGetDataListener != null)
        {
            iGetDataListener.getDataFail();
        }
        // Page 1 failures only end the refresh; the stored page is left at 1.
        if (page == 1)
        {
            if (refreshView != null)
            {
                refreshView.finishRefresh();
            }
        } else
        {
            // Undoes the increment from loadMore or loadMoreSearch, so a retry asks for the same
            // page again; e.g. a failed page 3 leaves page at 2.
            page -= 1;
            if (refreshView != null)
            {
                refreshView.finishLoadMore();
            }
        }
    }

    /**
     * 完成加载
     *
     */
    private void finishLoad()
    {
        // Called for empty pages: the listener is told the load succeeded, and both animations are
        // ended because either one may be running.
        if (iGetDataListener != null)
        {
            iGetDataListener.getDataSuccess();
        }
        // Both finish calls are made because an empty page can come from a refresh or from load
        // more, and this method does not check which.
        if (refreshView != null)
        {
            refreshView.finishRefresh();
            refreshView.finishLoadMore();
        }
    }

    /**
     * Stays true until the first list refresh; search requests never send it.
     */
    private boolean removeFastExpFlag = true;

    /**
     * Created in init and used only from dealData, after local signs waiting for upload are found.
     */
    private UploadDataRealNew uploadDataRealNew;
}
