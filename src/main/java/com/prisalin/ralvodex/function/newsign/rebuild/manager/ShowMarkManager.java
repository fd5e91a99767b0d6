/*
 * Renders the tags, amounts, address and deadline of one delivery record from a DistributeModel
 * into views passed in by the caller, and runs one network query for privacy-call contact details.
 * Most methods stand alone: each reads one or a few string flags, usually checking for "1" or for
 * a non-empty value, then switches a view between VISIBLE and GONE or sets its text. showTime
 * builds a sign-by deadline from allocTime with the help of dateCompareTime, formatDateStrToday
 * and formatDateStrTodayTo. query sends a request through the shared HttpTask field and stores the
 * caller's callback, which the task's success handler reads when the response arrives.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.net.QueryPrivateExpressReq;
import com.prisalin.ralvodex.function.mytools.net.QueryPrivateExpressRes;
import com.prisalin.ralvodex.function.newsign.rebuild.PrivateResultsCallBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps no view references; every show method receives the views to update as arguments, so one
 * instance can serve any number of records. Its only mutable state is the callback stored by
 * query.
 */
public class ShowMarkManager {
    /**
     * Assigned by query and read in onTrueMsg. Each query call replaces it, so a response that
     * arrives after a newer query call is delivered to the newer callback.
     */
    private PrivateResultsCallBack privateResultsCallBack;

    /**
     * Built once per manager with the context from UIUtils.getContext(). Its handlers send a
     * successful response to privateResultsCallBack and turn every other outcome into a toast.
     */
    private HttpTask mQueryExpressTask = new HttpTask<QueryPrivateExpressReq, QueryPrivateExpressRes>(UIUtils.getContext()) {
        @Override
        public void onTrueMsg(QueryPrivateExpressReq queryPrivateExpressReq, QueryPrivateExpressRes res) {
            // 判断是否获取成功
            if (CommonUtil.notNull(res) && res.isSuccess() && CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                // Data counts as found only when the response is non-null and isSuccess, its body
                // is non-null with isResult true, and the data is non-null. Only then are the
                // receiver mobile and name passed on.
                QueryPrivateExpressRes.Response.DataDTO data = res.getBody().getData();
                // If query has not stored a callback yet, the data is dropped without any message.
                if (privateResultsCallBack != null){
                    privateResultsCallBack.privateResultsCallBack(data.getReceiveMobile(), data.getReceiveName());
                }
            } else {
                // On a logical failure the server's remark is shown when the body and remark are
                // both non-null. Otherwise a generic retry message is shown.
                UIUtils.showToastSafe(CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().getRemark()) ? res.getBody().getRemark() : "查询失败，请稍后重试");
            }
        }

        @Override
        public void onFalseMsg(QueryPrivateExpressReq queryPrivateExpressReq, QueryPrivateExpressRes queryPrivateExpressRes) {
            // onFalseMsg and onErrorMsg show the same generic toast and never call the callback,
            // so the caller is not told about the failure.
            UIUtils.showToastSafe("查询失败，请稍后重试");
        }

        @Override
        public void onErrorMsg(QueryPrivateExpressReq queryPrivateExpressReq) {
            UIUtils.showToastSafe("查询失败，请稍后重试");
        }

        @Override
        public boolean isShowLoading() {
            // No loading indicator is shown while the query runs.
            return false;
        }
    };

    /**
     * 获取收件人姓名
     */
    public void showRecName(TextView textView, DistributeModel distributeModel) {
        //收件人
        String recName = distributeModel.getRecName();
        // When CommonUtil.notNull rejects the name, a fixed placeholder text is shown instead.
        if (CommonUtil.notNull(recName)) {
            textView.setText(recName);
        } else {
            textView.setText("未知收件人");
        }
    }

    /**
     * 获取收件人地址
     */
    public void showRecAddress(TextView textView, DistributeModel distributeModel) {
        //收货地址
        String Street = distributeModel.getRecCity() == null ? "" : distributeModel.getRecCity();
        // A null city becomes an empty prefix, and a null street is appended as empty text. The
        // placeholder branch is therefore reached only when both city and street give empty text.
        String recStreet = Street + (distributeModel.getRecStreet() == null ? "" : distributeModel.getRecStreet());
        if (StringUtils.isEmpty(recStreet)) {
            textView.setText("未知收件人地址");
        } else {
            // Worked example: "A,B,C,D,E" splits into five parts and is shown as "A,B,C", then a
            // line break, then "D". Parts after the fourth are not shown. With four or fewer comma
            // parts, no line break is added (three or fewer keep the full string).
            if (recStreet.contains(",")) {
                String[] strings = recStreet.split(",");
                if (3 < strings.length) {
                    textView.setText(strings[0] + "," + strings[1] + "," + strings[2] + "\n" + strings[3]);
                } else {
                    textView.setText(recStreet);
                }
            } else {
                textView.setText(recStreet);
            }
        }
    }

    /**
     * 代收货款  到付
     */
    public void showTopay(LinearLayout llTopay, TextView tvTaoLeft, TextView tvTaoRight, DistributeModel distributeModel) {
        // To-pay takes priority over cash on delivery. When orderType equals "topay" in any case,
        // the amount is shown even if codTag is also set. The COD branch prints codTag itself as
        // the money value.
        if ("topay".equalsIgnoreCase(distributeModel.getOrderType())) {
            llTopay.setVisibility(View.VISIBLE);
            tvTaoLeft.setText("到付");
            tvTaoRight.setText(String.format("¥ %s", distributeModel.getAmount()));
        } else if (!StringUtils.isEmpty(distributeModel.getCodTag())) {
            llTopay.setVisibility(View.VISIBLE);
            tvTaoLeft.setText("代收货款");
            tvTaoRight.setText(String.format("¥ %s", distributeModel.getCodTag()));
        } else {
            llTopay.setVisibility(View.GONE);
        }
    }

    /**
     * 保密电联
     */
    public void showPqdlnew(ImageView imageView, DistributeModel distributeModel) {
        // Order of checks: not-disturb "1" with compliance empty or "0" gives the plain
        // not-disturb icon; not-disturb "1" with compliance "1" gives the _h variant. Otherwise, a
        // non-empty PQDL tag picks iv_call_pqdl for compliance "1" and the _n icon for "0" or
        // empty. With no PQDL tag, compliance "1" alone gives iv_call_pt_true, and anything else
        // gets the default. Example: not-disturb "1" with compliance "2" matches neither of the
        // first two checks and falls through to the PQDL checks.
        if (StringUtils.equals("1", distributeModel.getMobileNotDistrubTag()) &&
                (StringUtils.isEmpty(distributeModel.getMobileComplianceStatus()) || StringUtils.equals("0", distributeModel.getMobileComplianceStatus()))) {
            imageView.setImageResource(R.drawable.iv_mobile_not_disturb_tag);
        } else if (StringUtils.equals("1", distributeModel.getMobileNotDistrubTag()) && StringUtils.equals("1", distributeModel.getMobileComplianceStatus())) {
            imageView.setImageResource(R.drawable.iv_mobile_not_disturb_tag_h);
        } else if (!StringUtils.isEmpty(distributeModel.getTagPQDL()) && StringUtils.equals("1", distributeModel.getMobileComplianceStatus())) {
            imageView.setImageResource(R.drawable.iv_call_pqdl);
        } else if (!StringUtils.isEmpty(distributeModel.getTagPQDL()) && StringUtils.equals("0", distributeModel.getMobileComplianceStatus())) {
            imageView.setImageResource(R.drawable.iv_call_pqdl_n);
        } else if (!StringUtils.isEmpty(distributeModel.getTagPQDL()) && StringUtils.isEmpty(distributeModel.getMobileComplianceStatus())) {
            imageView.setImageResource(R.drawable.iv_call_pqdl_n);
        } else if (StringUtils.equals("1", distributeModel.getMobileComplianceStatus())){
            imageView.setImageResource(R.drawable.iv_call_pt_true);
        }else{
            imageView.setImageResource(R.drawable.icon_not_sign_call_phone);
        }
    }

    /**
     * 重采未
     */
    public void showZcw(TextView textView, DistributeModel distributeModel) {
        // The single-flag methods from here down share one shape. Every call sets the view either
        // VISIBLE or GONE, so calling one again with another model always overwrites the earlier
        // state.
        if (StringUtils.equals(distributeModel.getTkjTag(), "1")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 当日达
     */
    public void showDSD(TextView textView, DistributeModel distributeModel) {
        // Shown for tagDSD "1" or fastExpIntentionTag "1". The same intention tag with value "2"
        // drives showSHSM instead.
        if (StringUtils.equals(distributeModel.getTagDSD(), "1") || StringUtils.equals(distributeModel.getFastExpIntentionTag(), "1")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 当面收款
     */
    public void showDmsk(TextView textView, DistributeModel distributeModel) {
        if (StringUtils.equals(distributeModel.getFaceToFacePayTag(), "1")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 拍照签收
     */
    public void showPzqs(TextView textView, DistributeModel distributeModel) {
        // Needs exactly "1"; other non-empty values such as "0" hide the tag.
        if (StringUtils.equals(distributeModel.getPhotoSignTag(), "1")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);

        }
    }

    /**
     * 拍照回传
     */
    public void showPzhc(TextView textView, DistributeModel distributeModel) {
        if (StringUtils.equals(distributeModel.getPhotoBackTag(), "1")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 禁投柜
     */
    public void showJtg(TextView textView, DistributeModel distributeModel) {
        if (StringUtils.equals(distributeModel.getForbidExpressCabinetTag(), "1")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 签单返回
     */
    public void showQdhj(TextView textView, DistributeModel distributeModel) {
        if (StringUtils.equals(distributeModel.getSignSendBackTag(), "1")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 快递柜
     */
    public void showKDG(TextView textView, DistributeModel distributeModel) {
        // Any non-empty KDG value shows the tag, not only "1".
        if (!StringUtils.isEmpty(distributeModel.getTagKDG())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 禁播电
     */
    public void showJbd(TextView textView, DistributeModel distributeModel) {
        // Presence of the tag decides, whatever its value.
        if (!StringUtils.isEmpty(distributeModel.getOnlyListMobileTag())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 禁短信
     */
    public void showJdx(TextView textView, DistributeModel distributeModel) {
        // Like showJbd, but reads the message-list tag.
        if (!StringUtils.isEmpty(distributeModel.getOnlyListMessageTag())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 送货上门
     */
    public void showSHSM(TextView textView, DistributeModel distributeModel) {
        // Shown for tagSHSM "1" or fastExpIntentionTag "2", the value that
        // showFastExpIntentionStatus labels as home delivery.
        if (StringUtils.equals(distributeModel.getTagSHSM(), "1") || StringUtils.equals(distributeModel.getFastExpIntentionTag(), "2")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 签收码
     */
    public void showQsm(TextView textView, DistributeModel distributeModel) {
        // Any non-empty sign code shows the label.
        if (!StringUtils.isEmpty(distributeModel.getSignCode())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 易点柜
     * 易点通
     */
    public void showYDD(TextView tvWdd, TextView tvGfzjj, DistributeModel distributeModel) {
        // The BS tag is checked first, so when both tags are set only tvGfzjj is made visible.
        if (!StringUtils.isEmpty(distributeModel.getYddBSTag())) {// 易点柜标识
            tvGfzjj.setVisibility(View.VISIBLE);
            tvWdd.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(distributeModel.getYddWYTag())) {// 易点通标识
            tvWdd.setVisibility(View.VISIBLE);
            tvGfzjj.setVisibility(View.GONE);
        } else {
            tvGfzjj.setVisibility(View.GONE);
            tvWdd.setVisibility(View.GONE);
        }
    }

    /**
     * 拦截件
     * 运单留转
     */
    public void showLJJ(LinearLayout llCard, TextView tvCarNm, DistributeModel distributeModel) {
        // Checks run in priority order and the first match wins. An L1 ljjTag, a jljpjTag of "1"
        // or a hasExpressNoOrder of "1" give the first label; after that come L2, L7,
        // interceptNoBack "1" and returnDistributionCenterTag "1". If none match, the card is
        // hidden. The constant-first equals makes a null tag safe here.
        if ("L1".equals(distributeModel.getLjjTag()) || StringUtils.equals("1", distributeModel.getJljpjTag()) || StringUtils.equals("1", distributeModel.getHasExpressNoOrder())) {
            llCard.setVisibility(View.VISIBLE);

            tvCarNm.setText("退回件");
        } else {
            if ("L2".equals(distributeModel.getLjjTag())) {
                llCard.setVisibility(View.VISIBLE);
                tvCarNm.setText("改地址件");
            } else {
                if ("L7".equals(distributeModel.getLjjTag())) {
                    tvCarNm.setText("网点暂停");
                    llCard.setVisibility(View.VISIBLE);
                } else {
                    if ("1".equals(distributeModel.getInterceptNoBack())) {
                        tvCarNm.setText("拦截不退回");
                        llCard.setVisibility(View.VISIBLE);
                    } else {
                        if ("1".equals(distributeModel.getReturnDistributionCenterTag())) {
                            tvCarNm.setText("退回分拨");
                            llCard.setVisibility(View.VISIBLE);
                        } else {
                            llCard.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }
    }

    /**
     * 代派投配
     */
    public void showDPTP(TextView tvTag, DistributeModel distributeModel) {
        // Uses CommonUtil.notNull, so the presence of the value decides rather than a comparison
        // with "1".
        if (CommonUtil.notNull(distributeModel.getWphYpdjTag())) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }


    /**
     * 紧急单标签
     *
     * @param tvJsp C2C紧急件标签
     */
    public void showJsp(TextView tvJsp, DistributeModel data) {
        // Same presence check through CommonUtil.notNull, applied to jspTag; showTime also reads
        // this tag to choose the 10:30 deadline.
        if (CommonUtil.notNull(data.getJspTag())) {
            tvJsp.setVisibility(View.VISIBLE);
        } else {
            tvJsp.setVisibility(View.GONE);
        }
    }

    /**
     * 隐私面单
     */
    public void showYSMD(TextView tvYSMD, DistributeModel distributeModel) {
        if (!StringUtils.isEmpty(distributeModel.getPrivacyBillTag())) {
            tvYSMD.setVisibility(View.VISIBLE);
        } else {
            tvYSMD.setVisibility(View.GONE);
        }
    }

    /**
     * 已保价标签
     */
    public void showYBJ(TextView tvYBJ, DistributeModel data) {
        // Presence of insuredFlag alone decides visibility.
        if (CommonUtil.notNull(data.getInsuredFlag())) {
            tvYBJ.setVisibility(View.VISIBLE);
        } else {
            tvYBJ.setVisibility(View.GONE);
        }
    }

    /**
     * 需签单返回且等待拍照签单返回标签
     */
    public void showQdfhpz(TextView tvQdfhpz, DistributeModel data) {
        // Presence of signBackPhotoTag alone decides.
        if (CommonUtil.notNull(data.getSignBackPhotoTag())) {
            tvQdfhpz.setVisibility(View.VISIBLE);
        } else {
            tvQdfhpz.setVisibility(View.GONE);
        }
    }

    /**
     * 需签单返回标签
     */
    public void showQdfh(TextView tvQdfh, DistributeModel data) {
        // Presence of qdfhTag alone decides.
        if (CommonUtil.notNull(data.getQdfhTag())) {
            tvQdfh.setVisibility(View.VISIBLE);
        } else {
            tvQdfh.setVisibility(View.GONE);
        }
    }

    /**
     * 菜鸟驿站需上门签收标签
     */
    public void showCNJZP(TextView tvCNJZP, DistributeModel data) {
        // Needs exactly "1" in tagCNJZPS.
        if (StringUtils.equals("1", data.getTagCNJZPS())) {
            tvCNJZP.setVisibility(View.VISIBLE);
        } else {
            tvCNJZP.setVisibility(View.GONE);
        }
    }

    /**
     * 生鲜件标签
     */
    public void showSxj(TextView tvSxj, DistributeModel data) {
        // Needs exactly "1" in freshTag.
        if (StringUtils.equals("1", data.getFreshTag())) {
            tvSxj.setVisibility(View.VISIBLE);
        } else {
            tvSxj.setVisibility(View.GONE);
        }
    }

    /**
     * 智能电联标签
     */
    public void showFastExpIntentionStatus(TextView tvDl, TextView tvSh, TextView tvMj, DistributeModel data) {
        // Intention values: "1" shows tvDl and tvSh, "2" shows tvDl and tvMj, and "3" to "5" show
        // only tvDl with a fixed text each. Any other value hides tvDl only. tvSh and tvMj are
        // only ever made visible in this method.
        if (StringUtils.equals("1", data.getFastExpIntentionTag())) {
            tvDl.setVisibility(View.VISIBLE);
            tvSh.setVisibility(View.VISIBLE);
            // Example: a collection point address "X" produces the drop-off text followed by
            // "(X)". Without an address the same text is shown with no brackets.
            if (!StringUtils.isEmpty(data.getCollectionPointAddress())) {
                tvDl.setText(String.format("智能电联：放代收点(%s)", data.getCollectionPointAddress()));
            } else {
                tvDl.setText("智能电联：放代收点");
            }
        } else if (StringUtils.equals("2", data.getFastExpIntentionTag())) {
            tvDl.setVisibility(View.VISIBLE);
            tvMj.setVisibility(View.VISIBLE);
            tvDl.setText("智能电联：送货上门");
        } else if (StringUtils.equals("3", data.getFastExpIntentionTag())) {
            tvDl.setVisibility(View.VISIBLE);
            tvDl.setText("智能电联：未接通");
        } else if (StringUtils.equals("4", data.getFastExpIntentionTag())) {
            tvDl.setVisibility(View.VISIBLE);
            tvDl.setText("智能电联：运单号未解析到收件号码");
        } else if (StringUtils.equals("5", data.getFastExpIntentionTag())) {
            tvDl.setVisibility(View.VISIBLE);
            tvDl.setText("智能电联：接通未表达意向");
        } else {
            tvDl.setVisibility(View.GONE);
        }
    }

    /**
     * 冷链
     */
    public void showLL(LinearLayout llCard, TextView tvCarNm, TextView tvSh, DistributeModel data) {
        // Cold-chain tag "1" together with either freezer code fills the card with both codes.
        // A missing one is printed as empty text.
        if (StringUtils.equals("1", data.getLlTag()) && (!StringUtils.isEmpty(data.getFreezerCode()) || !StringUtils.isEmpty(data.getFreezerFetchCode()))) {
            llCard.setVisibility(View.VISIBLE);
            tvCarNm.setText(String.format("柜号%s 取件码%s", null == data.getFreezerCode() ? "" : data.getFreezerCode(), null == data.getFreezerFetchCode() ? "" : data.getFreezerFetchCode()));
            tvSh.setVisibility(View.GONE);
        } else if (StringUtils.equals("1", data.getLlTag())) {
            tvSh.setVisibility(View.VISIBLE);
            llCard.setVisibility(View.GONE);
        } else {
            llCard.setVisibility(View.GONE);
            tvSh.setVisibility(View.GONE);
        }
    }

    /**
     * 桃轮
     */
    public void showTao(TextView tvTao,TextView taoRight,DistributeModel data) {
        // The number shown is the day offset that DateFormatUtils.getOffectDay computes between
        // now and the predicted send time. taoRight is made visible only when that offset is
        // positive.
        if (!StringUtils.isEmpty(data.getPredictSenderTime())) {
            tvTao.setVisibility(View.VISIBLE);
            String predictSenderTime = data.getPredictSenderTime();
            DateFormatUtils.getmillionSecondsFromDate(predictSenderTime);
            int number = DateFormatUtils.getOffectDay(System.currentTimeMillis(), DateFormatUtils.getmillionSecondsFromDate(predictSenderTime));
            if (number > 0) {
                taoRight.setVisibility(View.VISIBLE);
                    taoRight.setText(String.valueOf(number));
            } else {
                taoRight.setVisibility(View.GONE);
            }
        } else {
            tvTao.setVisibility(View.GONE);
            taoRight.setVisibility(View.GONE);
        }
    }

    /**
     * 不上门
     */
    public void showBap(TextView tvBSM, TextView tvBSM2, DistributeModel data) {
        // Two independent flags, each controlling its own view. Both may show at once.
        if ("1".equals(data.getNoBapTag())) {
            tvBSM.setVisibility(View.VISIBLE);
        } else {
            tvBSM.setVisibility(View.GONE);
        }
        if ("1".equals(data.getBapTag())) {
            tvBSM2.setVisibility(View.VISIBLE);
        } else {
            tvBSM2.setVisibility(View.GONE);
        }
    }

    /**
     * 录音转发
     */
    public void showTransferYZ(TextView tvYXZF, DistributeModel data) {
        // Needs exactly "1" in transferYZ.
        if ("1".equals(data.getTransferYZ())) {
            tvYXZF.setVisibility(View.VISIBLE);
        } else {
            tvYXZF.setVisibility(View.GONE);
        }
    }

    /**
     * 乡镇件标签
     */
    public void showCountryStationTag(TextView tvXZJ, DistributeModel data) {
        // Any non-empty township value marks the record as a township item.
        if (!StringUtils.isEmpty(data.getTownShip())) {
            tvXZJ.setVisibility(View.VISIBLE);
        } else {
            tvXZJ.setVisibility(View.GONE);
        }
    }

    /**
     * 神龙今日派标签
     */
    public void showFastExpTodayTag(TextView tvTag, DistributeModel data) {
        // Needs exactly "1" in tkjTodayTag; showTime only checks that this tag is non-empty.
        if ("1".equals(data.getTkjTodayTag())) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    /**
     * 次晨达标签
     */
    public void showCcd(TextView textView, DistributeModel data) {
        // Needs exactly "1". showTime chooses its 12:00 deadline from this tag whenever it is
        // non-empty.
        if ("1".equals(data.getNextMorningTag())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 次日达标签
     */
    public void showCrd(TextView textView, DistributeModel data) {
        // The getter is spelled getNestDayTag; showTime reads the same getter.
        if ("1".equals(data.getNestDayTag())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 隔日达标签
     */
    public void showGrd(TextView textView, DistributeModel data) {
        // Needs exactly "1" in twoDayTag.
        if ("1".equals(data.getTwoDayTag())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 三日达标签
     */
    public void showSrd(TextView textView, DistributeModel data) {
        // Needs exactly "1" in threeDayTag.
        if ("1".equals(data.getThreeDayTag())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示预计时间
     */
    public void showTime(RelativeLayout llTime, TextView tvTime, TextView tvNotice, DistributeModel data) {
        String allocTime = data.getAllocTime();
        // allocTime must be non-null, because it is split before any tag is checked. Element 0 of
        // the split is the date part, used below as the base for that day's 21:00 cutoff.
        String [] allocTimeArray = allocTime.split(" ");
        llTime.setVisibility(View.GONE);
        tvNotice.setVisibility(View.INVISIBLE);
        // Deadline by priority: jspTag gives 10:30, tkjTodayTag gives 22:00 and nextMorningTag
        // gives 12:00. When no next-day, two-day or three-day tag is set, 23:59 applies only if
        // another qualifying tag exists. Otherwise 23:59 applies.
        if (!StringUtils.isEmpty(data.getJspTag())) {
            // Only allocations earlier than 21:00 today go on. Later ones leave llTime hidden and
            // tvNotice invisible.
            if (!dateCompareTime(allocTime, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 21:00:00")){
                llTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.format("%s 10:30前签收", formatDateStrToday(allocTime)));
                long time = 0;
                // The deadline date is chosen like this: an allocation at or after 21:00 on its
                // own day uses its own date when formatDateStrTodayTo gives more than 1, and
                // today's date otherwise; an earlier allocation uses its own date. Example: an
                // allocation at 09:00 on an earlier day fails this check, so its deadline is 10:30
                // that same day, already past, and tvNotice turns VISIBLE.
                if (dateCompareTime(allocTime, allocTimeArray[0] + " 21:00:00")){
                    int day = formatDateStrTodayTo(allocTime);
                    if (day > 1){
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 10:30:00");
                    }else {
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 10:30:00");
                    }
                }else {
                    time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 10:30:00");
                }
                // INVISIBLE, not GONE, keeps the notice's space in the layout while the deadline
                // is still ahead.
                if ((time - System.currentTimeMillis()) < 0) {
                    tvNotice.setVisibility(View.VISIBLE);
                } else {
                    tvNotice.setVisibility(View.INVISIBLE);
                }
            }
        } else if (!StringUtils.isEmpty(data.getTkjTodayTag())) {
            // Same flow as the jsp branch, with a 22:00 deadline.
            if (!dateCompareTime(allocTime, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 21:00:00")){
                llTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.format("%s 22:00前签收", formatDateStrToday(allocTime)));
                long time = 0;
                if (dateCompareTime(allocTime, allocTimeArray[0] + " 21:00:00")){
                    int day = formatDateStrTodayTo(allocTime);
                    if (day > 1){
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 22:00:00");
                    } else {
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 22:00:00");
                    }
                } else {
                    time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 22:00:00");
                }
                if ((time - System.currentTimeMillis()) < 0){
                    tvNotice.setVisibility(View.VISIBLE);
                }else {
                    tvNotice.setVisibility(View.INVISIBLE);
                }
            }
        } else if (!StringUtils.isEmpty(data.getNextMorningTag())) {
            // Same flow, with a 12:00 deadline.
            if (!dateCompareTime(allocTime, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 21:00:00")){
                llTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.format("%s 12:00前签收", formatDateStrToday(allocTime)));
                long time = 0;
                if (dateCompareTime(allocTime, allocTimeArray[0] + " 21:00:00")){
                    int day = formatDateStrTodayTo(allocTime);
                    if (day > 1){
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 12:00:00");
                    }else {
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 12:00:00");
                    }
                }else {
                    time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 12:00:00");
                }
                if ((time - System.currentTimeMillis()) < 0){
                    tvNotice.setVisibility(View.VISIBLE);
                }else {
                    tvNotice.setVisibility(View.INVISIBLE);
                }
            }
        } else if (StringUtils.isEmpty(data.getNestDayTag()) && StringUtils.isEmpty(data.getTwoDayTag()) && StringUtils.isEmpty(data.getThreeDayTag())) {
            // Reached only when the next-day, two-day and three-day tags are all empty. The 23:59
            // deadline is then shown only when tkjTag, priorityChangeTag or mustArrTag is set;
            // otherwise the time row is hidden.
            if (StringUtils.isEmpty(data.getTkjTag()) && StringUtils.isEmpty(data.getPriorityChangeTag()) && StringUtils.isEmpty(data.getMustArrTag())) {
                llTime.setVisibility(View.GONE);
            } else {
                if (!dateCompareTime(allocTime, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 21:00:00")){
                    llTime.setVisibility(View.VISIBLE);
                    tvTime.setText(String.format("%s 23:59前签收", formatDateStrToday(allocTime)));
                    long time = 0;
                    if (dateCompareTime(allocTime, allocTimeArray[0] + " 21:00:00")){
                        int day = formatDateStrTodayTo(allocTime);
                        if (day > 1){
                            time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 23:59:00");
                        } else {
                            time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 23:59:00");
                        }
                    } else {
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 23:59:00");
                    }
                    if ((time - System.currentTimeMillis()) < 0) {
                        tvNotice.setVisibility(View.VISIBLE);
                    } else {
                        tvNotice.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // Reached when at least one of the next-day, two-day or three-day tags is set. Same
            // 23:59 flow as the branch above.
            if (!dateCompareTime(allocTime, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 21:00:00")){
                llTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.format("%s 23:59前签收", formatDateStrToday(allocTime)));
                long time = 0;
                if (dateCompareTime(allocTime, allocTimeArray[0] + " 21:00:00")){
                    int day = formatDateStrTodayTo(allocTime);
                    if (day > 1){
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 23:59:00");
                    } else {
                        time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD) + " 23:59:00");
                    }
                }else {
                    time = DateFormatUtils.formatTimeToMillisecond(DateFormatUtils.getStringByFormat(allocTime, DateFormatUtils.dateFormatYMD) + " 23:59:00");
                }
                if ((time - System.currentTimeMillis()) < 0){
                    tvNotice.setVisibility(View.VISIBLE);
                }else {
                    tvNotice.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns true when dateStr is at or after now; equal instants count as true. Both strings are
     * parsed with DateFormatUtils.dateFormatYMDHM. Any parse failure is caught, printed and
     * returns false, so callers treat unparsable input as earlier. Example: two identical strings
     * give true.
     */
    public boolean dateCompareTime(String dateStr, String now) {
        boolean flag = false;
        try {
            SimpleDateFormat outputFormat;
            outputFormat = new SimpleDateFormat(DateFormatUtils.dateFormatYMDHM);
            Date dateA = outputFormat.parse(dateStr);
            Date dateB = outputFormat.parse(now);
            if (dateA.getTime() < dateB.getTime()){
                flag = false;
            }else {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 今天返回“今天”，之后的日期返回MM/dd，解析失败或更早的日期返回原字符串
     */
    public String formatDateStrToday(String dateStr) {
        // Parses with a full second-precision pattern, separate from the pattern dateCompareTime
        // uses.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        try {
            Date pd = formatter.parse(dateStr);
            date.setTime(pd);

            Date cd = new Date();
            today.setTime(cd);
            // The offset comes from getOffectDay with today first and the parsed date second. Zero
            // gives the today label directly.
            int offectNumber = DateFormatUtils.getOffectDay(today.getTimeInMillis(), date.getTimeInMillis());
            if (offectNumber == 0) {
                return "今天";
            } else if (offectNumber > 0) {
                String[] strings = dateStr.split(" ");
                // With an offset of exactly 1, the label can still be "today" when dateCompareTime
                // against the DateFormatUtils.getCurrentDate result is true. Larger offsets, or
                // that check failing, produce MM/dd through getStringByFormat.
                if (offectNumber == 1 && dateCompareTime(dateStr, DateFormatUtils.getCurrentDate(strings[0] + " 21:00:00"))){
                    return "今天";
                }else {
                    return DateFormatUtils.getStringByFormat(dateStr, "MM/dd");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Returns the raw getOffectDay offset between now and dateStr, or 0 when parsing fails, which
     * looks the same as a same-day result. showTime only tests it for greater than 1, so a parse
     * failure chooses today's date.
     */
    public int formatDateStrTodayTo(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        try {
            Date pd = formatter.parse(dateStr);
            date.setTime(pd);

            Date cd = new Date();
            today.setTime(cd);
            int offectNumber = DateFormatUtils.getOffectDay(today.getTimeInMillis(), date.getTimeInMillis());
            return offectNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 要必达标签
     */
    public void showYBD(TextView tvYBD, DistributeModel distributeModel) {
        // Any non-empty mustArrTag shows the label; showTime also uses this tag to enable the
        // 23:59 deadline.
        if (!StringUtils.isEmpty(distributeModel.getMustArrTag())) {
            tvYBD.setVisibility(View.VISIBLE);
        } else {
            tvYBD.setVisibility(View.GONE);
        }
    }

    /**
     * 优先改派标签
     */
    public void showYXZ(TextView tvYXZ, DistributeModel distributeModel) {
        // Any non-empty priorityChangeTag shows the label; it also feeds the same showTime check.
        if (!StringUtils.isEmpty(distributeModel.getPriorityChangeTag())) {
            tvYXZ.setVisibility(View.VISIBLE);
        } else {
            tvYXZ.setVisibility(View.GONE);
        }
    }

    /**
     * 保密电联查询
     */
    public void query(String expcode , UserInfo userInfo , PrivateResultsCallBack callBack){
        // The request carries the user's company, empid, mobile and dev1 together with the waybill
        // code and a true flag. userInfo must be non-null.
        QueryPrivateExpressReq req = new QueryPrivateExpressReq();
        req.setData(new QueryPrivateExpressReq.Request(userInfo.getCompany(),
                userInfo.getEmpid(),expcode,userInfo.getMobile(),userInfo.getDev1(),true));
        // Sent as a JSON POST under the "C482" identifier. The result is handled later by the
        // mQueryExpressTask handlers.
        mQueryExpressTask.sendPostJsonAsyncRequest("C482", req, true);
        // The callback is stored after the send. The handlers read the field only when they run,
        // so it must be set before the response is processed.
        privateResultsCallBack = callBack;
    }

    /**
     * 有效单标签
     */
    public void showYxd(TextView tvTag, DistributeModel data) {
        // Any non-empty tiktokNeedArriveTag shows the label.
        if (!StringUtils.isEmpty(data.getTiktokNeedArriveTag())) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    /**
     * 有效派标签
     */
    public void showYxp(TextView tvTag, DistributeModel data) {
        // Any non-empty priorityDeliveryTag shows the label.
        if (!StringUtils.isEmpty(data.getPriorityDeliveryTag())) {
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }
}
