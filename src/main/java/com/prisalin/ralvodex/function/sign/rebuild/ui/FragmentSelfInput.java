/*
 * Lets the user key in a waybill number by hand on the sign-scan screen, in either single or batch
 * mode, chosen with two radio buttons. The fragment borrows the shared recycler layout and tool
 * bar from the host RebuildSignScanActivity. It moves them into its own containers on first load
 * and whenever it is shown again, and empties those containers when hidden. In single mode, each
 * text change is fed to the MailNoTextView display, and the confirm button passes the trimmed
 * number to the listener given through setListener. The host sends results back through
 * mailNoTextViewSetValue and mailNoTextviewChangeColor, and both do nothing while batch mode is
 * active.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.simplelistener.SimpleTextWatcher;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.FragmentInputMailListener;
import com.prisalin.ralvodex.function.distribution.rebuild.views.MailNoTextView;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;

public class FragmentSelfInput extends BaseVisibilityFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RadioButton rb_single_input;
    private MailNoTextView mailno_textview;
    private EditText edt_signle;
    /**
     * Host activity, cast in onAttach, which supplies the shared recycler view, tool bar and
     * adapter binding; attaching to any other activity type throws ClassCastException.
     */
    private RebuildSignScanActivity context;
    private FrameLayout container, tools;
    private RelativeLayout rl_single_root;
    private TextView btn_single_sure;
    private ImageView iv_copy;
    private ImageView iv_delete;
    /**
     * Receives the trimmed number from dealSingle; while it is null a confirmed number goes
     * nowhere.
     */
    FragmentInputMailListener fragmentInputMailListener;
    private RadioButton rb_batch_input;
    private RelativeLayout rl_batch_root;
    private EditText edt_batch;
    private TextView btn_batch_sure;

    /**
     * Read by the single-input text watcher and by both public callbacks, so that updates are
     * ignored while the batch panel is showing.
     */
    private boolean isSingle = true;//是否是单件录入
    private TextView tv_batch_no_right;
    /**
     * Read once in initView and used only when switching to batch mode, to pick between the batch
     * edit box and the no-permission notice.
     */
    private boolean hasBatchCopyRight;//是否有批量复制权限

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (RebuildSignScanActivity) getActivity();
        // Kept for showClavier and for hiding the keyboard in onHiddenChanged; the field itself is
        // declared further down.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View showView) {

        // Defaults to false, so without a stored value the batch panel shows the notice instead of
        // the edit box.
        hasBatchCopyRight = SPController.getInstance().getBooleanValue("is_open_batch_copy", false);//是否有批量复制权限

        container = (FrameLayout) showView.findViewById(R.id.container);
        container.setBackgroundColor(Color.parseColor("#F3F5F7"));

        tools = (FrameLayout) showView.findViewById(R.id.tools);
        tools.setOnClickListener(this);

        rb_single_input = (RadioButton) showView.findViewById(R.id.rb_single_input);
        rb_batch_input = (RadioButton) showView.findViewById(R.id.rb_batch_input);
        rl_single_root = (RelativeLayout) showView.findViewById(R.id.rl_single_root);
        mailno_textview = (MailNoTextView) showView.findViewById(R.id.mailno_textview);
        iv_copy = (ImageView) showView.findViewById(R.id.iv_copy);
        edt_signle = (EditText) showView.findViewById(R.id.edt_signle);
        iv_delete = (ImageView) showView.findViewById(R.id.iv_delete);
        btn_single_sure = (TextView) showView.findViewById(R.id.btn_sure);

        rl_batch_root = (RelativeLayout) showView.findViewById(R.id.rl_batch_root);
        tv_batch_no_right = (TextView) showView.findViewById(R.id.tv_batch_no_right);
        edt_batch = (EditText) showView.findViewById(R.id.edt_batch);
        btn_batch_sure = (TextView) showView.findViewById(R.id.btn_batch_sure);

        showView.findViewById(R.id.ll_title).setVisibility(View.INVISIBLE);

        rb_single_input.setOnCheckedChangeListener(this);
        rb_batch_input.setOnCheckedChangeListener(this);
        iv_delete.setOnClickListener(this);
        btn_single_sure.setOnClickListener(this);
        btn_batch_sure.setOnClickListener(this);

        // The MailNoTextView is tied to the single edit box and the copy icon, so what is typed
        // here drives that display.
        mailno_textview.bindEditText(edt_signle);
        mailno_textview.bindCopy(iv_copy);

        // A trimmed-empty value, such as "   ", deselects the confirm button and hides the delete
        // icon; any other text selects and shows them. Only in single mode is the text then
        // forwarded to mailno_textview.
        edt_signle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null || StringUtils.isEmpty(editable.toString().trim())) {
                    btn_single_sure.setSelected(false);
                    iv_delete.setVisibility(View.GONE);
                } else {
                    btn_single_sure.setSelected(true);
                    iv_delete.setVisibility(View.VISIBLE);
                }
                if (!isSingle)
                    return;
                mailno_textview.afterTextChange(editable);
            }
        });

        // Batch text only toggles the selected state of the batch confirm button.
        edt_batch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null || StringUtils.isEmpty(editable.toString().trim())) {
                    btn_batch_sure.setSelected(false);
                } else {
                    btn_batch_sure.setSelected(true);
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The shared views must be pulled back on every show, because the sibling fragment may
        // have moved them into its own containers.
        if (!hidden) {
            bindRecyclerView(true);
            bindToolFuncBar(true);
            showClavier();
        } else {
            bindRecyclerView(false);
            bindToolFuncBar(false);
            //如果未关闭，强制关闭键盘
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(edt_signle.getApplicationWindowToken(), 0);//强制隐藏键盘
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        if (isVisible) {
            showClavier();
        }
    }

    @Override
    protected void initData(Context mContext) {
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    private InputMethodManager imm;

    /**
     * Focus is requested at once, but showSoftInput is posted 200 ms later, so the request comes
     * only after the field holds focus.
     */
    public void showClavier() {
        edt_signle.requestFocus();
        edt_signle.postDelayed(() -> {
            imm.showSoftInput(edt_signle, 0);// 显示输入法
        }, 200);
    }

    /**
     * The tool bar is a single view owned by the activity, and a view may have only one parent. It
     * is therefore detached from its current parent, which empties that whole parent, before being
     * added here. Adding it while it is still parented would throw IllegalStateException.
     */
    private void bindToolFuncBar(boolean flag) {
        if (flag) {
            tools.removeAllViews();
            ScanFuncToolBar pttBar = context.getToolFuncBar();
            pttBar.changeWhite(false);

            if (pttBar.getParent() != null && pttBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) pttBar.getParent()).removeAllViews();
            }
            tools.addView(pttBar);
        } else {
            // tools can still be null if the fragment is hidden before initView has run.
            if (tools != null)
                tools.removeAllViews();
        }
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, FragmentSelfInput.class);
        if (view.getId() == R.id.iv_delete) {
            edt_signle.setText("");
        } else if (view.getId() == R.id.btn_sure) {
            dealSingle();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each radio button sets isSingle from its own checked state and styles itself at 16sp bold
     * when checked or 14sp normal when not. Example: checking batch sets isSingle=false.
     * switchSingleOrBatch then unchecks single, which runs this method again with single
     * unchecked, and isSingle stays false.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.rb_single_input) {
            isSingle = isChecked;
            if (isChecked) {
                rb_single_input.setTextSize(16f);
                rb_single_input.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rb_single_input.setTextSize(14f);
                rb_single_input.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else if (buttonView.getId() == R.id.rb_batch_input) {
            isSingle = !isChecked;
            if (isChecked) {
                rb_batch_input.setTextSize(16f);
                rb_batch_input.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rb_batch_input.setTextSize(14f);
                rb_batch_input.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        switchSingleOrBatch(isSingle);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Setting both buttons keeps them mutually exclusive. setChecked only fires the listener when
     * the state really changes, so the mutual calls stop after one extra round.
     */
    private void switchSingleOrBatch(boolean isSingle) {
        rb_batch_input.setChecked(!isSingle);
        rb_single_input.setChecked(isSingle);
        if (isSingle) {
            rl_single_root.setVisibility(View.VISIBLE);
            rl_batch_root.setVisibility(View.GONE);
        } else {
            rl_single_root.setVisibility(View.GONE);
            rl_batch_root.setVisibility(View.VISIBLE);

            if (hasBatchCopyRight) {
                tv_batch_no_right.setVisibility(View.GONE);
                edt_batch.setVisibility(View.VISIBLE);
            } else {
                tv_batch_no_right.setVisibility(View.VISIBLE);
                edt_batch.setVisibility(View.GONE);
            }

        }
    }

    //绑定swiperecyclerivew
    private void bindRecyclerView(boolean flag) {
        // The shared recycler layout is re-parented in the same way as the tool bar. A new
        // LinearLayoutManager is set every time, and the activity then rebinds its adapter with
        // false.
        if (flag) {
            container.removeAllViews();

            RecyclerView ry = context.getRecyclerView();
            View ry_layout = context.getRecyclerLayout();
            if (ry_layout != null && ry_layout.getParent() != null && ry_layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) ry_layout.getParent()).removeAllViews();
            }
            container.addView(ry_layout);
            ry.setLayoutManager(new LinearLayoutManager(context));
            //添加适配器
            context.bindAdapter(false);

        } else {
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    public void setListener(FragmentInputMailListener fragmentInputMailListener) {
        this.fragmentInputMailListener = fragmentInputMailListener;
    }

    private void dealSingle() {
        String input = edt_signle.getText().toString().trim();
        // Input that is empty after trimming returns without counting, hiding the keyboard or
        // notifying anyone.
        if (StringUtils.isEmpty(input))
            return;
        mailno_textview.addHoldCount();

        hideKeyBoard();
        if (fragmentInputMailListener != null)
            fragmentInputMailListener.fragmentInputResultByStr(input);
    }

    /**
     * The host pushes a value to display; it is ignored in batch mode or before initView has set
     * the view.
     */
    public void mailNoTextViewSetValue(String value) {
        if (!isSingle)
            return;
        if (mailno_textview != null)
            mailno_textview.afterTextChange(value);
    }

    /**
     * 异常结束时恢复界面
     */
    public void mailNoTextviewChangeColor(boolean isException) {
        // When isException is true, clearing the edit box fires the text watcher. That watcher
        // sends the empty text to mailno_textview before changeColor runs.
        if (!isSingle)
            return;

        if (mailno_textview != null) {
            if (isException) {
                edt_signle.setText("");
            }
            mailno_textview.changeColor(isException);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.distribute_fragment_three;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy and passes the host activity to CommonUtil.release.
        CommonUtil.release(context);
    }

}
