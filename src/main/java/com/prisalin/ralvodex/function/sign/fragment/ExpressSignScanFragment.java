/*
 * Runs the express-locker sign-scan screen. A waybill number arrives either from the edit box or
 * from a hidden text view owned by the host activity. It is validated, checked against existing
 * scan records and saved through SignService together with a locker type picked in a popup.
 * onAttach fetches the activity views that setupViews later uses, so it must run before
 * onCreateView. submitMailNo saves right away or asks for confirmation first, and saveScanRecord
 * writes the record, updates the in-memory list behind the adapter and refreshes the count.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppMessages;
import com.prisalin.ralvodex.common.app.enumeration.DeliveryLockersType;
import com.prisalin.ralvodex.common.validate.ValidateUtils;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.AppUtils2;
import com.prisalin.ralvodex.common.utils.CollectionUtils;
import com.prisalin.ralvodex.common.utils.StringUtils2;
import com.prisalin.ralvodex.common.utils.ToastUtils;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.fragment.LazyLoadFragment;
import com.prisalin.ralvodex.common.ui.view.ContainsEmojiEditText;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.MessageDialog;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.sign.db.SignService;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递柜签收
 */
public class ExpressSignScanFragment  extends LazyLoadFragment {
    private EditText mailNoEdit;
    private TextView typeText;
    TextView countText;
    TextView countLabel;
    private Button addButton;
    private ListView listView;
    BaseListAdapter<ScanModel> adapter;
    /**
     * In-memory rows shown in the list, newest first (records are inserted at index 0); the
     * database is not reloaded into it, so it only holds what was scanned while the screen was
     * shown.
     */
    List<ScanModel> scanModels;
    SignService signService;
    CustomDialog2 dialog;
    private Context context;
    /**
     * Assigned in onAttach from the host activity, not from this fragment's layout; setupViews
     * dereferences it, so a layout without R.id.hide_mailno would throw there.
     */
    private TextView hideMailNoText; // 主界面上隐藏的运单号输入框
    ScanInfoDao scanInfoDao;
    private View scanLayout;
    private List<String> deliveryTypes; // 快递柜签收类型
    private ColorStateList typeTextColors; // 字体颜色
    /**
     * Recreated each time typeText is clicked, so it always points at the most recently shown
     * popup.
     */
    private PopupWindow typePopup; // 弹出框
    private RelativeLayout selectTypeLayout; // 选择类型布局
    private TextView selectedTypeText; // 已选择的类型
    private ContainsEmojiEditText customValueEdit; // 其他快递柜
    private BGAFlowLayout typeFlowLayout; // 快递柜签收类型
    private ImageView lineImage;
    /**
     * Tracks the highlighted button so the next click can clear its selected state and colour; it
     * is not reset when a new popup is built.
     */
    private TextView selectedTypeView;
    /**
     * Raw choice from the popup, kept separately from typeText; it is cleared on cancel, on the
     * delete button and after every save, while typeText keeps the last confirmed type.
     */
    private String selectedType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached so the dialogs, DAOs and watchers below can use it after this method returns.
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_express_sign_scan, container, false);

        findViews(rootView);
        setupViews();

        return rootView;
    }

    private void findViews(View rootView) {
        mailNoEdit = (EditText) rootView.findViewById(R.id.ev_express_sign_mailno);
        typeText = (TextView) rootView.findViewById(R.id.tv_express_sign_type);
        addButton = (Button) rootView.findViewById(R.id.btn_add_express_sign_info);
        countText = (TextView) rootView.findViewById(R.id.tv_express_sign_num);
        listView = (ListView) rootView.findViewById(R.id.lv_express_sign);
        countLabel = (TextView) rootView.findViewById(R.id.tv_lie);
        // Both data helpers are created here and released in onDestroy.
        scanInfoDao = new ScanInfoDao(context);
        signService = new SignService(context);
        scanModels = new ArrayList<>();
        // Default colour state list for type buttons; createTypeButton restores it when a button
        // is deselected.
        typeTextColors = getActivity().getBaseContext().getResources().getColorStateList(R.color.prisalin_text_gray);

        typeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is only marked selected when both the number and the type are
                // present; its text colour switches to the active colour on any change.
                if (mailNoEdit.getText().toString().length() > 0 && typeText.getText().toString().length() > 0) {
                    addButton.setSelected(true);
                }
                int addbtn_color = context.getResources().getColor(R.color.prisalin_text_new);
                addButton.setTextColor(addbtn_color);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the type (for example, confirming the popup with nothing chosen) undoes
                // both the selected state and the colour.
                if ("".equals(s.toString())) {
                    addButton.setSelected(false);
                    int addbtn_color = context.getResources().getColor(R.color.prisalin_text_gray);
                    addButton.setTextColor(addbtn_color);
                }
            }
        });
    }


    private void setupViews() {
        adapter = new BaseListAdapter<ScanModel>(getActivity()) {

            @Override
            protected int getLayoutId() {
                return R.layout.mlistview;
            }

            @Override
            protected View bindView(final int i, View convertView, ViewGroup parent, ViewHolder2 holder) {
                TextView exp_no = (TextView) holder.findView(convertView, R.id.tv_exp_no);
                final TextView upload_state = (TextView) holder.findView(convertView, R.id.tv_upload_state);
                ImageView phone_pic_img = (ImageView) holder.findView(convertView, R.id.phonepic_img);
                Button delete = (Button) holder.findView(convertView, R.id.btn_delete);
                ScanModel object = this.getItem(i);
                exp_no.setText(object.getShipID());
                // An isUploaded value of 0 is shown as not uploaded; any other value counts as
                // uploaded.
                if(object.getIsUploaded() == 0) {
                    upload_state.setText("未上传");
                } else {
                    upload_state.setText("已上传");
                }
                if(object.getScanPic() != null) {
                    phone_pic_img.setVisibility(View.VISIBLE);
                } else {
                    phone_pic_img.setVisibility(View.GONE);
                }
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 先验证此运单号是否已经上传，如果已上传，不可被删除。
                        ScanModel checkModel = scanInfoDao.queryScanInfo(scanModels.get(i).getShipID(), 10);
                        // A missing record is treated like a non-uploaded one, so the row can
                        // still be removed from the list.
                        if (null == checkModel || checkModel.getIsUploaded() == 0) {
                            dialog = new CustomDialog2(context);
                            dialog.setTitle("提示");
                            String mailnoStr = scanModels.get(i).getShipID();
                            String msg = "确定要删除运单(" + mailnoStr + ")的扫描信息吗？\n";
                            dialog.setMessage(msg);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reverses saveScanRecord: the scan row is deleted and the
                                    // distribution flag set back from 1 to 0 before the row leaves
                                    // the list.
                                    scanInfoDao.deleteScanInfo(scanModels.get(i).getShipID(), 10);
                                    signService.updateDistriByMailNo(scanModels.get(i).getShipID(), 0);
                                    scanModels.remove(i);
                                    // The count is shown as "(n)"; after deleting the only row it
                                    // reads "(0)" and the colours below switch to the light grey.
                                    countText.setText("(" + String.valueOf(scanModels.size()) + ")");

                                    if (!CollectionUtils.isEmpty(scanModels)) {
                                        countLabel.setTextColor(Color.parseColor("#333333"));
                                        countText.setTextColor(Color.parseColor("#333333"));
                                    } else {
                                        countLabel.setTextColor(Color.parseColor("#999999"));
                                        countText.setTextColor(Color.parseColor("#999999"));
                                    }

                                    adapter.setData(scanModels);

                                    dialog.dismiss();

                                }
                            });
                            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            // 已经上传的查询确认提示框
                            new MessageDialog(context, "提示", scanModels.get(i).getShipID() + "该运单号已经上传，不可被删除！");
                            // The row's label is corrected in place, since the database said it is
                            // already uploaded while the row object did not.
                            upload_state.setText("已上传");
                        }

                    }
                });
                return convertView;
            }
        };

        listView.setAdapter(adapter);
        adapter.setData(scanModels);

        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置listView高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // The screen height goes through px2dip, 455 is subtracted and the result goes back
        // through dip2px; if those helpers convert at density 3, a 1920 px screen gives 640 - 455
        // = 185, then 555 px for the list.
        params.height = ToastUtils.dip2px(context, ToastUtils.px2dip(context, dm.heightPixels) - 455);
        listView.setLayoutParams(params);


        hideMailNoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The view belongs to the host activity, so this guard limits handling to when
                // this fragment is on screen; the number is mirrored into the edit box and then
                // submitted as if typed.
                if (isVisible()) {
                    String mailNo = hideMailNoText.getText().toString().trim();
                    mailNoEdit.setText(mailNo);
                    submitMailNo(mailNo);
                }
            }
        });

        deliveryTypes = DeliveryLockersType.getDesList();

        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出快递柜签收类型选择框
                if (!CollectionUtils.isEmpty(deliveryTypes)) {
                    // The keyboard is closed first so the full-screen popup is not covered.
                    hideKeyboard();
                    // Builds a fresh popup every time; showAtLocation right after needs typePopup
                    // to have just been assigned by this call.
                    showTypePopup(deliveryTypes);
                    typePopup.showAtLocation(scanLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtils.showToastSafe("没有快递柜签收类型");
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mailNo = mailNoEdit.getText().toString().trim();
                submitMailNo(mailNo);
            }
        });
    }

    private void submitMailNo(String mailNo) {

        // The type check comes before the barcode check, so an empty type is reported even when
        // the number is also invalid.
        if ("".equals(typeText.getText().toString().trim())) {
            ToastUtils.showToastSafe("请选择快递柜签收类型");
            return;
        }
        if (!ValidateUtils.checkBarCode(mailNo)) {
            ToastUtils.showToastSafe(AppMessages.MSG_INVALID_BARCODE);
            return;
        }
        // 截取前13位运单号
        final String shipId = mailNo.substring(0, 13);
        // The batch id comes from the submitted number, whichever path delivered it.
        final String batch_id = AppUtils2.getBatchID(mailNo);

        // 判断运单是否已经扫描过，如果扫描过，弹出确认框提醒用户
        final ScanModel scanModel = scanInfoDao.queryScanInfo(shipId, 10);
        if (scanModel != null) {
            // 确认添加
            final CustomDialog2 confirmDialog = new CustomDialog2(context);
            confirmDialog.setTitle("提示");
            String mailnoStr = "扫描信息已存在，是否继续？\n" + scanModel.getShipID();
            confirmDialog.setMessage(mailnoStr);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setPositiveButton(
                    getString(R.string.update_ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // contains depends on ScanModel's equals; without a match the existing
                            // record is put on top before saveScanRecord replaces it by ship id.
                            if (!scanModels.contains(scanModel)) {
                                scanModels.add(0, scanModel);
                            }
                            // Passing true makes saveScanRecord remove the first row with this
                            // ship id and insert a fresh model, instead of appending the service's
                            // model.
                            saveScanRecord(shipId, batch_id, true);
                            // On this path the intercept check runs after saving; on the
                            // new-record path below it runs before.
                            ValidateUtils.checkIntercept(mailNo, context);
                            confirmDialog.dismiss();

                        }
                    });
            confirmDialog.setNegativeButton(getString(R.string.cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
            confirmDialog.show();
        } else {
            ValidateUtils.checkIntercept(mailNo, context);
            saveScanRecord(shipId, batch_id, false);
        }
    }

    private void saveScanRecord(String shipId, String batchId, boolean update) {

        // Writes or updates the sign record with the confirmed locker type from typeText and the
        // fixed values "1", "" and "KDG"; the null argument is passed as is.
        boolean scan = signService.addOrUpdateSignScanModel(shipId, batchId,
                typeText.getText().toString().trim(), null, "1","",
                "KDG");
        // Marks distribution as 1; the list delete path sets it back to 0.
        boolean dis = signService.updateDistriByMailNo(shipId, 1);
        boolean result = signService.deleteSignStreamModel(shipId);
        // The success event and the GPS record need all three service calls to succeed. The list
        // below is updated only when the scan and distribution writes succeed; no stream row to
        // delete (a sign without photo) is not a failure.
        if (scan && dis && result) {
            MobclickAgent.onEvent(getActivity(), "016");
            ToastUtils.showToastDebug("添加数据成功");
            ScanGPSInfoService scanGPSInfoService = new ScanGPSInfoService(ToastUtils.getContext());
            // The GPS record uses "10" as text, matching the integer 10 used for scan lookups.
            scanGPSInfoService.addScanGPSInfo(shipId, "10");
        } else if (!scan || !dis) {
            ToastUtils.showToastSafe("添加数据失败");
            return;
        }

        if (!update) {
            // Takes the model the service returns from getScanModel after the add call and shows
            // it first.
            scanModels.add(0, signService.getScanModel());
            adapter.setData(scanModels);
        } else {
            // 更新
            boolean removeResult = removeScanModel(shipId, scanModels);
            if (!removeResult) {
                return;
            }
            // The replacement row carries only the ship id, so its upload label and photo icon
            // come from the model's default fields.
            ScanModel scanModel = new ScanModel();
            scanModel.setShipID(shipId);
            scanModels.add(0, scanModel);
            adapter.setData(scanModels);

        }

        // Repeats the distribution write from above; it runs on both list paths.
        signService.updateDistriByMailNo(shipId, 1);

        countText.setText("(" + String.valueOf(scanModels.size()) + ")");

        // 有数据时数字显示为深色，否则为浅色
        if (!CollectionUtils.isEmpty(scanModels)) {
            countLabel.setTextColor(Color.parseColor("#333333"));
            countText.setTextColor(Color.parseColor("#333333"));
        } else {
            countLabel.setTextColor(Color.parseColor("#999999"));
            countText.setTextColor(Color.parseColor("#999999"));
        }

        adapter.setData(scanModels);
        // Only the number is cleared; typeText keeps its value so consecutive scans reuse the same
        // locker type.
        mailNoEdit.setText("");
        selectedType = "";
    }

    /**
     * Returns true only when a row with an equal ship id existed and was removed; returning
     * straight after the removal keeps the for-each loop from running on the changed list.
     */
    private boolean removeScanModel(String MailNo, List<ScanModel> list) {
        for (ScanModel scanModel : list) {
            if (StringUtils2.equals(scanModel.getShipID(), MailNo)) {
                return list.remove(scanModel);
            }
        }
        return false;
    }
    /**
     * Inflates with a null parent, hence the lint suppression; the popup fills the screen and is
     * focusable, so it takes input until dismissed.
     */
    @SuppressLint("InflateParams")
    private void showTypePopup(List<String> types) {
        final View popupView = getActivity().getLayoutInflater().inflate(R.layout.popupwin_scan_sign_type, null);
        typePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,
                true);

        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        // A translucent black backdrop is drawn behind the popup content.
        ColorDrawable popupColor = new ColorDrawable(0xb0000000);
        typePopup.setBackgroundDrawable(popupColor);

        final Button cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
        final Button ensureButton = (Button) popupView.findViewById(R.id.btn_ensure);
        selectTypeLayout = (RelativeLayout) popupView.findViewById(R.id.rl_sel_type);
        selectedTypeText = (TextView) popupView.findViewById(R.id.tv_sel_type);
        lineImage = (ImageView) popupView.findViewById(R.id.iv_line);
        final Button deleteButton = (Button) popupView.findViewById(R.id.btn_delete);
        typeFlowLayout = (BGAFlowLayout) popupView.findViewById(R.id.fl_sign_scan_stream);
        customValueEdit = (ContainsEmojiEditText) popupView.findViewById(R.id.customValue);
        // Must follow the PopupWindow creation, because createTypeButton calls typePopup.update().
        addTypeButtons(typeFlowLayout, types);

        selectedTypeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The ensure button looks active only while a type name is shown in the selection
                // bar.
                if (selectedTypeText.getText().length() != 00) {
                    ensureButton.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                } else {
                    ensureButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the selection bar and forgets the choice; the text in selectedTypeText
                // stays and the highlighted button stays selected.
                lineImage.setVisibility(View.GONE);
                selectTypeLayout.setVisibility(View.GONE);
                selectedType = "";
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selectedType = "";
                typePopup.dismiss();
            }
        });
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The custom-locker entry needs a non-empty custom name before it can be
                // confirmed.
                if ("其他快递柜".equalsIgnoreCase(selectedType) && "".equalsIgnoreCase(customValueEdit.getText().toString().trim())) {
                    ToastUtils.showToastSafe("请选择类型！");
                } else {
                    if ("其他快递柜".equalsIgnoreCase(selectedType)) {
                        typeText.setText(customValueEdit.getText().toString().trim());
                    } else {
                        // With nothing selected this writes an empty string, which the typeText
                        // watcher treats as clearing the type and turns the add button back off.
                        typeText.setText(selectedType);
                    }
                    typePopup.dismiss();
                }

            }
        });
    }


    private void addTypeButtons(BGAFlowLayout flowLayout, List<String> dictDatas) {
        if (!CollectionUtils.isEmpty(dictDatas)) {
            // Buttons are appended in list order by inserting at the current child count.
            for (int i = 0, size = dictDatas.size(); i < size; i++) {
                flowLayout.addView(createTypeButton(dictDatas.get(i)), flowLayout.getChildCount(), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            ToastUtils.showToastSafe("请下载类型信息!");
        }
    }



    private TextView createTypeButton(final String text) {
        final TextView typeButton = new TextView(context);
        typeButton.setTextColor(typeTextColors);
        typeButton.setBackgroundResource(R.drawable.sel_btn_yellow_white);
        typeButton.setGravity(Gravity.CENTER);
        typeButton.setSingleLine(true);
        typeButton.setEllipsize(TextUtils.TruncateAt.END);
        // Horizontal padding is 13 dp through BGAFlowLayout.dp2px, while the vertical padding of
        // 10 is in raw pixels.
        int padding = BGAFlowLayout.dp2px(context, 13);
        typeButton.setPadding(padding, 10, padding, 10);
        typeButton.setText(text);
        typeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lineImage.setVisibility(View.VISIBLE);
                selectTypeLayout.setVisibility(View.VISIBLE);
                // Clicking a type fills the selection bar, which in turn recolours the ensure
                // button through its watcher.
                selectedTypeText.setText(text);

                if (selectedTypeView != null) {
                    selectedTypeView.setSelected(false);
                    selectedTypeView.setTextColor(typeTextColors);
                }
                typeButton.setTextColor(Color.parseColor("#744c22"));
                typeButton.setSelected(true);
                selectedTypeView = typeButton;
                selectedType = text;

                // The custom-locker choice swaps the flow layout and selection bar for the
                // free-text box; any other choice hides the box and shows the buttons again.
                if("其他快递柜".equalsIgnoreCase(selectedType)) {
                    customValueEdit.setVisibility(View.VISIBLE);
                    selectTypeLayout.setVisibility(View.GONE);
                    typeFlowLayout.setVisibility(View.GONE);
                } else {
                    customValueEdit.setVisibility(View.GONE);
                    typeFlowLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        // Called once per created button, so the popup is refreshed after each is made.
        typePopup.update();
        return typeButton;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so the list restarts empty and the count reads "(0)"; saved
        // records stay in the database.
        scanModels.clear();
        adapter.setData(scanModels);
        countText.setText("(0)");
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These views live in the host activity layout, so they can be looked up here before this
        // fragment's own view exists.
        hideMailNoText = (TextView) activity.findViewById(R.id.hide_mailno);
        scanLayout = activity.findViewById(R.id.ll_scan_sign);
    }

    @Override
    public void onDestroy() {
        // Releases the lists, helpers and cached context before the superclass teardown; the
        // fragment is not used after this.
        CollectionUtils.releaseList(deliveryTypes);
        CollectionUtils.releaseList(scanModels);
        AppUtils2.release(scanInfoDao);
        AppUtils2.release(signService);
        AppUtils2.release(context);
        super.onDestroy();
    }
}
