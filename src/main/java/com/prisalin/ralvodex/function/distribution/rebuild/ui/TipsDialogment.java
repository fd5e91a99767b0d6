/*
 * A full-screen, transparent dialog that shows one help tip, picked by the integer argument
 * "tip_type". Types 0, 1 and 2 each set their own title and image. Its single button may record
 * today's date under "custom_ymd" (type 2 only), then calls the TipsBack callback if one was set,
 * and dismisses the dialog. Back press and outside touches also dismiss it, but those paths skip
 * the callback and the date write.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;

/**
 * Both the callback and the "tip_type" argument must be set before the dialog is shown, because
 * init reads them once when the view is created.
 */
public class TipsDialogment extends DialogFragment {
    private TextView tv_tip_titles;
    private TextView tv_single_btn;
    private ImageView iv_img;
    private TipsBack tipsBack;
    private ScrollView sr_view;

    public void setTipsBack(TipsBack tipsBack) {
        this.tipsBack = tipsBack;
    }

    @Override
    public void onStart() {

        super.onStart();

        getDialog().setCancelable(true);//默认的属性是FALSE，false为返回键不可以取消dialog,true为返回键可以取消dialog,但还是需要设置outsidecancelable
        getDialog().setCanceledOnTouchOutside(true);//点外界可以取消
        //代码属性设置
        Window window = getDialog().getWindow();
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own backgrounds
        // are drawn over the activity.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // MATCH_PARENT on both axes makes the window fill the screen, and the centered layout sits
        // inside it.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, which is why this happens
        // before the view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(getContext(), R.layout.dialogfragment_tips, null);
        tv_tip_titles = (TextView) v.findViewById(R.id.tv_tip_titles);
        iv_img = (ImageView) v.findViewById(R.id.iv_img);
        tv_single_btn = (TextView) v.findViewById(R.id.tv_single_btn);
        sr_view = (ScrollView) v.findViewById(R.id.sr_view);
        return v;
    }


    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }


    private void init() {
        Bundle arguments = getArguments();
        // Getting an int with no such key also gives 0, so a missing argument shows the type 0
        // tip. Any value other than 0, 1 or 2 leaves the title and image as set in the layout.
        int tiptype = 0;//0派件员，1派送码，2签收说明
        if (arguments != null) {
            tiptype = arguments.getInt("tip_type");
        }

        if (tiptype == 0) {
            tv_tip_titles.setText("派件员");
        } else if (tiptype == 1) {
            tv_tip_titles.setText("派送码");
        } else if (tiptype == 2) {
            tv_tip_titles.setText("签收说明");
        }
        if (tiptype == 0) {
            iv_img.setImageResource(R.drawable.psy_tips);
        } else if (tiptype == 1) {
            iv_img.setImageResource(R.drawable.psm_tips);
        } else if (tiptype == 2) {
            iv_img.setImageResource(R.drawable.qssm_tips);
        }
        // tiptype is reassigned above, so the anonymous listener needs a copy that never changes
        // in order to capture it.
        int finalTipType = tiptype;
        tv_single_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, TipsDialogment.class);
                // For the type 2 tip, the current date is stored in year-month-day form before the
                // callback runs, so the callback already sees the new value.
                if (2 == finalTipType) {
                    SPController.getInstance().setValue("custom_ymd", DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD));
                }
                // The callback runs before dismiss, while the dialog is still attached.
                if (tipsBack != null)
                    tipsBack.back();
                TipsDialogment.this.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Posting defers the scroll until after layout, so the tip always opens at its top even
        // when its content is taller than the view.
        sr_view.post(new Runnable() {
            @Override
            public void run() {
                sr_view.scrollTo(0, 0);
            }
        });
    }

    public interface TipsBack {
        void back();
    }


	/*
	 * (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onHiddenChanged(boolean)
	 * 插桩代码
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Each override below calls the framework method first and then only reports the lifecycle
		// event to the tracking helper.
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
	}


	/*
	 * (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onPause()
	 * 插桩代码
	 */
	@Override
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}


	/*
	 * (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onResume()
	 * 插桩代码
	 */
	@Override
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}


	/*
	 * (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#setUserVisibleHint(boolean)
	 * 插桩代码
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
	}
}
