package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoListRes;

import java.util.List;

public class TodoTaskListAdapter extends RecyclerView.Adapter<TodoTaskListAdapter.TodoTaskOneHolder> {
    private final Context mContext;
    /**
     * Click receiver for every row's buttons; holders read it and check it for null at click time,
     * so rows bound before setOnClickItemLister is called still report once it is set.
     */
    private OnClickLister lister;
    /**
     * Rows in display order, held by reference; before setDatas it is null and getItemCount falls
     * back to zero when CommonUtil.notNull rejects it.
     */
    private List<TodoListRes.Response.DataBean.TimeOutListBean> mDatas;
    /**
     * Display mode: 5 greys and strikes the text and hides the contact, order and address lines, 1
     * paints the deadline red, and other values use the normal colours.
     */
    private int comeFrom;
    /**
     * Selects the check icon set: 1 uses the icon_todo_d pair, any other value the choose/unchoose
     * pair.
     */
    private int mType;

    public TodoTaskListAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
    }

    public List<TodoListRes.Response.DataBean.TimeOutListBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list and redraws every row; holders take comeFrom again on every bind, so the
     * value given here reaches new and reused holders alike.
     */
    public void setDatas(List<TodoListRes.Response.DataBean.TimeOutListBean> datas, int comeFrom) {
        this.mDatas = datas;
        this.comeFrom = comeFrom;
        notifyDataSetChanged();
    }

    @Override
    public TodoTaskOneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the layout params
        // are still resolved against parent.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_todo_task_list, parent, false);
        return new TodoTaskOneHolder(itemView, mContext, comeFrom, mType);
    }

    @Override
    public void onBindViewHolder(TodoTaskOneHolder holder, int position) {
        // Takes the bean at the holder's adapter position, but passes the bound position on to
        // bindData, and that is the value the click callbacks report.
        holder.comeFrom = comeFrom;
        holder.bindData(mDatas.get(holder.getAdapterPosition()), position);
    }

    @Override
    public int getItemCount() {
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }

    public void setOnClickItemLister(OnClickLister itemLister) {
        lister = itemLister;
    }

    public class TodoTaskOneHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private int comeFrom;
        private int mType;
        private ImageView iv_single_check;
        private TextView tv_des;
        private TextView tv_time;
        private ImageView iv_phone;
        private ImageView iv_sms;
        private TextView tv_associated_phone_;
        private TextView tv_associated_phone;
        private TextView tv_associated_no_;
        private TextView tv_associated_no;
        private TextView tv_associated_address_;
        private TextView tv_associated_address;
        private ImageView iv_next;
        private RelativeLayout rl_todo_task;

        public TodoTaskOneHolder(View view, Context ctx, int comeFrom, int type) {
            super(view);
            this.mContext = ctx;
            this.comeFrom = comeFrom;
            this.mType = type;
            rl_todo_task = (RelativeLayout) view.findViewById(R.id.rl_todo_task);
            iv_single_check = (ImageView) view.findViewById(R.id.iv_single_check);
            tv_des = (TextView) view.findViewById(R.id.tv_des);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
            iv_sms = (ImageView) view.findViewById(R.id.iv_sms);
            tv_associated_phone_ = (TextView) view.findViewById(R.id.tv_associated_phone_);
            tv_associated_phone = (TextView) view.findViewById(R.id.tv_associated_phone);
            tv_associated_no_ = (TextView) view.findViewById(R.id.tv_associated_no_);
            tv_associated_no = (TextView) view.findViewById(R.id.tv_associated_no);
            tv_associated_address_ = (TextView) view.findViewById(R.id.tv_associated_address_);
            tv_associated_address = (TextView) view.findViewById(R.id.tv_associated_address);
            iv_next = (ImageView) view.findViewById(R.id.iv_next);
        }

        public void bindData(TodoListRes.Response.DataBean.TimeOutListBean bean, int position) {
            // When the bean is null, none of the row's views are touched.
            if (CommonUtil.notNull(bean)) {
                tv_des.setText(bean.getContent());
                // 关联人电话
                if (CommonUtil.notNull(bean.getOrderMobile()) && comeFrom != 5) {
                    tv_associated_phone_.setVisibility(View.VISIBLE);
                    tv_associated_phone.setVisibility(View.VISIBLE);
                    iv_sms.setVisibility(View.VISIBLE);
                    iv_phone.setVisibility(View.VISIBLE);
                    // Shown as the name, a space, then the mobile as formatted by
                    // StringUtils.getSendAndReceivePhone.
                    tv_associated_phone.setText(bean.getOrderName()
                        + " " + StringUtils.getSendAndReceivePhone(bean.getOrderMobile()));
                } else {
                    tv_associated_phone_.setVisibility(View.GONE);
                    tv_associated_phone.setVisibility(View.GONE);
                    iv_sms.setVisibility(View.GONE);
                    iv_phone.setVisibility(View.GONE);
                }
                // 关联单号
                if (CommonUtil.notNull(bean.getOrderId()) && comeFrom != 5) {
                    tv_associated_no_.setVisibility(View.VISIBLE);
                    tv_associated_no.setVisibility(View.VISIBLE);
                    tv_associated_no.setText(bean.getMailNo());
                } else {
                    tv_associated_no_.setVisibility(View.GONE);
                    tv_associated_no.setVisibility(View.GONE);
                }
                // 联系地址
                if (CommonUtil.notNull(bean.getAddress()) && comeFrom != 5) {
                    tv_associated_address_.setVisibility(View.VISIBLE);
                    tv_associated_address.setVisibility(View.VISIBLE);
                    iv_next.setVisibility(View.VISIBLE);
                    tv_associated_address.setText(StringUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
                } else {
                    tv_associated_address_.setVisibility(View.GONE);
                    tv_associated_address.setVisibility(View.GONE);
                    iv_next.setVisibility(View.GONE);
                }

                // comeFrom 为 5 时置灰并加删除线
                if (comeFrom == 5) {
                    tv_des.setTextColor(mContext.getResources().getColor(R.color.color_99));
                    tv_time.setTextColor(mContext.getResources().getColor(R.color.color_99));
                    tv_des.setPaintFlags(tv_des.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_time.setPaintFlags(tv_time.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Example: comeFrom 1 gives a red deadline and a color_22 description;
                    // comeFrom 3 gives a color_99 deadline and a color_22 description.
                    if (1 == comeFrom) {
                        tv_time.setTextColor(mContext.getResources().getColor(R.color.red_prisalin));
                    } else {
                        tv_time.setTextColor(mContext.getResources().getColor(R.color.color_99));
                    }
                    tv_des.setTextColor(mContext.getResources().getColor(R.color.color_22));
                    tv_des.setPaintFlags(tv_des.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    tv_time.setPaintFlags(tv_time.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                }

                //time
                if (CommonUtil.notNull(bean.getDeadline())) {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(DateFormatUtils.getTodoTimeInfo(bean.getDeadline()));
                } else {
                    tv_time.setVisibility(View.GONE);
                }

                // check
                boolean ischeck = bean.isCheck();
                if (mType == 1) {
                    if (ischeck) {
                        iv_single_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_todo_d_selected));
                    } else {
                        iv_single_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_todo_d_unselect));
                    }
                } else {
                    if (ischeck) {
                        iv_single_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.choose));
                    } else {
                        iv_single_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unchoose));
                    }
                }

                // 单选
                iv_single_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, TodoTaskListAdapter.class);
                        if (lister != null) {
                            lister.onClickSigle(position, bean, comeFrom);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // sms
                iv_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, TodoTaskListAdapter.class);
                        if (lister != null) {
                            lister.onClickSms(position, bean, comeFrom);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, TodoTaskListAdapter.class);
                        if (lister != null) {
                            lister.onClickPhone(position, bean, comeFrom);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                iv_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, TodoTaskListAdapter.class);
                        toDetail(position, bean, comeFrom);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // The address and number texts use lambdas that skip the MethodInfo wrapping but
                // still report to SensorsDataAutoTrackHelper, and they reach the same detail
                // callback as the arrow.
                tv_associated_address.setOnClickListener(view -> {

                    toDetail(position, bean, comeFrom);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                tv_associated_no.setOnClickListener(view -> {
                    toDetail(position, bean, comeFrom);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                });
                // item click
                rl_todo_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, TodoTaskListAdapter.class);
                        if (lister != null) {
                            lister.onClickItem(position, bean, comeFrom);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }

        /**
         * Shared by the arrow, address and number clicks, so all three reach the listener as
         * onClickAddress.
         */
        private void toDetail(int position, TodoListRes.Response.DataBean.TimeOutListBean bean,
                              int comeFrom) {
            if (lister != null) {
                lister.onClickAddress(position, bean, comeFrom);
            }
        }
    }

    /**
     * Every callback receives the bound position, the row's bean and the holder's comeFrom, so one
     * implementation can serve several list modes.
     */
    public interface OnClickLister {
        public void onClickItem(int position, TodoListRes.Response.DataBean.TimeOutListBean bean
            , int comeFrom);

        public void onClickSigle(int position, TodoListRes.Response.DataBean.TimeOutListBean bean
            , int comeFrom);

        public void onClickSms(int position, TodoListRes.Response.DataBean.TimeOutListBean bean
            , int comeFrom);

        public void onClickPhone(int position, TodoListRes.Response.DataBean.TimeOutListBean bean
            , int comeFrom);

        public void onClickAddress(int position, TodoListRes.Response.DataBean.TimeOutListBean bean
            , int comeFrom);
    }
}
