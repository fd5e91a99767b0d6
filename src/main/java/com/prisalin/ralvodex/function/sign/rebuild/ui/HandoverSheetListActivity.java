/*
 * Shows the delivery records behind a list of handed-over sheets, collects the customer's
 * signature and a signer name, then runs a batch sign and stores an image record. init reads the
 * sheets from the Intent, and initView builds the list and calls initData. initData matches each
 * sheet to a DistributeModel on the io scheduler, numbers it, then opens HandoverSheetSignActivity
 * with request 100, whose result fills value and signPaths. Confirming requires value, then next()
 * gets a name and HandoverSheetImg runs the sign and saves an ImgStreamModel. mCommonDialog is
 * created in initData and reused by HandoverSheetImg, so loading must run first.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.ui.view.LccEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.HandoverSheetCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.SignCheckDataManager;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetDao;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetUser;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetUserDao;
import com.prisalin.ralvodex.function.sign.rebuild.adapter.HandoverSheetListAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.adapter.PopupUserAdapter;
import com.prisalin.ralvodex.function.sign.rebuild.bean.CustomPath;
import com.prisalin.ralvodex.function.sign.rebuild.bean.HandoverSheet;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.receiveModule.view.dialog.CommonDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签收单列表
 */
public class HandoverSheetListActivity extends BaseActivity {
    /**
     * Anchor view for the name popup's showAtLocation in next().
     */
    private RelativeLayout rl;
    /**
     * 签收信息源
     */
    private List<HandoverSheet> handoverSheets;

    /**
     * 签收列表
     */
    private List<DistributeModel> distributeModels = new ArrayList<>();
    /**
     * Wraps the same distributeModels list instance that initData fills.
     */
    private HandoverSheetListAdapter adapter;
    private DistributeModelNewDao distributeModelNewDao;
    private SignCheckDataManager signCheckDataManager;
    private CommonDialog mCommonDialog;
    private ImgStreamModelDao imgStreamModelDao;
    private HandoverSheetUserDao dao;
    /**
     * Picture path returned by HandoverPicFragment; saved as the image code and passed to the
     * success screen.
     */
    private String picPath;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * PNG bytes of the customer's signature from the sign screen; null means no signature yet,
     * which blocks confirming and skips the back-press dialog.
     */
    private byte[] value = null;
    /**
     * Signer name; while empty, next() shows the popup, and once set, later calls go straight to
     * the batch sign.
     */
    private String name = "";
    /**
     * Strokes from the last signature, sent back to the sign screen so it can redraw them.
     */
    private List<CustomPath> signPaths;
    /**
     * Set by batchSignFinish just before onNext, which reads them when it builds the
     * ImgStreamModel.
     */
    String batchNo;
    String signTime;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_handover_sheet_list);
        // Sheets passed in by the caller; initActionBar uses their size for the title, so this
        // must be set first.
        handoverSheets = getIntent().getParcelableArrayListExtra("HandoverSheetList");
        distributeModelNewDao = new DistributeModelNewDao();
        signCheckDataManager = new SignCheckDataManager();
        imgStreamModelDao = new ImgStreamModelDao();
        dao = new HandoverSheetUserDao();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // The count is the number of sheets passed in, e.g. 3 sheets give "(共3条)", even if fewer
        // records are found later.
        setTopTitleAndLeft("确认签收单并签字（共" + handoverSheets.size()+"条）");
    }

    @Override
    protected void initView() {
        super.initView();
        rl = findViewById(R.id.rl);
        RecyclerView rv_all = findViewById(R.id.rv_all);
        TextView tv_sign = findViewById(R.id.tv_sign);
        TextView tv_confirm_sign = findViewById(R.id.tv_confirm_sign);
        adapter = new HandoverSheetListAdapter(distributeModels);
        rv_all.setLayoutManager(new LinearLayoutManager(this));
        rv_all.setAdapter(adapter);
        // Starts loading; when loading completes, the sign screen opens on its own.
        initData();

        tv_sign.setOnClickListener(v -> {
            // Request 100 is the one onActivityResult accepts. Before any signature, signPaths is
            // still null, so nothing is redrawn.
            startActivityForResult(new Intent(this, HandoverSheetSignActivity.class).putExtra("signPaths", (Serializable) signPaths), 100);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_confirm_sign.setOnClickListener(v -> { 
            // value is only set by a RESULT_OK return from the sign screen.
            if (value == null) {
                UIUtils.showToastSafe("请先让客户签字后再继续");
            } else {
                DialogUtils.showCenterDialog(this,
                        "请确保所有订单是同一个客户订单，以及是客户本人或客户代表签字，否则后期引起的客诉及理赔由个人承担",
                        "继续签收", "取消签收", (window, view1) -> {
                            switch (view1.getId()) {
                                case R.id.btn_ok:
                                    // Continuing calls next(), which may open the name popup, and
                                    // then closes the warning dialog.
                                    next();
                                    window.dismiss();
                                    break;
                                case R.id.btn_cancel:
                                    window.dismiss();
                                    break;
                            }
                        });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        // Runs on Schedulers.io(), as set up at the end of this method.
        List<DistributeModel> loaded = new ArrayList<>();
        ObservableOnSubscribe<String> onSubscribe = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                try {
                    // Created here and reused later by HandoverSheetImg for the batch-sign
                    // progress text.
                    mCommonDialog = CommonDialog.newInstance("other");
                    mCommonDialog.setContent("签收单生成中，请稍后");
                    mCommonDialog.setOutCancel(false);
                    mCommonDialog.show(getSupportFragmentManager());
                    for (HandoverSheet handoverSheet : handoverSheets) {
                        // Looks up each sheet's record by mail number; sheets with no record are
                        // skipped.
                        DistributeModel distributeModel = distributeModelNewDao.findByMailNoAndUser(handoverSheet.getMailNo());
                        if (CommonUtil.notNull(distributeModel)) {
                            // The serial number is the 1-based position in the original sheet
                            // list, so skipped sheets leave gaps, e.g. sheets A, B, C with no
                            // record for B give 1 and 3.
                            distributeModel.setSerialNumber((handoverSheets.indexOf(handoverSheet) + 1) + "");
                            loaded.add(distributeModel);
                        }
                    }
                    // Emits only when at least one record was found; otherwise the list stays
                    // empty.
                    if (!ListUtils.isEmpty(loaded)) {
                        emitter.onNext("有数据了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                } finally {
                    // In finally; after an exception during lookup the stream has already ended
                    // with an error, so this completion is ignored and the sign screen stays shut.
                    emitter.onComplete();
                }
            }
        };
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                if (CommonUtil.notNull(s)) {
                    // Fills the adapter's list on the main thread with the records found in the
                    // background.
                    distributeModels.addAll(loaded);
                    adapter.setNewData(distributeModels);
                }
            }

            @Override
            public void onError(Throwable e) {
                mCommonDialog.dismiss();
            }

            @Override
            public void onComplete() {
                mCommonDialog.dismiss();
                // Opened without signPaths, since no signature exists yet at this point.
                startActivityForResult(new Intent(HandoverSheetListActivity.this, HandoverSheetSignActivity.class), 100);
            }
        };

        Observable<String> observable = Observable.create(onSubscribe);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Tracked so that onDestroy's clear() disposes it if the activity goes away mid-load.
        compositeDisposable.add(observer);

    }

    public void next() {
        // The popup is needed only the first time; once a name is kept, signing proceeds at once.
        if (StringUtils.isEmpty(name)) {
            // 用于PopupWindow的View
            @SuppressLint("InflateParams")
            View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_choose_user, null);
            // 创建PopupWindow对象，其中：
            // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
            // 第三个参数是PopupWindow的高度
            PopupWindow window = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // 设置PopupWindow的焦点、外部点击和背景
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new ColorDrawable(0xB0000000));

            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置PopupWindow弹出窗体的位置
            window.showAtLocation(rl, Gravity.CENTER, 0, 0);

            TextView tv_cancel, tv_true;
            RecyclerView rv_all;
            tv_cancel = contentView.findViewById(R.id.tv_cancel); // 取消
            tv_true = contentView.findViewById(R.id.tv_true);  // 确定
            rv_all = contentView.findViewById(R.id.rv_all);
            // Fills the list with the names stored by earlier confirmations.
            PopupUserAdapter adapter = new PopupUserAdapter(dao.findList());
            rv_all.setLayoutManager(new LinearLayoutManager(this));
            rv_all.setAdapter(adapter);
            EditText et_input_user = contentView.findViewById(R.id.et_input_user);
            // Picking a stored name puts it in the input, marks it selected, updates its stored
            // time, and moves the cursor to the end.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                adapter.setPos(position);
                et_input_user.setText(adapter.getData().get(position).getWord());
                HandoverSheetUser handoverSheetUser = dao.find(adapter.getData().get(position).getWord());
                if (CommonUtil.notNull(handoverSheetUser)) {
                    // Updates the stored record's creation time to now each time the name is
                    // picked.
                    handoverSheetUser.setCreateTime(DateFormatUtils.getCurrentTime());
                    dao.update(handoverSheetUser);
                }
                et_input_user.setSelection(adapter.getData().get(position).getWord().length());
            });

            showKeyBoard(et_input_user);
            tv_cancel.setOnClickListener(v -> {
                window.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tv_true.setOnClickListener(v -> {
                // Empty input just closes the popup; name stays empty, so the next confirm shows
                // the popup again.
                name = et_input_user.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    window.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //不允许输入表情
                if (LccEditText.containsEmoji(name)) {
                    UIUtils.showToastSafe("不允许输入表情");
                    name = "";
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // New names are saved so they appear in the list next time.
                if (dao.find(name) == null) {
                    HandoverSheetUser handoverSheetUser = new HandoverSheetUser();
                    handoverSheetUser.setCreateTime(DateFormatUtils.getCurrentTime());
                    handoverSheetUser.setWord(name);
                    dao.create(handoverSheetUser);
                }

                // Starts the batch sign and then closes the popup.
                HandoverSheetImg();
                window.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            HandoverSheetImg();
        }
    }

    /**
     * 批量手持端签收
     */
    private void HandoverSheetImg() {
        // The stream only ends when batchSignFinish runs, which comes after the fragment returns a
        // picture and the sign finishes, so it stays open while the fragment is shown.
        ObservableOnSubscribe<String> onSubscribe = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                try {
                    // Reuses the dialog instance made in initData.
                    mCommonDialog.setContent("批量签收中...");
                    mCommonDialog.setOutCancel(false);
                    mCommonDialog.show(getSupportFragmentManager());
                    HandoverPicFragment handoverPicFragment = new HandoverPicFragment();
                    Bundle bundle = new Bundle();
                    // handoverSheets came from getParcelableArrayListExtra, so it is an ArrayList
                    // here.
                    bundle.putParcelableArrayList("HandoverPicModel", (ArrayList<? extends Parcelable>) handoverSheets);
                    bundle.putByteArray("HandoverPicSign", value);
                    bundle.putString("type", name);
                    handoverPicFragment.setArguments(bundle);
                    handoverPicFragment.show(getSupportFragmentManager(),"HandoverPicFragment");
                    // The signature PNG is decoded once into a bitmap and turned into Base64
                    // before waiting for the picture.
                    String signbase64 = Utils.bitmapToBase64(BitmapFactoryInstrumentation.decodeByteArray(value, 0, value.length));
                    handoverPicFragment.setHandoverPic(pic -> {
                        picPath = pic;
                        // Signs every loaded record in one batch with the name, picture, signature
                        // and current user; the DAOs are passed in for its use.
                        signCheckDataManager.doHandoverSheetSign(name, distributeModels, pic, signbase64, distributeModelNewDao, new ScanNewDao(), new HandoverSheetDao(), CommonUtil.getCurrentUser(),
                            new HandoverSheetCallBack() {
                                @Override
                                public void batchSignFinish(String batchNo, String signTime) {

                                    // Stored before onNext so the observer can read the batch
                                    // number and sign time.
                                    HandoverSheetListActivity.this.batchNo = batchNo;
                                    HandoverSheetListActivity.this.signTime = signTime;
                                    emitter.onNext("");
                                    emitter.onComplete();
                                }
                            });
                    }); 
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception before the callback ends the stream with an error, showing
                    // "签收失败".
                    emitter.onError(null);
                }
            }
        };
        DisposableObserver<String> observer = new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // Saves one image record keyed by the batch number, with upload flag 0 and the
                // sign time as both scan and update time.
                ImgStreamModel imgStream = new ImgStreamModel();
                imgStream.setLoginAccount(CommonUtil.getCurrentUser().getMobile());
                imgStream.setWaybill(batchNo);
                imgStream.setScanTime(signTime);
                imgStream.setImageNumber("1");
                imgStream.setUser(CommonUtil.getCurrentUser().getEmpid());
                imgStream.setCompany(CommonUtil.getCurrentUser().getCompany());
                imgStream.setType("jjdtp");
                imgStream.setIsUpload(0);
                imgStream.setUpdateTime(signTime);
                imgStream.setImageCode(picPath);
                imgStreamModelDao.createOrUpdate(imgStream);
            }

            @Override
            public void onError(Throwable e) {
                mCommonDialog.dismiss();
                UIUtils.showToastSafe("签收失败");
            }

            @Override
            public void onComplete() {
                // Opens the success screen with the picture path and closes this list.
                mCommonDialog.dismiss();
                UIUtils.showToastSafe("签收成功");
                Intent intent = new Intent(HandoverSheetListActivity.this, HandoverSheetSucceededActivity.class);
                intent.putExtra("picPath",picPath);
                startActivity(intent);
                finish();
            }
        };
        Observable<String> observable = Observable.create(onSubscribe);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 counts; a cancelled sign screen leaves any earlier
        // signature in place.
        if (100 == requestCode && RESULT_OK == resultCode) {
            if (data != null) {
                // Each new result replaces the signature bytes and strokes.
                value = data.getByteArrayExtra("HandoverSheetSign");
                signPaths = (List<CustomPath>) data.getSerializableExtra("HandoverSheetSignPath");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With a signature present, the user can either continue to next() or leave; "返回列表"
        // finishes this screen.
        if (CommonUtil.notNull(value)) {
            DialogUtils.showCenterDialog(this,
                    "订单客户已签字，返回后签字失效，请确认是否返回？",
                    "继续签收", "返回列表", (window, view1) -> {
                        switch (view1.getId()) {
                            case R.id.btn_ok:
                                next();
                                window.dismiss();
                                break;
                            case R.id.btn_cancel:
                                finish();
                                window.dismiss();
                                break;
                        }
                    });
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // Disposes pending observers so their callbacks do not run after the activity is
            // destroyed.
            compositeDisposable.clear();
        }
        CommonUtil.release(handoverSheets);
        CommonUtil.release(value);
        CommonUtil.release(signPaths);
    }
}
