/*
 * Builds each row of the not-signed delivery list from BigDistributeModel items, adds data read
 * from local stores, and routes the row's buttons to whichever host created the adapter. The
 * constructor picks that host from the fromPage string. It always casts the first cached fragment
 * of SignListActivity and stores it. It casts the context to QueryNotSignNewActivity only when
 * fromPage names that activity. Each getView call first collects cod and topay mail numbers into
 * codMailNos from a database query, then inflates a row and fills in the mail number, send count,
 * badges, reservation or CND timer and checkbox state. SMS, call, voice and checkbox events are
 * forwarded to the host chosen by fromPage.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.sign.activity.NoSignMapPopupHelper;
import com.prisalin.ralvodex.function.sign.activity.QueryNotSignNewActivity;
import com.prisalin.ralvodex.function.sign.activity.SignListActivity;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.fragment.NotSignForListFragment;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 未签收适配器
 */
public class NotSignListAdapter extends BaseListAdapter2<BigDistributeModel> {


    /**
     * Also serves as the host activity when fromPage is "QueryNotSignNewActivity", since the
     * constructor casts it in that case.
     */
    private Context mContext;

    /**
     * Reads reservation records by mail number; a non-empty result switches the row to show the
     * reservation line.
     */
    private InterceptInfoDao reserveDao;
    /**
     * Source of the per-row send count and bond type, looked up by mail number with status 0.
     */
    private final DistributeInfoDao distributeInfoDao;
    private final NoSignMapPopupHelper signViewHelper;
    /**
     * Cast at construction whatever fromPage is; the call button always calls setTextView on it.
     */
    private final NotSignForListFragment notSignFragment;
    /**
     * Set only when fromPage is "QueryNotSignNewActivity"; otherwise it stays null.
     */
    private QueryNotSignNewActivity queryActivity;
    /**
     * Only "NotSignForListFragment" and "QueryNotSignNewActivity" are matched; any other value
     * leaves the SMS, voice, checkbox and call actions with no host to call.
     */
    private final String fromPage;
    private SignListServer signListServer;
    /**
     * Grows across getView calls and is not cleared here; the contains check keeps each mail
     * number in it once.
     */
    public List<String> codMailNos = new ArrayList<>();

    public NotSignListAdapter(Context context, String fromPage) {
        super(context);

        this.mContext = context;
        this.fromPage = fromPage;
        // The cast needs a NotSignForListFragment at index 0 of the fragment cache when the
        // adapter is built.
        notSignFragment = (NotSignForListFragment) SignListActivity.FragmentCache.fragments.get(0);
        if ("QueryNotSignNewActivity".equals(this.fromPage)) {
            queryActivity = (QueryNotSignNewActivity) this.mContext;
        }
        reserveDao = new InterceptInfoDao();
        distributeInfoDao = new DistributeInfoDao(this.mContext);
        signListServer = new SignListServer(this.mContext);
        signViewHelper = new NoSignMapPopupHelper();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_nosign;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The query runs on every getView, so each row drawn re-reads the not-received orders.
        List<DistributeModel> noSignList = signListServer.querySignListByStatus(OrderStatus.NotReceive.getCode());//未签收订单集合
        for (int i = 0; i < noSignList.size(); i++) {
            // Order types are compared ignoring case, so "COD" and "cod" both count; a mail number
            // already in the list is skipped, so two rows with the same number add it once.
            if (("cod".equalsIgnoreCase(noSignList.get(i).getOrderType()) || "topay".equalsIgnoreCase(noSignList.get(i).getOrderType())) && !codMailNos.contains(noSignList.get(i).getMailNo())) {
                codMailNos.add(noSignList.get(i).getMailNo());
            }
        }
        // The empty page depends on this database query, not on the adapter's own items; when no
        // not-received orders are stored, every position shows the empty layout.
        if (ListUtils2.isEmpty(noSignList)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.loading_page_empty, null);
        } else {
            ViewHolder2 vh = new ViewHolder2();
            View rowView;
            List<View> convertViews = new ArrayList<View>();
            // The list is created empty just above, so position + 1 is always larger than its size
            // and a fresh row is inflated on every call.
            if (position + 1 > convertViews.size()) {
                rowView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
                convertViews.add(rowView);
            } else {
                rowView = convertViews.get(position);
            }
            TextView sendSmsTxt = (TextView) vh.findView(rowView, R.id.tv_send_count);
            CheckBox noSignCK = (CheckBox) vh.findView(rowView, R.id.ck_message);
            LinearLayout noSignLayout = (LinearLayout) vh.findView(rowView, R.id.ll_message);
            TextView smsNo = (TextView) vh.findView(rowView, R.id.tv_mail_no);
            ImageView noSignCND = (ImageView) vh.findView(rowView, R.id.iv_cnd);
            ImageView iv_daofu = (ImageView) vh.findView(rowView, R.id.iv_daofu);
            ImageView iv_daishou = (ImageView) vh.findView(rowView, R.id.iv_daishou);
            ImageView iv_baoshui = (ImageView) vh.findView(rowView, R.id.iv_baoshui);
            ImageView iv_lanjie = (ImageView) vh.findView(rowView, R.id.iv_lanjie);
            TextView receiver = (TextView) vh.findView(rowView, R.id.tv_name);
            TextView recaddress = (TextView) vh.findView(rowView, R.id.tv_address);
            ViewGroup rela_hasphone = (ViewGroup) vh.findView(rowView, R.id.rela_hasphone);
            ViewGroup rela_nophone = (ViewGroup) vh.findView(rowView, R.id.rela_nophone);
            TextView smsBut = (TextView) vh.findView(rowView, R.id.tv_sms);
            TextView videoBut = (TextView) vh.findView(rowView, R.id.tv_voice);
            TextView reserve_time = (TextView) vh.findView(rowView, R.id.tv_reserve_time);
            //打电话按钮
            final TextView callPhone = (TextView) vh.findView(rowView, R.id.tv_call_phone);
            TextView addphone = (TextView) vh.findView(rowView, R.id.tv_addphone);
            TextView tv_protect_privacy = (TextView) vh.findView(rowView, R.id.tv_protect_privacy);

            BigDistributeModel mData = getItem(position);

            // The checkbox is set before its listener is attached further down, so restoring the
            // stored flag here does not report a change to the host.
            if (mData.isCheck == true) {
                noSignCK.setChecked(true);
            } else {
                noSignCK.setChecked(false);
            }

            final DistributeModel rowItem = getItem(position).getmDistributeInfo();
            smsNo.setText(rowItem.getMailNo());
            DistributeModel distributeModel = distributeInfoDao.queryDistributeInfoByMailNoAndStatus(rowItem.getMailNo(),
                    0);
            // Falls back to a count of 0 when there is no stored record or its send frequency is
            // null.
            if (distributeModel != null && CommonUtils2.notNull(distributeModel.getSendFrequency())) {
                sendSmsTxt.setText("已发通知" + distributeModel.getSendFrequency() + "次");
            } else {
                sendSmsTxt.setText("已发通知0次");
            }

            List<InterceptNewInfo> reserveList = reserveDao.findReserveInfo(rowItem.getMailNo());

            // The badge shows only for bond type "intax"; with no record or an empty bond type its
            // visibility is left as inflated.
            if (CommonUtils2.notNull(distributeModel) && !StringUtils2.isEmpty(distributeModel.getBondtype())) {
                iv_baoshui.setVisibility(TextUtils.equals(distributeModel.getBondtype(), "intax") ? View.VISIBLE : View.GONE);
            }

            // Order matters: a reservation found below shows the reservation line and hides this
            // intercept badge again.
            if (mData.isIntercept()) {
                iv_lanjie.setVisibility(View.VISIBLE);
                reserve_time.setVisibility(View.GONE);
            }

            if (!ListUtils2.isEmpty(reserveList)) {
                reserve_time.setVisibility(View.VISIBLE);
                String remarkInfo = reserveList.get(0).getRemarkInfo();
                String[] str = StringUtils2.splitByOneSpace(remarkInfo);
                // When the remark splits into exactly two parts, only the second is shown, e.g. "A
                // B" becomes "B"; any other split keeps the whole remark.
                remarkInfo = (str != null && 2 == str.length) ? str[1] : remarkInfo;
                reserve_time.setText("预约时间：" + remarkInfo + "  奖励3元  未按时将罚款10元");
                iv_lanjie.setVisibility(View.GONE);
            }

            /** 是否是CND */
            if (TextUtils.equals("cnd", mData.getmDistributeInfo().getCndTag())) {
                noSignCND.setVisibility(View.VISIBLE);
                reserve_time.setVisibility(View.VISIBLE);
                String new_Time = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);
                String old_Time = mData.getmDistributeInfo().getCndTime();
                long cna_time = DateUtils.getDistanceTimes(old_Time, new_Time);
                reserve_time.setText(DateUtils.formatDuring(cna_time));
                if (0L != cna_time) {
                    reserve_time.setTextColor(ContextCompat.getColor(mContext, R.color.deepskyblue));
                } else {
                    reserve_time.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }
            } else {
                noSignCND.setVisibility(View.GONE);
            }


            String orderType = rowItem.getOrderType().toString().trim();
            String cndtag = rowItem.getCndTag();
            String bondtype = rowItem.getBondtype();
            // Only rows that are none of cod, topay, cnd or intax can be selected; the others get
            // a disabled, invisible checkbox that still takes up its space.
            if (!"cod".equalsIgnoreCase(orderType) && !"topay".equalsIgnoreCase(orderType) && !"cnd".equalsIgnoreCase(cndtag) && !"intax".equalsIgnoreCase(bondtype)) {
                noSignCK.setEnabled(true);
                noSignCK.setVisibility(View.VISIBLE);
            } else {
                noSignCK.setEnabled(false);
                noSignCK.setVisibility(View.INVISIBLE);
            }
            LogUtils2.i("orderType.....", orderType);
            // Every row shows the call button and hides the privacy label before the helper
            // methods run.
            callPhone.setVisibility(View.VISIBLE);
            tv_protect_privacy.setVisibility(View.GONE);
            /** 显示到付图标 */
            signViewHelper.showTopay(iv_daofu, orderType);
            /** 显示代收货款图标 */
            signViewHelper.showCod(iv_daishou, orderType);
            /** 显示收件人姓名 */
            signViewHelper.showRecName(receiver, rowItem);
            /** 显示收件人地址 */
            signViewHelper.showRecAddress(recaddress, rowItem);
            // The phone area gets its dialog and mail-number field from whichever host matches
            // fromPage.
            if ("NotSignForListFragment".equals(fromPage)) {
                /** 处理是否是有电话快捷留存电话 */
                signViewHelper.showIsPhone(null, addphone, rowItem, "", rela_hasphone, rela_nophone, notSignFragment.noSignDialog,
                        notSignFragment.dialogMailNoEdit);
            } else if ("QueryNotSignNewActivity".equals(fromPage)) {
                signViewHelper.showIsPhone(null, addphone, rowItem, "", rela_hasphone, rela_nophone, queryActivity.noSignDialog,
                        queryActivity.dialogMailNoEdit);
            }
            /** 发短信 */
            smsBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("NotSignForListFragment".equals(fromPage)) {
                        notSignFragment.sendSms(rowItem);
                    } else if ("QueryNotSignNewActivity".equals(fromPage)) {
                        queryActivity.sendSms(rowItem);
                    }
                }
            });
            /** 打电话 */
            callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // This runs before the fast-click check and whatever fromPage is.
                    notSignFragment.setTextView(callPhone);
                    // A second tap with the same key inside the 1000 * 10 window shows a toast and
                    // skips both the call and the countdown.
                    if (CommonUtils2.isFastDoubleClick(1000 * 10, "tv_call_phone_notsignadapter")) {
                        ToastUtils.showToastSafe(UiMessages.tapTooFast);
                    } else {
                        if ("NotSignForListFragment".equals(fromPage)) {
                            notSignFragment.takePhone(rowItem);
                        } else if ("QueryNotSignNewActivity".equals(fromPage)) {
                            queryActivity.takePhone(rowItem);
                        }

                        // When the countdown started with 20 reaches zero, the button text is
                        // reset and the button is made clickable again; running ticks are ignored.
                        DateUtils2 callPhoneBack = new DateUtils2(new DateUtils2.CountdownListener() {
                            @Override
                            public void zeroListener(int zero) {
                                callPhone.setText("打电话");
                                callPhone.setClickable(true);
                            }

                            @Override
                            public void running(int num) {
                            }
                        });
                        callPhoneBack.downTime(20);
                    }
                }
            });
            /** 发录音 */
            videoBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("NotSignForListFragment".equals(fromPage)) {
                        notSignFragment.sendVoice(rowItem);
                    } else if ("QueryNotSignNewActivity".equals(fromPage)) {
                        queryActivity.sendVoice(rowItem);
                    }

                }
            });


            // The listener captures position, so it updates the item that was at that position
            // when the row was built.
            noSignCK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                    if ("NotSignForListFragment".equals(fromPage)) {

                        // Storing the flag on the item lets the row show the same state when it is
                        // rebuilt; the host receives the new state and the mail number.
                        data.get(position).setCheck(arg1);
                        String mailno = data.get(position).getmDistributeInfo().getMailNo();
                        notSignFragment.upcheckboxlist(arg1, mailno);
                    } else if ("QueryNotSignNewActivity".equals(fromPage)) {
                        data.get(position).setCheck(arg1);
                        String mailno = data.get(position).getmDistributeInfo().getMailNo();
                        queryActivity.upcheckboxlist(arg1, mailno);
                    }

                }
            });

            // The mail number is drawn underlined and anti-aliased, and MailNoClickHandler
            // attaches a long-click action to it.
            MailNoClickHandler handler = new MailNoClickHandler();

            smsNo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            smsNo.getPaint().setAntiAlias(true);// 抗锯齿

            handler.setData(mContext, smsNo, rowItem.getMailNo());
            handler.setOnLongClick();
            return rowView;
        }
        // Reached only when the empty page was inflated above.
        return convertView;

    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 vh) {
        return null;
    }


}
