/*
 * Holds one delivery-list record, keyed by mail number and login account. ORMLite maps it to the
 * tmsDistributeList table, and it is also passed between Android components as a Parcelable. Most
 * fields are persisted columns reached through plain accessors. A handful carry no @DatabaseField,
 * so they live only in memory and in parcels. The Parcel constructor and writeToParcel serialize
 * every field in one fixed sequence and must always be edited together. Equality and hashing look
 * only at mailNo, whereas the table's uniqueness rule pairs mailNo with loginAccount.
 */
package com.prisalin.ralvodex.common.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.Objects;

@DatabaseTable(tableName = "tmsDistributeList")
public class DistributeModel implements Parcelable {
    /**
     * ORMLite fills id with the database-generated key when a row is created, so an object built
     * in code holds 0 until it is inserted. The parcel carries whatever id is present at the time
     * of writing.
     */
    @DatabaseField(generatedId = true)
    private int id;//编号
    /**
     * mailNo and loginAccount both set uniqueCombo = true, so the table rejects a row only when
     * the pair repeats. The same mail number may therefore appear once per account. Each column
     * also gets its own index for lookups by either value alone.
     */
    @DatabaseField(columnName = "mailNo", index = true, uniqueCombo = true)
    private String mailNo;//运单号
    /**
     * loginAccount is part of the table's unique pair, but equals and hashCode below ignore it.
     */
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;//登录账户
    @DatabaseField(columnName = "orderID")
    private String orderID;
    @DatabaseField(columnName = "orderType")
    private String orderType;
    @DatabaseField(columnName = "recName")
    private String recName;//收件人名称
    @DatabaseField(columnName = "recTel")
    private String recTel;//收件人电话
    @DatabaseField(columnName = "recCity")
    private String recCity;//收件人所在城市
    @DatabaseField(columnName = "recStreet")
    private String recStreet;//收件人街道
    @DatabaseField(columnName = "allocTime")
    private String allocTime;//分配时间
    /**
     * Primitive int columns such as status declare no defaultValue. An object built in code and
     * saved without setting them stores 0.
     */
    @DatabaseField(columnName = "status")
    private int status;//进度
    @DatabaseField(columnName = "specialReq")
    private int specialReq;//快件是否被特殊备注过
    @DatabaseField(columnName = "hasten")
    private int hasten;//是否是催件
    @DatabaseField(columnName = "createTime")
    private String createTime;//创建时间
    @DatabaseField(columnName = "updateTime")
    private String updateTime;//更新时间
    @DatabaseField(columnName = "sendFrequency")
    private int sendFrequency;//三次投递未成功,多次投失败标签是否存在
    @DatabaseField(columnName = "isPhone")
    private int isPhone;//是否同号中转
    /**
     * Coordinates here are strings whose column default is the empty string. They are separate
     * from the double columns geoLongitude and geoLatitude and from the single latitudeLongitude
     * string further down.
     */
    @DatabaseField(columnName = "longitude", defaultValue = "")
    private String longitude;//经度
    @DatabaseField(columnName = "latitude", defaultValue = "")
    private String latitude;//纬度
    /**
     * This column is created with "0" as its default rather than the empty string most tag columns
     * use.
     */
    @DatabaseField(columnName = "isProtectPrivacy", defaultValue = "0")
    private String isProtectPrivacy;//是否需要隐私号码（0,不需要1需要

    @DatabaseField(columnName = "cndTag", defaultValue = "")
    private String cndTag;

    @DatabaseField(columnName = "bondtype", defaultValue = "")
    private String bondtype;//行李标签

    @DatabaseField(columnName = "cndTime", defaultValue = "")
    private String cndTime;//时效
    @DatabaseField(columnName = "tmallTag", defaultValue = "")
    private String tmallTag;//天猫标签

    @DatabaseField(columnName = "yddBSTag", defaultValue = "")
    private String yddBSTag;//到点必送的标签

    @DatabaseField(columnName = "yddWYTag", defaultValue = "")
    private String yddWYTag;//到点物业的标签

    @DatabaseField(columnName = "voiceTag", defaultValue = "")
    private String voiceTag;//语音通知标签

    @DatabaseField(columnName = "tsjTag", defaultValue = "")
    private String tsjTag;//同时揽件标签

    @DatabaseField(columnName = "tagPQDL", defaultValue = "")
    private String tagPQDL;//谱泉代理标签

    @DatabaseField(columnName = "tagSHSM", defaultValue = "")
    private String tagSHSM;

    @DatabaseField(columnName = "tagKDG", defaultValue = "")
    private String tagKDG;

    @DatabaseField(columnName = "tagDSD", defaultValue = "")
    private String tagDSD;

    @DatabaseField(columnName = "workGrpCD", defaultValue = "")
    private String workGrpCD;//员工工号

    @DatabaseField(columnName = "tkjTag", defaultValue = "")
    private String tkjTag;//TKJ标签信息

    @DatabaseField(columnName = "frequency", defaultValue = "")
    private String frequency;//投递频率信息

    @DatabaseField(columnName = "aoiType", defaultValue = "")
    private String aoiType;//社区信息

    @DatabaseField(columnName = "commonAddress", defaultValue = "")
    private String commonAddress;//常用地址

    /**
     * As a primitive double, an unset coordinate is saved as 0.0 rather than as an empty value.
     */
    @DatabaseField(columnName = "geoLongitude")
    private double geoLongitude;//地址经度
    @DatabaseField(columnName = "geoLatitude")
    private double geoLatitude;//地址纬度
    /**
     * Unlike the neighbouring tag columns, this one declares no defaultValue in its annotation.
     */
    @DatabaseField(columnName = "wphYpdjTag")
    private String wphYpdjTag;//是否唯品会抽检标签

    @DatabaseField(columnName = "virtualNo", defaultValue = "")
    private String virtualNo;//虚拟面单号

    @DatabaseField(columnName = "smallNo", defaultValue = "")
    private String smallNo; //小单号

    @DatabaseField(columnName = "pickupCode", defaultValue = "")
    private String pickupCode;//取件码

    @DatabaseField(columnName = "amount", defaultValue = "")
    private String amount;//代收货款金额

    @DatabaseField(columnName = "offline")
    private int offline;//是否是离线数据,0在线,1离线

    @DatabaseField(columnName = "doubt", defaultValue = "0")
    private String doubt;//路由标签,疑难件标签:0:是疑难件 1:不是疑难件

    @DatabaseField(columnName = "insuredFlag", defaultValue = "")
    private String insuredFlag;//保价件标签:0:保价 1:非保价

    /**
     * Not annotated, so it is never saved to the table. It is assigned through setDistance or the
     * parcel constructor, and a row reloaded from the database starts it at 0.0.
     */
    private double distance;//订单与员工的距离

    @DatabaseField(columnName = "userId", defaultValue = "")
    private String userId;//员工的工号

    @DatabaseField(columnName = "intention", defaultValue = "")
    private String intention;//是否拒收

    @DatabaseField(columnName = "yzdTag", defaultValue = "")
    private String yzdTag;//严重毁损的标签

    @DatabaseField(columnName = "qdfhTag", defaultValue = "")
    private String qdfhTag;//亲朋代收:货一签双确认的标签

    @DatabaseField(columnName = "zykhTag", defaultValue = "")
    private String zykhTag;

    @DatabaseField(columnName = "ksjTag", defaultValue = "")
    private String ksjTag;//夏晖邮政项目标签

    @DatabaseField(columnName = "bmtcjTag", defaultValue = "")
    private String bmtcjTag;//百米投诉件的标签

    @DatabaseField(columnName = "jljpjTag", defaultValue = "")
    private String jljpjTag;//经济舱体积标签

    @DatabaseField(columnName = "gwjTag", defaultValue = "")
    private String gwjTag;//投递员拒收的标签

    @DatabaseField(columnName = "tagCNJZPS", defaultValue = "")
    private String tagCNJZPS;//CNJ专属配送信息

    @DatabaseField(columnName = "llTag", defaultValue = "")
    private String llTag;//路由标签;

    @DatabaseField(columnName = "predictSenderTime", defaultValue = "")
    private String predictSenderTime;//预计派件时间
    @DatabaseField(columnName = "yxdTag", defaultValue = "")
    private String yxdTag;//生鲜的标签

    @DatabaseField(columnName = "ljjTag", defaultValue = "")
    private String ljjTag;//路由标签

    @DatabaseField(columnName = "jspTag", defaultValue = "")
    private String jspTag;//路由标签:"nextyesterday":"jsp"

    @DatabaseField(columnName = "fastExpIntentionTag", defaultValue = "")
    private String fastExpIntentionTag;//路由标签

    @DatabaseField(columnName = "bapTag", defaultValue = "")
    private String bapTag;//路由标签

    @DatabaseField(columnName = "noBapTag", defaultValue = "")
    private String noBapTag;//路由标签

    @DatabaseField(columnName = "hasExpressNoOrder", defaultValue = "")
    private String hasExpressNoOrder;//快递公司单号标签HEN

    @DatabaseField(columnName = "interceptNoBack", defaultValue = "")
    private String interceptNoBack;//拦截不退回的标签

    @DatabaseField(columnName = "transferYZ", defaultValue = "")
    private String transferYZ;//是否转邮政
    @DatabaseField(columnName = "signCode", defaultValue = "")
    private String signCode;//是否需要签收码
    @DatabaseField(columnName = "townShip", defaultValue = "")
    private String townShip;//是否是乡镇
    @DatabaseField(columnName = "tkjTodayTag", defaultValue = "")
    private String tkjTodayTag;//是否是当天投递:
    @DatabaseField(columnName = "mustArrTag", defaultValue = "")
    private String mustArrTag;//是否必须上门投递:
    @DatabaseField(columnName = "priorityChangeTag", defaultValue = "")
    private String priorityChangeTag;//是否取消上门优先拨打电话
    @DatabaseField(columnName = "cancelDeliveryHomeTag", defaultValue = "")
    private String cancelDeliveryHomeTag;//取消派件到家优先标签
    @DatabaseField(columnName = "primaryGroupName", defaultValue = "")
    private String primaryGroupName;//营业部名称
    @DatabaseField(columnName = "secondaryGroupName", defaultValue = "")
    private String secondaryGroupName;//网点名称
    @DatabaseField(columnName = "nextMorningTag", defaultValue = "")
    private String nextMorningTag;//次晨达标签
    @DatabaseField(columnName = "nestDayTag", defaultValue = "")
    private String nestDayTag;//次日达标签
    @DatabaseField(columnName = "twoDayTag", defaultValue = "")
    private String twoDayTag;//隔日达标签
    @DatabaseField(columnName = "threeDayTag", defaultValue = "")
    private String threeDayTag;//三日达标签
    @DatabaseField(columnName = "signSendBackTag", defaultValue = "")
    private String signSendBackTag;//签收退货标签
    @DatabaseField(columnName = "photoSignTag", defaultValue = "")
    private String photoSignTag;//拍照签收标签

    @DatabaseField(columnName = "faceToFacePayTag", defaultValue = "")
    private String faceToFacePayTag;//到付必须面签标签

    @DatabaseField(columnName = "onlyListMobileTag", defaultValue = "")
    private String onlyListMobileTag;//仅登记收件人手机号标签

    @DatabaseField(columnName = "onlyListMessageTag", defaultValue = "")
    private String onlyListMessageTag;//仅登记短信回复标签

    @DatabaseField(columnName = "privacyBillTag", defaultValue = "")
    private String privacyBillTag;/*隐私电子面单标签*/
    @DatabaseField(columnName = "codTag", defaultValue = "")
    private String codTag;//0003  到付必须面签标签判定
    @DatabaseField(columnName = "mobileComplianceStatus", defaultValue = "")
    private String mobileComplianceStatus;//入仓电话合规状态
    @DatabaseField(columnName = "freezerCode", defaultValue = "")
    private String freezerCode;//大闸蟹货柜码
    @DatabaseField(columnName = "freezerFetchCode", defaultValue = "")
    private String freezerFetchCode;//大闸蟹货柜提货码
    @DatabaseField(columnName = "primaryGroupCode", defaultValue = "")
    private String primaryGroupCode;// 营业部编号
    @DatabaseField(columnName = "secondaryGroupCode", defaultValue = "")
    private String secondaryGroupCode;// 网点编号
    @DatabaseField(columnName = "collectionPointAddress", defaultValue = "")
    private String collectionPointAddress;//驿站地址

    /**
     * The Java field is spelled mobileNotDistrubTag while its column is mobileNotDisturbTag.
     * ORMLite query builders and raw SQL must use the column spelling; the accessors use the field
     * spelling.
     */
    @DatabaseField(columnName = "mobileNotDisturbTag", defaultValue = "")
    private String mobileNotDistrubTag;//运单无扰隐私标签


    /**
     * Not a column: the value survives only in this object and in parcels, and an object loaded
     * from the table starts it as null.
     */
    private String special;// 派件安排   3 'Y' 需处理O转9 ，1 "顺货", 2 "改派" ,
    /**
     * Not a column either, so it is rebuilt as null on every database load; only a parcel carries
     * it to another component.
     */
    private String batchCode;// 三段码
    /**
     * In-memory selection state: ORMLite never writes it, and every loaded object starts false. A
     * parcel keeps it as a 1/0 byte.
     */
    private boolean isCheck;// 批量签收时判断是否被选中,默认为false
    /**
     * Like isCheck, this flag is not persisted and must be recomputed after a database load; only
     * a parcel preserves it.
     */
    private boolean hasSignNoUpload;//签收未上传的

    /**
     * A primitive long column, so an unset value is saved as 0.
     */
    @DatabaseField(columnName = "mailIndexId")
    private long mailIndexId;//运单指纹

    @DatabaseField(columnName = "returnDistributionCenterTag", defaultValue = "")
    private String returnDistributionCenterTag;//是否配送中心退件的标签

    /**
     * Not persisted; it reaches other components only through the parcel, written right after
     * mailIndexId.
     */
    private String serialNumber;

    /**
     * Not persisted; a loaded object starts false, and a parcel carries it as a single byte.
     */
    private boolean privateResults;//隐私号是否使用过

    @DatabaseField(columnName = "tiktokNeedArriveTag", defaultValue = "")
    private String tiktokNeedArriveTag; //抖音需要上门标签：0:有标签（需要），1:无标签（不需要）

    @DatabaseField(columnName = "signBackPhotoTag", defaultValue = "")
    private String signBackPhotoTag; //签收拍照退回标签：0:有标签（需要），1:无标签（不需要）

    @DatabaseField(columnName = "photoBackTag", defaultValue = "")
    private String photoBackTag; // 拒收拍照上传标签  0:有标签（需要），1:无标签（不需要）

    @DatabaseField(columnName = "forbidExpressCabinetTag", defaultValue = "")
    private String forbidExpressCabinetTag;//禁止快递柜的标签 0:不是禁止快递柜 1:禁止放快递柜
    /**
     * frequencyDate and frequencyNum carry no annotation, so both are lost on a database round
     * trip but kept through a parcel.
     */
    private String frequencyDate;//屏蔽日期
    private int frequencyNum;//屏蔽次数

    @DatabaseField(columnName = "recommendCollectionPoint", defaultValue = "")
    private String recommendCollectionPoint;//是否推荐收货点

    /**
     * Declared with DataType.BOOLEAN for the column. In the parcel it travels as a 1/0 byte like
     * the unpersisted booleans.
     */
    @DatabaseField(columnName = "batchSignFlag", dataType = DataType.BOOLEAN)
    private boolean batchSignFlag;//是否进入批量签收页面之后的状态，0：未进入批量签收的状态，1：进入过批量签收的状态

    @DatabaseField(columnName = "priorityDeliveryTag", defaultValue = "")
    private String priorityDeliveryTag;//优先投递标签：0001 不能放驿站    0002 不能放快递柜

    @DatabaseField(columnName = "freshTag", defaultValue = "")
    private String freshTag;//江浙沪一级类目是生鲜的单子

    /**
     * Public and persisted, with no accessor pair in this class, so callers elsewhere read and
     * write the field directly.
     */
    @DatabaseField(columnName = "deliveryHomeCheckFlag", dataType = DataType.BOOLEAN)
    public boolean deliveryHomeCheckFlag;//是否处于派件到家的页面：true，处于这个页面，false，否就是不在这个页面

    /**
     * A single string column stored alongside the separate string and double coordinate fields.
     * Nothing in this class parses it, so its layout is whatever the writer puts there.
     */
    @DatabaseField(columnName = "latitudeLongitude", defaultValue = "")
    public String latitudeLongitude;//存放第一次获取到的订单经纬度信息

    public String getFreshTag() {
        return freshTag;
    }

    public void setFreshTag(String freshTag) {
        this.freshTag = freshTag;
    }

    public String getPriorityDeliveryTag() {
        return priorityDeliveryTag;
    }

    public void setPriorityDeliveryTag(String priorityDeliveryTag) {
        this.priorityDeliveryTag = priorityDeliveryTag;
    }

    public String getPhotoBackTag() {
        return photoBackTag;
    }

    public void setPhotoBackTag(String photoBackTag) {
        this.photoBackTag = photoBackTag;
    }

    public String getForbidExpressCabinetTag() {
        return forbidExpressCabinetTag;
    }

    public void setForbidExpressCabinetTag(String forbidExpressCabinetTag) {
        this.forbidExpressCabinetTag = forbidExpressCabinetTag;
    }

    public String getSignBackPhotoTag() {
        return signBackPhotoTag;
    }

    public void setSignBackPhotoTag(String signBackPhotoTag) {
        this.signBackPhotoTag = signBackPhotoTag;
    }

    public String getTiktokNeedArriveTag() {
        return tiktokNeedArriveTag;
    }

    public void setTiktokNeedArriveTag(String tiktokNeedArriveTag) {
        this.tiktokNeedArriveTag = tiktokNeedArriveTag;
    }

    public String getReturnDistributionCenterTag() {
        return returnDistributionCenterTag;
    }

    public void setReturnDistributionCenterTag(String returnDistributionCenterTag) {
        this.returnDistributionCenterTag = returnDistributionCenterTag;
    }

    public String getMobileNotDistrubTag() {
        return mobileNotDistrubTag;
    }

    public void setMobileNotDistrubTag(String mobileNotDistrubTag) {
        this.mobileNotDistrubTag = mobileNotDistrubTag;
    }

    public String getCollectionPointAddress() {
        return collectionPointAddress;
    }

    public void setCollectionPointAddress(String collectionPointAddress) {
        this.collectionPointAddress = collectionPointAddress;
    }

    public String getFreezerCode() {
        return freezerCode;
    }

    public void setFreezerCode(String freezerCode) {
        this.freezerCode = freezerCode;
    }

    public String getFreezerFetchCode() {
        return freezerFetchCode;
    }

    public void setFreezerFetchCode(String freezerFetchCode) {
        this.freezerFetchCode = freezerFetchCode;
    }

    public String getNextMorningTag() {
        return nextMorningTag;
    }

    public void setNextMorningTag(String nextMorningTag) {
        this.nextMorningTag = nextMorningTag;
    }

    public String getNestDayTag() {
        return nestDayTag;
    }

    public void setNestDayTag(String nestDayTag) {
        this.nestDayTag = nestDayTag;
    }

    public String getTwoDayTag() {
        return twoDayTag;
    }

    public void setTwoDayTag(String twoDayTag) {
        this.twoDayTag = twoDayTag;
    }

    public String getThreeDayTag() {
        return threeDayTag;
    }

    public void setThreeDayTag(String threeDayTag) {
        this.threeDayTag = threeDayTag;
    }

    public String getSignSendBackTag() {
        return signSendBackTag;
    }

    public void setSignSendBackTag(String signSendBackTag) {
        this.signSendBackTag = signSendBackTag;
    }

    public String getPhotoSignTag() {
        return photoSignTag;
    }

    public void setPhotoSignTag(String photoSignTag) {
        this.photoSignTag = photoSignTag;
    }

    public String getFaceToFacePayTag() {
        return faceToFacePayTag;
    }

    public void setFaceToFacePayTag(String faceToFacePayTag) {
        this.faceToFacePayTag = faceToFacePayTag;
    }

    public String getOnlyListMobileTag() {
        return onlyListMobileTag;
    }

    public void setOnlyListMobileTag(String onlyListMobileTag) {
        this.onlyListMobileTag = onlyListMobileTag;
    }

    public String getOnlyListMessageTag() {
        return onlyListMessageTag;
    }

    public void setOnlyListMessageTag(String onlyListMessageTag) {
        this.onlyListMessageTag = onlyListMessageTag;
    }

    public String getPrivacyBillTag() {
        return privacyBillTag;
    }

    public void setPrivacyBillTag(String privacyBillTag) {
        this.privacyBillTag = privacyBillTag;
    }

    public String getCodTag() {
        return codTag;
    }

    public void setCodTag(String codTag) {
        this.codTag = codTag;
    }

    public String getMobileComplianceStatus() {
        return mobileComplianceStatus;
    }

    public void setMobileComplianceStatus(String mobileComplianceStatus) {
        this.mobileComplianceStatus = mobileComplianceStatus;
    }

    public String getPrimaryGroupCode() {
        return primaryGroupCode;
    }

    public void setPrimaryGroupCode(String primaryGroupCode) {
        this.primaryGroupCode = primaryGroupCode;
    }

    public String getSecondaryGroupCode() {
        return secondaryGroupCode;
    }

    public void setSecondaryGroupCode(String secondaryGroupCode) {
        this.secondaryGroupCode = secondaryGroupCode;
    }

    public String getPrimaryGroupName() {
        return primaryGroupName;
    }

    public void setPrimaryGroupName(String primaryGroupName) {
        this.primaryGroupName = primaryGroupName;
    }

    public String getSecondaryGroupName() {
        return secondaryGroupName;
    }

    public void setSecondaryGroupName(String secondaryGroupName) {
        this.secondaryGroupName = secondaryGroupName;
    }

    public String getCancelDeliveryHomeTag() {
        return cancelDeliveryHomeTag;
    }

    public void setCancelDeliveryHomeTag(String cancelDeliveryHomeTag) {
        this.cancelDeliveryHomeTag = cancelDeliveryHomeTag;
    }

    public String getMustArrTag() {
        return mustArrTag;
    }

    public void setMustArrTag(String mustArrTag) {
        this.mustArrTag = mustArrTag;
    }

    public String getPriorityChangeTag() {
        return priorityChangeTag;
    }

    public void setPriorityChangeTag(String priorityChangeTag) {
        this.priorityChangeTag = priorityChangeTag;
    }

    public String getTownShip() {
        return townShip;
    }

    public void setTownShip(String townShip) {
        this.townShip = townShip;
    }

    public String getTkjTodayTag() {
        return tkjTodayTag;
    }

    public void setTkjTodayTag(String tkjTodayTag) {
        this.tkjTodayTag = tkjTodayTag;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public String getTransferYZ() {
        return transferYZ;
    }

    public void setTransferYZ(String transferYZ) {
        this.transferYZ = transferYZ;
    }

    public String getHasExpressNoOrder() {
        return hasExpressNoOrder;
    }

    public void setHasExpressNoOrder(String hasExpressNoOrder) {
        this.hasExpressNoOrder = hasExpressNoOrder;
    }

    public String getInterceptNoBack() {
        return interceptNoBack;
    }

    public void setInterceptNoBack(String interceptNoBack) {
        this.interceptNoBack = interceptNoBack;
    }

    public String getBapTag() {
        return bapTag;
    }

    public void setBapTag(String bapTag) {
        this.bapTag = bapTag;
    }

    public String getNoBapTag() {
        return noBapTag;
    }

    public void setNoBapTag(String noBapTag) {
        this.noBapTag = noBapTag;
    }

    public String getFastExpIntentionTag() {
        return fastExpIntentionTag;
    }

    public void setFastExpIntentionTag(String fastExpIntentionTag) {
        this.fastExpIntentionTag = fastExpIntentionTag;
    }

    public String getJspTag() {
        return jspTag;
    }

    public void setJspTag(String jspTag) {
        this.jspTag = jspTag;
    }

    public String getLjjTag() {
        return ljjTag;
    }

    public void setLjjTag(String ljjTag) {
        this.ljjTag = ljjTag;
    }

    /**
     * Reflects only state set earlier in this process or carried in by a parcel, never a value
     * read from the table.
     */
    public boolean isPrivateResults() {
        return privateResults;
    }

    public void setPrivateResults(boolean privateResults) {
        this.privateResults = privateResults;
    }

    /**
     * Returns null for any object freshly loaded from the database, because serialNumber is not a
     * column.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getMailIndexId() {
        return mailIndexId;
    }

    public void setMailIndexId(long mailIndexId) {
        this.mailIndexId = mailIndexId;
    }

    /**
     * 签收未回传的标记
     */
    public boolean isHasSignNoUpload() {
        // Backed by an unpersisted field, so this reports false for every row just read from the
        // table until code sets it again.
        return hasSignNoUpload;
    }


    public void setHasSignNoUpload(boolean hasSignNoUpload) {
        this.hasSignNoUpload = hasSignNoUpload;
    }

    /**
     * Selection state for batch signing; loaded rows always start false because the field is not a
     * column.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Assigns the field without this. because the parameter name check differs from the field name
     * isCheck.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Returns null after a database load, since batchCode is not a column; it is populated in
     * memory or through a parcel.
     */
    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getYxdTag() {
        return yxdTag;
    }

    public void setYxdTag(String yxdTag) {
        this.yxdTag = yxdTag;
    }

    /**
     * Not a column, so this returns null for rows read from the table unless code or a parcel has
     * set it.
     */
    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getLlTag() {
        return llTag;
    }

    public void setLlTag(String llTag) {
        this.llTag = llTag;
    }

    public String getJljpjTag() {
        return jljpjTag;
    }

    public void setJljpjTag(String jljpjTag) {
        this.jljpjTag = jljpjTag;
    }

    public String getGwjTag() {
        return gwjTag;
    }

    public void setGwjTag(String gwjTag) {
        this.gwjTag = gwjTag;
    }

    public String getTagCNJZPS() {
        return tagCNJZPS;
    }

    public void setTagCNJZPS(String tagCNJZPS) {
        this.tagCNJZPS = tagCNJZPS;
    }

    public String getBmtcjTag() {
        return bmtcjTag;
    }

    public void setBmtcjTag(String bmtcjTag) {
        this.bmtcjTag = bmtcjTag;
    }

    public String getZykhTag() {
        return zykhTag;
    }

    public void setZykhTag(String zykhTag) {
        this.zykhTag = zykhTag;
    }

    public String getQdfhTag() {
        return qdfhTag;
    }

    public void setQdfhTag(String qdfhTag) {
        this.qdfhTag = qdfhTag;
    }

    public String getYzdTag() {
        return yzdTag;
    }

    public void setYzdTag(String yzdTag) {
        this.yzdTag = yzdTag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public String getIsProtectPrivacy() {
        return isProtectPrivacy;
    }

    public void setIsProtectPrivacy(String isProtectPrivacy) {
        this.isProtectPrivacy = isProtectPrivacy;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVirtualNo() {
        return virtualNo;
    }

    public void setVirtualNo(String virtualNo) {
        this.virtualNo = virtualNo;
    }

    public String getSmallNo() {
        return smallNo;
    }

    public void setSmallNo(String smallNo) {
        this.smallNo = smallNo;
    }

    public String getWphYpdjTag() {
        return wphYpdjTag;
    }

    public void setWphYpdjTag(String wphYpdjTag) {
        this.wphYpdjTag = wphYpdjTag;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getAoiType() {
        return aoiType;
    }

    public void setAoiType(String aoiType) {
        this.aoiType = aoiType;
    }

    public String getCommonAddress() {
        return commonAddress;
    }

    public void setCommonAddress(String commonAddress) {
        this.commonAddress = commonAddress;
    }

    public double getGeoLongitude() {
        return geoLongitude;
    }

    public void setGeoLongitude(double geoLongitude) {
        this.geoLongitude = geoLongitude;
    }

    public double getGeoLatitude() {
        return geoLatitude;
    }

    public void setGeoLatitude(double geoLatitude) {
        this.geoLatitude = geoLatitude;
    }

    public String getTkjTag() {
        return tkjTag;
    }

    public void setTkjTag(String tkjTag) {
        this.tkjTag = tkjTag;
    }

    public String getWorkGrpCD() {
        return workGrpCD;
    }

    public void setWorkGrpCD(String workGrpCD) {
        this.workGrpCD = workGrpCD;
    }

    /**
     * Returns 0 for an object not yet inserted; after ORMLite creates the row it holds the
     * generated key.
     */
    public int getId() {
        return id;
    }

    /**
     * ORMLite update and delete by id target the row matching this value, so overwriting it
     * redirects those calls to a different row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getSendFrequency() {
        return sendFrequency;
    }

    public void setSendFrequency(int sendFrequency) {
        this.sendFrequency = sendFrequency;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    /**
     * mailNo is the only input to equals and hashCode, so two objects with the same value are
     * interchangeable in sets and as map keys.
     */
    public String getMailNo() {
        return mailNo;
    }

    /**
     * Changing mailNo while the object is inside a HashSet or used as a HashMap key changes its
     * hash code. Later lookups will then search the wrong bucket and miss it.
     */
    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getRecTel() {
        return recTel;
    }

    public void setRecTel(String recTel) {
        this.recTel = recTel;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public String getRecStreet() {
        return recStreet;
    }

    public void setRecStreet(String recStreet) {
        this.recStreet = recStreet;
    }

    public String getAllocTime() {
        return allocTime;
    }

    public void setAllocTime(String allocTime) {
        this.allocTime = allocTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpecialReq() {
        return specialReq;
    }

    public void setSpecialReq(int specialReq) {
        this.specialReq = specialReq;
    }

    public int getHasten() {
        return hasten;
    }

    public void setHasten(int hasten) {
        this.hasten = hasten;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCndTag() {
        return cndTag;
    }

    public void setCndTag(String cndTag) {
        this.cndTag = cndTag;
    }

    public String getCndTime() {
        return cndTime;
    }

    public void setCndTime(String cndTime) {
        this.cndTime = cndTime;
    }

    public String getBondtype() {
        return bondtype;
    }

    public void setBondtype(String bondtype) {
        this.bondtype = bondtype;
    }


    public String getTmallTag() {
        return tmallTag;
    }

    public void setTmallTag(String tmallTag) {
        this.tmallTag = tmallTag;
    }

    /**
     * Returns "" whenever StringUtils.isEmpty judges the stored value empty, and the stored value
     * otherwise. The setter stores its argument unchanged, so this substitution happens only on
     * read.
     */
    public String getYddBSTag() {
        return StringUtils.isEmpty(yddBSTag) ? "" : yddBSTag;
    }

    public void setYddBSTag(String yddBSTag) {
        this.yddBSTag = yddBSTag;
    }

    /**
     * Same read-time substitution as getYddBSTag: an empty stored value comes back as "", and any
     * other value is returned unchanged.
     */
    public String getYddWYTag() {
        return StringUtils.isEmpty(yddWYTag) ? "" : yddWYTag;
    }

    public void setYddWYTag(String yddWYTag) {
        this.yddWYTag = yddWYTag;
    }

    /**
     * Also substitutes "" when StringUtils.isEmpty reports the field empty. writeToParcel sends
     * the raw field, so a parcel carries the value before this substitution.
     */
    public String getVoiceTag() {
        return StringUtils.isEmpty(voiceTag) ? "" : voiceTag;
    }

    public void setVoiceTag(String voiceTag) {
        this.voiceTag = voiceTag;
    }

    /**
     * From here on the tag getters return the stored field as is, without the empty-string
     * substitution used by the three getters above.
     */
    public String getTsjTag() {
        return tsjTag;
    }

    public void setTsjTag(String tsjTag) {
        this.tsjTag = tsjTag;
    }

    public String getTagPQDL() {
        return tagPQDL;
    }

    public void setTagPQDL(String tagPQDL) {
        this.tagPQDL = tagPQDL;
    }

    public String getTagSHSM() {
        return tagSHSM;
    }

    public void setTagSHSM(String tagSHSM) {
        this.tagSHSM = tagSHSM;
    }

    public String getTagKDG() {
        return tagKDG;
    }

    public void setTagKDG(String tagKDG) {
        this.tagKDG = tagKDG;
    }

    public String getTagDSD() {
        return tagDSD;
    }

    public void setTagDSD(String tagDSD) {
        this.tagDSD = tagDSD;
    }

    public String getKsjTag() {
        return ksjTag;

    }

    public void setKsjTag(String ksjTag) {
        this.ksjTag = ksjTag;
    }

    /**
     * Besides the parcel constructor, this is the only code here that assigns distance. The value
     * never reaches the table.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDoubt() {
        return doubt;
    }

    public void setDoubt(String doubt) {
        this.doubt = doubt;
    }

    public String getInsuredFlag() {
        return insuredFlag;
    }

    public void setInsuredFlag(String insuredFlag) {
        this.insuredFlag = insuredFlag;
    }

    public String getPredictSenderTime() {
        return predictSenderTime;
    }

    public void setPredictSenderTime(String predictSenderTime) {
        this.predictSenderTime = predictSenderTime;
    }

    /**
     * ORMLite needs a no-argument constructor to build objects for query results. Every field
     * keeps its Java default until ORMLite copies the columns in.
     */
    public DistributeModel() {
    }

    /**
     * Not persisted, so this returns null for database-loaded objects; a parcel carries the value
     * across.
     */
    public String getFrequencyDate() {
        return frequencyDate;
    }

    public void setFrequencyDate(String frequencyDate) {
        this.frequencyDate = frequencyDate;
    }

    /**
     * Returns 0 after a database load because frequencyNum is not a column.
     */
    public int getFrequencyNum() {
        return frequencyNum;
    }

    public void setFrequencyNum(int frequencyNum) {
        this.frequencyNum = frequencyNum;
    }

    public String getRecommendCollectionPoint() {
        return recommendCollectionPoint;
    }

    public void setRecommendCollectionPoint(String recommendCollectionPoint) {
        this.recommendCollectionPoint = recommendCollectionPoint;
    }

    public boolean isBatchSignFlag() {
        return batchSignFlag;
    }

    public void setBatchSignFlag(boolean batchSignFlag) {
        this.batchSignFlag = batchSignFlag;
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. A Parcel is read
     * positionally, so adding, removing or reordering a field on one side only shifts every later
     * value into the wrong field, for example a string read where an int was written.
     */
    protected DistributeModel(Parcel in) {
        id = in.readInt();
        // readString returns null where null was written, so unset tags arrive as null rather than
        // as their column defaults.
        mailNo = in.readString();
        loginAccount = in.readString();
        orderID = in.readString();
        orderType = in.readString();
        recName = in.readString();
        recTel = in.readString();
        recCity = in.readString();
        recStreet = in.readString();
        allocTime = in.readString();
        // status, specialReq and hasten were written with writeInt and must be read with readInt
        // in these same slots.
        status = in.readInt();
        specialReq = in.readInt();
        hasten = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        sendFrequency = in.readInt();
        isPhone = in.readInt();
        longitude = in.readString();
        latitude = in.readString();
        // The "0" column default plays no part here; the exact string that was written, including
        // null, is restored.
        isProtectPrivacy = in.readString();
        cndTag = in.readString();
        bondtype = in.readString();
        cndTime = in.readString();
        tmallTag = in.readString();
        // The raw field is restored, not the getter's substituted value, so an empty or null tag
        // stays as it was sent.
        yddBSTag = in.readString();
        yddWYTag = in.readString();
        voiceTag = in.readString();
        tsjTag = in.readString();
        tagPQDL = in.readString();
        tagSHSM = in.readString();
        tagKDG = in.readString();
        tagDSD = in.readString();
        workGrpCD = in.readString();
        tkjTag = in.readString();
        frequency = in.readString();
        aoiType = in.readString();
        commonAddress = in.readString();
        // Both geo coordinates are read as doubles to match writeDouble. Reading them as strings
        // would desynchronize every value after them.
        geoLongitude = in.readDouble();
        geoLatitude = in.readDouble();
        wphYpdjTag = in.readString();
        virtualNo = in.readString();
        smallNo = in.readString();
        pickupCode = in.readString();
        amount = in.readString();
        // offline travels as an int, matching writeInt on the sending side.
        offline = in.readInt();
        doubt = in.readString();
        insuredFlag = in.readString();
        // intention and distance are read here, between insuredFlag and userId, because that is
        // their slot in writeToParcel. Their declaration order in the class differs.
        intention = in.readString();
        distance = in.readDouble();
        userId = in.readString();
        yzdTag = in.readString();
        qdfhTag = in.readString();
        zykhTag = in.readString();
        ksjTag = in.readString();
        bmtcjTag = in.readString();
        jljpjTag = in.readString();
        gwjTag = in.readString();
        tagCNJZPS = in.readString();
        llTag = in.readString();
        predictSenderTime = in.readString();
        yxdTag = in.readString();
        ljjTag = in.readString();
        jspTag = in.readString();
        fastExpIntentionTag = in.readString();
        bapTag = in.readString();
        noBapTag = in.readString();
        hasExpressNoOrder = in.readString();
        interceptNoBack = in.readString();
        transferYZ = in.readString();
        signCode = in.readString();
        townShip = in.readString();
        tkjTodayTag = in.readString();
        mustArrTag = in.readString();
        priorityChangeTag = in.readString();
        cancelDeliveryHomeTag = in.readString();
        primaryGroupName = in.readString();
        secondaryGroupName = in.readString();
        nextMorningTag = in.readString();
        nestDayTag = in.readString();
        twoDayTag = in.readString();
        threeDayTag = in.readString();
        signSendBackTag = in.readString();
        photoSignTag = in.readString();
        faceToFacePayTag = in.readString();
        onlyListMobileTag = in.readString();
        onlyListMessageTag = in.readString();
        privacyBillTag = in.readString();
        codTag = in.readString();
        mobileComplianceStatus = in.readString();
        freezerCode = in.readString();
        freezerFetchCode = in.readString();
        collectionPointAddress = in.readString();
        mobileNotDistrubTag = in.readString();
        // special and batchCode follow the persisted tags; they are not columns yet still make the
        // round trip.
        special = in.readString();
        batchCode = in.readString();
        // Booleans were encoded as a single byte. Any non-zero byte reads as true, and
        // writeToParcel only ever writes 1 or 0.
        isCheck = in.readByte() != 0;
        hasSignNoUpload = in.readByte() != 0;
        // mailIndexId is a long, so it must be read with readLong to consume the full eight bytes
        // written.
        mailIndexId = in.readLong();
        serialNumber = in.readString();
        privateResults = in.readByte() != 0;
        returnDistributionCenterTag = in.readString();
        tiktokNeedArriveTag = in.readString();
        signBackPhotoTag = in.readString();
        photoBackTag = in.readString();
        forbidExpressCabinetTag = in.readString();
        frequencyDate = in.readString();
        // frequencyNum is read with readInt to match writeInt, between the two strings around it.
        frequencyNum = in.readInt();
        recommendCollectionPoint = in.readString();
        batchSignFlag = in.readByte() != 0;
        priorityDeliveryTag = in.readString();
        freshTag = in.readString();
        // The public fields come next, followed by the group codes. A new field should be appended
        // after them here and at the end of writeToParcel in the same change.
        deliveryHomeCheckFlag = in.readByte() != 0;
        latitudeLongitude = in.readString();
        primaryGroupCode = in.readString();
        secondaryGroupCode = in.readString();
    }

    /**
     * Writes every field, persisted or not, so a parcelled copy keeps in-memory state such as
     * isCheck, special and distance that a database reload would lose. The flags argument is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first and read back first by the constructor's readInt; each later call
        // below pairs with the read at the same position.
        dest.writeInt(id);
        dest.writeString(mailNo);
        dest.writeString(loginAccount);
        dest.writeString(orderID);
        dest.writeString(orderType);
        dest.writeString(recName);
        dest.writeString(recTel);
        dest.writeString(recCity);
        dest.writeString(recStreet);
        dest.writeString(allocTime);
        dest.writeInt(status);
        dest.writeInt(specialReq);
        dest.writeInt(hasten);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(sendFrequency);
        dest.writeInt(isPhone);
        // The string coordinates are written as strings here, and the geo coordinates further down
        // with writeDouble. Swapping either call would misalign everything that follows.
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(isProtectPrivacy);
        dest.writeString(cndTag);
        dest.writeString(bondtype);
        dest.writeString(cndTime);
        dest.writeString(tmallTag);
        // Sends the raw field rather than getYddBSTag(), so the receiver gets exactly the stored
        // value, null included.
        dest.writeString(yddBSTag);
        dest.writeString(yddWYTag);
        dest.writeString(voiceTag);
        dest.writeString(tsjTag);
        dest.writeString(tagPQDL);
        dest.writeString(tagSHSM);
        dest.writeString(tagKDG);
        dest.writeString(tagDSD);
        dest.writeString(workGrpCD);
        dest.writeString(tkjTag);
        dest.writeString(frequency);
        dest.writeString(aoiType);
        dest.writeString(commonAddress);
        // The double coordinates use writeDouble, which the reader mirrors with readDouble in the
        // same slot.
        dest.writeDouble(geoLongitude);
        dest.writeDouble(geoLatitude);
        dest.writeString(wphYpdjTag);
        dest.writeString(virtualNo);
        dest.writeString(smallNo);
        dest.writeString(pickupCode);
        dest.writeString(amount);
        // offline is written as an int between amount and doubt, matching the read order.
        dest.writeInt(offline);
        dest.writeString(doubt);
        dest.writeString(insuredFlag);
        // intention and distance go here, out of declaration order; the constructor expects them
        // in this exact slot.
        dest.writeString(intention);
        dest.writeDouble(distance);
        dest.writeString(userId);
        dest.writeString(yzdTag);
        dest.writeString(qdfhTag);
        dest.writeString(zykhTag);
        dest.writeString(ksjTag);
        dest.writeString(bmtcjTag);
        dest.writeString(jljpjTag);
        dest.writeString(gwjTag);
        dest.writeString(tagCNJZPS);
        dest.writeString(llTag);
        dest.writeString(predictSenderTime);
        dest.writeString(yxdTag);
        dest.writeString(ljjTag);
        dest.writeString(jspTag);
        dest.writeString(fastExpIntentionTag);
        dest.writeString(bapTag);
        dest.writeString(noBapTag);
        dest.writeString(hasExpressNoOrder);
        dest.writeString(interceptNoBack);
        dest.writeString(transferYZ);
        dest.writeString(signCode);
        dest.writeString(townShip);
        dest.writeString(tkjTodayTag);
        dest.writeString(mustArrTag);
        dest.writeString(priorityChangeTag);
        dest.writeString(cancelDeliveryHomeTag);
        dest.writeString(primaryGroupName);
        dest.writeString(secondaryGroupName);
        dest.writeString(nextMorningTag);
        dest.writeString(nestDayTag);
        dest.writeString(twoDayTag);
        dest.writeString(threeDayTag);
        dest.writeString(signSendBackTag);
        dest.writeString(photoSignTag);
        dest.writeString(faceToFacePayTag);
        dest.writeString(onlyListMobileTag);
        dest.writeString(onlyListMessageTag);
        dest.writeString(privacyBillTag);
        dest.writeString(codTag);
        dest.writeString(mobileComplianceStatus);
        dest.writeString(freezerCode);
        dest.writeString(freezerFetchCode);
        dest.writeString(collectionPointAddress);
        dest.writeString(mobileNotDistrubTag);
        // special and batchCode are written even though they are not columns, which is how they
        // reach another component.
        dest.writeString(special);
        dest.writeString(batchCode);
        // true becomes byte 1 and false byte 0; the constructor turns any non-zero byte back into
        // true.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (hasSignNoUpload ? 1 : 0));
        // mailIndexId uses writeLong, pairing with readLong at the same position.
        dest.writeLong(mailIndexId);
        dest.writeString(serialNumber);
        dest.writeByte((byte) (privateResults ? 1 : 0));
        dest.writeString(returnDistributionCenterTag);
        dest.writeString(tiktokNeedArriveTag);
        dest.writeString(signBackPhotoTag);
        dest.writeString(photoBackTag);
        dest.writeString(forbidExpressCabinetTag);
        dest.writeString(frequencyDate);
        // frequencyNum is the only int among the trailing fields, so its writeInt must stay
        // between frequencyDate and recommendCollectionPoint.
        dest.writeInt(frequencyNum);
        dest.writeString(recommendCollectionPoint);
        dest.writeByte((byte) (batchSignFlag ? 1 : 0));
        dest.writeString(priorityDeliveryTag);
        dest.writeString(freshTag);
        dest.writeByte((byte) (deliveryHomeCheckFlag ? 1 : 0));
        // The group codes follow latitudeLongitude at the end of the stream; anything added later
        // must come after them on both sides.
        dest.writeString(latitudeLongitude);
        dest.writeString(primaryGroupCode);
        dest.writeString(secondaryGroupCode);
    }

    /**
     * Returns 0 because no field is a file descriptor; Android uses this bitmask only to flag
     * parcels that contain them.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild objects from a Parcel.
     */
    public static final Creator<DistributeModel> CREATOR = new Creator<DistributeModel>() {
        // Delegates to the protected Parcel constructor, which performs all the positional reads.
        @Override
        public DistributeModel createFromParcel(Parcel in) {
            return new DistributeModel(in);
        }

        // Returns an array of nulls of the requested size, which the framework fills when it
        // unparcels arrays of this type.
        @Override
        public DistributeModel[] newArray(int size) {
            return new DistributeModel[size];
        }
    };

    /**
     * Two models are equal when they are the same class and their mailNo values match under
     * Objects.equals, which also treats two null mail numbers as equal. loginAccount, id and every
     * tag are ignored. So two rows for one mail under different accounts compare equal, and one
     * would displace the other in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Comparing getClass() rather than using instanceof means an instance of a subclass is
        // never equal to a plain DistributeModel, even with the same mailNo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DistributeModel that = (DistributeModel) o;

        return Objects.equals(this.mailNo, that.mailNo);

    }


    /**
     * Hashes only mailNo, matching equals, so equal objects share a hash code. Objects.hash wraps
     * the value in a one-element array and computes 31 * 1 + elementHash. A null mailNo therefore
     * hashes to 31, and mailNo "A" (hash 65) gives 31 + 65 = 96.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mailNo);
    }
}
