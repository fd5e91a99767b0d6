/*
 * Lets the courier enter a mail number by voice inside RebuildCollectScanActivity. A
 * NoUiSpeechUtil drives the circle view and the status text. Each non-empty recognized string is
 * shown in the mail-number view and then passed to the registered input listener. The list layout
 * and the ScanFuncToolBar belong to the host activity: whenever this fragment is shown it takes
 * them from their current parent into its own container and tools frames, and it empties those
 * frames when hidden. Speech is cancelled when the fragment is hidden or invisible and released on
 * destroy.
 */
package com.prisalin.ralvodex.receivescan.rebuild.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.prisalin.ralvodex.receivescan.rebuild.FragmentCollectInputMailListener;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;

public class FragmentCollectVoiceInput extends BaseVisibilityFragment implements View.OnClickListener, NoUiSpeechUtil.RecognizerBackListener {
    /**
     * Set through setListener and may stay null, in which case a recognized number only appears in
     * the text view.
     */
    FragmentCollectInputMailListener fragmentCollectInputMailListener;
    private TextView tv_speech_status;
    private RelativeLayout mailno_root;
    private ImageView iv_copy;
    private FrameLayout container, tools;
    private MailNoTextView voice_mailtext;
    private SpeechCircleView speechview;
    /**
     * Filled in onAttach by casting the activity, so attaching this fragment to any other activity
     * throws ClassCastException; the shared list, the tool bar and the result flag all come from
     * it.
     */
    private RebuildCollectScanActivity context;
    /**
     * Created in initView, so it is null before the view exists; the null checks in the hide and
     * visibility callbacks cover that window.
     */
    private NoUiSpeechUtil noUiSpeechUtil;

    @Override
    public void onAttach(Context mcontext) {
        super.onAttach(mcontext);
        // The activity returned by getActivity() is used, not the Context parameter.
        context = (RebuildCollectScanActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.collect_fragment_four;
    }

    @Override
    protected void initView(View view) {
        container = (FrameLayout) view.findViewById(R.id.container);
        mailno_root = (RelativeLayout) view.findViewById(R.id.mailno_root);
        voice_mailtext = (MailNoTextView) view.findViewById(R.id.voice_mailtext);
        tv_speech_status = (TextView) view.findViewById(R.id.tv_speech_status);
        iv_copy = (ImageView) view.findViewById(R.id.iv_copy);
        voice_mailtext.bindCopy(iv_copy);
        speechview = (SpeechCircleView) view.findViewById(R.id.speechview);
        tools = (FrameLayout) view.findViewById(R.id.tools);
        tools.setOnClickListener(this);
        // A new recognizer is built each time the view is created, and this fragment registers as
        // its callback, so recognizerStart, recognizerFinish and recognizerBackClick arrive here.
        noUiSpeechUtil = new NoUiSpeechUtil();
        noUiSpeechUtil.init(getActivity());
        noUiSpeechUtil.bindView(speechview, tv_speech_status);
        noUiSpeechUtil.setRecognizerBackClick(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: take back the activity's list and tool bar, since another fragment may have
        // moved them into its own frames in the meantime.
        if (!hidden) {
            bindRecyclerView(true);
            bindToolFuncBar(true);
        } else {
            // Hidden: release both shared views and stop any speech session still running.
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
        // Only the change to invisible matters here; binding the shared views is left to initData
        // and onHiddenChanged.
        if (!visible) {
            if (noUiSpeechUtil != null) {
                noUiSpeechUtil.cancleSpeech();
            }
        }
    }

    @Override
    protected void initData(Context context) {
        // First binding after the view is built; later rebinds happen in onHiddenChanged.
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    /**
     * Moves the activity's single ScanFuncToolBar into this fragment. The bind branch touches
     * tools without a check, so it needs initView to have run; the unbind branch checks tools for
     * null.
     */
    private void bindToolFuncBar(boolean bind) {
        if (bind) {
            tools.removeAllViews();
            ScanFuncToolBar toolBar = context.getToolFuncBar();
            toolBar.changeWhite(false);
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the old parent is cleared first; removeAllViews also drops any other children
            // that parent held.
            ViewParent father = toolBar.getParent();
            if (father != null && father instanceof ViewGroup) {
                ((ViewGroup) father).removeAllViews();
            }
            tools.addView(toolBar);
        } else {
            if (tools != null) {
                tools.removeAllViews();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is only reported to the two tracking hooks; no other action is taken for the
        // tools frame.
        MethodInfo.onClickEventEnter(v, FragmentCollectVoiceInput.class);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Moves the activity's recycler layout into container in the same way as the tool bar, then
     * sets up the list.
     */
    private void bindRecyclerView(boolean bind) {
        if (bind) {
            container.removeAllViews();
            RecyclerView rvList = context.getRecyclerView();
            View mRecyclerLayout = context.getRecyclerLayout();
            //添加到父页面的同时，必须要先从原有的父布局中移除
            if (mRecyclerLayout != null) {
                ViewParent father = mRecyclerLayout.getParent();
                if (father != null && father instanceof ViewGroup) {
                    ((ViewGroup) father).removeAllViews();
                }
            }
            container.addView(mRecyclerLayout);
            // A new vertical LinearLayoutManager is created on every bind, because a layout
            // manager cannot be attached to two RecyclerViews at once.
            rvList.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapater(false);
        } else {
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    public void setListener(FragmentCollectInputMailListener listener) {
        fragmentCollectInputMailListener = listener;
    }

    @Override
    public void recognizerBackClick(String Result) {
        // A result that StringUtils.isEmpty rejects is dropped. The listener is notified only when
        // the text view exists, so it sees the same value the user sees.
        if (!StringUtils.isEmpty(Result)) {
            if (voice_mailtext != null) {
                voice_mailtext.afterTextChange(Result);
                if (fragmentCollectInputMailListener != null) {
                    fragmentCollectInputMailListener.fragmentInputResultByStr(Result);
                }
            }
        }
    }

    @Override
    public void recognizerStart() {
        // The host's setCanDealResult flag is false while listening and is set back to true in
        // recognizerFinish, so each pair brackets one recognition session.
        context.setCanDealResult(false);
    }

    @Override
    public void recognizerFinish() {
        context.setCanDealResult(true);
    }

    /**
     * Hooks the host uses to mark the shown number as wrong or to replace it; before initView they
     * do nothing.
     */
    public void mailNoTextviewChangeColor(boolean wrong) {
        if (voice_mailtext != null) {
            voice_mailtext.changeColor(wrong);
        }
    }

    public void mailNoTextviewSetValue(String value) {
        if (voice_mailtext != null) {
            voice_mailtext.afterTextChange(value);
        }
    }

    @Override
    public void onDestroy() {
        // noUiSpeechUtil is released without a null check, so this relies on initView having run.
        super.onDestroy();
        CommonUtil.release(context);
        noUiSpeechUtil.release();
    }
}
