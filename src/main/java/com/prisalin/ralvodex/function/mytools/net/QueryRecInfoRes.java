/*
 * Models the reply to an order-record query as a ResponseBean whose payload is
 * QueryRecInfoResBean: an outer status block (code, remark, result) wrapping one DataBean that
 * holds a whole shipment order in flat fields. Nothing here computes, converts or checks anything;
 * each type is a mutable holder whose getters return exactly what was last stored. Any field never
 * set stays null, or false for result. Callers read the status first and then reach the order
 * through getData(), so every step into the nested record needs its own null guard.
 */
package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryRecInfoRes extends ResponseBean<QueryRecInfoRes.QueryRecInfoResBean> {

    /**
     * Payload type bound into ResponseBean's type parameter; being a static nested class with only
     * the implicit no-arg constructor, it can be created empty without any enclosing
     * QueryRecInfoRes instance and then filled through its setters.
     */
    public static final class QueryRecInfoResBean {
        /**
         * The status code is kept as text, so compare it with equals rather than ==, and expect
         * null when no code was set.
         */
        private String code;
        private String remark;
        /**
         * The order record; null until set, so getData() callers must check it before
         * dereferencing.
         */
        private DataBean data;
        /**
         * A primitive boolean, so an unset result reads as false and cannot be told apart from an
         * explicit false through this field alone.
         */
        private boolean result;

        /**
         * Uses the is prefix, so under JavaBeans naming the property is called result, not
         * isResult.
         */
        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        /**
         * Setters store the argument as given: null clears the value and no format or range is
         * checked, so the last call always wins.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored reference itself, so changes made through the returned DataBean are
         * seen by every holder of this bean.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * One order in a single flat level: identifiers and times, then parallel sender and
         * receiver address blocks, then goods, routing codes, extension slots and identity
         * numbers. Like its parent it has only the implicit no-arg constructor, so it starts with
         * every field null and is filled one field at a time.
         */
        public static class DataBean {

            private String businessOrderId;
            /**
             * Times are held as raw strings in whatever form they were set; nothing here parses
             * them, so sorting or comparing them as times needs a parse by the caller first.
             */
            private String systemTime;
            private String orderSource;
            private String subSource;
            /**
             * Fields typed Object, such as this one, carry no declared shape; their runtime class
             * depends on whatever set them, so read them with an instanceof check instead of a
             * blind cast.
             */
            private Object orderType;
            private Object tagType;
            private Object tagInfo;
            private String orderCreateTime;
            /**
             * The sender block pairs a name with a code at each level, running province, city,
             * county and town, then a free-text detail address and two contact numbers; the
             * receiver block below repeats the same order and types.
             */
            private String senderName;
            private String senderProvinceName;
            private String senderProvinceCode;
            private String senderCityName;
            private String senderCityCode;
            private String senderCountyName;
            private String senderCountyCode;
            private String senderTownName;
            private String senderTownCode;
            private String senderDetailAddress;
            /**
             * Mobile and phone are separate slots and either may be null on its own, so code that
             * needs a contact number has to check both.
             */
            private String senderMobile;
            private String senderPhone;
            /**
             * Receiver block, laid out exactly like the sender block above, so code handling one
             * side can be mirrored for the other field by field.
             */
            private String receiverName;
            private String receiverProvinceName;
            private String receiverProvinceCode;
            private String receiverCityName;
            private String receiverCityCode;
            private String receiverCountyName;
            private String receiverCountyCode;
            private String receiverTownName;
            private String receiverTownCode;
            private String receiverDetailAddress;
            private String receiverMobile;
            private String receiverPhone;
            private String vendorId;
            /**
             * goodsPrice and goodsWeight are text, not numbers, so empty or non-numeric values
             * pass through untouched and any arithmetic needs an explicit parse with its own
             * failure handling; the insurance and collection prices that follow are Object and
             * need not be strings at all.
             */
            private String goodsPrice;
            private Object goodsInsurancePrice;
            private Object goodsCollectionPrice;
            /**
             * This remark is Object and belongs to the order itself; it is distinct from the
             * String remark on the outer status block, and this code never copies one into the
             * other.
             */
            private Object remark;
            /**
             * Branch codes for both ends are plain strings; nothing here checks them against the
             * address codes of the same side.
             */
            private String receiverBranchCode;
            private String senderBranchCode;
            private Object goodsType;
            private String goodsInfo;
            private String goodsWeight;
            private Object goodsCount;
            private Object goodsSize;
            private Object goodsVolume;
            private Object paymentMethods;
            /**
             * Four tier codes plus a packages code, all plain strings with no relation between
             * them enforced here; any of them may be null independently.
             */
            private String oneTierCode;
            private String twoTierCode;
            private String threeTierCode;
            private String fourTierCode;
            private String packagesCode;
            /**
             * Six extension slots are Object while extendField7 is a String, so each slot needs
             * its own type handling rather than a shared loop with one cast.
             */
            private Object extendField1;
            private Object extendField2;
            private Object extendField3;
            private Object extendField4;
            private Object extendField5;
            private Object extendField6;
            private String extendField7;
            private Object freight;
            private String endCodeType;
            private String endCodeId;
            private Object sendCourier;
            private String idCard;//发件人身份证号
            private String orgCode;//组织机构代码
            /**
             * Identity and registration numbers are plain strings with no format check or masking
             * here, so any validation or redaction has to happen where they are read or shown.
             */
            private String oneSocCredit;
            private String taxRegNum;
            /**
             * Country codes and names are Object, unlike the String province-to-town fields;
             * joining them into an address with + calls toString() and an unset one prints as the
             * four letters null.
             */
            private Object senderCountryCode;
            private Object receiverCountryCode;
            private Object senderCountryName;//寄件国家名称
            private Object receiverCountryName;//收件国家名称
            /**
             * mailNo is independent of businessOrderId; nothing here derives one from the other,
             * so both may need setting separately.
             */
            private String mailNo;
            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getBusinessOrderId() {
                return businessOrderId;
            }

            public void setBusinessOrderId(String businessOrderId) {
                this.businessOrderId = businessOrderId;
            }

            public String getSystemTime() {
                return systemTime;
            }

            public void setSystemTime(String systemTime) {
                this.systemTime = systemTime;
            }

            public String getOrderSource() {
                return orderSource;
            }

            public void setOrderSource(String orderSource) {
                this.orderSource = orderSource;
            }

            public String getSubSource() {
                return subSource;
            }

            public void setSubSource(String subSource) {
                this.subSource = subSource;
            }

            /**
             * Returns Object; a value stored as the String 3 would throw ClassCastException if
             * cast to Integer, so check the runtime type before converting.
             */
            public Object getOrderType() {
                return orderType;
            }

            public void setOrderType(Object orderType) {
                this.orderType = orderType;
            }

            public Object getTagType() {
                return tagType;
            }

            public void setTagType(Object tagType) {
                this.tagType = tagType;
            }

            public Object getTagInfo() {
                return tagInfo;
            }

            public void setTagInfo(Object tagInfo) {
                this.tagInfo = tagInfo;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getSenderProvinceName() {
                return senderProvinceName;
            }

            public void setSenderProvinceName(String senderProvinceName) {
                this.senderProvinceName = senderProvinceName;
            }

            public String getSenderProvinceCode() {
                return senderProvinceCode;
            }

            public void setSenderProvinceCode(String senderProvinceCode) {
                this.senderProvinceCode = senderProvinceCode;
            }

            public String getSenderCityName() {
                return senderCityName;
            }

            public void setSenderCityName(String senderCityName) {
                this.senderCityName = senderCityName;
            }

            public String getSenderCityCode() {
                return senderCityCode;
            }

            public void setSenderCityCode(String senderCityCode) {
                this.senderCityCode = senderCityCode;
            }

            public String getSenderCountyName() {
                return senderCountyName;
            }

            public void setSenderCountyName(String senderCountyName) {
                this.senderCountyName = senderCountyName;
            }

            public String getSenderCountyCode() {
                return senderCountyCode;
            }

            public void setSenderCountyCode(String senderCountyCode) {
                this.senderCountyCode = senderCountyCode;
            }

            public String getSenderTownName() {
                return senderTownName;
            }

            public void setSenderTownName(String senderTownName) {
                this.senderTownName = senderTownName;
            }

            public String getSenderTownCode() {
                return senderTownCode;
            }

            public void setSenderTownCode(String senderTownCode) {
                this.senderTownCode = senderTownCode;
            }

            public String getSenderDetailAddress() {
                return senderDetailAddress;
            }

            public void setSenderDetailAddress(String senderDetailAddress) {
                this.senderDetailAddress = senderDetailAddress;
            }

            public String getSenderMobile() {
                return senderMobile;
            }

            public void setSenderMobile(String senderMobile) {
                this.senderMobile = senderMobile;
            }

            public String getSenderPhone() {
                return senderPhone;
            }

            public void setSenderPhone(String senderPhone) {
                this.senderPhone = senderPhone;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getReceiverProvinceName() {
                return receiverProvinceName;
            }

            public void setReceiverProvinceName(String receiverProvinceName) {
                this.receiverProvinceName = receiverProvinceName;
            }

            public String getReceiverProvinceCode() {
                return receiverProvinceCode;
            }

            public void setReceiverProvinceCode(String receiverProvinceCode) {
                this.receiverProvinceCode = receiverProvinceCode;
            }

            public String getReceiverCityName() {
                return receiverCityName;
            }

            public void setReceiverCityName(String receiverCityName) {
                this.receiverCityName = receiverCityName;
            }

            public String getReceiverCityCode() {
                return receiverCityCode;
            }

            public void setReceiverCityCode(String receiverCityCode) {
                this.receiverCityCode = receiverCityCode;
            }

            public String getReceiverCountyName() {
                return receiverCountyName;
            }

            public void setReceiverCountyName(String receiverCountyName) {
                this.receiverCountyName = receiverCountyName;
            }

            public String getReceiverCountyCode() {
                return receiverCountyCode;
            }

            public void setReceiverCountyCode(String receiverCountyCode) {
                this.receiverCountyCode = receiverCountyCode;
            }

            public String getReceiverTownName() {
                return receiverTownName;
            }

            public void setReceiverTownName(String receiverTownName) {
                this.receiverTownName = receiverTownName;
            }

            public String getReceiverTownCode() {
                return receiverTownCode;
            }

            public void setReceiverTownCode(String receiverTownCode) {
                this.receiverTownCode = receiverTownCode;
            }

            public String getReceiverDetailAddress() {
                return receiverDetailAddress;
            }

            public void setReceiverDetailAddress(String receiverDetailAddress) {
                this.receiverDetailAddress = receiverDetailAddress;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public void setReceiverPhone(String receiverPhone) {
                this.receiverPhone = receiverPhone;
            }

            public String getVendorId() {
                return vendorId;
            }

            public void setVendorId(String vendorId) {
                this.vendorId = vendorId;
            }

            /**
             * Returns the raw text, so 12.50 comes back as the string 12.50; Double.parseDouble
             * throws NullPointerException when it is null and NumberFormatException when it is
             * empty.
             */
            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public Object getGoodsInsurancePrice() {
                return goodsInsurancePrice;
            }

            public void setGoodsInsurancePrice(Object goodsInsurancePrice) {
                this.goodsInsurancePrice = goodsInsurancePrice;
            }

            public Object getGoodsCollectionPrice() {
                return goodsCollectionPrice;
            }

            public void setGoodsCollectionPrice(Object goodsCollectionPrice) {
                this.goodsCollectionPrice = goodsCollectionPrice;
            }

            /**
             * Returns Object, unlike the outer getRemark, which returns String, so code moving
             * between the two levels must not assume the same type.
             */
            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public String getReceiverBranchCode() {
                return receiverBranchCode;
            }

            public void setReceiverBranchCode(String receiverBranchCode) {
                this.receiverBranchCode = receiverBranchCode;
            }

            public String getSenderBranchCode() {
                return senderBranchCode;
            }

            public void setSenderBranchCode(String senderBranchCode) {
                this.senderBranchCode = senderBranchCode;
            }

            public Object getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(Object goodsType) {
                this.goodsType = goodsType;
            }

            public String getGoodsInfo() {
                return goodsInfo;
            }

            public void setGoodsInfo(String goodsInfo) {
                this.goodsInfo = goodsInfo;
            }

            /**
             * Weight is text with no unit attached here; any unit or scale has to be known by the
             * caller before parsing.
             */
            public String getGoodsWeight() {
                return goodsWeight;
            }

            public void setGoodsWeight(String goodsWeight) {
                this.goodsWeight = goodsWeight;
            }

            public Object getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(Object goodsCount) {
                this.goodsCount = goodsCount;
            }

            public Object getGoodsSize() {
                return goodsSize;
            }

            public void setGoodsSize(Object goodsSize) {
                this.goodsSize = goodsSize;
            }

            public Object getGoodsVolume() {
                return goodsVolume;
            }

            public void setGoodsVolume(Object goodsVolume) {
                this.goodsVolume = goodsVolume;
            }

            public Object getPaymentMethods() {
                return paymentMethods;
            }

            public void setPaymentMethods(Object paymentMethods) {
                this.paymentMethods = paymentMethods;
            }

            public String getOneTierCode() {
                return oneTierCode;
            }

            public void setOneTierCode(String oneTierCode) {
                this.oneTierCode = oneTierCode;
            }

            public String getTwoTierCode() {
                return twoTierCode;
            }

            public void setTwoTierCode(String twoTierCode) {
                this.twoTierCode = twoTierCode;
            }

            public String getThreeTierCode() {
                return threeTierCode;
            }

            public void setThreeTierCode(String threeTierCode) {
                this.threeTierCode = threeTierCode;
            }

            public String getFourTierCode() {
                return fourTierCode;
            }

            public void setFourTierCode(String fourTierCode) {
                this.fourTierCode = fourTierCode;
            }

            public String getPackagesCode() {
                return packagesCode;
            }

            public void setPackagesCode(String packagesCode) {
                this.packagesCode = packagesCode;
            }

            public Object getExtendField1() {
                return extendField1;
            }

            public void setExtendField1(Object extendField1) {
                this.extendField1 = extendField1;
            }

            public Object getExtendField2() {
                return extendField2;
            }

            public void setExtendField2(Object extendField2) {
                this.extendField2 = extendField2;
            }

            public Object getExtendField3() {
                return extendField3;
            }

            public void setExtendField3(Object extendField3) {
                this.extendField3 = extendField3;
            }

            public Object getExtendField4() {
                return extendField4;
            }

            public void setExtendField4(Object extendField4) {
                this.extendField4 = extendField4;
            }

            public Object getExtendField5() {
                return extendField5;
            }

            public void setExtendField5(Object extendField5) {
                this.extendField5 = extendField5;
            }

            public Object getExtendField6() {
                return extendField6;
            }

            public void setExtendField6(Object extendField6) {
                this.extendField6 = extendField6;
            }

            /**
             * The only extension getter typed String; the other six return Object.
             */
            public String getExtendField7() {
                return extendField7;
            }

            public void setExtendField7(String extendField7) {
                this.extendField7 = extendField7;
            }

            public Object getFreight() {
                return freight;
            }

            public void setFreight(Object freight) {
                this.freight = freight;
            }

            public String getEndCodeType() {
                return endCodeType;
            }

            public void setEndCodeType(String endCodeType) {
                this.endCodeType = endCodeType;
            }

            public String getEndCodeId() {
                return endCodeId;
            }

            public void setEndCodeId(String endCodeId) {
                this.endCodeId = endCodeId;
            }

            public Object getSendCourier() {
                return sendCourier;
            }

            public void setSendCourier(Object sendCourier) {
                this.sendCourier = sendCourier;
            }

            /**
             * Returns the stored identity number as is, with no masking or trimming applied.
             */
            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getOrgCode() {
                return orgCode;
            }

            public void setOrgCode(String orgCode) {
                this.orgCode = orgCode;
            }

            public String getOneSocCredit() {
                return oneSocCredit;
            }

            public void setOneSocCredit(String oneSocCredit) {
                this.oneSocCredit = oneSocCredit;
            }

            public String getTaxRegNum() {
                return taxRegNum;
            }

            public void setTaxRegNum(String taxRegNum) {
                this.taxRegNum = taxRegNum;
            }

            /**
             * Returns Object; String.valueOf on an unset value gives the text null rather than an
             * empty string, so check for null before showing it.
             */
            public Object getSenderCountryName() {
                return senderCountryName;
            }

            public void setSenderCountryName(Object senderCountryName) {
                this.senderCountryName = senderCountryName;
            }

            public Object getSenderCountryCode() {
                return senderCountryCode;
            }

            /**
             * Accepts any object, including null, and stores it without conversion, so a later
             * getter returns the same instance that was passed in.
             */
            public void setSenderCountryCode(Object senderCountryCode) {
                this.senderCountryCode = senderCountryCode;
            }

            public Object getReceiverCountryName() {
                return receiverCountryName;
            }

            public void setReceiverCountryName(Object receiverCountryName) {
                this.receiverCountryName = receiverCountryName;
            }

            public Object getReceiverCountryCode() {
                return receiverCountryCode;
            }

            public void setReceiverCountryCode(Object receiverCountryCode) {
                this.receiverCountryCode = receiverCountryCode;
            }
        }
    }
}
