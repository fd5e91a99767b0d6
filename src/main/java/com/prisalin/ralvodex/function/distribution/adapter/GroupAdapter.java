/*
 * Lists the current user's groups by name, and each row can be renamed or deleted. Both edits
 * first go to the server through HttpTask, carrying the group's partition ID and the user's
 * company, device, mobile and employee numbers. Only when the response body reports success is the
 * change applied, to GroupDao, then the in-memory list, then the visible row; on failure the
 * server's remark is shown as a toast. Taps on a whole row go to the optional OnItemClickListener,
 * and setList replaces the list and redraws every row.
 */
package com.prisalin.ralvodex.function.distribution.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.GroupModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.LccEditText;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.db.GroupDao;
import com.prisalin.ralvodex.function.distribution.net.DeleteGroupReq;
import com.prisalin.ralvodex.function.distribution.net.DeleteGroupRes;
import com.prisalin.ralvodex.function.distribution.net.UpdateGroupReq;
import com.prisalin.ralvodex.function.distribution.net.UpdateGroupRes;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private List<GroupModel> list;
    private Context context;
    /**
     * Holds the latest delete confirmation; each tap on a delete icon builds a new one and
     * replaces it.
     */
    private MaterialDialog dialog_delete;
    /**
     * Read once in the constructor, and every request built here reuses its identity fields, so a
     * user change after construction is not picked up.
     */
    private UserInfo userInfo;

    public void setList(List<GroupModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Lets the host react to a tap on a whole row; the position it receives is the row's current
     * adapter position at the time of the tap.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GroupAdapter(Context context) {
        this.context = context;
        userInfo = CommonUtil.getCurrentUser();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // groupModel is captured by the click handlers below, and each handler looks up the
        // row's current position when it needs one.
        final GroupModel groupModel = list.get(position);
        holder.tv_group.setText(groupModel.getPartitionName());
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click handler here starts with onClickEventEnter and ends with
                // onClickEventEnd and trackViewOnClick, around its own work.
                MethodInfo.onClickEventEnter(v, GroupAdapter.class);
                // The dialog's cancel button only shows a toast; the delete request is sent only
                // from the delete button.
                dialog_delete = DialogUtils.createDialog(context, "提示", "确认删除该分组？", "取消", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, GroupAdapter.class);
                        UIUtils.showToastSafe("取消");
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, GroupAdapter.class);
                        DeleteGroupReq req = new DeleteGroupReq();
                        DeleteGroupReq.Request request = new DeleteGroupReq.Request();
                        // The server picks the group by its partition ID, not by its name.
                        request.setId(groupModel.getPartitionID());
                        request.setCompanyNo(userInfo.getCompany());
                        request.setDeviceNo(userInfo.getDev1());
                        request.setMobile(userInfo.getMobile());
                        request.setUserNo(userInfo.getEmpid());
                        req.setData(request);
                        //分组移除
                        new HttpTask<DeleteGroupReq, DeleteGroupRes>(context) {
                            @Override
                            public void onTrueMsg(DeleteGroupReq request, DeleteGroupRes response) {
                                // Local state changes only after the server confirms: the DAO row
                                // is deleted, the model is removed from the list by equality, and
                                // notifyItemRemoved animates just that row out instead of
                                // redrawing the list.
                                if (response.getBody().isResult()) {
                                    GroupDao.getInstance().delete(groupModel);
                                    int index = list.indexOf(groupModel);
                                    if (index >= 0) {
                                        list.remove(index);
                                        notifyItemRemoved(index); //移除单独的项
                                    }
                                } else {
                                    UIUtils.showToastSafe(response.getBody().getRemark());
                                }
                            }
                        }.sendPostJsonAsyncRequest("C239", req, true);
                        // The request is asynchronous, so these tracking calls run right after
                        // sending, before any response arrives.
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // A tap on the delete icon only opens the confirmation; nothing is sent until the
                // user confirms.
                dialog_delete.show();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.iv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GroupAdapter.class);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.pop_choose_group, null);
                // The popup fills the whole window; being focusable lets its EditText receive
                // keyboard input.
                final PopupWindow mPropertyWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                mPropertyWindow.setFocusable(true);
                mPropertyWindow.setOutsideTouchable(true); // 设置点击屏幕其它地方弹出框消失
                mPropertyWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000)); //设置一个半透明的背景
                // Resize mode makes the soft keyboard shrink the popup instead of covering the
                // input field.
                mPropertyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mPropertyWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                //取消选择
                TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
                TextView tv_top = (TextView) popupView.findViewById(R.id.tv_top);
                // The pop_choose_group layout is reused as is, and only its title is changed for
                // renaming.
                tv_top.setText("修改名称");
                //获取修改名字
                TextView tv_true = (TextView) popupView.findViewById(R.id.tv_true);
                final EditText et_input_group = (EditText) popupView.findViewById(R.id.et_input_group);
                // Fills in the current name and places the cursor at its end, ready for editing.
                et_input_group.setText(groupModel.getPartitionName());
                et_input_group.setSelection(groupModel.getPartitionName().length());
                //过滤特殊字符
                et_input_group.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String editable = s.toString();
                        // Keeps only ASCII letters, digits and the CJK characters U+4E00 to
                        // U+9FA5; for example, typing "ab,c" gives str "abc", which is one
                        // character shorter, so the input is rejected.
                        String str = editable.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
                        if (editable.length() > str.length()) {
                            // The toast tells emoji apart from other removed characters, but both
                            // are stripped the same way.
                            if (LccEditText.containsEmoji(editable)) {
                                UIUtils.showToastSafe("不允许输入表情");
                            } else {
                                UIUtils.showToastSafe("不允许输入标点符号");
                            }
                            // setText fires this watcher again, but the new text holds only
                            // allowed characters, so the lengths match on that pass and it stops;
                            // the cursor is then moved back to the end.
                            et_input_group.setText(str);
                            et_input_group.setSelection(str.length());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                tv_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, GroupAdapter.class);
                        final String input = et_input_group.getText().toString().trim();
                        // If CommonUtil.notNull rejects the trimmed input, a prompt is shown and
                        // nothing is sent; the tracking end calls are repeated because of the
                        // early return.
                        if (!CommonUtil.notNull(input)) {
                            UIUtils.showToastSafe("请输入分组！");
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        UpdateGroupReq req = new UpdateGroupReq();
                        UpdateGroupReq.Request request = new UpdateGroupReq.Request();
                        request.setCompanyNo(userInfo.getCompany());
                        request.setId(groupModel.getPartitionID());
                        request.setMobile(userInfo.getMobile());
                        request.setName(input);
                        request.setUserNo(userInfo.getEmpid());
                        request.setDeviceNo(userInfo.getDev1());
                        req.setData(request);
                        //分组修改
                        new HttpTask<UpdateGroupReq, UpdateGroupRes>(context) {
                            @Override
                            public void onTrueMsg(UpdateGroupReq request, UpdateGroupRes response) {
                                // On success the model is renamed in place, saved through GroupDao
                                // and only this row is rebound; the popup closes only here, so
                                // after a failure it stays open with the typed name for another
                                // try.
                                if (response.getBody().isResult()) {
                                    groupModel.setPartitionName(input);
                                    GroupDao.getInstance().update(groupModel);
                                    int index = list.indexOf(groupModel);
                                    if (index >= 0) {
                                        list.set(index, groupModel);
                                        notifyItemChanged(index);
                                    }
                                    mPropertyWindow.dismiss();
                                } else {
                                    UIUtils.showToastSafe(response.getBody().getRemark());
                                }
                            }
                        }.sendPostJsonAsyncRequest("C238", req, true);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // Cancel only closes the popup; nothing is sent or saved.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, GroupAdapter.class);
                        mPropertyWindow.dismiss();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GroupAdapter.class);
                // Row taps do nothing when no listener has been set.
                int current = holder.getAdapterPosition();
                if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, current);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the name text and the delete and modify icons of item_group once per holder; their
     * click handlers are attached in onBindViewHolder instead, so they are replaced on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_group;
        ImageView iv_delete, iv_modify;

        public ViewHolder(View view) {
            super(view);
            tv_group = view.findViewById(R.id.tv_group);
            iv_delete = view.findViewById(R.id.iv_delete);
            iv_modify = view.findViewById(R.id.iv_modify);
        }
    }

}
