/*
 * Asks the backend about a scanned mail number and reports the answer through callbacks. The
 * constructor reads the current user once, and every request is filled from that user before an
 * HttpTask posts it asynchronously, so results arrive later in onTrueMsg, onFalseMsg or
 * onErrorMsg. Both reminder checks report to the single onResultBack listener, which must be set
 * before a response arrives or that result is dropped. verificationSign takes its own listener on
 * each call instead. changeNotModel turns a reminder DataBean into a DistributeModel of tag
 * strings.
 */
package com.prisalin.ralvodex.function.sign;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.net.SignRemindInfoReq;
import com.prisalin.ralvodex.function.mytools.net.SignRemindInfoRes;
import com.prisalin.ralvodex.function.sign.net.VerificationSignReq;
import com.prisalin.ralvodex.function.sign.net.VerificationSignRes;

/***
 *
 * 判断签收或收件是否为派件
 */

public class CheckSignInfoManager {

    /**
     * Passed to every HttpTask as its context.
     */
    private Context mContext;
    /**
     * Taken once in the constructor, so a user change afterwards is not seen by this manager. If
     * getCurrentUser returned null, every request would throw a NullPointerException while reading
     * the company.
     */
    private UserInfo userInfo;


    public CheckSignInfoManager(Context context) {
        mContext = context;
        userInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 校验提醒信息
     *
     * @param signScanMailNo
     */
    public void checkIsDistribute(final String signScanMailNo, final boolean isYD) {

        // The company number, employee id and mail number are the only inputs to the reminder
        // query.
        SignRemindInfoReq signRemindInfoReq = new SignRemindInfoReq();
        SignRemindInfoReq.SignRemindInfoRequest request = new SignRemindInfoReq.SignRemindInfoRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setMailNo(signScanMailNo);
        signRemindInfoReq.setData(request);

        // Each anonymous subclass captures signScanMailNo and isYD, so the listener learns which
        // scan a late response belongs to.
        new HttpTask<SignRemindInfoReq, SignRemindInfoRes>(mContext) {

            @Override
            public void onTrueMsg(SignRemindInfoReq req, SignRemindInfoRes res) {

                // When the response or its body is null, no callback is made at all, so the caller
                // never hears back about that scan.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {

                    SignRemindInfoRes.SignRemindInfoResponse.DataBean bean = res.getBody().getData();
                    // A body without data gets the same null-bean callback as a failure, so the
                    // listener cannot tell "no reminder" apart from an error.
                    if (CommonUtil.notNull(bean)) {
                        if (onResultBack != null) {
                            // This path always passes a null DistributeModel and false for isBack.
                            // Only isYD is passed through from the caller.
                            onResultBack.resultSignCheck(bean, signScanMailNo, isYD, null, false);
                        }
                    } else {
                        if (onResultBack != null) {
                            onResultBack.resultSignCheck(null, signScanMailNo, isYD, null, false);
                        }
                    }
                }
            }


            @Override
            public void onErrorMsg(SignRemindInfoReq req) {
                // The base-class handling runs first, and only then is the listener told the
                // result.
                super.onErrorMsg(req);
                if (onResultBack != null) {
                    onResultBack.resultSignCheck(null, signScanMailNo, isYD, null, false);

                }
            }

            @Override
            public void onFalseMsg(SignRemindInfoReq request, SignRemindInfoRes result) {
                // A false response is reported exactly like a network error, as a null bean.
                super.onFalseMsg(request, result);
                if (onResultBack != null) {
                    onResultBack.resultSignCheck(null, signScanMailNo, isYD, null, false);
                }
            }

        }.sendPostJsonAsyncRequestSpecialTimeOut("C425", signRemindInfoReq, true);

    }


    /**
     * 校验提醒信息
     *
     * @param signScanMailNo
     */
    public void checkIsDistributeCancel(final String signScanMailNo) {

        // Builds the same C425 request as checkIsDistribute but reports through the two-argument
        // resultSignCheck overload.
        SignRemindInfoReq signRemindInfoReq = new SignRemindInfoReq();
        SignRemindInfoReq.SignRemindInfoRequest request = new SignRemindInfoReq.SignRemindInfoRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setMailNo(signScanMailNo);
        signRemindInfoReq.setData(request);

        new HttpTask<SignRemindInfoReq, SignRemindInfoRes>(mContext) {

            @Override
            public void onTrueMsg(SignRemindInfoReq req, SignRemindInfoRes res) {

                // As in checkIsDistribute, a null response or body produces no callback at all.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {

                    SignRemindInfoRes.SignRemindInfoResponse.DataBean bean = res.getBody().getData();
                    if (CommonUtil.notNull(bean)) {
                        if (onResultBack != null) {
                            // The two-argument overload lets the listener tell a cancel check
                            // apart from a distribute check.
                            onResultBack.resultSignCheck(bean, signScanMailNo);
                        }
                    } else {
                        if (onResultBack != null) {
                            onResultBack.resultSignCheck(null, signScanMailNo);
                        }
                    }
                }
            }


            @Override
            public void onErrorMsg(SignRemindInfoReq req) {
                super.onErrorMsg(req);
                if (onResultBack != null) {
                    onResultBack.resultSignCheck(null, signScanMailNo);

                }
            }

            @Override
            public void onFalseMsg(SignRemindInfoReq request, SignRemindInfoRes result) {
                super.onFalseMsg(request, result);
                if (onResultBack != null) {
                    onResultBack.resultSignCheck(null, signScanMailNo);
                }
            }

        }.sendPostJsonAsyncRequestSpecialTimeOut("C425", signRemindInfoReq, true);

    }

    /**
     * One listener is shared by both reminder checks. Setting a new one replaces the old one for
     * any request still in flight.
     */
    private OnResultSignCheck onResultBack;

    /**
     * Passing null stops all reminder callbacks. The null checks before each call keep this from
     * throwing.
     */
    public void setOnCheckSignInfoManagerLister(OnResultSignCheck onResultBack) {
        this.onResultBack = onResultBack;
    }

    /**
     * An implementer must provide both overloads, even if it only ever calls one of the check
     * methods.
     */
    public interface OnResultSignCheck {
        /**
         * @param bean
         * @param signScanMailNo
         */
        void resultSignCheck(SignRemindInfoRes.SignRemindInfoResponse.DataBean bean, String signScanMailNo);

        /**
         * @param bean
         * @param signScanMailNo
         */
        void resultSignCheck(SignRemindInfoRes.SignRemindInfoResponse.DataBean bean, String signScanMailNo, boolean isYD, DistributeModel model, boolean isBack);
    }

    /**
     * base64Img is sent as the request content and von as its type. The device number and mobile
     * number come from the user captured in the constructor.
     */
    public void verificationSign(String mailNo, String base64Img, String von, final VerificationSignOnResult verificationSignOnResult) {
        VerificationSignReq req = new VerificationSignReq();
        VerificationSignReq.Request request = new VerificationSignReq.Request();
        request.setCompanyNo(userInfo.getCompany());
        request.setContent(base64Img);
        request.setDeviceNo(userInfo.getDev1());
        request.setMailNo(mailNo);
        request.setMobile(userInfo.getMobile());
        request.setUserNo(userInfo.getEmpid());
        request.setType(von);

        req.setData(request);

        new HttpTask<VerificationSignReq, VerificationSignRes>(mContext) {
            @Override
            public void onTrueMsg(VerificationSignReq request, VerificationSignRes result) {
                // Unlike the reminder checks, a null body still triggers the callback, with null,
                // so the listener always gets an answer on this path.
                if (CommonUtil.notNull(result) && CommonUtil.notNull(result.getBody())) {
                    if (verificationSignOnResult != null) {
                        verificationSignOnResult.verificationSignResult(result.getBody());
                    }
                } else {
                    if (verificationSignOnResult != null) {
                        verificationSignOnResult.verificationSignResult(null);
                    }
                }
            }

            @Override
            public void onFalseMsg(VerificationSignReq request, VerificationSignRes result) {
                // A false response and a network error both reach the listener as null.
                super.onFalseMsg(request, result);
                if (verificationSignOnResult != null) {
                    verificationSignOnResult.verificationSignResult(null);
                }
            }

            @Override
            public void onErrorMsg(VerificationSignReq request) {
                super.onErrorMsg(request);
                if (verificationSignOnResult != null) {
                    verificationSignOnResult.verificationSignResult(null);
                }
            }
        }.sendPostJsonAsyncRequest("C044", req, true);

    }


    /**
     * A null response means failure or an empty body. Any non-null value is the body returned by
     * C044.
     */
    public interface VerificationSignOnResult {

        void verificationSignResult(VerificationSignRes.Response response);
    }



    /**
     * 对返回的Notation 进行属性配置
     * @param dataBean
     * @return
     */
    public DistributeModel changeNotModel(SignRemindInfoRes.SignRemindInfoResponse.DataBean dataBean) {
        // dataBean must not be null, because every line below dereferences it. Most string tags
        // are normalised so that a null or empty source becomes "", never null.
        DistributeModel model = new DistributeModel();
        //一单多收标识
        model.setYddWYTag(StringUtils.equals("2", dataBean.getYdd()) ? dataBean.getYdd() : "");
        if (StringUtils.equals("0", dataBean.getYdd()) || StringUtils.equals("1", dataBean.getYdd())) {
            model.setYddBSTag(dataBean.getYdd());
        }
        model.setTagSHSM(StringUtils.isEmpty(dataBean.getShsm()) ? "" : dataBean.getShsm());
        model.setTagPQDL(StringUtils.isEmpty(dataBean.getPqdl()) ? "" : dataBean.getPqdl());
        model.setTagDSD(StringUtils.isEmpty(dataBean.getDsd()) ? "" : dataBean.getDsd());
        model.setTagKDG(StringUtils.isEmpty(dataBean.getKdg()) ? "" : dataBean.getKdg());
        model.setZykhTag(StringUtils.isEmpty(dataBean.getZykh()) ? "" : dataBean.getZykh());
        model.setTagCNJZPS(StringUtils.isEmpty(dataBean.getCnjzps()) ? "" : dataBean.getCnjzps());
        // The three checks run in order, so a later one overwrites orderType. With topay "1" and
        // cod "1", orderType ends as "cod1" while the amount stays at topayAmount.
        if (("1").equals(dataBean.getTopay())) {
            model.setOrderType("topay");
            model.setAmount(dataBean.getTopayAmount());//中转组织对应应收件金额
        }
        if (("1").equals(dataBean.getCod())) {
            model.setOrderType("cod1");
        }
        if (("2").equals(dataBean.getCod())) {
            model.setOrderType("cod2");
        }

        // The tag is set only for "1". Otherwise it keeps whatever default DistributeModel gives
        // it.
        if (("1").equals(dataBean.getDptp())) {
            model.setWphYpdjTag("ypdj");

        }

        model.setTkjTag(StringUtils.isEmpty(dataBean.getTk()) ? "" : dataBean.getTk());

        model.setInsuredFlag(StringUtils.isEmpty(dataBean.getInsured()) ? "" : dataBean.getInsured());
        //yzd 1：是 0：不是
        if (("1").equals(dataBean.getYzd())) {
            model.setYzdTag("yzd");
        }
        //qdfh 0：不是,1：是
        if (("1").equals(dataBean.getQdfh())) {
            model.setQdfhTag("qdfh");
        }

        //bmj 加盟商标记,0-非加盟商,1-加盟商
        model.setBmtcjTag(StringUtils.isEmpty(dataBean.getBmj()) ? "" : dataBean.getBmj());
        //jljpj 理赔件,0-不是,1-是
        model.setJljpjTag(StringUtils.isEmpty(dataBean.getJljpj()) ? "" : dataBean.getJljpj());
        //gwj 高危件,0-不是,1-是
        model.setGwjTag(StringUtils.isEmpty(dataBean.getGwj()) ? "" : dataBean.getGwj());
        //yxd 优选单，0-不是,1-是
        model.setYxdTag(StringUtils.isEmpty(dataBean.getYxd()) ? "" : dataBean.getYxd());
        //ljjTag：退回件 L1，改地址件 L2，未到达件 L7
        if (!StringUtils.isEmpty(dataBean.getThj())) {
            // The first non-empty source wins, in the order thj, gdz, wwd, wdzt. A non-empty wwd
            // gives "" and stops the chain, so with thj and gdz empty and both wwd and wdzt set to
            // "1", the result is "" rather than "L7".
            model.setLjjTag("L1");
        } else if (!StringUtils.isEmpty(dataBean.getGdz())) {
            model.setLjjTag("L2");
        } else if (!StringUtils.isEmpty(dataBean.getWwd())) {
            model.setLjjTag("");
        } else if (!StringUtils.isEmpty(dataBean.getWdzt())) {
            model.setLjjTag("L7");
        } else {
            model.setLjjTag("");
        }

        model.setHasExpressNoOrder(StringUtils.isEmpty(dataBean.getHasExpressNoOrder()) ? "" : dataBean.getHasExpressNoOrder());
        model.setInterceptNoBack(StringUtils.isEmpty(dataBean.getInterceptNoBack()) ? "" : dataBean.getInterceptNoBack());
        // The signing code comes from qsm and becomes "" when it is absent.
        model.setSignCode(StringUtils.isEmpty(dataBean.getQsm()) ? "" : dataBean.getQsm());
        model.setMustArrTag(StringUtils.isEmpty(dataBean.getYbd()) ? "" : dataBean.getYbd());
        //优先中转	是否联系发件人修改优先级	0：不提示 !=0：提示
        model.setPriorityChangeTag(StringUtils.isEmpty(dataBean.getYxz()) ? "" : dataBean.getYxz());

//        移动终端合规性 0：合规 非0：代表不合规
        model.setMobileComplianceStatus(StringUtils.isEmpty(dataBean.getDlhg()) ? "" : dataBean.getDlhg());

        // Comes from dhwr, with the same rule that an empty value becomes "".
        model.setMobileNotDistrubTag(StringUtils.isEmpty(dataBean.getDhwr()) ? "" : dataBean.getDhwr());

//        退回分部  0：代表正常件 ！=0,代表有退回件
        model.setReturnDistributionCenterTag(StringUtils.isEmpty(dataBean.getThfb()) ? "" : dataBean.getThfb());

//        代理点信息  0:不提示 1:提示
        model.setRecommendCollectionPoint(StringUtils.isEmpty(dataBean.tjdsd) ? "" : dataBean.tjdsd);

//        签收返回拍照  0:不提示 1:提示
        model.setSignBackPhotoTag(StringUtils.isEmpty(dataBean.getQdfhpz()) ? "" : dataBean.getQdfhpz());

        // The empty default is used when sxj is null or empty.
        String freshTag = "";
        model.setFreshTag(StringUtils.isEmpty(dataBean.getSxj()) ? freshTag : dataBean.getSxj());
        //送货到家核验标识
        model.deliveryHomeCheckFlag = "1".equals(dataBean.shsmjy);

        //触达客户经纬度
        model.latitudeLongitude = dataBean.jwd;

        // The returned model is newly created on each call and holds no reference back to
        // dataBean.
        return model;
    }
}
