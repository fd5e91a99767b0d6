/*
 * A voice-input page inside the sign-scan screen turns speech into a mail number. It borrows the
 * host activity's recycler layout and toolbar, moving them into its own containers when shown and
 * removing them when hidden. A NoUiSpeechUtil created in initView is bound to the speech circle
 * and status text and reports back through recognizerBackClick, which shows the text and forwards
 * it to the listener. Speech is cancelled whenever the page is hidden or becomes invisible, and
 * released in onDestroy. initView must run before initData and onHiddenChanged(false), because the
 * bind paths use container and tools without null checks.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.ui.FragmentInputMailListener;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.NoUiSpeechUtil;
import com.prisalin.ralvodex.function.distribution.rebuild.views.MailNoTextView;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.distribution.rebuild.views.SpeechCircleView;

public class FragmentVoiceInput extends BaseVisibilityFragment implements View.OnClickListener, NoUiSpeechUtil.RecognizerBackListener {
    /**
     * Host activity, set in onAttach; it supplies the shared toolbar, the recycler layout and the
     * adapter binding used below.
     */
    private RebuildSignScanActivity context;

    private RelativeLayout mailno_root;//存放输入文本框布局
    private SpeechCircleView speechview;
    private ImageView iv_copy;

    /**
     * Optional receiver of non-empty recognition results; when null, results are only shown in
     * voice_mailtext.
     */
    FragmentInputMailListener fragmentInputMailListener;
    private TextView tv_speech_status;
    private NoUiSpeechUtil noUiSpeechUtil;
    private FrameLayout container;//存放rv
    private FrameLayout tools;//存放topbar
    private MailNoTextView voice_mailtext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // it can only live inside RebuildSignScanActivity.
        this.context = (RebuildSignScanActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View v) {
        container = v.findViewById(R.id.container);
        container.setBackgroundColor(Color.parseColor("#F3F5F7"));
        mailno_root = v.findViewById(R.id.mailno_root);
        voice_mailtext = v.findViewById(R.id.voice_mailtext);
        tv_speech_status = v.findViewById(R.id.tv_speech_status);
        iv_copy = v.findViewById(R.id.iv_copy);
        voice_mailtext.bindCopy(iv_copy);
        speechview = v.findViewById(R.id.speechview);
        tools = v.findViewById(R.id.tools);
        tools.setOnClickListener(this);

        // Order matters: init with the activity first, then bind the views that show recognition
        // state, then register this fragment to receive results.
        noUiSpeechUtil = new NoUiSpeechUtil();
        noUiSpeechUtil.init(getActivity());
        noUiSpeechUtil.bindViewSignScan(speechview, tv_speech_status);
        noUiSpeechUtil.setRecognizerBackClick(this);

        // Tapping the speech circle starts recognition; results arrive later through
        // recognizerBackClick.
        speechview.setOnClickListener(view -> {
            noUiSpeechUtil.startSpeeching();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing re-borrows the shared views. Hiding hands them back and stops any running
        // recognition; the null check covers a hide arriving before initView.
        if (!hidden) {
            bindRecyclerView(true);
            bindToolFuncBar(true);
        }else {
            bindRecyclerView(false);
            bindToolFuncBar(false);
            if (noUiSpeechUtil != null) {
                noUiSpeechUtil.cancleSpeech();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!visible) {//页面不可见时, 停止语音面板
            if (noUiSpeechUtil != null) {
                noUiSpeechUtil.cancleSpeech();
            }
        }
    }

    @Override
    protected void initData(Context context) {
        // First display binds the shared list and toolbar; later shows are handled by
        // onHiddenChanged.
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    private void bindToolFuncBar(boolean bind) {
        if (bind) {
            tools.removeAllViews();
            ScanFuncToolBar toolFuncBar = context.getToolFuncBar();
            toolFuncBar.changeWhite(false);

            // A View can have only one parent, and addView throws IllegalStateException if the
            // toolbar is still attached elsewhere, so its current parent is emptied first. That
            // call removes every child of that parent, not just the toolbar.
            if(toolFuncBar.getParent()!=null && toolFuncBar.getParent() instanceof ViewGroup){
                ((ViewGroup)toolFuncBar.getParent()).removeAllViews();
            }

            tools.addView(toolFuncBar);
        }else {
            // tools is null if hiding happens before initView ran.
            if (tools != null) {
                tools.removeAllViews();
            }
        }
    }
    

    @Override
    public void onClick(View v) {
        // The tools container only records the click for tracking; it triggers no other action.
        MethodInfo.onClickEventEnter(v, FragmentVoiceInput.class);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindRecyclerView(boolean bind) {
        if (bind) {
            // Same reparenting rule as the toolbar: the host's recycler layout is detached from
            // its old parent before being added here.
            container.removeAllViews();
            RecyclerView rv = context.getRecyclerView();
            View ll = context.getRecyclerLayout();

            if(ll!=null && ll.getParent()!=null && ll.getParent() instanceof ViewGroup){
                ((ViewGroup)ll.getParent()).removeAllViews();
            }

            container.addView(ll);
            // A new LinearLayoutManager replaces whatever layout manager the list had, so the
            // shared list always shows one column on this page.
            rv.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapter(false);
        }else {
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    public void setListener(FragmentInputMailListener fragmentInputMailListener) {
        this.fragmentInputMailListener = fragmentInputMailListener;
    }

    @Override
    public void recognizerStart() {
    }

    @Override
    public void recognizerFinish() {
    }

    @Override
    public void recognizerBackClick(String recognizerResult) {
        // Empty or null results are ignored, and nothing is forwarded when the views are not yet
        // created.
        if (!StringUtils.isEmpty(recognizerResult) && voice_mailtext != null) {
            voice_mailtext.afterTextChange(recognizerResult);
            if (fragmentInputMailListener != null) {
                fragmentInputMailListener.fragmentInputResultByStr(recognizerResult);
            }
        }
    }

    /**
     * Lets the host switch the mail number text between normal and warning colours, for example
     * after validating a result.
     */
    public void mailNoTextviewChangeColor(boolean isShowWarn) {
        if (voice_mailtext != null) {
            voice_mailtext.changeColor(isShowWarn);
        }
    }


    /**
     * Lets the host write a value into the mail number text without going through speech or the
     * listener.
     */
    public void mailNoTextviewSetValue(String value) {
        if (voice_mailtext != null) {
            voice_mailtext.afterTextChange(value);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtil.release(context);
        noUiSpeechUtil.release();
    }

    @Override
    protected int layoutId() {
        return R.layout.distribute_fragment_four;
    }

}
