/*
 * Carries the parameters of one wallet gateway request as mutable fields that the caller fills
 * before passing the object to YDPayHttpTask.newPostStringAsync, which stamps reqtime and
 * serializes it. Only action, version and reqtime go to the top level of the JSON. Every other
 * field goes into the nested data object, several of them under different keys. All fields except
 * reqtime are strings and stay null until set, so one instance can carry whatever subset the
 * chosen action needs. There is no validation, and values are sent exactly as set.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

/**
 * @Description: java类作用描述:钱包公共信息类
 */
public class YDPayBaseInfoReq {
    /**
     * Sent as the top-level version key. The data object's own version key comes from ybxVersion
     * instead, so the two are independent.
     */
    private String version;
    /**
     * Sent as the top-level action key. There is no default, so a request built without it is
     * posted with that key absent.
     */
    private String action;
    private String userCode;
    private String branchCode;
    /**
     * Sent inside data as appId. The top-level appid is chosen from the environment in
     * YDPayHttpTask and never reads this field.
     */
    private String appId;
    /**
     * Epoch milliseconds. newPostStringAsync overwrites it with the current time just before
     * serializing, so a value set by the caller does not survive that path. Being a primitive, it
     * is 0 until set and is always present as req_time.
     */
    private long reqtime;

    public String getVersion() {
        return version;
    }

    public String getAction() {
        return action;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Read out under the key custId, not customId, when the request is serialized.
     */
    public String getCustomId() {
        return customId;
    }

    public long getReqtime() {
        return reqtime;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getPbType() {
        return pbType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getIsOneKey() {
        return isOneKey;
    }

    /**
     * The serializer writes this value twice inside data, under both name and userName.
     */
    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Backed by the idNo field and sent as idNo, even though the getter and setter names differ
     * from the field name.
     */
    public String getUserIdNo() {
        return idNo;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getFourAuthentication() {
        return fourAuthentication;
    }

    public String getSource() {
        return source;
    }

    public String getNid() {
        return nid;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getType() {
        return type;
    }

    /**
     * Besides its flat data key, this value is also copied into a nested pageInfo object, but only
     * when pageSize is set too. For example, currentPage "1" with pageSize null gives
     * data.currentPage and no pageInfo.
     */
    public String getCurrentPage() {
        return currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getVrAccountId() {
        return vrAccountId;
    }

    public String getDictType() {
        return dictType;
    }

    public String getFlag() {
        return flag;
    }

    public String getWalletType() {
        return walletType;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getSuperBranchCode() {
        return superBranchCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Sent as data.version, so it does not collide with the top-level version from getVersion.
     */
    public String getYbxVersion() {
        return ybxVersion;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getId() {
        return id;
    }

    public String getBindType() {
        return bindType;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared between methods. Field order has no effect on serialization, which follows the
     * explicit key list in baseInfoReqToJson.
     */
    private String customId;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setReqtime(long reqtime) {
        this.reqtime = reqtime;
    }

    /**
     * Fields left null are dropped from the JSON, because org.json's put removes the key when the
     * value is null.
     */
    private String billNo;
    private String channel;
    private String userId;
    private String pbType;
    private String bankCode;
    //是否是一键支付
    private String isOneKey;
    private String userName;
    private String userPhone;
    private String idNo;
    private String signStatus;
    private String cardNo;
    private String fourAuthentication;
    private String source;
    private String nid;
    private String businessId;
    private String channelCode;
    private String type;
    /**
     * Paging values are strings, so they are serialized as JSON strings such as "1", not as
     * numbers.
     */
    private String currentPage;
    private String pageSize;
    private String vrAccountId;
    private String dictType;
    private String flag;
    private String walletType;
    private String timeType;
    private String payStatus;
    private String businessNo;
    private String superBranchCode;
    private String startTime;
    private String description;
    private String phoneType;
    private String status;
    private String platform;
    private String ybxVersion;
    private String moduleType;
    private String menuId;
    private String id;
    private String bindType;
    private String authCode;

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPbType(String pbType) {
        this.pbType = pbType;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setIsOneKey(String isOneKey) {
        this.isOneKey = isOneKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Stores into idNo; this is the only setter whose name does not match its field.
     */
    public void setUserIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setFourAuthentication(String fourAuthentication) {
        this.fourAuthentication = fourAuthentication;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setVrAccountId(String vrAccountId) {
        this.vrAccountId = vrAccountId;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setSuperBranchCode(String superBranchCode) {
        this.superBranchCode = superBranchCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * ybxVersion fills the inner data.version, while setVersion controls the outer one.
     */
    public void setYbxVersion(String ybxVersion) {
        this.ybxVersion = ybxVersion;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    /**
     * authCode is sent unchanged under the same key inside data.
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
