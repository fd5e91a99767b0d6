/*
 * Binds problem-order messages into rows that show sender, time, recipient and a message body that
 * collapses to three lines behind a toggle. During the first pass through the list, each body's
 * line count is measured in a one-shot pre-draw listener, and the result is stored on the item as
 * signLine and expandable flags. Once the last position has been bound, later binds read those
 * stored flags for items already measured. Tapping the toggle flips the item's expandable flag and
 * rebinds the whole list, and showExpandbleViewIcon turns the flags into line limits, toggle text
 * and selection state.
 */
package com.prisalin.ralvodex.function.problemOrder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BaseQuickAdapter;
import com.prisalin.ralvodex.common.ui.view.BaseViewHolder;
import com.prisalin.ralvodex.function.problemOrder.net.MessageListBean;

public class ProblemMsgAdapter extends BaseQuickAdapter<MessageListBean> {

    /**
     * Stays true until the last position is bound; while it is true, each bind measures its own
     * text instead of trusting the item's flags.
     */
    private boolean isFirst = true; //是否是第一次加载

    private final Set<MessageListBean> mMeasured =
            Collections.newSetFromMap(new IdentityHashMap<MessageListBean, Boolean>());

    public ProblemMsgAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.item_problem_msg;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageListBean item, final int position) {
        String userBm = item.getUserBm();
        String siteName = item.getSiteName();
        String siteBm = String.valueOf(item.getSiteBm());
        // Sender label: for site "A", code "1", creator "B" and user code "2", this gives "A(1)",
        // then "A(1)_B(2)" when the user code is non-empty.
        String siteLabel = siteName + "(" + siteBm + ")";

        if (TextUtils.isEmpty(userBm)) {
            helper.getTextView(R.id.tv_msg_name).setText(siteLabel);
        } else {
            String createUser = item.getCreateUser() + "(" + item.getUserBm() + ")";
            helper.getTextView(R.id.tv_msg_name).setText(siteLabel + "_" + createUser);
        }

        helper.getTextView(R.id.tv_msg_time).setText(item.getCreateTime());
        helper.getTextView(R.id.tv_msg_addr).setText(item.getRecvName() + "（" + item.getRecvBm() + ")");

        final TextView tv_msg_txt = helper.getTextView(R.id.tv_msg_txt);
        tv_msg_txt.setText(item.getMessage());

        final TextView tv_expandable = helper.getTextView(R.id.tv_expandable);

        if (isFirst || !mMeasured.contains(item)) {
            tv_msg_txt.setMinLines(0);
            tv_msg_txt.setMaxLines(Integer.MAX_VALUE);

            // The line count is only known after layout, so the check waits for the next pre-draw.
            ViewTreeObserver observer = tv_msg_txt.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the measurement runs once per bind rather than on every
                    // frame.
                    tv_msg_txt.getViewTreeObserver().removeOnPreDrawListener(this);
                    mMeasured.add(item);

                    // More than three lines marks the item as long and starts it collapsed; three
                    // or fewer lines hides the toggle.
                    if (tv_msg_txt.getLineCount() > 3) {
                        item.setSignLine(false);
                        item.setExpandable(false);
                    } else {
                        item.setSignLine(true);
                    }

                    showExpandbleViewIcon(item, tv_expandable, tv_msg_txt);
                    return true;
                }
            });
        } else {
            showExpandbleViewIcon(item, tv_expandable, tv_msg_txt);
        }

        if (position == mData.size() - 1) {
            isFirst = false;
        }

        tv_expandable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ProblemMsgAdapter.class);
                item.setExpandable(!item.isExpandable());
                // Rebinding every row makes showExpandbleViewIcon apply the flipped flag.
                notifyDataSetChanged();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showExpandbleViewIcon(MessageListBean item, TextView tv_expandable, TextView tv_msg_txt) {
        if (!item.isSignLine()) {
            tv_expandable.setVisibility(View.VISIBLE);
            if (item.isExpandable()) {
                // 聊天内容全部展开的情况
                tv_msg_txt.setMinLines(0);
                // setLines(3) fixes both the minimum and the maximum line count, so a recycled
                // view must be reset here or it would stay at three lines.
                tv_msg_txt.setMaxLines(Integer.MAX_VALUE);
                tv_expandable.setSelected(false);
                tv_expandable.setText("收缩");
            } else {
                // 聊天内容默认显示三行的情况
                tv_msg_txt.setLines(3);
                tv_msg_txt.setEllipsize(TextUtils.TruncateAt.END);
                tv_expandable.setSelected(true);
                tv_expandable.setText("展开");
            }
        } else {
            // 文本行数不超过三行
            tv_msg_txt.setMinLines(0);
            tv_msg_txt.setMaxLines(Integer.MAX_VALUE);
            tv_expandable.setVisibility(View.GONE);
        }
    }

}
