/*
 * Lets a courier enter waybill numbers by hand, either one at a time or as a pasted batch, and
 * passes the accepted numbers to a FragmentInputMailListener. When shown, it borrows the host
 * activity's shared list layout and scan toolbar. It re-parents them into its own containers and
 * gives them up again when hidden. Two radio buttons switch between the single-entry panel and the
 * batch panel through isSingle. The batch panel splits the pasted text, checks each number and
 * highlights the bad ones. It can offer to upload only the valid numbers. The host reports
 * single-entry results back through mailNoTextviewChangeColor and mailNoTextviewSetValue.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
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
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.simplelistener.SimpleTextWatcher;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.views.MailNoTextView;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FragmentSelfInput extends BaseVisibilityFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private FrameLayout container;

    private FrameLayout tools;

    /**
     * Read once in initView from the stored "is_open_batch_copy" preference, defaulting to false;
     * it hides the batch radio button and, if batch mode is still reached, shows the no-permission
     * text instead of the input.
     */
    private boolean hasBatchCopyRight;

    private RadioButton rb_single_input;
    private RadioButton rb_batch_input;

    //单个录入
    private RelativeLayout rl_single_root;
    private MailNoTextView mailno_textview;
    private ImageView iv_copy;
    private EditText edt_signle;
    private ImageView iv_delete;
    private TextView btn_single_sure;


    //批量录入
    private RelativeLayout rl_batch_root;
    private TextView tv_batch_no_right;
    private EditText edt_batch;
    private TextView btn_batch_sure;
    private TextView tv_bacth_errorinfo;

    /**
     * Shared mode flag: the text watcher, keyboard focus, and the host callbacks all check it to
     * decide whether single-entry handling applies.
     */
    private boolean isSingle = true;

    /**
     * Refilled by every dealBatch call; correctList itself is handed to the listener, so a later
     * batch clears the same list object.
     */
    private List<String> correctList = new ArrayList<>();
    private List<String> errorList = new ArrayList<>();

    private RebuildDistributeActy context;
    /**
     * Text offset just past the first invalid number in the rebuilt batch text; dealBatch uses it
     * to place the cursor.
     */
    private int selection = 0;
    /**
     * Makes onVisibilityChanged pop the keyboard only on the first time the fragment becomes
     * visible.
     */
    private boolean isFirst = true;
    FragmentInputMailListener fragmentInputMailListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity rather than the passed context and casts it, so hosting this fragment
        // in any other activity throws ClassCastException.
        this.context = (RebuildDistributeActy) getActivity();
    }

    @Override
    protected int layoutId() {
        return R.layout.distribute_fragment_three;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        hasBatchCopyRight = SPController.getInstance().getBooleanValue("is_open_batch_copy", false);

        container = (FrameLayout) view.findViewById(R.id.container);
        tools = (FrameLayout) view.findViewById(R.id.tools);
        tools.setOnClickListener(this);
        rb_single_input = (RadioButton) view.findViewById(R.id.rb_single_input);
        rb_batch_input = (RadioButton) view.findViewById(R.id.rb_batch_input);

        //单个录入
        rl_single_root = (RelativeLayout) view.findViewById(R.id.rl_single_root);
        mailno_textview = (MailNoTextView) view.findViewById(R.id.mailno_textview);
        iv_copy = (ImageView) view.findViewById(R.id.iv_copy);
        edt_signle = (EditText) view.findViewById(R.id.edt_signle);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        btn_single_sure = (TextView) view.findViewById(R.id.btn_sure);

        //批量导入
        rl_batch_root = (RelativeLayout) view.findViewById(R.id.rl_batch_root);
        tv_batch_no_right = (TextView) view.findViewById(R.id.tv_batch_no_right);
        edt_batch = (EditText) view.findViewById(R.id.edt_batch);
        btn_batch_sure = (TextView) view.findViewById(R.id.btn_batch_sure);
        tv_bacth_errorinfo = (TextView) view.findViewById(R.id.tv_bacth_errorinfo);


        //设置无批量录入权限
        if (!hasBatchCopyRight) {
            rb_batch_input.setVisibility(View.GONE);
        } else {
            rb_batch_input.setVisibility(View.VISIBLE);
        }

        rb_single_input.setOnCheckedChangeListener(this);
        rb_batch_input.setOnCheckedChangeListener(this);
        iv_delete.setOnClickListener(this);
        btn_single_sure.setOnClickListener(this);
        btn_batch_sure.setOnClickListener(this);

        mailno_textview.bindEditText(edt_signle);
        mailno_textview.bindCopy(iv_copy);

        // Button state and delete icon follow the trimmed text in either mode; the text is
        // forwarded to mailno_textview only in single mode.
        edt_signle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                if (s == null || StringUtils.isEmpty(s.toString().trim())) {
                    btn_single_sure.setSelected(false);
                    iv_delete.setVisibility(View.GONE);
                } else {
                    btn_single_sure.setSelected(true);
                    iv_delete.setVisibility(View.VISIBLE);
                }

                if (!isSingle) {
                    return;
                }

                mailno_textview.afterTextChange(s);
            }
        });

        edt_batch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || StringUtils.isEmpty(s.toString().trim())) {
                    tv_bacth_errorinfo.setText("");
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
        // The list layout and toolbar belong to the activity and are moved between fragments, so
        // they are re-attached on every show and released on hide.
        if (!hidden) {
            bindRecyclerView(true);
            bindToolFuncBar(true);
            if (isSingle && edt_signle != null && edt_signle.getVisibility() == View.VISIBLE) {
                edt_signle.requestFocus();
                // The 200 ms delay lets the fragment finish showing before the soft keyboard is
                // requested; focus is requested right away.
                edt_signle.postDelayed(() -> {
                    showKeyBoard(edt_signle);
                }, 200);
            }

            if (!isSingle && edt_batch != null && edt_batch.getVisibility() == View.VISIBLE) {
                edt_batch.requestFocus();
                edt_batch.postDelayed(() -> {
                    showKeyBoard(edt_batch);
                }, 200);
            }
        } else {
            bindRecyclerView(false);
            bindToolFuncBar(false);
            hideKeyBoard();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) { //显示的时候再出现键盘
            if (edt_signle != null && isFirst) {
                isFirst = false;
                edt_signle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edt_signle.requestFocus();
                        showKeyBoard(edt_signle);
                    }
                }, 200);

            }
        }
    }

    @Override
    protected void initData(Context context) {
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    /**
     * A view can have only one parent, and adding one that still has a parent throws
     * IllegalStateException. So the toolbar is detached first. Note that removeAllViews clears
     * every child of its previous parent, not just the toolbar.
     */
    private void bindToolFuncBar(boolean bind) {
        if (bind) {
            tools.removeAllViews();
            ScanFuncToolBar toolFuncBar = context.getToolFuncBar();
            toolFuncBar.changeWhite(false);


            if (toolFuncBar.getParent() != null && toolFuncBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) toolFuncBar.getParent()).removeAllViews();
            }

            tools.addView(toolFuncBar);
        } else {
            if (tools != null) {
                tools.removeAllViews();
            }
        }
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
    }

    @Override
    public void onClick(View v) {
        // Enter and End bracket the whole click handling for the monitoring agent, so any new
        // branch must stay between them.
        MethodInfo.onClickEventEnter(v, FragmentSelfInput.class);
        if (v.getId() == R.id.iv_delete) {

            edt_signle.setText("");


        } else if (v.getId() == R.id.btn_sure) {
            dealSingle();
        } else if (v.getId() == R.id.btn_batch_sure) {
            dealBatch();
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.rb_single_input) {
            isSingle = b;
            if (b) {
                rb_single_input.setTextSize(16f);
                rb_single_input.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rb_single_input.setTextSize(14f);
                rb_single_input.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else if (compoundButton.getId() == R.id.rb_batch_input) {
            isSingle = !b;

            if (b) {
                rb_batch_input.setTextSize(16f);
                rb_batch_input.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rb_batch_input.setTextSize(14f);
                rb_batch_input.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        switchSingleOrBatch(isSingle);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    private void switchSingleOrBatch(boolean isSingle) {
        // Keeps the two buttons mutually exclusive by hand, whichever one triggered the change.
        rb_batch_input.setChecked(!isSingle);
        rb_single_input.setChecked(isSingle);

        if (isSingle) {
            rl_single_root.setVisibility(View.VISIBLE);
            rl_batch_root.setVisibility(View.GONE);
        } else {
            rl_single_root.setVisibility(View.GONE);
            rl_batch_root.setVisibility(View.VISIBLE);
            if (!hasBatchCopyRight) {
                tv_batch_no_right.setVisibility(View.VISIBLE);
                edt_batch.setVisibility(View.GONE);
                btn_batch_sure.setVisibility(View.GONE);
            } else {
                tv_batch_no_right.setVisibility(View.GONE);
                edt_batch.setVisibility(View.VISIBLE);
                btn_batch_sure.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same re-parenting rule as bindToolFuncBar. A fresh LinearLayoutManager is created on each
     * bind, because a RecyclerView's layout manager cannot be shared.
     */
    private void bindRecyclerView(boolean bind) {
        if (bind) {
            container.removeAllViews();
            RecyclerView recyclerView = context.getRecyclerView();
            View recyclerLayout = context.getRecyclerLayout();

            if (recyclerLayout != null && recyclerLayout.getParent() != null && recyclerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) recyclerLayout.getParent()).removeAllViews();
            }

            container.addView(recyclerLayout);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapater(false);
        } else {
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    public void setListener(FragmentInputMailListener fragmentInputMailListener) {
        this.fragmentInputMailListener = fragmentInputMailListener;
    }

    /**
     * 单个处理
     */
    private void dealSingle() {
        // Trimmed, so whitespace-only input is ignored just as empty input is.
        String editStr = edt_signle.getText().toString().trim();

        if (StringUtils.isEmpty(editStr)) {
            return;
        }

        // The hold count is bumped before the listener runs, so mailno_textview has it in place
        // when the result comes back.
        mailno_textview.addHoldCount();
        hideKeyBoard();
        if (fragmentInputMailListener != null)
            fragmentInputMailListener.fragmentInputResultByStr(editStr);


    }


    /**
     * 批量处理
     */
    private void dealBatch() {
        String batchStr = edt_batch.getText().toString();
        // Nothing is split when the field holds no usable text; the toast only explains which
        // separators are expected.
        if (!StringUtils.strNotNull(batchStr)) {
            UIUtils.showToastSafe("请复制批量单号,单号之间以逗号,顿号,分号隔开");
            return;
        }

        // 标点和换行替换为空格后按空格拆分
        String[] tempArr = batchStr.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]" +
                "|\n|\r|\t", " ").trim().split(" +");

        correctList.clear();
        errorList.clear();
        String temp;
        selection = 0;

        List<String> batchList = Arrays.asList(tempArr);
        // The limit is checked on raw tokens before any validation, so the lists stay empty when
        // it trips.
        if (batchList.size() > 500) {
            UIUtils.showToastSafe("一次复制不能超过500个单号");
            return;
        }

        StringBuffer buffer = new StringBuffer();
        boolean isAdded = false;
        for (String s : batchList) {

            // replace removes every "YD" occurrence, not only the prefix. The shortened token is
            // what gets validated, shown, and counted in selection.
            if (s.startsWith("YD")) {
                s = s.replace("YD", "");
            }
            if (CheckHelper.checkBarCode(s)) {
                buffer.append("<font color='#001A33'>" + s + ",</font>");
                correctList.add(s);
                // Each token adds its length plus one for the trailing comma in the rebuilt text,
                // up to and including the first invalid token. For example, valid "1234" then
                // invalid "ab" gives 5 + 3 = 8. The text is "1234,ab,", so setSelection(7) lands
                // just after "ab".
                if (!isAdded)
                    selection += s.length() + 1;
            } else {
                if (!isAdded)
                    selection += s.length() + 1;
                errorList.add(s);
                buffer.append("<font color='#FF0000'>" + s + ",</font>");
                isAdded = true;
            }
        }


        temp = buffer.toString();
        // The field is rewritten with every token, comma-separated and colored by validity, before
        // any branch is chosen, so the user sees the normalized list even when nothing is
        // uploaded.
        edt_batch.setText(Html.fromHtml(temp));
        if (ListUtils.isEmpty(correctList) && ListUtils.isEmpty(errorList)) {
            UIUtils.showToastSafe("没有单号需要处理");
            return;
        } else if (!ListUtils.isEmpty(errorList) && ListUtils.isEmpty(correctList)) {
            edt_batch.setSelection(selection - 1);
            tv_bacth_errorinfo.setText("运单号错误");
            tv_bacth_errorinfo.setVisibility(View.VISIBLE);
            return;
        } else {
            hideKeyBoard();
            if (!ListUtils.isEmpty(errorList) && !ListUtils.isEmpty(correctList)) {

                edt_batch.setSelection(selection - 1);
                tv_bacth_errorinfo.setText("运单号错误");
                tv_bacth_errorinfo.setVisibility(View.VISIBLE);
                String msg = "<font color='#111111'>查询到</font><font color='#FF7E00'>" + errorList.size() +
                        "</font><font color='#111111'>个错误单号，你可以选择修改后再全部上传，也可以选择只上传正确单号" +
                        "</font>";
                // The positive button uploads only the valid numbers. The other button passes a
                // null listener and uploads nothing, leaving the highlighted text for editing.
                MaterialDialogUtils dialogUtils = RebuildDialogUtils.creatDialog(getActivity(), "温馨提示", "",
                        "只上传正确单号", "修改后再上传", v -> {
                            onlyInsertRightMail(correctList, true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }, null);
                if (dialogUtils != null)
                    dialogUtils.setMessage(Html.fromHtml(msg)).show();
            } else {
                tv_bacth_errorinfo.setVisibility(View.GONE);
                onlyInsertRightMail(correctList, false);
            }
        }
    }


    /**
     * 只上传正确单号
     */
    private void onlyInsertRightMail(List<String> maillist, boolean isContainErrorMail) {
        // With errors left behind, the field is reduced to just the invalid numbers so they can be
        // corrected and resubmitted; otherwise it is cleared.
        if (isContainErrorMail) {
            StringBuffer errorBuffer = new StringBuffer();
            for (String s : errorList) {
                errorBuffer.append("<font color='#FF0000'>" + s + ",</font>");
            }

            String temp = errorBuffer.toString();
            edt_batch.setText(Html.fromHtml(temp));
            tv_bacth_errorinfo.setText("以上单号属于错误未上传单号，你可修改后再上传");
        } else {
            edt_batch.setText("");
        }

        if (fragmentInputMailListener != null) {
            fragmentInputMailListener.fragmentInputMailnoByList(maillist);
        }


    }


    /**
     * Called by the host once a single entry has been processed. A valid result empties the input
     * for the next number, and the color change applies only in single mode.
     */
    public void mailNoTextviewChangeColor(boolean isRight) {
        if (isSingle && mailno_textview != null) {
            if (isRight) {
                edt_signle.setText("");
            }

            mailno_textview.changeColor(isRight);
        }

    }

    /**
     * Lets the host push a scanned value into the single-entry display, ignored while batch mode
     * is active.
     */
    public void mailNoTextviewSetValue(String scanResult) {
        if (isSingle && mailno_textview != null) {
            mailno_textview.afterTextChange(scanResult);
        }
    }
}
