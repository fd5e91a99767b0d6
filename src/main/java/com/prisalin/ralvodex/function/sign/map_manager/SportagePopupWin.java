/*
 * Builds a popup of delivery-category labels, each showing how many of the current shipments fall
 * in that category. addSportageData fills mSportageTypeList from local database queries and from
 * the assistant results. initStreamFlowLayout then turns that list into clickable labels inside a
 * flow layout; initPopupWindow must run before it, because each new label refreshes the popup. All
 * labels share one click listener, and getListenerType maps a label's "type（count）" text back to
 * its entry. The constructor needs an Activity context so that setBackgroundAlpha can dim its
 * window.
 */
package com.prisalin.ralvodex.function.sign.map_manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;
import com.prisalin.ralvodex.function.sign.net.GetZhiPaoAssitantRes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @类名：SportagePopupWin
 * @类描述：派件类型选择popupwindow
 */
public class SportagePopupWin
{
	/**
	 * popupWindow
	 */
	public PopupWindow popupWindow;

	/**
	 * Rebuilt by every addSportageData call and searched by getListenerType. The four fixed
	 * categories come first, followed by either the assistant entries or the placeholder entries.
	 */
	public List<SportageTypeInfo> mSportageTypeList = new ArrayList<SportageTypeInfo>();

	public Context mContext;

	/**
	 * One click listener, attached to every label that getLabel creates.
	 */
	private View.OnClickListener listener;

	private Window window;

	private DistributeInfoDao mDistributeInfoDao;

	private InterceptInfoDao minterceptInfoDao;
	/**
	 * 构造方法
	 *
	 * @param context
	 * @param listener
	 */
	public SportagePopupWin(Context context, View.OnClickListener listener)
	{
		mContext = context;
		this.listener = listener;
		mDistributeInfoDao = new DistributeInfoDao();
		minterceptInfoDao = new InterceptInfoDao();
		WeakReference<Context> mContextReference = new WeakReference<Context>(context);
		if (mContextReference.get() != null)
		{
			window = ((Activity) (mContextReference.get())).getWindow();
		}
	}

	/**
	 * 初始化popupwindow
	 *
	 * @param mView mView
	 */
	public PopupWindow initPopupWindow(View mView)
	{
		popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is neither focusable nor outside-touchable, so taps outside do not close it
		// and the Activity underneath keeps key input.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// Only this later soft input mode stays in effect.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ColorDrawable cd = new ColorDrawable(0x00ffffff);
		popupWindow.setBackgroundDrawable(cd);
		return popupWindow;
	}

	/**
	 * 显示
	 */
	public void showAsDropDown(View mView)
	{
		if (popupWindow != null) popupWindow.showAsDropDown(mView);
	}

	/**
	 * 在指定位置显示popupwindow
	 *
	 * @param v
	 */
	public void showAtLocation(View v)
	{
		// Shown at the top of the window that v belongs to, with no offset.
		if (popupWindow != null) popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
	}

	/**
	 * 使其消失
	 */
	public void disMiss()
	{
		if (null != popupWindow && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}

	// 设置背景透明度
	public void setBackgroundAlpha(float f)
	{
		if (window != null)
		{
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.alpha = f;
			window.setAttributes(layoutParams);
		}
	}

	/**
	 * 设置popupwindow显示的动画
	 *
	 * @param style style
	 */
	public void setAnimation(int style)
	{
		if (popupWindow != null) popupWindow.setAnimationStyle(style);
	}

	private void setBackDismiss(View view)
	{
	}

	/**
	 * 加载数据
	 *
	 * @return 是否有助派结果信息
	 */
	public boolean addSportageData(List<GetZhiPaoAssitantRes.GetZhiPaoAssitantResBean.DataEntity.ResultEntity> mResultList, List<BigDistributeModel> mDistributeInfoList)
	{
		// Clearing first means repeated calls replace the previous categories instead of adding to
		// them.
		mSportageTypeList.clear();
		// 预约单集合
		List<InterceptNewInfo> reservationNewInfoList = new ArrayList<InterceptNewInfo>();
		List<InterceptNewInfo> interceptList = minterceptInfoDao.findAllAppointmentInfo();
		List<DistributeModel> distributeRealTimeInfoList = mDistributeInfoDao.queryRealDistributListByStatus(0);
		// Keeps each appointment record whose mail number equals, ignoring case, the mail number
		// of a status-0 real-time shipment. A record that matches two shipments is added twice.
		for (InterceptNewInfo interceptNewInfo : interceptList)
		{
			for (DistributeModel mDistributeInfo : distributeRealTimeInfoList)
			{
				if (interceptNewInfo.getMailno().equalsIgnoreCase(mDistributeInfo.getMailNo()))
				{
					reservationNewInfoList.add(interceptNewInfo);
				}
			}
		}
		// Comma-joins the numbers. An empty accumulator means no number has been added yet, so the
		// first one is taken as is; numbers A then B give "A,B".
		String yuyueList = "";
		if (!ListUtils.isEmpty(reservationNewInfoList))
		{
			for (InterceptNewInfo interceptNewInfo : reservationNewInfoList)
			{
				if ("".equals(yuyueList))
				{
					yuyueList = interceptNewInfo.getMailno();
				} else
				{
					yuyueList = yuyueList + "," + interceptNewInfo.getMailno();
				}
			}
		}

		String lanjieList = "";

		// For each status-0 shipment, only the first unsigned intercept record found for its mail
		// number adds a number to lanjieList.
		for (DistributeModel mDistributeInfo : distributeRealTimeInfoList)
		{
			List<InterceptNewInfo> mList = minterceptInfoDao.findIntercepForNotSignList(mDistributeInfo.getMailNo());
			if (!ListUtils.isEmpty(mList))
			{
				InterceptNewInfo info = mList.get(0);
				if ("".equals(lanjieList))
				{
					lanjieList = info.getMailno();
				} else
				{
					lanjieList = lanjieList + "," + info.getMailno();
				}
			}
		}

		// Built the same way from the records returned by the search below; this list backs the
		// 代收货款 entry.
		String codList = "";

		List<DistributeModel> codInfoList = mDistributeInfoDao.queryDistributeInfoBySearch(0, "cod", "cod1", "cod2");
		if (!ListUtils.isEmpty(codInfoList))
		{
			for (DistributeModel mDistributeInfo : codInfoList)
			{
				if ("".equals(codList))
				{
					codList = mDistributeInfo.getMailNo();
				} else
				{
					codList = codList + "," + mDistributeInfo.getMailNo();
				}
			}
		}

		String toSendList = "";
		// The to-pay list backs the 到付 entry and is joined the same way.
		List<DistributeModel> toSendInfoList = mDistributeInfoDao.queryDistributeInfoBySearch("topay", 0);
		if (!ListUtils.isEmpty(toSendInfoList))
		{
			for (DistributeModel mDistributeInfo : toSendInfoList)
			{
				if ("".equals(toSendList))
				{
					toSendList = mDistributeInfo.getMailNo();
				} else
				{
					toSendList = toSendList + "," + mDistributeInfo.getMailNo();
				}
			}
		}

		int yuyueCount = 0;
		int daofuCount = 0;
		int daishouCount = 0;
		int lanjieCount = 0;
		// Each shipment in mDistributeInfoList adds to at most one count, tested in the order
		// appointment, intercept, COD, to-pay. For example, a shipment found in both yuyueList and
		// codList counts only as an appointment. The counts cover only the list passed in, while
		// the joined strings hold every matching number from the database.
		for (BigDistributeModel mDistributeInfo : mDistributeInfoList)
		{
			if (StringUtils.isContains(yuyueList, mDistributeInfo.getmDistributeInfo().getMailNo()))
			{
				yuyueCount++;
			} else if (StringUtils.isContains(lanjieList, mDistributeInfo.getmDistributeInfo().getMailNo()))
			{
				lanjieCount++;
			} else if (StringUtils.isContains(codList, mDistributeInfo.getmDistributeInfo().getMailNo()))
			{
				daishouCount++;
			} else if (StringUtils.isContains(toSendList, mDistributeInfo.getmDistributeInfo().getMailNo()))
			{
				daofuCount++;
			}
		}
		// The labels are added in a different order from the tests above: appointment, to-pay,
		// COD, intercept.
		mSportageTypeList.add(new SportageTypeInfo("预约派件", String.valueOf(yuyueCount), yuyueList));
		mSportageTypeList.add(new SportageTypeInfo("到付", String.valueOf(daofuCount), toSendList));
		mSportageTypeList.add(new SportageTypeInfo("代收货款", String.valueOf(daishouCount), codList));
		mSportageTypeList.add(new SportageTypeInfo("拦截件", String.valueOf(lanjieCount), lanjieList));


		boolean isAssistantBoolean = false;
		if (!ListUtils.isEmpty(mResultList))
		{
			int mlistSize = mResultList.size();
			// Result types containing 拦截件 are skipped, since the fixed entries above already
			// include an intercept category.
			for (int i = 0; i < mlistSize; i++)
			{
				// 过滤拦截件
				if (StringUtils.isContains(mResultList.get(i).getType(), "拦截件"))
				{
					continue;
				}
				// Counts the passed shipments whose mail number StringUtils.isContains finds in
				// this result's mailnos. For example, a result listing five numbers, two of which
				// are in mDistributeInfoList, shows 2.
				int mNum = 0;
				for (BigDistributeModel mDistributeInfo : mDistributeInfoList)
				{
					if (StringUtils.isContains(mResultList.get(i).getMailnos(), mDistributeInfo.getmDistributeInfo().getMailNo()))
					{
						mNum++;
					}
				}
				mSportageTypeList.add(new SportageTypeInfo(mResultList.get(i).getType(), mNum + "", mResultList.get(i).getMailnos()));
			}
			// True whenever mResultList is non-empty, even if every entry was skipped as an
			// intercept type.
			isAssistantBoolean = true;
		} else
		{
			// Without assistant results, three placeholder categories are added with count "0" and
			// no mail numbers, so getLabel shows them disabled.
			mSportageTypeList.add(new SportageTypeInfo("未签收预警票件", "0", ""));
			mSportageTypeList.add(new SportageTypeInfo("大客户超时", "0", ""));
			mSportageTypeList.add(new SportageTypeInfo("催单", "0", ""));
			isAssistantBoolean = false;
		}
		return isAssistantBoolean;
	}

	/**
	 * 初始化流式布局
	 *
	 * @param mFlowLayout
	 */
	public void initStreamFlowLayout(BGAFlowLayout mFlowLayout, List<SportageTypeInfo> mSportageTypeList)
	{
		if (!ListUtils.isEmpty(mSportageTypeList))
		{
			int mSise = mSportageTypeList.size();
			for (int i = 0; i < mSise; i++)
			{
				SportageTypeInfo mSportageTypeInfo = mSportageTypeList.get(i);
				// Each label is inserted before the layout's current last child, so the labels
				// keep list order and that child stays at the end. With no children the index is
				// -1, which ViewGroup treats as append.
				mFlowLayout.addView(getLabel(mSportageTypeInfo), mFlowLayout.getChildCount() - 1, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		} else
		{
			// A null or empty list adds no labels and only shows a toast.
			UIUtils.showToastSafe("请下载类型信息!");
		}

	}

	/**
	 * 获取当前点击类型
	 *
	 * @param mName
	 * @return
	 */
	public SportageTypeInfo getListenerType(String mName)
	{
		// Takes the text before the first full-width "（" that getLabel writes; for example,
		// "到付（3）" gives "到付". If the text has no "（", indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		String mResultString = mName.substring(0, mName.indexOf("（"));
		for (SportageTypeInfo mSportageTypeInfo : mSportageTypeList)
		{
			// Matching uses contains and the first entry in list order wins, so an entry whose
			// type merely includes the prefix is returned if it comes first.
			if (mSportageTypeInfo.getType().contains(mResultString))
			{
				return mSportageTypeInfo;
			}
		}
		// Returns null when no entry's type contains the prefix, which includes the case of an
		// empty list.
		return null;
	}

	/**
	 * 获得标签
	 *
	 * @param mSportageTypeInfo
	 * @return 文本
	 */
	private TextView getLabel(SportageTypeInfo mSportageTypeInfo)
	{
		TextView mlabel = new TextView(mContext);
		mlabel.setBackgroundResource(R.drawable.sel_btn_yellow_white);
		mlabel.setTextColor(Color.parseColor("#744c22"));
		mlabel.setGravity(Gravity.CENTER);
		mlabel.setSingleLine(true);
		mlabel.setEllipsize(TextUtils.TruncateAt.END);
		int padding = BGAFlowLayout.dp2px(mContext, 10);
		// The horizontal padding is converted from 10dp, but the vertical padding is 10 raw
		// pixels.
		mlabel.setPadding(padding, 10, padding, 10);
		// A count of "0", or an empty count, disables the label, so its click listener does not
		// fire.
		if ("0".equals(mSportageTypeInfo.getNum()) || StringUtils.isEmpty(mSportageTypeInfo.getNum()))
		{
			mlabel.setEnabled(false);
		} else
		{
			mlabel.setEnabled(true);
		}
		mlabel.setText(mSportageTypeInfo.getType() + "（" + mSportageTypeInfo.getNum() + "）");
		mlabel.setOnClickListener(listener);
		// popupWindow must already exist. update() refreshes the popup after each label is
		// created, which matters if it is already showing.
		popupWindow.update();
		return mlabel;
	}
}
