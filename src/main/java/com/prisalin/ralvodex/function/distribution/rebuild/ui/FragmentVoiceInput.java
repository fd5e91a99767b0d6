/*
 * Voice-input page of the distribution screen. NoUiSpeechUtil listens for speech and reports back
 * through RecognizerBackListener. Recognized text is shown in voice_mailtext and passed to the
 * listener set through setListener. While recognition runs, the host is told not to handle
 * results, and it is allowed again when recognition finishes. Like the scan page, this page
 * borrows the host's shared list layout and tool bar when shown and releases them when hidden.
 * Speech is cancelled whenever the page is hidden or loses visibility.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import android.content.Context;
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
import com.prisalin.ralvodex.function.distribution.rebuild.utils.NoUiSpeechUtil;
import com.prisalin.ralvodex.function.distribution.rebuild.views.MailNoTextView;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.distribution.rebuild.views.SpeechCircleView;

public class FragmentVoiceInput extends BaseVisibilityFragment implements View.OnClickListener, NoUiSpeechUtil.RecognizerBackListener {
    private FrameLayout container;
    private RebuildDistributeActy context;
    private FrameLayout tools;
    private SpeechCircleView speechview;
    private TextView tv_speech_status;
    private MailNoTextView voice_mailtext;
    /**
     * Receives each non-empty recognized string. It may stay null, so every call on it is guarded.
     */
    FragmentInputMailListener fragmentInputMailListener;
    private ImageView iv_copy;
    private NoUiSpeechUtil noUiSpeechUtil;
    private RelativeLayout mailno_root;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (RebuildDistributeActy) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.distribute_fragment_four;
    }

    @Override
    protected void initView(View view) {
        container = (FrameLayout) view.findViewById(R.id.container);
        //语音部分
        mailno_root = (RelativeLayout) view.findViewById(R.id.mailno_root);
        voice_mailtext = (MailNoTextView) view.findViewById(R.id.voice_mailtext);
        tv_speech_status = (TextView) view.findViewById(R.id.tv_speech_status);
        iv_copy = (ImageView) view.findViewById(R.id.iv_copy);
        // Ties the copy icon to the mail-number text view so the two work together.
        voice_mailtext.bindCopy(iv_copy);
        speechview = (SpeechCircleView) view.findViewById(R.id.speechview);

        tools = (FrameLayout) view.findViewById(R.id.tools);
        tools.setOnClickListener(this);

        //语音识别
        noUiSpeechUtil = new NoUiSpeechUtil();
        noUiSpeechUtil.init(getActivity());
        noUiSpeechUtil.bindView(speechview, tv_speech_status);
        noUiSpeechUtil.setRecognizerBackClick(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            bindRecyclerView(true);
            bindToolFuncBar(true);

        } else {
            bindRecyclerView(false);
            bindToolFuncBar(false);
            // noUiSpeechUtil is created in initView, so the null check covers a hide before the
            // view exists.
            if (noUiSpeechUtil != null)
                noUiSpeechUtil.cancleSpeech();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (!isVisible) {
            if (noUiSpeechUtil != null)
                noUiSpeechUtil.cancleSpeech();
        }
    }

    @Override
    protected void initData(Context context) {
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    /**
     * 绑定底部工具栏-只做加载显示，不包含监听
     */
    private void bindToolFuncBar(boolean b) {
        // Same detach-then-add move as on the scan page. This page does not register itself as the
        // tool bar's scan listener.
        if (b) {
            tools.removeAllViews();
            ScanFuncToolBar tool = context.getToolFuncBar();
            tool.changeWhite(false);
            if (tool.getParent() != null && tool.getParent() instanceof ViewGroup) {
                ViewGroup v = (ViewGroup) tool.getParent();
                v.removeAllViews();
            }
            tools.addView(tool);
        } else {
            if (tools != null)
                tools.removeAllViews();
        }
    }

    @Override
    public void onClick(View view) {
        // No per-view handling here; a click on the tools container only passes through the
        // tracking calls.
        MethodInfo.onClickEventEnter(view, FragmentVoiceInput.class);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 绑定列表方块-只做加载显示，不包含监听
     */
    private void bindRecyclerView(boolean b) {
        if (b) {
            container.removeAllViews();
            RecyclerView recyclerView = context.getRecyclerView();
            View layout = context.getRecyclerLayout();
            if (layout != null && layout.getParent() != null && layout.getParent() instanceof ViewGroup) {
                ViewGroup v = (ViewGroup) layout.getParent();
                v.removeAllViews();
            }
            container.addView(layout);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapater(false);
        } else {
            if (container != null)
                container.removeAllViews();
        }
    }

    public void setListener(FragmentInputMailListener fragmentInputMailListener) {
        this.fragmentInputMailListener = fragmentInputMailListener;
    }

    @Override
    public void recognizerBackClick(String val) {
        // Empty results, and results that arrive once the text view is gone, are dropped.
        // Otherwise the text is shown first and then forwarded.
        if (!StringUtils.isEmpty(val) && null != voice_mailtext) {
            voice_mailtext.afterTextChange(val);
            if (null != fragmentInputMailListener)
                fragmentInputMailListener.fragmentInputResultByStr(val);
        }
    }

    @Override
    public void recognizerStart() {
        // Start and finish bracket each recognition. The host's result handling is off in between,
        // so other input does not compete with speech.
        context.setCanDealResult(false);
    }

    @Override
    public void recognizerFinish() {
        context.setCanDealResult(true);
    }


    /**
     * 语音改变颜色
     */
    public void mailNoTextviewChangeColor(boolean isWhite) {
        if (null != voice_mailtext) {
            voice_mailtext.changeColor(isWhite);
        }
    }

    /**
     * 设置值
     */
    public void mailNoTextviewSetValue(String val) {
        // Unlike recognizerBackClick, this only updates the display and never notifies
        // fragmentInputMailListener.
        if (null != voice_mailtext) {
            voice_mailtext.afterTextChange(val);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtil.release(context);
        // Assumes initView ran and created noUiSpeechUtil; there is no null check here.
        noUiSpeechUtil.release();
    }
}
