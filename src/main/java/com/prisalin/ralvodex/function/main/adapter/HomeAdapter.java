/*
 * Binds workbench tiles to an icon, a name, an optional count badge and an optional "new" marker.
 * Most badge counts come from setters that store a value and then redraw every tile, while one
 * tile reads its count from shared preferences on each bind. The tile id picks which badge rules
 * apply, and every other tile has its badge hidden. Icons are resolved from a drawable name at
 * bind time.
 */
package com.prisalin.ralvodex.function.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.main.info.RebuildApplyTable;

import java.util.List;

/**
 * Notes:工作台适配器
 */
public class HomeAdapter extends BaseQuickAdapter<RebuildApplyTable, BaseViewHolder> {

    /**
     * Badge count for tile "4006", stored by setImUnReadDataCount.
     */
    private int unReadCnt;
    /**
     * Badge count for tile "1003", stored by setDataCount.
     */
    private int dataCount;
    /**
     * Badge count for tile "1008", stored by setProtocolCount.
     */
    private int protocolAcceptCount;
    private int dataTkCount;
    private Context context;
    public HomeAdapter(List<RebuildApplyTable> data,Context context) {
        super(R.layout.home_item_home_adapter,data);
        this.context=context;
    }


    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
        notifyDataSetChanged();
    }

    public void setProtocolCount(int protocolCount) {
        this.protocolAcceptCount = protocolCount;
        notifyDataSetChanged();
    }


        @Override
        protected void convert(BaseViewHolder helper, RebuildApplyTable item) {
                ImageView imgView = helper.getView(R.id.iv_home_icon);//图标
                ImageView newImgView = helper.getView(R.id.iv_new_icon);//new 图标
                TextView mTextView = helper.getView(R.id.tv_count);//数据数量显示
                String imageName = item.getImgRes();
                // getIdentifier returns 0 when no drawable has that name; the icon is then left
                // untouched, so a recycled view keeps the image it showed before.
                int resID = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
                if (resID != 0) {
                    imgView.setImageResource(resID);
                }
                if(StringUtils.equals(item.getId(), "1003")) {
                    // Zero or negative hides the badge. dataCount/10 <= 0 selects 1 to 9 for the
                    // small background: for example, 7 uses tip_1 and 23 uses tip_2, and both show
                    // the number itself.
                    if (dataCount <= 0){
                        mTextView.setVisibility(View.GONE);
                    }else if(dataCount/10 <= 0){
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setBackgroundResource(R.drawable.homecenter_tip_1);
                        mTextView.setText(String.valueOf(dataCount));
                    }else{
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setBackgroundResource(R.drawable.homecenter_tip_2);
                        mTextView.setText(String.valueOf(dataCount));
                    }

                }else if (StringUtils.equals(item.getId(), "1006")) {
                    // Read fresh on each bind from the "daily_task_count" key, defaulting to 0.
                    // Values 1 to 99 show the number and larger values show "...", so 150 shows
                    // "...".
                    int newTask = SPController.getInstance().getValueint("daily_task_count", 0);
                    if (newTask <= 0){
                        mTextView.setVisibility(View.GONE);
                    }else if(newTask <= 99){
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText(String.valueOf(newTask));
                        mTextView.setBackgroundResource(R.drawable.homecenter_tip_1);
                    }else{
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText("...");
                        mTextView.setBackgroundResource(R.drawable.homecenter_tip_2);
                    }

                }else if (StringUtils.equals(item.getId(), "1008")) {
                    // Values 1 to 99 show the number and 100 or more show "99+", both with the
                    // background that matches the case.
                    if (protocolAcceptCount <= 0){
                        mTextView.setVisibility(View.GONE);
                    }else if(protocolAcceptCount <= 99){
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText(String.valueOf(protocolAcceptCount));
                        mTextView.setBackgroundResource(R.drawable.homecenter_tip_1);
                    }else{
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText("99+");
                        mTextView.setBackgroundResource(R.drawable.homecenter_tip_2);
                    }

                }else if (StringUtils.equals(item.getId(), "4006")) {
                    // Follows the same 1 to 99 rule as tile "1006", so values over 99 show "...".
                    int unReadData = unReadCnt;
                    if (unReadData <= 0){
                        mTextView.setVisibility(View.GONE);
                    }else if(unReadData <= 99){
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText(String.valueOf(unReadCnt));
                        mTextView.setBackgroundResource(R.drawable.homecenter_tip_1);
                    }else{
                        mTextView.setVisibility(View.VISIBLE);
                        mTextView.setText("...");
                        mTextView.setBackgroundResource(R.drawable.homecenter_tip_2);
                    }

                }else{
                    // Hiding is needed here because a recycled holder may still carry a visible
                    // badge from another tile.
                    mTextView.setVisibility(View.GONE);
                }

            // "isFirstFC" defaults to false when absent. The marker appears only for the tile with
            // that exact name while the flag is false and the version code equals 8340, and it is
            // hidden otherwise.
            boolean isFirst = SPController.getInstance().getBooleanValue("isFirstFC", false);
            if (StringUtils.equals("丰巢打单", item.getName()) && !isFirst && CommonUtil.getVersionCode()==8340) {
                newImgView.setVisibility(View.VISIBLE);
            }else{
                newImgView.setVisibility(View.GONE);
            }
                helper.setText(R.id.tv_home_text, item.getName());
        }

    /**
     * Redraws every tile, not only the one that shows this count.
     */
    public void setImUnReadDataCount(int unReadCnt) {
        this.unReadCnt = unReadCnt;
        notifyDataSetChanged();
    }
}
