/*
 * Base for screens that sign a parcel and then fetch other parcels of the same recipient:
 * subclasses set distributeModel and call startSearchByUserId, and UserIdDataListManager reports
 * back through getDataSuccess or getDataFail. getDataSuccess builds a de-duplicated
 * DistributeModel list on the io thread. Each entry prefers the local record and falls back to a
 * model converted from the network data. The list is then filtered and given to the subclass's
 * showBatchSignDialog on the main thread. sendMsgOrVoice later decides, from rebuildSignScanBean's
 * type and the stored auto-send settings, whether to send grouped SMS or voice notices for the
 * signed list.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.GetLocationUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mine.vm.SmsAutoSendStatusViewModel;
import com.prisalin.ralvodex.function.newsign.net.UserIdRes;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.UserIdDataListManager;
import com.prisalin.ralvodex.function.sign.SignSendMessageManager;
import com.prisalin.ralvodex.function.sign.rebuild.bean.RebuildSignScanBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class SearchByUserIdBaseActivity extends BaseActivity implements UserIdDataListManager.UserIdDataListener {

    protected UserInfo mUserInfo;
    protected DistributeInfoDao distributeInfoDao;
    protected DistributeModel distributeModel;
    protected RebuildSignScanBean rebuildSignScanBean;
    protected UserIdDataListManager userIdDataListManager;
    /**
     * Read once in init from the "provideHomeSignState" preference; when false, shsmData never
     * removes home-delivery parcels.
     */
    protected boolean provideHomeSignState = false;
    protected SmsAutoSendStatusViewModel smsAutoSendStatusViewModel;
    protected SignSendMessageManager signSendMessageManager;
    /**
     * Collects the observers created in getDataSuccess so that their subscriptions can be disposed
     * together.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void init() {
        super.init();
        mUserInfo = CommonUtil.getCurrentUser();
        rebuildSignScanBean = new RebuildSignScanBean();
        distributeInfoDao = new DistributeInfoDao();
        // Passes this activity as the listener, so manager results come back through
        // getDataSuccess and getDataFail.
        userIdDataListManager = new UserIdDataListManager(mUserInfo, this, this);
        provideHomeSignState = SPController.getInstance().getBooleanValue("provideHomeSignState", false);
        // Uses the application-level AndroidViewModel factory, so the view model is created with
        // the application instance.
        smsAutoSendStatusViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(PrisaLinRALVODEX.getInstance())).get(SmsAutoSendStatusViewModel.class);
        signSendMessageManager = new SignSendMessageManager();

    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    protected void startSearchByUserId() {
        if (userIdDataListManager != null) {
            // distributeModel must already be set by the subclass. An empty user id is passed as
            // "" while the mail number is passed as is.
            userIdDataListManager.searchByUserId(CommonUtil.notNull(distributeModel.getUserId()) ? distributeModel.getUserId() : "", distributeModel.getMailNo());
        }
    }

    @Override
    public void getDataSuccess(List<UserIdRes.Response.DataBean> datas) {
        // Built inside the io-thread emitter, so this list is never touched from the main thread
        // until it is emitted.
        List<DistributeModel> signNetList = new ArrayList<>();
        Observable<List<DistributeModel>> observable = Observable.create(emitter -> {
            try {
                int sum = datas.size();
                // For types 1 and 2, every returned waybill is used without looking at the
                // delivery tags.
                if (rebuildSignScanBean.getType() == 2 || rebuildSignScanBean.getType() == 1) {
                    for (int i = 0; i < sum; i++) {
                        // A locally stored record wins over the network data; the second argument
                        // 0 is passed on unchanged to the DAO.
                        DistributeModel tempSign = distributeInfoDao.getSignInfo(datas.get(i).getWaybillNo(), 0);
                        if (CommonUtil.notNull(tempSign)) {
                            // contains relies on DistributeModel.equals, so duplicate waybills in
                            // the response appear once.
                            if (!signNetList.contains(tempSign)) {
                                signNetList.add(tempSign);
                            }
                        } else {
                            // This local variable hides the field of the same name inside the
                            // loop; the filter after the loops still reads the field.
                            DistributeModel distributeModel = userIdDataListManager.changeNetModel(datas.get(i),
                                    false, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
                            if (!signNetList.contains(distributeModel)) {
                                signNetList.add(distributeModel);
                            }
                        }
                    }
                } else {
                    boolean hasReturnFlag = false;
                    for (int i = 0; i < sum; i++) {
                        // A single item with both tags equal to "1" switches to the branch that
                        // keeps all items.
                        if (StringUtils.equals("1", datas.get(i).getMoblieBeforeDeliverTag())
                                && StringUtils.equals("1", datas.get(i).getMobileComplianceStatus())) {
                            hasReturnFlag = true;
                            break;
                        }
                    }
                    if (!hasReturnFlag) {
                        // Without such an item, only entries whose MoblieBeforeDeliverTag is empty
                        // are kept. Example for type 3 with items A ("1","0"), B (empty), C
                        // ("1","1"): C sets the flag, so A, B and C all pass. Without C, only B
                        // would pass.
                        List<UserIdRes.Response.DataBean> result2 = datas.stream().filter(dataBean -> StringUtils.isEmpty(dataBean.getMoblieBeforeDeliverTag())).collect(Collectors.toList());
                        sum = result2.size();
                        for (int i = 0; i < sum; i++) {
                            DistributeModel tempSign = distributeInfoDao.getSignInfo(result2.get(i).getWaybillNo(), 0);
                            if (CommonUtil.notNull(tempSign)) {
                                if (!signNetList.contains(tempSign)) {
                                    signNetList.add(tempSign);
                                }
                            } else {
                                DistributeModel distributeModel = userIdDataListManager.changeNetModel(result2.get(i),
                                        false, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
                                if (!signNetList.contains(distributeModel)) {
                                    signNetList.add(distributeModel);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < sum; i++) {
                            DistributeModel tempSign = distributeInfoDao.getSignInfo(datas.get(i).getWaybillNo(), 0);
                            if (CommonUtil.notNull(tempSign)) {
                                if (!signNetList.contains(tempSign)) {
                                    signNetList.add(tempSign);
                                }
                            } else {
                                DistributeModel distributeModel = userIdDataListManager.changeNetModel(datas.get(i),
                                        false, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));
                                if (!signNetList.contains(distributeModel)) {
                                    signNetList.add(distributeModel);
                                }
                            }
                        }
                    }
                }
                //根据签收背面是否拍护单过滤一下数据
                emitter.onNext(shsmData(signNetList.stream().filter(distributeModel1 ->
                        !"1".equals(distributeModel1.getSignBackPhotoTag()) || StringUtils.equals(distributeModel.getMailNo(), distributeModel1.getMailNo())).collect(Collectors.toList())));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a null list, reaches the UI as one generic error, and the
                // observer shows a toast.
                emitter.onError(new NullPointerException("签收失败"));
            } finally {
                // onComplete always runs, even after onError.
                emitter.onComplete();
            }
        });
        DisposableObserver<List<DistributeModel>> disposableObserver =
                new DisposableObserver<List<DistributeModel>>() {
                    @Override
                    public void onNext(List<DistributeModel> distributeModels) {
                        // Runs on the main thread because of observeOn, so subclasses may update
                        // views here.
                        showBatchSignDialog(distributeModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastSafe("签收失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        compositeDisposable.add(disposableObserver);
    }

    protected abstract void showBatchSignDialog(List<DistributeModel> distributeModels);

    @Override
    public void getDataFail() {
        // A failed lookup goes straight to the subclass's finishCallBack, with no batch dialog.
        finishCallBack();
    }

    protected abstract void finishCallBack();

    protected List<DistributeModel> shsmData(List<DistributeModel> distributeModels) {
        // Null or empty input is returned as is, so callers may get null back.
        if (distributeModels == null || distributeModels.isEmpty()) {
            return distributeModels;
        }
        // If the current parcel is itself a home-delivery parcel, nothing is filtered.
        if (this.distributeModel.deliveryHomeCheckFlag) {
            return distributeModels;
        }
        if (provideHomeSignState) {
            List<DistributeModel> signList = new ArrayList<>();
            boolean flag = false;
            // Non-home parcels are always kept. Home parcels are kept only if the first one with
            // coordinates passes the distance check. Example: [X home with coordinates, check
            // fails; Y normal; Z home] gives [Y].
            for (DistributeModel distributeModel : distributeModels) {
                if (distributeModel.deliveryHomeCheckFlag) {
                    // The flag limits the check to the first home parcel that has coordinates;
                    // home parcels without coordinates are dropped unless an earlier check passed.
                    if (!TextUtils.isEmpty(distributeModel.latitudeLongitude) && !flag) {
                        //只对第一条带经纬度的上门件校验距离，校验通过则返回全部数据
                        String[] endLocation = distributeModel.latitudeLongitude.split(",");
                        // The current position is read from GetLocationUtil.getBaiduLocation, and
                        // the check is against that position.
                        if (GetLocationUtil.distanceCalculation(GetLocationUtil.getBaiduLocation().first,
                                GetLocationUtil.getBaiduLocation().second, endLocation[0], endLocation[1])) {
                            return distributeModels;
                        }

                        flag = true;
                    }
                } else {
                    signList.add(distributeModel);
                }
            }
            return signList;
        }
        return distributeModels;
    }

    /**
     * 根据返回对象不同类型,短信和语音发送
     */
    protected void sendMsgOrVoice(List<DistributeModel> signList) {
        try {
            if (rebuildSignScanBean == null) {
                return;
            }
            String name = "";
            boolean sendMsg = false, sendVoice = false;
            // Type 1 looks up settings by the type value with scope "1"; type 4 needs a signed
            // bean and uses its collect code with scope "3"; type 5 uses scope "4". Any other type
            // sends nothing.
            if (rebuildSignScanBean.getType() == 1) {
                sendMsg = smsAutoSendStatusViewModel.querySmsStatusByName(rebuildSignScanBean.getTypeValue(), "1");
                sendVoice = smsAutoSendStatusViewModel.queryVoiceStatusByName(rebuildSignScanBean.getTypeValue(), "1");
            } else if (rebuildSignScanBean.getType() == 4 && rebuildSignScanBean.getSignedBean() != null) {
                sendMsg = smsAutoSendStatusViewModel.querySmsStatusByMDCode(rebuildSignScanBean.getSignedBean().getCollectCode(), "3");
                sendVoice = smsAutoSendStatusViewModel.queryVoiceStatusByMDCode(rebuildSignScanBean.getSignedBean().getCollectCode(), "3");
                // For type 4, the collect name of the signed bean is passed into the messages.
                name = rebuildSignScanBean.getSignedBean().getCollectName();
            } else if (rebuildSignScanBean.getType() == 5) {
                sendMsg = smsAutoSendStatusViewModel.querySmsStatusByName("", "4");
                sendVoice = smsAutoSendStatusViewModel.queryVoiceStatusByName("", "4");
                // For type 5, the type value itself is passed as the name.
                name = rebuildSignScanBean.getTypeValue();
            }
            if (sendMsg) {
                // Type 1 sends with mode 1 and an empty name; types 4 and 5 send with mode 0 and
                // the name chosen above. The same split applies to voice below.
                if (rebuildSignScanBean.getType() == 1) {
                    signSendMessageManager.packagePolymerSms(this, signList, 1, "");
                } else {
                    signSendMessageManager.packagePolymerSms(this, signList, 0, name);
                }
            }
            if (sendVoice) {
                if (rebuildSignScanBean.getType() == 1) {
                    signSendMessageManager.packageAutoPolymerVoice(this, signList, 1, "");
                } else {
                    signSendMessageManager.packageAutoPolymerVoice(this, signList, 0, name);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so a failed notification never interrupts signing.
            LogUtils.e(e);
        }
    }
}
