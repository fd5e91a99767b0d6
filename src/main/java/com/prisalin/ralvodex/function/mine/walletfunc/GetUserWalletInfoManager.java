/*
 * Keeps the current user's wallet state in one shared instance and turns server JSON replies into
 * that state. Each parse method expects an object with a "body" object whose "data" member holds
 * the payload. It either returns one value it pulled out, or clears and refills one of the shared
 * lists and flags. parseUserAccountInfo and parseUserWalletConfig then work out the open-account,
 * direct-settlement and dialog flags from what they stored. Setters for the ID, open-account,
 * validity and config fields notify registered OnDataUpdateListener objects, which are held
 * through weak references so that registering does not keep a screen alive.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名 GetUserWalletInfoManager
 * @描述 用户钱包信息管理类，单例，用于获取并管理钱包全局信息
 */
public class GetUserWalletInfoManager {

    /**
     * 日志标签
     */
    private final String TAG = "UserWalletInfoManager";

    /**
     * 开户状态
     */
    private boolean is_open_account = false;

    /**
     * 客户编号
     */
    private String custId = "";

    /**
     * 直连结算状态
     */
    private boolean is_direct_settle = false;

    /**
     * 客户编号是否正常获取
     */
    private boolean custId_valid = true;

    /**
     * 开户状态是否正常获取
     */
    private boolean open_account_valid = true;

    /**
     * 直连结算状态是否正常获取
     */
    private boolean is_direct_settle_valid = true;

    /**
     * 用户金额显示状态
     */
    private boolean is_amount_visible = true;

    /**
     * 用户姓名
     */
    private String userName = "";

    /**
     * 身份证号 显示用
     */
    private String userIdNum = "";

    /**
     * 身份证号 微众调起用
     */
    private String userIDCard = "";

    /**
     * 用户手机号 微众调起用
     */
    private String userPhoneNum = "";

    /**
     * 直连结算卡号 显示用
     */
    private String directBankNum;

    /**
     * 是否显示开户引导弹窗
     */
    private boolean is_show_guide_dialog = false;

    /**
     * 是否显示签约引导弹窗
     */
    private boolean is_show_sign_dialog = false;

    /**
     * 开通教程标题
     */
    private String openTutorialTitle;

    /**
     * 开通教程地址
     */
    private String openTutorialUrl;

    /**
     * 营业部 id
     */
    private String businessId;

    /**
     * 用于格式化用户金额
     */
    private DecimalFormat dataformat = new DecimalFormat("#.00");

    /**
     * 用户基本信息变更监听列表
     */
    private ArrayList<WeakReference<OnDataUpdateListener>> mlistenerList = new ArrayList<>();

    /**
     * 用户信息列表
     */
    private List<UserNoticeData> noticeList = new ArrayList<>(10);
    /**
     * Scratch list that deepCopy clears and refills on every call, so each call hands back this
     * same list object.
     */
    private List<UserNoticeData> noticeListCopy = new ArrayList<>(10);
    /**
     * Filled only by parseUserAccountInfo. parseOpenAccount, parseDirectStatus and
     * parseShowGuideDialog read it to set the open-account, direct-settlement and guide-dialog
     * flags. The constructor argument is only an initial capacity, not a limit.
     */
    private List<UserWalletInfoData> walletInfoList = new ArrayList<>(6);
    private List<UserBannerInfoData> bannerInfoList = new ArrayList<>(6);
    /**
     * Filled by parseSettleWaysInfo. Each entry has already run parseBankDisplayInfo before it is
     * added.
     */
    private List<UserEntrySettingsData> settleWaysSettingList = new ArrayList<>(6);
    /**
     * The three signing lists are filled by the matching parse...SignedListInfo methods. Only
     * validatedSignedList affects other state: parseShowSignDialog checks whether it is empty.
     */
    private List<UserSignInfoData> unSignedList = new ArrayList<>(10);
    private List<UserSignInfoData> validatedSignedList = new ArrayList<>(10);
    private List<UserSignInfoData> unValidatedSignedList = new ArrayList<>(10);

    /**
     * settleOrderList and settleWaybillList take part in paging. Their parse methods clear them
     * only when isClear is true, so later pages are appended to what is already there.
     */
    private List<UserPendSettleInfoData> settleMainList = new ArrayList<>(10);
    private List<UserBusinessOrderData> settleOrderList = new ArrayList<>(185);
    private List<UserWaybillData> settleWaybillList = new ArrayList<>(185);

    /**
     * settleQueryList and settleQueryOrderList follow the same isClear append-or-reset rule as the
     * pending-settlement lists above.
     */
    private List<UserSettleQueryData> settleQueryList = new ArrayList<>(185);
    private List<UserBusinessOrderData> settleQueryOrderList = new ArrayList<>(185);

    /**
     * parseMenuSettingDataList caps this list at two entries, whatever the reply contains.
     */
    private List<UserMenuSettingData> menuSettingDataList = new ArrayList<>(2);

    /**
     * Starts as an empty config object, so getConfigData returns non-null until setConfigData
     * replaces it. setConfigData stores whatever it is given, including null.
     */
    private UserWalletConfigData configData = new UserWalletConfigData();

    /**
     * Stays null until setUserInfo copies in the value from CommonUtil.getCurrentUser. getUserInfo
     * does no lazy loading.
     */
    private UserInfo userInfo;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static GetUserWalletInfoManager mInstance = null;

    /**
     * The private constructor means getInstance is the only way to get an object. So every
     * instance method runs on mInstance, and reading mInstance.x or x gives the same field.
     */
    private GetUserWalletInfoManager() {
    }

    public static GetUserWalletInfoManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (GetUserWalletInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new GetUserWalletInfoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取开户状态
     */
    public boolean getOpenAccount() {
        return mInstance.is_open_account;
    }

    /**
     * 获取customId
     */
    public String getCustId() {
        return mInstance.custId;
    }

    /**
     * 获取直连结算状态
     */
    public boolean getDirectSettleStatus() {
        return mInstance.is_direct_settle;
    }

    /**
     * 获取用户金额显示状态
     */
    public boolean getAmountVisible() {
        return mInstance.is_amount_visible;
    }

    /**
     * 获取customId是否正常获取
     */
    public boolean getCustIdValid() {
        // The three validity getters log their value before returning it. This is their only
        // difference from plain getters.
        LogUtils.d(TAG, "getCustIdValid : " + mInstance.custId_valid);
        return mInstance.custId_valid;
    }

    /**
     * 获取开户状态是否正常获取
     */
    public boolean getOpenAccountValid() {
        LogUtils.d(TAG, "getOpenAccountValid : " + mInstance.open_account_valid);
        return mInstance.open_account_valid;
    }

    /**
     * 获取直连结算状态是否正常获取
     */
    public boolean getDirectSettleValidStatus() {
        LogUtils.d(TAG, "getDirectSettleValidStatus : " + mInstance.is_direct_settle_valid);
        return mInstance.is_direct_settle_valid;
    }

    /**
     * 获取直连卡卡号 显示用
     */
    public String getDirectBankNum() {
        LogUtils.d(TAG, "getDirectBankNum : " + mInstance.directBankNum);
        return mInstance.directBankNum;
    }

    /**
     * 获取配置信息
     */
    public UserWalletConfigData getConfigData() {
        // Returns the live config object, so callers see later replacements only if they call this
        // again.
        return configData;
    }

    /**
     * 生产32位随机数
     */
    public String get32Random() {
        // Builds a 32-character string of decimal digits. Each digit comes from casting
        // Math.random() * 9 to int, which truncates into the range 0 to 8. For example, a random
        // value of 0.99 gives 8.91, which becomes 8.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            stringBuffer.append((int) (Math.random() * 9));
        }
        return stringBuffer.toString();
    }

    /**
     * 获取用户状态是否正常获取
     */
    public boolean getUserWalletInfoValid() {
        // Combines the flags into one answer. The direct-settlement path counts first, and the
        // open-account path is the fallback.
        LogUtils.d(TAG, "getUserWalletInfoValid"
                + "  custId_valid : " + mInstance.custId_valid
                + "  open_account_valid : " + mInstance.open_account_valid
                + " is_direct_settle_valid: " + mInstance.is_direct_settle_valid);
        // Case 1: the direct-settlement status was read, direct settlement is on, and custId was
        // read. This returns true. Example: valid=true, direct=true, custIdValid=true gives true
        // even if open_account_valid is false.
        if (mInstance.is_direct_settle_valid && (mInstance.is_direct_settle) && (mInstance.custId_valid)) {
            return mInstance.is_direct_settle_valid;
        } else if (mInstance.open_account_valid && mInstance.custId_valid) {
            // Case 2: direct settlement is off or not read, so the result is true only if both the
            // open-account status and custId were read. If custId_valid is false, both cases fail
            // and the method returns false.
            return mInstance.open_account_valid;
        }
        return false;
    }

    /**
     * 是否显示开户引导弹窗
     */
    public boolean isShowGuideDialog() {
        // Computed by parseShowGuideDialog from walletInfoList. There is no public setter.
        return mInstance.is_show_guide_dialog;
    }

    /**
     * 是否签约弹窗
     */
    public boolean isShowSignDialog() {
        // Computed by parseShowSignDialog from validatedSignedList and the open-account flag.
        return mInstance.is_show_sign_dialog;
    }

    /**
     * 获取用户基本信息
     */
    public void setUserInfo() {
        // Captures the current user at the time of the call. Later account changes are not seen
        // until this is called again.
        LogUtils.d(TAG, "setUserInfo");
        mInstance.userInfo = CommonUtil.getCurrentUser();
    }

    public UserInfo getUserInfo() {
        LogUtils.d(TAG, "getUserInfo");
        return mInstance.userInfo;
    }

    /**
     * 获取公告列表
     */
    public List<UserNoticeData> getUserNoticeList() {
        // The list getters below return the internal list objects themselves, not copies. Parse
        // methods clear and refill these same objects, so a reference a caller keeps sees each
        // refresh, and changes the caller makes alter the shared state.
        return mInstance.noticeList;
    }

    /**
     * 获取资产信息列表
     */
    public List<UserWalletInfoData> getWalletInfoList() {
        return mInstance.walletInfoList;
    }

    /**
     * 获取入口轮播图信息列表
     */
    public List<UserBannerInfoData> getBannerInfoList() {
        return mInstance.bannerInfoList;
    }

    /**
     * 获取结算入账设置信息列表
     */
    public List<UserEntrySettingsData> getSettleWaysList() {
        return mInstance.settleWaysSettingList;
    }

    /**
     * 获取 -- 待签约信息列表
     */
    public List<UserSignInfoData> getUnSignedList() {
        return mInstance.unSignedList;
    }

    /**
     * 获取 -- 生效协议信息列表
     */
    public List<UserSignInfoData> getValidatedSignedList() {
        return mInstance.validatedSignedList;
    }

    /**
     * 获取 -- 过期协议信息列表
     */
    public List<UserSignInfoData> getUnValidatedSignedList() {
        return mInstance.unValidatedSignedList;
    }

    /**
     * 获取待结算列表
     */
    public List<UserPendSettleInfoData> getPendSettleInfoDataList() {
        return mInstance.settleMainList;
    }

    /**
     * 获取运单待结算列表
     */
    public List<UserBusinessOrderData> getPendSettleOrderList() {
        return mInstance.settleOrderList;
    }

    /**
     * 获取结算中列表
     */
    public List<UserWaybillData> getPendWaybillList() {
        return mInstance.settleWaybillList;
    }

    /**
     * 获取结算查询列表
     */
    public List<UserSettleQueryData> getSettleQueryList() {
        return mInstance.settleQueryList;
    }

    /**
     * 获取结算查询订单明细列表
     */
    public List<UserBusinessOrderData> getSettleQueryOrderList() {
        return mInstance.settleQueryOrderList;
    }

    /**
     * 获取钱包 Menu 配置信息列表
     */
    public List<UserMenuSettingData> getMenuSettingDataList() {
        return mInstance.menuSettingDataList;
    }

    /**
     * 获取用户姓名
     */
    public String getUserName() {
        return mInstance.userName;
    }

    /**
     * 获取身份证号 -- 用于用户展示
     */
    public String getUserIdNum() {
        return mInstance.userIdNum;
    }

    /**
     * 获取身份证号 -- 用于微众调起
     */
    public String getUserIDCard() {
        return mInstance.userIDCard;
    }

    /**
     * 获取用户手机号 -- 用于微众调起
     */
    public String getUserPhoneNum() {
        return mInstance.userPhoneNum;
    }

    /**
     * 获取开通教程 链接
     */
    public String getOpenTutorialUrl() {
        return mInstance.openTutorialUrl;
    }

    /**
     * 获取开通教程 标题
     */
    public String getOpenTutorialTitle() {
        return mInstance.openTutorialTitle;
    }

    /**
     * 获取营业部 id
     */
    public String getBusinessId() {
        return mInstance.businessId;
    }

    /**
     * 设置customId
     */
    public void setCustId(String custId) {
        // Notifies listeners on every call, even when the new ID equals the old one.
        // setOpenAccount behaves differently.
        mInstance.custId = custId;
        notifyAllUserIdUpdate();
    }

    /**
     * 设置开户状态
     */
    public void setOpenAccount(boolean is_open_account) {
        // Assigns and fires onOpenAccountUpdate only when the value actually changes. Repeated
        // parses that reach the same state cause no callbacks.
        if (mInstance.is_open_account != is_open_account) {
            mInstance.is_open_account = is_open_account;
            notifyAllOpenAccountUpdate();
        }
    }

    /**
     * 设置customId是否正常获取
     */
    public void setCustIdValid(boolean custId_valid) {
        // The three validity setters always notify onUserWalletInfoValidUpdate, with no check for
        // a change. A single parseOpenAccount call can therefore fire it once, and
        // parseDirectStatus once for each DirectBank entry.
        mInstance.custId_valid = custId_valid;
        notifyUserWalletInfoValidUpdate();
    }

    /**
     * 设置开户状态是否正常获取
     */
    public void setOpenAccountValid(boolean open_account_valid) {
        mInstance.open_account_valid = open_account_valid;
        notifyUserWalletInfoValidUpdate();
    }

    /**
     * 设置直连结算状态是否正常获取
     */
    public void setDirectSettleValidValid(boolean is_direct_settle_valid) {
        mInstance.is_direct_settle_valid = is_direct_settle_valid;
        notifyUserWalletInfoValidUpdate();
    }

    /**
     * 设置用户金额显示状态
     */
    public void setAmountVisible(boolean is_amount_visible) {
        // Plain setters from here down store the value without notifying any listener. Screens
        // must read these fields again themselves.
        mInstance.is_amount_visible = is_amount_visible;
    }

    /**
     * 设置用户姓名
     */
    public void setUserName(String userName) {
        mInstance.userName = userName;
    }

    /**
     * 设置身份证号码 -- 保留前6位及后4位，中间打码
     */
    public void setUserIdNum(String userIdNum) {
        // Null or empty input leaves the previous masked value in place instead of clearing it.
        if (!StringUtils.isEmpty(userIdNum)) {
            // At six or more characters, keeps the first six and the last four with a fixed mask
            // between them. For example, "123456789012345678" becomes "123456 **** **** 5678".
            if (userIdNum.length() >= 6) {
                mInstance.userIdNum =
                        userIdNum.substring(0, 6)
                                + " **** **** "
                                + userIdNum.substring(userIdNum.length() - 4, userIdNum.length());
            } else {
                // Input shorter than six characters is stored unmasked.
                mInstance.userIdNum = userIdNum;
            }
        }
    }

    /**
     * 设置直连结算卡号
     */
    public void setDirectBankNum(String directBankNum) {
        mInstance.directBankNum = directBankNum;
    }

    /**
     * 设置直连结算状态
     */
    public void setDirectSettle(boolean is_direct_settle) {
        mInstance.is_direct_settle = is_direct_settle;
    }

    /**
     * 设置用身份证号 -- 用于微众调起
     */
    public void setUserIDCard(String userIDCard) {
        mInstance.userIDCard = userIDCard;
    }

    /**
     * 设置用户手机号 -- 用于微众调起
     */
    public void setUserPhoneNum(String userPhoneNum) {
        mInstance.userPhoneNum = userPhoneNum;
    }

    /**
     * 设置是否显示协议签约弹窗
     */
    public void setShowSignDialog(boolean is_show_sign_dialog) {
        mInstance.is_show_sign_dialog = is_show_sign_dialog;
    }

    /**
     * 设置开通教程 链接
     */
    public void setOpenTutorialUrl(String openTutorialUrl) {
        mInstance.openTutorialUrl = openTutorialUrl;
    }

    /**
     * 设置开通教程 标题
     */
    public void setOpenTutorialTitle(String openTutorialTitle) {
        mInstance.openTutorialTitle = openTutorialTitle;
    }

    /**
     * 设置营业部 id
     */
    public void setBusinessId(String businessId) {
        mInstance.businessId = businessId;
    }

    /**
     * 设置配置信息
     */
    public void setConfigData(UserWalletConfigData data) {
        // Replaces the config and notifies only when no config is stored yet or isEquals reports a
        // difference. An equal config keeps the old object and fires no callback.
        if(configData == null || !configData.isEquals(data)){
            configData = data;
            notifyUserWalletConfigUpdate();
        }
    }

    /**
     * 解析被签约信息 -- 确定开户状态
     */
    public void parseOpenAccount() {
        // Treats a wallet entry whose card status is "0" as signed. One such entry is enough to
        // mark the account open.
        LogUtils.d(TAG, "parseOpenAccount");
        // A non-empty list means the data was read, so validity is true whatever the open state
        // is. An empty list, whether the reply was empty or failed to parse, sets open=false and
        // valid=false.
        if (walletInfoList.size() > 0) {
            boolean is_has_signed = false;
            for (UserWalletInfoData userWalletInfoData : walletInfoList) {
                if (userWalletInfoData.getCardStatus().equals("0")) {
                    is_has_signed = true;
                    break;
                }
            }
            if (is_has_signed) {
                setOpenAccount(true);
                setOpenAccountValid(true);
            } else {
                setOpenAccount(false);
                setOpenAccountValid(true);
            }
        } else {
            setOpenAccount(false);
            setOpenAccountValid(false);
        }
    }

    /**
     * Works out the open-account state from the stored config and runs after
     * parseUserWalletConfig. It can overwrite what parseOpenAccount worked out from
     * walletInfoList, whichever ran last.
     */
    private void parseConfigOpenAccount() {
        LogUtils.d(TAG, "parseConfigOpenAccount");
        UserWalletConfigData data = getConfigData();
        // A null config or an empty status changes nothing, so the previous open-account state and
        // validity stay as they are.
        if (data != null && !StringUtils.isEmpty(data.getOpenAccountStatus())) {
            String status = data.getOpenAccountStatus();
            // "SUCCESS" gives open and valid. "FAIL" gives closed but valid. Any other non-empty
            // status marks the status as unread and leaves is_open_account unchanged.
            if ("SUCCESS".equals(data.getOpenAccountStatus())) {
                setOpenAccount(true);
                setOpenAccountValid(true);
            } else if ("FAIL".equals(data.getOpenAccountStatus())) {
                setOpenAccount(false);
                setOpenAccountValid(true);
            } else {
                setOpenAccountValid(false);
            }
        }
    }

    /**
     * 解析被签约信息 -- 确定直连结算状态
     */
    public void parseDirectStatus() {
        // Only entries whose bank code is "DirectBank" matter. If the list is non-empty but has no
        // such entry, nothing is set, and the earlier direct-settlement state and validity stay.
        LogUtils.d(TAG, "parseDirectStatus");
        if (walletInfoList.size() > 0) {
            for (UserWalletInfoData userWalletInfoData : walletInfoList) {
                // If several entries match, each one overwrites is_direct_settle, so the last
                // match decides. The card number is updated only by matches with status "0", so it
                // can stay from an earlier match or an earlier parse.
                if (userWalletInfoData.getBankCode().equals("DirectBank")) {
                    if (userWalletInfoData.getCardStatus().equals("0")) {
                        setDirectSettle(true);
                        setDirectBankNum(userWalletInfoData.getCardNoStar());
                    } else {
                        setDirectSettle(false);
                    }
                    setDirectSettleValidValid(true);
                }
            }
        } else {
            // An empty wallet list is treated as "status unknown": direct settlement off and
            // validity false.
            setDirectSettle(false);
            setDirectSettleValidValid(false);
        }
    }

    /**
     * 解析开户状态 -- 确定是否显示 “开户引导弹窗”
     */
    public void parseShowGuideDialog() {
        // With an empty wallet list the guide flag is left as it was. Otherwise it starts true and
        // is cleared by the first entry with status "0", so it is shown only when no card is
        // signed.
        LogUtils.d(TAG, "parseShowGuideDialog");
        if (walletInfoList.size() > 0) {
            is_show_guide_dialog = true;
            for (UserWalletInfoData userWalletInfoData : walletInfoList) {
                if (userWalletInfoData.getCardStatus().equals("0")) {
                    is_show_guide_dialog = false;
                    break;
                }
            }
        }
    }


    /**
     * 解析是否已签约 -- 确定是否显示 “签约引导弹窗”
     */
    public void parseShowSignDialog() {
        // Depends on is_open_account, so it must run after the open-account state is known. It is
        // called again after parseValidatedSignedListInfo refreshes the signed list.
        LogUtils.d(TAG, "parseShowSignDialog");
        //存在已经签约的信息 不再弹窗
        if (validatedSignedList.size() > 0) {
            setShowSignDialog(false);
        } else {
            if (is_open_account) {
                /*
                 * 用户已开户 没有已签约信息 弹窗
                 */
                setShowSignDialog(true);
            } else {//用户没有开户 不用弹窗
                setShowSignDialog(false);
            }
        }
    }

    /**
     * 解析用户信息
     */
    public String parseCustomId(String data) {
        // Pulls body.data.userInfo.userId out as the return value. As a side effect it stores
        // body.data.businessInfo.id through setBusinessId. It does not call setCustId.
        LogUtils.d(TAG, "parseCustomId data: " + data);
        String customId = "";
        if (data == null) return "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("body")) {
                JSONObject body = new JSONObject(jsonObject.get("body").toString());
                if (body.has("data")) {
                    // A JSON null member becomes the text "null" through toString. This check
                    // catches that case before it is parsed as an object.
                    if (body.get("data").toString().equals("null")) {
                        LogUtils.d(TAG, "parseCustomId: data equal null");
                        return "";
                    }
                    JSONObject data_user = new JSONObject(body.get("data").toString());
                    if (data_user.has("userInfo")) {
                        JSONObject user_info = new JSONObject(data_user.get("userInfo").toString());
                        if (user_info.has("userId")) {
                            // If userInfo has no userId, customId stays "" but parsing goes on, so
                            // businessInfo can still set the business id.
                            customId = user_info.getString("userId");
                        } else {
                            LogUtils.d(TAG, "parseCustomId: user_info not contain userId");
                        }
                    } else {
                        LogUtils.d(TAG, "parseCustomId: user_data not contain userInfo");
                        return "";
                    }
                    // A missing businessInfo throws JSONException here, which is caught below.
                    // Because customId was set before this point, the ID is still returned, and
                    // only the business id is skipped.
                    JSONObject businessInfo = new JSONObject(data_user.get("businessInfo").toString());
                    if (businessInfo.has("id")) {
                        setBusinessId(businessInfo.getString("id"));
                    } else {
                        LogUtils.d(TAG, "parseCustomId: businessInfo not contain id");
                    }
                } else {
                    LogUtils.d(TAG, "parseCustomId: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseCustomId: alldata not contain body");
                return "";
            }
        } catch (
                JSONException e) {
            // Any parse failure is only printed. The method then returns whatever customId held at
            // that moment, often "".
            e.printStackTrace();
        }
        return customId;
    }

    /**
     * 解析用户信息
     */
    public void parseUserPersonalInfo(String data) {
        // Follows the same path as parseCustomId but stores the name, ID number, masked ID number
        // and mobile number instead of returning a value.
        LogUtils.d(TAG, "parseUserPersonalInfo data: " + data);
        if (data == null) return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("body")) {
                JSONObject body = new JSONObject(jsonObject.get("body").toString());
                if (body.has("data")) {
                    if (body.get("data").toString().equals("null")) {
                        LogUtils.d(TAG, "parseUserPersonalInfo: data equal null");
                        return;
                    }
                    JSONObject data_user = new JSONObject(body.get("data").toString());
                    if (data_user.has("userInfo")) {
                        JSONObject user_info = new JSONObject(data_user.get("userInfo").toString());
                        // The presence of userId gates the whole block, but it is not read. If
                        // name, idNo or mobile is missing, getString throws, and the fields
                        // already set in this block keep their new values.
                        if (user_info.has("userId")) {
                            setUserName(user_info.getString("name"));
                            // The same idNo goes to two fields: setUserIdNum stores the masked
                            // display form, and setUserIDCard stores the raw value.
                            setUserIdNum(user_info.getString("idNo"));
                            setUserIDCard(user_info.getString("idNo"));
                            setUserPhoneNum(user_info.getString("mobile"));
                        } else {
                            LogUtils.d(TAG, "parseUserPersonalInfo: user_info not contain userId");
                        }
                    } else {
                        LogUtils.d(TAG, "parseUserPersonalInfo: user_data not contain userInfo");
                        return;
                    }
                } else {
                    LogUtils.d(TAG, "parseUserPersonalInfo: body not contain data");
                    return;
                }
            } else {
                LogUtils.d(TAG, "parseUserPersonalInfo: alldata not contain body");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析微众签约需要的 request码
     */
    public String parseWeBankRequestPath(String data) {
        // Returns body.data.request, or "" when any level is missing or the reply is not valid
        // JSON.
        LogUtils.d(TAG, "parseWeBankRequestPath data : " + data);
        String requestPath = "";
        if (data == null) return "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("body")) {
                JSONObject body = new JSONObject(jsonObject.get("body").toString());
                if (body.has("data")) {
                    if (body.get("data").toString().equals("null")) {
                        LogUtils.d(TAG, "parseWeBankRequestPath: data equal null");
                        return "";
                    }
                    JSONObject data_user = new JSONObject(body.get("data").toString());
                    if (data_user.has("request")) {
                        requestPath = data_user.getString("request");
                    } else {
                        LogUtils.d(TAG, "parseWeBankRequestPath: user_data not contain userId");
                    }
                } else {
                    LogUtils.d(TAG, "parseWeBankRequestPath: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseWeBankRequestPath: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestPath;
    }

    /**
     * 解析微众签约返回码
     */
    public String parseWeBankRequestStatus(String data) {
        // Unlike the methods above, this checks data with StringUtils.isEmpty instead of comparing
        // with the text "null". It then returns body.data.status, or "".
        LogUtils.d(TAG, "parseWeBankRequestStatus data : " + data);
        String status = "";
        if (data == null) return "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("body")) {
                JSONObject body = new JSONObject(jsonObject.get("body").toString());
                if (body.has("data")) {
                    if (StringUtils.isEmpty(body.get("data").toString())) {
                        LogUtils.d(TAG, "parseWeBankRequestStatus: data equal null");
                        return "";
                    }
                    JSONObject data_user = new JSONObject(body.get("data").toString());
                    if (data_user.has("status")) {
                        status = data_user.getString("status");
                    } else {
                        LogUtils.d(TAG, "parseWeBankRequestStatus: user_data not contain userId");
                    }
                } else {
                    LogUtils.d(TAG, "parseWeBankRequestStatus: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseWeBankRequestStatus: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 解析公告列表
     */
    public void parseNoticeList(String data) {
        // data must be non-null, because isEmpty is called on it directly. The list is cleared
        // before that check, so an empty reply leaves the notice list empty and no listener is
        // notified.
        LogUtils.d(TAG, "parseNoticeList data : " + data);
        mInstance.noticeList.clear();
        if (data.isEmpty()) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));
            JSONObject data_total = new JSONObject(body.getString("data"));

            // Notices are added in a fixed order: the deposit list, then the unsettled-amount
            // list, then the business list. Each array is optional, and each item must have
            // content and jumpLink.
            if (data_total.has("depositNoticeValueList")) {
                JSONArray data_notice = new JSONArray(data_total.getString("depositNoticeValueList"));
                // This check only skips the loop for an empty array. A loop over zero items would
                // add nothing anyway.
                if (!data_notice.toString().equals("[]")) {
                    for (int i = 0; i < data_notice.length(); i++) {
                        JSONObject data_item = new JSONObject(data_notice.get(i).toString());
                        UserNoticeData userNoticeData = new UserNoticeData();
                        userNoticeData.setJumpContent(data_item.getString("content"));
                        userNoticeData.setJumpLink(data_item.getString("jumpLink"));
                        mInstance.noticeList.add(userNoticeData);
                    }
                }
            }
            if (data_total.has("unsettledAmountValueList")) {
                JSONArray data_notice = new JSONArray(data_total.getString("unsettledAmountValueList"));
                if (!data_notice.toString().equals("[]")) {
                    for (int i = 0; i < data_notice.length(); i++) {
                        JSONObject data_item = new JSONObject(data_notice.get(i).toString());
                        UserNoticeData userNoticeData = new UserNoticeData();
                        userNoticeData.setJumpContent(data_item.getString("content"));
                        userNoticeData.setJumpLink(data_item.getString("jumpLink"));
                        mInstance.noticeList.add(userNoticeData);
                    }
                }
            }
            if (data_total.has("businessNoticeList")) {
                JSONArray data_notice = new JSONArray(data_total.getString("businessNoticeList"));
                if (!data_notice.toString().equals("[]")) {
                    for (int i = 0; i < data_notice.length(); i++) {
                        JSONObject data_item = new JSONObject(data_notice.get(i).toString());
                        UserNoticeData userNoticeData = new UserNoticeData();
                        userNoticeData.setJumpContent(data_item.getString("content"));
                        userNoticeData.setJumpLink(data_item.getString("jumpLink"));
                        mInstance.noticeList.add(userNoticeData);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a full parse and also after a caught JSONException. In the second case
        // listeners see whatever notices were added before the failure.
        notifyUserNoticeListUpdate();

    }

    /**
     * 解析资产信息列表
     */
    public void parseUserAccountInfo(String data) {
        // Refreshes the card list and then works out every flag that depends on it. This is the
        // main entry point for open-account and direct-settlement state.
        LogUtils.d(TAG, "parseUserAccountInfo data : " + data);
        walletInfoList.clear();

        // An empty reply returns early, after the clear, and skips the flag updates. The list is
        // then empty, but the old open, direct and dialog flags stay until the next non-empty
        // reply.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);

            JSONObject body = new JSONObject(all_data.getString("body"));
            JSONArray data_list = new JSONArray(body.getString("data"));

            LogUtils.d(TAG, "parseUserAccountInfo data_list length : " + data_list.length());
            for (int i = 0; i < data_list.length(); i++) {
                JSONObject data_user = new JSONObject(data_list.get(i).toString());

                // Each card needs all seven keys. A missing key throws, which stops the loop and
                // keeps the cards already added.
                UserWalletInfoData UserWalletInfoData = new UserWalletInfoData();

                UserWalletInfoData.setBankCode(data_user.getString("bankCode"));
                UserWalletInfoData.setBankName(data_user.getString("bankName"));
                UserWalletInfoData.setCardStatus(data_user.getString("status"));
                UserWalletInfoData.setCardNo(data_user.getString("cardNo"));
                UserWalletInfoData.setCardChecked(data_user.getString("checked"));
                UserWalletInfoData.setCardRemark(data_user.getString("remark"));
                UserWalletInfoData.setCallUrl(data_user.getString("callUrl"));

                // Must run after the bank code is set, since it works from the fields filled in
                // above.
                UserWalletInfoData.parseBankDrawable();
                walletInfoList.add(UserWalletInfoData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //根据资产信息 确定开户状态/直连状态 之后 确定是否弹出引导开户弹窗及签约弹窗
        parseOpenAccount();
        parseDirectStatus();
        parseShowGuideDialog();
        // This order matters: parseShowSignDialog reads is_open_account, which parseOpenAccount
        // has just updated.
        parseShowSignDialog();
    }

    /**
     * 解析首页入口轮播图列表
     */
    public void parseUserBannerInfo(String data) {
        // Replaces the banner list. An empty reply leaves it empty, and a malformed item stops
        // parsing but keeps the banners already added.
        LogUtils.d(TAG, "parseUserBannerInfo data : " + data);
        bannerInfoList.clear();

        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));

            JSONArray data_list = new JSONArray(body.getString("data"));

            for (int i = 0; i < data_list.length(); i++) {
                JSONObject data_banner = new JSONObject(data_list.get(i).toString());

                UserBannerInfoData UserBannerInfoData = new UserBannerInfoData();

                UserBannerInfoData.setImagePath(data_banner.getString("imagePath"));
                UserBannerInfoData.setImageJumpUrl(data_banner.getString("target"));
                UserBannerInfoData.setImageJumpTitile(data_banner.getString("title"));
                UserBannerInfoData.setImageID(data_banner.getString("id"));

                bannerInfoList.add(UserBannerInfoData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析默认钱包设置状态
     */
    public String parseUserDefaultWalletSetting(String data) {
        // Returns body.data.status. It returns "" when status is absent, when body or data is
        // missing (getString throws and the exception is caught), or when the input is empty.
        LogUtils.d(TAG, "parseUserDefaultWalletSetting data : " + data);
        String status = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));

            JSONObject body_data = new JSONObject(body.getString("data"));

            if (body_data.has("status")) {
                status = body_data.getString("status");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 解析结算入账设置列表
     */
    public void parseSettleWaysInfo(String data) {
        // Replaces the settlement-method list. The list is cleared before the empty-input check,
        // so an empty reply empties it.
        LogUtils.d(TAG, "parseSettleWaysInfo data : " + data);
        settleWaysSettingList.clear();

        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);

            JSONObject body = new JSONObject(all_data.getString("body"));
            JSONArray data_list = new JSONArray(body.getString("data"));

            for (int i = 0; i < data_list.length(); i++) {
                JSONObject data_banner = new JSONObject(data_list.get(i).toString());

                UserEntrySettingsData userEntrySettingsData = new UserEntrySettingsData();

                userEntrySettingsData.setBankCode(data_banner.getString("bankCode"));
                userEntrySettingsData.setBankName(data_banner.getString("bankName"));
                userEntrySettingsData.setBankCheck(data_banner.getString("checked"));
                userEntrySettingsData.setBankCardNum(data_banner.getString("cardNo"));

                // Display fields are worked out from the four values set above, so this call must
                // come after them.
                userEntrySettingsData.parseBankDisplayInfo();

                settleWaysSettingList.add(userEntrySettingsData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析待签约信息列表
     */
    public void parseUnSignedListInfo(String data) {
        // Clears and refills the list of agreements waiting to be signed. Entries need name, url
        // and channelCode.
        LogUtils.d(TAG, "parseUnSignedListInfo data : " + data);
        unSignedList.clear();

        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);

            JSONObject body = new JSONObject(all_data.getString("body"));
            JSONArray data_list = new JSONArray(body.getString("data"));

            for (int i = 0; i < data_list.length(); i++) {
                JSONObject data_sign = new JSONObject(data_list.get(i).toString());
                UserSignInfoData userModel = new UserSignInfoData();

                userModel.setSignName(data_sign.getString("name"));
                userModel.setSignJumpUrl(data_sign.getString("url"));
                userModel.setSignChannelCode(data_sign.getString("channelCode"));

                unSignedList.add(userModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析生效协议信息列表
     */
    public void parseValidatedSignedListInfo(String data) {
        // Same layout as the unsigned list, plus a signTime that is stored with a display label in
        // front.
        LogUtils.d(TAG, "parseValidatedSignedListInfo data : " + data);
        validatedSignedList.clear();

        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);

            JSONObject body = new JSONObject(all_data.getString("body"));
            JSONArray data_list = new JSONArray(body.getString("data"));

            for (int i = 0; i < data_list.length(); i++) {
                JSONObject data_sign = new JSONObject(data_list.get(i).toString());
                UserSignInfoData userModel = new UserSignInfoData();

                userModel.setSignName(data_sign.getString("name"));
                userModel.setSignDate("签约时间：" + data_sign.getString("signTime"));
                userModel.setSignJumpUrl(data_sign.getString("url"));
                userModel.setSignChannelCode(data_sign.getString("channelCode"));

                validatedSignedList.add(userModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even for a reply that failed to parse, so the sign-dialog flag always reflects the
        // list as it now stands.
        parseShowSignDialog();
    }

    /**
     * 解析过期协议信息列表
     */
    public void parseUnValidatedSignedListInfo(String data) {
        // Same parsing as the valid-agreement list, but signTime gets the expired-time label. It
        // does not touch the sign-dialog flag.
        LogUtils.d(TAG, "parseUnValidatedSignedListInfo data : " + data);
        unValidatedSignedList.clear();

        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);

            JSONObject body = new JSONObject(all_data.getString("body"));
            JSONArray data_list = new JSONArray(body.getString("data"));

            for (int i = 0; i < data_list.length(); i++) {
                JSONObject data_sign = new JSONObject(data_list.get(i).toString());
                UserSignInfoData userModel = new UserSignInfoData();

                userModel.setSignName(data_sign.getString("name"));
                userModel.setSignDate("过期时间：" + data_sign.getString("signTime"));
                userModel.setSignJumpUrl(data_sign.getString("url"));
                userModel.setSignChannelCode(data_sign.getString("channelCode"));

                unValidatedSignedList.add(userModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析待结算订单信息列表
     */
    public String parsePendSettleOrderListInfo(String data, boolean isClear) {
        // Pages in unsettled orders. The first page passes isClear=true to reset the list, and
        // later pages append. The return value is a server message to show, or "".
        LogUtils.d(TAG, "parsePendSettleOrderListInfo data : " + data);
        // The clear happens before the empty-data check, unlike parseSettleQueryListInfo and
        // parseSettleWaybillListInfo, where empty data returns with the list untouched.
        if (isClear) {
            settleOrderList.clear();
        }

        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("data")) {
                    // When data is present but empty, the server's body.message is returned so the
                    // caller can show it, and nothing is added.
                    if (StringUtils.isEmpty(body.getString("data"))) {
                        return body.getString("message");
                    }
                    JSONObject data_user = new JSONObject(body.getString("data"));
                    // Orders come from data.unsettledDetails. Each needs accountDt, orderId,
                    // amount, createDt, settleStatus and num. description and superBranchCode are
                    // optional.
                    JSONArray data_list = new JSONArray(data_user.getString("unsettledDetails"));
                    for (int i = 0; i < data_list.length(); i++) {
                        JSONObject data_settle = new JSONObject(data_list.get(i).toString());
                        UserBusinessOrderData userBusinessOrderData = new UserBusinessOrderData();
                        userBusinessOrderData.setBusinessDate(data_settle.getString("accountDt"));
                        userBusinessOrderData.setBusinessNumber(data_settle.getString("orderId"));
                        //格式化商户金额
                        double businessMoney = data_settle.getDouble("amount");
                        // "#.00" always gives two decimals but drops the zero before the point,
                        // and rounds half-even. So 0.5 formats as ".50", and the check below makes
                        // it "0.50". 12.3 gives "12.30" with nothing added.
                        String businessMoney_format = dataformat.format(businessMoney);
                        if (businessMoney_format.startsWith(".")) {
                            businessMoney_format = "0" + businessMoney_format;
                        } else if (businessMoney_format.startsWith("-.")) {
                            businessMoney_format = "-0" + businessMoney_format.substring(1);
                        }
                        userBusinessOrderData.setBusinessMoney(businessMoney_format);
                        userBusinessOrderData.setBusinessCreditDate(data_settle.getString("createDt"));
                        userBusinessOrderData.setBusinessStatus(data_settle.getString("settleStatus"));
                        userBusinessOrderData.setBusinessAmount(data_settle.getString("num"));
                        if (data_settle.has("description")) {
                            userBusinessOrderData.setBusinessType(data_settle.getString("description"));
                        }
                        if (data_settle.has("superBranchCode")) {
                            userBusinessOrderData.setSuperBranchCode(data_settle.getString("superBranchCode"));
                        }

                        settleOrderList.add(userBusinessOrderData);
                    }
                } else {
                    LogUtils.d(TAG, "parsePendSettleOrderListInfo: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parsePendSettleOrderListInfo: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty result means either success or a caught parse error. The caller cannot tell the
        // two apart from the return value.
        return "";
    }

    /**
     * 解析待结算的包裹列表数量
     */
    public int parsePendSettleOrderListNumber(String data) {
        // Returns data.totalNum as an int. -1 stands for empty input or a missing level. A
        // JSONException also leaves the -1 set at the start.
        LogUtils.d(TAG, "parsePendSettleOrderListNumber data : " + data);
        int allTotal = -1;
        if (StringUtils.isEmpty(data)) {
            return -1;
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("data")) {
                    JSONObject data_metrics = new JSONObject(body.getString("data"));
                    if (data_metrics.has("totalNum")) {
                        allTotal = data_metrics.getInt("totalNum");
                    } else {
                        LogUtils.d(TAG, "parsePendSettleOrderListNumber: data_settle not contain totalNum");
                        return -1;
                    }
                } else {
                    LogUtils.d(TAG, "parsePendSettleOrderListNumber: body not contain data");
                    return -1;
                }
            } else {
                LogUtils.d(TAG, "parsePendSettleOrderListNumber: alldata not contain body");
                return -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allTotal;
    }

    /**
     * 解析待结算的包裹列表
     */
    public void parsePendSettleWaybillListInfo(String data, boolean isClear) {
        LogUtils.d(TAG, "parsePendSettleWaybillListInfo data : " + data);
        if (StringUtils.isEmpty(data)) {
            return;
        }
        if (isClear) {
            settleWaybillList.clear();
        }
        // testdata
        UserWaybillData userWaybillData1 = new UserWaybillData();
        userWaybillData1.setWaybillNumber("103822002991200");
        userWaybillData1.setWaybillType("唯品会电联");
        userWaybillData1.setWaybillDate("2020-09-04 12:20:14");
        userWaybillData1.setWaybillMoney("￥148.00");

        UserWaybillData userWaybillData2 = new UserWaybillData();
        userWaybillData2.setWaybillNumber("103822002991201");
        userWaybillData2.setWaybillType("唯品会电联");
        userWaybillData2.setWaybillDate("2020-09-05 12:20:14");
        userWaybillData2.setWaybillMoney("￥248.00");

        UserWaybillData userWaybillData3 = new UserWaybillData();
        userWaybillData3.setWaybillNumber("103822002991202");
        userWaybillData3.setWaybillType("唯品会电联");
        userWaybillData3.setWaybillDate("2020-09-06 12:20:14");
        userWaybillData3.setWaybillMoney("￥348.00");

        settleWaybillList.add(userWaybillData1);
        settleWaybillList.add(userWaybillData2);
        settleWaybillList.add(userWaybillData3);
    }

    /**
     * 解析结算查询列表
     */
    public String parseSettleQueryListInfo(String data, boolean isClear) {
        // Pages in settlement records. An empty reply returns before isClear is applied, so the
        // current page data stays on screen.
        LogUtils.d(TAG, "parseSettleQueryListListInfo data : " + data);
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        if (isClear) {
            settleQueryList.clear();
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                // There is no has("data") check here. A missing data key throws JSONException,
                // which is caught, and the method returns "". An empty data value returns
                // body.message.
                if (StringUtils.isEmpty(body.getString("data"))) {
                    return body.getString("message");
                }
                JSONObject data_user = new JSONObject(body.getString("data"));
                JSONArray data_List = new JSONArray(data_user.getString("orderInfos"));

                for (int i = 0; i < data_List.length(); i++) {
                    JSONObject data_settle = new JSONObject(data_List.get(i).toString());
                    UserSettleQueryData userSettleQueryData = new UserSettleQueryData();

                    userSettleQueryData.setBusinessNumber(data_settle.getString("businessNo"));
                    userSettleQueryData.setBusinessTitle(data_settle.getString("dictName"));
                    userSettleQueryData.setBusinessType(data_settle.getString("businessType"));
                    // The settlement path is shown as the bank name and the account name joined by
                    // "-", for example "BankA-Alice".
                    userSettleQueryData.setBusinessPath(data_settle.getString("bankName") + "-" + data_settle.getString("accountName"));
                    userSettleQueryData.setBusinessFailReason(data_settle.getString("failReason"));
                    userSettleQueryData.setOrderGenerationDate(data_settle.getString("createTime"));
                    userSettleQueryData.setRemittanceStatusDate(data_settle.getString("payRetTime"));
                    userSettleQueryData.setRemittanceStatus(data_settle.getString("payStatus"));
                    userSettleQueryData.setBusinessRate(data_settle.getString("serviceAmount"));

                    // Same amount formatting as the order list: 0.07 becomes "0.07" and 1234.5
                    // becomes "1234.50".
                    double businessMoney = data_settle.getDouble("amount");
                    String businessMoney_format = dataformat.format(businessMoney);
                    if (businessMoney < 1) {
                        businessMoney_format = "0" + businessMoney_format;
                    }
                    userSettleQueryData.setBusinessMoney(businessMoney_format);

                    userSettleQueryData.setSuperBranchCode(data_settle.getString("superBranchCode"));

                    settleQueryList.add(userSettleQueryData);
                }

            } else {
                LogUtils.d(TAG, "parseSettleQueryListListInfo: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析结算查询列表数量
     */
    public String parseSettleQueryListOrderNum(String data) {
        // Returns data.businessNum as text, or "" when it is absent, the input is empty or parsing
        // fails.
        LogUtils.d(TAG, "parseSettleQueryListOrderNum data : " + data);
        String allOrderNum = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("data")) {
                    JSONObject data_OrderNum = new JSONObject(body.getString("data"));
                    if (data_OrderNum.has("businessNum")) {
                        allOrderNum = data_OrderNum.getString("businessNum");
                    }
                } else {
                    LogUtils.d(TAG, "parseSettleQueryListOrderNum: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseSettleQueryListOrderNum: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allOrderNum;
    }

    /**
     * 解析结算查询列表金额
     */
    public String parseSettleQueryListMoneyNum(String data) {
        // Formats data.totalAmount the same way as the item amounts. For example, 0.3 becomes
        // "0.30" and 250 becomes "250.00". A missing totalAmount returns "".
        LogUtils.d(TAG, "parseSettleQueryListMoneyNum data : " + data);
        String allMoneyNum = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("data")) {
                    JSONObject data_MoneyNum = new JSONObject(body.getString("data"));
                    if (data_MoneyNum.has("totalAmount")) {
                        // getDouble also accepts a numeric string, so a value sent as "12.5" still
                        // formats as "12.50".
                        double moneyNum = data_MoneyNum.getDouble("totalAmount");
                        allMoneyNum = dataformat.format(moneyNum);
                        if (moneyNum < 1) {
                            allMoneyNum = "0" + allMoneyNum;
                        }
                    }
                } else {
                    LogUtils.d(TAG, "parseSettleQueryListMoneyNum: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseSettleQueryListMoneyNum: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allMoneyNum;
    }

    /**
     * 解析结算查询订单明细列表
     */
    public String parseSettleQueryOrderList(String data, boolean isClear) {
        // Loads settled order details from data.settledOrderDetails with the same isClear paging
        // rule. Unlike the pending list, orderId and num are optional here.
        LogUtils.d(TAG, "parseSettleQueryOrderList data : " + data);
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        if (isClear) {
            settleQueryOrderList.clear();
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("data")) {
                    if (StringUtils.isEmpty(body.getString("data"))) {
                        return body.getString("message");
                    }
                    JSONObject data_user = new JSONObject(body.getString("data"));
                    JSONArray data_List = new JSONArray(data_user.getString("settledOrderDetails"));


                    for (int i = 0; i < data_List.length(); i++) {


                        JSONObject data_settle = new JSONObject(data_List.get(i).toString());
                        UserBusinessOrderData userBusinessOrderData = new UserBusinessOrderData();
                        userBusinessOrderData.setBusinessDate(data_settle.getString("accountDt"));
                        if (data_settle.has("orderId")) {
                            userBusinessOrderData.setBusinessNumber(data_settle.getString("orderId"));
                        }
                        //格式化商户金额
                        double businessMoney = data_settle.getDouble("amount");
                        String businessMoney_format = dataformat.format(businessMoney);
                        if (businessMoney_format.startsWith(".")) {
                            businessMoney_format = "0" + businessMoney_format;
                        } else if (businessMoney_format.startsWith("-.")) {
                            businessMoney_format = "-0" + businessMoney_format.substring(1);
                        }
                        userBusinessOrderData.setBusinessMoney(businessMoney_format);

                        if (data_settle.has("num")) {
                            userBusinessOrderData.setBusinessAmount(data_settle.getString("num"));
                        }
                        // The credit date reuses accountDt, so for settled details the business
                        // date and the credit date are always the same.
                        userBusinessOrderData.setBusinessCreditDate(data_settle.getString("accountDt"));
                        if (data_settle.has("description")) {
                            userBusinessOrderData.setBusinessType(data_settle.getString("description"));
                        }

                        settleQueryOrderList.add(userBusinessOrderData);
                    }
                } else {
                    LogUtils.d(TAG, "parseSettleQueryListListInfo: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseSettleQueryListListInfo: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析结算查询订单明细列表数量
     */
    public String parseSettleQueryOrderNum(String data) {
        // Returns data.totalNum as text, whereas parsePendSettleOrderListNumber reads the same key
        // as an int.
        LogUtils.d(TAG, "parseSettleQueryOrderAmount data : " + data);
        String allOrderAmount = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("data")) {
                    JSONObject data_setl = new JSONObject(body.getString("data"));
                    if (data_setl.has("totalNum")) {
                        allOrderAmount = data_setl.getString("totalNum");
                    }
                } else {
                    LogUtils.d(TAG, "parseSettleQueryOrderAmount: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseSettleQueryOrderAmount: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allOrderAmount;
    }

    /**
     * 解析运单待结算的包裹列表
     */
    public String parseSettleWaybillListInfo(String data, boolean isClear) {
        // Pages in waybills from data.list into the same settleWaybillList that
        // parsePendSettleWaybillListInfo writes to. Empty input returns before any clear.
        LogUtils.d(TAG, "parseSettleWaybillListInfo data : " + data);
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        if (isClear) {
            settleWaybillList.clear();
        }

        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("data")) {
                    if (StringUtils.isEmpty(body.getString("data"))) {
                        return body.getString("message");
                    }
                    JSONObject data_bill = new JSONObject(body.getString("data"));
                    JSONArray data_List = new JSONArray(data_bill.getString("list"));

                    for (int i = 0; i < data_List.length(); i++) {
                        UserWaybillData userWaybillData = new UserWaybillData();
                        JSONObject data_settle = new JSONObject(data_List.get(i).toString());
                        userWaybillData.setWaybillNumber(data_settle.getString("Shipment_No"));
                        userWaybillData.setWaybillDate(data_settle.getString("Sign_Tm"));
                        //格式化商户金额
                        double waybillMoney = Math.abs(data_settle.getDouble("Fee_Setl"));
                        // The amount is the absolute value of Fee_Setl, so a fee of -3.5 shows as
                        // "3.50". Values under 1 get the leading zero added below, for example
                        // 0.25 becomes "0.25".
                        String businessMoney_format = dataformat.format(waybillMoney);
                        if (waybillMoney < 1) {
                            businessMoney_format = "0" + businessMoney_format;
                        }
                        // Only waybill amounts carry the currency sign. Order and query amounts
                        // are stored without it.
                        userWaybillData.setWaybillMoney("￥" + businessMoney_format);

                        settleWaybillList.add(userWaybillData);
                    }
                } else {
                    LogUtils.d(TAG, "parseSettleWaybillListInfo: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseSettleWaybillListInfo: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析运单待结算包裹总数
     */
    public String parseSettleWaybillTotalNum(String data) {
        // Returns data.total as text. Note that the key is "total", not the "totalNum" used by the
        // order counts.
        LogUtils.d(TAG, "parseSettleWaybillTotalNum data : " + data);
        String allOrderAmount = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("data")) {
                    JSONObject data_setl = new JSONObject(body.getString("data"));
                    if (data_setl.has("total")) {
                        allOrderAmount = data_setl.getString("total");
                    }
                } else {
                    LogUtils.d(TAG, "parseSettleWaybillTotalNum: body not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseSettleWaybillTotalNum: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return allOrderAmount;
    }

    /**
     * 解析签约跳转链接
     */
    public String parseSignJumpUrl(String data) {
        // Reads body and data with no presence checks. A missing level throws, is caught, and the
        // method returns "".
        LogUtils.d(TAG, "parseSignJumpUrl data : " + data);
        String jumpUrl = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));
            JSONObject data_url = new JSONObject(body.getString("data"));

            if (data_url.has("url")) {
                jumpUrl = data_url.getString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jumpUrl;
    }

    /**
     * 解析开户银行返回结果
     */
    public String parseOpenAccountBankCode(String data) {
        // The bank code is returned only when data.status is exactly "0". Any other status, or no
        // status at all, returns "".
        LogUtils.d(TAG, "parseOpenAccountBankCode data : " + data);
        String bankCode = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_url = new JSONObject(body.getString("data"));
                    if (data_url.has("status")) {
                        String status = data_url.getString("status");
                        if (status.equals("0")) {
                            if (data_url.has("bankCode")) {
                                bankCode = data_url.getString("bankCode");
                            }
                        }
                    }
                } else {
                    LogUtils.d(TAG, "parseOpenAccountBankCode: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseOpenAccountBankCode: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bankCode;
    }

    /**
     * 解析微众调起链接返回结果
     */
    public String parseOpenAccountUrl(String data) {
        // Same status "0" gate as parseOpenAccountBankCode, but it returns data.url.
        LogUtils.d(TAG, "parseOpenAccountUrl data : " + data);
        String url = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_url = new JSONObject(body.getString("data"));
                    if (data_url.has("status")) {
                        String status = data_url.getString("status");
                        if (status.equals("0")) {
                            if (data_url.has("url")) {
                                url = data_url.getString("url");
                            }
                        }
                    }
                } else {
                    LogUtils.d(TAG, "parseOpenAccountUrl: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseOpenAccountUrl: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 解析微众用户名称返回结果
     */
    public String parseOpenAccountUrlName(String data) {
        // Same status "0" gate, returning data.userName. It is returned to the caller and not
        // stored in this object.
        LogUtils.d(TAG, "parseOpenAccountUrlName data : " + data);
        String userName = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_username = new JSONObject(body.getString("data"));
                    if (data_username.has("status")) {
                        String status = data_username.getString("status");
                        if (status.equals("0")) {
                            if (data_username.has("userName")) {
                                userName = data_username.getString("userName");
                            }
                        }
                    }
                } else {
                    LogUtils.d(TAG, "parseOpenAccountUrlName: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseOpenAccountUrlName: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userName;
    }

    /**
     * 解析微众用户身份证号返回结果
     */
    public String parseOpenAccountUrlIDCard(String data) {
        // Same status "0" gate, returning data.idNo. The local variable is named userName, but it
        // holds the ID number.
        LogUtils.d(TAG, "parseOpenAccountUrlIDCard data : " + data);
        String userName = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_username = new JSONObject(body.getString("data"));
                    if (data_username.has("status")) {
                        String status = data_username.getString("status");
                        if (status.equals("0")) {
                            if (data_username.has("idNo")) {
                                userName = data_username.getString("idNo");
                            }
                        }
                    }
                } else {
                    LogUtils.d(TAG, "parseOpenAccountUrlIDCard: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseOpenAccountUrlIDCard: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userName;
    }

    /**
     * 解析menu 跳转链接
     */
    public String parseMenuWalletMenuUrl(String data) {
        // Returns data.url for a menu entry. Unlike the open-account parsers, no status check is
        // made.
        LogUtils.d(TAG, "parseMenuWalletMenuUrl data : " + data);
        String menuUrl = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_url = new JSONObject(body.getString("data"));
                    if (data_url.has("url")) {
                        menuUrl = data_url.getString("url");
                    }
                } else {
                    LogUtils.d(TAG, "parseMenuWalletMenuUrl: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseMenuWalletMenuUrl: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuUrl;
    }

    /**
     * 解析menu 跳转类型
     */
    public String parseMenuWalletMenuType(String data) {
        // Returns data.linkType. The caller uses it together with parseMenuWalletMenuUrl and
        // parseMenuWalletMenuUrlID to choose where a menu entry leads.
        LogUtils.d(TAG, "parseMenuWalletMenuType data : " + data);
        String menuType = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_type = new JSONObject(body.getString("data"));
                    if (data_type.has("linkType")) {
                        menuType = data_type.getString("linkType");
                    }
                } else {
                    LogUtils.d(TAG, "parseMenuWalletMenuType: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseMenuWalletMenuType: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuType;
    }

    /**
     * 解析menu 跳转微信小程序跳转ID
     */
    public String parseMenuWalletMenuUrlID(String data) {
        // Returns data.wechatAppId, or "" when the key is absent.
        LogUtils.d(TAG, "parseMenuWalletMenuUrlID data : " + data);
        String menuUrlID = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_type = new JSONObject(body.getString("data"));
                    if (data_type.has("wechatAppId")) {
                        menuUrlID = data_type.getString("wechatAppId");
                    }
                } else {
                    LogUtils.d(TAG, "parseMenuWalletMenuUrlID: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseMenuWalletMenuUrlID: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuUrlID;
    }

    /**
     * 解析banner 跳转链接类型
     */
    public String parseBannerListType(String data) {
        // The three banner parsers read type, target and wechatId from the same kind of reply.
        // Each returns "" when its own key is missing.
        LogUtils.d(TAG, "parseBannerListType data : " + data);
        String bannerType = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_type = new JSONObject(body.getString("data"));
                    if (data_type.has("type")) {
                        bannerType = data_type.getString("type");
                    }
                } else {
                    LogUtils.d(TAG, "parseBannerListType: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseBannerListType: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerType;
    }

    /**
     * 解析banner 跳转url
     */
    public String parseBannerListUrl(String data) {
        LogUtils.d(TAG, "parseBannerListUrl data : " + data);
        String bannerUrl = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_url = new JSONObject(body.getString("data"));
                    if (data_url.has("target")) {
                        bannerUrl = data_url.getString("target");
                    }
                } else {
                    LogUtils.d(TAG, "parseBannerListUrl: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseBannerListUrl: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerUrl;
    }

    /**
     * 解析banner 跳转微信小程序跳转ID
     */
    public String parseBannerListUrlID(String data) {
        LogUtils.d(TAG, "parseBannerListUrlID data : " + data);
        String bannerUrlID = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_type = new JSONObject(body.getString("data"));
                    if (data_type.has("wechatId")) {
                        bannerUrlID = data_type.getString("wechatId");
                    }
                } else {
                    LogUtils.d(TAG, "parseBannerListUrlID: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseBannerListUrlID: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerUrlID;
    }

    /**
     * 更换直连结算卡信息
     */
    public String getChangeDirectSettleCardStatus(String data) {
        // Returns body.success converted to text, for example "true". It reads body.success, not
        // anything inside data.
        LogUtils.d(TAG, "parseChangeDirectSettleCard data : " + data);
        String status = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));

            if (body.has("success")) {
                status = body.getString("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 更换直连结算卡信息
     */
    public String getChangeDirectSettleCardMessage(String data) {
        // Returns body.message from the same reply that getChangeDirectSettleCardStatus reads. The
        // caller can call both on one response string.
        LogUtils.d(TAG, "getChangeDirectSettleCardMessage data : " + data);
        String message = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));
            if (body.has("message")) {
                message = body.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 一键签约提交状态
     */
    public String getOneKeySignSubmitStatus(String data) {
        // Same body.success read as getChangeDirectSettleCardStatus, used for the one-key sign
        // submission reply.
        LogUtils.d(TAG, "getOneKeySignSubmitStatus data : " + data);
        String status = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));
            if (body.has("success")) {
                status = body.getString("success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 更换直连结算卡信息
     */
    public String getChangeDirectSettleCardCode(String data) {
        // Despite the name, returns data.bankName from the card-change reply, or "".
        LogUtils.d(TAG, "getChangeDirectSettleCardCode data : " + data);
        String message = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));
            if (body.has("data")) {
                JSONObject msg = new JSONObject(body.getString("data"));
                if (msg.has("bankName")) {
                    message = msg.getString("bankName");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 更换直连结算卡信息
     */
    public String getChangeDirectSettleCardNum(String data) {
        // Returns data.cardNo from the card-change reply. It does not update directBankNum.
        LogUtils.d(TAG, "getChangeDirectSettleCardNum data : " + data);
        String message = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));
            if (body.has("data")) {
                JSONObject msg = new JSONObject(body.getString("data"));
                if (msg.has("cardNo")) {
                    message = msg.getString("cardNo");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 解析开户教程链接及标题信息
     */
    public void parseOpenTutorialInfo(String data) {
        // Stores data.name as the tutorial title and data.value as its link. Each is set only if
        // present, so a missing key keeps the earlier value.
        LogUtils.d(TAG, "parseOpenTutorialInfo data : " + data);
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));

            if (body.has("data")) {
                JSONObject msg = new JSONObject(body.getString("data"));
                if (msg.has("name")) {
                    setOpenTutorialTitle(msg.getString("name"));
                }
                if (msg.has("value")) {
                    setOpenTutorialUrl(msg.getString("value"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析开户二维码链接
     */
    public String parseWalletQRCode(String data) {
        // Returns data.value, the same key that parseOpenTutorialInfo uses for its link, from a
        // separate reply.
        LogUtils.d(TAG, "parseWalletQRCode data : " + data);
        String qrcode_path = "";
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject msg = new JSONObject(body.getString("data"));
                    if (msg.has("value")) {
                        qrcode_path = msg.getString("value");
                    }
                } else {
                    LogUtils.d(TAG, "parseWalletQRCode: bodyData not contain data");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseWalletQRCode: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qrcode_path;
    }

    /**
     * 解析业务类型返回结果
     */
    public void parseBusinessType(String data,
                                  List<String> originalList,
                                  SettleQueryFilterParameters filterParameters) {
        // Appends to the caller's collections and never clears them. Calling it twice with the
        // same reply adds every type twice.
        LogUtils.d(TAG, "parseBusinessType data : " + data);
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject all_data = new JSONObject(data);
            JSONObject body = new JSONObject(all_data.getString("body"));
            JSONArray data_array = new JSONArray(body.getString("data"));
            for (int i = 0; i < data_array.length(); i++) {
                JSONObject data_type = new JSONObject(data_array.get(i).toString());
                // Each entry feeds both targets: the display name goes to originalList, and the
                // name with its value goes to filterParameters.
                originalList.add(data_type.getString("dictName"));
                filterParameters.addBusinessType(data_type.getString("dictName"), data_type.getString("dictValue"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析Menu配置信息列表 -- 最多取前两项
     */
    public void parseMenuSettingDataList(String data) {
        // Unlike most list parsers, empty input returns before the clear, so the previous menu
        // entries stay.
        LogUtils.d(TAG, "parseMenuSettingDataList data : " + data);
        if (StringUtils.isEmpty(data)) {
            return;
        }
        menuSettingDataList.clear();
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONArray data_Array = new JSONArray(body.getString("data"));
                    for (int i = 0; i < data_Array.length(); i++) {
                        // Only indexes 0 and 1 are parsed, then the loop breaks. A reply with five
                        // menus yields two entries.
                        if (i <= 1) {
                            UserMenuSettingData userMenuSettingData = new UserMenuSettingData();
                            JSONObject data_menu = new JSONObject(data_Array.get(i).toString());
                            userMenuSettingData.setMenuName(data_menu.getString("menuName"));
                            userMenuSettingData.setMenuID(data_menu.getString("menuId"));
                            userMenuSettingData.setMenuIcon(data_menu.getString("menuIcon"));
                            userMenuSettingData.setMenuDescribes(data_menu.getString("describes"));
                            menuSettingDataList.add(userMenuSettingData);
                        } else {
                            break;
                        }
                    }
                } else {
                    LogUtils.d(TAG, "parseMenuSettingDataList: bodyData not contain data");
                }
            } else {
                LogUtils.d(TAG, "parseMenuSettingDataList: alldata not contain body");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析用户钱包配置信息
     */
    public void parseUserWalletConfig(String data) {
        // Empty input returns before a config object is built, so the stored config and the
        // open-account flags stay unchanged.
        LogUtils.d(TAG, "parseUserWalletConfig data : " + data);
        if (StringUtils.isEmpty(data)) {
            return;
        }
        // Each config field is copied only when its key is present, so a missing key leaves the
        // default of the new object.
        UserWalletConfigData userWalletConfigData = new UserWalletConfigData();
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.getString("body"));
                if (body.has("data")) {
                    JSONObject data_data = new JSONObject(body.getString("data"));
                    if(data_data.has("openAccountStatus")){
                        userWalletConfigData.setOpenAccountStatus(data_data.getString("openAccountStatus"));
                    }
                    if(data_data.has("openAndSign")){
                        userWalletConfigData.setOpenAndSignText(data_data.getString("openAndSign"));
                    }
                    if(data_data.has("signStatus")){
                        userWalletConfigData.setSignStatus(data_data.getString("signStatus"));
                    }
                    if (data_data.has("bgImagePathNew")) {
                        userWalletConfigData.setBgImagePath(data_data.getString("bgImagePathNew"));
                    }
                    if (data_data.has("billMark")) {
                        userWalletConfigData.setBillMark(data_data.getString("billMark"));
                    }
                    if (data_data.has("billMarkType")) {
                        userWalletConfigData.setBillMarkType(data_data.getString("billMarkType"));
                    }
                    if (data_data.has("billTargetAndroid")) {
                        userWalletConfigData.setBillTargetAndroid(data_data.getString("billTargetAndroid"));
                    }
                    if (data_data.has("billWechatId")) {
                        userWalletConfigData.setBillWechatId(data_data.getString("billWechatId"));
                    }
                    if (data_data.has("orderMark")) {
                        userWalletConfigData.setOrderMark(data_data.getString("orderMark"));
                    }
                    if (data_data.has("orderMarkType")) {
                        userWalletConfigData.setOrderMarkType(data_data.getString("orderMarkType"));
                    }
                    if (data_data.has("orderTargetAndroid")) {
                        userWalletConfigData.setOrderTargetAndroid(data_data.getString("orderTargetAndroid"));
                    }
                    if (data_data.has("orderWechatId")) {
                        userWalletConfigData.setOrderWechatId(data_data.getString("orderWechatId"));
                    }
                    if (data_data.has("walletMark")) {
                        userWalletConfigData.setWalletMark(data_data.getString("walletMark"));
                    }
                    if (data_data.has("walletMarkType")) {
                        userWalletConfigData.setWalletMarkType(data_data.getString("walletMarkType"));
                    }
                    if (data_data.has("walletTargetAndroid")) {
                        userWalletConfigData.setWalletTargetAndroid(data_data.getString("walletTargetAndroid"));
                    }
                    if (data_data.has("walletWechatId")) {
                        userWalletConfigData.setWalletWechatId(data_data.getString("walletWechatId"));
                    }
                } else {
                    LogUtils.d(TAG, "parseUserWalletConfig: bodyData not contain data");
                    return;
                }
            } else {
                LogUtils.d(TAG, "parseUserWalletConfig: alldata not contain body");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a caught JSONException, which stores a partly filled config. A
        // missing body or data returns above and skips both steps.
        setConfigData(userWalletConfigData);
        // Must come after setConfigData, because parseConfigOpenAccount reads the stored config
        // through getConfigData.
        parseConfigOpenAccount();
    }

    /**
     * 绑定支付宝信息
     */
    public String parseBindAliPayCard(String data) {
        // Only null input is rejected here, not an empty string. An empty string fails to parse as
        // JSON, and the method returns "".
        LogUtils.d(TAG, "parseBindAliPayCard data : " + data);
        String aliPayResult = "";
        if (data == null) {
            return "";
        }
        try {
            JSONObject all_data = new JSONObject(data);
            if (all_data.has("body")) {
                JSONObject body = new JSONObject(all_data.get("body").toString());
                if (body.has("code")) {
                    String result = body.getString("code");
                    // Code "199" returns body.data unchanged. Any other code returns data with a
                    // failure prefix in front. If data is also missing, a fixed message is
                    // returned.
                    if ("199".equals(result)) {
                        aliPayResult = body.getString("data");
                    } else if (body.has("data")) {
                        aliPayResult = "绑定失败，" + body.getString("data");
                    } else {
                        aliPayResult = "绑定异常，原因不明";
                    }
                } else {
                    LogUtils.d(TAG, "parseBindAliPayCard: body not contain code");
                    return "";
                }
            } else {
                LogUtils.d(TAG, "parseBindAliPayCard: alldata not contain body");
                return "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return aliPayResult;
    }

    /**
     * 深拷贝底部滚动列表
     */
    public List<UserNoticeData> deepCopy(List<UserNoticeData> originList) {
        // Clears the shared scratch list first. A list returned by an earlier call is this same
        // object, so it changes too.
        noticeListCopy.clear();
        // A null or empty source returns the just-cleared list, never null.
        if (originList == null || originList.isEmpty()) {
            return noticeListCopy;
        }

        // Builds new notice objects with the same content and link. Later changes to the source
        // items do not reach the copies.
        for (int i = 0; i < originList.size(); i++) {
            UserNoticeData userNoticeData = new UserNoticeData();
            userNoticeData.setJumpContent(originList.get(i).getJumpContent());
            userNoticeData.setJumpLink(originList.get(i).getJumpLink());
            noticeListCopy.add(userNoticeData);
        }
        return noticeListCopy;
    }

    /* ------------------------- 监听相关方法 -------------------------*/

    /**
     * 添加用户信息监听
     */
    public void addDataUpdateListener(OnDataUpdateListener mListener) {
        LogUtils.d(TAG, "addDataUpdateListener:");
        // Wraps the listener weakly. A listener that is collected later stays in the list as a
        // cleared reference, which the notify loops skip.
        mInstance.mlistenerList.add(new WeakReference<>(mListener));
    }

    /**
     * 移除用户信息监听
     */
    public void removeDataUpdateListener(OnDataUpdateListener mListener) {
        // Matches listeners with equals. Entries whose referent has been collected are passed over
        // and not removed.
        LogUtils.d(TAG, "removeDataUpdateListener: ");
        if (mInstance.mlistenerList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mInstance.mlistenerList.size(); i++) {
            if ((mInstance.mlistenerList.get(i)).get() != null) {
                // remove(i) shifts later entries down, so i steps back and the entry that moves
                // into slot i is checked in this pass.
                if ((mInstance.mlistenerList.get(i)).get().equals(mListener)) {
                    LogUtils.d(TAG, "removeDataUpdateListener: success");
                    mInstance.mlistenerList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * 通知所有设置所有用户信息更新
     */
    public void notifyAllUserIdUpdate() {
        // All notify methods follow this pattern: an empty list returns early with a log, cleared
        // references are skipped, and live listeners are called in registration order on the
        // calling thread.
        if (mlistenerList.isEmpty()) {
            LogUtils.d(TAG, "notifyAllUserIdUpdate: mlistenerList empty, return");
            return;
        }
        for (int i = 0; i < mlistenerList.size(); i++) {
            // The reference is read twice, first for the null check and then for the call. The
            // listener could be collected between the two reads.
            if ((mlistenerList.get(i)).get() != null) {
                (mlistenerList.get(i)).get().onUserIdUpdate();
            }
        }
    }

    /**
     * 通知所有设置所有开户状态信息更新
     */
    public void notifyAllOpenAccountUpdate() {
        // Called only from setOpenAccount, and only when the open-account flag actually changes
        // value.
        if (mlistenerList.isEmpty()) {
            LogUtils.d(TAG, "notifyAllOpenAccountUpdate: mlistenerList empty, return");
            return;
        }
        for (int i = 0; i < mlistenerList.size(); i++) {
            if ((mlistenerList.get(i)).get() != null) {
                (mlistenerList.get(i)).get().onOpenAccountUpdate();
            }
        }
    }

    /**
     * 通知所有用户钱包页面当前有效状态
     */
    public void notifyUserWalletInfoValidUpdate() {
        // Called from the three validity setters. Listeners usually read getUserWalletInfoValid
        // again to get the combined state.
        if (mlistenerList.isEmpty()) {
            LogUtils.d(TAG, "notifyUserWalletInfoValidUpdate: mlistenerList empty, return");
            return;
        }
        for (int i = 0; i < mlistenerList.size(); i++) {
            if ((mlistenerList.get(i)).get() != null) {
                (mlistenerList.get(i)).get().onUserWalletInfoValidUpdate();
            }
        }
    }

    /**
     * 通知公告列表有更新
     */
    public void notifyUserNoticeListUpdate() {
        // Called at the end of parseNoticeList. getUserNoticeList then returns the refilled list.
        if (mlistenerList.isEmpty()) {
            LogUtils.d(TAG, "notifyUserNoticeListUpdate: mlistenerList empty, return");
            return;
        }
        for (int i = 0; i < mlistenerList.size(); i++) {
            if ((mlistenerList.get(i)).get() != null) {
                (mlistenerList.get(i)).get().onUserNoticeListUpdate();
            }
        }
    }

    /**
     * 通知配置信息更新
     */
    public void notifyUserWalletConfigUpdate() {
        // Called from setConfigData only when the config was replaced.
        if (mlistenerList.isEmpty()) {
            LogUtils.d(TAG, "notifyUserWalletConfigUpdate: mlistenerList empty, return");
            return;
        }
        for (int i = 0; i < mlistenerList.size(); i++) {
            if ((mlistenerList.get(i)).get() != null) {
                (mlistenerList.get(i)).get().onUserWalletConfigUpdate();
            }
        }
    }

    /**
     * Callbacks a screen implements to hear about changes. onUserIdUpdate comes from setCustId,
     * onOpenAccountUpdate from setOpenAccount, onUserWalletInfoValidUpdate from the validity
     * setters, onUserNoticeListUpdate from parseNoticeList, and onUserWalletConfigUpdate from
     * setConfigData. None of them carries data, so implementations must read the new values
     * through the getters.
     */
    public interface OnDataUpdateListener {
        //通知customid更新
        void onUserIdUpdate();

        //通知开户状态更新
        void onOpenAccountUpdate();

        //通知onUserWalletInfoValid更新
        void onUserWalletInfoValidUpdate();

        //通知onUserNoticeList更新
        void onUserNoticeListUpdate();

        //通知配置信息调整
        void onUserWalletConfigUpdate();
    }


}
