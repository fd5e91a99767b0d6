/*
 * Shows the handover sheets passed in by the caller as a list and collects a customer signature
 * for them, then signs them all in one batch. The mail numbers go to request "C025" to fetch
 * receiver addresses. Each answer is matched to a locally stored scan record and becomes a row; on
 * failure, rows are built from local records with blank addresses. The signature screen returns
 * its image bytes and stroke paths through onActivityResult. Confirming asks for a signer name if
 * none is set, produces a sheet picture through HandoverPicFragment, and runs the batch sign.
 * Afterwards it stores an image record and opens the success screen.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.LccEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.HandoverSheetCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.SignCheckDataManager;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetDao;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetUser;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetUserDao;
import com.prisalin.ralvodex.function.sign.net.SignSheetAddressReq;
import com.prisalin.ralvodex.function.sign.net.SignSheetAddressRes;
import com.prisalin.ralvodex.function.sign.rebuild.adapter.PopupUserAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.adapter.SignSheetListAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.bean.CustomPath;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignSheetListActivity extends BaseActivity {

    /**
     * Parcelable list read from the "HandoverSheetList" extra; its size is shown in the title, its
     * mail numbers drive the request, and it is handed whole to HandoverPicFragment.
     */
    private List<HandoverSheet> handoverSheets;
    /**
     * Rows shown in the list and the set signed in the batch; the adapter is built on this same
     * list, so later setNewData(scanModels) calls refresh it.
     */
    List<ScanModel> scanModels = new ArrayList<>();
    private SignSheetListAdapter adapter;
    private SignCheckDataManager signCheckDataManager;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CommonDialog mCommonDialog;
    /**
     * Filled by the batchSignFinish callback just before it emits, so the observer's onNext reads
     * the values for this batch.
     */
    String signTime, batchNo;
    ScanNewDao scanModelDao;
    private ImgStreamModelDao imgStreamModelDao;
    private UserInfo userInfo;
    private HandoverSheetUserDao dao;
    /**
     * Signature image bytes from the sign screen; null until a signature comes back, which blocks
     * confirming and decides what the back button does.
     */
    private byte[] value = null;
    /**
     * Picture path delivered by HandoverPicFragment; stored in the image record and passed to the
     * success screen.
     */
    private String picPath;
    private RelativeLayout rl;
    /**
     * Mail numbers sent in the address request; initData appends to it each time it runs.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Stroke paths returned with the signature; sent back to the sign screen when the user taps
     * sign again.
     */
    private List<CustomPath> signPaths;
    /**
     * Signer name; while it is empty, next() shows the picker popup first, and once it is set
     * later confirms skip the popup.
     */
    private String name = "";

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_handover_sheet_list);
        // Must be non-null, since initActionBar reads its size for the title.
        handoverSheets = getIntent().getParcelableArrayListExtra("HandoverSheetList");
        signCheckDataManager = new SignCheckDataManager();
        scanModelDao = new ScanNewDao();
        imgStreamModelDao = new ImgStreamModelDao();
        userInfo = CommonUtil.getCurrentUser();
        dao = new HandoverSheetUserDao();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("确认签收单并签字（共" + handoverSheets.size() + "条）");
    }

    @Override
    protected void initView() {
        super.initView();
        rl = findViewById(R.id.rl);
        RecyclerView rvAll = findViewById(R.id.rv_all);
        TextView tvSign = findViewById(R.id.tv_sign);
        TextView tvConfirmSign = findViewById(R.id.tv_confirm_sign);
        // The adapter starts empty and is filled when initData's request resolves.
        adapter = new SignSheetListAdapter(scanModels);
        rvAll.setLayoutManager(new LinearLayoutManager(this));
        rvAll.setAdapter(adapter);
        initData();
        tvSign.setOnClickListener(v -> {
            // Passes the previous strokes along; the result comes back under request code 100.
            startActivityForResult(new Intent(SignSheetListActivity.this, HandoverSheetSignActivity.class).putExtra("signPaths", (Serializable) signPaths), 100);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvConfirmSign.setOnClickListener(v -> {
            // Batch signing decodes value into a bitmap, so it must hold a signature before next()
            // may run.
            if (value == null) {
                UIUtils.showToastSafe("请先让客户签字后再继续");
            } else {
                next();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        // Wraps the callback-based HTTP task in an Observable so that list updates and screen
        // changes are delivered on the main thread.
        Observable<String> observable = Observable.create(emitter -> {
            try {
                mCommonDialog = CommonDialog.newInstance("other");
                mCommonDialog.setContent("签收单生成中，请稍后");
                mCommonDialog.setOutCancel(false);
                mCommonDialog.show(getSupportFragmentManager());

                for (HandoverSheet handoverSheet : handoverSheets) {
                    stringList.add(handoverSheet.getMailNo());
                }
                SignSheetAddressReq mSignSheetAddressReq = new SignSheetAddressReq();
                SignSheetAddressReq.Request request = new SignSheetAddressReq.Request();
                // The request carries the current user's credentials together with every mail
                // number in handoverSheets.
                request.setCompanyNo(userInfo.getCompany());
                request.setDeviceNo(userInfo.getDev1());
                request.setMobile(userInfo.getMobile());
                request.setPassword(userInfo.getPass());
                request.setUserNo(userInfo.getEmpid());
                request.setVersion("1.0");
                request.setMailNos(stringList);
                mSignSheetAddressReq.setData(request);
                new HttpTask<SignSheetAddressReq, SignSheetAddressRes>(this) {
                    @Override
                    public void onTrueMsg(SignSheetAddressReq req, SignSheetAddressRes res) {
                        // A row is made only if the call succeeded, the body is present and its
                        // data list is non-empty.
                        if (res.isSuccess() && CommonUtil.notNull(res.getBody()) && !ListUtils.isEmpty(res.getBody().getData())) {
                            List<SignSheetAddressRes.Response.DataBean> dataBeans = res.getBody().getData();
                            for (SignSheetAddressRes.Response.DataBean dataBean : dataBeans) {
                                // Response entries without a stored scan record are dropped, so
                                // the list can be shorter than the response.
                                ScanModel scanModel = scanModelDao.queryScanInfo(dataBean.getMailNo(), 10);
                                if (scanModel != null) {
                                    scanModel.setRecStreet(CommonUtil.notNull(dataBean.getReceiveAddress()) ? dataBean.getReceiveAddress() : "");
                                    // The serial is the 1-based position in the response list, for
                                    // example the third entry gets "3"; indexOf returns the first
                                    // equal element, so entries that compare equal share a number.
                                    scanModel.setSerialNumber(dataBeans.indexOf(dataBean) + 1 + "");
                                    scanModels.add(scanModel);
                                }
                            }
                        }
                        // Emits only when at least one row matched; onComplete then closes the
                        // dialog and opens the sign screen. Otherwise the local fallback is used.
                        if (!ListUtils.isEmpty(scanModels)) {
                            emitter.onNext("有数据了");
                            emitter.onComplete();
                        } else {
                            emitter.onError(new NullPointerException("失败"));
                            fail();
                        }
                    }

                    @Override
                    public void onFalseMsg(SignSheetAddressReq req, SignSheetAddressRes res) {
                        super.onFalseMsg(req, res);
                        // The error closes the progress dialog, and fail() then builds the
                        // fallback rows and opens the sign screen.
                        emitter.onError(new NullPointerException("失败"));
                        fail();
                    }

                    @Override
                    public void onErrorMsg(SignSheetAddressReq req) {
                        super.onErrorMsg(req);
                        emitter.onError(new NullPointerException("失败"));
                        fail();
                    }
                }.sendPostJsonAsyncRequest("C025", mSignSheetAddressReq, true);

            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(new NullPointerException("失败"));
            }
        });
        // onNext refreshes the list, and onComplete opens the sign screen on its own, with no
        // stroke extra, for the first signature.
        DisposableObserver<String> disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String listResp) {
                if (CommonUtil.notNull(listResp)) {
                    adapter.setNewData(scanModels);
                }
            }

            @Override
            public void onError(Throwable e) {
                mCommonDialog.dismiss();
            }

            @Override
            public void onComplete() {
                mCommonDialog.dismiss();
                startActivityForResult(new Intent(SignSheetListActivity.this, HandoverSheetSignActivity.class), 100);
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        compositeDisposable.add(disposableObserver);
    }

    /**
     * Fallback for a failed address request: it rebuilds rows from local scan records with a blank
     * street, numbers them by position in handoverSheets (the second sheet gets "2"), and opens
     * the sign screen directly.
     */
    final void fail() {
        for (HandoverSheet handoverSheet : handoverSheets) {
            ScanModel scanModel = scanModelDao.queryScanInfo(handoverSheet.getMailNo(), 10);
            if (scanModel != null) {
                scanModel.setRecStreet("");
                scanModel.setSerialNumber(handoverSheets.indexOf(handoverSheet) + 1 + "");
                scanModels.add(scanModel);
            }
        }
        adapter.setNewData(scanModels);
        startActivityForResult(new Intent(SignSheetListActivity.this, HandoverSheetSignActivity.class), 100);
    }

    /**
     * 未填写签收人时弹窗选择或输入签收人，再进行批量签收
     */
    public void next() {
        // Without a name, signing is deferred to the popup's confirm button; with a name, it
        // starts at once.
        if (StringUtils.isEmpty(name)) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //获取自定义布局文件的视图
            View customView = layoutInflater.inflate(R.layout.pop_choose_user, null);
            //创建PopupWindow实例
            PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置PopupWindow可获得焦点
            popupWindow.setFocusable(true);
            // 设置PopupWindow外部可触摸
            popupWindow.setOutsideTouchable(true);
            // 设置半透明背景
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popupWindow.setBackgroundDrawable(dw);
            //设置输入法弹出方式
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup is anchored to the root layout rl and fills the whole screen.
            popupWindow.showAtLocation(rl, Gravity.CENTER, 0, 0);
            TextView tvCancel = customView.findViewById(R.id.tv_cancel);
            TextView tvTrue = customView.findViewById(R.id.tv_true);
            RecyclerView rvAll = customView.findViewById(R.id.rv_all);
            // Lists the signer names saved earlier in the local table.
            PopupUserAdapter popupUserAdapter = new PopupUserAdapter(dao.findList());
            rvAll.setLayoutManager(new LinearLayoutManager(this));
            rvAll.setAdapter(popupUserAdapter);
            EditText etInput = customView.findViewById(R.id.et_input_user);
            // Picking a saved name fills the input, records the current time on that entry, and
            // puts the cursor at the end of the text.
            popupUserAdapter.setOnItemClickListener((adapter, view, pos) -> {
                popupUserAdapter.setPos(pos);
                etInput.setText(popupUserAdapter.getData().get(pos).getWord());
                HandoverSheetUser temp = dao.find(popupUserAdapter.getData().get(pos).getWord());
                if (CommonUtil.notNull(temp)) {
                    temp.setCreateTime(DateFormatUtils.getCurrentTime());
                    dao.update(temp);
                }
                etInput.setSelection(popupUserAdapter.getData().get(pos).getWord().length());
            });
            showKeyBoard(etInput);

            tvCancel.setOnClickListener(v -> {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvTrue.setOnClickListener(v -> {
                // The field is assigned before it is checked; an empty entry just closes the popup
                // without signing.
                name = etInput.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    popupWindow.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (LccEditText.containsEmoji(name)) {
                    UIUtils.showToastSafe("不允许输入表情");
                    name = "";
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A new name is saved to the local table only once, and a name already stored is
                // not duplicated.
                HandoverSheetUser temp = dao.find(name);
                if (null == temp) {
                    temp = new HandoverSheetUser();
                    temp.setCreateTime(DateFormatUtils.getCurrentTime());
                    temp.setWord(name);
                    dao.create(temp);
                }
                // Signing starts before the popup closes; the popup is not reused after this.
                HandoverSheetImg();
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            HandoverSheetImg();
        }
    }

    /**
     * Runs the batch sign. It reuses mCommonDialog created in initData as a progress dialog and
     * opens HandoverPicFragment with the sheets, the signature bytes and the name under "type".
     * When the fragment reports a picture path, it calls doSignSheetSign with the signature as
     * Base64. The completion callback stores batchNo and signTime, then emits and completes, which
     * the observer turns into an image record and the success screen.
     */
    private void HandoverSheetImg() {
        Observable<String> observable = Observable.create(emitter -> {
            try {
                mCommonDialog.setContent("批量签收中...");
                mCommonDialog.setOutCancel(false);
                mCommonDialog.show(getSupportFragmentManager());
                HandoverPicFragment fragment = new HandoverPicFragment();
                Bundle bundle = new Bundle();
                // The extra was read with getParcelableArrayListExtra, which returns an ArrayList,
                // so this cast holds.
                bundle.putParcelableArrayList("HandoverPicModel", (ArrayList<? extends Parcelable>) handoverSheets);
                bundle.putByteArray("HandoverPicSign", value);
                bundle.putString("type", name);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "HandoverPicFragment");
                // Both callers make sure value is non-null: the confirm button checks it, and the
                // back dialog only appears when it is set.
                String signBase64 = Utils.bitmapToBase64(BitmapFactoryInstrumentation.decodeByteArray(value, 0, value.length));
                fragment.setHandoverPic(picPath -> {
                    this.picPath = picPath;
                    signCheckDataManager.doSignSheetSign(name, scanModels, picPath, signBase64, scanModelDao, new HandoverSheetDao(), userInfo,
                            new HandoverSheetCallBack() {
                                @Override
                                public void batchSignFinish(String batchNo, String signTime) {
                                    SignSheetListActivity.this.batchNo = batchNo;
                                    SignSheetListActivity.this.signTime = signTime;
                                    emitter.onNext("");
                                    emitter.onComplete();
                                }
                            });
                });
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(null);
            }
        });
        DisposableObserver<String> disposableObserver = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // Stores one pending image record (isUpload 0) for the batch, keyed to batchNo as
                // the waybill, with the picture path as its image code.
                ImgStreamModel imgStreamModel = new ImgStreamModel();
                imgStreamModel.setLoginAccount(userInfo.getMobile());
                imgStreamModel.setWaybill(batchNo);
                imgStreamModel.setScanTime(signTime);
                imgStreamModel.setImageNumber("1");
                imgStreamModel.setUser(userInfo.getEmpid());
                imgStreamModel.setCompany(userInfo.getCompany());
                imgStreamModel.setType("jjdtp");
                imgStreamModel.setIsUpload(0);
                imgStreamModel.setUpdateTime(signTime);
                imgStreamModel.setImageCode(picPath);
                imgStreamModelDao.createOrUpdate(imgStreamModel);
            }

            @Override
            public void onError(Throwable e) {
                mCommonDialog.dismiss();
                UIUtils.showToastSafe("签收失败");
            }

            // Success leads to the success screen with the picture path, and this screen closes so
            // it cannot be returned to.
            @Override
            public void onComplete() {
                mCommonDialog.dismiss();
                UIUtils.showToastSafe("签收成功");
                Intent intent = new Intent(SignSheetListActivity.this, HandoverSheetSucceededActivity.class);
                intent.putExtra("picPath", picPath);
                SignSheetListActivity.this.startActivity(intent);
                finish();
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        compositeDisposable.add(disposableObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the sign screen replaces the stored signature; a cancelled
        // result or one with null data keeps the previous signature.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                value = data.getByteArrayExtra("HandoverSheetSign");
                signPaths = (List<CustomPath>) data.getSerializableExtra("HandoverSheetSignPath");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Once a signature exists, leaving asks for confirmation: "continue" runs next(), and
        // "back to list" finishes and discards the signature.
        if (CommonUtil.notNull(value)) {
            DialogUtils.showCenterDialog(this, "订单客户已签字，返回后签字失效，请确认是否返回？", "继续签收", "返回列表", (dialog, view) -> {
                int id = view.getId();
                if (id == R.id.btn_ok) {
                    next();
                    dialog.dismiss();
                } else if (id == R.id.btn_cancel) {
                    finish();
                    dialog.dismiss();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending observers keeps late network or batch-sign callbacks from touching
        // this activity after it is destroyed.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        CommonUtil.release(handoverSheets);
        CommonUtil.release(value);
        CommonUtil.release(signPaths);
    }
}
