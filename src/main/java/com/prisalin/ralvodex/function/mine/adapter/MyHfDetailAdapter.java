/*
 * Flattens a list of monthly sections into one RecyclerView list, where each Type gives a header
 * row with its month number followed by one row per Data entry. getItemCount, getItemViewType and
 * getItem all walk the sections in order and subtract each section's size, which maps a flat
 * position back to a section and an offset. Item rows show a transaction kind, time, status and
 * signed amount, with the amount coloured by its sign. Clicks on item rows reach the listener
 * through the Data stored as the row's tag.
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

public class MyHfDetailAdapter extends RecyclerView.Adapter<MyHfDetailAdapter.MyViewHolder> implements View.OnClickListener {

    private static final int TYPE_HEADER = 0;  //标题
    private static final int TYPE_ITEM = 1;    //项目

    private final LayoutInflater inflater;
    /**
     * Holds the sections in display order, and each one adds size() rows: one header plus its
     * entries.
     */
    private final List<Type> mTaelsDetails;
    private final Activity mContext;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * item的点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Data data);
    }

    public MyHfDetailAdapter(List<Type> taelsDetails, Activity context) {
        this.mTaelsDetails = taelsDetails;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i("MytaelsDetailAdapter:viewType", String.valueOf(viewType));
        //初始化viewHolder
        View v = null;
        switch (viewType) {
            case TYPE_HEADER:
                v = inflater.inflate(R.layout.item_taels_head, parent, false);
                break;
            case TYPE_ITEM:
                v = inflater.inflate(R.layout.item_taels_item, parent, false);
                // Only item rows get the adapter as their click listener, so a header row never
                // reaches onItemClick.
                v.setOnClickListener(this);
                break;
        }
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    //初始化
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        int i = getItemViewType(position);
        switch (i) {
            case TYPE_HEADER:
                //标题
                final Object title = getItem(position);
                // getItem returns the section's int title boxed as an Integer, so a title of 3
                // shows as "3月".
                holder.tv_head_mouth.setText(title + "月");
                break;
            case TYPE_ITEM:
                //项目
                final Data data = (Data) getItem(position);
                // The Data is stored on the row here so that onClick can read it back from the
                // clicked view.
                holder.itemView.setTag(data);

                //左  （内容）
                switch (data.getText1()) {
                    case "exchange":
                        holder.tv_content.setText("银票兑换");
                        break;
                    case "withdraw":
                        holder.tv_content.setText("提现");
                        break;
                    // Unknown kinds and statuses clear the text, so a recycled row never keeps an
                    // old label.
                    default:
                        holder.tv_content.setText("");
                        break;
                }

                //左 （时间）
                holder.tv_time.setText(data.getText2());

                //中  （状态）
                switch (data.getText3()) {
                    case "transfersuccess":
                        holder.tv_option.setText("提现成功");
                        break;
                    case "transferin":
                        holder.tv_option.setText("提现中");
                        break;
                    case "exchangein":
                        holder.tv_option.setText("兑换中");
                        break;
                    case "exchangesuccess":
                        holder.tv_option.setText("兑换成功");
                        break;
                    default:
                        holder.tv_option.setText("");
                        break;
                }

                //右  （金额）
                holder.tv_score.setText(data.getText4());
                // Splitting on a sign gives more than one part only when the sign has text after
                // it. "+50" gives ["", "50"] and turns green, and "-20" turns orange, while "50"
                // or "50+" give a single part and keep the default colour.
                String[] addRed = data.getText4().split("\\+");
                String[] subRed = data.getText4().split("\\-");
                if (1 < addRed.length) {
                    //加 绿色
                    holder.tv_score.setTextColor(mContext.getResources().getColor(R.color.bg_green1));
                } else if (1 < subRed.length) {
                    //减 橙色
                    holder.tv_score.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
                } else {
                    // Restores the layout's original colour, so a recycled row does not keep green
                    // or orange from an earlier bind.
                    holder.tv_score.setTextColor(holder.defaultScoreColors);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MyHfDetailAdapter.class);
        // The Data comes from the tag set in onBindViewHolder, not from a position lookup.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Data) v.getTag());
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getItemViewType(int position) {
        // As an example, take sections of sizes 3 and 2 and position 3. In the first section the
        // index is 3, which is neither 0 nor below 3, so startIndex becomes 3, and the second
        // section then gives index 0, a header.
        int startIndex = 0;
        for (Type type : mTaelsDetails) {
            int size = type.size();
            int index = position - startIndex;
            if (index == 0) {
                // 第一项是标题
                return TYPE_HEADER;
            } else if (index < size) {
                // 其他都是项目
                return TYPE_ITEM;
            } else {
                startIndex += size;
            }
        }
        // Positions past the last section fall back to the item type.
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (null != mTaelsDetails) {
            for (Type type : mTaelsDetails) {
                // Each section counts its entries plus one header, so sections with 2 and 1
                // entries give 5 rows.
                itemCount += type.size();
            }
        }
        return itemCount;
    }

    public Object getItem(int position) {
        int startIndex = 0;
        for (Type type : mTaelsDetails) {
            int size = type.size();
            int index = position - startIndex;
            // A position past every section makes this method return null.
            if (index < size) {
                return type.getItem(index);
            } else {
                startIndex += size;
            }
        }
        return null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_head_mouth;
        TextView tv_content;
        TextView tv_time;
        TextView tv_option;
        TextView tv_score;
        ColorStateList defaultScoreColors;

        public MyViewHolder(View v) {
            super(v);
            //头部
            tv_head_mouth = (TextView) v.findViewById(R.id.tv_head_mouth);
            //内容
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            //时间
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            //操作内容
            tv_option = (TextView) v.findViewById(R.id.tv_option);
            //分数
            tv_score = (TextView) v.findViewById(R.id.tv_score);
            // Header rows may have no tv_score, and in that case no default colours are saved.
            defaultScoreColors = tv_score != null ? tv_score.getTextColors() : null;
        }
    }

    public static class Type {
        private int title;

        public Type(int title) {
            this.title = title;
            this.mList = new ArrayList<>();
        }

        private List<Data> mList;

        public void addItem(Data data) {
            mList.add(data);
        }

        public Object getItem(int position) {
            // Offset 0 is the header and returns the title as an Integer, and offset n returns
            // entry n - 1.
            if (position == 0) return title;
            return mList.get(position - 1);
        }

        /**
         * Returns the live list, so changes made through it alter this section's rows without
         * notifying the adapter.
         */
        public List<Data> getItem() {
            return mList;
        }

        public int size() {
            return mList.size() + 1; // 项目的数量 + 一个标题的数量
        }

        public int getTitle() {
            return title;
        }
    }

    /**
     * Holds five display strings set once in the constructor: text1 picks the kind label, text3
     * the status label, and text4 is the amount.
     */
    public static class Data {
        @Override
        public String toString() {
            return "Data{" + "text1='" + text1 + '\'' + ", text2='" + text2 + '\'' + ", text3='"
                    + text3 + '\'' + ", text4='" + text4 + '\'' + ", text5='" + text5 + '\'' + '}';
        }

        public Data(String text1, String text2, String text3, String text4, String text5) {
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.text4 = text4;
            this.text5 = text5;
        }

        private String text1; //左  （内容）
        private String text2; //左 （时间）
        private String text3; //中  （状态）
        private String text4; //右  （金额）
        private String text5;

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

    }

}
