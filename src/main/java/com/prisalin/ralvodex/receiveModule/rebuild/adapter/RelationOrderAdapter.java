/*
 * Shows a sender header followed by one row per related order, all read from a single
 * OrderDataBean list. Position 0 is the header, built from the first list element. It shows sender
 * name, a masked phone with an eye toggle, real-name status and address, plus SMS, call and
 * real-name buttons that report to OnSetRelationOrderLister. Positions 1 to n map to list index
 * position-1 and show the waybill number, shortened city and receiver name, total and value-added
 * fees, and goods. Header positions are kept in a SparseArray. getItemViewType returns them
 * unchanged and shifts all others by 100000, so onCreateViewHolder can tell the two kinds apart
 * from the view type alone. The eyeIsOpen flag is shared by all header binds and reset by every
 * setData.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.util.jar.JarUtils;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

import java.util.ArrayList;

/**
 * 功能描述: 关联查询
 */
public class RelationOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * The keys are adapter positions treated as headers. The values are only tags, because isTitle
     * checks nothing but whether a key is present.
     */
    private SparseArray<String> titles;
    /**
     * The header and the rows both read this list. Index 0 feeds the header and also the first
     * row, since position 1 maps to index 0.
     */
    private ArrayList<OrderDataBean> dataBean;
    private OnSetRelationOrderLister orderLister;
    /**
     * Records whether the header phone is currently revealed. It survives header rebinds so the
     * icon can be restored, and setData resets it.
     */
    private boolean eyeIsOpen;
    /**
     * Fixed at construction. The value 20 shows the real-name arrow with its click handler, 30
     * hides it, and any other value leaves the arrow as the layout defines it.
     */
    private final int comeFrom;

    public RelationOrderAdapter(Context context,int comeFrom) {
        this.mContext = context;
        this.comeFrom=comeFrom;
        titles = new SparseArray<>();
        // The "top" tag is never read. Any non-null value makes position 0 a header.
        addTitle(0, "top");//使用SparseArray记录列表标题的位置
    }

    public void setData(ArrayList<OrderDataBean> dataBean) {
        // The flag is cleared before the list is swapped, so a newly loaded sender always starts
        // with a masked phone.
        eyeIsOpen= false;
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // This receives a view type, not a position. It works because getItemViewType returns
        // header positions unchanged and maps every other position to 100000 or more, which is not
        // registered as a header.
        if (isTitle(viewType)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_relation_order_fixed_inside, parent, false);
            holder = new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relation_order, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header reads dataBean.get(0). A non-empty list must therefore be set before the list
        // is laid out, because getItemCount reports one item even when the list is null.
        if (isTitle(position)) {
            TitleViewHolder titleViewHolder=(TitleViewHolder) holder;
            // Declared final so the click handlers below can capture the same bean.
            final OrderDataBean dataBeanX= dataBean.get(0);//固定一个顶部的头部
            //设置个人信息
            titleViewHolder.tv_send_name.setText(dataBeanX.getSenderName());//寄件人姓名
            String senderPhone = "";
            // The mobile is preferred over the landline for the shown number. With
            // neither, a dash is shown and the eye toggle is hidden.
            if (StringUtils.isEmpty(dataBeanX.getSenderMobile())) {
                senderPhone = dataBeanX.getSenderPhone();
            } else {
                senderPhone = dataBeanX.getSenderMobile();
            }
            final String displayPhone = senderPhone;
            if(StringUtils.isEmpty(senderPhone)){
                titleViewHolder.tv_send_phone.setText("-");
                titleViewHolder.iv_send_eye.setVisibility(View.GONE);
            }else{
                titleViewHolder.iv_send_eye.setVisibility(View.VISIBLE);
                titleViewHolder.tv_send_phone.setText(eyeIsOpen ? senderPhone : StringUtils.maskPhoneNum(senderPhone));//寄件人手机号码
            }
            titleViewHolder.tv_send_real_name_status.setText("实名:" + dataBeanX.getSenderRealname());//实名认证状态
            titleViewHolder.tv_send_address.setText(dataBeanX.getSenderCity() + " " + dataBeanX.getSenderAddress());//寄件人详细地址
            //跳转实名制认证
            if(20 ==comeFrom){
                titleViewHolder.iv_send_next.setVisibility(View.VISIBLE);
                titleViewHolder.iv_send_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RelationOrderAdapter.class);
                        if (orderLister != null) {
                            orderLister.toRealName(dataBeanX);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }else if(30 == comeFrom  ){
                titleViewHolder.iv_send_next.setVisibility(View.GONE);
            }
            //发短信
            titleViewHolder.tv_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RelationOrderAdapter.class);
                    if (orderLister != null) {
                        orderLister.toSms(dataBeanX);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //打电话
            titleViewHolder.tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RelationOrderAdapter.class);
                    if (orderLister != null) {
                        orderLister.toPhone(dataBeanX);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //眼睛
            if(eyeIsOpen){
                titleViewHolder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_open));
            }else{
                titleViewHolder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_close));
            }
            titleViewHolder.iv_send_eye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RelationOrderAdapter.class);
                    // Each tap flips the phone text and icon together and updates eyeIsOpen. Icons
                    // here are loaded through JarUtils.getResources rather than mContext. Any
                    // exception is swallowed so the tracking calls still run.
                    try {
                        if(eyeIsOpen){
                            //不可见
                            titleViewHolder.tv_send_phone.setText(StringUtils.maskPhoneNum(displayPhone));
                            titleViewHolder.iv_send_eye.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.eye_close));
                            eyeIsOpen = false;
                        }else{
                            //显示
                            eyeIsOpen = true;
                            // A null or empty number is shown as an empty string rather than the
                            // text null.
                            titleViewHolder.tv_send_phone.setText(StringUtils.isEmpty(displayPhone) ?"":displayPhone);
                            titleViewHolder.iv_send_eye.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.eye_open));
                        }
                    } catch (Exception e) {

                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //其它
        } else if (position >= 0 && position <= dataBean.size()) {//获取其它条目数据

            final ViewHolder viewHolder = (ViewHolder) holder;
            final OrderDataBean bean = dataBean.get(position - 1);
            //运单号
              viewHolder.tv_mailno.setVisibility(CommonUtil.notNull(bean.getMailno())?View.VISIBLE:View.GONE);
              viewHolder.tv_mailno.setText("运单号 "+bean.getMailno());

            //市
            String city1 = "";
            String receiverCity = bean.getReceiverCity();

            if(CommonUtil.notNull(receiverCity)){
                // Whitespace runs and full-width commas are all turned into single commas, then
                // the string is split and the second token is taken. For example, "浙江省 杭州市 西湖区"
                // becomes "浙江省,杭州市,西湖区" and yields "杭州市".
                String replaceCity = receiverCity.replaceAll("[\\s]+", ",");
                replaceCity = replaceCity.replaceAll("[，]+", ",");
                replaceCity = replaceCity.replaceAll("[,]+", ",");
                String[] split = replaceCity.split(",");
                // With fewer than two tokens, the city cell stays blank.
                if (split.length >= 2) {
                    city1 = split[1]; // 城市
                    // A city longer than three characters is cut to three and followed by "...".
                    // For example, "哈尔滨市" becomes "哈尔滨..." while "杭州市" is shown whole.
                    if(city1.length()>3) {
                        String substring = city1.substring(0, 3);
                        city1 = substring+"...";
                    }
                }
            }

            //名字
            String receiverName = bean.getReceiverName();
            String name = receiverName;
            if (CommonUtil.notNull(receiverName)) {
                // The same rule applies to names: a five-character name shows its first three
                // characters plus "...".
                if (receiverName.length() > 3) {
                    name = receiverName.substring(0, 3);
                    name = name+"...";
                }else{
                    name=receiverName;
                }
            }
            viewHolder.tv_receiver_city.setText(city1);
            viewHolder.tv_receiver_name.setText(name);

            //费用
            Double feeDouble = CommonUtil.getTotalFee(bean.getMarkingInfos(), bean.getFreight(),
                                                      bean.getCardInfo(), bean.getOrderType(), "", true, bean.getYzdDiscount());

            // The value-added fee is the computed total minus the freight, with freight counted as
            // 0 when CommonUtil.notNull rejects it. For example, a total of 15.0 with freight "12"
            // gives 3.0.
            Double valueAdd = feeDouble - (CommonUtil.notNull(bean.getFreight()) ? Double.valueOf(bean.getFreight()) : 0);

            viewHolder.tv_total_fee.setText("￥" + CommonUtil.totalMoney(feeDouble));
            viewHolder.tv_add_value_fee.setText("￥" + CommonUtil.totalMoney(valueAdd));
            // The value-added block is shown only for a strictly positive amount; zero or a
            // negative result hides it.
            viewHolder.ll_add_value.setVisibility(valueAdd > 0 ? View.VISIBLE : View.GONE);

            //品名
            viewHolder.tv_goods_info.setText(bean.getGoodsName() + "," + bean.getWeight() + "kg");

        }
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the list size for the header. With no list, only the
        // header is counted.
        if (dataBean != null) {
            return dataBean.size()+1;//带有一个头部
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isTitle(position)) {
            // Every non-header position gets its own view type, so RecyclerView reuses a row
            // holder only for the same position.
            return position;
        } else {
            return position + 100000;
        }
    }

    private boolean isTitle(int position) {//判断是否是标题
        // SparseArray.get returns null for an absent key, so only registered positions count as
        // headers.
        return (titles.get(position) != null);
    }


    /**
     * Extra header positions can be registered. Every registered position is bound as a sender
     * header from dataBean.get(0), and its row is no longer shown as an order.
     */
    public void addTitle(int position, String tag) {
        titles.put(position, tag);
    } /*** 设置标题 **/

    /**
     * The listener is optional; every header handler checks it for null before calling it.
     */
    public void setRelationOrderBack(OnSetRelationOrderLister lister) {
        orderLister = lister;
    }

    /**
     * Every callback receives the header's bean, which is the first element of the list.
     */
    public interface OnSetRelationOrderLister {
        void toRealName(OrderDataBean dataBean);

        void toSms(OrderDataBean dataBean);

        void toPhone(OrderDataBean dataBean);

        void toItem(OrderDataBean dataBean);

    }

    //其它信息
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_receiver_city;//配送地市
        private TextView tv_receiver_name;//收货人
        private TextView tv_total_fee;//总金额
        private TextView tv_goods_info;//品名
        private TextView tv_add_value_fee;//增值费
        private TextView tv_mailno;//运单号
        private LinearLayout ll_add_value;//是否有增值费

        /**
         * Caches the order-row views once per inflated row, so binding does no lookups.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_receiver_city = itemView.findViewById(R.id.tv_receiver_city);
            tv_receiver_name = itemView.findViewById(R.id.tv_receiver_name);
            tv_total_fee = itemView.findViewById(R.id.tv_total_fee);
            tv_goods_info = itemView.findViewById(R.id.tv_goods_info);
            tv_add_value_fee = itemView.findViewById(R.id.tv_add_value_fee);
            tv_mailno = itemView.findViewById(R.id.tv_mailno);
            ll_add_value = itemView.findViewById(R.id.ll_add_value);
        }
    }

    //头部信息
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_send_name;//姓名
        private TextView tv_send_phone;//手机号码
        private TextView tv_send_real_name_status;//实名认证
        private TextView tv_send_address;//发送地址
        private TextView tv_sms;// 发送短信
        private TextView tv_phone;//拨打电话
        /**
         * The arrow whose visibility and click handler depend on comeFrom.
         */
        private ImageView iv_send_next;
        private ImageView iv_send_eye;//眼睛

        /**
         * Caches the header views once when the header layout is inflated.
         */
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_send_name = itemView.findViewById(R.id.tv_send_name);
            tv_send_phone = itemView.findViewById(R.id.tv_send_phone);
            tv_send_real_name_status = itemView.findViewById(R.id.tv_send_real_name_status);
            tv_send_address = itemView.findViewById(R.id.tv_send_address);
            tv_sms = itemView.findViewById(R.id.tv_sms);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_send_next = itemView.findViewById(R.id.iv_send_next);
            iv_send_eye = itemView.findViewById(R.id.iv_send_eye);
        }
    }


}
