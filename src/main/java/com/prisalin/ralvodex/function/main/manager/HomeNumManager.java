/*
 * Fetches a set of counts and a star level for the user held in UserInfo, with one asynchronous
 * HTTP request per figure, and passes each result to a listener the caller registers. The
 * constructor stores the user and context, then loads that user's profile through UserProfileDao.
 * Every request method builds its payload from the user's company, device, mobile and employee
 * fields and posts it under its own request code. Four requests reuse HttpTask instances held in
 * fields, while the other four build a new anonymous HttpTask on each call. Each task sends a
 * failed, errored or incomplete response to the listener's fail method and a complete one to its
 * success method; if no listener is set, the result is dropped.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.main.net.CountDeliveryNumRes;
import com.prisalin.ralvodex.function.main.net.HomeNumHasReq;
import com.prisalin.ralvodex.function.main.net.HomeNumHasRes;
import com.prisalin.ralvodex.function.main.net.NotCallNumReq;
import com.prisalin.ralvodex.function.main.net.NotCallNumRes;
import com.prisalin.ralvodex.function.main.net.PaymentRecordCountReq;
import com.prisalin.ralvodex.function.main.net.PaymentRecordCountRes;
import com.prisalin.ralvodex.function.main.net.StarLevelReq;
import com.prisalin.ralvodex.function.main.net.StarLevelRes;
import com.prisalin.ralvodex.function.main.net.SubscrOrderReq;
import com.prisalin.ralvodex.function.main.net.SubscrOrderRes;
import com.prisalin.ralvodex.function.main.net.UnDistributeRes;
import com.prisalin.ralvodex.function.user.db.UserProfileDao;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReceiveCommonReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ReceiveCommonRes;

public class HomeNumManager {
    /**
     * Each listener field is read only when a response arrives, not when the request is sent. A
     * listener registered after a request goes out still receives its result, and a field left
     * null makes that result silently dropped.
     */
    private countUnDistributeNum countUnDistributeNum;
    private countHomeNum countHomeNum;
    private noCallNumBack noCallNumBack;
    /**
     * Every request method dereferences this field without a check, so it must be non-null before
     * any get... method is called, even though the constructor and initUserProfile accept null.
     */
    private UserInfo userInfo;
    private Context context;
    private countDeliveryNum countDeliveryNum;
    private countReceiveNum countReceiveNum;
    private startLevelBack startLevelBack;
    private countSubscrOrder countSubscrOrder;
    private countPaymentRecord countPaymentRecord;
    /**
     * Starts as an empty model so it is never null when userInfo is null; once initUserProfile
     * runs, it holds whatever the DAO returns, which getArriveUnDistribute treats as possibly
     * null.
     */
    private UserProfileModel userProfileByUserID = new UserProfileModel();

    /**
     * 构造函数
     *
     * @param userInfo 用户信息
     * @param context  页面上下文
     */
    public HomeNumManager(UserInfo userInfo, Context context) {
        this.userInfo = userInfo;
        this.context = context;
        getDistributeNumTask = createDistributeNumTask();
        // Runs after both assignments because initUserProfile reads userInfo; called earlier, it
        // would always see null and keep the empty default model.
        initUserProfile();
    }

    /**
     * Replaces the cached profile with the DAO row for the user's employee id; with a null
     * userInfo it leaves the current value untouched.
     */
    private void initUserProfile() {
        if (userInfo != null) {
            UserProfileDao userProfileDao = new UserProfileDao();
            userProfileByUserID = userProfileDao.getUserProfileByUserID(userInfo.getEmpid());
        }
    }

    /**
     * 注册到件未领取数量接口
     *
     * @param countUnDistributeNum
     */
    public void setCountUnDistributeNum(HomeNumManager.countUnDistributeNum countUnDistributeNum) {
        // Like every setter below, this only stores the reference; passing null unregisters the
        // listener, because each callback checks for null before notifying.
        this.countUnDistributeNum = countUnDistributeNum;
    }

    /**
     * 注册未领取数量接口
     *
     * @param countReceiveNum
     */
    public void setCountReceiveNum(HomeNumManager.countReceiveNum countReceiveNum) {
        this.countReceiveNum = countReceiveNum;
    }

    /**
     * 注册和领取件数量接口
     *
     * @param homeNumManager countHomeNum
     */
    public void setCountHomeNum(countHomeNum homeNumManager) {
        // Stores the listener that receives both the success data and failures of
        // getCountHasSignAndReceive.
        this.countHomeNum = homeNumManager;
    }

    /**
     * 未揽件数量回调
     *
     * @param noCallNumBack
     */
    public void setNoCallNumBack(noCallNumBack noCallNumBack) {
        this.noCallNumBack = noCallNumBack;
    }

    /**
     * 星级回调
     *
     * @param startLevelBack
     */
    public void startLevelBack(startLevelBack startLevelBack) {
        // Despite lacking a set prefix, this is the registration point for getStarLevel results,
        // mirroring the other setters.
        this.startLevelBack = startLevelBack;
    }

    /**
     * 未签收件数量回调
     *
     * @param countDeliveryNum
     */
    public void setCountDeliveryNum(countDeliveryNum countDeliveryNum) {
        this.countDeliveryNum = countDeliveryNum;
    }

    /**
     * 设置网点订购表记录数量
     *
     * @param countSubscrOrder
     */
    public void setCountSubscrOrder(countSubscrOrder countSubscrOrder) {
        this.countSubscrOrder = countSubscrOrder;
    }

    /**
     * 注册网点交款单笔数回调
     *
     * @param countPaymentRecord
     */
    public void setCountPaymentRecord(countPaymentRecord countPaymentRecord) {
        this.countPaymentRecord = countPaymentRecord;
    }

    /**
     * 获取未揽件数量
     */
    public void getNoCallNum() {
        // Sends the request through the shared getNoCallNumTask field, so results always go to
        // whichever noCallNumBack is registered when the response lands.
        NotCallNumReq notCallRequest = new NotCallNumReq();
        NotCallNumReq.Request request = new NotCallNumReq.Request();
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        // Only this request and getCountDeliveryNum carry the password and the fixed version
        // "1.0"; the other requests send neither.
        request.setPassword(userInfo.getPass());
        request.setUserNo(userInfo.getEmpid());
        request.setVersion("1.0");
        notCallRequest.setData(request);
        getNoCallNumTask.sendPostJsonAsyncRequest("C417", notCallRequest, true);
    }

    /**
     * 到件未领取数量
     */
    public void getArriveUnDistribute() {
        // Uses the same request class as getNoCallNum but omits password and version and adds a
        // three-tier code taken from the user's profile.
        NotCallNumReq notCallRequest = new NotCallNumReq();
        NotCallNumReq.Request request = new NotCallNumReq.Request();
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setUserNo(userInfo.getEmpid());
        // Reloads the profile on every call, so the delivery code sent reflects the DAO's current
        // row rather than the one read in the constructor.
        initUserProfile();
        //获取三段码
        if (userProfileByUserID != null) {
            // Any empty delivery code is normalised to "", and a missing profile also sends "", so
            // the field is never null; for example, a stored code of null becomes "".
            request.setThreeTierCode(StringUtils.isEmpty(userProfileByUserID.getDeliveryCode()) ? "" : userProfileByUserID.getDeliveryCode());
        } else {
            request.setThreeTierCode("");
        }
        notCallRequest.setData(request);
        // Goes through the shared getDistributeNumTask, whose success path hands the listener the
        // whole response body rather than just its data.
        getDistributeNumTask.sendPostJsonAsyncRequest("C027", notCallRequest, true);
    }

    /**
     * 获取未签收数量
     */
    public void getCountDeliveryNum() {
        // Builds the same payload as getNoCallNum but posts it under a different code through
        // getCountDeliveryNumTask, which reports to the countDeliveryNum listener.
        NotCallNumReq notCallRequest = new NotCallNumReq();
        NotCallNumReq.Request request = new NotCallNumReq.Request();
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setPassword(userInfo.getPass());
        request.setUserNo(userInfo.getEmpid());
        request.setVersion("1.0");
        notCallRequest.setData(request);
        getCountDeliveryNumTask.sendPostJsonAsyncRequest("C418", notCallRequest, true);
    }

    /**
     * 注册和领取件数量
     *
     * @param queryDate 查询日期
     */
    public void getCountHasSignAndReceive(String queryDate) {
        HomeNumHasReq homeNumHasReq = new HomeNumHasReq();
        HomeNumHasReq.Request request = new HomeNumHasReq.Request();
        request.setMobile(userInfo.getMobile());
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setUserNo(userInfo.getEmpid());
        request.setQueryDate(queryDate);
        homeNumHasReq.setData(request);
        // A fresh anonymous task per call captures this manager, so it reads countHomeNum at
        // response time; overlapping calls each report to the same listener independently.
        HttpTask<HomeNumHasReq, HomeNumHasRes> httpTask = new HttpTask<HomeNumHasReq, HomeNumHasRes>(context) {

            @Override
            public void onFalseMsg(HomeNumHasReq request, HomeNumHasRes response) {
                // The superclass handling runs first, then the listener learns of the failure, so
                // both happen for every false response.
                super.onFalseMsg(request, response);
                if (countHomeNum != null) {
                    countHomeNum.homeCountFailBack();
                }
            }

            @Override
            public void onTrueMsg(HomeNumHasReq request, HomeNumHasRes response) {
                // Success requires all five checks to pass in order: a non-null response,
                // isSuccess, a non-null body, body isResult, and non-null data. Because of
                // short-circuiting, a null body stops at the third check instead of throwing. Any
                // single failing check sends the fail callback and returns.
                if (response == null || !response.isSuccess() || response.getBody() == null ||
                        !response.getBody().isResult() || !CommonUtil.notNull(response.getBody().getData())) {
                    if (countHomeNum != null) {
                        countHomeNum.homeCountFailBack();
                    }
                    return;
                }
                if (countHomeNum != null) {
                    countHomeNum.homeSuccessBack(response.getBody().getData());
                }
            }

            @Override
            public void onErrorMsg(HomeNumHasReq request) {
                // Errors such as a request that never completes also end in homeCountFailBack, so
                // the listener sees exactly one outcome per response path.
                super.onErrorMsg(request);
                if (countHomeNum != null) {
                    countHomeNum.homeCountFailBack();
                }
            }
        };
        httpTask.sendPostJsonAsyncRequest("C431", homeNumHasReq, true);
    }


    /**
     * Posts the company, employee, device and mobile fields and reports the returned data to
     * countReceiveNum, following the same success, false and error pattern as
     * getCountHasSignAndReceive.
     */
    public void getOrderCount() {
        ReceiveCommonReq homeNumHasReq = new ReceiveCommonReq();
        ReceiveCommonReq.ReceiveCommonRequest request = new ReceiveCommonReq.ReceiveCommonRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        homeNumHasReq.setData(request);
        HttpTask<ReceiveCommonReq, ReceiveCommonRes> httpTask = new HttpTask<ReceiveCommonReq, ReceiveCommonRes>(context) {
            @Override
            public void onFalseMsg(ReceiveCommonReq regRequest, ReceiveCommonRes regResponse) {
                super.onFalseMsg(regRequest, regResponse);
                if (countReceiveNum != null) {
                    countReceiveNum.countReceiveFailBack();
                }
            }

            @Override
            public void onTrueMsg(ReceiveCommonReq regRequest, ReceiveCommonRes regResponse) {
                // Applies the same five-step validation as the other counts; only fully populated
                // data reaches countReceiveSuccessBack.
                if (regResponse == null || !regResponse.isSuccess() || regResponse.getBody() == null ||
                        !regResponse.getBody().isResult() || !CommonUtil.notNull(regResponse.getBody().getData())) {
                    if (countReceiveNum != null) {
                        countReceiveNum.countReceiveFailBack();
                    }
                    return;
                }
                if (countReceiveNum != null) {
                    ReceiveCommonRes.ReceiveCommonResponse.DataBean data = regResponse.getBody().getData();
                    countReceiveNum.countReceiveSuccessBack(data);
                }
            }

            @Override
            public void onErrorMsg(ReceiveCommonReq regRequest) {
                super.onErrorMsg(regRequest);
                if (countReceiveNum != null) {
                    countReceiveNum.countReceiveFailBack();
                }
            }
        };
        httpTask.sendPostJsonAsyncRequest("C443", homeNumHasReq, true);
    }

    /**
     * 获取网点订购表笔数
     */
    public void getSubscrOrderCount() {
        // Same payload shape as getOrderCount but with its own request class, code and
        // countSubscrOrder listener.
        SubscrOrderReq homeNumHasReq = new SubscrOrderReq();
        SubscrOrderReq.ReqBean request = new SubscrOrderReq.ReqBean();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        homeNumHasReq.setData(request);
        HttpTask<SubscrOrderReq, SubscrOrderRes> httpTask = new HttpTask<SubscrOrderReq, SubscrOrderRes>(context) {
            @Override
            public void onFalseMsg(SubscrOrderReq regRequest, SubscrOrderRes regResponse) {
                super.onFalseMsg(regRequest, regResponse);
                if (countSubscrOrder != null) {
                    countSubscrOrder.getCountSubscrOrderFail();
                }
            }

            @Override
            public void onTrueMsg(SubscrOrderReq regRequest, SubscrOrderRes regResponse) {
                // Any missing layer of the response, or a false result flag, routes to
                // getCountSubscrOrderFail rather than passing partial data on.
                if (regResponse == null || !regResponse.isSuccess() || regResponse.getBody() == null ||
                        !regResponse.getBody().isResult() || !CommonUtil.notNull(regResponse.getBody().getData())) {
                    if (countSubscrOrder != null) {
                        countSubscrOrder.getCountSubscrOrderFail();
                    }
                    return;
                }
                if (countSubscrOrder != null) {
                    SubscrOrderRes.Response.DataBean data = regResponse.getBody().getData();
                    countSubscrOrder.getCountSubscrOrderSuccess(data);
                }
            }

            @Override
            public void onErrorMsg(SubscrOrderReq regRequest) {
                super.onErrorMsg(regRequest);
                if (countSubscrOrder != null) {
                    countSubscrOrder.getCountSubscrOrderFail();
                }
            }
        };
        httpTask.sendPostJsonAsyncRequest("C478", homeNumHasReq, true);
    }

    /**
     * 获取网点交款单笔数
     */
    public void getPaymentRecordCount() {
        // Same payload shape again, reporting to countPaymentRecord through its own per-call task.
        PaymentRecordCountReq homeNumHasReq = new PaymentRecordCountReq();
        PaymentRecordCountReq.ReqBean request = new PaymentRecordCountReq.ReqBean();
        request.setCompanyNo(userInfo.getCompany());
        request.setUserNo(userInfo.getEmpid());
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        homeNumHasReq.setData(request);
        HttpTask<PaymentRecordCountReq, PaymentRecordCountRes> httpTask = new HttpTask<PaymentRecordCountReq, PaymentRecordCountRes>(context) {
            @Override
            public void onFalseMsg(PaymentRecordCountReq regRequest, PaymentRecordCountRes regResponse) {
                super.onFalseMsg(regRequest, regResponse);
                if (countPaymentRecord != null) {
                    countPaymentRecord.getCountPaymentRecordFail();
                }
            }

            @Override
            public void onTrueMsg(PaymentRecordCountReq regRequest, PaymentRecordCountRes regResponse) {
                // Mirrors the subscription-order validation: a response that passes all five
                // checks yields getCountPaymentRecordSuccess; otherwise getCountPaymentRecordFail.
                if (regResponse == null || !regResponse.isSuccess() || regResponse.getBody() == null ||
                        !regResponse.getBody().isResult() || !CommonUtil.notNull(regResponse.getBody().getData())) {
                    if (countPaymentRecord != null) {
                        countPaymentRecord.getCountPaymentRecordFail();
                    }
                    return;
                }
                if (countPaymentRecord != null) {
                    PaymentRecordCountRes.Response.DataBean data = regResponse.getBody().getData();
                    countPaymentRecord.getCountPaymentRecordSuccess(data);
                }
            }

            @Override
            public void onErrorMsg(PaymentRecordCountReq regRequest) {
                super.onErrorMsg(regRequest);
                if (countPaymentRecord != null) {
                    countPaymentRecord.getCountPaymentRecordFail();
                }
            }
        };
        httpTask.sendPostJsonAsyncRequest("C479", homeNumHasReq, true);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Hands each listed reference to CommonUtil.release; countReceiveNum, countSubscrOrder and
        // countPaymentRecord are not among them and stay registered.
        CommonUtil.release(noCallNumBack);
        CommonUtil.release(context);
        CommonUtil.release(userInfo);
        CommonUtil.release(countDeliveryNum);
        CommonUtil.release(countHomeNum);
        CommonUtil.release(countUnDistributeNum);
        CommonUtil.release(startLevelBack);
    }

    /**
     * 获取星级
     */
    public void getStarLevel() {
        // Sends no password or version; the response is handled by getStarLevelTask, which also
        // persists the grade.
        StarLevelReq starLevelReq = new StarLevelReq();
        StarLevelReq.StarLevelRequest request = new StarLevelReq.StarLevelRequest();
        request.setCompanyNo(userInfo.getCompany());
        request.setDeviceNo(userInfo.getDev1());
        request.setMobile(userInfo.getMobile());
        request.setUserNo(userInfo.getEmpid());
        starLevelReq.setData(request);
        getStarLevelTask.sendPostJsonAsyncRequest("C483", starLevelReq, true);

    }

    /**
     * Field initializers like this run during instance creation before the constructor body, so
     * these shared tasks exist once per manager and are reused by every call to their request
     * method.
     */
    HttpTask getNoCallNumTask = new HttpTask<NotCallNumReq, NotCallNumRes>(this.context) {
        @Override
        public void onTrueMsg(NotCallNumReq request, NotCallNumRes response) {
            if (response == null || !response.isSuccess() || response.getBody() == null ||
                    !response.getBody().isResult() || !CommonUtil.notNull(response.getBody().getData())) {
                if (noCallNumBack != null) {
                    noCallNumBack.callCountFailBack();
                }
                return;
            }
            if (noCallNumBack != null) {
                noCallNumBack.callCountSuccessBack(response.getBody().getData());
            }
        }

        // Suppresses HttpTask's loading indicator for this background count; tasks that do not
        // override this keep HttpTask's default.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onErrorMsg(NotCallNumReq request) {
            super.onErrorMsg(request);
            if (noCallNumBack != null) {
                noCallNumBack.callCountFailBack();
            }
        }

        @Override
        public void onFalseMsg(NotCallNumReq request, NotCallNumRes response) {
            super.onFalseMsg(request, response);
            if (noCallNumBack != null) {
                noCallNumBack.callCountFailBack();
            }
        }
    };

    /**
     * Shared task for getArriveUnDistribute; it does not override isShowLoading, so it keeps
     * HttpTask's default behaviour.
     */
    HttpTask getDistributeNumTask;

    private HttpTask createDistributeNumTask() {
        return new HttpTask<NotCallNumReq, UnDistributeRes>(context) {
        @Override
        public void onTrueMsg(NotCallNumReq request, UnDistributeRes response) {
            if (response == null || !response.isSuccess() || response.getBody() == null ||
                    !response.getBody().isResult() || !CommonUtil.notNull(response.getBody().getData())) {
                if (countUnDistributeNum != null) {
                    countUnDistributeNum.distributeFail();
                }
                return;
            }
            if (countUnDistributeNum != null) {
                // Unlike the other counts, the listener receives the full response body, so it can
                // read fields beside data.
                countUnDistributeNum.distributeSuccess(response.getBody());
            }
        }

        @Override
        public void onFalseMsg(NotCallNumReq request, UnDistributeRes response) {
            super.onFalseMsg(request, response);
            if (countUnDistributeNum != null) {
                countUnDistributeNum.distributeFail();
            }
        }

        @Override
        public void onErrorMsg(NotCallNumReq request) {
            super.onErrorMsg(request);
            if (countUnDistributeNum != null) {
                countUnDistributeNum.distributeFail();
            }
        }

    };
    }

    /**
     * Shared task for getCountDeliveryNum; like getNoCallNumTask, it hides the loading indicator.
     */
    HttpTask getCountDeliveryNumTask = new HttpTask<NotCallNumReq, CountDeliveryNumRes>(this.context) {
        @Override
        public void onTrueMsg(NotCallNumReq request, CountDeliveryNumRes response) {
            if (response == null || !response.isSuccess() || response.getBody() == null ||
                    !response.getBody().isResult() || !CommonUtil.notNull(response.getBody().getData())) {
                if (countDeliveryNum != null) {
                    countDeliveryNum.notSignCountFailBack();
                }
                return;
            }
            if (countDeliveryNum != null) {
                countDeliveryNum.notSignCountSuccessBack(response.getBody().getData());
            }
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onErrorMsg(NotCallNumReq request) {
            super.onErrorMsg(request);
            if (countDeliveryNum != null) {
                countDeliveryNum.notSignCountFailBack();
            }
        }

        @Override
        public void onFalseMsg(NotCallNumReq request, CountDeliveryNumRes response) {
            super.onFalseMsg(request, response);
            if (countDeliveryNum != null) {
                countDeliveryNum.notSignCountFailBack();
            }
        }
    };

    HttpTask getStarLevelTask = new HttpTask<StarLevelReq, StarLevelRes>(this.context) {
        @Override
        public void onTrueMsg(StarLevelReq request, StarLevelRes response) {
            // Checks only response, isSuccess and body here and never consults the body's result
            // flag; data presence alone decides success below.
            if (response == null || !response.isSuccess() || response.getBody() == null) {
                if (startLevelBack != null) {
                    startLevelBack.starLevelFailBack();
                }
                return;
            }

            // Data is fetched before the null test so a body with null data falls through to the
            // fail branch instead of throwing.
            StarLevelRes.StarLevelResponse.DataDTO data = response.getBody().getData();
            if (CommonUtil.notNull(data)) {
                // The grade name is written to SPController under "starLevel" before the listener
                // is told, and regardless of whether a listener is registered, so the stored value
                // updates even with no listener set.
                SPController.getInstance().setValue("starLevel", data.getGradeName());
                if (startLevelBack != null) {
                    startLevelBack.starLevelSuccessBack(data.getGradeName());
                }
            } else {
                if (startLevelBack != null) {
                    startLevelBack.starLevelFailBack();
                }
            }

        }

        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onErrorMsg(StarLevelReq request) {
            super.onErrorMsg(request);
            if (startLevelBack != null) {
                startLevelBack.starLevelFailBack();
            }
        }

        @Override
        public void onFalseMsg(StarLevelReq request, StarLevelRes response) {
            super.onFalseMsg(request, response);
            if (startLevelBack != null) {
                startLevelBack.starLevelFailBack();
            }
        }
    };

    /**
     * 未揽件数量接口
     */
    public interface noCallNumBack {
        /**
         * Receives the data of a response that passed every validation check, so implementers need
         * not null-check the bean itself.
         */
        void callCountSuccessBack(NotCallNumRes.Response.DataBean dataBean);

        void callCountFailBack();
    }

    /**
     * 获取注册和领取件数量接口
     */
    public interface countHomeNum {
        /**
         * Receives the validated data bean from getCountHasSignAndReceive; the fail method covers
         * false, error and incomplete responses alike.
         */
        void homeSuccessBack(HomeNumHasRes.Response.DataBean dataBean);

        void homeCountFailBack();
    }

    /**
     * 获取未签收接口
     */
    public interface countDeliveryNum {
        void notSignCountSuccessBack(CountDeliveryNumRes.Response.DataBean dataBean);

        void notSignCountFailBack();
    }

    /**
     * 获取到件未领取数量接口
     */
    public interface countUnDistributeNum {
        /**
         * Receives the response body rather than a data bean, although the body's data has already
         * been verified non-null.
         */
        void distributeSuccess(UnDistributeRes.Response dataBean);

        void distributeFail();
    }

    /**
     * 获取未领取件数量接口
     */
    public interface countReceiveNum {
        /**
         * Called only with data that passed the five-step validation in getOrderCount.
         */
        void countReceiveSuccessBack(ReceiveCommonRes.ReceiveCommonResponse.DataBean data);

        void countReceiveFailBack();
    }

    public interface startLevelBack {
        /**
         * Receives the grade name that has just been stored under "starLevel"; it may itself be
         * null, since only the data object is checked.
         */
        void starLevelSuccessBack(String starLevel);

        void starLevelFailBack();
    }

    /**
     * 设置网点订购表记录数量
     */
    public interface countSubscrOrder {
        /**
         * Success receives validated data from getSubscrOrderCount; the fail method fires for
         * every other outcome.
         */
        void getCountSubscrOrderSuccess(SubscrOrderRes.Response.DataBean data);

        void getCountSubscrOrderFail();
    }

    /**
     * 设置网点交款单记录数量
     */
    public interface countPaymentRecord {
        /**
         * Success receives validated data from getPaymentRecordCount; the fail method fires for
         * false, error and incomplete responses.
         */
        void getCountPaymentRecordSuccess(PaymentRecordCountRes.Response.DataBean data);

        void getCountPaymentRecordFail();
    }
}
