/*
 * Shows a parcel's tracking steps as a vertical timeline and, on request, fetches and shows a scan
 * photo for one step. The step list and waybill arrive through setArguments; initView then reads
 * the current user, and initData attaches ExpressInfoAdapter, which reads mData on every bind.
 * Tapping a row's icon calls showPicture, which posts a request built from the user, the waybill
 * and that step's station and time. A non-empty Base64 reply is decoded, a fresh popup is built by
 * initPopupImage, and the image is shown centred over ll.
 */
package com.prisalin.ralvodex.function.mytools.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.enumeration.ActionType;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoReq;
import com.prisalin.ralvodex.function.mytools.net.MailNoInfoRes;
import com.prisalin.ralvodex.function.mytools.net.PictureBase64Res;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpressInfoFragment extends BaseFragment {

    /**
     * Read by position in the adapter: row 0 gets the highlighted orange styling and the last
     * index gets the end-of-line marker. setArguments replaces the whole list.
     */
    private List<MailNoInfoRes.MailNoResponse.DataBean.StepsBean.StepBean> mData = new ArrayList<>();
    private RecyclerView mId_result_list;
    private PopupWindow popupWindowImage;
    private ImageView showimage;
    private LinearLayout ll;
    /**
     * Sent with every picture request; stays empty until setArguments runs with a bundle.
     */
    private String waybill = "";
    /*设置两位小数点*/
    private DecimalFormat mDecimalFormat;
    /**
     * Set in initView; showPicture reads the company, employee id, mobile and device from it when
     * building each request.
     */
    private UserInfo userInfo;

    @Override
    protected View setContentView() {
        return UIUtils.inflate(R.layout.fragment_express_info);
    }

    @Override
    protected void initView(View rootView) {
        mId_result_list = (RecyclerView) rootView.findViewById(R.id.rv_good_track);
        ll = (LinearLayout) rootView.findViewById(R.id.ll);
        userInfo = CommonUtil.getCurrentUser();
        // Must run after the lookups above, because it attaches the adapter to mId_result_list.
        initData();
    }

    @Override
    public void setArguments(Bundle args) {
        // Reads the bundle as soon as it is attached, so mData and waybill are ready before
        // initView builds the adapter. A bundle without the QueryExpress key leaves mData null,
        // and getItemCount then reports zero rows.
        super.setArguments(args);
        if (args != null) {
            mData = (List<MailNoInfoRes.MailNoResponse.DataBean.StepsBean.StepBean>) args.getSerializable("QueryExpress");
            waybill = args.getString("waybill");

        }
    }

    /**
     * 初始化显示的数据
     */
    private void initData() {
        // Always prints at least one integer digit and exactly two decimals: 3 becomes 3.00 and
        // 0.5 becomes 0.50. It is created before the adapter is attached, so onBindViewHolder
        // finds it set.
        mDecimalFormat = new DecimalFormat("#0.00");
        ExpressInfoAdapter expressInfoAdapter = new ExpressInfoAdapter();
        //创建一个简单的LinearLayoutManage
        mId_result_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                .VERTICAL, false));
        mId_result_list.setAdapter(expressInfoAdapter);

    }


    private void showPicture(ImageView iv_icon, String waybill, String centerCode, String scanTm) {
        // The fragment shows its own loading indicator, and isShowLoading below returns false.
        // Each of the three callbacks hides it, so any new exit path must hide it too.
        showLoading();
        MailNoInfoReq mailNoInfoReq = new MailNoInfoReq();
        MailNoInfoReq.MailNoDetailReqBean mailNoDetailReqBean = new MailNoInfoReq.MailNoDetailReqBean();
        mailNoDetailReqBean.setCompanyNo(userInfo.getCompany());
        mailNoDetailReqBean.setUserNo(userInfo.getEmpid());
        mailNoDetailReqBean.setMobile(userInfo.getMobile());
        mailNoDetailReqBean.setDeviceNo(userInfo.getDev1());
        mailNoDetailReqBean.setShipId(waybill);
        // Concatenating an empty string turns a null station into the literal text null instead of
        // passing null.
        mailNoDetailReqBean.setCenterCode(centerCode + "");
        mailNoDetailReqBean.setScanTm(scanTm);
        mailNoInfoReq.setData(mailNoDetailReqBean);

        new HttpTask<MailNoInfoReq, PictureBase64Res>(mContext) {

            @Override
            public void onTrueMsg(MailNoInfoReq mailNoInfoReq, PictureBase64Res pictureBase64Res) {
                ExpressInfoFragment.this.hideLoading();
                // A picture is shown only when the body exists, reports success and carries data.
                // Every other case gives the same not-found toast as an empty string.
                if (CommonUtil.notNull(pictureBase64Res.getBody()) && pictureBase64Res.getBody().isResult() && CommonUtil.notNull(pictureBase64Res.getBody().getData())) {
                    String GetSignFilePathResult = pictureBase64Res.getBody().getData();
                    if (StringUtils.isEmpty(GetSignFilePathResult)) {
                        UIUtils.showToastSafeCenter("未查找到图片");
                    } else {
                        Bitmap bitmap = Utils.Base64ToBitmap(GetSignFilePathResult);
                        // The popup is rebuilt on every successful reply, replacing
                        // popupWindowImage and showimage, so Glide must load into the new
                        // showimage after this call. The decoded bitmap is resized to 480 by 360,
                        // and the error drawable is used if loading fails.
                        initPopupImage();
                        Glide.with(PrisaLinRALVODEX.getContext()).load(bitmap)
                                .override(480, 360)
                                .error(R.drawable.errow_camear_img)
                                .into(showimage);
                        popupWindowImage.showAtLocation(ll, Gravity.CENTER, 0, 0);
                    }
                } else {
                    UIUtils.showToastSafeCenter("未查找到图片");
                }
            }

            @Override
            public void onFalseMsg(MailNoInfoReq mailNoInfoReq, PictureBase64Res pictureBase64Res) {
                ExpressInfoFragment.this.hideLoading();
                // Uses the server's message when it has one, otherwise a default text.
                UIUtils.showToastSafe(StringUtils.isEmpty(pictureBase64Res.getMsg()) ? "未获取到图片！" : pictureBase64Res.getMsg());
            }

            @Override
            public void onErrorMsg(MailNoInfoReq mailNoInfoReq) {
                ExpressInfoFragment.this.hideLoading();
                UIUtils.showToastSafe("未获取到图片！");
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        }.sendPostJsonAsyncRequest("C415", mailNoInfoReq, true);
    }

    /**
     * Reads mData and mDecimalFormat from the enclosing fragment directly, so it reflects whatever
     * list setArguments last stored.
     */
    public class ExpressInfoAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View item_address_detail_list = LayoutInflater.from(mContext).inflate(R.layout.item_address_detail_list, viewGroup, false);
            return new MyHolder(item_address_detail_list);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final MyHolder myHolder = (MyHolder) viewHolder;
            // Holders are recycled, so every visible property (texts, colours, marker, lines, icon
            // visibility) is set on each bind to keep one row's state from leaking into another.
            final MailNoInfoRes.MailNoResponse.DataBean.StepsBean.StepBean stepsBean = mData.get(position);
            /*设置重量*/
            String realWeight = "";
            // Weight is appended only when it parses as a number greater than zero. For example,
            // "1.5" gives "1.50kg", while "0", "-2" or "abc" leave it empty.
            if (!StringUtils.isEmpty(stepsBean.getWeight()) && CheckHelper.isDoubleOrFloatOrInt(stepsBean.getWeight())) {
                double weight = Double.parseDouble(stepsBean.getWeight());
                if (0 < weight && null != mDecimalFormat) {
                    realWeight = mDecimalFormat.format(weight) + "kg";
                }
            }
            /*拼接重量*/
            myHolder.tv_logistics_info.setText(stepsBean.getDescription() + "    " + realWeight);
            // Any exception, such as a null time or one shorter than ten characters, is caught
            // here so the rest of the row still binds.
            try {
                /*截取时间：从第6位开始截取出 mm/dd，其余为时分秒*/
                String time = stepsBean.getTime().replace("-", "/");
                // For a value shaped like yyyy-MM-dd HH:mm:ss, dashes become slashes. Characters 5
                // to 9 give MM/dd, and the rest, " HH:mm:ss", is trimmed for the second line.
                String substringHour = time.substring(5, 10);
                String substringMinute = time.substring(10, time.length());
                myHolder.tv_logistics_time.setText(substringHour.trim());
                myHolder.tv_logistics_time_second.setText(substringMinute.trim());
            } catch (Exception e) {
                myHolder.tv_logistics_time.setText("");
                myHolder.tv_logistics_time_second.setText("");
            }
            final String action = stepsBean.getAction();
            // The raw action code is kept in action for the SIGNED check below, while the row
            // shows the text ActionType maps it to.
            myHolder.tv_logistics_action.setText(ActionType.getDes(action));

            // The photo icon is visible only when the seal number equals CZTP. The click listener
            // below is attached on every row either way.
            if (StringUtils.equals("CZTP", stepsBean.getSealNum())) {
                myHolder.iv_icon.setVisibility(View.VISIBLE);
            } else {
                myHolder.iv_icon.setVisibility(View.GONE);
            }
            myHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ExpressInfoFragment.class);
                    // The step's station goes out as the centre code and its raw time, still with
                    // dashes, as the scan time.
                    showPicture(myHolder.iv_icon, waybill, stepsBean.getStation(), stepsBean.getTime());
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Row 0 is drawn in orange, and its marker shows the end drawable when its action is
            // SIGNED, otherwise the current drawable. The last row gets the start_wl marker, and
            // all other rows get the normal node; both are gray.
            if (position == 0) {//最前面第一条
                myHolder.tv_logistics_time.setTextColor(getResources().getColor(R.color.prisalin_text_orange));
                myHolder.tv_logistics_time_second.setTextColor(getResources().getColor(R.color.prisalin_text_orange));
                myHolder.tv_logistics_info.setTextColor(getResources().getColor(R.color.prisalin_text_orange));
                myHolder.tv_logistics_action.setTextColor(getResources().getColor(R.color.prisalin_text_orange));
                if (StringUtils.equals("SIGNED", action)) {
                    myHolder.iv_address_detail_list.setImageResource(R.drawable.start_end);
                } else {
                    myHolder.iv_address_detail_list.setImageResource(R.drawable.start_current);
                }
            } else if (mData.size() - 1 == position) {//最后一条
                myHolder.tv_logistics_time.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                myHolder.tv_logistics_time_second.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                myHolder.tv_logistics_info.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                myHolder.tv_logistics_action.setTextColor(getResources().getColor(R.color.text_color_11));
                myHolder.iv_address_detail_list.setImageResource(R.drawable.start_wl);
            } else {
                myHolder.tv_logistics_time.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                myHolder.tv_logistics_time_second.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                myHolder.tv_logistics_info.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                myHolder.tv_logistics_action.setTextColor(getResources().getColor(R.color.text_color_11));
                myHolder.iv_address_detail_list.setImageResource(R.drawable.node_normal);
            }

            // The top connector is hidden on row 0. The bottom connector is settled by the check
            // that follows, which runs afterwards and overrides the value set here.
            if (position == 0) {
                myHolder.line_top.setVisibility(View.INVISIBLE);
                if (1 == mData.size()) {
                    myHolder.line_bottom.setVisibility(View.INVISIBLE);
                } else {
                    myHolder.line_bottom.setVisibility(View.VISIBLE);
                }
            } else {
                myHolder.line_top.setVisibility(View.VISIBLE);
            }

            // Final say on the bottom connector: it is hidden only on the last row when that row
            // is not also the first, and visible everywhere else.
            if (mData.size() - 1 == position && position != 0) {
                myHolder.line_bottom.setVisibility(View.INVISIBLE);
            } else {
                myHolder.line_bottom.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Guards against mData being null when the bundle lacked the step list.
            return null != mData ? mData.size() : 0;
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding only sets values.
         */
        public class MyHolder extends RecyclerView.ViewHolder {


            public TextView tv_logistics_info;
            public TextView tv_logistics_time;
            public TextView tv_logistics_time_second;
            public ImageView iv_address_detail_list;
            public View line_top;
            public View line_bottom;
            public TextView tv_logistics_action;
            public ImageView iv_icon;
            public TextView tv_logistics_weight;

            public MyHolder(View itemView) {
                super(itemView);
                tv_logistics_info = (TextView) itemView.findViewById(R.id.tv_logistics_info);
                tv_logistics_time = (TextView) itemView.findViewById(R.id.tv_logistics_time);
                tv_logistics_time_second = (TextView) itemView.findViewById(R.id.tv_logistics_time_second);
                iv_address_detail_list = (ImageView) itemView.findViewById(R.id.iv_address_detail_list);
                line_top = itemView.findViewById(R.id.line_top);
                line_bottom = itemView.findViewById(R.id.line_bottom);
                tv_logistics_action = (TextView) itemView.findViewById(R.id.tv_logistics_action);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tv_logistics_weight = (TextView) itemView.findViewById(R.id.tv_logistics_weight);
            }
        }

    }


    /*展示图片*/
    private void initPopupImage() {
        // Inflated with no parent, so the popup owns this view. The popup fills the screen, takes
        // focus and accepts outside touches.
        View contentView = getLayoutInflater().inflate(R.layout.activity_sign_popwimage, null);
        popupWindowImage = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindowImage.setFocusable(true);
        popupWindowImage.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindowImage.setBackgroundDrawable(dw);
        showimage = (ImageView) contentView.findViewById(R.id.showimage);
        Button returnbt = (Button) contentView.findViewById(R.id.class_bt);
        // The close button is the explicit way to dismiss the popup.
        returnbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ExpressInfoFragment.class);
                popupWindowImage.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void init() {

    }
}
