/*
 * Builds the app's pop-up dialogs through static helpers of two kinds. The MaterialDialog helpers
 * configure a dialog and return it without calling show(), so the caller decides when it appears.
 * The CenterWindow helpers show the window at once, then fill its views and route button events to
 * the caller's OnCenterItemClickListener. Most click handlers wrap their body in the MethodInfo
 * enter/end pair and then report the view to SensorsDataAutoTrackHelper. The only persistent state
 * written here is the "no more reminders" flag in createDialogSuperHtml.
 */
package com.prisalin.ralvodex.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.ui.view.spinview.SpinView;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow.OnCenterItemClickListener;
import com.prisalin.ralvodex.function.user.TimeDownTextView;
import com.prisalin.ralvodex.receiveModule.order.activity.SignReturnExampleActivity;
import com.prisalin.ralvodex.receiveModule.utils.ShaPreHelper;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

/**
 * Dialog 弹出框工具类
 */
public class DialogUtils {

	/**
	 * Private constructor: the class only holds static helpers and is never instantiated.
	 */
	private DialogUtils() {

	}

	// 创建确定Dialog
	public static MaterialDialog createDialog(Context context, String msg, String positiveButton, final View.OnClickListener btnOk) {
		// Single-button dialog with no title; outside taps are blocked, so the positive button is
		// the intended way to close it. It is returned unshown, so the caller must call show().
		final MaterialDialog dialog = new MaterialDialog(context);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);

		// The dialog is dismissed before btnOk runs, so the callback may open another dialog
		// without this one still on screen; a null btnOk just closes the dialog.
		dialog.setPositiveButton(positiveButton, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The MethodInfo enter/end calls bracket the handler body, and the view is passed
				// to SensorsDataAutoTrackHelper only after that body finishes; the other click
				// handlers in this class keep the same order.
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				dialog.dismiss();
				if (btnOk != null) {
					btnOk.onClick(v);
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return dialog;
	}

	/** 说明对话框 **/
	public static MaterialDialog explainDialog(Context context) {
		// The explanation layout is inflated through UIUtils rather than the passed context, then
		// wrapped by customDialog, so the close text view already belongs to the dialog's content
		// when the listener is attached.
		View view = UIUtils.inflate(R.layout.dialog_recycling);
		TextView closeTextView = (TextView) view.findViewById(R.id.tv_close);
		final MaterialDialog dialog = DialogUtils.customDialog(context, view);
		// This is the only helper that swaps the dialog background; outside taps are ignored but
		// the back key may still cancel, and tv_close dismisses without calling back.
		dialog.setBackground(context.getDrawable(R.drawable.bg_canary_yellow));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		closeTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				dialog.dismiss();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return dialog;
	}

	/**
	 * 代客下单对话框
	 *
	 * @param context
	 * @param bitmap 分享图片
	 * @param btnOk 分享按钮点击回调
	 * @return
	 */
	public static MaterialDialog valetPlaceOrderDialog(Context context, Bitmap bitmap, final View.OnClickListener btnOk) {
		// Unlike the other MaterialDialog helpers, this one may be closed by an outside tap or by
		// cancel, so btnOk runs only when the share text is tapped.
		View view = UIUtils.inflate(R.layout.dialog_valet_place_order);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_dk_share);
		TextView textView = (TextView) view.findViewById(R.id.tv_to_share);//立即分享给用户
		final MaterialDialog dialog = DialogUtils.customDialog(context, view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// The caller's bitmap is shown as given, with no scaling or null check here.
		imageView.setImageBitmap(bitmap);

		// Tapping the share text closes the dialog first and then hands the same view to btnOk.
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				dialog.dismiss();
				if (btnOk != null) {
					btnOk.onClick(v);
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return dialog;
	}

	/**
	 * 弹出对话框，可传入html字符串
	 *
	 * @param context
	 * @param title
	 * @param html
	 */
	public static void createDialogHtml(Context context, String title, String html, String ok, String cancel, boolean hasClose, final OnCenterItemClickListener onCenterItemClickListener) {
		// The id array lists btn_ok before btn_cancel; createDialogSuperHtml passes them the other
		// way round, so keep the order in mind if the window's handling depends on it.
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_no_upload, new int[]{R.id.btn_ok, R.id.btn_cancel});
		centerWindow.show();
		TextView tv_show_info = (TextView) centerWindow.findViewById(R.id.tv_show_info);
		TextView tv_title = (TextView) centerWindow.findViewById(R.id.tv_title);
		TextView tv_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
		TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);
		ImageView iv_excel_close = (ImageView) centerWindow.findViewById(R.id.iv_excel_close);
		// hasClose only toggles the corner close icon; whether it is shown or not, its listener
		// below is always attached.
		if (hasClose) {
			iv_excel_close.setVisibility(View.VISIBLE);
		} else {
			iv_excel_close.setVisibility(View.GONE);
		}
		// An empty title hides the title row completely, so the message sits at the top, e.g.
		// title "" gives a body-only dialog.
		if (StringUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}
		// The body is parsed with Html.fromHtml, so callers may pass tags such as font or b; the
		// cancel button is always made visible with the given label.
		tv_show_info.setText(Html.fromHtml(html));
		tv_cancel.setVisibility(View.VISIBLE);
		btn_ok.setText(ok);
		tv_cancel.setText(cancel);
		// The caller's listener runs first and the window is then always dismissed, so the
		// listener sees the window still showing but cannot keep it open.
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});

		// The close icon dismisses the window directly and never reaches
		// onCenterItemClickListener, so callers get no callback when the user closes this way.
		iv_excel_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				centerWindow.dismiss();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Same layout and flow as createDialogHtml, with an extra "don't remind again" row controlled
	 * by hasCheckItem; it needs the context captured as final because the toggle loads drawables
	 * from it.
	 */
	public static void createDialogSuperHtml(final Context context, String title, String html, String ok, String cancel, boolean hasClose, boolean hasCheckItem,
											 final OnCenterItemClickListener onCenterItemClickListener) {
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_no_upload, new int[]{R.id.btn_cancel, R.id.btn_ok});
		centerWindow.show();
		// A one-element array holds the checkbox state, so the anonymous listener can flip it even
		// though a captured local must be final. It always starts unchecked.
		final boolean[] isSelect = new boolean[]{false};
		TextView tv_show_info = (TextView) centerWindow.findViewById(R.id.tv_show_info);
		TextView tv_title = (TextView) centerWindow.findViewById(R.id.tv_title);
		TextView tv_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
		TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);
		ImageView iv_excel_close = (ImageView) centerWindow.findViewById(R.id.iv_excel_close);
		LinearLayout ll_remind = (LinearLayout) centerWindow.findViewById(R.id.ll_remind);
		final ImageView iv_remind = (ImageView) centerWindow.findViewById(R.id.iv_remind);

		if (hasClose) {
			iv_excel_close.setVisibility(View.VISIBLE);
		} else {
			iv_excel_close.setVisibility(View.GONE);
		}
		// hasCheckItem only controls whether the reminder row is visible; the iv_remind listener
		// is attached either way.
		if (hasCheckItem) {
			ll_remind.setVisibility(View.VISIBLE);
		} else {
			ll_remind.setVisibility(View.GONE);
		}

		// 标题相关
		if (StringUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}

		// 信息提示
		tv_show_info.setText(Html.fromHtml(html));
		tv_cancel.setVisibility(View.VISIBLE);
		btn_ok.setText(ok);
		tv_cancel.setText(cancel);

		// Button clicks behave as in createDialogHtml: callback first, then an unconditional
		// dismiss.
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});

		iv_excel_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				centerWindow.dismiss();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 不再提醒
		iv_remind.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				// Each tap flips the state, swaps the icon, and writes "1" (checked) or "0"
				// (unchecked) under "is_not_remind". For example, tapping twice leaves "0" stored.
				if (isSelect[0]) {
					isSelect[0] = false;
					iv_remind.setImageDrawable(context.getResources().getDrawable(R.drawable.not_seletected_icon));
					// The flag is stored per user, keyed by the mobile number from
					// CommonUtil.getCurrentUser(), so a current user must exist when the icon is
					// tapped.
					ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), "is_not_remind", "0");
				} else {
					isSelect[0] = true;
					iv_remind.setImageDrawable(context.getResources().getDrawable(R.drawable.seletected_icon));
					ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), "is_not_remind", "1");
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 弹出对话框，可传入html字符串
	 *
	 * @param context
	 * @param title
	 * @param html
	 */
	public static void createExcelDialog(Context context, String title, String html, String ok, String cancel, boolean hasClose, final OnCenterItemClickListener onCenterItemClickListener) {
		// Fills the same views as createDialogHtml; it differs only in how button clicks are
		// handled below.
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_no_upload, new int[]{R.id.btn_ok, R.id.btn_cancel});
		centerWindow.show();
		final TextView tv_show_info = (TextView) centerWindow.findViewById(R.id.tv_show_info);
		final TextView tv_title = (TextView) centerWindow.findViewById(R.id.tv_title);
		TextView tv_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
		TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);
		ImageView iv_excel_close = (ImageView) centerWindow.findViewById(R.id.iv_excel_close);
		if (hasClose) {
			iv_excel_close.setVisibility(View.VISIBLE);
		} else {
			iv_excel_close.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}
		tv_show_info.setText(Html.fromHtml(html));
		tv_cancel.setVisibility(View.VISIBLE);
		btn_ok.setText(ok);
		tv_cancel.setText(cancel);
		// This wrapper never dismisses, so the window stays open after a button click until the
		// caller's listener closes it; with a null listener the buttons have no effect on the
		// window.
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
			}
		});

		iv_excel_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				centerWindow.dismiss();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	// 创建确定Dialog
	public static MaterialDialog createDialog(Context context, String title, CharSequence msg, String positiveButton, final View.OnClickListener btnOk) {
		// Titled variant of the first createDialog; msg is a CharSequence, so a pre-styled Spanned
		// can be passed. The two-button overload builds on this method.
		final MaterialDialog dialog = new MaterialDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setPositiveButton(positiveButton, new OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				dialog.dismiss();
				if (btnOk != null) {
					btnOk.onClick(v);
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return dialog;
	}

	// 创建更新提醒Dialog
	public static MaterialDialog updateDialog(Context context, String title, CharSequence msg, String positiveButton, final View.OnClickListener btnOk) {
		// setCancelable(false) goes further than createDialog's outside-touch block. It is meant
		// to leave the positive button as the way out, which then dismisses and runs btnOk.
		final MaterialDialog dialog = new MaterialDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setCancelable(false);

		dialog.setPositiveButton(positiveButton, new OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				dialog.dismiss();
				if (btnOk != null) {
					btnOk.onClick(v);
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return dialog;

	}

	/**
	 * 冲突提醒的弹出框
	 *
	 * @param context
	 * @param title
	 * @param msg
	 * @param positiveBtn
	 * @param negativeBtn
	 * @param btnOk
	 */
	public static void dfConflictRemindDialog(Context context, String title, CharSequence msg, String positiveBtn, String negativeBtn, final OnCenterItemClickListener btnOk) {
		// The conflict-reminder layout puts the title in tv_tips and the message in tv_content;
		// the id array order is btn_cancel, then btn_ok.
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_df_conflict_remind, new int[]{R.id.btn_cancel, R.id.btn_ok});
		centerWindow.show();
		TextView tv_content = (TextView) centerWindow.findViewById(R.id.tv_content);
		TextView tv_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
		TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);
		TextView tv_tips = (TextView) centerWindow.findViewById(R.id.tv_tips);
		LinearLayout ll_btns = (LinearLayout) centerWindow.findViewById(R.id.ll_btns);
		// tv_tips and the button row are forced visible here, so the title and both buttons show
		// no matter what the layout's default visibility is.
		tv_tips.setVisibility(View.VISIBLE);
		tv_tips.setText(title);
		tv_content.setText(msg);
		ll_btns.setVisibility(View.VISIBLE);
		btn_ok.setText(positiveBtn);
		tv_cancel.setText(negativeBtn);
		// As elsewhere, btnOk receives the window and view before the window is dismissed.
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (btnOk != null) {
					btnOk.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}

	// 创建两个按钮Dialog
	public static MaterialDialog createDialog(Context context, String title, String msg, String positiveButton, String negativeButton, final View.OnClickListener btnOk, final View.OnClickListener btnNegative) {
		// This resolves to the five-argument createDialog, so the positive button and its
		// dismiss-then-callback handling are inherited; only the negative button is added here.
		final MaterialDialog dialog = DialogUtils.createDialog(context, title, msg, positiveButton, btnOk);
		dialog.setTitle(title);
		// The plain message set by the delegate is replaced with the HTML-parsed one; e.g. msg
		// "<b>Note</b> text" shows "Note" in bold instead of the raw tags.
		dialog.setMessage(Html.fromHtml(msg));
		// The negative button mirrors the positive one: dismiss first, then run btnNegative if it
		// is not null.
		dialog.setNegativeButton(negativeButton, new OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				dialog.dismiss();
				if (btnNegative != null) {
					btnNegative.onClick(v);
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return dialog;
	}

	// 创建加载中Dialog
	public static MaterialDialog loaddingDialog(Context context, String title) {
		// The loading dialog's only content is a SpinView. It ignores outside taps but may be
		// cancelled, so callers should expect it to disappear without their own dismiss.
		SpinView view = new SpinView(context);
		final MaterialDialog dialog = DialogUtils.customDialog(context, view);
		dialog.setTitle(title);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * Shared base for the custom-content helpers: it only creates the MaterialDialog and sets the
	 * given view as its content, leaving cancel rules and showing to the caller.
	 */
	public static MaterialDialog customDialog(Context context, View view) {
		final MaterialDialog dialog = new MaterialDialog(context);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * CenterWindow 工具
	 *
	 * @param context
	 * @param text
	 * @param ok
	 * @param cancel
	 * @param onCenterItemClickListener
	 */
	public static void showCenterDialog(Context context, String text, String ok, String cancel, final OnCenterItemClickListener onCenterItemClickListener) {
		// The window is built before the guard below, but it is shown and filled only when the
		// guard passes.
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel,
				R.id.btn_ok});
		// The cast requires context to be an Activity. If it is null or the Activity is finishing,
		// the method silently does nothing and the listener is never attached.
		if (context != null && !((Activity) context).isFinishing()) {
			centerWindow.show();
			TextView tvInfo = (TextView) centerWindow.findViewById(R.id.tv_show_info);
			View view = centerWindow.findViewById(R.id.view_line);
			TextView btnCancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
			TextView btnOk = (TextView) centerWindow.findViewById(R.id.btn_ok);
			if (tvInfo != null) {
				// Any text containing the phrase "请确保所有订单" is replaced by a fixed HTML notice with
				// a bold part; all other text is shown as given, without HTML parsing.
				if (text.contains("请确保所有订单")) {
					tvInfo.setText(Html.fromHtml("<font>请确保所有订单是同一个客户订单，以及是<b>客户本人或客户代表</b>签字，否则后期引起的客诉及理赔由个人承担</font>"));
				} else {
					tvInfo.setText(text);
				}
			}
			if (btnCancel != null) {
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setText(cancel);
			}
			if (btnOk != null) {
				btnOk.setText(ok);
			}

			// The listener is attached only inside the guard, together with the show.
			centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
				@Override
				public void OnCenterItemClick(CenterWindow dialog, View view) {
					if (onCenterItemClickListener != null) {
						onCenterItemClickListener.OnCenterItemClick(dialog, view);
					}
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 新的Dialog,带有标题
	 *
	 * @param context
	 * @param title
	 * @param msg
	 * @param ok
	 * @param cancel
	 * @param onCenterItemClickListener
	 */
	public static void showCenterTitleDialog(Context context, String title, String msg, String ok, String cancel, final OnCenterItemClickListener onCenterItemClickListener) {
		// Shares the dialog_cod_status layout with showCenterDialog but adds the title view.
		// Unlike showCenterDialog, it has no Activity-state check and no null checks on the views.
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel,
				R.id.btn_ok});
		centerWindow.show();
		TextView tvInfo = (TextView) centerWindow.findViewById(R.id.tv_show_info);
		TextView tvTitle = (TextView) centerWindow.findViewById(R.id.tv_title);
		View view = centerWindow.findViewById(R.id.view_line);
		TextView tvFind = (TextView) centerWindow.findViewById(R.id.btn_cancel);
		TextView btnOk = (TextView) centerWindow.findViewById(R.id.btn_ok);
		// 标题相关
		if (StringUtils.isEmpty(msg)) {
			// With an empty msg, the title text goes into the body view and tv_title is left as
			// the layout defines it. Otherwise the title goes into tv_title and the message is
			// shown in red; e.g. ("Warning", "") shows "Warning" as the body text.
			tvInfo.setText(title);
		} else {
			tvTitle.setVisibility(View.VISIBLE);// 提示语
			tvInfo.setText(msg);
			tvInfo.setTextColor(context.getResources().getColor(R.color.red));
			tvTitle.setText(title);
		}

		// The divider is hidden and the cancel button forced visible, so both buttons always show.
		view.setVisibility(View.GONE);
		tvFind.setVisibility(View.VISIBLE);

		btnOk.setText(ok);
		tvFind.setText(cancel);

		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 签单返回提示
	 *
	 * @param mContext
	 * @param onCenterItemClickListener
	 */
	public static void showSignReturnDialog(final Context mContext, final OnCenterItemClickListener onCenterItemClickListener) {
		// Here the routed ids are btn_next and tv_close, so the caller's listener should tell the
		// two apart by the view it receives.
		final CenterWindow centerWindow = new CenterWindow(mContext, R.layout.dialog_sign_return, new int[]{R.id.btn_next, R.id.tv_close});
		centerWindow.show();
		TextView tv_des = (TextView) centerWindow.findViewById(R.id.tv_des);
		// The description is fixed HTML with two font colours; the orange bracketed part is a hint
		// that the whole text view can be tapped.
		tv_des.setText(Html.fromHtml("<font color='#666666'>该单已选签单返回服务，母单和回单需防水包装，并且母单外露...</font><font color='#FD8904'>【操作示例】</font>"));

		// Tapping the description opens SignReturnExampleActivity from the given context without
		// closing this window, so the user comes back to it.
		tv_des.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				mContext.startActivity(new Intent(mContext, SignReturnExampleActivity.class));
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Both routed views run the caller's listener, then close the window.
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}


	/**
	 * 普通显示dialog，带取消按钮
	 *
	 * @param context
	 * @param title
	 * @param content
	 * @param ok
	 * @param cancel
	 * @param onCenterItemClickListener
	 */
	public static void showCancerDialog(Context context, String title, CharSequence content, String ok, String cancel, final OnCenterItemClickListener onCenterItemClickListener) {
		// A null title, ok or cancel hides the matching view, so passing null for cancel gives a
		// single-button dialog; e.g. ok "OK", cancel null leaves only btn_ok visible.
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_rule, new int[]{R.id.btn_ok,
				R.id.btn_cancel});
		centerWindow.show();
		TextView tv_title = (TextView) centerWindow.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) centerWindow.findViewById(R.id.tv_content);
		Button btn_cancel = (Button) centerWindow.findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) centerWindow.findViewById(R.id.btn_ok);
		// These checks test only for null, not for empty strings, so "" keeps the view visible
		// with blank text.
		if (title == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
		}
		if (ok == null) {
			btn_ok.setVisibility(View.GONE);

		} else {
			btn_ok.setVisibility(View.VISIBLE);
		}
		if (cancel == null) {
			btn_cancel.setVisibility(View.GONE);
		} else {
			btn_cancel.setVisibility(View.VISIBLE);
		}
		tv_content.setText(content);
		btn_cancel.setText(cancel);
		tv_title.setText(title);
		btn_ok.setText(ok);
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}


	/**
	 *揽件支付方式
	 *
	 * @param context
	 * @param ok
	 * @param cancel
	 * @param onCenterItemClickListener
	 */
	public static void showSelPayTypeDialog(Context context, String ok, String cancel, final OnCenterItemClickListener
			onCenterItemClickListener) {
		// Payment-type chooser: the two buttons and the iv_close icon are all routed to the
		// listener, so closing via the icon also reaches the caller's callback.
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_sel_pay_type, new int[]{R.id
				.btn_pay_mode_one,
				R.id.btn_pay_mode_two, R.id.iv_close});
		centerWindow.show();
		Button btnOne = (Button) centerWindow.findViewById(R.id.btn_pay_mode_one);
		Button btnTwo = (Button) centerWindow.findViewById(R.id.btn_pay_mode_two);

		// The ok and cancel labels name the two payment-mode buttons rather than a confirm/cancel
		// pair.
		btnOne.setText(ok);
		btnTwo.setText(cancel);


		// Every routed click, including iv_close, runs the callback and then dismisses.
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Plain text variant on dialog_show_center: no HTML parsing, and the cancel button is always
	 * shown.
	 */
	public static void showCenterDialogNew(Context context, String text, String ok, String cancel, final OnCenterItemClickListener onCenterItemClickListener) {
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_show_center, new int[]{R.id.btn_cancel,
				R.id.btn_ok});
		centerWindow.show();
		TextView tv_content = (TextView) centerWindow.findViewById(R.id.tv_content);
		TextView btn_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
		TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);

		tv_content.setText(text);
		btn_cancel.setVisibility(View.VISIBLE);
		btn_ok.setText(ok);
		btn_cancel.setText(cancel);

		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}


	/**
	 * The caller supplies the layout, which must contain tv_content and a TimeDownTextView with id
	 * btn_ok, or the cast and lookups below fail.
	 */
	public static void showTimeDownCenterDialog(Context context, int res, String text, int second, final OnCenterItemClickListener onCenterItemClickListener) {
		final CenterWindow centerWindow = new CenterWindow(context, res, new int[]{R.id.btn_ok});
		centerWindow.show();
		TextView tv_content = (TextView) centerWindow.findViewById(R.id.tv_content);
		tv_content.setText(text);
		// The countdown length is set with setTime before beginRun starts it; the countdown view
		// is also the only view routed to the listener.
		TimeDownTextView btn_ok = (TimeDownTextView) centerWindow.findViewById(R.id.btn_ok);
		btn_ok.setTime(second);
		btn_ok.beginRun();

		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * CenterWindow dialog
	 *
	 * @param context
	 * @param text
	 * @param ok
	 * @param cancel
	 * @param onCenterItemClickListener
	 */
	public static void showCenterDialogWithCancel(Context context, CharSequence text, String ok, String cancel, boolean isSubCODError, final OnCenterItemClickListener onCenterItemClickListener) {
		// Four views are routed: the two buttons, the iv_cancel icon and btn_next, so the listener
		// sees whichever one was used, including the close icon.
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_show_center, new int[]{R.id.btn_cancel,
				R.id.btn_ok, R.id.iv_cancel, R.id.btn_next});
		centerWindow.show();
		TextView tv_content = (TextView) centerWindow.findViewById(R.id.tv_content);
		TextView btn_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
		TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);
		ImageView iv_cancel = (ImageView) centerWindow.findViewById(R.id.iv_cancel);
		TextView tv_tips = (TextView) centerWindow.findViewById(R.id.tv_tips);
		LinearLayout ll_btns = (LinearLayout) centerWindow.findViewById(R.id.ll_btns);
		Button btn_next = (Button) centerWindow.findViewById(R.id.btn_next);
		TextView tv_prompt = (TextView) centerWindow.findViewById(R.id.tv_prompt);

		// isSubCODError shows or hides the close icon and the tips line together.
		if (isSubCODError) {
			iv_cancel.setVisibility(View.VISIBLE);
			tv_tips.setVisibility(View.VISIBLE);
		} else {
			iv_cancel.setVisibility(View.GONE);
			tv_tips.setVisibility(View.GONE);
		}
		tv_content.setText(text);
		// A null cancel switches to the correction-task form. The button row is hidden, the tips
		// line is forced visible with fixed text even if isSubCODError hid it, and btn_next shows
		// a two-line HTML label. In this branch, ok is not used.
		if (cancel == null) {
			ll_btns.setVisibility(View.GONE);
			tv_tips.setVisibility(View.VISIBLE);
			btn_next.setVisibility(View.VISIBLE);
			tv_prompt.setVisibility(View.VISIBLE);
			tv_tips.setText("纠偏任务");
			btn_next.setText(Html.fromHtml("<font><big>上传当前位置</big><br><small>(我已经上门)</small></font>"));
		} else {
			ll_btns.setVisibility(View.VISIBLE);
			btn_next.setVisibility(View.GONE);
			tv_prompt.setVisibility(View.GONE);
			btn_ok.setText(ok);
		}
		// The cancel label is set in both branches; when cancel is null, its row is already
		// hidden.
		btn_cancel.setText(cancel);
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * The caller builds and owns the CenterWindow, so its layout and routed ids come from outside;
	 * this method only shows it and fills the views.
	 */
	public static void showCenterDialogSendQuality(final CenterWindow centerWindow, String title, String content, String ok, String cancel, final OnCenterItemClickListener onCenterItemClickListener) {
		centerWindow.show();
		TextView tv_title = (TextView) centerWindow.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) centerWindow.findViewById(R.id.tv_content);
		TextView tv_cancel = (TextView) centerWindow.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) centerWindow.findViewById(R.id.tv_confirm);
		ImageView iv_cancel = (ImageView) centerWindow.findViewById(R.id.iv_cancel);
		ImageView iv_ok = (ImageView) centerWindow.findViewById(R.id.iv_confirm);

		tv_title.setText(title);
		tv_content.setText(content);
		// An empty label shows the icon version of that control; otherwise the text version is
		// shown with the label. For example, cancel "" with ok "OK" gives a cancel icon and an
		// "OK" text button.
		if (StringUtils.isEmpty(cancel)) {
			iv_cancel.setVisibility(View.VISIBLE);
		} else {
			tv_cancel.setVisibility(View.VISIBLE);
			tv_cancel.setText(cancel);
		}
		if (StringUtils.isEmpty(ok)) {
			iv_ok.setVisibility(View.VISIBLE);
		} else {
			tv_ok.setVisibility(View.VISIBLE);
			tv_ok.setText(ok);
		}

		// No dismiss happens here; the caller's listener decides whether the window closes.
		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
			}
		});
	}

	/**
	 * 弹出拦截提示的dialog
	 *
	 * @param context
	 * @param message     提示的具体内容
	 * @param positiveBtn 底部按钮的点击回调
	 */
	public static void showInterceptDialog(Context context, final String message, final View.OnClickListener positiveBtn) {
		// Uses a plain AlertDialog with a custom view instead of MaterialDialog or CenterWindow;
		// the view is set before show() at the end.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		View view = View.inflate(context, R.layout.layout_interecpt_dialog, null);
		dialog.setView(view);
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm_intercept);
		TextView tv_sigin = (TextView) view.findViewById(R.id.tv_marked);
		// ScrollingMovementMethod lets a long message scroll inside the text view, and disabling
		// scrollbar fading keeps the scrollbar visible as a cue.
		tv_sigin.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_sigin.setScrollbarFadingEnabled(false);
		tv_sigin.setText(message);

		// The confirm text closes the dialog before the optional positiveBtn callback, as the
		// MaterialDialog helpers do.
		tv_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, DialogUtils.class);
				dialog.dismiss(); // 关闭dialog
				if (positiveBtn != null) {
					positiveBtn.onClick(v);
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Unlike the other helpers that return a dialog, this one shows it itself and keeps no
		// reference for the caller.
		dialog.show();
	}

	/**
	 * The body is parsed as HTML and the title is always set, with no empty check; both buttons
	 * run the callback and then dismiss.
	 */
	public static void showTwoImportantDialog(Context context, String title, String html, String ok, String cancel, final OnCenterItemClickListener onCenterItemClickListener) {
		final CenterWindow centerWindow = new CenterWindow(context, R.layout.dialog_two_impotant, new int[]{R.id.btn_cancel, R.id.btn_ok});
		centerWindow.show();
		TextView tv_show_info = (TextView) centerWindow.findViewById(R.id.tv_show_info);
		TextView tv_title = (TextView) centerWindow.findViewById(R.id.tv_title);

		TextView tv_cancel = (TextView) centerWindow.findViewById(R.id.btn_cancel);
		TextView btn_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);

		tv_title.setText(title);
		tv_show_info.setText(Html.fromHtml(html));
		btn_ok.setText(ok);
		tv_cancel.setText(cancel);

		centerWindow.setOnCenterItemClickListener(new OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterWindow dialog, View view) {
				if (onCenterItemClickListener != null) {
					onCenterItemClickListener.OnCenterItemClick(dialog, view);
				}
				dialog.dismiss();
			}
		});
	}

    /**
     * Same spinner and cancel rules as loaddingDialog, with the background changed through
     * setBackgroundResource.
     */
    public static MaterialDialog transparentDialog(Context context, String title) {
        SpinView view = new SpinView(context);
        final MaterialDialog dialog = DialogUtils.customDialog(context, view);
        dialog.setBackgroundResource(context.getResources().getColor(R.color.transparent));
        dialog.setTitle(title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /** 照片查看提示 **/
    public static MaterialDialog createPicLookCountDialog(Context context) {
        // Photo-viewing notice: outside taps are ignored, but the back key may still cancel it.
        View view = UIUtils.inflate(R.layout.dialog_pic_look);
        TextView closeTextView = (TextView) view.findViewById(R.id.tv_close);
        final MaterialDialog dialog = DialogUtils.customDialog(context, view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The close text only dismisses the dialog; no caller callback is involved.
        closeTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DialogUtils.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return dialog;
    }
}
