/*
 * Runs the collection-sign scan screen: a waybill number arrives from a hidden view in the host
 * activity, from setHprtResult or from the add button, and processMailNo checks it before choosing
 * a branch. A reservation, a to-pay order or a cash-on-delivery status query may each show a
 * prompt before confirmAndSave. confirmAndSave asks about repeats, and saveScanInfo then writes
 * the sign, distribution, GPS and collection records. The collect* fields hold the chosen
 * collection target and are shared by these steps; the picker result, EventBus events or a typed
 * code fill them in. scanList backs the on-screen list, newest first, and its size drives the
 * count label.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.fragment.LazyLoadFragment;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.ListViewForScrollView;
import com.prisalin.ralvodex.common.ui.view.TipDialog;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.SoundPlayer;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.mytools.codstatus.CodShipStatusRequester;
import com.prisalin.ralvodex.function.mytools.dialog.CenterMenuDialog;
import com.prisalin.ralvodex.function.sign.activity.GetCollectCodeActivity;
import com.prisalin.ralvodex.function.sign.activity.SignScanActivity;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoDao;
import com.prisalin.ralvodex.function.sign.db.GetCollectionListService;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.net.AddCollectionInfoReq;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：代收签收扫描
 */
public class CollectionSignScanFragment extends LazyLoadFragment {
    // 运单号
    private EditText mailNoEdit;
    // 签收人
    private EditText signNameEdit;
    // 代收码
    private EditText collectCodeEdit;
    // 添加按钮
    private Button addButton;
    // 已签收计数
    TextView countText;
    // 已签收文字
    TextView titleLabel;
    // 扫描列表
    private ListViewForScrollView scanListView;
    // Activity中隐藏的运单号，通过TextWatcher接收扫描结果
    private TextView hideMailNoView;

    /**
     * Adapter over scanList; every change to scanList is followed by setData so the rows match.
     */
    BaseListAdapter<ScanModel> scanAdapter;
    /**
     * Rows shown on screen, newest at index 0; created in findViews, so findViews must run before
     * onUserVisible binds the adapter.
     */
    List<ScanModel> scanList;
    ScanInfoDao scanInfoDao;
    SignService signService;

    private GetCollectionListService collectionListService;
    private SignTypeListService signTypeListService;
    private List<SignTypeListModel> signTypeList;
    private AllCollectionInfoDao collectionInfoDao;
    private SignScanActivity scanActivity;
    private Context context;
    private String collectType;
    /**
     * Collection code sent with each sign record; set by the picker result or the collectCode
     * event, and cleared when a typed code is used instead of a name.
     */
    private String collectCode;
    private String collectName;
    private String collectTel;
    private String collectStreet;
    private String signName;
    /**
     * Trimmed collect-code text read in processMailNo; when no sign name is chosen it becomes
     * collectType.
     */
    private String collectCodeText;
    /**
     * When false, the next change to the collect-code box keeps the sign name; the code watcher
     * sets it back to true after every change.
     */
    private boolean shouldClearName = true;
    private CenterMenuDialog codStatusDialog;
    // 代收货款状态查询结果
    private boolean isShipStatusOk;
    private UserInfo currentUser;
    private TextView statusInfoView;
    private TextView statusConfirmView;
    /**
     * Holds whichever prompt was built last; scan paths read its showing flag to skip new scans
     * while it is open.
     */
    CustomDialog2 alertDialog;

    /**
     * Sets up the services, inflates the layout, then wires views; the EventBus registration here
     * is undone in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        scanActivity = (SignScanActivity) getActivity();
        context = getActivity();
        //注册EventBus
        EventBus.getDefault().register(this);

        collectionListService = new GetCollectionListService(context);
        signTypeListService = new SignTypeListService(context);
        collectionInfoDao = new AllCollectionInfoDao();
        // Sign types with status 1; onEvent maps a 1-based collect type number onto this list.
        signTypeList = signTypeListService.getSignTypeListByStatus(1);

        View view = inflater.inflate(R.layout.fragment_collection_sign_scan, container, false);

        // Must come before onUserVisible, which uses the views and scanList created here.
        findViews(view);
        onUserVisible();
        codStatusDialog = new CenterMenuDialog(context, R.layout.dialog_cod_status,
                new int[]{R.id.btn_cancel, R.id.btn_ok});
        // Read only later, when a cash-on-delivery status query needs the user's company, employee
        // and device fields.
        currentUser = CommonUtils2.getCurrentUser();
        return view;
    }

    /**
     * 名称: findViews<br>
     * 描述: 初始化控件
     */
    private void findViews(View view) {
        // Looked up in the activity layout, not the fragment, because the scan result is written
        // there.
        hideMailNoView = (TextView) getActivity().findViewById(R.id.hide_mailno);

        mailNoEdit = (EditText) view.findViewById(R.id.ev_collect_sign_mailno);
        signNameEdit = (EditText) view.findViewById(R.id.tv_collect_sign_name);
        collectCodeEdit = (EditText) view.findViewById(R.id.tv_collec_code);
        addButton = (Button) view.findViewById(R.id.btn_add_collect_sign_info);
        countText = (TextView) view.findViewById(R.id.tv_collect_sign_num);
        scanListView = (ListViewForScrollView) view.findViewById(R.id.lv_collect_sign);
        titleLabel = (TextView) view.findViewById(R.id.tv_lie);

        //设置代收码的最大长度为10
        collectCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        scanInfoDao = new ScanInfoDao(context);
        signService = new SignService(context);

        scanList = new ArrayList<>();
        signNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text colour is set on every change, but the button is marked selected only
                // when both the waybill and sign-name boxes have text.
                int color1;
                if (mailNoEdit.getText().toString().length() > 0
                        && signNameEdit.getText().toString().length() > 0) {
                    addButton.setSelected(true);
                }
                color1 = context.getResources().getColor(
                        R.color.prisalin_text_new);
                addButton.setTextColor(color1);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the sign name unselects the button and greys it out again.
                if ("".equals(s.toString())) {
                    addButton.setSelected(false);
                    int color1 = context.getResources().getColor(
                            R.color.prisalin_text_gray);
                    addButton.setTextColor(color1);
                }
            }
        });

        collectCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Choosing a name clears the code box, which fires this watcher; the flag stops that
            // clear from wiping the name just set. Example: after a pick sets the name and the
            // flag is false, setText("") keeps the name and sets the flag back to true, so the
            // next typed code character clears the name.
            @Override
            public void afterTextChanged(Editable s) {
                //选择代收名称之后输入代收码，代收名称文本框应该清空。
                if (shouldClearName) {
                    signNameEdit.setText("");
                }
                shouldClearName = true;
            }
        });
    }

    /**
     * 名称: onUserVisible<br>
     * 描述: 控件给细节赋值
     */
    private void onUserVisible() {
        // Rows show the waybill, upload state and a photo icon, and offer a delete button.
        scanAdapter = new BaseListAdapter<ScanModel>(getActivity()) {

            @Override
            protected View bindView(final int position, View convertView,
                                    ViewGroup parent, BaseListAdapter.ViewHolder2 holder) {
                TextView tvExpNo = (TextView) holder.findView(convertView,
                        R.id.tv_exp_no);
                final TextView tvUploadState = (TextView) holder.findView(convertView,
                        R.id.tv_upload_state);

                ImageView phonePicImg = (ImageView) holder.findView(convertView,
                        R.id.phonepic_img);
                Button deleteButton = (Button) holder.findView(convertView,
                        R.id.btn_delete);
                ScanModel scanModel = getItem(position);

                tvExpNo.setText(scanModel.getShipID());
                // 0 means not uploaded; any other value shows as uploaded.
                if (scanModel.getIsUploaded() == 0) {
                    tvUploadState.setText("未上传");
                } else {
                    tvUploadState.setText("已上传");
                }
                if (scanModel.getScanPic() != null) {
                    phonePicImg.setVisibility(View.VISIBLE);
                } else {
                    phonePicImg.setVisibility(View.GONE);
                }

                deleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Re-reads the stored type-10 record so the upload state is current, not
                        // the one from when the row was drawn.
                        ScanModel scaninfo = scanInfoDao.queryScanInfo(scanList.get(position).getShipID(), 10);
                        // An uploaded record may not be deleted; the row label is corrected and
                        // nothing changes.
                        if (scaninfo != null && scaninfo.getIsUploaded() != 0) {
                            new TipDialog(context, "提示", scanList.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                            tvUploadState.setText("已上传");
                            return;
                        }
                        alertDialog = new CustomDialog2(context);
                        alertDialog.setTitle("提示");
                        String msg = "确定要删除运单(" + scanList.get(position).getShipID() + ")的扫描信息吗？" + "\n";
                        alertDialog.setMessage(msg);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position was captured when the row was bound, so the same index
                                // selects the database record and the list entry.
                                if (!ListUtils2.isEmpty(scanList)) {
                                    scanInfoDao.deleteScanInfo(scanList.get(position).getShipID(), 10);
                                    // 更新    签收   状态
                                    signService.updateDistriByMailNo(scanList.get(position).getShipID(), 0);
                                    scanList.remove(position);
                                    countText.setText("(" + String.valueOf(scanList.size()) + ")");
                                    if (!ListUtils2.isEmpty(scanList)) {
                                        int colorBlack = Color.parseColor("#333333");
                                        titleLabel.setTextColor(colorBlack);
                                        countText.setTextColor(colorBlack);
                                    } else {

                                        int colorGray = Color.parseColor("#999999");
                                        titleLabel.setTextColor(colorGray);
                                        countText.setTextColor(colorGray);
                                    }
                                    // Label colours follow the list: dark while rows remain, grey
                                    // once it is empty.
                                    scanAdapter.setData(scanList);

                                    // 未上传数量减1
                                    EventBus.getDefault().post(
                                            new TitledContent<Integer>("notUploadCount", --AppConstants.status));
                                    alertDialog.dismiss();
                                }

                            }
                        });
                        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }
                });

                return convertView;
            }

            @Override
            protected int getLayoutId() {
                return R.layout.mlistview;
            }
        };
        scanListView.setAdapter(scanAdapter);
        scanAdapter.setData(scanList);
        // The list height is the screen height in dp minus 455 dp for the rest of the layout,
        // converted back to pixels. For example, a 640 dp screen leaves 185 dp for the list.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams scanListViewParams = (LinearLayout.LayoutParams) scanListView.getLayoutParams();
        int heightDip = 455;//其它部分高度
        int listvHeight = ToastUtils.px2dip(context, dm.heightPixels) - heightDip;
        scanListViewParams.height = ToastUtils.dip2px(context, listvHeight);
        scanListView.setLayoutParams(scanListViewParams);

        if (CommonUtils2.notNull(hideMailNoView)) {
            hideMailNoView.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the visible fragment reacts, so sibling fragments sharing the hidden
                    // view ignore the scan.
                    if (isVisible()) {
                        String mailno = hideMailNoView.getText().toString().trim();
                        mailNoEdit.setText(mailno);
                        // A scan that arrives while the last prompt is open fills the box but is
                        // not processed.
                        if (alertDialog == null || !alertDialog.showing) {
                            processMailNo(mailno);
                        }

                    }

                }
            });
        }

        // 签收人
        signNameEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current collection code is passed to the picker; its answer comes back in
                // onActivityResult under request code 19.
                Intent intent = new Intent(context, GetCollectCodeActivity.class);
                intent.putExtra("collec_code", collectCode);
                startActivityForResult(intent, 19);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same checks as a scanned number, so a typed number follows the same
                // path.
                String mailNo = mailNoEdit.getText().toString().trim();
                processMailNo(mailNo);
            }
        });
    }

    /**
     * 名称: processMailNo<br>
     * 描述: 判断文本框信息是否合法
     */
    private void processMailNo(final String mailNo) {
        // Checks run in order and each failure stops with a toast or silently: order-number check,
        // then a name or code is required, then emoji in the code, then the barcode format.
        if (BarCodeChecker.checkIsExpOrder(mailNo)) {
            ToastUtils.showToastSafe("单号不正确");
            return;
        }
        signName = signNameEdit.getText().toString().trim();
        collectCodeText = collectCodeEdit.getText().toString().trim();
        if ("".equals(signName) && "".equals(collectCodeText)) {
            ToastUtils.showToastSafe("请选择代签收名称");
            return;
        }
        if (InputTextHelper.hasEmoji("自定义内容", collectCodeText)) {
            return;
        }
        if (!BarCodeChecker.checkBarCode(mailNo)) {
            ToastUtils.showToastSafe(UiMessages.waybillInvalid);
            return;
        }

        // 输入代收码时，名称设置为“”
        if ("".equals(signName)) {
            collectType = collectCodeText;
            collectCode = "";
            collectName = "";
            collectStreet = "";
            collectTel = "";
        }


        // The first 13 characters are the key for every lookup and write below. The full number is
        // still passed on for the batch ID, the status query and the intercept check.
        final String mailNoStr = mailNo.substring(0, 13);
        // The batch ID comes from the number passed in, whichever path delivered it.
        final String batchID = CommonUtils2.getBatchID(mailNo);
        // A non-null result means the waybill was scanned before; confirmAndSave uses it to ask
        // whether to continue.
        final ScanModel scanModel = scanInfoDao.queryScanInfo(mailNoStr, 10);

        InterceptInfoDao interceptInfoDao = new InterceptInfoDao();

        DistributeInfoDao infoDao = new DistributeInfoDao(context);
        // 拦截信息查询
        interceptInfoDao.findInterceptInfo(mailNoStr);
        DistributeModel distri = infoDao.queryDistributeInfoByMailNo(mailNoStr);
        // 预约信息查询
        List<InterceptNewInfo> reserve = interceptInfoDao.findReserveInfo(mailNoStr);
        // Stays empty when no distribution record exists, so the number falls through to a direct
        // save.
        String orderType = "";
        if (CommonUtils2.notNull(distri)) {
            orderType = distri.getOrderType();
        }
        // This prompt's OK continues to confirmAndSave; only the reservation and to-pay branches
        // show it.
        alertDialog = new CustomDialog2(context);
        alertDialog.setTitle("提示");
        alertDialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                confirmAndSave(scanModel, mailNoStr, batchID, mailNo);
            }
        });

        SoundPlayer.initInstance();
        SoundPlayer.setPlayCompletedListener();
        // Branch priority: reservation info first, then to-pay, then cash-on-delivery; anything
        // else saves at once.
        if (!ListUtils2.isEmpty(reserve)) {
            alertDialog.setMessage("预约时间：" + reserve.get(0).getRemarkInfo() + "  奖励3元  " + "未按时将罚款10元");
            alertDialog.show();

        } else if ("topay".equalsIgnoreCase(orderType)) {
            SoundPlayer.initMediaPlayer(R.raw.daofu);
            SoundPlayer.startPlay();
            alertDialog.setMessage("到付件，请慎重处理");
            alertDialog.show();
        } else if ("cod".equalsIgnoreCase(orderType)) {
            SoundPlayer.initMediaPlayer(R.raw.daishou);
            SoundPlayer.startPlay();
            // Cash-on-delivery waits for the status answer in checkShipStatus before saving.
            checkShipStatus(scanModel, mailNoStr, batchID, mailNo);
        } else {
            confirmAndSave(scanModel, mailNoStr, batchID, mailNo);
        }

    }

    /**
     * 验证运单状态信息
     */
    private void checkShipStatus(final ScanModel scanModel, final String mailNoStr, final String batchID, final String mailNo) {
        // Queries the cash-on-delivery status for the full waybill number using the current user's
        // details.
        CodShipStatusRequester codShipStatus = new CodShipStatusRequester(context, currentUser.getCompany(),
                currentUser.getEmpid(), currentUser.getMobile(), currentUser.getDev1(), mailNo, false);
        codShipStatus.requestShipStatue();
        codShipStatus.setLister(new CodShipStatusRequester.StatusCallback() {
            @Override
            public void getStatus(String status, boolean isSuccess) {
                statusInfoView = (TextView) codStatusDialog.findViewById(R.id.tv_show_info);
                statusConfirmView = (TextView) codStatusDialog.findViewById(R.id.btn_ok);
                isShipStatusOk = isSuccess;
                // On a successful query the dialog is shown; status "2" asks the user to continue,
                // "1" reports payment received. Any other status shows the dialog without changing
                // its texts.
                if (isSuccess) {
                    codStatusDialog.show();
                    if (StringUtils2.equals(status, "2")) {
                        statusConfirmView.setText("继续");
                        statusInfoView.setText("代收货款，请慎重处理!");
                    } else if (StringUtils2.equals(status, "1")) {
                        statusConfirmView.setText("确定");
                        statusInfoView.setText("本单已收到扫码支付货款，请放心签收!");
                    }
                } else {
                    // A failed query saves without asking.
                    confirmAndSave(scanModel, mailNoStr, batchID, mailNo);
                }
                codStatusDialog.setOnCenterItemClickListener(new CenterMenuDialog.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterMenuDialog dialog, View view) {
                        switch (view.getId()) {
                            // Only OK continues to save; the cancel button id falls to default and
                            // does nothing here.
                            case R.id.btn_ok:
                                confirmAndSave(scanModel, mailNoStr, batchID, mailNo);
                                break;

                            default:
                                break;
                        }

                    }
                });
            }
        });
    }

    /**
     * 确定数据是否可以存入库中
     */
    private void confirmAndSave(final ScanModel scanModel, final String mailNoStr, final String fenBatchID, final String mailNo) {
        // A stored record means a repeat scan: a tip sound plays and the user is asked before it
        // is saved again.
        boolean infoExists = scanModel != null;
        if (infoExists) {
            scanActivity.onPlayerRepeatTip();
            alertDialog = new CustomDialog2(context);
            alertDialog.setTitle("提示");
            final String msg = "扫描信息已存在，是否继续？" + "\n" + scanModel.getShipID();
            alertDialog.setMessage(msg);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The existing record is put at the front if it is not listed yet, so
                    // saveScanInfo finds and replaces it.
                    if (!scanList.contains(scanModel)) {
                        scanList.add(0, scanModel);
                    }
                    saveScanInfo(mailNoStr, fenBatchID, true);
                    // When the record was already uploaded, the not-uploaded counter shown by
                    // other screens is increased.
                    if (1 == scanModel.getIsUploaded()) {
                        EventBus.getDefault().post(new TitledContent<Integer>("notUploadCount", ++AppConstants.status));
                    }

                    BarCodeChecker.checkIntercept(mailNo, context, true);
                    alertDialog.dismiss();
                    // The activity's onRelease runs on both OK and cancel, after the prompt is
                    // dismissed.
                    scanActivity.onRelease();
                }
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    scanActivity.onRelease();
                }
            });
            alertDialog.show();
        } else {
            // 电子面单拦截判断,成功：开启扫描，不成功：关闭扫描
            BarCodeChecker.checkIntercept(mailNo, context, true);
            // A new scan: the intercept check runs, then the save with isExists false.
            saveScanInfo(mailNoStr, fenBatchID, infoExists);

        }
    }

    /**
     * 名称: saveScanInfo<br>
     * 描述: 数据存入数据库
     */
    private void saveScanInfo(String mailNoStr, String fenBatchID, boolean isExists) {

        // Writes the sign record, marks the distribution as signed (1) and deletes the stream row;
        // the results decide the branch below.
        boolean isSignSuccess = signService.addOrUpdateSignScanModel(mailNoStr, fenBatchID, collectType, null, "1", collectCode, "DSQS");
        boolean isDistUpdate = signService.updateDistriByMailNo(mailNoStr, 1);
        boolean isSignStrDel = signService.deleteSignStreamModel(mailNoStr);


        // The success toast is debug-only. The list and the collection entries below are updated
        // only when the scan and distribution writes succeed; no stream row to delete is not a
        // failure.
        if (isSignSuccess && isDistUpdate && isSignStrDel) {
            ToastUtils.showToastDebug("添加数据成功");
            ScanGPSInfoService service = new ScanGPSInfoService(ToastUtils.getContext());
            service.addScanGPSInfo(mailNoStr, "10");

        } else if (!isSignSuccess || !isDistUpdate) {
            ToastUtils.showToastSafe("添加数据失败");
            return;
        }
        if (!isExists) {
            // getScanModel is read just after addOrUpdateSignScanModel and supplies the new row;
            // the not-uploaded counter is raised by one.
            scanList.add(0, signService.getScanModel());
            scanAdapter.setData(scanList);
            EventBus.getDefault().post(new TitledContent<Integer>("notUploadCount", ++AppConstants.status));
        } else {
            // On a repeat, the old row is replaced by one holding only the waybill id. If no row
            // matches, the method stops before the count, collection writes and box reset.
            if (!removeByMailNo(mailNoStr, scanList)) {
                return;
            }
            ScanModel scanModel = new ScanModel();
            scanModel.setShipID(mailNoStr);
            scanList.add(0, scanModel);
            scanAdapter.setData(scanList);
        }
        signService.updateDistriByMailNo(mailNoStr, 1);
        countText.setText("(" + String.valueOf(scanList.size()) + ")");
        // 添加之后，便保存。
        collectionListService.addCollectionList(collectType, collectStreet, collectCode, collectName, collectTel, mailNoEdit.getText().toString());
        // 在数据库中增加代收信息
        collectionInfoDao.addCollectiionToDB(collectType, collectStreet, collectName, collectCode, collectTel);
        if (!ListUtils2.isEmpty(scanList)) {
            int colorBlack = Color.parseColor("#333333");
            titleLabel.setTextColor(colorBlack);
            countText.setTextColor(colorBlack);
        } else {

            int colorGray = Color.parseColor("#999999");
            titleLabel.setTextColor(colorGray);
            countText.setTextColor(colorGray);
        }
        scanAdapter.setData(scanList);
        // Clearing the box last readies the screen for the next scan.
        mailNoEdit.setText("");
    }

    /**
     * Removes the first row whose ship id matches and returns the remove result. Returning inside
     * the loop ends iteration right after the removal, so the loop never continues over a changed
     * list.
     */
    private boolean removeByMailNo(String mailNo, List<ScanModel> scanInfoModels) {
        for (ScanModel item : scanInfoModels) {
            if (StringUtils2.equals(item.getShipID(), mailNo)) {
                return scanInfoModels.remove(item);
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result codes must be 19. The picker's fields replace the collect
        // target, and the flag is cleared first so emptying the code box keeps the new name.
        if (19 == requestCode && 19 == resultCode) {
            //选择代收名称后，应该清空代收码。
            collectType = data.getStringExtra("collectType");
            collectCode = data.getStringExtra("collectCode");
            collectName = data.getStringExtra("collectName");
            collectTel = data.getStringExtra("collectTel");
            collectStreet = data.getStringExtra("collectStreet");
            signNameEdit.setText(collectName);
            shouldClearName = false;
            collectCodeEdit.setText("");

        }
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of
     * the fragment has changed.  Fragments start out not hidden; this will
     * be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     *               visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any hide or show clears only the on-screen list and its count; stored records are
        // untouched.
        scanList.clear();
        scanAdapter.setData(scanList);
        countText.setText("(" + 0 + ")");
    }

    @Override
    protected void loadData() {

    }


    /**
     * 名称: onEvent<br>
     * 描述: 收到消息后，EventBus响应方法。
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (CommonUtils2.notNull(event)) {
            if ("collectInfo".equals(event.getTitle()) && event.getContent() != null) {
                AddCollectionInfoReq.AddCollectionInfoReqBean collectionInfoReqBean = (AddCollectionInfoReq.AddCollectionInfoReqBean) event.getContent();
                // Reloads the sign types if the list loaded at creation was empty.
                if (signTypeList.size() == 0) {
                    signTypeList = signTypeListService.getSignTypeListByStatus(1);
                }
                signNameEdit.setText(collectionInfoReqBean.getCollectName());
                // The event carries a 1-based type number; for example "2" selects index 1 of
                // signTypeList. collectCode is left as it was.
                collectType = signTypeList.get(Integer.parseInt(collectionInfoReqBean.getCollectType()) - 1).getSignType();
                collectName = collectionInfoReqBean.getCollectName();
                collectTel = collectionInfoReqBean.getCollectTel();
                collectStreet = collectionInfoReqBean.getStreet();
            }
            // A code delivered by event empties the code box without clearing the name, then
            // becomes collectCode.
            if ("collectCode".equals(event.getTitle()) && CommonUtils2.notNull(event.getContent())) {
                shouldClearName = false;
                collectCodeEdit.setText("");
                collectCode = String.valueOf(event.getContent());
            }

        }
    }

    /**
     * 方法描述：fragment摧毁时调用
     */
    @Override
    public void onDestroy() {
        //取消EventBus注册
        EventBus.getDefault().unregister(this);
        // Lists, services and the dialog are released only after the EventBus unregister, so no
        // late event reaches released fields.
        ListUtils2.releaseList(scanList);
        CommonUtils2.release(scanInfoDao);
        CommonUtils2.release(signService);
        CommonUtils2.release(context);
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();

    }

    /**
     * Activity entry point for a scan result; it follows the same path as the hidden-view watcher:
     * only when visible, and only when no prompt is open.
     */
    public void setHprtResult(String content) {
        if (isVisible()) {
            mailNoEdit.setText(content);
            if (alertDialog == null || !alertDialog.showing) {
                processMailNo(content);
            }

        }

    }
}
