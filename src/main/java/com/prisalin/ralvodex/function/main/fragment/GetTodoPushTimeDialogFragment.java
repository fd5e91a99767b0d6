package com.prisalin.ralvodex.function.main.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.function.main.adapter.TodoTaskEndTimeAdapter;
import com.prisalin.ralvodex.function.main.info.TodoTaskEndTimeInfo;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;

import java.util.ArrayList;

public class GetTodoPushTimeDialogFragment extends BottomSheetDialogFragment implements TodoTaskEndTimeAdapter.OnClickLister
{
    private TextView tv_app_push, tv_phone, tv_sms, tv_move_push;
    private TextView tv_cancel, tv_sure;
    private LinearLayout ll_title, ll_tip_show;
    private RecyclerView rv_date;
    private ImageView iv_tip_arrow;
    /**
     * Captured in onCreateDialog and used for every drawable lookup when highlighting channel
     * buttons.
     */
    private Context mContext;


    /**
     * Taken from the content view's parent, the sheet container BottomSheetDialog wraps around it.
     * It is expanded in onStart and hidden in closeDialog.
     */
    private BottomSheetBehavior<View> mBehavior;
    /**
     * Mirrors the visibility of the tip panel and its arrow. It starts false, so the first title
     * click shows them.
     */
    private boolean isShowTip = false;

    private TodoTaskEndTimeAdapter mTodoTaskEndTimeAdapter;
    private ArrayList<TodoTaskEndTimeInfo> mTodoTaskEndTimeList;
    /**
     * The list bound to the adapter and returned on confirm. It holds every option, selected or
     * not.
     */
    private ArrayList<TodoTaskEndTimeInfo> todoTaskEndTimeList;
    /**
     * Prior selections used only to pre-mark the default options built by initTimeList.
     */
    private ArrayList<TodoTaskEndTimeInfo> mSelectedTodoTaskEndTimeInfos;
    private UserInfo userInfo;
    private CenterWindow centerWindow;
    /**
     * 1, 2 and 3 match the app-push, phone and SMS buttons, and -1 is set by the move button. Any
     * other value, such as 0 when the argument is absent, highlights no button.
     */
    private int mSelRemindType;

    /**
     * Order matters: the content view must be set before BottomSheetBehavior.from, because its
     * parent exists only after the dialog wraps it. initView must run before initClick, which
     * wires the fields it fills.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        mContext = getContext();
        // 设置自定义dialog
        final BottomSheetDialog fullScreenDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetEdit);
        @SuppressLint("InflateParams") final View rootView = View.inflate(getContext(), R.layout.fragment_todo_push_time, null);
        fullScreenDialog.setContentView(rootView);

        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());

        slideToUp(rootView);

        initView(rootView);

        initClick();

        return fullScreenDialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The design_bottom_sheet view is the sheet container. Making it transparent lets the
        // layout's own background show, and expanding it stops the sheet opening half collapsed.
        View view = ((BottomSheetDialog) getDialog())
                .getWindow()
                .findViewById(R.id.design_bottom_sheet);
        view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void slideToUp(View v)
    {
        // The Y offset runs from 1.0 to 0.0 of the view's own height. The view starts one full
        // height below its place and rises into it over 400 ms.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        v.startAnimation(slide);
    }

    private void initView(View content)
    {
        tv_cancel = content.findViewById(R.id.tv_cancel);
        tv_sure = content.findViewById(R.id.tv_sure);
        ll_title = content.findViewById(R.id.ll_title);
        ll_tip_show = content.findViewById(R.id.ll_tip_show);
        rv_date = content.findViewById(R.id.rv_date);
        iv_tip_arrow = content.findViewById(R.id.iv_tip_arrow);

        tv_app_push = content.findViewById(R.id.tv_app_push);
        tv_phone = content.findViewById(R.id.tv_phone);
        tv_sms = content.findViewById(R.id.tv_sms);
        tv_move_push = content.findViewById(R.id.tv_move_push);


        // getArguments() is dereferenced without a check, so the caller must supply arguments
        // under these exact keys.
        mSelectedTodoTaskEndTimeInfos = getArguments().getParcelableArrayList("mSelectedTodoTaskEndTimeInfos");
        mTodoTaskEndTimeList = getArguments().getParcelableArrayList("mTodoTaskEndTimeList");
        mSelRemindType = getArguments().getInt("mSelRemindType");

        // Only the selection list gets a default, because initTimeList iterates it.
        if (mSelectedTodoTaskEndTimeInfos == null)
            mSelectedTodoTaskEndTimeInfos = new ArrayList<>();
        initData();
    }

    private void initClick()
    {
        tv_cancel.setOnClickListener(v ->
        {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_sure.setOnClickListener(v ->
        {
            toSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ll_title.setOnClickListener(v ->
        {
            toShowTip();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_app_push.setOnClickListener(v ->
        {
            toPushApp();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_phone.setOnClickListener(v ->
        {
            toPushPhone();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_sms.setOnClickListener(v ->
        {
            toPushSms();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_move_push.setOnClickListener(v ->
        {
            toPushMove();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Clears the channel, greys all three buttons and rebuilds the five default options with
     * nothing selected. It then confirms at once without the tip. Example: the listener receives
     * five entries, all unselected, with type -1.
     */
    private void toPushMove()
    {
        mSelRemindType = -1;
        tv_app_push.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
        tv_phone.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
        tv_sms.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
        // Both lists are cleared first: initTimeList appends to the working list and marks entries
        // from the selection list.
        todoTaskEndTimeList.clear();
        mSelectedTodoTaskEndTimeInfos.clear();
        initTimeList();
        realToSure();
    }

    private void toPushSms()
    {
        // Only records and highlights the channel; nothing is reported until confirm.
        mSelRemindType = 3;
        tv_app_push.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
        tv_phone.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
        tv_sms.setBackground(mContext.getDrawable(R.drawable.white_corner_fabe00));
    }

    private void toPushPhone()
    {
        mSelRemindType = 2;
        tv_app_push.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
        tv_phone.setBackground(mContext.getDrawable(R.drawable.white_corner_fabe00));
        tv_sms.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
    }

    private void toPushApp()
    {
        mSelRemindType = 1;
        tv_app_push.setBackground(mContext.getDrawable(R.drawable.white_corner_fabe00));
        tv_phone.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
        tv_sms.setBackground(mContext.getDrawable(R.drawable.white_corner_88));
    }

    private void toShowTip()
    {
        if (isShowTip)
        {
            isShowTip = false;
            ll_tip_show.setVisibility(View.GONE);
            iv_tip_arrow.setVisibility(View.GONE);
        } else
        {
            isShowTip = true;
            ll_tip_show.setVisibility(View.VISIBLE);
            iv_tip_arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The user is read here because toSure and the tip use the user's mobile as the preference
     * key. The channel button is highlighted before the option list is built.
     */
    private void initData()
    {
        userInfo = CommonUtil.getCurrentUser();
        mTodoTaskEndTimeAdapter = new TodoTaskEndTimeAdapter(mContext);
        mTodoTaskEndTimeAdapter.setOnClickTagLister(this);
        rv_date.setAdapter(mTodoTaskEndTimeAdapter);
        rv_date.setLayoutManager(new LinearLayoutManager(mContext));

        if (mSelRemindType == 1)
        {
            toPushApp();
        } else if (mSelRemindType == 2)
        {
            toPushPhone();
        } else if (mSelRemindType == 3)
        {
            toPushSms();
        }

        todoTaskEndTimeList = new ArrayList<>();
        // A supplied option list is used as it stands, selection flags included, and
        // mSelectedTodoTaskEndTimeInfos is then ignored. Only an empty or absent list falls back
        // to the built-in defaults.
        if (!ListUtils.isEmpty(mTodoTaskEndTimeList))
        {
            // A new ArrayList holds the entries, so onClickTag's remove and insert do not reorder
            // the argument list.
            todoTaskEndTimeList.addAll(mTodoTaskEndTimeList);
            mTodoTaskEndTimeAdapter.setDatas(todoTaskEndTimeList);
        } else
        {
            initTimeList();

        }
    }

    /**
     * Appends five fixed options with ids 0 to 4; those ids are the only link to earlier
     * selections.
     */
    private void initTimeList()
    {
        TodoTaskEndTimeInfo todoEnd = new TodoTaskEndTimeInfo();
        todoEnd.setEndTimeId(0);
        todoEnd.setEndTimeName("截止时");
        todoEnd.setEndTimeSelStatus(false);
        todoTaskEndTimeList.add(todoEnd);

        todoEnd = new TodoTaskEndTimeInfo();
        todoEnd.setEndTimeId(1);
        todoEnd.setEndTimeName("截止前15分钟");
        todoEnd.setEndTimeSelStatus(false);
        todoTaskEndTimeList.add(todoEnd);

        todoEnd = new TodoTaskEndTimeInfo();
        todoEnd.setEndTimeId(2);
        todoEnd.setEndTimeName("截止前30分钟");
        todoEnd.setEndTimeSelStatus(false);
        todoTaskEndTimeList.add(todoEnd);

        todoEnd = new TodoTaskEndTimeInfo();
        todoEnd.setEndTimeId(3);
        todoEnd.setEndTimeName("截止前1小时");
        todoEnd.setEndTimeSelStatus(false);
        todoTaskEndTimeList.add(todoEnd);

        todoEnd = new TodoTaskEndTimeInfo();
        todoEnd.setEndTimeId(4);
        todoEnd.setEndTimeName("截止前1天");
        todoEnd.setEndTimeSelStatus(false);
        todoTaskEndTimeList.add(todoEnd);

        if (!ListUtils.isEmpty(mSelectedTodoTaskEndTimeInfos))
        {
            // Marks an option only when a prior entry has the same id and its flag set. Example: a
            // prior entry with id 2 and status true marks "截止前30分钟". An id-2 entry with status
            // false, or an unknown id like 7, changes nothing.
            for (TodoTaskEndTimeInfo timeInfo : mSelectedTodoTaskEndTimeInfos)
            {
                for (TodoTaskEndTimeInfo endTimeInfo : todoTaskEndTimeList)
                {
                    if (timeInfo.getEndTimeId() == endTimeInfo.getEndTimeId())
                    {
                        if (timeInfo.getEndTimeSelStatus())
                        {
                            endTimeInfo.setEndTimeSelStatus(true);
                        }
                    }
                }
            }
        }

        mTodoTaskEndTimeAdapter.setDatas(todoTaskEndTimeList);
    }

    private void closeDialog()
    {
        // Moves the sheet to the hidden state through its behavior rather than dismissing the
        // dialog directly.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void toSure()
    {
        // The flag is stored per user mobile. While it still equals the default given here, the
        // tip appears first. Its OK button stores "1", so later confirms skip straight to
        // realToSure.
        if ("".equals(ShaPreHelper.readShaPre(userInfo.getMobile(), "had_show_todo_push_tip", "")))
        {
            showTipDialog();
        } else
        {
            realToSure();
        }
    }

    /**
     * Hides the sheet, then reports. With no listener registered the choice is dropped. The
     * receiver gets all options and must check each entry's selection status itself.
     */
    private void realToSure()
    {
        closeDialog();
        if (onSetGetTodoTimeLister != null)
        {
            onSetGetTodoTimeLister.getTodoTime(todoTaskEndTimeList, mSelRemindType);
        }
    }

    @Override
    public void onClickTag(int position, TodoTaskEndTimeInfo endTimeInfo)
    {
        todoTaskEndTimeList.remove(endTimeInfo);
        endTimeInfo.setEndTimeSelStatus(!endTimeInfo.getEndTimeSelStatus());
        todoTaskEndTimeList.add(position, endTimeInfo);
        mTodoTaskEndTimeAdapter.setDatas(todoTaskEndTimeList);
    }

    public void showTipDialog()
    {
        // The CenterWindow is built from the tip layout with btn_ok passed to its constructor. The
        // OK handler below is the only path this code wires to realToSure.
        centerWindow = new CenterWindow(mContext, R.layout.dialog_todo_push_tip, new int[]{R.id.btn_ok});
        centerWindow.show();
        TextView tv_ok = (TextView) centerWindow.findViewById(R.id.btn_ok);
        tv_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MethodInfo.onClickEventEnter(v, GetTodoPushTimeDialogFragment.class);
                // The flag is written before reporting, so the tip never shows again for this
                // mobile even if the listener throws.
                ShaPreHelper.writeShaPre(userInfo.getMobile(), "had_show_todo_push_tip", "1");
                realToSure();
                centerWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Receives the full working option list and the chosen channel when the sheet confirms.
     */
    public interface OnSetGetTodoTimeLister
    {
        void getTodoTime(ArrayList<TodoTaskEndTimeInfo> endTimeInfos, int selectRemindType);
    }

    private OnSetGetTodoTimeLister onSetGetTodoTimeLister;

    /**
     * Must be called before the user confirms; otherwise realToSure reports nothing.
     */
    public void setGetTodoTimeBack(OnSetGetTodoTimeLister onSetGetTodoTimeLister)
    {
        this.onSetGetTodoTimeLister = onSetGetTodoTimeLister;
    }
}
