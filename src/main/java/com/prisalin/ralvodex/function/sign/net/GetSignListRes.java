/*
 * Models the reply that lists waybills still to be signed. GetSignListResponse wraps a result
 * flag, a code, a remark and a Data. Data holds the NotSignData list plus flag and lastTime. Each
 * NotSignData carries the waybill's text fields and several optional tag objects (TMallTag,
 * YddTag, UserPortraitTag, VoiceTag, AddressTag, TsjTag, TkjTag and the nested SignGrepTagBean),
 * which are declared as sibling nested classes. Almost everything is a plain getter/setter pair
 * that stores and returns values unchanged. The one conversion is in AddressTag, which keeps
 * coordinates as strings and turns them into doubles when read.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 获取运单列表响应
 */
public class GetSignListRes extends ResponseBean<GetSignListRes.GetSignListResponse> {


    public static class GetSignListResponse {

        /**
         * This is a primitive, so it reads false until set. The accessor uses the isResult form,
         * while GetPrivacyMobileRes uses getResult.
         */
        private boolean result;
        /**
         * This stays null until setData runs, so callers must check it before calling getDatas.
         */
        private Data data;
        private String code;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * This is one page of results. datas may be null, and getDatas returns the stored list
         * itself rather than a copy, so a caller that edits it changes this bean.
         */
        public static class Data {

            private List<NotSignData> datas;
            /**
             * This is a primitive boolean, so it reads false until setFlag runs.
             */
            private boolean flag;
            /**
             * This is kept as the raw string; nothing here parses or compares it.
             */
            private String lastTime;

            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public boolean isFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }

            public List<NotSignData> getDatas() {
                return datas;
            }

            public void setDatas(List<NotSignData> datas) {
                this.datas = datas;
            }
        }
    }

    /**
     * Describes one unsigned waybill. Coded values such as orderType and tag are held as text, so
     * test them with equals, as in "1".equals(orderType); comparing with == or against the number
     * 1 will not match.
     */
    public static class NotSignData {

        private String distributionTime;//配送时间
        private String orderNumber;
        private String orderType;//配送单类型 1 运单 2 提货票
        private String recipientAddress;
        private String recipientName;//收件人姓名
        private String recipientHasPhone;
        private String waybillCode;//运单号
        private String tag;//签收单类型 0是包裹单 1是托寄物单
        private String deadline;//截单时间
        private String bondtype;//托寄物标签，保价金额大于 X元（规则引擎配置）
                                //1保准金额，2保准金额+航空类型，3保准金额+航线类型
        private TMallTag tmallTag;
        private YddTag yddTag;
        private UserPortraitTag userPortraitTag;//用户画像标签
        private VoiceTag voiceTag;
        private String recipientMobile;//收件人电话
        private AddressTag addressTag;
        private TsjTag tsjTag;
        private SignGrepTagBean signGrepTag;
        private TkjTag tkjTag;

        public TkjTag getTkjTag() {
            return tkjTag;
        }

        public void setTkjTag(TkjTag tkjTag) {
            this.tkjTag = tkjTag;
        }

        public String getDistributionTime() {
            return distributionTime;
        }

        public void setDistributionTime(String distributionTime) {
            this.distributionTime = distributionTime;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getRecipientAddress() {
            return recipientAddress;
        }

        public void setRecipientAddress(String recipientAddress) {
            this.recipientAddress = recipientAddress;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public void setRecipientName(String recipientName) {
            this.recipientName = recipientName;
        }

        public String getRecipientHasPhone() {
            return recipientHasPhone;
        }

        public void setRecipientHasPhone(String recipientHasPhone) {
            this.recipientHasPhone = recipientHasPhone;
        }

        public String getWaybillCode() {
            return waybillCode;
        }

        public void setWaybillCode(String waybillCode) {
            this.waybillCode = waybillCode;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getBondtype() {
            return bondtype;
        }

        public void setBondtype(String bondtype) {
            this.bondtype = bondtype;
        }

        public void setRecipientMobile(String recipientMobile) {
            this.recipientMobile = recipientMobile;
        }

        public TsjTag getTsjTag() {
            return tsjTag;
        }

        public void setTsjTag(TsjTag tsjTag) {
            this.tsjTag = tsjTag;
        }

        public TMallTag getTmallTag() {
            return tmallTag;
        }

        public void setTmallTag(TMallTag tmallTag) {
            this.tmallTag = tmallTag;
        }

        public YddTag getYddTag() {
            return yddTag;
        }

        public void setYddTag(YddTag yddTag) {
            this.yddTag = yddTag;
        }

        public VoiceTag getVoiceTag() {
            return voiceTag;
        }

        public void setVoiceTag(VoiceTag voiceTag) {
            this.voiceTag = voiceTag;
        }

        public String getRecipientMobile() {
            return recipientMobile;
        }

        public UserPortraitTag getUserPortraitTag() {
            return userPortraitTag;
        }

        public void setUserPortraitTag(UserPortraitTag userPortraitTag) {
            this.userPortraitTag = userPortraitTag;
        }


        public AddressTag getAddressTag() {
            return addressTag;
        }

        public void setAddressTag(AddressTag addressTag) {
            this.addressTag = addressTag;
        }


        @Override
        public String toString() {
            // This builds a one-line dump with the string fields quoted and the tag objects
            // concatenated. None of the tag classes here override toString, so each one prints as
            // its class name and hash code, or as null.
            return "NotSignData{" +
                    "distributionTime='" + distributionTime + '\'' +
                    ", orderNumber='" + orderNumber + '\'' +
                    ", orderType='" + orderType + '\'' +
                    ", recipientAddress='" + recipientAddress + '\'' +
                    ", recipientName='" + recipientName + '\'' +
                    ", recipientHasPhone='" + recipientHasPhone + '\'' +
                    ", waybillCode='" + waybillCode + '\'' +
                    ", tag='" + tag + '\'' +
                    ", deadline='" + deadline + '\'' +
                    ", bondtype='" + bondtype + '\'' +
                    ", tmallTag=" + tmallTag +
                    ", yddTag=" + yddTag +
                    ", userPortraitTag=" + userPortraitTag +
                    ", voiceTag=" + voiceTag +
                    ", recipientMobile='" + recipientMobile + '\'' +
                    ", addressTag=" + addressTag +
                    ", tsjTag=" + tsjTag +
                    ", signGrepTag=" + signGrepTag +
                    '}';
        }
        public SignGrepTagBean getSignGrepTag() {
            return signGrepTag;
        }

        public void setSignGrepTag(SignGrepTagBean signGrepTag) {
            this.signGrepTag = signGrepTag;
        }

        /**
         * This is nested inside NotSignData, unlike the other tag classes, which sit beside
         * NotSignData, so outside code names it NotSignData.SignGrepTagBean.
         */
        public static class SignGrepTagBean {
            /**
             * mailNo : null
             * workGrpCD : 等户
             */

            private String mailNo;
            private String workGrpCD;

            public String  getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String  getWorkGrpCD() {
                return workGrpCD;
            }

            public void setWorkGrpCD(String workGrpCD) {
                this.workGrpCD = workGrpCD;
            }
        }
    }

    /**
     * tkj is public as well as having accessors, so a direct write to the field skips setTkj. The
     * value is text, such as "1".
     */
    public static class TkjTag {

        /**
         * tkj : 1
         */

        public String tkj;

        public String getTkj() {
            return tkj;
        }

        public void setTkj(String tkj) {
            this.tkj = tkj;
        }
    }

    /**
     * Keeps all four coordinate values as String fields but exposes them as double. Parsing
     * happens on every get, and formatting happens on every set.
     */
    public static class AddressTag {

        /**
         * Storing text lets an absent value stay null or "" until read; each double getter then
         * maps both of those cases to 0.0.
         */
        private String latitude;
        private String longitude;
        private String aoiType;//aoi类型 :详见 东南热点区域表及华南热点区域表
        private String geoLatitude;//墨卡托x
        private String geoLongitude;//墨卡托y
        private String commonAddress;//高频地址

        public String getCommonAddress() {
            return commonAddress;
        }

        // 缺省或为空时返回0.0
        public double getGeoLongitude() {
            // Tracing the inputs: "121.47" parses to 121.47, and null or "" return 0.0. "  " is
            // not equal to "", so it reaches Double.parseDouble, which trims it to empty and
            // throws NumberFormatException, as does any non-numeric text.
            return (geoLongitude == null || ("").equals(geoLongitude))?0.0:Double.parseDouble(geoLongitude);
        }

        public void setGeoLongitude(double geoLongitude) {
            // The double is stored via String.valueOf, so 121.47 becomes "121.47" and reads back
            // as the same double. Setting 0.0 stores "0.0", which later reads the same as a
            // missing value.
            this.geoLongitude = String.valueOf(geoLongitude);
        }

        public double getGeoLatitude() {
            // This applies the same null, empty and parse rules as getGeoLongitude, to
            // geoLatitude.
            return (geoLatitude == null || ("").equals(geoLatitude))?0.0:Double.parseDouble(geoLatitude);
        }

        public void setGeoLatitude(double geoLatitude) {
            this.geoLatitude = String.valueOf(geoLatitude);
        }

        public String getAoiType() {
            return aoiType;
        }

        public void setAoiType(String aoiType) {
            this.aoiType = aoiType;
        }

        public void setCommonAddress(String commonAddress) {
            this.commonAddress = commonAddress;
        }

        public double getLatitude() {
            // This applies the same null, empty and parse rules to latitude. A value set through
            // setLatitude always parses back, because it was written by String.valueOf.
            return (latitude == null || ("").equals(latitude))?0.0:Double.parseDouble(latitude);
        }

        public void setLatitude(double latitude) {
            this.latitude = String.valueOf(latitude);
        }

        public double getLongitude() {
            // This applies the same null, empty and parse rules to longitude.
            return (longitude == null || ("").equals(longitude))?0.0:Double.parseDouble(longitude);
        }

        public void setLongitude(double longitude) {
            this.longitude = String.valueOf(longitude);
        }

    }

    /**
     * Both flags are text and stay null until set. A null tagPQDL is not the string "0", so code
     * that wants the documented default must treat null as "0" itself.
     */
    public static class UserPortraitTag {

        private String tagSHSM;//本站补录地址标签 随件单提示客户：
        private String tagPQDL;//0：普通用户（默认） 1：赔钱户


        public String getTagSHSM() {
            return tagSHSM;
        }

        public void setTagSHSM(String tagSHSM) {
            this.tagSHSM = tagSHSM;
        }

        public String getTagPQDL() {
            return tagPQDL;
        }

        public void setTagPQDL(String tagPQDL) {
            this.tagPQDL = tagPQDL;
        }
    }

    /**
     * The three time fields are opaque strings; nothing here parses or orders them.
     */
    public static class TMallTag {
        private String signTime;//签收标签
        private String sendTime;//播种标签
        private String collectTime;//揽件标签
        private String lineType;//航线类型              0 普通件
        private String cnService;

        public String getCnService() {
            return cnService;
        }

        public void setCnService(String cnService) {
            this.cnService = cnService;
        }

        //                             1 普通件+保准达
//                             10 航空
//                             11 航空+保准达
        public String getLineType() {
            // Codes such as "1" and "10" are distinct strings, so match them with equals. A prefix
            // test like startsWith("1") would catch "1", "10" and "11" alike.
            return lineType;
        }

        public void setLineType(String lineType) {
            this.lineType = lineType;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

    }

    /**
     * Both values are strings stored and returned unchanged, and they are null until set.
     */
    public static class YddTag {
        //签收多件标签。标签定义1参考签收单类型标签定义
        private String isDial;
        private String customerCode;

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public String getIsDial() {
            return isDial;
        }

        public void setIsDial(String isDial) {
            this.isDial = isDial;
        }
    }

    //联网超时件
    public static class TsjTag {
        //0或-1为普通单   1为延时件
        private String tsjFlag;

        /**
         * Both "0" and "-1" mean an ordinary item, so test for the delayed case with
         * "1".equals(tsjFlag). That test sends null and any other value down the ordinary path.
         */
        public String getTsjFlag() {
            return tsjFlag;
        }

        public void setTsjFlag(String tsjFlag) {
            this.tsjFlag = tsjFlag;
        }
    }

    public static class VoiceTag {
        private String intelVoiceSignType;
//        return取值如下：
//        1：语音通话语音播报无短信
//        -1：语音通话语音播报有短信
//        2：语音通话无语音播报无短信
//        -2：语音通话无语音播报有短信
//        0：全部无法匹配按老规则
        public String getIntelVoiceSignType() {
            // The values include negative numbers in text form. If the code is parsed with
            // Integer.parseInt, a null value or one that is not a number throws
            // NumberFormatException, so handle that before using the sign.
            return intelVoiceSignType;
        }
        public void setIntelVoiceSignType(String intelVoiceSignType) {
            this.intelVoiceSignType = intelVoiceSignType;
        }
    }

    /**
     * 派件频次，序列化后存入 DistributeModel
     */
    public static class Frequency {
        private String czzScanTime;
        private String pcId;

        public String getCzzScanTime() {
            return czzScanTime;
        }

        public void setCzzScanTime(String czzScanTime) {
            this.czzScanTime = czzScanTime;
        }

        public String getPcId() {
            return pcId;
        }

        public void setPcId(String pcId) {
            this.pcId = pcId;
        }
    }
}
