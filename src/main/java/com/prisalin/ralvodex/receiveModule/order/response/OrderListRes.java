/*
 * Describes the shape of a reply that carries a list of order records, as plain holders with no
 * logic of their own. OrderListRes binds the generic ResponseBean to NotPrintOrderListResponse,
 * which wraps a code, a remark and a result flag around a DataBean. DataBean holds a list of
 * ListBean records and a separate list of id strings. Each ListBean is a flat record of about a
 * hundred fields, almost all text, reached through getter and setter pairs. Nothing here
 * validates, converts or copies values: whatever is set is stored by reference and returned
 * unchanged, so any parsing of amounts, flags or times happens in the code that reads these
 * objects.
 */
package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * Adds no members of its own, so all behaviour comes from ResponseBean. The type argument fixes
 * NotPrintOrderListResponse as the body type ResponseBean is parameterized with, and changing it
 * changes the body type every user of this response sees.
 */
public class OrderListRes extends ResponseBean<OrderListRes.NotPrintOrderListResponse> {

    /**
     * Static nested, so an instance can be made through its implicit no-argument constructor
     * without an enclosing OrderListRes; a non-static inner class would need that outer instance
     * first.
     */
    public static class NotPrintOrderListResponse {
        /**
         * Kept as text, so checks against particular codes must be string comparisons, and it is
         * null until setCode is called.
         */
        private String code;
        /**
         * The payload. It stays null until setData is called, so callers of getData must check for
         * null before reaching list or disableOrderIdList.
         */
        private DataBean data;
        private String remark;
        /**
         * Primitive boolean, so it reads false both when set to false and when never set; a
         * missing value cannot be told apart from a negative one.
         */
        private boolean result;

        /**
         * Follows the boolean bean pattern, so accessor-based tools see a property named result
         * even though the getter starts with is.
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

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the remark exactly as stored, null if it was never set.
         */
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * Stores the reference given, with no copy, so later changes to that DataBean are visible
         * through getData.
         */
        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Holder for the two lists. Its implicit constructor leaves both null, so an empty reply
         * and one whose lists were never set look different: an empty list versus null.
         */
        public static class DataBean {
            /**
             * Records of type ListBean. The list may be null or empty, so callers iterating it
             * should handle both cases.
             */
            private List<ListBean> list;
            /**
             * Holds bare id strings rather than ListBean records. No code in this class links
             * these ids to entries of list, so which ListBean field they match, and any filtering
             * by them, is up to the caller.
             */
            private List<String> disableOrderIdList;

            /**
             * Returns the stored list itself, so a caller that modifies the result changes the
             * list this DataBean holds.
             */
            public List<ListBean> getList() {
                return list;
            }

            /**
             * Assigns the caller's list as is, so adding to or clearing that list afterwards
             * changes what getList returns.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public List<String> getDisableOrderIdList() {
                return disableOrderIdList;
            }

            /**
             * Same reference rule as setList: the list is shared with the caller, not copied.
             */
            public void setDisableOrderIdList(List<String> disableOrderIdList) {
                this.disableOrderIdList = disableOrderIdList;
            }

            /**
             * One order record. Every field is independent: no setter touches another field and no
             * getter derives a value, so agreement between related fields, such as senderPhone,
             * senderMobile and safeSenderPhone, depends entirely on what was set.
             */
            public static class ListBean {

                /**
                 * Times such as this one are strings in whatever format was supplied. This class
                 * never parses or compares them, so sorting or comparing by time needs conversion
                 * by the caller.
                 */
                private String lastTime;
                private String orderType;
                private String modifiedTime;
                private String senderAddress;
                private String tagCode;
                private String orderId;
                private String monthClearId;
                private String pickUploadTime;
                private String receiverCity;
                private String receiveOrderId;
                private String senderName;
                private String receiverPhone;
                private String isDispersedBill;
                /**
                 * Amounts such as price, freight, premium and otherCharges are text, so arithmetic
                 * needs parsing first, and a null or non-numeric value fails at that point rather
                 * than here.
                 */
                private String price;
                private String bigpenPosition;
                private String goodsName;
                private String grabbillTime;
                /**
                 * Coordinates are text as well; longitude and latitude are separate fields with no
                 * check that both are present together.
                 */
                private String longitude;
                private String cardInfo;
                private String isProtectPrivacy;
                private String weight;
                private String prodType;
                /**
                 * Flag-like fields named is..., such as this one, are strings rather than
                 * booleans. Their possible values are whatever the source supplies, so comparisons
                 * must match that exact text, and null is a fourth state beside any two expected
                 * values.
                 */
                private String isPrinted;
                private String senderCity;
                private String bigpenCode;
                private String senderPhone;
                private String receiverAddress;
                private String extraRequirement;
                private String isMonthClear;
                private String exceptionType;
                private String isInterParts;
                private String latticeMouthNo;
                private String orderSize;
                private String latitude;
                private String withdrawType;
                private String orderStatus;
                private String sendStartTime;
                private String settlementMethod;
                private String bands;
                private String embracePeople;
                private String mailNo;
                private String isJdOrder;
                private String exceptionStatus;
                private String exceptionTime;
                private String smileOrderType;
                private String packageWd;
                private String startSite;
                private String goodsNum;
                private String realnameStatus;
                private String productType;
                private String sendEndTime;
                private String isPay;
                private String receiverName;
                private String receiverMobile;
                private String senderMobile;
                private String senderRealname;
                private String bandTime;
                private String gotTime;
                private String pickUpCode;
                private String ywySmsSend;
                private String createTime;
                private String orderCode;
                private String partnerId;
                /**
                 * idCard and idCardType are stored side by side with no check that one is present
                 * when the other is.
                 */
                private String idCard;
                private String idCardType;
                private String premium;
                private String otherCharges;
                private String preFreight;
                private String safeSenderPhone;
                private String safeReceiverPhone;
                private String split;
                private String grabbillReward;
                private String pointTime;
                private String overTime;
                private String warningTime;
                private String printedTime;
                private String commonReceive;
                private String freight;
                private String hasPdf;
                private String isPreBand;
                private String empCompanyCode;
                private String empCode;
                private String payType;
                private String payStatus;
                private String feedFreightTime;
                private String showTelCountdown;
                private String gotDeadlineTime;
                private String telCountdownTime;
                private String collectionValue;
                private String telStatus;
                private String sendProductType;
                private String hdcodeCheckedTime;
                private String yzdVipTag;
                private String markingTypes;
                private String taskTag;
                private String newVipUser;
                /**
                 * The field keeps the is prefix, but its accessors are isInnerChecked and
                 * setInnerChecked, so accessor-based tools see a property named innerChecked while
                 * field-based tools see isInnerChecked. Renaming either side changes which name
                 * lines up. As a primitive it defaults to false.
                 */
                private boolean isInnerChecked;
                /**
                 * Declared after isInnerChecked, like merchantsExpress, receiverCountry,
                 * receiverCountryCn and checkRefund; none of these five are part of the toString
                 * output.
                 */
                private String markingInfos;
                private String merchantsExpress;
                private String receiverCountry;
                private String receiverCountryCn;

                /**
                 * Builds one line with the fields from lastTime through isInnerChecked in
                 * declaration order, each String wrapped in single quotes. For example, orderId
                 * set to 123 prints as orderId='123'. A null field prints as 'null' in quotes, the
                 * same text as the literal string null, so the output cannot tell them apart.
                 */
                @Override
                public String toString() {
                    // The output includes every text field in that range, among them idCard and
                    // the phone fields, so whatever they hold appears wherever a ListBean is
                    // printed. Only isInnerChecked, the one boolean, is appended without quotes
                    // and reads as true or false. A new field shows up here only if it is added to
                    // this chain.
                    return "ListBean{" +
                            "lastTime='" + lastTime + '\'' +
                            ", orderType='" + orderType + '\'' +
                            ", modifiedTime='" + modifiedTime + '\'' +
                            ", senderAddress='" + senderAddress + '\'' +
                            ", tagCode='" + tagCode + '\'' +
                            ", orderId='" + orderId + '\'' +
                            ", monthClearId='" + monthClearId + '\'' +
                            ", pickUploadTime='" + pickUploadTime + '\'' +
                            ", receiverCity='" + receiverCity + '\'' +
                            ", receiveOrderId='" + receiveOrderId + '\'' +
                            ", senderName='" + senderName + '\'' +
                            ", receiverPhone='" + receiverPhone + '\'' +
                            ", isDispersedBill='" + isDispersedBill + '\'' +
                            ", price='" + price + '\'' +
                            ", bigpenPosition='" + bigpenPosition + '\'' +
                            ", goodsName='" + goodsName + '\'' +
                            ", grabbillTime='" + grabbillTime + '\'' +
                            ", longitude='" + longitude + '\'' +
                            ", cardInfo='" + cardInfo + '\'' +
                            ", isProtectPrivacy='" + isProtectPrivacy + '\'' +
                            ", weight='" + weight + '\'' +
                            ", prodType='" + prodType + '\'' +
                            ", isPrinted='" + isPrinted + '\'' +
                            ", senderCity='" + senderCity + '\'' +
                            ", bigpenCode='" + bigpenCode + '\'' +
                            ", senderPhone='" + senderPhone + '\'' +
                            ", receiverAddress='" + receiverAddress + '\'' +
                            ", extraRequirement='" + extraRequirement + '\'' +
                            ", isMonthClear='" + isMonthClear + '\'' +
                            ", exceptionType='" + exceptionType + '\'' +
                            ", isInterParts='" + isInterParts + '\'' +
                            ", latticeMouthNo='" + latticeMouthNo + '\'' +
                            ", orderSize='" + orderSize + '\'' +
                            ", latitude='" + latitude + '\'' +
                            ", withdrawType='" + withdrawType + '\'' +
                            ", orderStatus='" + orderStatus + '\'' +
                            ", sendStartTime='" + sendStartTime + '\'' +
                            ", settlementMethod='" + settlementMethod + '\'' +
                            ", bands='" + bands + '\'' +
                            ", embracePeople='" + embracePeople + '\'' +
                            ", mailNo='" + mailNo + '\'' +
                            ", isJdOrder='" + isJdOrder + '\'' +
                            ", exceptionStatus='" + exceptionStatus + '\'' +
                            ", exceptionTime='" + exceptionTime + '\'' +
                            ", smileOrderType='" + smileOrderType + '\'' +
                            ", packageWd='" + packageWd + '\'' +
                            ", startSite='" + startSite + '\'' +
                            ", goodsNum='" + goodsNum + '\'' +
                            ", realnameStatus='" + realnameStatus + '\'' +
                            ", productType='" + productType + '\'' +
                            ", sendEndTime='" + sendEndTime + '\'' +
                            ", isPay='" + isPay + '\'' +
                            ", receiverName='" + receiverName + '\'' +
                            ", receiverMobile='" + receiverMobile + '\'' +
                            ", senderMobile='" + senderMobile + '\'' +
                            ", senderRealname='" + senderRealname + '\'' +
                            ", bandTime='" + bandTime + '\'' +
                            ", gotTime='" + gotTime + '\'' +
                            ", pickUpCode='" + pickUpCode + '\'' +
                            ", ywySmsSend='" + ywySmsSend + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", orderCode='" + orderCode + '\'' +
                            ", partnerId='" + partnerId + '\'' +
                            ", idCard='" + idCard + '\'' +
                            ", idCardType='" + idCardType + '\'' +
                            ", premium='" + premium + '\'' +
                            ", otherCharges='" + otherCharges + '\'' +
                            ", preFreight='" + preFreight + '\'' +
                            ", safeSenderPhone='" + safeSenderPhone + '\'' +
                            ", safeReceiverPhone='" + safeReceiverPhone + '\'' +
                            ", split='" + split + '\'' +
                            ", grabbillReward='" + grabbillReward + '\'' +
                            ", pointTime='" + pointTime + '\'' +
                            ", overTime='" + overTime + '\'' +
                            ", warningTime='" + warningTime + '\'' +
                            ", printedTime='" + printedTime + '\'' +
                            ", commonReceive='" + commonReceive + '\'' +
                            ", freight='" + freight + '\'' +
                            ", hasPdf='" + hasPdf + '\'' +
                            ", isPreBand='" + isPreBand + '\'' +
                            ", empCompanyCode='" + empCompanyCode + '\'' +
                            ", empCode='" + empCode + '\'' +
                            ", payType='" + payType + '\'' +
                            ", payStatus='" + payStatus + '\'' +
                            ", feedFreightTime='" + feedFreightTime + '\'' +
                            ", showTelCountdown='" + showTelCountdown + '\'' +
                            ", gotDeadlineTime='" + gotDeadlineTime + '\'' +
                            ", telCountdownTime='" + telCountdownTime + '\'' +
                            ", collectionValue='" + collectionValue + '\'' +
                            ", telStatus='" + telStatus + '\'' +
                            ", sendProductType='" + sendProductType + '\'' +
                            ", hdcodeCheckedTime='" + hdcodeCheckedTime + '\'' +
                            ", yzdVipTag='" + yzdVipTag + '\'' +
                            ", markingTypes='" + markingTypes + '\'' +
                            ", taskTag='" + taskTag + '\'' +
                            ", newVipUser='" + newVipUser + '\'' +
                            ", isInnerChecked=" + isInnerChecked +
                            '}';
                }

                /**
                 * Returned exactly as stored; any structure inside the string is not parsed here.
                 */
                public String getMarkingInfos() {
                    return markingInfos;
                }

                public void setMarkingInfos(String markingInfos) {
                    this.markingInfos = markingInfos;
                }

                public String getMerchantsExpress() {
                    return merchantsExpress;
                }

                public void setMerchantsExpress(String merchantsExpress) {
                    this.merchantsExpress = merchantsExpress;
                }

                /**
                 * receiverCountry and receiverCountryCn are set separately, so one can be present
                 * while the other is null.
                 */
                public String getReceiverCountry() {
                    return receiverCountry;
                }

                public void setReceiverCountry(String receiverCountry) {
                    this.receiverCountry = receiverCountry;
                }

                public String getReceiverCountryCn() {
                    return receiverCountryCn;
                }

                public void setReceiverCountryCn(String receiverCountryCn) {
                    this.receiverCountryCn = receiverCountryCn;
                }

                /**
                 * Declared among the methods rather than with the other fields, which changes
                 * nothing at run time. Unlike every other field it is a boxed Integer, so it can
                 * be null, and unboxing it to int when it was never set throws
                 * NullPointerException.
                 */
                private Integer checkRefund;
                public Integer getCheckRefund() {
                    return checkRefund;
                }

                /**
                 * Accepts null, which leaves the record in the same state as never calling this
                 * setter.
                 */
                public void setCheckRefund(Integer checkRefund) {
                    this.checkRefund = checkRefund;
                }
                /**
                 * Returns false when the setter was never called, since the field is a primitive.
                 */
                public boolean isInnerChecked() {
                    return isInnerChecked;
                }

                /**
                 * The parameter drops the is prefix while the field keeps it, so the names differ
                 * and the bare assignment needs no this qualifier.
                 */
                public void setInnerChecked(boolean innerChecked) {
                    isInnerChecked = innerChecked;
                }

                /**
                 * Returns text even though the name reads like a yes or no value, so callers
                 * compare it by string.
                 */
                public String getNewVipUser() {
                    return newVipUser;
                }

                public void setNewVipUser(String newVipUser) {
                    this.newVipUser = newVipUser;
                }

                public String getTaskTag() {
                    return taskTag;
                }

                public void setTaskTag(String taskTag) {
                    this.taskTag = taskTag;
                }

                public String getMarkingTypes() {
                    return markingTypes;
                }

                public void setMarkingTypes(String markingTypes) {
                    this.markingTypes = markingTypes;
                }

                public String getYzdVipTag() {
                    return yzdVipTag;
                }

                public void setYzdVipTag(String yzdVipTag) {
                    this.yzdVipTag = yzdVipTag;
                }

                public String getSendProductType() {
                    return sendProductType;
                }

                public void setSendProductType(String sendProductType) {
                    this.sendProductType = sendProductType;
                }

                public String getHdcodeCheckedTime() {
                    return hdcodeCheckedTime;
                }

                public void setHdcodeCheckedTime(String hdcodeCheckedTime) {
                    this.hdcodeCheckedTime = hdcodeCheckedTime;
                }

                public String getTelStatus() {
                    return telStatus;
                }

                public void setTelStatus(String telStatus) {
                    this.telStatus = telStatus;
                }

                public String getCollectionValue() {
                    return collectionValue;
                }

                public void setCollectionValue(String collectionValue) {
                    this.collectionValue = collectionValue;
                }

                /**
                 * showTelCountdown and telCountdownTime are stored separately; nothing here ties
                 * whether a countdown is shown to whether a time is present.
                 */
                public String getShowTelCountdown() {
                    return showTelCountdown;
                }

                public void setShowTelCountdown(String showTelCountdown) {
                    this.showTelCountdown = showTelCountdown;
                }

                public String getGotDeadlineTime() {
                    return gotDeadlineTime;
                }

                public void setGotDeadlineTime(String gotDeadlineTime) {
                    this.gotDeadlineTime = gotDeadlineTime;
                }

                public String getTelCountdownTime() {
                    return telCountdownTime;
                }

                public void setTelCountdownTime(String telCountdownTime) {
                    this.telCountdownTime = telCountdownTime;
                }

                /**
                 * payType and payStatus are independent strings; setting one does not change or
                 * check the other.
                 */
                public String getPayType() {
                    return payType;
                }

                public void setPayType(String payType) {
                    this.payType = payType;
                }

                public String getPayStatus() {
                    return payStatus;
                }

                public void setPayStatus(String payStatus) {
                    this.payStatus = payStatus;
                }

                public String getFeedFreightTime() {
                    return feedFreightTime;
                }

                public void setFeedFreightTime(String feedFreightTime) {
                    this.feedFreightTime = feedFreightTime;
                }

                public String getEmpCompanyCode() {
                    return empCompanyCode;
                }

                public void setEmpCompanyCode(String empCompanyCode) {
                    this.empCompanyCode = empCompanyCode;
                }

                public String getEmpCode() {
                    return empCode;
                }

                public void setEmpCode(String empCode) {
                    this.empCode = empCode;
                }

                /**
                 * A text flag like the other is... fields, so null, empty and any other text are
                 * all possible.
                 */
                public String getIsPreBand() {
                    return isPreBand;
                }

                public void setIsPreBand(String isPreBand) {
                    this.isPreBand = isPreBand;
                }

                /**
                 * freight and preFreight are separate fields; neither is derived from the other or
                 * from price.
                 */
                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getPartnerId() {
                    return partnerId;
                }

                public void setPartnerId(String partnerId) {
                    this.partnerId = partnerId;
                }

                public String getIdCard() {
                    return idCard;
                }

                public void setIdCard(String idCard) {
                    this.idCard = idCard;
                }

                public String getIdCardType() {
                    return idCardType;
                }

                public void setIdCardType(String idCardType) {
                    this.idCardType = idCardType;
                }

                public String getPremium() {
                    return premium;
                }

                public void setPremium(String premium) {
                    this.premium = premium;
                }

                public String getOtherCharges() {
                    return otherCharges;
                }

                public void setOtherCharges(String otherCharges) {
                    this.otherCharges = otherCharges;
                }

                public String getPreFreight() {
                    return preFreight;
                }

                public void setPreFreight(String preFreight) {
                    this.preFreight = preFreight;
                }

                /**
                 * The safe... phone fields are stored apart from senderPhone, senderMobile,
                 * receiverPhone and receiverMobile. No getter falls back from one to another, so a
                 * caller that wants any available number must check each itself.
                 */
                public String getSafeSenderPhone() {
                    return safeSenderPhone;
                }

                public void setSafeSenderPhone(String safeSenderPhone) {
                    this.safeSenderPhone = safeSenderPhone;
                }

                public String getSafeReceiverPhone() {
                    return safeReceiverPhone;
                }

                public void setSafeReceiverPhone(String safeReceiverPhone) {
                    this.safeReceiverPhone = safeReceiverPhone;
                }

                /**
                 * Shares its name with String.split but only returns the stored field; it splits
                 * nothing.
                 */
                public String getSplit() {
                    return split;
                }

                public void setSplit(String split) {
                    this.split = split;
                }

                public String getGrabbillReward() {
                    return grabbillReward;
                }

                public void setGrabbillReward(String grabbillReward) {
                    this.grabbillReward = grabbillReward;
                }

                /**
                 * pointTime, overTime and warningTime are stored as given, with no check on their
                 * order or format.
                 */
                public String getPointTime() {
                    return pointTime;
                }

                public void setPointTime(String pointTime) {
                    this.pointTime = pointTime;
                }

                public String getOverTime() {
                    return overTime;
                }

                public void setOverTime(String overTime) {
                    this.overTime = overTime;
                }

                public String getWarningTime() {
                    return warningTime;
                }

                public void setWarningTime(String warningTime) {
                    this.warningTime = warningTime;
                }

                /**
                 * printedTime and isPrinted are separate, so setting one does not update the
                 * other, and the two can disagree.
                 */
                public String getPrintedTime() {
                    return printedTime;
                }

                public void setPrintedTime(String printedTime) {
                    this.printedTime = printedTime;
                }

                /**
                 * Returned unparsed; comparing two records by this value as text only matches time
                 * order if both use the same fixed-width format.
                 */
                public String getLastTime() {
                    return lastTime;
                }

                public void setLastTime(String lastTime) {
                    this.lastTime = lastTime;
                }

                public String getOrderType() {
                    return orderType;
                }

                public void setOrderType(String orderType) {
                    this.orderType = orderType;
                }

                public String getModifiedTime() {
                    return modifiedTime;
                }

                public void setModifiedTime(String modifiedTime) {
                    this.modifiedTime = modifiedTime;
                }

                public String getSenderAddress() {
                    return senderAddress;
                }

                public void setSenderAddress(String senderAddress) {
                    this.senderAddress = senderAddress;
                }

                public String getTagCode() {
                    return tagCode;
                }

                public void setTagCode(String tagCode) {
                    this.tagCode = tagCode;
                }

                /**
                 * orderId, receiveOrderId, orderCode and mailNo are separate identifiers. This
                 * class does not decide which of them an id in disableOrderIdList refers to.
                 */
                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getMonthClearId() {
                    return monthClearId;
                }

                public void setMonthClearId(String monthClearId) {
                    this.monthClearId = monthClearId;
                }

                public String getPickUploadTime() {
                    return pickUploadTime;
                }

                public void setPickUploadTime(String pickUploadTime) {
                    this.pickUploadTime = pickUploadTime;
                }

                /**
                 * receiverCity and senderCity are free text; nothing here normalizes case or
                 * spacing, so equality checks compare the raw strings.
                 */
                public String getReceiverCity() {
                    return receiverCity;
                }

                public void setReceiverCity(String receiverCity) {
                    this.receiverCity = receiverCity;
                }

                public String getReceiveOrderId() {
                    return receiveOrderId;
                }

                public void setReceiveOrderId(String receiveOrderId) {
                    this.receiveOrderId = receiveOrderId;
                }

                public String getSenderName() {
                    return senderName;
                }

                public void setSenderName(String senderName) {
                    this.senderName = senderName;
                }

                public String getReceiverPhone() {
                    return receiverPhone;
                }

                public void setReceiverPhone(String receiverPhone) {
                    this.receiverPhone = receiverPhone;
                }

                public String getIsDispersedBill() {
                    return isDispersedBill;
                }

                public void setIsDispersedBill(String isDispersedBill) {
                    this.isDispersedBill = isDispersedBill;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getBigpenPosition() {
                    return bigpenPosition;
                }

                public void setBigpenPosition(String bigpenPosition) {
                    this.bigpenPosition = bigpenPosition;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGrabbillTime() {
                    return grabbillTime;
                }

                public void setGrabbillTime(String grabbillTime) {
                    this.grabbillTime = grabbillTime;
                }

                public String getLongitude() {
                    return longitude;
                }

                public void setLongitude(String longitude) {
                    this.longitude = longitude;
                }

                public String getCardInfo() {
                    return cardInfo;
                }

                public void setCardInfo(String cardInfo) {
                    this.cardInfo = cardInfo;
                }

                public String getIsProtectPrivacy() {
                    return isProtectPrivacy;
                }

                public void setIsProtectPrivacy(String isProtectPrivacy) {
                    this.isProtectPrivacy = isProtectPrivacy;
                }

                /**
                 * Weight is text, so a value such as 1.5 must be parsed before any sum or
                 * comparison; comparing as text would put 10 before 9.
                 */
                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public String getProdType() {
                    return prodType;
                }

                public void setProdType(String prodType) {
                    this.prodType = prodType;
                }

                public String getIsPrinted() {
                    return isPrinted;
                }

                public void setIsPrinted(String isPrinted) {
                    this.isPrinted = isPrinted;
                }

                public String getSenderCity() {
                    return senderCity;
                }

                public void setSenderCity(String senderCity) {
                    this.senderCity = senderCity;
                }

                public String getBigpenCode() {
                    return bigpenCode;
                }

                public void setBigpenCode(String bigpenCode) {
                    this.bigpenCode = bigpenCode;
                }

                public String getSenderPhone() {
                    return senderPhone;
                }

                public void setSenderPhone(String senderPhone) {
                    this.senderPhone = senderPhone;
                }

                public String getReceiverAddress() {
                    return receiverAddress;
                }

                public void setReceiverAddress(String receiverAddress) {
                    this.receiverAddress = receiverAddress;
                }

                public String getExtraRequirement() {
                    return extraRequirement;
                }

                public void setExtraRequirement(String extraRequirement) {
                    this.extraRequirement = extraRequirement;
                }

                public String getIsMonthClear() {
                    return isMonthClear;
                }

                public void setIsMonthClear(String isMonthClear) {
                    this.isMonthClear = isMonthClear;
                }

                public String getExceptionType() {
                    return exceptionType;
                }

                public void setExceptionType(String exceptionType) {
                    this.exceptionType = exceptionType;
                }

                public String getIsInterParts() {
                    return isInterParts;
                }

                public void setIsInterParts(String isInterParts) {
                    this.isInterParts = isInterParts;
                }

                public String getLatticeMouthNo() {
                    return latticeMouthNo;
                }

                public void setLatticeMouthNo(String latticeMouthNo) {
                    this.latticeMouthNo = latticeMouthNo;
                }

                /**
                 * Stored as the given text, with no range or format check.
                 */
                public String getOrderSize() {
                    return orderSize;
                }

                public void setOrderSize(String orderSize) {
                    this.orderSize = orderSize;
                }

                public String getLatitude() {
                    return latitude;
                }

                public void setLatitude(String latitude) {
                    this.latitude = latitude;
                }

                public String getWithdrawType() {
                    return withdrawType;
                }

                public void setWithdrawType(String withdrawType) {
                    this.withdrawType = withdrawType;
                }

                /**
                 * The status is a string, so switching on it means matching exact text, and null
                 * must be handled as its own case.
                 */
                public String getOrderStatus() {
                    return orderStatus;
                }

                public void setOrderStatus(String orderStatus) {
                    this.orderStatus = orderStatus;
                }

                /**
                 * sendStartTime and sendEndTime are stored as given; nothing checks that one comes
                 * before the other or that both are set.
                 */
                public String getSendStartTime() {
                    return sendStartTime;
                }

                public void setSendStartTime(String sendStartTime) {
                    this.sendStartTime = sendStartTime;
                }

                public String getSettlementMethod() {
                    return settlementMethod;
                }

                public void setSettlementMethod(String settlementMethod) {
                    this.settlementMethod = settlementMethod;
                }

                /**
                 * bands and bandTime are separate; no setter keeps them in step.
                 */
                public String getBands() {
                    return bands;
                }

                public void setBands(String bands) {
                    this.bands = bands;
                }

                public String getEmbracePeople() {
                    return embracePeople;
                }

                public void setEmbracePeople(String embracePeople) {
                    this.embracePeople = embracePeople;
                }

                public String getMailNo() {
                    return mailNo;
                }

                public void setMailNo(String mailNo) {
                    this.mailNo = mailNo;
                }

                public String getIsJdOrder() {
                    return isJdOrder;
                }

                public void setIsJdOrder(String isJdOrder) {
                    this.isJdOrder = isJdOrder;
                }

                public String getExceptionStatus() {
                    return exceptionStatus;
                }

                public void setExceptionStatus(String exceptionStatus) {
                    this.exceptionStatus = exceptionStatus;
                }

                public String getExceptionTime() {
                    return exceptionTime;
                }

                public void setExceptionTime(String exceptionTime) {
                    this.exceptionTime = exceptionTime;
                }

                public String getSmileOrderType() {
                    return smileOrderType;
                }

                public void setSmileOrderType(String smileOrderType) {
                    this.smileOrderType = smileOrderType;
                }

                public String getPackageWd() {
                    return packageWd;
                }

                public void setPackageWd(String packageWd) {
                    this.packageWd = packageWd;
                }

                public String getStartSite() {
                    return startSite;
                }

                public void setStartSite(String startSite) {
                    this.startSite = startSite;
                }

                /**
                 * A count kept as text, so totals across records need each value parsed, with null
                 * or empty handled before parsing.
                 */
                public String getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(String goodsNum) {
                    this.goodsNum = goodsNum;
                }

                public String getRealnameStatus() {
                    return realnameStatus;
                }

                public void setRealnameStatus(String realnameStatus) {
                    this.realnameStatus = realnameStatus;
                }

                public String getProductType() {
                    return productType;
                }

                public void setProductType(String productType) {
                    this.productType = productType;
                }

                public String getSendEndTime() {
                    return sendEndTime;
                }

                public void setSendEndTime(String sendEndTime) {
                    this.sendEndTime = sendEndTime;
                }

                public String getIsPay() {
                    return isPay;
                }

                public void setIsPay(String isPay) {
                    this.isPay = isPay;
                }

                /**
                 * receiverName and the receiver phone fields are independent; a record can carry
                 * any mix of them.
                 */
                public String getReceiverName() {
                    return receiverName;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public String getReceiverMobile() {
                    return receiverMobile;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }

                public String getSenderMobile() {
                    return senderMobile;
                }

                public void setSenderMobile(String senderMobile) {
                    this.senderMobile = senderMobile;
                }

                /**
                 * senderRealname is stored apart from senderName, so the two can differ or either
                 * can be null.
                 */
                public String getSenderRealname() {
                    return senderRealname;
                }

                public void setSenderRealname(String senderRealname) {
                    this.senderRealname = senderRealname;
                }

                public String getBandTime() {
                    return bandTime;
                }

                public void setBandTime(String bandTime) {
                    this.bandTime = bandTime;
                }

                public String getGotTime() {
                    return gotTime;
                }

                public void setGotTime(String gotTime) {
                    this.gotTime = gotTime;
                }

                /**
                 * Returned as stored; any check of this code against other input happens outside
                 * this class.
                 */
                public String getPickUpCode() {
                    return pickUpCode;
                }

                public void setPickUpCode(String pickUpCode) {
                    this.pickUpCode = pickUpCode;
                }

                public String getYwySmsSend() {
                    return ywySmsSend;
                }

                public void setYwySmsSend(String ywySmsSend) {
                    this.ywySmsSend = ywySmsSend;
                }

                /**
                 * createTime and modifiedTime are kept as independent strings; nothing makes one
                 * follow the other.
                 */
                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getOrderCode() {
                    return orderCode;
                }

                public void setOrderCode(String orderCode) {
                    this.orderCode = orderCode;
                }

                /**
                 * Another text field with no fixed set of values here, compared by exact string.
                 */
                public String getCommonReceive() {
                    return commonReceive;
                }

                public void setCommonReceive(String commonReceive) {
                    this.commonReceive = commonReceive;
                }

                /**
                 * hasPdf is text, not boolean, so a check for it must compare the string value and
                 * treat null as its own case.
                 */
                public String getHasPdf() {
                    return hasPdf;
                }

                public void setHasPdf(String hasPdf) {
                    this.hasPdf = hasPdf;
                }
            }
        }
    }
}
