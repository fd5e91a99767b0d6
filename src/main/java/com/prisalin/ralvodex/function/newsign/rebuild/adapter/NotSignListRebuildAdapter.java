/*
 * Binds a list of DistributeModel records to rows of the not-signed list. Each row shows the
 * allocation time, overtime state, the formatted waybill number, receiver phone, name and address,
 * and dozens of tag views, all drawn by a single shared ShowMarkManager. Taps on the row,
 * checkbox, SMS, call and waybill number go to an INotSignListClickListener. The eye icon runs
 * ShowMarkManager.query and writes the result back into the model and the list.
 * setDistributeModels must be called before the RecyclerView asks for the item count, because
 * getItemCount reads the list directly.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.prisalin.ralvodex.function.newsign.rebuild.INotSignListClickListener;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.manager.ShowMarkManager;
import com.prisalin.ralvodex.function.sign.bean.ICountDownCenter;

import java.util.List;

public class NotSignListRebuildAdapter extends RecyclerView.Adapter<NotSignListRebuildAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference. setDistributeModels stores the caller's list as is, and the eye-query
     * callback writes updated models back into it with set, so the caller's list sees those
     * changes.
     */
    private List<DistributeModel> distributeModels;
    private INotSignListClickListener clickListener;
    /**
     * One instance serves every row. It draws all the tags and runs the eye queries, so each bind
     * and each query goes through the same object.
     */
    private final ShowMarkManager showMarkManager;
    /**
     * Fetched once in the constructor. Its mobile number forms the desensitize preference key, and
     * it is passed to every eye query.
     */
    private UserInfo userInfo;

    /**
     * 用户手机号脱敏开关
     */
    private boolean userHalDesensitizeSwitch = true;

    /**
     * The preference key is the user's mobile number plus a fixed suffix, so each account on the
     * device keeps its own switch. The default is true when nothing is stored. The countDownCenter
     * argument is not kept.
     */
    public NotSignListRebuildAdapter(Context context, ICountDownCenter countDownCenter) {
        this.context = context;
        this.showMarkManager = new ShowMarkManager();
        userInfo = CommonUtil.getCurrentUser();
        //获取脱敏开关
        userHalDesensitizeSwitch = SPController.getInstance().getBooleanValue(userInfo.getMobile() + "_user_hal_desensitize_switch", true);
    }

    public void setClickListener(INotSignListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<DistributeModel> getDistributeModels() {
        return distributeModels;
    }

    /**
     * Replaces the whole list and redraws every row; no diff is made against the old list.
     */
    public void setDistributeModels(List<DistributeModel> distributeModels) {
        this.distributeModels = distributeModels;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, since RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_not_sign_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any position outside the list makes this get throw, so the list must stay in step with
        // what the RecyclerView was last notified of.
        final DistributeModel distributeModel = distributeModels.get(position);

        //签收时间
        holder.tv_sign_time.setText(DateFormatUtils.formatDateStrTodayNot(distributeModel.getAllocTime()));
        //显示超时
        showMarkManager.showTime(holder.rl_time,
                holder.tv_time,
                holder.tv_overtime,
                distributeModel);


        //运单号
        holder.tv_sign_no.setText(SignCheckHelper.formatMailno(distributeModel.getMailNo()));
        //虚拟号码
        if (CommonUtil.notNull(distributeModel.getVirtualNo())) {
            // The phone field has a fixed priority: a virtual number first, then the receiver
            // phone, otherwise the field is hidden. A virtual number is shown unchanged, and it
            // also hides the eye icon below.
            holder.tv_sign_phone.setVisibility(View.VISIBLE);
            holder.tv_sign_phone.setText(distributeModel.getVirtualNo());
        } else if (CommonUtil.notNull(distributeModel.getRecTel())) {
            holder.tv_sign_phone.setVisibility(View.VISIBLE);
            // When the switch is off and the stored phone already contains '*', the whole value
            // becomes three asterisks. Example: switch false and "138****5678" shows "***", but an
            // unmasked number is shown in full whatever the switch says.
            if(!userHalDesensitizeSwitch && distributeModel.getRecTel().contains("*")){
                holder.tv_sign_phone.setText("***");
            }else {
                holder.tv_sign_phone.setText(distributeModel.getRecTel());
            }
        } else {
            // No virtual number and no phone, so the field is hidden. The eye stays visible, so
            // the user can still query the details.
            holder.tv_sign_phone.setVisibility(View.GONE);
        }

        //查出结果眼睛以及虚拟号码
        if (CommonUtil.notNull(distributeModel.getVirtualNo())) {
            // The eye is only offered when there is no virtual number. When shown, its icon
            // reflects whether a private query already succeeded for this model.
            holder.iv_eye.setVisibility(View.GONE);
        } else {
            holder.iv_eye.setVisibility(View.VISIBLE);
            if (distributeModel.isPrivateResults()) {
                holder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
            } else {
                holder.iv_eye.setImageResource(R.drawable.icon_hide_eye_sign);
            }
        }

        // The listener is reattached on every bind, so it always captures the current row's model
        // and holder.
        holder.iv_eye.setOnClickListener(view -> {
            // A model that already has private results only gets a toast; no second query is sent.
            if (distributeModel.isPrivateResults()) {
                UIUtils.showToastSafe("已查出结果");
            } else {
                if (!NetWorkUtil.isNetworkConnected(context)) {
                    UIUtils.showToastSafe("无网络，请检查网络后重试");
                    // Every early return records the click itself, because the tracking call at
                    // the end of the lambda is skipped on return.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The callback sorts the result into four cases by which of tel and name are
                // empty. Each success case updates the visible views at once while the holder
                // still shows this model, and also stores the values in the model, so later binds
                // show them again.
                showMarkManager.query(distributeModel.getMailNo(), userInfo, new PrivateResultsCallBack() {
                    @Override
                    public void privateResultsCallBack(String tel, String name) {
                        // Both empty counts as failure. The flag is left false, so the eye can be
                        // tapped again to retry.
                        if (StringUtils.isEmpty(tel) && StringUtils.isEmpty(name)) {
                            UIUtils.showToastSafe("查询失败，请稍后重试");
                            distributeModel.setPrivateResults(false);
                        } else if (StringUtils.isEmpty(tel) && !StringUtils.isEmpty(name)) {
                            // Name only: the model's phone is set to an empty string, so the
                            // rebind below decides the phone field from that empty value.
                            if (isBoundTo(holder, distributeModel)) {
                                holder.tv_sign_name.setText(name);
                                holder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                            }
                            distributeModel.setPrivateResults(true);
                            distributeModel.setRecName(name);
                            distributeModel.setRecTel("");
                        } else if (!StringUtils.isEmpty(tel) && StringUtils.isEmpty(name)) {
                            // Phone only: the name view and the model's name are cleared, so no
                            // previous name stays on screen.
                            if (isBoundTo(holder, distributeModel)) {
                                holder.tv_sign_phone.setVisibility(View.VISIBLE);
                                holder.tv_sign_phone.setText(tel);
                                holder.tv_sign_name.setText("");
                                holder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                            }
                            distributeModel.setPrivateResults(true);
                            distributeModel.setRecName("");
                            distributeModel.setRecTel(tel);
                        } else {
                            // Both present: phone and name are shown and stored together.
                            if (isBoundTo(holder, distributeModel)) {
                                holder.tv_sign_phone.setVisibility(View.VISIBLE);
                                holder.tv_sign_phone.setText(tel);
                                holder.tv_sign_name.setText(name);
                                holder.iv_eye.setImageResource(R.drawable.icon_show_eye_sign);
                            }
                            distributeModel.setPrivateResults(true);
                            distributeModel.setRecName(name);
                            distributeModel.setRecTel(tel);
                        }
                        // The model is looked up again, which covers a list that has changed or
                        // been replaced since the click. notifyItemChanged rebinds the row from the
                        // updated model. Any exception from set or notify is ignored, which leaves
                        // the direct view updates above in place.
                        int index = getDistributeModels().indexOf(distributeModel);
                        if (index >= 0 && index < getItemCount()) {
                            try {
                                getDistributeModels().set(index, distributeModel);
                                notifyItemChanged(index);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        //勾选
        if (distributeModel.isCheck()) {
            // The checked state lives in the model. The adapter only draws it; changing it is left
            // to the listener's checkClick.
            holder.iv_message.setImageResource(R.drawable.common_check_highlight);
        } else {
            holder.iv_message.setImageResource(R.drawable.common_check_normal);
        }

        //显示运单标识
        showMarkManager.showZcw(holder.tv_zcw, distributeModel);
        showMarkManager.showYxd(holder.tv_yxd, distributeModel);
        showMarkManager.showYDD(holder.tv_ydd, holder.tv_ydd_plus, distributeModel);
        showMarkManager.showYXZ(holder.tv_yxz, distributeModel);
        showMarkManager.showYBD(holder.tv_ybd, distributeModel);
        showMarkManager.showYBJ(holder.tv_ybj, distributeModel);
        showMarkManager.showQdfh(holder.tv_qdfh, distributeModel);
        showMarkManager.showQdfhpz(holder.tv_qdfhpz, distributeModel);
        showMarkManager.showYSMD(holder.tv_ysmd, distributeModel);
        showMarkManager.showDPTP(holder.tv_dptp, distributeModel);
        showMarkManager.showJsp(holder.tv_jsp, distributeModel);
        showMarkManager.showCountryStationTag(holder.tv_xcyzj, distributeModel);
        showMarkManager.showTransferYZ(holder.tv_yzzps, distributeModel);
        showMarkManager.showCNJZP(holder.tv_jzp, distributeModel);
        showMarkManager.showSxj(holder.tv_sxj, distributeModel);
        showMarkManager.showBap(holder.tv_fbap, holder.tv_bap, distributeModel);
        showMarkManager.showLL(holder.ll_freezer, holder.tv_freezerCode, holder.tv_ll, distributeModel);
        showMarkManager.showTao(holder.tv_t, holder.tv_tao_time, distributeModel);
        showMarkManager.showTopay(holder.ll_dshk_df, holder.tv_dshk, holder.tv_dshk_money, distributeModel);
        showMarkManager.showLJJ(holder.ll_ljj, holder.tv_ljj, distributeModel);
        showMarkManager.showFastExpTodayTag(holder.tv_dtj, distributeModel);

        showMarkManager.showCcd(holder.tv_ccd, distributeModel);
        showMarkManager.showCrd(holder.tv_crd, distributeModel);
        showMarkManager.showGrd(holder.tv_grd, distributeModel);
        showMarkManager.showSrd(holder.tv_srd, distributeModel);

        // The call button is handed to the manager along with the tag views, so the manager can
        // change the call button as well.
        showMarkManager.showPqdlnew(holder.iv_call, distributeModel);
        showMarkManager.showSHSM(holder.tv_shsm, distributeModel);
        showMarkManager.showQsm(holder.tv_qsmqs, distributeModel);
        showMarkManager.showDSD(holder.tv_fdsd, distributeModel);
        showMarkManager.showDmsk(holder.tv_dmsk, distributeModel);
        showMarkManager.showPzqs(holder.tv_pzqs, distributeModel);
        showMarkManager.showPzhc(holder.tv_pzhc, distributeModel);
        showMarkManager.showJtg(holder.tv_jtg, distributeModel);
        showMarkManager.showYxp(holder.tv_yxp, distributeModel);
        showMarkManager.showQdhj(holder.tv_qdhj, distributeModel);
        showMarkManager.showKDG(holder.tv_fkdg, distributeModel);
        showMarkManager.showJbd(holder.tv_jpslbbd, distributeModel);
        showMarkManager.showJdx(holder.tv_jpslbdx, distributeModel);
        showMarkManager.showRecName(holder.tv_sign_name, distributeModel);//收件人名称
        showMarkManager.showRecAddress(holder.tv_has_sign_address, distributeModel);//收件人地址
        // This runs after showDSD and showSHSM, which were given the same tv_fdsd and tv_shsm
        // views. Whatever it sets on those views is what the row ends up with.
        showMarkManager.showFastExpIntentionStatus(holder.tv_ai_voice, holder.tv_fdsd, holder.tv_shsm, distributeModel);

        //点击checkbox事件
        holder.iv_message.setOnClickListener(view -> {
            // The click only reaches the listener; the adapter never toggles isCheck itself, so
            // the listener must update the model and notify.
            if (clickListener != null) {
                clickListener.checkClick(position, distributeModel);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //item点击事件
        holder.itemView.setOnClickListener(view -> {
            // The position passed on is the one captured at bind time; the row is not looked up
            // again at click time.
            if (clickListener != null) {
                clickListener.onItemClick(position, distributeModel);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // A 1000 ms throttle keyed by a per-button string stops repeated taps from sending several
        // SMS requests. A blocked tap shows a toast and still records the click.
        holder.iv_sms.setOnClickListener(view -> {
            //避免短时间内的重复点击
            if (CommonUtil.isFastDoubleClick(1000, "iv_sms_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (clickListener != null)
                clickListener.sendMsg(position, distributeModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Same 1000 ms throttle as SMS, under its own key, so a blocked call tap does not affect
        // the SMS button.
        holder.iv_call.setOnClickListener(view -> {
            //避免短时间内的重复点击
            if (CommonUtil.isFastDoubleClick(1000, "iv_call_phone_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (clickListener != null)
                clickListener.callPhone(position, distributeModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Uses the same throttle key string as the call button rather than a key of its own.
        holder.tv_sign_no.setOnClickListener(view -> {
            //避免短时间内的重复点击
            if (CommonUtil.isFastDoubleClick(1000, "iv_call_phone_notsignadapter")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (clickListener != null)
                clickListener.checkExpress(distributeModel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Copies the raw, unformatted waybill number as plain text. Returning true consumes the
        // long press, so the tap listener above does not also fire.
        holder.tv_sign_no.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("mailo", distributeModel.getMailNo());
                clipboard.setPrimaryClip(clip);
                UIUtils.showToastSafe("运单号复制成功");
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns the size of the list held by reference, so setDistributeModels must have run
        // first.
        return distributeModels.size();
    }

    private boolean isBoundTo(ViewHolder holder, DistributeModel model) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && distributeModels != null
                && pos < distributeModels.size() && distributeModels.get(pos) == model;
    }


    /**
     * Looks up every row view once per holder, so binding never searches the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_time;
        TextView tv_time;
        TextView tv_sxj;
        TextView tv_yxp;
        TextView tv_overtime;
        ImageView iv_message;
        TextView tv_sign_no, tv_sign_name, tv_sign_time;
        TextView tv_sign_phone;//收件人手机号

        ImageView iv_eye;
        ImageView iv_call, iv_sms;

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
        TextView tv_fbap, tv_bap;
        TextView tv_ll;
        TextView tv_t;
        LinearLayout ll_dshk_df;
        TextView tv_dshk;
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
        TextView tv_fkdg;
        TextView tv_jpslbbd;
        TextView tv_jpslbdx;

        TextView tv_tao_time;

        //AI提示
        TextView tv_ai_voice;


        /**
         * All lookups use ids from R.layout.item_not_sign_list. The earlier lines cast explicitly,
         * while the later ones rely on the generic return type of findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rl_time = (RelativeLayout) itemView.findViewById(R.id.rl_time);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_sxj = (TextView) itemView.findViewById(R.id.tv_sxj);
            tv_yxp = (TextView) itemView.findViewById(R.id.tv_yxp);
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
            tv_dtj = itemView.findViewById(R.id.tv_dtj);

            tv_ccd = itemView.findViewById(R.id.tv_ccd);
            tv_crd = itemView.findViewById(R.id.tv_crd);
            tv_grd = itemView.findViewById(R.id.tv_grd);
            tv_srd = itemView.findViewById(R.id.tv_srd);

            tv_shsm = itemView.findViewById(R.id.tv_shsm);
            tv_qsmqs = itemView.findViewById(R.id.tv_qsmqs);
            tv_fdsd = itemView.findViewById(R.id.tv_fdsd);
            tv_dmsk = itemView.findViewById(R.id.tv_dmsk);
            tv_pzqs = itemView.findViewById(R.id.tv_pzqs);
            tv_pzhc = itemView.findViewById(R.id.tv_pzhc);

            tv_jtg = itemView.findViewById(R.id.tv_jtg);
            tv_qdhj = itemView.findViewById(R.id.tv_qdhj);
            tv_fkdg = itemView.findViewById(R.id.tv_fkdg);

            tv_jpslbbd = itemView.findViewById(R.id.tv_jpslbbd);
            tv_jpslbdx = itemView.findViewById(R.id.tv_jpslbdx);

            tv_tao_time = itemView.findViewById(R.id.tv_tao_time);

            tv_ai_voice = itemView.findViewById(R.id.tv_ai_voice);
        }
    }
}
