/*
 * Shows a full-screen popup below an anchor view, with a logo that matches the type of a
 * collection point. The constructor inflates the given layout into a PopupWindow and keeps its
 * iv_collect_logo image. Each call to show swaps that image to match the point's type and displays
 * the same popup again, so the constructor must have run before any show.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.sign.net.GetMapInfoRes;

/**
 * Description: 地图导航快递归属弹框
 */
public class MapPopwindows {
    PopupWindow mPopwindows;
    View mAnchor;
    private ImageView iv_collect_logo;
    private Context mContext;

    public MapPopwindows(Context mContext, View view, int layoutId) {
        this.mContext = mContext;
        mAnchor = view;
        initMapPop(mContext, layoutId);
    }


    /**
     * 获取界面控件
     */
    private void initMapPop(Context context, int layoutId) {
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        // MATCH_PARENT in both directions makes the popup cover the whole available area.
        mPopwindows = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopwindows.setOutsideTouchable(false);
        // A focusable popup takes key input, including the back key, away from the window behind
        // it.
        mPopwindows.setFocusable(true);
        mPopwindows.setTouchable(true);
        iv_collect_logo = root.findViewById(R.id.iv_collect_logo);
    }

    public void show(GetMapInfoRes.GetMapInfoResBean.DataBean.CollectPointBean data) {
        // Because this switch matches on a string, a null collect type throws. Any type outside
        // the three named ones gets the same cabinet icon as the third case.
        switch (data.getCollect_type()) {
            case "驿站":
                iv_collect_logo.setBackground(ContextCompat.getDrawable(
                        mContext, R.drawable.stage_on_map)
                );
                break;
            case "代收点":
                iv_collect_logo.setBackground(ContextCompat.getDrawable(
                        mContext,R.drawable.agent_on_map)
                );
                break;
            case "丰巢":
                iv_collect_logo.setBackground(ContextCompat.getDrawable(
                        mContext, R.drawable.express_cabinet_on_map)
                );
                break;
            default:
                iv_collect_logo.setBackground(ContextCompat.getDrawable(
                        mContext,R.drawable.express_cabinet_on_map)
                );
                break;

        }

        // The popup is placed below mAnchor, the view given to the constructor.
        mPopwindows.showAsDropDown(mAnchor);

    }
}
