/*
 * Adapter for the real-name search results, showing each record as a masked name and its encrypted
 * ID number. The list comes from setData and the click callback from setOnItemClickListener, and
 * both must be set before the RecyclerView binds rows. A click is passed on with the holder's
 * current layout position, which callers use to index the same list they passed in.
 */
package com.prisalin.ralvodex.function.realname.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;

import java.util.List;

/**
 * Class description：实名信息列表适配器
 */
public class RealNameAdapter extends RecyclerView.Adapter<RealNameAdapter.ViewHolder> {
    /**
     * setData assigns the caller's list reference here, so the caller and the adapter read the
     * same list object.
     */
    List<RealNameSaveModel> realNameInfos;
    private OnItemClickListener mOnItemClickListener;


    @Override
    public RealNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建一个View 预支加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        //创建一个Viewholder并将view传入
        RealNameAdapter.ViewHolder vhHolder = new RealNameAdapter.ViewHolder(view);
        return vhHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //对recyclerView的每一项进行赋值
        String name = realNameInfos.get(position).getName();
        String nameChage;  //要展示的隐藏的姓名
        // Every character except the last is turned into '*'; for example "ABC" gives "**" after
        // the loop, and a one-character name gives an empty buffer.
        char[] chars = name.toCharArray();
        StringBuffer star = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            if (i < name.length() - 1) {
                chars[i] = '*';
                star.append(chars[i]);
            }
        }
        // The last character is always added unmasked, so "ABC" is shown as "**C" and "A" stays
        // "A".
        nameChage = star.append(name.substring(name.length() - 1)).toString();

        holder.tv_name.setText(nameChage);
        holder.tv_num.setText(realNameInfos.get(position).getEncryptIdCard());
        // A row only gets a click handler if a listener was already set when it was bound; rows
        // bound earlier stay without one until they are bound again.
        if (mOnItemClickListener != null) {
            holder.rl_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, RealNameAdapter.class);
                    // The position is read from the holder when the click happens, not from the
                    // bound position argument, so it stays correct if the row has moved since it
                    // was bound.
                    int layoutPosition = holder.getLayoutPosition(); //得到当前的位置
                    mOnItemClickListener.onItemClick(v, layoutPosition);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so setData must be called before the adapter is attached; the
        // search activity calls initData before setAdapter.
        return realNameInfos.size();
    }

    // 自定ViewHolder类
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_num;
        public RelativeLayout rl_layout;

        public ViewHolder(View view) {
            //该接口由RecyclerView回调onCreateViewHolder方法创建，该方法返回的xml布局文件对应的View将传入该类的构造器
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            rl_layout = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }

    /**
     * 设置数据
     *
     * @param list 实名制实体类
     */
    public void setData(List<RealNameSaveModel> list) {
        this.realNameInfos = list;
    }


    //定义回调函数 点击或者长按
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    // 赋值给变量的方法
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
