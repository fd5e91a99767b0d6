/*
 * Binds each grabbable order row and works out its distance and reward asynchronously. Binding
 * fills in the addresses, the estimated freight and the remark tags. It then starts a walking
 * route search from the activity's current location to the order's coordinates. The search
 * callback writes the distance and reward texts and marks the item as allowed to grab. The grab
 * button reads those two TextViews back, converts the distance to km, checks it against the
 * order's range and passes the order to the activity. It can only do this after the callback has
 * run; before that it asks the user to wait.
 */
package com.prisalin.ralvodex.function.grabSingles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.grabSingles.GrabSinglesInfo;
import com.prisalin.ralvodex.function.grabSingles.activity.GrabSingleActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 描述: 抢单适配器
 */

public class GrabSingleAdapter extends MyBaseAdapter<GrabSinglesInfo> {

    /**
     * Always formats to two decimals, for example 9 becomes "9.00".
     */
    private DecimalFormat doubleFormat;
    public GrabSingleActivity mActivity;

    public GrabSingleAdapter(Context context) {
        super(context);
        // The context must be a GrabSingleActivity, otherwise this cast throws. The activity
        // supplies the search origin and receives grab requests.
        mActivity = (GrabSingleActivity) context;
        doubleFormat = new DecimalFormat("0.00");
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_grab_order_details;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final TextView tvIsUrgent = (TextView) holder.findView(convertView, R.id.tv_is_urgent);//是否紧急
        final TextView tvEndTime = (TextView) holder.findView(convertView, R.id.tv_end_time);//剩余时间
        final TextView tvDistance = (TextView) holder.findView(convertView, R.id.tv_distance);//距离

        TextView tvSenderAddress = (TextView) holder.findView(convertView, R.id.tv_sender_address);//寄件地址
        final TextView tvReceiverAddress = (TextView) holder.findView(convertView, R.id.tv_receiver_address);//收件地址
        final TextView tvReward = (TextView) holder.findView(convertView, R.id.tv_reward);//报酬

        TextView tvEstimatedCost = (TextView) holder.findView(convertView, R.id.tv_estimated_cost);//预估总价
        BGAFlowLayout flowLayout = (BGAFlowLayout) holder.findView(convertView, R.id.fl_extra_requirements);//额外要求：标签
        Button btGrabOrder = (Button) holder.findView(convertView, R.id.bt_grab_order);//抢单
        final GrabSinglesInfo item = getItem(position);
        tvDistance.setTag(item);
        // Both views are hidden on every bind, so nothing sets them visible here.
        tvIsUrgent.setVisibility(View.INVISIBLE);
        tvEndTime.setVisibility(View.INVISIBLE);
        tvSenderAddress.setText(item.getSender_address());
        tvReceiverAddress.setText(item.getReceiver_address());

        // An empty freight value shows as "0.00". A value that is not numeric makes Double.valueOf
        // throw.
        double estimatedCost = 0;
        if (CommonUtil.notNull(item.getFreight())) {//预估总价
            estimatedCost = Double.valueOf(item.getFreight());
        }
        tvEstimatedCost.setText(doubleFormat.format(estimatedCost));
        // Tags from a previously bound order are cleared because row views are recycled.
        flowLayout.removeAllViews();
        flowLayout.setVisibility(View.GONE);
        //额外要求标签
        if (item.getRemark() != null) {
            String remark = item.getRemark();
            // For example "A;B" gives two tags. "" gives [""], whose empty first element hides the
            // layout. ";;" gives an empty array and takes the first branch.
            String[] split = remark.split(";");
            //如果有标签再显示，反之直接返回gone
            if (!CommonUtil.notNull(split) || split.length <= 0) {
                flowLayout.setVisibility(View.GONE);
            } else if (!"".equals(split[0])) {//首个标签不为空
                flowLayout.setVisibility(View.VISIBLE);
                for (String s : split) {
                    // Each label is appended, so the tags keep the order of the remark.
                    flowLayout.addView(getLabel(s), new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                flowLayout.setVisibility(View.GONE);
            }

        }

        // Missing coordinates default to "0" so that parseDouble gets a string. The route target
        // then becomes 0,0.
        if (item.getLatitude() == null) item.setLatitude("0");
        if (item.getLongitude() == null) item.setLongitude("0");

        LatLng receiverLatLng = new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble
                (item.getLongitude()));
        LatLng senderLatLng = mActivity.getLatLng();

        // A new search object is created on every bind. Its result comes back only through the
        // listener below, not from walkingSearch.
        final RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        PlanNode startLoc = PlanNode.withLocation(senderLatLng);
        PlanNode targetLoc = PlanNode.withLocation(receiverLatLng);
        WalkingRoutePlanOption biongOption = new WalkingRoutePlanOption();
        biongOption.from(startLoc);
        biongOption.to(targetLoc);
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(final WalkingRouteResult result) {
                mSearch.destroy();
                if (tvDistance.getTag() != item) {
                    return;
                }
                // On an error or empty result the callback returns early, so allowGrab is never
                // set and the button only shows the "please wait" toast.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                if (ListUtils.isEmpty(result.getRouteLines())) {
                    return;
                }
                // The first route line's distance is in metres. Below it is kept as km rounded to
                // 1 decimal for the fee rules.
                float distance1 = result.getRouteLines().get(0).getDistance();
                float distance;
                float rewardF;
                // For 850 m the text is "850.0m" and distance becomes 0.9: 0.85f is slightly above
                // 0.85 and rounds half up. For 2345 m it becomes 2.3 and the text is "2.3km".
                if (distance1 < 1000) {
                    tvDistance.setText(distance1 + "m");
                    distance = getScaleFloat(1, distance1 / 1000);
                } else {
                    distance = getScaleFloat(1, (distance1 / 1000));
                    tvDistance.setText(distance + "km");
                }
                // Only "1" selects the cross-org fee fields; every other value uses the regular
                // ones.
                if (TextUtils.equals("1", item.getGrabbill_cross_org())) {//判断是否跨机构
                    //跨机构
                    if (!StringUtils.isEmpty(item.getFirst_km_accross()) && distance > Float.parseFloat(item.getFirst_km_accross())) {
                        float firstReward = Float.parseFloat(item.getFirst_km_cost_accross());//跨机构首公里费用
                        float addReward = Float.parseFloat(item.getAdd_km_cost_accross());//跨机构续公里费用
                        float firstKm = Float.parseFloat(item.getFirst_km_accross());//跨机构首公里
                        // Rounds up to whole kilometres before charging extra distance.
                        distance = Float.parseFloat(Math.ceil(distance) + "");
                        rewardF = firstReward + (distance - firstKm) * addReward;
                        rewardF = getScaleFloat(1, rewardF);
                        tvReward.setText(doubleFormat.format(rewardF));
                    } else if (StringUtils.isEmpty(item.getFirst_km_cost_accross())) {//空值
                        tvReward.setText("0.00");
                    } else {
                        double reward = 0;
                        if (CommonUtil.notNull(item.getFirst_km_cost_accross())) {//跨机构首公里费用为空，赋值为0
                            reward = Double.valueOf(item.getFirst_km_cost_accross());
                        }
                        tvReward.setText(doubleFormat.format(reward));
                    }
                } else {
                    // When first_km is empty the reward is taken from first_km_cost alone.
                    if (!StringUtils.isEmpty(item.getFirst_km())) {
                        if (distance > Float.parseFloat(item.getFirst_km())) {
                            float firstReward = Float.parseFloat(item.getFirst_km_cost());
                            float addReward = Float.parseFloat(item.getAdd_km_cost());
                            float firstKm = Float.parseFloat(item.getFirst_km());

                            distance = Float.parseFloat(Math.ceil(distance) + "");
                            rewardF = firstReward + (distance - firstKm) * addReward;
                            rewardF = getScaleFloat(1, rewardF);
                            tvReward.setText(doubleFormat.format(rewardF));
                        } else if (StringUtils.isEmpty(item.getFirst_km_cost())) {//空值
                            tvReward.setText("0.00");
                        } else {
                            double reward = 0;
                            if (CommonUtil.notNull(item.getFirst_km_cost())) {//首公里费用为空，赋值为0
                                reward = Double.valueOf(item.getFirst_km_cost());
                            }
                            tvReward.setText(doubleFormat.format(reward));
                        }
                    } else {
                        double reward = 0;
                        if (!StringUtils.isEmpty(item.getFirst_km_cost())) {
                            reward = Double.valueOf(item.getFirst_km_cost());
                        }
                        tvReward.setText(doubleFormat.format(reward));
                    }
                }
                // Reached only after a usable route. This flag is the one the grab button checks.
                item.setAllowGrab(true);

            }

            // These callbacks stay empty because only a walking search is started.
            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        if (!mSearch.walkingSearch(biongOption)) {
            mSearch.destroy();
        }

        btGrabOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GrabSingleAdapter.class);
                if (item.isAllowGrab()) {//是否允许抢单
                    // Converts the displayed distance text to a km string so it can be compared
                    // with the range.
                    String distance = subDistance(tvDistance.getText().toString());
                    String reward = tvReward.getText().toString();
                    // A parse failure of either value is caught and printed, and the grab request
                    // then still goes ahead.
                    try {
                        if (!StringUtils.isEmpty(distance) && Float.parseFloat(distance) > Float
                                .parseFloat(item.getGrabbill_range())) {
                            UIUtils.showToastSafe("您已超出抢单范围");
                            // This early-return path must end the click tracking itself, because
                            // the closing calls at the bottom are skipped.
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sends the reward exactly as the displayed text, already formatted to two
                    // decimals.
                    mActivity.feedBackGrabbill(distance, item.getOrder_id(), reward);
                } else {
                    UIUtils.showToastSafe("距离或金额计算中，请稍候。");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }


    /**
     * 获取需要的距离  在此进行km和m的转化
     */
    private String subDistance(String originalDistance) {
        // "2.3km" becomes "2.3". "850.0m" becomes 850/1000 rounded to 2 decimals, giving "0.85".
        // Text containing "正在计算" gives "1". Text with neither "k" nor "m" makes substring throw,
        // because indexOf returns -1.
        String distance = originalDistance;
        if (distance.contains("正在计算")) {
            distance = "1";
        } else if (distance.contains("k")) {
            distance = distance.substring(0, distance.indexOf("k"));
        } else {
            Float fDistace = Float.parseFloat(distance.substring(0, distance.indexOf("m"))) / 1000;
            Float ffFloat = getScaleFloat(2, fDistace);
            distance = String.valueOf(ffFloat);
        }
        return distance;
    }

    /**
     * 保留小数的位数
     */
    private float getScaleFloat(int location, float f) {
        // new BigDecimal(float) keeps the float's exact binary value, so ROUND_HALF_UP rounds, for
        // example, 0.85000002 rather than 0.85.
        BigDecimal b = new BigDecimal(f);
        float ff = b.setScale(location, BigDecimal.ROUND_HALF_UP).floatValue();
        return ff;
    }

    /**
     * 判断是否是紧急运单
     */
    private boolean isUrgent(String endTime, String currentTime) {
        // endTime is only checked to be non-empty. The test compares currentTime, in seconds, with
        // the clock and reports urgent when the two are within 7200 seconds of each other in
        // either direction.
        boolean isUrgent = false;
        if (!StringUtils.isEmpty(endTime) && !StringUtils.isEmpty(currentTime)) {
            long dValue = System.currentTimeMillis() / 1000;
            long eValue = DateFormatUtils.getSecondsFromDate(currentTime) - dValue;
            if (eValue >= -7200 && eValue <= 7200) isUrgent = true;
        }
        return isUrgent;
    }

    /**
     * 设置标签内容
     */
    private TextView getLabel(String name) {
        // The padding values are in pixels, since setPadding takes raw pixels.
        TextView label = new TextView(mContext);
        label.setTextColor(ContextCompat.getColor(mContext, R.color.prisalin_text_orange));
        label.setBackgroundResource(R.drawable.bg_label_order);
        label.setGravity(Gravity.CENTER);
        label.setPadding(20, 10, 20, 10);
        label.setText(name);
        return label;
    }
}
