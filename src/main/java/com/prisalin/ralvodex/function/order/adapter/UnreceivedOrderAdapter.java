/*
 * Binds each row of an unreceived-order list from a ReceiveModel. Each row shows the sender, order
 * number, address, real-name and print labels, a flow layout of order tags, the elapsed-time text
 * and the distance from the last stored GPS location. Checkbox selection lives in each model's
 * ischeck flag. bindView seeds that flag from selectedOrderIds, which setSelectedList fills, and
 * taps toggle it and report to the registered OnCheckedListener. The SMS, navigation and call
 * buttons all refuse orders whose status is 3, the cancelled case. Call setSelectedList before the
 * rows are rebound so that they show the selection.
 */
package com.prisalin.ralvodex.function.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.CheckBox;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.fengnest.net.AMapUtil;
import com.prisalin.ralvodex.function.fengnest.net.MapDistance;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:未揽收订单列表适配器
 */
public class UnreceivedOrderAdapter extends BaseListAdapter<ReceiveModel>
{

    public Map<Integer, Boolean> checkedStates;

    /**
     * These final fields have literal initializers, so they are constant expressions, and that is
     * what lets createLabel use them as switch case labels. Dropping final would stop those case
     * labels from compiling.
     */
    private final String colorRed = "red";
    private final String colorBlue = "blue";
    private final String colorOrange = "orange";
    private Context mContext;
    private OnCheckedListener checkedListener;
    /**
     * Holds the time view's own text colors, captured from the first row bound with a non-null end
     * time. A recycled view that was painted red can then be restored to its normal color.
     */
    private ColorStateList orderTimeDefaultColors;
    /**
     * Order IDs copied in by setSelectedList. When this list is non-empty, bindView overwrites
     * each selectable model's ischeck flag with whether its order ID is in the list. When it is
     * empty, the flags set by earlier taps are kept.
     */
    public List<String> selectedOrderIds;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public UnreceivedOrderAdapter(Context context)
    {
        super(context);
        this.mContext = context;
        checkedStates = new HashMap<Integer, Boolean>();
        selectedOrderIds = new ArrayList<>();

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_order_not_receive;
    }


    /**
     * Every view this method touches is set again on each call, because convertView may be a
     * recycled row that still shows another order's state.
     */
    @Override
    protected View bindView(final int position, View convertView, ViewGroup parent, ViewHolder2 holder)
    {

        TextView tvSenderName = holder.findView(convertView, R.id.tv_sender_name);
        TextView tvAddresseeName = holder.findView(convertView, R.id.tv_addressee_name);//收件人姓名
        TextView tvOrderNo = holder.findView(convertView, R.id.tv_order_no);
        TextView tvOrderAddress = holder.findView(convertView, R.id.tv_order_address);
        TextView tvCancel = holder.findView(convertView, R.id.tv_cancel);
        TextView tvOrderTime = holder.findView(convertView, R.id.tv_order_time);
        BGAFlowLayout flOrderStream = holder.findView(convertView, R.id.fl_order_stream);
        TextView toDestination = holder.findView(convertView, R.id.tv_to_destination);
        TextView call = holder.findView(convertView, R.id.iv_call);//呼叫图标
        TextView communication = holder.findView(convertView, R.id.tv_communication);//短信图片
        // This looks up the same id as tvAddresseeName, so both variables refer to one view.
        // Showing or hiding the distance label further down also hides or shows the recipient
        // name.
        TextView tvMeterDistance = holder.findView(convertView, R.id.tv_addressee_name);//公里替换收件人姓名
        TextView tvIsPrintOrder = holder.findView(convertView, R.id.tv_is_print_order);//是否打印
        TextView tvRealName = holder.findView(convertView, R.id.tv_real_name);//实名与否标志
        final CheckBox cbCheck = holder.findView(convertView, R.id.cb_check);//选 择
        final ReceiveModel model = getItem(position);
        //未实名、已实名
        if (1 != model.getIsPrinted())
        {
            if (StringUtils2.isEmpty(model.getIdcard()))
            {
                tvRealName.setVisibility(View.VISIBLE);
                tvRealName.setText(R.string.no_real_name);
                tvRealName.setBackgroundResource(R.drawable.ques_bg4);
                tvRealName.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            } else
            {
                tvRealName.setVisibility(View.VISIBLE);
                tvRealName.setText(R.string.already_real_name);
                tvRealName.setBackgroundResource(R.drawable.ques_bg3);
                tvRealName.setTextColor(mContext.getResources().getColor(R.color.font_blue));
            }
        } else
        {
            // 已经打印面单显示已实名标签
            tvRealName.setVisibility(View.VISIBLE);
            tvRealName.setText(R.string.already_real_name);
            tvRealName.setBackgroundResource(R.drawable.ques_bg3);
            tvRealName.setTextColor(mContext.getResources().getColor(R.color.font_blue));

        }
        // With a non-empty selection list, an order that is unprinted and has no idcard is drawn
        // unchecked and its flag is left alone. Any other order is checked exactly when its order
        // ID appears in the list, so the list overrides earlier taps. For example, a list of "A1"
        // checks order A1 and clears order B2.
        if (!ListUtils2.isEmpty(selectedOrderIds))
        {
            for (int i = 0; i < selectedOrderIds.size(); i++)
            {
                if (StringUtils2.isEmpty(model.getIdcard()) && model.getIsPrinted() == 0)
                {
                    cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_normal));
                } else
                {
                    if (selectedOrderIds.contains(model.getOrderID()))
                    {
                        model.setIscheck(true);
                        cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_highlight));
                    } else
                    {
                        model.setIscheck(false);
                        cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_normal));
                    }
                }
            }

        } else
        {
            // With no selection list, only the model's own ischeck flag decides the drawing,
            // through updateCheckBox. The one exception is an unprinted order without an idcard,
            // which stays unchecked.
            if (model.getIsPrinted() == 0 && StringUtils2.isEmpty(model.getIdcard()))
            {//未实名
                cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_normal));
            } else
            {
                updateCheckBox(cbCheck, model);
            }
        }
        // The model flag is the source of truth here. Each tap flips the flag and swaps the
        // drawable to match, and the listener is told only when the row is selectable. Rows with
        // no real name just show a toast and stay unchecked.
        cbCheck.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {//选择是否呈现勾选状态
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (StringUtils2.isEmpty(model.getIdcard()) && model.getIsPrinted() == 0)
                {
                    ToastUtils.showToastSafe("未实名不可勾选");
                    cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_normal));
                } else
                {
                    if (model.ischeck())//选择框的状态
                    {

                        model.setIscheck(false);
                        cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_normal));
                    } else
                    {
                        model.setIscheck(true);
                        cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_highlight));
                    }

                    if (checkedListener != null)
                    {
                        boolean ischeck = model.ischeck();
                        checkedListener.isChecked(ischeck, model);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (1 == model.getIsPrinted())
        {
            tvIsPrintOrder.setText(mContext.getResources().getString(R.string.has_bund));
            tvIsPrintOrder.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_gray));
        } else
        {
            tvIsPrintOrder.setText(mContext.getResources().getString(R.string.not_bund));
            tvIsPrintOrder.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
        // The text is cleared first so that a recycled row never keeps an earlier reason. Withdraw
        // types other than the two shown leave the cancel label visible but empty.
        if (3 == model.getStatus()) //已取消订单
        {
            tvCancel.setVisibility(View.VISIBLE);

            tvCancel.setText("");
            if ("customerwithdraw".equals(model.getWithdrawtype()))//客户取消
            {
                tvCancel.setText("客户取消");
            } else if ("smilewithdraw".equals(model.getWithdrawtype()))
            {
                tvCancel.setText("微笑取消");
            }
        } else
        {
            tvCancel.setVisibility(View.GONE);
        }

        // Opens the default SMS composer through an ACTION_SENDTO intent with an smsto: URI.
        // ActivityNotFoundException is caught for the case where no installed app handles that
        // intent.
        communication.setOnClickListener(new View.OnClickListener()    //发送短信
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (3 == model.getStatus()) //已取消订单
                {
                    ToastUtils.showToastSafe("对不起,订单已取消，无法发送短信");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (BarCodeChecker.checkMobile(model.getSendMobile(), false))
                {
                    Uri smsToUri = Uri.parse("smsto:" + model.getSendMobile());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    try
                    {
                        mContext.startActivity(intent);

                    } catch (android.content.ActivityNotFoundException ex)
                    {
                        ToastUtils.showToastSafe("发送短信失败，请检查手机或者还部手机重试");
                    }
                } else
                {
                    ToastUtils.showToastSafe("对不起,联系方式有误");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Plain string concatenation, so a null city or street appears as the text "null".
        String SendCity = model.getSendCity() + model.getSendStreet();   //寄件城市加街道
        // Clearing is required because rows are recycled; without it, the tags of earlier orders
        // would pile up in this layout.
        flOrderStream.removeAllViews();    //移除全部标签
        if (CommonUtils2.notNull(model.getSettleMentmodes()) && "company".equals(model.getSettleMentmodes()))
        {
            // The index is childCount minus one. On an empty layout that is -1, which ViewGroup
            // treats as append; after that, each label is inserted before the current last child.
            // For example, adding A, then B, then C gives [A], then [B, A], then [B, C, A]. The
            // first label added always ends up last.
            flOrderStream.addView(createLabel(mContext.getString(R.string.txt_no_settlement), colorBlue),
                    flOrderStream.getChildCount() - 1, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
        }
        if ("1".equals(model.getIsInterParts()))
        {
            flOrderStream.addView(createLabel(mContext.getString(R.string.txt_inter), colorBlue),
                    flOrderStream.getChildCount() - 1, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
        }
        tvOrderAddress.setText(SendCity);

        // 保密寄件
        if ("1".equals(model.getIsProtectPrivacy()))
        {
            flOrderStream.addView(createLabel(mContext.getString(R.string.txt_protect_privacied), colorBlue),
                    flOrderStream.getChildCount() - 1, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
        }
        if (StringUtils2.equals("1", model.getIsjdorder()))
        {
            flOrderStream.addView(createLabel(mContext.getString(R.string.isjdorder), colorRed),
                    flOrderStream.getChildCount() - 1, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
        }
        // 是否为限定网点
        if (!StringUtils2.isEmpty(model.getGrabbillTime()))
        {//限定网点
            flOrderStream.addView(createLabel(mContext.getString(R.string.grabbillTime), colorBlue),
                    flOrderStream.getChildCount() - 1, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
        } else
        {
            if (StringUtils2.equals("1", model.getIsDispersedBill()))
            {//零星
                flOrderStream.addView(createLabel(mContext.getString(R.string.isDispersedBill), colorBlue),
                        flOrderStream.getChildCount() - 1, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
            }
            if (StringUtils2.equals("0", model.getIsDispersedBill()))
            {//批量
                flOrderStream.addView(createLabel(mContext.getString(R.string.batch), colorBlue),
                        flOrderStream.getChildCount() - 1, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
            }
            if (StringUtils2.equals("1", model.getSmileOrderType()))
            {//无码件
                flOrderStream.addView(createLabel(mContext.getString(R.string.non_code), colorBlue),
                        flOrderStream.getChildCount() - 1, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
            }
        }
        tvSenderName.setText(model.getSendName());
        tvAddresseeName.setText(model.getRecName());
        tvOrderNo.setText(model.getOrderID());
        //以下是与时间有关的
        String tv_currentTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_PATTERN);
        // When the end time is null, this call leaves the time view's text and color as they were.
        if (model != null && null != model.getsEndTime() && null != tv_currentTime)
        {
            long distanceTimes = DateUtils.getDistanceTimes(model.getsEndTime(), tv_currentTime);
            if (null == orderTimeDefaultColors)
            {
                orderTimeDefaultColors = tvOrderTime.getTextColors();
            }
            // A non-zero difference is shown in the default colors. Zero is shown as the formatted
            // zero duration in red.
            if (0 != distanceTimes)
            {
                tvOrderTime.setText(DateUtils.formatDuring2(distanceTimes));
                tvOrderTime.setTextColor(orderTimeDefaultColors);
            } else
            {
                tvOrderTime.setText(DateUtils.formatDuring2(0));
                tvOrderTime.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }
        }
        // The stored location is a "|"-separated string whose first two parts are latitude and
        // longitude. The default value splits into four parts whose first two are "0.0". Because
        // that default is non-empty, this block is skipped only when an empty string was stored.
        String startlatlng = SharedPrefs.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");//gps定位信息
        if (!StringUtils2.isEmpty(startlatlng))
        {
            final String[] latlngs = startlatlng.split("\\|");
            // The stored point 0.0/0.0 is taken to mean there is no position fix. Only when both
            // stored parts and both order coordinates are non-empty are they parsed with
            // Double.parseDouble, which throws on non-numeric text, and passed to the route
            // screen.
            toDestination.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {//启动导航
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (3 == model.getStatus()) //已取消订单
                    {
                        ToastUtils.showToastSafe("对不起,订单已取消，无法导航");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (StringUtils2.equals("0.0", latlngs[0]) && StringUtils2.equals("0.0", latlngs[1]))
                    {
                        ToastUtils.showToastSafe("当前定位失败,请稍候重试!");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (!StringUtils2.isEmpty(latlngs[0]) && !StringUtils2.isEmpty(latlngs[1]) && !StringUtils2.isEmpty(model.getLatitude()) && !StringUtils2.isEmpty(model.getLongitude()))
                    {
                        Double snLat = Double.parseDouble(latlngs[0]);
                        Double snLon = Double.parseDouble(latlngs[1]);
                        Double enLat = Double.parseDouble(model.getLatitude());
                        Double enLon = Double.parseDouble(model.getLongitude());
                        AMapUtil.goToRouteActivity(mContext, snLat, snLon, enLat, enLon);

                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // The distance label needs at least two parts from a stored location other than
            // 0.0/0.0 and both order coordinates. Otherwise the name view is shown instead.
            if (1 < latlngs.length && !(StringUtils2.equals("0.0", latlngs[0]) && StringUtils2.equals("0.0", latlngs[1])) && CommonUtils2.notNull(model.getLatitude()) && CommonUtils2.notNull(model.getLongitude()))
            {
                toDestination.setVisibility(View.VISIBLE);
                tvMeterDistance.setVisibility(View.GONE);
                String distance = MapDistance.Distance(latlngs[0], latlngs[1], model.getLatitude(),
                        model.getLongitude());
                // The distance string is taken as metres. Above 1000, it is divided by 100,
                // rounded, then divided by 10, which gives kilometres to one decimal. For example,
                // 2345 becomes 23.45, rounds to 23 and shows "2.3Km". A value of exactly 1000 or
                // less is shown as given with "m" appended, such as "850m".
                if (1000 < Double.parseDouble(distance))
                {
                    double f = Math.round(Double.parseDouble(distance) / 100.00) / 10.0;
                    toDestination.setText(f + "Km");
                } else
                {
                    toDestination.setText(distance + "m");
                }
            } else
            {
                toDestination.setVisibility(View.GONE);
                tvMeterDistance.setVisibility(View.VISIBLE);
            }
        }

        // The mobile number is preferred when it is non-empty and passes checkMobile. Otherwise
        // the fixed phone is tried with the same check. Both branches share the 5000 ms fast-click
        // key "iv_call", so any call tap within five seconds of the last one is refused. The call
        // callbacks do nothing.
        call.setOnClickListener(new View.OnClickListener()   //呼叫
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (3 == model.getStatus()) //已取消订单
                {
                    ToastUtils.showToastSafe("对不起,订单已取消，无法拨打联系人电话");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (StringUtils2.isEmpty(model.getSendMobile()) && StringUtils2.isEmpty(model.getSendPhone()))
                {//都为空
                    ToastUtils.showToastSafe("对不起,没有寄件人电话");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!StringUtils2.isEmpty(model.getSendMobile()) && (BarCodeChecker.checkMobile(model.getSendMobile(), true)))
                {
                    if (CommonUtils2.isFastDoubleClick(5000, "iv_call"))
                    {
                        ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                    CallHelper.callPhone(mContext, model.getOrderID(), model.getMailNo(), model.getSendMobile(),
                            "pick", "kdpick", new CallHelper.CallCallback()
                    {

                        @Override
                        public void callSuccess()
                        {
                        }

                        @Override
                        public void callFailed()
                        {
                        }
                    });

                } else if (!StringUtils2.isEmpty(model.getSendPhone()) && (BarCodeChecker.checkMobile(model.getSendPhone(), true)))

                {
                    //拨打固话
                    if (CommonUtils2.isFastDoubleClick(5000, "iv_call"))
                    {
                        ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    CallHelper.callPhone(mContext, model.getOrderID(), model.getMailNo(), model.getSendPhone(),
                            "pick", "kdpick", new CallHelper.CallCallback()
                    {

                        @Override
                        public void callSuccess()
                        {
                        }

                        @Override
                        public void callFailed()
                        {
                        }
                    });
                } else
                {
                    ToastUtils.showToastSafe("对不起,联系方式有误");

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        return convertView;
    }

    /**
     * Unlike the tap handler, which only swaps the drawable, this also sets the checked state and
     * re-enables the box, all from the model's ischeck flag.
     */
    private void updateCheckBox(CheckBox cbCheck, ReceiveModel model)
    {
        cbCheck.setChecked(model.ischeck());
        cbCheck.setEnabled(true);
        if (model.ischeck())
        {
            cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_highlight));
        } else
        {
            cbCheck.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.common_check_normal));
        }

    }


    /**
     * 条目上的标签是通过这个方法来增加的
     */
    private TextView createLabel(String text, String color)
    {
        TextView tvLabel = new TextView(mContext);
        switch (color)
        {
            case colorRed:
                tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.bg_red));
                tvLabel.setBackgroundResource(R.drawable.ques_bg4);
                break;
            case colorBlue:
                tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_blue));
                tvLabel.setBackgroundResource(R.drawable.bg_label_order_blue);
                break;
            case colorOrange:
                tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_orange));
                tvLabel.setBackgroundResource(R.drawable.bg_label_order);
                break;
        }
        tvLabel.setTextSize(10);
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setPadding(20, 10, 20, 10);
        tvLabel.setText(text);
        return tvLabel;
    }


    /**
     * 记录已选订单的订单号
     */
    public void setSelectedList(List<ReceiveModel> scanTempList)
    {
        selectedOrderIds.clear();
        for (int i = 0; i < scanTempList.size(); i++)
        {
            String orderID = scanTempList.get(i).getOrderID();
            selectedOrderIds.add(orderID);
        }
    }

    /**
     * Only one listener is held, and each call replaces it. Passing null stops tap reports,
     * because the tap handler checks for null.
     */
    public void setOnIsCheckLister(OnCheckedListener checkedListener)
    {
        this.checkedListener = checkedListener;
    }

    public interface OnCheckedListener
    {


        /**
         * Called after a tap on a selectable row. It receives the model's new ischeck value and
         * the model that was toggled.
         */
        void isChecked(boolean checked, ReceiveModel receiveModel);
    }

}
