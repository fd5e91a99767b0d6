/*
 * Builds the info bubble for an unsigned parcel's map marker in ShowSignListOnMapMinActivity and
 * handles the actions started from it. initManager stores the popup, the DAOs and the caller's
 * marker map and selected-mail-number list, and both methods then work on these shared objects.
 * initDialog must run before showNotSignPopupWin, because the popup passes the current
 * noSignDialog and mailNoEdit field values into showIsPhone, whose click listener keeps them. The
 * add-phone dialog reaches the bubble through the fields hasPhoneGroup, noPhoneGroup and
 * phoneMarker, which the most recent popup sets. The static helpers pick marker icons and match a
 * Marker to its MarkerOptions through their shared BigDistributeModel.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;
import com.prisalin.ralvodex.function.sign.popup.LocationInfo;
import com.prisalin.ralvodex.function.sign.popup.PopupHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * class desc: 未签收界面地图气泡上的一些方法
 */
public class NoSignMapPopupHelper {


    private PopupHelper popupWindow;
    private Context context;
    private RelativeLayout mapContainer;
    private InterceptInfoDao interceptDbManager;
    /**
     * Owned by the caller and shared with it: the checkbox listener writes isCheck into these
     * entries and scans every entry to decide whether the activity's progress view shows.
     */
    private Map<Marker, BigDistributeModel> signMarkerMap;
    /**
     * 未录入手机号时弹出的对话框
     */
    public CustomDialog2 noSignDialog;
    public EditText mailNoEdit;//运单号输入框
    private EditText phoneEdit;//电话号码输入框
    /**
     * The same object as context, cast so that activity methods and the static pinnedMarker field
     * can be reached.
     */
    private ShowSignListOnMapMinActivity activity;
    private DistributeInfoDao distributeInfoDao;
    /**
     * Caller-owned list of mail numbers ticked on the map; it may be null, and the checkbox
     * listener then skips it.
     */
    private List<String> selectedMailNos;//选中的运单号集合
    /**
     * Marker whose parcel is getting a phone number; only set when showIsPhone is called with
     * source "map", and read by the dialog's confirm button.
     */
    private Marker phoneMarker;// 待添加号码的marker

    /**
     * 初始化
     * @param popupWindow PopupHelper
     * @param context Context
     * @param mapContainer RelativeLayout
     * @param interceptDbManager InterceptInfoDao
     * @param signMarkerMap Map
     * @param distributeInfoDao DistributeInfoDao
     * @param selectedMailNos List
     */
    public void initManager(PopupHelper popupWindow, Context context, RelativeLayout mapContainer,
                            InterceptInfoDao interceptDbManager, Map<Marker, BigDistributeModel> signMarkerMap,
                            DistributeInfoDao distributeInfoDao, List<String> selectedMailNos) {
        this.popupWindow = popupWindow;
        this.context = context;
        this.mapContainer = mapContainer;
        // context must be a ShowSignListOnMapMinActivity, otherwise this cast throws
        // ClassCastException.
        activity = (ShowSignListOnMapMinActivity) context;
        this.interceptDbManager = interceptDbManager;
        this.signMarkerMap = signMarkerMap;
        this.distributeInfoDao = distributeInfoDao;
        this.selectedMailNos = selectedMailNos;
    }

    /**
     * 未签收的弹出界面
     *
     * @param marker  Marker
     * @param options MarkerOptions
     * @param info    LocationInfo
     */
    public void showNotSignPopupWin(final Marker marker, final MarkerOptions options, LocationInfo info) {
        final LocationInfo locationInfo = info;
        View showSignInfo = ToastUtils.inflate(context, R.layout.item_nosign_for_map);
        popupWindow.initPopupWindow(showSignInfo);
        // The marker must have an entry in signMarkerMap, since signModel is dereferenced without
        // a check further down.
        final BigDistributeModel signModel = signMarkerMap.get(marker);
        popupWindow.showAtLocation(mapContainer);

        TextView tv_send_count = (TextView) showSignInfo.findViewById(R.id.tv_send_count);
        final CheckBox ck_message = (CheckBox) showSignInfo.findViewById(R.id.ck_message);
        TextView tv_mail_no = (TextView) showSignInfo.findViewById(R.id.tv_mail_no);
        ImageView iv_daofu = (ImageView) showSignInfo.findViewById(R.id.iv_daofu);
        ImageView iv_daishou = (ImageView) showSignInfo.findViewById(R.id.iv_daishou);
        ImageView iv_baoshui = (ImageView) showSignInfo.findViewById(R.id.iv_baoshui);
        ImageView iv_cnd = (ImageView) showSignInfo.findViewById(R.id.iv_cnd);
        ImageView iv_lanjie = (ImageView) showSignInfo.findViewById(R.id.iv_lanjie);
        final TextView tv_reserve_time = (TextView) showSignInfo.findViewById(R.id.tv_reserve_time);
        final ImageView im_refresh_map = (ImageView) showSignInfo.findViewById(R.id.iv_refresh_map);
        final TextView tv_name = (TextView) showSignInfo.findViewById(R.id.tv_name);
        final TextView tv_address = (TextView) showSignInfo.findViewById(R.id.tv_address);
        // These fields are overwritten on every popup, so the dialog's confirm button switches the
        // phone groups of the bubble shown last.
        hasPhoneGroup = (ViewGroup) showSignInfo.findViewById(R.id.rela_hasphone);
        noPhoneGroup = (ViewGroup) showSignInfo.findViewById(R.id.rela_nophone);
        TextView tv_sms = (TextView) showSignInfo.findViewById(R.id.tv_sms);
        TextView tv_voice = (TextView) showSignInfo.findViewById(R.id.tv_voice);
        final TextView tv_call_phone = (TextView) showSignInfo.findViewById(R.id.tv_call_phone);
        TextView tv_addphone = (TextView) showSignInfo.findViewById(R.id.tv_addphone);

        //关闭气泡并将地图移回当前位置
        im_refresh_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.disMiss();
                // Recentres on the activity's stored current position at zoom level 16 after
                // closing the bubble.
                activity.moveToPoint(new LatLng(activity.currentLatitude, activity.currentLongitude), 16);

            }
        });
        // The box is set here, before its change listener is attached below, so restoring the
        // saved state does not change any icon or touch the selected list.
        if (signModel.isCheck) {
            ck_message.setChecked(true);
        } else {
            ck_message.setChecked(false);
        }
        final DistributeModel distributeModel = signModel.getmDistributeInfo();
        // orderType, cndTag and bondType must be non-null for these calls; trimming lets padded
        // values still match, e.g. " COD " becomes "COD" and equalsIgnoreCase("cod") is true.
        String orderType = distributeModel.getOrderType().toString().trim();
        String cndTag = distributeModel.getCndTag().trim();
        String bondType = distributeModel.getBondtype().trim();
        //到付、代收、超区、保税件不显示复选框
        if ("topay".equalsIgnoreCase(orderType) || "cod".equalsIgnoreCase(orderType) || "cnd".equalsIgnoreCase(cndTag)
                || "intax".equalsIgnoreCase(bondType)) {
            ck_message.setVisibility(View.GONE);
        } else {
            ck_message.setVisibility(View.VISIBLE);
        }
        tv_mail_no.setText(distributeModel.getMailNo());
        List<InterceptNewInfo> interceptInfos = interceptDbManager.findInterceptInfo(distributeModel.getMailNo());
        List<InterceptNewInfo> reserveInfos = interceptDbManager.findReserveInfo(distributeModel.getMailNo());
        // An intercept record takes precedence: when both lists have entries, only the intercept
        // icon shows and the reservation line stays hidden. The reservation text uses the remark
        // of the first record only.
        if (!ListUtils2.isEmpty(interceptInfos)) {
            iv_lanjie.setVisibility(View.VISIBLE);
            tv_reserve_time.setVisibility(View.GONE);
        } else if (!ListUtils2.isEmpty(reserveInfos)) {
            tv_reserve_time.setVisibility(View.VISIBLE);
            tv_reserve_time.setText("预约时间：" + reserveInfos.get(0).getRemarkInfo() + "  奖励3元  未按时将罚款10元");
            iv_lanjie.setVisibility(View.GONE);
        } else {
            iv_lanjie.setVisibility(View.GONE);
            tv_reserve_time.setVisibility(View.GONE);
        }

        LogUtils2.i("orderType.....", orderType);
        showTopay(iv_daofu, orderType);
        showCod(iv_daishou, orderType);
        showRecName(tv_name, distributeModel);
        showRecAddress(tv_address, distributeModel);
        // Passing "map" makes the add-phone click record this marker in phoneMarker, so a
        // confirmed number can set isPhone on this marker's model.
        showIsPhone(marker, tv_addphone, distributeModel, "map", hasPhoneGroup, noPhoneGroup, noSignDialog, mailNoEdit);
        showBaoShui(iv_baoshui, bondType);
        showCnd(iv_cnd, cndTag);
        tv_send_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the destination into the LocationInfo passed in by the caller, using the
                // marker options' position and the marker title, then hands it to the activity's
                // navigation.
                locationInfo.setEndLongitude(options.getPosition().longitude);
                locationInfo.setEndLatitude(options.getPosition().latitude);
                locationInfo.setEndAddress(marker.getTitle());
                activity.startNavigation(locationInfo);
            }
        });
        tv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSms(distributeModel);
                // The static pinnedMarker is set after the SMS screen is started, so the activity
                // can tell which marker the action came from.
                ShowSignListOnMapMinActivity.pinnedMarker = marker;
            }
        });

        /**
         * 打电话按钮
         */
        tv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registered before the double-click check so that takePhone's success callback
                // writes its status text into this view.
                setTextView(tv_call_phone);
                // When CommonUtils2.isFastDoubleClick reports a repeat for this key, only a toast
                // is shown and no call is made.
                if (CommonUtils2.isFastDoubleClick(10000, "tv_call_phone_showsignlistonmap")) {
                    ToastUtils.showToastSafe(UiMessages.tapTooFast);
                } else {
                    takePhone(distributeModel);
                    ShowSignListOnMapMinActivity.pinnedMarker = marker;

                    // When the countdown started with 20 reaches zero, the button label goes back
                    // to "打电话" and the view becomes clickable again; running ticks are ignored.
                    new DateUtils2(new DateUtils2.CountdownListener() {
                        @Override
                        public void running(int timeSecond) {
                        }

                        @Override
                        public void zeroListener(int timeSecond) {
                            tv_call_phone.setText("打电话");
                            tv_call_phone.setClickable(true);
                        }
                    }).downTime(20);
                }
            }
        });
        tv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVoice(distributeModel);
                ShowSignListOnMapMinActivity.pinnedMarker = marker;
            }
        });

        /**
         * 复选框
         */
        ck_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils2.i("showNotSignInfo2", isChecked + "");
                if (isChecked) {
                    // Checked markers get the large selected icon and unchecked ones the highlight
                    // icon, yellow for special parcels and blue otherwise. The same icon is also
                    // put on the MarkerOptions, so the stored options match the live marker.
                    if (isSpecial(marker, signMarkerMap)) {
                        marker.setIcon(BitmapDescriptorFactory
                                .fromResource(R.drawable.signlist_landmarkyellow_selected_big));
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ToastUtils.getContext().getResources(),

                                R.drawable.signlist_landmarkyellow_selected_big)));

                    } else {
                        marker.setIcon(BitmapDescriptorFactory
                                .fromResource(R.drawable.signlist_landmarkblue_selected_big));
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ToastUtils.getContext().getResources(),

                                R.drawable.signlist_landmarkblue_selected_big)));

                    }
                } else {

                    if (isSpecial(marker, signMarkerMap)) {
                        marker.setIcon(BitmapDescriptorFactory
                                .fromResource(R.drawable.signlist_landmarkyellow_highlight));
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ToastUtils.getContext().getResources(),

                                R.drawable.signlist_landmarkyellow_highlight)));

                    } else {
                        marker.setIcon(BitmapDescriptorFactory
                                .fromResource(R.drawable.signlist_landmarkblue_highlight));
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ToastUtils.getContext().getResources(),

                                R.drawable.signlist_landmarkblue_highlight)));

                    }
                }
                signModel.setCheck(isChecked);
                LogUtils2.i("showNotSignInfo2", signMarkerMap.get(marker).isCheck + "");
                String mailno = signModel.getmDistributeInfo().getMailNo();
                // Checking adds the mail number only when it is not yet in the list, which keeps
                // duplicates out; unchecking removes it.
                if (selectedMailNos != null) {
                    if (isChecked && !selectedMailNos.contains(mailno)) {
                        selectedMailNos.add(mailno);
                    } else {
                        selectedMailNos.remove(mailno);
                    }
                }

                // isChoose ends true if any entry in the whole map is checked, not just this
                // marker; e.g. with two markers where only the other one is ticked, unchecking
                // this one still leaves the progress view visible.
                boolean isChoose = false;
                for (Map.Entry<Marker, BigDistributeModel> entry : signMarkerMap.entrySet()) {
                    isChoose = entry.getValue().isCheck() ? true : isChoose;
                }

                activity.setProgressVisible(isChoose);
            }
        });
    }

    /**
     * 展示有无保税
     *
     * @param iv_baoshui ImageView
     * @param bondType   String
     */
    public void showBaoShui(ImageView iv_baoshui, String bondType) {
        // The match ignores case, so "INTAX" also shows the icon; callers pass the trimmed value.
        if ("intax".equalsIgnoreCase(bondType)) {
            iv_baoshui.setVisibility(View.VISIBLE);
        } else {
            iv_baoshui.setVisibility(View.GONE);
        }
    }

    /**
     * 展示有无超区
     *
     * @param iv_cnd  ImageView
     * @param cndTag  String
     */
    public void showCnd(ImageView iv_cnd, String cndTag) {

        // Shows the icon only for a cndTag equal to "cnd" ignoring case; any other value,
        // including empty, hides it.
        if ("cnd".equalsIgnoreCase(cndTag)) {
            iv_cnd.setVisibility(View.VISIBLE);
        } else {
            iv_cnd.setVisibility(View.GONE);
        }
    }

    /**
     * 是否到付
     *
     * @param iv_daofu    ImageView
     * @param orderType   String
     */
    public void showTopay(ImageView iv_daofu, String orderType) {

        // A "topay" orderType ignoring case shows the to-pay icon; any other type hides it, so the
        // to-pay and collect icons never show together.
        if ("topay".equalsIgnoreCase(orderType)) {
            iv_daofu.setVisibility(View.VISIBLE);
        } else {
            iv_daofu.setVisibility(View.GONE);
        }
    }

    /**
     * 是否代收
     *
     * @param iv_daishou  ImageView
     * @param orderType   String
     */
    public void showCod(ImageView iv_daishou, String orderType) {
        // A "cod" orderType ignoring case shows the collect-on-delivery icon; otherwise it is
        // hidden.
        if ("cod".equalsIgnoreCase(orderType)) {
            iv_daishou.setVisibility(View.VISIBLE);
        } else {
            iv_daishou.setVisibility(View.GONE);
        }
    }

    /**
     * 展示收件人
     *
     * @param tv_name           TextView
     * @param distributeModel   DistributeModel
     */
    public void showRecName(TextView tv_name, DistributeModel distributeModel) {
        String recName = distributeModel.getRecName();
        // Falls back to the "未知收件人" placeholder whenever CommonUtils2.notNull rejects the name.
        if (CommonUtils2.notNull(recName)) {
            tv_name.setText(recName);
        } else {
            tv_name.setText("未知收件人");
        }
    }

    /**
     * 展示收件人地址
     *
     * @param tv_address  	TextView
     * @param model 		DistributeModel
     */
    public void showRecAddress(TextView tv_address, DistributeModel model) {
        String recCityAndStreet = "";
        // A null city is replaced with an empty string; the street is appended directly after it
        // with no separator.
        recCityAndStreet = model.getRecCity() == null ? "" : model.getRecCity();
        recCityAndStreet += model.getRecStreet();
        if (StringUtils2.isEmpty(recCityAndStreet)) {
            tv_address.setText("未知收件人地址");
        } else if (recCityAndStreet.contains(",")) {
            // With more than three comma-separated parts, only the first four are kept and a line
            // break goes before the fourth; e.g. "A,B,C,D,E" is shown as "A,B,C" then "D", and "E"
            // is dropped. Three or fewer parts are shown unchanged.
            String[] recCityAndStreetArray = recCityAndStreet.split(",");
            if (3 < recCityAndStreetArray.length) {
                recCityAndStreet = recCityAndStreetArray[0] + "," + recCityAndStreetArray[1] + ","
                        + recCityAndStreetArray[2] + "\n" + recCityAndStreetArray[3];
                tv_address.setText(recCityAndStreet);
            } else {
                tv_address.setText(recCityAndStreet);
            }
        } else {
            tv_address.setText(recCityAndStreet);
        }
    }


    /**
     * Views of the bubble shown last; null until the first popup, which is why the dialog's
     * confirm button checks them.
     */
    private ViewGroup hasPhoneGroup;
    private ViewGroup noPhoneGroup;


    /**
     * 显示添加号码地址
     *
     * @param marker            Marker
     * @param tv_addphone       TextView
     * @param model             DistributeModel
     * @param source            String
     * @param hasPhoneGroup     ViewGroup
     * @param noPhoneGroup      ViewGroup
     * @param noSignDialog      CustomDialog2
     * @param mailNoEdit        EditText
     */
    public void showIsPhone(final Marker marker, TextView tv_addphone, final DistributeModel model,
                             final String source, ViewGroup hasPhoneGroup, ViewGroup noPhoneGroup,
                            final CustomDialog2 noSignDialog, final EditText mailNoEdit) {
        // isPhone 1 shows the has-phone group, 0 shows the add-phone group and its click handler;
        // any other value leaves both groups as they were. The group parameters here hide the
        // fields of the same name.
        switch (model.getIsPhone()) {
            case 1:
                hasPhoneGroup.setVisibility(View.VISIBLE);
                noPhoneGroup.setVisibility(View.GONE);
                break;
            case 0:
                hasPhoneGroup.setVisibility(View.GONE);
                noPhoneGroup.setVisibility(View.VISIBLE);
                tv_addphone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils2.equals(source, "map")) {
                            phoneMarker = marker;
                        }
                        // The dialog's mail-number field is filled from this parcel, and the
                        // confirm button uses that field to decide which record receives the phone
                        // number.
                        noSignDialog.show();
                        mailNoEdit.setText(model.getMailNo());
                    }
                });
                break;
        }
    }

    /**
     * 初始化对话框
     */
    protected void initDialog() {
        /**
         * 弹出未录入手机号码显示
         */
        noSignDialog = new CustomDialog2(context);
        // Inflated without a parent view, then used as the dialog's whole content.
        View viewone = LayoutInflater.from(context).inflate(R.layout.dialog_nosign, null);
        noSignDialog.setContentView(viewone);
        Button but_cancel = (Button) viewone.findViewById(R.id.but_cancel);
        Button but_sure = (Button) viewone.findViewById(R.id.but_sure);//确定按钮
        mailNoEdit = (EditText) viewone.findViewById(R.id.et_mailno_dialog);
        phoneEdit = (EditText) viewone.findViewById(R.id.et_phone);
        /**
         * 取消按钮
         */
        but_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel clears only the phone field; the mail-number field is refilled the next
                // time the dialog opens.
                phoneEdit.setText("");
                noSignDialog.dismiss();
            }
        });
        /**
         * 确认按钮
         */
        but_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tel = phoneEdit.getText().toString();
                LogUtils2.i(".......", BarCodeChecker.checkMobile(tel, false) + "");
                // The number is validated by BarCodeChecker.checkMobile with false as the second
                // argument; an invalid number only shows a toast and leaves the dialog open.
                if (BarCodeChecker.checkMobile(tel, false)) {
                    /**
                     * 更新isPhone
                     */
                    distributeInfoDao.addPhoneByMailNO(mailNoEdit.getText().toString(), phoneEdit.getText().toString().trim());
                    phoneEdit.setText("");
                    noSignDialog.dismiss();
                    if (phoneMarker != null){
                        // Sets isPhone to 1 on the recorded marker's model, so a later popup for
                        // that marker opens on the has-phone group.
                        signMarkerMap.get(phoneMarker).getmDistributeInfo().setIsPhone(1);
                    }
                    if (hasPhoneGroup != null && noPhoneGroup != null) {
                        hasPhoneGroup.setVisibility(View.VISIBLE);
                        noPhoneGroup.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToastSafe("请输入正确的手机号");
                }
            }
        });
    }

    /**
     * 打电话
     */
    public void takePhone(DistributeModel model) {
        // Reads the phone from the first record found by queryRecepPhone for this mail number,
        // with a null phone passed on as an empty string; when nothing is found no call is
        // started.
        List<DistributeModel> mDistributeModels = distributeInfoDao.queryRecepPhone(0, model.getMailNo());
        if (!ListUtils2.isEmpty(mDistributeModels)) {
            String tel = mDistributeModels.get(0).getRecTel() == null ? "" : mDistributeModels.get(0).getRecTel();
            // Besides the number, CallHelper is given the order ID, the mail number and the two
            // fixed channel strings. On success the view registered through setTextView shows
            // "拨打中"; failure does nothing.
            CallHelper.callPhone(context,model.getOrderID(),model.getMailNo(),tel, "delivery", "kddelivery", new CallHelper.CallCallback() {
                @Override
                public void callSuccess() {
                    ToastUtils.showToastSafe("拨打电话成功");
                    getTextView().setText("拨打中");
                }

                @Override
                public void callFailed() {
                }
            });
        }
    }

    /**
     * 设置拨打号码TextView setter方法
     *
     * @param view TextView
     */
    public void setTextView(TextView view) {
        callTextView = view;
    }

    /**
     * 获取当前拨打号码的控件
     *
     * @return 当前拨打号码的控件
     */
    public TextView getTextView() {
        // Returns callTextView in both branches, so the result is null until setTextView has been
        // called.
        return callTextView != null ? callTextView : null;
    }

    /**
     * 当前拨打号码的控件
     */
    private TextView callTextView;
    /**
     * Counted up by countdownHandler, one per message with what equal to 1.
     */
    private int callSeconds;// 秒数
    private Timer timer = new Timer();

    /**
     * For what 1, each message adds one to callSeconds until it equals 20; the next message then
     * purges the timer and resets the call label to "打电话". From 0 that takes twenty messages plus
     * one. Other what values are ignored, and false is returned in all cases.
     */
    private final SafeHandler countdownHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (callSeconds == 20) {
                        timer.purge();
                        getTextView().setText("打电话");
                    } else {
                        callSeconds++;
                    }
                    break;
            }
            return false;
        }

    });

    /**
     * 查询point对应的marker在map中是否是特殊件
     *
     * @param point         Marker
     * @param markerHashMap Map<Marker, BigDistributeModel>
     * @return 是否是特殊件
     */
    public static boolean isSpecial(Marker point, Map<Marker, BigDistributeModel> markerHashMap) {
        // The marker must be a key in the map, because the model is dereferenced without a null
        // check.
        BigDistributeModel bigDistributeModel = markerHashMap.get(point);
        return bigDistributeModel.isSpecial();
    }

    /**
     * 发短信
     *
     * @param distributeModel DistributeModel
     */
    public void sendSms(DistributeModel distributeModel) {
        // The SMS screen gets a fresh DistributeModel that carries only the mail number and the
        // phone read from the first queryRecepPhone record, plus an "intentflag" extra. When no
        // record is found, nothing is started.
        Intent smsIntent = new Intent(activity, SmsTemplatesActivity.class);
        smsIntent.setAction("sms");
        DistributeModel model = new DistributeModel();
        model.setMailNo(distributeModel.getMailNo());
        List<DistributeModel> mDistributeModels = distributeInfoDao.queryRecepPhone(0, distributeModel.getMailNo());
        if (!ListUtils2.isEmpty(mDistributeModels)) {
            model.setRecTel(mDistributeModels.get(0).getRecTel());
            List<DistributeModel> sms_list = new ArrayList<DistributeModel>();
            sms_list.add(model);
            Bundle bundle = new Bundle();
            bundle.putString("intentflag", "itemsignfragment");
            // The cast works because sms_list was created as an ArrayList; the receiving screen
            // reads it under the key "sms_list".
            smsIntent.putParcelableArrayListExtra("sms_list", (ArrayList<? extends Parcelable>) sms_list);
            smsIntent.putExtras(bundle);
            activity.startActivity(smsIntent);
        }
    }

    /**
     * 发语音
     *
     * @param distributeModel DistributeModel
     */
    public void sendVoice(DistributeModel distributeModel) {
        // Same flow as sendSms, but it opens VoiceTemActivity with action "voice" and sends no
        // "intentflag" extra.
        Intent smsIntent = new Intent(activity, VoiceTemActivity.class);
        smsIntent.setAction("voice");
        DistributeModel model = new DistributeModel();
        model.setMailNo(distributeModel.getMailNo());
        List<DistributeModel> mDistributeModels = distributeInfoDao.queryRecepPhone(0, distributeModel.getMailNo());
        if (!ListUtils2.isEmpty(mDistributeModels)) {
            model.setRecTel(mDistributeModels.get(0).getRecTel());
            List<DistributeModel> sms_list = new ArrayList<DistributeModel>();
            sms_list.add(model);
            smsIntent.putParcelableArrayListExtra("sms_list", (ArrayList<? extends Parcelable>) sms_list);
            activity.startActivity(smsIntent);
        }
    }

    /**
     * 设置签收的marker的图标
     *
     * @param options         MarkerOptions
     * @param signInfoForShow BigDistributeModel
     */
    public static void setIconToOptions(MarkerOptions options, BigDistributeModel signInfoForShow) {
        // Checked parcels use the normal-size selected icons, not the large ones from the popup.
        // The yellow one is used only when the parcel is special and none of topay, cod, cnd or
        // intax applies; e.g. a checked special parcel of type "cod" gets the blue selected icon.
        // Unchecked parcels use yellow or blue by isSpecial alone, and the type fields are read
        // only in the checked branch.
        options.draggable(true);
        if (signInfoForShow.isCheck()) {

            String orderType = signInfoForShow.getmDistributeInfo().getOrderType().toString().trim();
            String cndTag = signInfoForShow.getmDistributeInfo().getCndTag().trim();
            String bondType = signInfoForShow.getmDistributeInfo().getBondtype().trim();

            if (signInfoForShow.isSpecial() && !"topay".equalsIgnoreCase(orderType) && !"cod".equalsIgnoreCase(orderType)
                    && !"cnd".equalsIgnoreCase(cndTag) && !"intax".equalsIgnoreCase(bondType)) {
                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ToastUtils.getContext().getResources(),

                        R.drawable.signlist_landmarkyellow_selected)));
            } else {
                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ToastUtils.getContext().getResources(),

                        R.drawable.signlist_landmarkblue_selected)));
            }
        } else if (signInfoForShow.isSpecial()) {
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ToastUtils.getContext().getResources(),

                    R.drawable.signlist_landmarkyellow_normal)));
        } else {
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ToastUtils.getContext().getResources(),

                    R.drawable.signlist_landmarkblue_normal)));
        }
        options.setFlat(true);
    }

    /**
     * 获取绑定这个marker的options
     *
     * @param marker Marker
     * @param optionspointHashMap 用于存放MarkerOptions和BigDistributeModel的map
     * @param markerBigDistributeModel
     *            用于存放Marker和BigDistributeModel的map
     */
    public static MarkerOptions getMarkerOptions(Marker marker, Map<MarkerOptions, BigDistributeModel> optionspointHashMap,
                                                 Map<Marker, BigDistributeModel> markerBigDistributeModel) {
        // Matches by reference, not equals: an options entry is picked when its value is the very
        // BigDistributeModel instance mapped to the marker. The whole map is scanned, so the last
        // match wins, and the result is null when nothing matches or the marker has no model while
        // no options entry has a null value.
        MarkerOptions mOptions = null;
        for (Map.Entry<MarkerOptions, BigDistributeModel> entry : optionspointHashMap.entrySet()) {
            if (markerBigDistributeModel.get(marker) == entry.getValue()) {
                mOptions = entry.getKey();
            }
        }
        return mOptions;
    }
}
