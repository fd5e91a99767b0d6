/*
 * Shows a dialog anchored to the bottom of the screen for choosing how parcel weight is obtained:
 * no weighing, automatic reading from an electronic scale, or one unified weight that the user
 * types or steps with plus and minus buttons. onViewCreated restores the saved mode (0, 1 or 2)
 * from REBUILD_WEIGHT_SET, and for mode 2 the weight string from REBUILD_WEIGHT_TWO. After that,
 * the selected state of the two selector buttons holds the pending choice. Confirm saves the mode
 * and weight, posts a rebuild_weight_set MessageEvent and dismisses; cancel dismisses without
 * saving. On every dismissal the dialog tells the hosting RebuildCollectScanActivity that it may
 * handle results again.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * 重量设置
 */
public class WeightSetDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView tv_custom_weight; //自动获取文字
    private Button bt_custom_weight_photo; //自动获取选择按钮
    private TextView tv_custom_weight_content; //自动获取内容
    private RelativeLayout rl_custom_weight_content; //自动获取布局

    private TextView tv_unify_weight; //统一重量文字
    private Button bt_unify_weight_photo; //统一重量选择按钮
    private RelativeLayout rl_unify_weight; //统一重量布局

    private TextView tv_cancel; //取消
    private TextView tv_confirm; //确定
    private LinearLayout ll_unify_weight; //统一重量布局
    private ImageView iv_unify_weight_subtract; //减少重量
    private EditText et_unify_weight; //统一重量kg
    private ImageView iv_unify_weight_add; //增加重量

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate, before the dialog is built, so the dialog uses
        // rebuildWeightDialogStyle.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.rebuildWeightDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back and outside taps both dismiss, and either way the dismissal goes through onDismiss
        // and re-enables the host.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The transparent window background lets only the layout's own background show; gravity
        // and width change the attribute object and apply once it is set back on the window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.gravity = Gravity.BOTTOM;//显示在屏幕底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//全屏宽度
        window.setAttributes(lp);//必须把lp设置给window
        getDialog().getWindow().setWindowAnimations(R.style.bottom_animation);//底部进入/出去动画
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View customView = View.inflate(getContext(), R.layout.rebuild_collect_weight_set_dialogfragment, null);
        tv_custom_weight = customView.findViewById(R.id.tv_custom_weight);
        bt_custom_weight_photo = customView.findViewById(R.id.bt_custom_weight_photo);
        tv_custom_weight_content = customView.findViewById(R.id.tv_custom_weight_content);
        rl_custom_weight_content = customView.findViewById(R.id.rl_custom_weight_content);

        tv_unify_weight = customView.findViewById(R.id.tv_unify_weight);
        bt_unify_weight_photo = customView.findViewById(R.id.bt_unify_weight_photo);
        rl_unify_weight = customView.findViewById(R.id.rl_unify_weight);

        tv_cancel = customView.findViewById(R.id.tv_cancel);
        tv_confirm = customView.findViewById(R.id.tv_confirm);
        ll_unify_weight = customView.findViewById(R.id.ll_unify_weight);
        iv_unify_weight_subtract = customView.findViewById(R.id.iv_unify_weight_subtract);
        et_unify_weight = customView.findViewById(R.id.et_unify_weight);
        iv_unify_weight_add = customView.findViewById(R.id.iv_unify_weight_add);
        //限定输入框最高60kg
        InputFilter[] inputFilters = {new RebuildNumberFilter(60.0, "")};
        // The filter is built with a cap of 60.0 and an empty string. The text watcher and the add
        // button below also apply their own 60 kg checks.
        et_unify_weight.setFilters(inputFilters);
        return customView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bt_custom_weight_photo.setOnClickListener(this);
        bt_unify_weight_photo.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_unify_weight_subtract.setOnClickListener(this);
        iv_unify_weight_add.setOnClickListener(this);

        //选择这个重量方式
        int selectWeightType = SPController.getInstance().getValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 0);
        /**
         *  0 不使用称量 （默认）
         *  1 自动获取电子秤重量
         *  2 统一重量
         */
        if (1 == selectWeightType) {
            // Mode 1 selects the scale button and dims the unified row; the scale row keeps the
            // colours defined in the layout.
            bt_custom_weight_photo.setSelected(true);
            bt_unify_weight_photo.setSelected(false);

            rl_unify_weight.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
            tv_unify_weight.setTextColor(this.getResources().getColor(R.color.text_color_66));
        } else if (2 == selectWeightType) {
            bt_custom_weight_photo.setSelected(false);
            bt_unify_weight_photo.setSelected(true);
            // Mode 2 shows the weight input and fills it with the saved weight string, so the text
            // watcher below has not been attached yet when this text is set.
            ll_unify_weight.setVisibility(View.VISIBLE);

            rl_custom_weight_content.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
            tv_custom_weight.setTextColor(this.getResources().getColor(R.color.text_color_66));

            String twoWeight = SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, "");
            // An empty or missing saved weight falls back to "1.00", which is also the floor that
            // the subtract button allows.
            if (StringUtils.isEmpty(twoWeight)) {
                et_unify_weight.setText("1.00");
            } else {
                et_unify_weight.setText(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
            }
        } else {
            // Any other stored value, including the default 0, leaves both selectors off and dims
            // both rows; the weight input keeps the visibility set in the layout.
            bt_custom_weight_photo.setSelected(false);
            bt_unify_weight_photo.setSelected(false);

            rl_unify_weight.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
            tv_unify_weight.setTextColor(this.getResources().getColor(R.color.text_color_66));

            rl_custom_weight_content.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
            tv_custom_weight.setTextColor(this.getResources().getColor(R.color.text_color_66));
        }

        //输入框监听
        et_unify_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field instead of s. The setText calls below re-enter this method with
                // the new text.
                String editNum = et_unify_weight.getText().toString().trim();
                if (StringUtils.isEmpty(editNum)) {
                    iv_unify_weight_subtract.setBackground(WeightSetDialogFragment.this.getResources().getDrawable(R.drawable.rebuild_weight_subtract_false));
                    iv_unify_weight_subtract.setClickable(false);
                } else {
                    try {
                        double d = Double.parseDouble(editNum);
                        // Above 1 the subtract button is enabled, and at 1 or below it is
                        // disabled. Over 60, for example 75, a toast is shown and the text is
                        // reset to "60.00"; that reset re-enters the watcher with 60, which is not
                        // over 60, so it stops there.
                        if (d > 1) {
                            if (d > 60) {
                                UIUtils.showToastSafe("重量不能超过60kg");
                                et_unify_weight.setText("60.00");
                            }

                            iv_unify_weight_subtract.setClickable(true);
                            iv_unify_weight_subtract.setBackground(WeightSetDialogFragment.this.getResources().getDrawable(R.drawable.rebuild_weight_subtract_true));
                        } else {
                            iv_unify_weight_subtract.setBackground(WeightSetDialogFragment.this.getResources().getDrawable(R.drawable.rebuild_weight_subtract_false));
                            iv_unify_weight_subtract.setClickable(false);
                        }
                    } catch (Exception e) {
                    }


                    String weightNum = et_unify_weight.getText().toString().trim();
                    if (!StringUtils.isEmpty(weightNum)) {
                        // Puts the cursor at the end after every change, including the resets
                        // above.
                        et_unify_weight.setSelection(weightNum.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Forwards view creation to the analytics fragment tracker.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the cursor after any restored weight text each time the dialog resumes.
        String weightNum = et_unify_weight.getText().toString().trim();
        if (!StringUtils.isEmpty(weightNum)) {
            et_unify_weight.setSelection(weightNum.length());
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onClick(View view) {
        // The enter and end calls bracket the whole switch, so every click produces one of each.
        MethodInfo.onClickEventEnter(view,WeightSetDialogFragment.class);
        switch (view.getId()) {
            case R.id.bt_custom_weight_photo:
                //自动获取电子秤重量
                if (bt_custom_weight_photo.isSelected()) {
                    bt_custom_weight_photo.setSelected(false);
                    rl_custom_weight_content.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
                    tv_custom_weight.setTextColor(this.getResources().getColor(R.color.text_color_66));
                } else {
                    bt_custom_weight_photo.setSelected(true);
                    bt_unify_weight_photo.setSelected(false);

                    ll_unify_weight.setVisibility(View.GONE);
                    rl_custom_weight_content.setBackgroundColor(this.getResources().getColor(R.color.white));
                    tv_custom_weight.setTextColor(this.getResources().getColor(R.color.black));

                    rl_unify_weight.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
                    tv_unify_weight.setTextColor(this.getResources().getColor(R.color.text_color_66));
                }
                break;
            case R.id.bt_unify_weight_photo:
                //统一重量
                if (bt_unify_weight_photo.isSelected()) {
                    bt_unify_weight_photo.setSelected(false);
                    ll_unify_weight.setVisibility(View.GONE);

                    String twoWeight = SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, "");
                    if (StringUtils.isEmpty(twoWeight)) {
                        et_unify_weight.setText("1.00");
                    } else {
                        et_unify_weight.setText(SPController.getInstance().getValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, ""));
                    }

                    rl_unify_weight.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
                    tv_unify_weight.setTextColor(this.getResources().getColor(R.color.text_color_66));
                } else {
                    bt_unify_weight_photo.setSelected(true);
                    bt_custom_weight_photo.setSelected(false);

                    ll_unify_weight.setVisibility(View.VISIBLE);
                    rl_unify_weight.setBackgroundColor(this.getResources().getColor(R.color.white));
                    tv_unify_weight.setTextColor(this.getResources().getColor(R.color.black));

                    rl_custom_weight_content.setBackgroundColor(this.getResources().getColor(R.color.white_transparent));
                    tv_custom_weight.setTextColor(this.getResources().getColor(R.color.text_color_66));
                }
                break;
            case R.id.tv_cancel:
                //点击取消
                dismiss();
                break;
            case R.id.tv_confirm:
                //点击确定 重量
                if (bt_custom_weight_photo.isSelected()) {
                    SPController.getInstance().setValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 1);
                    EventBus.getDefault().post(new MessageEvent<>("rebuild_weight_set", ""));
                    SPController.getInstance().setValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, "");
                    dismiss();
                } else if (bt_unify_weight_photo.isSelected()) {
                    String weightNum = et_unify_weight.getText().toString().trim();
                    // Empty input is not saved: a toast is shown, the field is reset to "1.00",
                    // and the dialog stays open.
                    if (StringUtils.isEmpty(weightNum)) {
                        UIUtils.showToastSafe("请输入重量");
                        et_unify_weight.setText("1.00");
                    } else {
                        // A zero value such as "0.00" is refused the same way. Other values are
                        // stored exactly as typed, without reformatting.
                        double weightDouble = Double.parseDouble(weightNum);
                        if (weightDouble == 0) {
                            UIUtils.showToastSafe("重量不能为0kg");
                            et_unify_weight.setText("1.00");
                        } else {
                            SPController.getInstance().setValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 2);
                            SPController.getInstance().setValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, weightNum);
                            EventBus.getDefault().post(new MessageEvent<>("rebuild_weight_set", ""));
                            dismiss();
                        }
                    }
                } else {
                    SPController.getInstance().setValueint(SPController.PreferenceKeys.REBUILD_WEIGHT_SET, 0);
                    SPController.getInstance().setValue(SPController.PreferenceKeys.REBUILD_WEIGHT_TWO, "");
                    EventBus.getDefault().post(new MessageEvent<>("rebuild_weight_set", ""));
                    dismiss();
                }
                break;
            case R.id.iv_unify_weight_add:
                //增加重量
                String weightAddNum = et_unify_weight.getText().toString().trim();
                double resultAdd;
                // Empty input becomes 1; otherwise 1 is added. If the sum passes 60 (for example
                // 59.5 becomes 60.5), a toast is shown and the value steps back to 59.5. The
                // result is written with two decimals.
                if (StringUtils.isEmpty(weightAddNum)) {
                    resultAdd = 1;
                } else {
                    resultAdd = Double.parseDouble(weightAddNum);
                    resultAdd += 1;
                }

                if (resultAdd > 60) {
                    UIUtils.showToastSafe("重量不能超过60kg");
                    resultAdd -= 1;
                }

                et_unify_weight.setText("" + String.format(Locale.US, "%.2f", resultAdd));
                break;
            case R.id.iv_unify_weight_subtract:
                //减少重量
                double subtract = Double.parseDouble(et_unify_weight.getText().toString().trim());
                // Steps down by 1 only while the result stays at least 1: for example 2.5 becomes
                // "1.50", while 1.8 becomes "1.00".
                if (subtract >= 2) {
                    et_unify_weight.setText("" + String.format(Locale.US, "%.2f", subtract - 1));
                } else {
                    et_unify_weight.setText("1.00");
                }
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //应该在弹出框消失时调解
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path (cancel, confirm, outside tap, back) and expects the host
        // activity to be RebuildCollectScanActivity.
        RebuildCollectScanActivity target = (RebuildCollectScanActivity) getActivity();
        if (CommonUtil.notNull(target)) {
            target.setCanDealResult(true);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden-state change to the analytics tracker; onPause and
        // setUserVisibleHint below do the same for their own events.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
