/*
 * Shows a bottom-sheet-style dialog where the signed-in courier types or picks a custom collection
 * point, then hands the chosen text to a CustomCollectPointListener and closes. Saved points are
 * read from and written to CustomCollectPointModelDao, always keyed by the current user's mobile
 * number, and shown in a three-column grid. A TextWatcher strips every character outside ASCII
 * letters, digits and the common CJK ideograph range, then re-filters the grid as the user types.
 * Confirm runs a chain of content checks and a sensitive-word check before saving. Picking a grid
 * item skips those checks and only bumps the stored record.
 */
package com.prisalin.ralvodex.function.sign.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.CustomCollectPointModel;
import com.prisalin.ralvodex.common.db.CustomCollectPointModelDao;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.ui.view.LccEditText;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.EditTextUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.SensitiveCheckManager;
import com.prisalin.ralvodex.function.sign.adapter.CustomCollectPointAdapter;

import java.util.List;

/**
 * 自定义代收点 Dialog
 */
public class CustomCollectPointDialogFragment extends DialogFragment implements View.OnClickListener, CustomCollectPointAdapter.OnClickItemListener {
    /**
     * 清空
     */
    private ImageView iv_close;
    /**
     * 列表
     */
    private List<CustomCollectPointModel> customCollectPointModelList;
    /**
     * 自定义代收点Dao
     */
    private CustomCollectPointModelDao customCollectPointModelDao;
    /**
     * 自定义代收点
     */
    private CustomCollectPointAdapter customCollectPointAdapter;
    /**
     * textview
     */
    private TextView collect_point_confirm, tv_point_cancel;
    /**
     * editText
     */
    private EditText edt_self_reason;
    /**
     * 自定义代收点列表
     */
    private RecyclerView collect_point_list;
    /**
     * 回调
     */
    private CustomCollectPointListener customCollectPointListener;
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * 敏感词
     */
    private SensitiveCheckManager sensitiveCheckManager;
    /**
     * dialog
     */
    private MaterialDialog dialog;
    /**
     * 默认代收点
     */
    private String deafultCoolectPoint = "";

    /**
     * 自定义 代收点
     */
    public CustomCollectPointDialogFragment() {
    }

    /**
     * 设置之前信息
     */
    public void setDeafultCoolectPoint(String deafultCoolectPoint) {
        // Only stored here; initView reads it once, so it must be set before the view is created
        // for the input to be prefilled.
        this.deafultCoolectPoint = deafultCoolectPoint;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        // A transparent window background means only the inflated layout's own background is
        // drawn, without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params =
                window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is three fifths of the display height in integer pixels. For example, 2400 px
        // gives 2400 * 3 / 5 = 1440 px, anchored to the bottom edge at full width.
        params.height = dm.heightPixels * 3 / 5;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取敏感词库
        sensitiveCheckManager = new SensitiveCheckManager();
        // The word library is loaded once per fragment instance, before any view exists, so
        // checkSensiWordByType is ready when confirm is clicked. The argument is passed as given.
        sensitiveCheckManager.init("1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_collect_point, container);
        initView(view);
        return view;
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        // userInfo.getMobile() is the account key for every query, insert, update and delete
        // below, so all stored points are per user.
        customCollectPointModelDao = new CustomCollectPointModelDao();
        userInfo = CommonUtil.getCurrentUser();
        // 输入
        edt_self_reason = view.findViewById(R.id.edt_self_reason);
        // 清空
        iv_close = view.findViewById(R.id.iv_close);
        // 代收点列表
        collect_point_list = view.findViewById(R.id.collect_point_list);
        // 发送
        collect_point_confirm = view.findViewById(R.id.collect_point_confirm);
        // 取消
        tv_point_cancel = view.findViewById(R.id.tv_point_cancel);
        collect_point_confirm.setOnClickListener(this);
        tv_point_cancel.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // 查询全部
        customCollectPointModelList = customCollectPointModelDao.queryByAccount(userInfo.getMobile());
        customCollectPointAdapter = new CustomCollectPointAdapter(getContext(), customCollectPointModelList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        collect_point_list.setLayoutManager(gridLayoutManager);
        collect_point_list.setAdapter(customCollectPointAdapter);
        customCollectPointAdapter.setListener(this);
        // The prefill runs before the watcher is attached, so it is neither stripped nor used to
        // filter the grid, and the grid starts with the full list.
        if (!StringUtils.isEmpty(deafultCoolectPoint)) {
            edt_self_reason.setText(deafultCoolectPoint);
        }

        edt_self_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Null or empty text needs no stripping.
                if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                    String str = charSequence.toString();
                    String regex = "[^a-zA-Z0-9\\u4e00-\\u9fa5]";
                    //过滤字母、数字、汉字以外的字符
                    String repqu = str.replaceAll(regex, "");
                    // A shorter result means something was stripped. For example, "A区,1" becomes
                    // "A区1", and 4 > 3 triggers the toast and the rewrite.
                    if (str.length() > repqu.length()) {
                        // The message depends only on whether an emoji was present; either way the
                        // same stripped text is written back.
                        if (LccEditText.containsEmoji(str)) {
                            UIUtils.showToastSafe("不允许输入表情");
                        } else {
                            UIUtils.showToastSafe("不允许输入标点符号");
                        }
                        // This setText re-enters onTextChanged with the cleaned text, which has
                        // nothing left to strip, so the rewrite stops after one round. The caret
                        // is then moved to the end.
                        edt_self_reason.setText(repqu);
                        edt_self_reason.setSelection(repqu.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This also runs after programmatic setText calls, such as the strip above, the
                // clear icon and the red highlighting on confirm, so the grid always follows the
                // current text.
                String wordsStr = edt_self_reason.getText().toString().trim();
                List<CustomCollectPointModel> modelList = customCollectPointModelDao.queryLikeByAccount(userInfo.getMobile(), wordsStr);
                // Empty input restores the full list and hides the clear icon. Non-empty input
                // shows a fuzzy match and the icon.
                if (StringUtils.isEmpty(wordsStr)) {
                    // 查询全部
                    modelList = customCollectPointModelDao.queryByAccount(userInfo.getMobile());
                    iv_close.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                }
                customCollectPointAdapter.setData(modelList);
            }
        });
        // Input is capped at 10 characters. The filter is added after the prefill, so it governs
        // later edits, including the watcher's rewrites.
        edt_self_reason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    @Override
    public void onClick(View view) {
        // Every exit from this method must call onClickEventEnd and trackViewOnClick. Each early
        // return below repeats the pair that ends the method, so any new return needs it too.
        MethodInfo.onClickEventEnter(view, CustomCollectPointDialogFragment.class);
        switch (view.getId()) {
            case R.id.tv_point_cancel:
                dismiss();
                break;
            case R.id.iv_close:
                // Clearing fires the watcher, which restores the full list and hides this icon.
                edt_self_reason.getText().clear();
                break;
            case R.id.collect_point_confirm:
                // 组装自定义内容
                String defineContext = edt_self_reason.getText().toString().trim();
                if (StringUtils.isEmpty(defineContext)) {
                    UIUtils.showToastSafe("请输入自定义代收点");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // No toast is raised here; the label is passed to hasEmoji along with the text.
                if (EditTextUtils.hasEmoji("自定义内容", defineContext)) {
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (CheckHelper.isNumeric(defineContext)) {
                    UIUtils.showToastSafe("自定义内容不能全部是数字");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (CheckHelper.isLetter(defineContext)) {
                    UIUtils.showToastSafe("自定义内容不能全部是字母");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (CheckHelper.isNumericLetter(defineContext)) {
                    UIUtils.showToastSafe("自定义内容不能是数字加字母");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Counts the Chinese characters one char at a time. For example, "A区1" gives 1 and
                // is rejected, while "小区门口" gives 4 and passes.
                int count = 0;
                int len = defineContext.length();
                for (int i = 0; i < len; ++i) {
                    if (CheckHelper.isChineseChar(defineContext.charAt(i))) {
                        ++count;
                    }
                }
                if (count < 2) {
                    UIUtils.showToastSafe("自定义内容汉字必须两个或两个以上");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // 匹配敏感词
                List<String> sensitive_word = sensitiveCheckManager.checkSensiWordByType(defineContext);
                // A hit keeps the dialog open, shows a warning dialog, and rewrites the input with
                // the matched words coloured red so the user can edit them.
                if (!ListUtils.isEmpty(sensitive_word) && StringUtils.strNotNull(defineContext)) {
                    // 显示敏感词弹窗
                    dialog = DialogUtils.createDialog(getActivity(),
                            getActivity().getResources().getString(R.string.complaint_tip),
                            "代签收自定义和订单列表详情代签收自定义：自定义内容包含有违规关键词，请输入真实的代收点，避免引起客户投诉！",
                            "确定并重新录入", null);
                    dialog.show();
                    // 匹配并标红关键词
                    SpannableString s = CommonUtil.matcherString(Color.RED, defineContext, sensitive_word);
                    // The spans keep the same characters, so the watcher strips nothing, but
                    // afterTextChanged re-filters the grid on this text.
                    edt_self_reason.setText(s);
                    edt_self_reason.setSelection(s.length());
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // 新增逻辑
                saveDB(defineContext, System.currentTimeMillis());
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 保存数据库
     */
    private void saveDB(String defineContext, long time) {
        // 查询数据库是否存在
        CustomCollectPointModel model = customCollectPointModelDao.queryByAccountAndContent(userInfo.getMobile(), defineContext);
        // The record is upserted by account and exact content. An existing match is bumped, and
        // otherwise a new row is added, so the same text never creates a second row through this
        // path.
        if (CommonUtil.notNull(model)) {
            // 已存在更新时间+频率
            model.setUpdateTime(time);
            // The frequency counts uses. For example, a point confirmed for the fourth time goes
            // from 3 to 4.
            model.setFrequency(model.getFrequency() + 1L);
            customCollectPointModelDao.update(model);
        } else {
            // A new point starts with a frequency of 1, and its updateTime is this save time.
            CustomCollectPointModel detailModel = new CustomCollectPointModel();
            detailModel.setFrequency(1L);
            detailModel.setDefinewords(defineContext);
            detailModel.setLoginAccount(userInfo.getMobile());
            detailModel.setUpdateTime(time);
            // 保存数据库
            customCollectPointModelDao.addCustomCollectPoint(detailModel);
        }
        // 回调
        if (customCollectPointListener != null) {
            // The callback fires only after the database write, so the listener sees the point
            // already stored. The dialog is dismissed whether or not a listener is set.
            customCollectPointListener.onMyCustomAction(defineContext);
        }
        // 关闭当前fragment
        dismiss();
    }

    @Override
    public void selectCollectPoint(String collectPoint) {
        // 回调前修改保存修改数据库
        CustomCollectPointModel model = customCollectPointModelDao.queryByAccountAndContent(userInfo.getMobile(), collectPoint);
        // Picking a grid item only updates an existing record and never inserts one. If no row
        // matches, the callback still fires with the picked text.
        if (model != null) {
            model.setUpdateTime(System.currentTimeMillis());
            model.setFrequency(model.getFrequency() + 1L);
            customCollectPointModelDao.update(model);
        }
        // 回调
        if (customCollectPointListener != null) {
            customCollectPointListener.onMyCustomAction(collectPoint);
        }
        // 关闭当前Dialog
        dismiss();
    }

    @Override
    public void delete(int position, String collectPoint) {
        // 删除成功后从列表移除并刷新页面
        if (customCollectPointModelDao.delete(customCollectPointModelDao.queryByAccountAndContent(userInfo.getMobile(), collectPoint))) {
            // The in-memory list is refreshed only when the DAO reports a successful delete.
            // position indexes the shown (possibly filtered) list, so both lists are re-read and
            // the grid keeps the current filter.
            customCollectPointModelList = customCollectPointModelDao.queryByAccount(userInfo.getMobile());
            String wordsStr = edt_self_reason.getText().toString().trim();
            customCollectPointAdapter.setData(StringUtils.isEmpty(wordsStr) ? customCollectPointModelList
                    : customCollectPointModelDao.queryLikeByAccount(userInfo.getMobile(), wordsStr));
        }
    }

    /**
     * 回调自定义代收点
     */
    public void setMyCustomListener(CustomCollectPointListener customCollectPointListener) {
        // Replaces any earlier listener. Without one, confirm and select still save and close but
        // deliver nothing.
        this.customCollectPointListener = customCollectPointListener;
    }

    /**
     * 自定义代收点回调
     */
    public interface CustomCollectPointListener {
        /**
         * Receives the final text, whether confirmed by typing or picked from the grid.
         */
        void onMyCustomAction(String defineContext);
    }

    /**
     * These lifecycle overrides call super first and then report the event to the fragment
     * tracking helper; they change no dialog state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
