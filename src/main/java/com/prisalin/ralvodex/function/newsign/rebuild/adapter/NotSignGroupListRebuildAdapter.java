/*
 * Binds a two-level list in which each group is a GridSignRebuild shown with its order address,
 * item count, selection box and expand arrow, and each child is a DistributeModel shown with
 * waybill number, allocation time, phone, name, address and a long series of marks drawn by
 * ShowMarkManager. User actions on either level are forwarded to an INotSignGroupClickListener,
 * with group and child positions looked up at click time by indexOf on the shared mGridSigns list.
 * The eye icon starts a ShowMarkManager query whose callback writes phone and name back into the
 * model and then refreshes the whole list. The move flag and the type string change how group rows
 * look and react.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.SignCheckHelper;
import com.prisalin.ralvodex.function.newsign.adapter.BaseExpandableRecyclerViewAdapter;
import com.prisalin.ralvodex.function.newsign.rebuild.INotSignGroupClickListener;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.bean.GridSignRebuild;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.sign.bean.ICountDownCenter;

import java.util.List;

/**
 * Group items are GridSignRebuild and child items are DistributeModel; the base class drives
 * expansion and chooses which of GroupVH or ChildVH to create and bind.
 */
public class NotSignGroupListRebuildAdapter extends BaseExpandableRecyclerViewAdapter<GridSignRebuild, DistributeModel, 
        NotSignGroupListRebuildAdapter.GroupVH, NotSignGroupListRebuildAdapter.ChildVH>{
    private Context mContext;
    private ShowMarkManager showMarkManager;
    /**
     * The list the adapter displays and mutates; it is held by reference, so callers that change
     * it must notify the adapter themselves unless they go through setmGridSigns.
     */
    List<GridSignRebuild> mGridSigns;
    private INotSignGroupClickListener listener;
    /**
     * Starts at -1; only the value 1 makes the move-waybill button visible on group rows.
     */
    private  int move = -1;

    /**
     * Defaults to an empty string and has no setter, so it is fixed per adapter instance; only "3"
     * adds the toast on the group warning icon.
     */
    private String type = "";

    /**
     * Read once at construction; its mobile number builds the preference key for the desensitize
     * switch.
     */
    private UserInfo userInfo;

    /**
     * 用户号码脱敏开关，默认 true
     */
    private boolean userHalDesensitizeSwitch = true;




    /**
     * Loads the current user and reads the switch stored under that user's mobile plus
     * "_user_hal_desensitize_switch", defaulting to true; the value is read only here, so a later
     * change to the preference is not seen by this adapter. The ICountDownCenter argument is not
     * stored.
     */
    public NotSignGroupListRebuildAdapter(Context mContext, List<GridSignRebuild> mGridSigns, ICountDownCenter iCountDownCenter) {
        this.mContext = mContext;
        this.mGridSigns = mGridSigns;
        this.showMarkManager = new ShowMarkManager();
        userInfo = CommonUtil.getCurrentUser();
        userHalDesensitizeSwitch = SPController.getInstance().getBooleanValue(
                userInfo.getMobile() + "_user_hal_desensitize_switch", true);
    }

    /**
     * Same setup as the three-argument constructor, but also fixes type, which decides whether
     * tapping the group warning icon shows a toast.
     */
    public NotSignGroupListRebuildAdapter(Context mContext, List<GridSignRebuild> mGridSigns, ICountDownCenter iCountDownCenter,String type) {
        this.mContext = mContext;
        this.mGridSigns = mGridSigns;
        this.showMarkManager = new ShowMarkManager();
        userInfo = CommonUtil.getCurrentUser();
        this.type = type;
        userHalDesensitizeSwitch = SPController.getInstance().getBooleanValue(
                userInfo.getMobile() + "_user_hal_desensitize_switch", true);
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int nowGroup;

    public int getNowGroup() {
        return nowGroup;
    }

    public void setNowGroup(int nowGroup) {
        this.nowGroup = nowGroup;
    }

    /**
     * Triggers a full refresh so every visible group row reapplies the move button's visibility
     * from the new value.
     */
    public void setMove(int move) {
        this.move = move;
        notifyDataSetChanged();
    }

    public void setClickListener(INotSignGroupClickListener listener) {
        this.listener = listener;
    }

    public List<GridSignRebuild> getmGridSigns() {
        return mGridSigns;
    }

    /**
     * Swaps in a new list by reference and redraws everything; click handlers bound earlier still
     * hold old group beans, so their indexOf lookups run against whichever list is current at
     * click time.
     */
    public void setmGridSigns(List<GridSignRebuild> mGridSigns) {
        this.mGridSigns = mGridSigns;
        notifyDataSetChanged();
    }

    /**
     * Group count comes straight from the list, so mGridSigns must not be null when the view asks
     * for items.
     */
    @Override
    public int getGroupCount() {
        return mGridSigns.size();
    }

    @Override
    public GridSignRebuild getGroupItem(int position) {
        return mGridSigns.get(position);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        return new GroupVH(LayoutInflater.from(mContext).inflate(R.layout.item_sign_group, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(final GroupVH holder, final GridSignRebuild groupBean, boolean expand) {
        if (groupBean != null) {
            holder.tv_street.setText(groupBean.getOrderAddress());

            if (!expand) {
                holder.parentImageViw.setBackgroundResource(R.drawable.arrow_up_n);
            } else {
                holder.parentImageViw.setBackgroundResource(R.drawable.arrow_up_h);
            }

            if (groupBean.isSpecial()) {
                holder.iv_tag_warning.setVisibility(View.VISIBLE);
            } else {
                holder.iv_tag_warning.setVisibility(View.INVISIBLE);
            }

            // The count is the number of children in the group, wrapped in full-width parentheses;
            // a group with 5 expresses shows "（5）".
            holder.tv_order_count.setText(String.format("（%d）", groupBean.getExpresses().size()));
            if (groupBean.isSelected()) {
                holder.ck_group.setImageResource(R.drawable.common_check_highlight);
            } else {
                holder.ck_group.setImageResource(R.drawable.common_check_normal);
            }



            // The group index is resolved at click time with indexOf, which uses equals; if the
            // bean is no longer in mGridSigns the listener receives -1.
            holder.ck_group.setOnClickListener(v -> {
                if (null != listener) {
                    int groupNum = mGridSigns.indexOf(groupBean);
                    listener.onGroupCheckClick(groupNum, groupBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });


            // INVISIBLE rather than GONE keeps the button's space in the row, so the layout does
            // not shift when move changes.
            holder.tv_move_waybill.setVisibility(move == 1 ? View.VISIBLE : View.INVISIBLE);
            // MethodInfo enter and end bracket the listener call so the monitoring agent records
            // the click around it; the listener is reattached on every bind so it always captures
            // the current groupBean.
            holder.tv_move_waybill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view,NotSignGroupListRebuildAdapter.class);
                    if (listener != null) {
                        listener.moveWaybill(groupBean);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Because type never changes for an adapter, holders from this adapter either always
            // or never get this listener, so no reset is needed for recycled rows.
            if ("3".equals(type)){
                holder.iv_tag_warning.setOnClickListener(v -> {
                    UIUtils.showToastSafe("组内有标签件，请按照要求派送");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int i) {
        return new ChildVH(LayoutInflater.from(mContext).inflate(R.layout.item_not_sign_list, parent, false));
    }

    @Override
    public void onBindChildViewHolder(final ChildVH vh, final GridSignRebuild groupBean, final DistributeModel signExpress) {
        /**
         * 分配时间
         */
        vh.tv_sign_time.setText(DateFormatUtils.formatDateStrTodayNot(signExpress.getAllocTime()));

        // Time-related views are handed together to ShowMarkManager, which decides what rl_time,
        // tv_time and tv_overtime show for this express.
        showMarkManager.showTime(vh.rl_time,vh.tv_time,vh.tv_overtime,signExpress);
        /**
         * 运单号
         */
        vh.tv_sign_no.setText(SignCheckHelper.formatMailno(signExpress.getMailNo()));
        /**
         * 电话
         */
        if (CommonUtil.notNull(signExpress.getVirtualNo())) {
            // A virtual number takes priority over the recipient phone; when neither is present
            // the phone row is hidden with GONE, freeing its space.
            vh.tv_sign_phone.setVisibility(View.VISIBLE);
            vh.tv_sign_phone.setText(signExpress.getVirtualNo());
        } else if (CommonUtil.notNull(signExpress.getRecTel())) {
            vh.tv_sign_phone.setVisibility(View.VISIBLE);
            // The raw recipient phone is shown when the switch is on or when it contains no '*';
            // with the switch off, a value such as "12****34" is replaced by "***", while one
            // without '*' is shown unchanged.
            if (userHalDesensitizeSwitch || !signExpress.getRecTel().contains("*")){
                vh.tv_sign_phone.setText(signExpress.getRecTel());
            }else {
                vh.tv_sign_phone.setText("***");
            }

        } else {
            vh.tv_sign_phone.setVisibility(View.GONE);
        }

        // The eye icon is hidden whenever a virtual number is shown; otherwise its image reflects
        // whether a private-info query has already succeeded for this express.
        if (CommonUtil.notNull(signExpress.getVirtualNo())) {
            vh.iv_eye.setVisibility(View.GONE);
        }else {
            vh.iv_eye.setVisibility(View.VISIBLE);
            if (signExpress.isPrivateResults()){
                vh.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
            }else {
                vh.iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
            }
        }
        // 查询收件人隐私信息，结果写回列表数据
        vh.iv_eye.setOnClickListener(v -> {
            // Once a query has succeeded, further taps only show a toast and never query again.
            if (signExpress.isPrivateResults()){
                UIUtils.showToastSafe("已查出结果");
            }else {
                // Without a network the tap ends here; the tracking call is repeated before
                // returning because the one at the end of the lambda would be skipped.
                if (false == NetWorkUtil.isNetworkConnected(mContext)) {
                    UIUtils.showToastSafe("无网络，请检查网络后重试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The callback updates the holder's views directly and also the model, so the
                // notifyDataSetChanged that follows rebinds this row from the model fields set
                // here.
                showMarkManager.query(signExpress.getMailNo(), userInfo, new PrivateResultsCallBack() {
                    @Override
                    public void privateResultsCallBack(String phone,String name) {
                        // When both values come back empty the query counts as failed and the flag
                        // stays false, so the eye can be tapped again to retry.
                        if (StringUtils.isEmpty(phone)&&StringUtils.isEmpty(name)){
                            UIUtils.showToastSafe("查询失败，请稍后重试");
                            signExpress.setPrivateResults(false);

                        }else if (StringUtils.isEmpty(phone)&&!StringUtils.isEmpty(name)){
                            vh.tv_sign_name.setText(name);
                            vh.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                            signExpress.setPrivateResults(true);
                            signExpress.setRecName(name);
                            signExpress.setRecTel("");
                        }else if (!StringUtils.isEmpty(phone)&&StringUtils.isEmpty(name)){
                            vh.tv_sign_phone.setVisibility(View.VISIBLE);
                            vh.tv_sign_phone.setText(phone);
                            vh.tv_sign_name.setText("");
                            vh.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                            signExpress.setPrivateResults(true);
                            signExpress.setRecName("");
                            signExpress.setRecTel(phone);
                        }else {
                            vh.tv_sign_phone.setVisibility(View.VISIBLE);
                            vh.tv_sign_phone.setText(phone);
                            vh.tv_sign_name.setText(name);
                            vh.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                            signExpress.setPrivateResults(true);
                            signExpress.setRecName(name);
                            signExpress.setRecTel(phone);
                        }

                        // Looks the group and child up again by equals so the bounds checks catch
                        // a -1 when the row was removed while the query ran; only a match puts
                        // this instance into that slot and refreshes the whole list.
                        int groupNum = mGridSigns.indexOf(groupBean);
                        if (groupNum >= 0&&groupNum<mGridSigns.size()){
                            int childNum = mGridSigns.get(groupNum).getExpresses().indexOf(signExpress);
                            if (childNum >= 0&&childNum<mGridSigns.get(groupNum).getExpresses().size()){
                                mGridSigns.get(groupNum).getExpresses().set(childNum, signExpress);
                                notifyDataSetChanged();
                            }
                        }

                    }
                });

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The check image follows the model's isCheck flag; toggling is left to the listener
        // through onChildCheckClick.
        if (signExpress.isCheck()) {
            vh.iv_message.setImageResource(R.drawable.common_check_highlight);
        } else {
            vh.iv_message.setImageResource(R.drawable.common_check_normal);
        }

        // Each ShowMarkManager call gets the target views plus the model and sets what they show
        // for this express; the calls run in sequence on every bind, so a recycled holder is fully
        // reset by them.
        showMarkManager.showZcw(vh.tv_zcw,signExpress);

        showMarkManager.showYxd(vh.tv_yxd,signExpress);

        showMarkManager.showYDD(vh.tv_ydd,vh.tv_ydd_plus,signExpress);

        showMarkManager.showYXZ(vh.tv_yxz,signExpress);

        showMarkManager.showYBD(vh.tv_ybd,signExpress);

        showMarkManager.showQdfh(vh.tv_qdfh,signExpress);

        showMarkManager.showQdfhpz(vh.tv_qdfhpz,signExpress);



        showMarkManager.showYBJ(vh.tv_ybj,signExpress);

        showMarkManager.showYSMD(vh.tv_ysmd,signExpress);

        showMarkManager.showDPTP(vh.tv_dptp,signExpress);

        showMarkManager.showJsp(vh.tv_jsp,signExpress);

        showMarkManager.showCountryStationTag(vh.tv_xcyzj,signExpress);

        showMarkManager.showTransferYZ(vh.tv_yzzps,signExpress);

        showMarkManager.showCNJZP(vh.tv_jzp,signExpress);

        showMarkManager.showSxj(vh.tv_sxj,signExpress);

        showMarkManager.showBap(vh.tv_fbap,vh.tv_bap,signExpress);

        showMarkManager.showLL(vh.ll_freezer,vh.tv_freezerCode,vh.tv_ll,signExpress);

        showMarkManager.showTao(vh.tv_t,vh.tv_tao_time,signExpress);

        showMarkManager.showTopay(vh.ll_dshk_df,vh.tv_dshk,vh.tv_dshk_money,signExpress);

        showMarkManager.showLJJ(vh.ll_ljj,vh.tv_ljj,signExpress);

        showMarkManager.showFastExpTodayTag(vh.tv_dtj,signExpress);

        showMarkManager.showCcd(vh.tv_ccd,signExpress);

        showMarkManager.showCrd(vh.tv_crd,signExpress);

        showMarkManager.showGrd(vh.tv_grd,signExpress);

        showMarkManager.showSrd(vh.tv_srd,signExpress);

        showMarkManager.showPqdlnew(vh.iv_call,signExpress);

        showMarkManager.showSHSM(vh.tv_shsm,signExpress);

        showMarkManager.showQsm(vh.tv_qsmqs,signExpress);

        showMarkManager.showDSD(vh.tv_fdsd,signExpress);

        showMarkManager.showDmsk(vh.tv_dmsk,signExpress);

        showMarkManager.showPzqs(vh.tv_pzqs,signExpress);

        showMarkManager.showPzhc(vh.tv_pzhc,signExpress);

        showMarkManager.showJtg(vh.tv_jtg,signExpress);

        showMarkManager.showYxp(vh.tv_yxp,signExpress);

        showMarkManager.showQdhj(vh.tv_qdhj,signExpress);

        showMarkManager.showKDG(vh.tv_fkdg,signExpress);

        showMarkManager.showJbd(vh.tv_jpslbbd,signExpress);

        showMarkManager.showJdx(vh.tv_jpslbdx,signExpress);

        //收件人姓名
        showMarkManager.showRecName(vh.tv_sign_name,signExpress);

        //收件地址
        showMarkManager.showRecAddress(vh.tv_has_sign_address,signExpress);

        // Runs after showSHSM and showDSD, which set tv_shsm and tv_fdsd, and receives those same
        // views, so whatever it applies to them is what remains on screen.
        showMarkManager.showFastExpIntentionStatus(vh.tv_ai_voice,vh.tv_fdsd,vh.tv_shsm,signExpress);


        // The fast double-click check uses a 1000 ms window under its own key; a tap inside the
        // window shows a toast instead of calling sendMsg.
        vh.iv_sms.setOnClickListener(v -> {
            //判断是否重复点击
            if (CommonUtil.isFastDoubleClick(1000, "iv_sms_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            } else {
                if (listener != null) {
                    listener.sendMsg(signExpress);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Same 1000 ms debounce as the SMS button but under the key
        // "iv_call_phone_notsignadapter", before callPhone is invoked.
        vh.iv_call.setOnClickListener(v -> {
            //判断是否重复点击
            if (CommonUtil.isFastDoubleClick(1000, "iv_call_phone_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            } else {
                if (listener != null) {
                    listener.callPhone(signExpress);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Both indexes are looked up at click time, so they reflect the list's current order
        // rather than the order it had when the row was bound.
        vh.iv_message.setOnClickListener(v -> {
            if (listener != null) {
                int groupNum = mGridSigns.indexOf(groupBean);
                if (groupNum >= 0) {
                    int childNum = mGridSigns.get(groupNum).getExpresses().indexOf(signExpress);
                    listener.onChildCheckClick(groupNum, groupBean, childNum);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Passes the same debounce key string as the call button, so under that key the two taps
        // are checked against each other.
        vh.tv_sign_no.setOnClickListener(v -> {
            /**
             * 快速双击检测
             */
            if (CommonUtil.isFastDoubleClick(1000, "iv_call_phone_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            } else {
                if (listener != null) {
                    listener.checkExpress(signExpress);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
    /**
     * Holds the group row's views, looked up once from item_sign_group so binding does no view
     * lookups.
     */
    public class GroupVH extends BaseGroupViewHolder {
        TextView tv_street, tv_order_count, tv_move_waybill;
        ImageView parentImageViw,iv_tag_warning,ck_group;

        public GroupVH(View itemView) {
            super(itemView);
            tv_street = (TextView) itemView.findViewById(R.id.tv_street);
            tv_order_count = (TextView) itemView.findViewById(R.id.tv_order_count);
            tv_move_waybill = (TextView) itemView.findViewById(R.id.tv_move_waybill);
            parentImageViw = (ImageView) itemView.findViewById(R.id.parentImageViw);
            iv_tag_warning = (ImageView) itemView.findViewById(R.id.iv_tag_warning);
            ck_group = (ImageView) itemView.findViewById(R.id.ck_group);
        }

        /**
         * Hook from BaseGroupViewHolder run when the group is toggled; expanding sets arrow_up_h
         * and collapsing sets arrow_up_n.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            if (isExpanding) {
                parentImageViw.setBackgroundResource(R.drawable.arrow_up_h);
            } else {
                parentImageViw.setBackgroundResource(R.drawable.arrow_up_n);
            }
        }
    }

    /**
     * Holds every view the child binding touches; tv_sxj is public while the rest are only visible
     * within this package.
     */
    public  class ChildVH extends RecyclerView.ViewHolder {
        RelativeLayout rl_time;
        TextView tv_time;
        TextView tv_yxp;
        public TextView tv_sxj;
        TextView tv_overtime;
        ImageView iv_message;
        TextView  tv_sign_no,tv_sign_name,tv_sign_time, tv_sign_phone;
        ImageView iv_eye,iv_call, iv_sms;

        /**
         * 收件地址
         */
        TextView tv_has_sign_address;

        TextView tv_zcw;

        TextView tv_yxd;

        TextView tv_ydd;


        TextView tv_yxz;


        TextView tv_ybd;

        TextView tv_ydd_plus;


        TextView tv_ybj;


        TextView tv_qdfh;

        TextView tv_qdfhpz;

        TextView tv_ysmd;


        TextView tv_dptp;


        TextView tv_jsp;

        TextView tv_xcyzj;
        TextView tv_yzzps;
        TextView tv_jzp;
        TextView tv_fbap;

        TextView tv_bap;
        TextView tv_ll;

        TextView tv_t;
        /**
         * 代收/代付
         */
        LinearLayout ll_dshk_df;
        TextView tv_dshk;
        /**
         * 代收货款金额
         */
        TextView tv_dshk_money;
        LinearLayout ll_ljj;
        TextView tv_ljj;

        LinearLayout ll_freezer;

        TextView tv_freezerCode;

        TextView tv_dtj;

        TextView tv_ccd;

        TextView tv_crd;

        TextView tv_grd;

        TextView tv_srd;

        TextView tv_shsm;

        TextView tv_qsmqs;

        TextView tv_fdsd;

        TextView tv_dmsk;

        TextView tv_pzqs;

        TextView tv_pzhc;


        TextView tv_jtg;


        TextView tv_qdhj;

        TextView tv_tao_time;



        TextView tv_fkdg;

        TextView tv_jpslbbd;
        TextView tv_jpslbdx;
        TextView tv_ai_voice;




        /**
         * All views are found once from item_not_sign_list when the holder is created, so each
         * bind only sets their content and listeners.
         */
        public ChildVH(View itemView) {
            super(itemView);
            rl_time = (RelativeLayout) itemView.findViewById(R.id.rl_time);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_yxp = (TextView) itemView.findViewById(R.id.tv_yxp);
            tv_sxj = (TextView) itemView.findViewById(R.id.tv_sxj);
            tv_overtime = (TextView) itemView.findViewById(R.id.tv_overtime);
            iv_message = (ImageView) itemView.findViewById(R.id.iv_message);
            tv_sign_no = (TextView) itemView.findViewById(R.id.tv_sign_no);
            tv_sign_name = (TextView) itemView.findViewById(R.id.tv_sign_name);
            tv_sign_time = (TextView) itemView.findViewById(R.id.tv_sign_time);
            tv_sign_phone = (TextView) itemView.findViewById(R.id.tv_sign_phone);
            iv_eye = (ImageView) itemView.findViewById(R.id.iv_eye);
            iv_call = (ImageView) itemView.findViewById(R.id.iv_call);
            iv_sms = (ImageView) itemView.findViewById(R.id.iv_sms);
            tv_has_sign_address = (TextView) itemView.findViewById(R.id.tv_has_sign_address);

            tv_zcw = (TextView) itemView.findViewById(R.id.tv_zcw);
            tv_yxd = (TextView) itemView.findViewById(R.id.tv_yxd);
            tv_ydd = (TextView) itemView.findViewById(R.id.tv_ydd);
            tv_yxz = (TextView) itemView.findViewById(R.id.tv_yxz);
            tv_ybd = (TextView) itemView.findViewById(R.id.tv_ybd);
            tv_ydd_plus = (TextView) itemView.findViewById(R.id.tv_ydd_plus);
            tv_ybj = (TextView) itemView.findViewById(R.id.tv_ybj);
            tv_qdfh = (TextView) itemView.findViewById(R.id.tv_qdfh);
            tv_qdfhpz = (TextView) itemView.findViewById(R.id.tv_qdfhpz);
            tv_ysmd = (TextView) itemView.findViewById(R.id.tv_ysmd);
            tv_dptp = (TextView) itemView.findViewById(R.id.tv_dptp);
            tv_jsp = (TextView) itemView.findViewById(R.id.tv_jsp);
            tv_xcyzj = (TextView) itemView.findViewById(R.id.tv_xcyzj);
            tv_yzzps = (TextView) itemView.findViewById(R.id.tv_yzzps);
            tv_jzp = (TextView) itemView.findViewById(R.id.tv_jzp);
            tv_fbap = (TextView) itemView.findViewById(R.id.tv_fbap);
            tv_bap = (TextView) itemView.findViewById(R.id.tv_bap);
            tv_ll = (TextView) itemView.findViewById(R.id.tv_ll);
            tv_t = (TextView) itemView.findViewById(R.id.tv_t);
            ll_dshk_df = (LinearLayout) itemView.findViewById(R.id.ll_dshk_df);
            tv_dshk = (TextView) itemView.findViewById(R.id.tv_dshk);
            tv_dshk_money = (TextView) itemView.findViewById(R.id.tv_dshk_money);
            ll_ljj = (LinearLayout) itemView.findViewById(R.id.ll_ljj);
            tv_ljj = (TextView) itemView.findViewById(R.id.tv_ljj);

            ll_freezer = (LinearLayout) itemView.findViewById(R.id.ll_freezer);
            tv_freezerCode = (TextView) itemView.findViewById(R.id.tv_freezerCode);

            tv_dtj = (TextView) itemView.findViewById(R.id.tv_dtj);

            tv_ccd = (TextView) itemView.findViewById(R.id.tv_ccd);
            tv_crd = (TextView) itemView.findViewById(R.id.tv_crd);
            tv_grd = (TextView) itemView.findViewById(R.id.tv_grd);
            tv_srd = (TextView) itemView.findViewById(R.id.tv_srd);
            tv_shsm = (TextView) itemView.findViewById(R.id.tv_shsm);
            tv_qsmqs = (TextView) itemView.findViewById(R.id.tv_qsmqs);
            tv_fdsd = (TextView) itemView.findViewById(R.id.tv_fdsd);
            tv_dmsk = (TextView) itemView.findViewById(R.id.tv_dmsk);
            tv_pzqs = (TextView) itemView.findViewById(R.id.tv_pzqs);
            tv_pzhc = (TextView) itemView.findViewById(R.id.tv_pzhc);
            tv_jtg = (TextView) itemView.findViewById(R.id.tv_jtg);
            tv_qdhj = (TextView) itemView.findViewById(R.id.tv_qdhj);
            tv_fkdg = (TextView) itemView.findViewById(R.id.tv_fkdg);
            tv_jpslbbd = (TextView) itemView.findViewById(R.id.tv_jpslbbd);
            tv_jpslbdx = (TextView) itemView.findViewById(R.id.tv_jpslbdx);
            tv_tao_time = (TextView) itemView.findViewById(R.id.tv_tao_time);
            tv_ai_voice = (TextView) itemView.findViewById(R.id.tv_ai_voice);
        }
    }
}
