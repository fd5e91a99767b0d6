/*
 * Renders marked members as swipeable rows with a name, a phone number and up to three tag labels,
 * and forwards row actions to one listener. The record's tag string is turned into TagInfo items
 * by DealMarkStrUtils. The delete button and the row body each call a different listener method,
 * then close that row's swipe menu. Neither click does anything until setDeleteListener has
 * supplied a listener.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BaseQuickAdapter;
import com.prisalin.ralvodex.common.ui.view.BaseViewHolder;
import com.prisalin.ralvodex.common.ui.view.SwipeMenuLayout;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.myClient.bean.TagInfo;
import com.prisalin.ralvodex.function.myClient.net.response.GetMarkMemberListRes;
import com.prisalin.ralvodex.function.myClient.net.response.GetMarkMemberListRes.Reponse.RecordsBean;
import com.prisalin.ralvodex.function.myClient.other.DealMarkStrUtils;

import java.util.List;

public class MarkMemberAdapter extends BaseQuickAdapter<GetMarkMemberListRes.Reponse.RecordsBean> {

    private Context context;

    public MarkMemberAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.item_mark_member;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecordsBean item, int position) {
        // The name line is hidden rather than left blank when the record has no name, and is shown
        // again on a reused row when it has one.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.getView(R.id.tv_membername).setVisibility(View.VISIBLE);
            helper.getTextView(R.id.tv_membername).setText(item.getName());
        }else{
            helper.getView(R.id.tv_membername).setVisibility(View.GONE);
        }
        helper.getTextView(R.id.tv_phonenumber).setText(item.getCellphone());
        final SwipeMenuLayout swipe_menu = (SwipeMenuLayout) helper.getView(R.id.swipe_menu);
        // pjbq holds the raw tag text, and the parsed list decides how many of the three tag views
        // appear.
        List<TagInfo> mDatas = DealMarkStrUtils.dealStr(item.getPjbq());

        TextView mark_one = (TextView) helper.getView(R.id.tv_mark_one);
        TextView mark_two = (TextView) helper.getView(R.id.tv_mark_two);
        TextView mark_three = (TextView) helper.getView(R.id.tv_mark_three);
        // One tag shows only the first view, two tags show the first two, and three or more fill
        // all three. Tags past the third are not displayed; for example, five tags show tags 0, 1
        // and 2.
        if (!ListUtils.isEmpty(mDatas)) {
            if (mDatas.size() == 1) {
                mark_one.setVisibility(View.VISIBLE);
                mark_two.setVisibility(View.GONE);
                mark_three.setVisibility(View.GONE);
                mark_one.setText(mDatas.get(0).getTagName());
            } else if (mDatas.size() == 2) {
                mark_one.setVisibility(View.VISIBLE);
                mark_two.setVisibility(View.VISIBLE);
                mark_three.setVisibility(View.GONE);
                mark_one.setText(mDatas.get(0).getTagName());
                mark_two.setText(mDatas.get(1).getTagName());
            } else {
                mark_one.setVisibility(View.VISIBLE);
                mark_two.setVisibility(View.VISIBLE);
                mark_three.setVisibility(View.VISIBLE);
                mark_one.setText(mDatas.get(0).getTagName());
                mark_two.setText(mDatas.get(1).getTagName());
                mark_three.setText(mDatas.get(2).getTagName());
            }
        } else {
            mark_one.setVisibility(View.GONE);
            mark_two.setVisibility(View.GONE);
            mark_three.setVisibility(View.GONE);
        }

        // The swipe menu is captured for this row, so the delete action closes the menu of the row
        // that was clicked, after the listener has handled the record.
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // MethodInfo enter and end bracket the handler body, and the click is passed to
                // SensorsDataAutoTrackHelper afterwards.
                MethodInfo.onClickEventEnter(v, MarkMemberAdapter.class);
                if (mDeleteMarkMemberListener != null) {
                    mDeleteMarkMemberListener.deleteMarkMember(item);
                    swipe_menu.smoothClose();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 点击事件
         */
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {

            // A tap on the row body opens details through the same listener, and it also closes
            // the swipe menu.
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MarkMemberAdapter.class);
                if (mDeleteMarkMemberListener != null){
                    mDeleteMarkMemberListener.toSeeDetails(item);
                    swipe_menu.smoothClose();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Callback for the two row actions; both methods receive the RecordsBean bound to the row that
     * was clicked.
     */
    public interface DeleteMarkMemberListener {
        void deleteMarkMember(RecordsBean mDatas);

        void toSeeDetails(RecordsBean recordsBean);
    }

    private DeleteMarkMemberListener mDeleteMarkMemberListener;

    public void setDeleteListener(DeleteMarkMemberListener mDeleteMarkMemberListener) {
        this.mDeleteMarkMemberListener = mDeleteMarkMemberListener;
    }

}
