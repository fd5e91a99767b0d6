/*
 * Shows a month-grouped detail list in a RecyclerView by flattening a list of Type groups into one
 * run of positions, where each group takes one header row for its title followed by one row per
 * Data entry. getItemCount, getItemViewType and getItem all walk the groups in the same order,
 * summing Type.size() to find the group that owns a position, so the three must agree on the same
 * layout. onCreateViewHolder inflates a header or item layout per view type, and onBindViewHolder
 * fills the text from the Data codes. Item rows carry their Data as the view tag so that onClick
 * can pass it to the registered listener.
 */
package com.prisalin.ralvodex.function.mine.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MyTaelsDetailAdapter extends RecyclerView.Adapter<MyTaelsDetailAdapter.MyViewHolder> implements View.OnClickListener {

        /**
         * Groups in display order; the caller's list reference is kept as is, so positions follow
         * any later change made to it.
         */
        private final List<Type> mTaelsDetails; // list数据
        private final Activity mContext;

        /**
         * onCreateViewHolder switches on the literals 0 and 1 rather than these constants, so
         * these must keep those values.
         */
        private static final int TYPE_HEADER = 0x0;// 项目类型(表头)
        private static final int TYPE_ITEM = 0x1;// 项目类型(内容)
        private final LayoutInflater inflater;
        /**
         * Stays null until setOnItemClickListener is called; until then onClick reaches no
         * listener.
         */
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        /**
         * 定义构造方法
         *
         * @param taelsDetail 数据list
         * @param mContext    Activity上下文
         */
        public MyTaelsDetailAdapter(List<Type> taelsDetail, Activity mContext) {
            this.mTaelsDetails = taelsDetail;
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
        }

        // 条目点击监听
        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public interface OnRecyclerViewItemClickListener {
            void onItemClick(View view, Data data);
        }

        /**
         * 这个方法会在Adapter加载数据的时候执行，返回ViewHolder对象
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LogUtils.i("MytaelsDetailAdapter:viewType", String.valueOf(viewType));
            View itemView = null;

            switch (viewType) {
                case TYPE_HEADER:// 表头
                    itemView = inflater.inflate(R.layout.item_taels_head, parent, false);
                    break;
                case TYPE_ITEM:// 表项
                    itemView = inflater.inflate(R.layout.item_taels_item, parent, false);
                    // Only item rows get this click listener, so header rows never reach onClick
                    // or the Data cast there.
                    itemView.setOnClickListener(this);
                    break;
            }
            return new MyViewHolder(itemView);
        }

        /**
         * 对RecyclerView子项数据进行赋值，会在每个子项被滚动到屏幕内的时候执行
         */
        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int position) {
            // 获取当前位置的类型
            int itemViewType = getItemViewType(position);
            switch (itemViewType)//0为标题类型的view，1为内容类型的view
            {
                case TYPE_HEADER:
                    // For a header, getItem returns the group's int title, boxed, so a title of 3
                    // shows as "3月".
                    viewHolder.tv_head_mouth.setText(getItem(position) + "月");
                    break;
                case TYPE_ITEM: {
                    Data taelsDetail = (Data) getItem(position);
                    // This tag is what onClick later hands to the listener.
                    viewHolder.itemView.setTag(taelsDetail);// 点击
                    // Category codes other than the two below clear tv_content.
                    switch (taelsDetail.getText1())//根据接口返回的不同来展现不同文字
                    {
                        case "cashwithdraw":
                            viewHolder.tv_content.setText("兑换汇付余额");
                            break;
                        case "sendfeeback":
                            viewHolder.tv_content.setText("派费直退");
                            break;
                        default:
                            viewHolder.tv_content.setText("");
                            break;
                    }
                    viewHolder.tv_time.setText(taelsDetail.getText2());//日期显示
                    // Status codes map to fixed labels, and an unknown code clears the text.
                    switch (taelsDetail.getText3()) {//接口分类
                        case "transferfail":
                            viewHolder.tv_option.setText("兑换失败");
                            break;
                        case "transfersuccess":
                            viewHolder.tv_option.setText("兑换成功");
                            break;
                        case "transferbegin":
                            viewHolder.tv_option.setText("兑换申请");
                            break;
                        case "transferin":
                            viewHolder.tv_option.setText("兑换中");
                            break;
                        case "changetransfersuccess":
                            viewHolder.tv_option.setText("网点申诉（兑换成功）");
                            break;
                        case "changetransferin":
                            viewHolder.tv_option.setText("网点申诉（兑换中）");
                            break;
                        case "stoptransfersuccess":
                            viewHolder.tv_option.setText("终止兑换成功");
                            break;
                        default:
                            viewHolder.tv_option.setText("");
                            break;
                    }
                    viewHolder.tv_score.setText(taelsDetail.getText4());
                    // The colour is picked by splitting text4 on a sign: "+12" splits into "" and
                    // "12", two parts, so it turns bg_green1, and "-12" likewise turns bg_orange;
                    // a value with no sign gives one part both times, and the layout colour is set.
                    String[] jiaStrs = taelsDetail.getText4().split("\\+");
                    String[] jianStrs = taelsDetail.getText4().split("\\-");
                    if (1 < jiaStrs.length) {
                        viewHolder.tv_score.setTextColor(mContext.getResources().getColor(R.color.bg_green1));
                    } else if (1 < jianStrs.length) {
                        viewHolder.tv_score.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
                    } else {
                        viewHolder.tv_score.setTextColor(viewHolder.defaultScoreColors);
                    }
                    break;
                    }
            }
        }

        @Override
        public void onClick(View v) {
            // The listener call is bracketed by the MethodInfo enter and end calls, and the click
            // is passed to SensorsDataAutoTrackHelper afterwards.
            MethodInfo.onClickEventEnter(v, MyTaelsDetailAdapter.class);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, (Data) v.getTag());
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * 取对应位置的列表项
         *
         * @param position 位置
         * @return 获取项的数据
         */
        public Object getItem(int position) {
            // Walks the groups while keeping the flat index of each group's first row. With groups
            // of size 3 and 2, position 4 fails 4 - 0 < 3, moves on with itemPosition 3, and
            // returns the second group's index 1, which is its first Data.
            int itemPosition = 0;
            for (Type type : mTaelsDetails) {
                int  count  = type.size();
                if (position -itemPosition < count) {
                    return type.getItem(position - itemPosition);
                }
                itemPosition += count;
            }
            // Reached only when position is past the last row or there are no groups.
            return null;
        }
        /**
         * 判断对应位置的item类型(Header/item)
         * @param position 位置
         * @return
         * 0/1
         */
        @Override
        public int getItemViewType(int position) {
            // A position is a header exactly when it equals some group's start offset; with sizes
            // 3 and 2 the headers are 0 and 3, and every other position falls through to
            // TYPE_ITEM.
            int itemPosition = 0;
            for (Type type : mTaelsDetails) {
                if (position - itemPosition == 0) {
                    return TYPE_HEADER;
                }
               itemPosition += type.size();
            }
            return TYPE_ITEM;
        }

        /**
         * 获取填充数据的list大小
         */
        @Override
        public int getItemCount() {
            // Each group counts its Data entries plus one header row; a null list gives zero rows.
            int totalCount = 0;
            if (mTaelsDetails != null) {
                for (Type type : mTaelsDetails) {
                    totalCount += type.size();
                }
            }
            return totalCount;
        }

        /**
         * One header-plus-entries group: index 0 is the title, and indexes 1 to mList.size() are
         * the Data entries.
         */
        public static class Type {
            private List<Data> mList;
            private int title;

            public Type(int title) {
                this.title = title;
                mList = new ArrayList<>();
            }

            public void addItem(Data data) {
                mList.add(data);
            }

            /**
             * Position 1 maps to mList index 0; a position past size() - 1 makes List.get throw.
             */
            public Object getItem(int position) {
                if (position == 0) {// 第一栏是模块名
                    return title;
                } else {
                    return mList.get(position - 1);
                }
            }

            public int getTitle() {
                return title;
            }

            /**
             * Returns the internal list itself, so adding to it changes size() and therefore the
             * adapter's positions.
             */
            public List<Data> getItem() {
                return mList;
            }

            /**
             * The extra 1 is the header row for title, so an empty group still takes one row.
             */
            public int size() {
                return mList.size() + 1;
            }
        }

        /**
         * 自定义ViewHolder，包含item的所有的界面元素
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_head_mouth;
            TextView tv_time;
            TextView tv_option;
            TextView tv_content;
            TextView tv_score;
            ColorStateList defaultScoreColors;
            /**
             * Both layouts use this holder; ids absent from the inflated layout leave their field
             * null, so header fields are only used for headers and item fields only for items.
             */
            public MyViewHolder(View view) {
                super(view);
                tv_head_mouth = view.findViewById(R.id.tv_head_mouth);
                tv_content = view.findViewById(R.id.tv_content);
                tv_time = view.findViewById(R.id.tv_time);
                tv_option = view.findViewById(R.id.tv_option);
                tv_score = view.findViewById(R.id.tv_score);
                defaultScoreColors = tv_score != null ? tv_score.getTextColors() : null;
            }
        }

        /**
         * One entry row: text1 is matched against category codes and text3 against status codes in
         * onBindViewHolder, while text2 and text4 are shown as given.
         */
        public static class Data {
            private String text1; //分类
            private String text2; //时间
            private String text3; //状态
            private String text4; //数值
            private String text5;

            public Data(String text1, String text2, String text3, String text4, String text5) {
                this.text1 = text1;
                this.text2 = text2;
                this.text3 = text3;
                this.text4 = text4;
                this.text5 = text5;
            }

            public String getText1() {
                return text1;
            }

            public String getText2() {
                return text2;
            }

            public String getText3() {
                return text3;
            }

            public String getText4() {
                return text4;
            }

            public String getText5() {
                return text5;
            }

            @Override
            public String toString() {
                return "Data{" +
                        "text1='" + text1 + '\'' +
                        ", text2='" + text2 + '\'' +
                        ", text3='" + text3 + '\'' +
                        ", text4='" + text4 + '\'' +
                        ", text5='" + text5 + '\'' +
                        '}';
            }
        }

    }
