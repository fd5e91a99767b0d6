package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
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
import com.prisalin.ralvodex.receiveModule.rebuild.net.SearchTodoListRes;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述: 待办搜索结果的adapter
 */

public class TodoSearchAdapter extends RecyclerView.Adapter<TodoSearchAdapter.TodoSearchHolder> {

    /**
     * Listener for the rows of this adapter instance only.
     */
    private OnClickLister lister;
    private List<SearchTodoListRes.Response.DataBean> mDatas;
    private String content;
    private final Context mContext;

    public TodoSearchAdapter(Context context) {
        this.mContext = context;
    }

    public List<SearchTodoListRes.Response.DataBean> getDatas() {
        return mDatas;
    }

    /**
     * Pass the keyword that produced these results, because it is the text that gets highlighted.
     */
    public void setDatas(List<SearchTodoListRes.Response.DataBean> list, String content) {
        this.mDatas = list;
        this.content = content;
        notifyDataSetChanged();
    }

    @Override
    public TodoSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The keyword is copied into the holder here, and refreshed each time a row is bound.
        return new TodoSearchHolder(LayoutInflater.from(mContext).inflate(R.layout.item_todo_task_list, parent, false), mContext, content);
    }

    @Override
    public void onBindViewHolder(TodoSearchHolder holder, int position) {
        holder.mContent = content;
        holder.bindData(mDatas.get(holder.getAdapterPosition()), position);
    }

    @Override
    public int getItemCount() {
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }

    public class TodoSearchHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_todo_task;
        private ImageView iv_single_check;
        private TextView tv_des;
        private TextView tv_time;
        private Context mContext;
        private int comeFrom;
        private String mContent;

        public TodoSearchHolder(View itemView, Context context, String content) {
            super(itemView);
            mContext = context;
            mContent = content;
            rl_todo_task = itemView.findViewById(R.id.rl_todo_task);
            iv_single_check = itemView.findViewById(R.id.iv_single_check);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        public void bindData(final SearchTodoListRes.Response.DataBean dataBean, final int position) {
            if (CommonUtil.notNull(dataBean)) {
                tv_des.setText(matcherSearchText(dataBean.getContent(), mContent));
                // A missing deadline hides the time view; the text below is still set, but it is
                // not visible.
                tv_time.setVisibility(CommonUtil.notNull(dataBean.getDeadline()) ? View.VISIBLE : View.GONE);
                tv_time.setText(dataBean.getDeadline() + "截止");
                // Status 1 shows the deadline in red and the check icon as chosen; any other
                // status shows grey text and the unchosen icon.
                if (dataBean.getStatus() == 1) {
                    tv_time.setTextColor(mContext.getResources().getColor(R.color.red_prisalin));
                } else {
                    tv_time.setTextColor(mContext.getResources().getColor(R.color.color_99));
                }
                if (dataBean.getStatus() == 1) {
                    iv_single_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.choose));
                } else {
                    iv_single_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unchoose));
                }
                // The two targets report separately: onClickSigle for the check icon and
                // onClickItem for the rest of the row, each with the position and bean captured at
                // bind time.
                iv_single_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, TodoSearchAdapter.class);
                        if (lister != null) {
                            lister.onClickSigle(position, dataBean);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                rl_todo_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, TodoSearchAdapter.class);
                        if (lister != null) {
                            lister.onClickItem(position, dataBean);
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }


        /**
         * Wraps the content in a SpannableString and adds a style_color_FA9A3A text-appearance
         * span over each literal match of the keyword. For example, content "abcab" with keyword
         * "ab" gets spans over 0–2 and 3–5. Matches never overlap, because find resumes after the
         * end of the previous match.
         */
        public SpannableString matcherSearchText(String conent, String keyWord) {
            SpannableString ss = new SpannableString(conent);
            // 关键字按字面匹配，避免特殊字符被当作正则
            Pattern pattern = Pattern.compile(Pattern.quote(keyWord));
            Matcher matcher = pattern.matcher(ss);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing if text is later inserted
                // at either of its edges.
                ss.setSpan(new TextAppearanceSpan(mContext, R.style.style_color_FA9A3A),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }


    }

    public void setOnClickItemLister(OnClickLister listener) {
        lister = listener;
    }

    public interface OnClickLister {
        void onClickItem(int pos, SearchTodoListRes.Response.DataBean dataBean);

        void onClickSigle(int pos, SearchTodoListRes.Response.DataBean dataBean);
    }
}
