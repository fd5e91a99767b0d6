/*
 * Holds a reply made of an outer ResponseBean envelope, a body with a code, a remark, a result
 * flag and a list of rows, and one DataBean per order row. Data only moves in and out: setters
 * store values and getters hand them back, and no method computes, checks or converts anything.
 * All rules about the values therefore live in the code that fills and reads these objects. Every
 * order attribute is a String, including counts, money, coordinates, flags and times, so callers
 * parse them themselves. Unset String fields stay null, and the two primitive booleans stay false.
 */
package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * Binds ResponseBean's type parameter to the nested body class, so the envelope's typed payload is
 * a NotPrintOrderListResponse; this outer class adds no members of its own.
 */
public class NotPrintOrderListRes extends ResponseBean<NotPrintOrderListRes.NotPrintOrderListResponse> {


    /**
     * Static nested, so an instance needs no enclosing NotPrintOrderListRes and can be made on its
     * own through the implicit no-arg constructor; it stores body values without validating them.
     */
    public static class NotPrintOrderListResponse {

        /**
         * code and remark are kept exactly as given, and nothing here ties their values to result,
         * so a caller must check each one separately.
         */
        private String code;
        private String remark;
        /**
         * Primitive boolean, so a body that never sets it reads as false; a missing flag and an
         * explicit false look the same to callers.
         */
        private boolean result;
        /**
         * Stays null until setData is called, so callers must handle both an absent list and an
         * empty one before iterating.
         */
        private List<DataBean> data;

        /**
         * Uses the is- prefix of a boolean getter, so the bean property it exposes is named
         * result.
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes a caller makes to it are
         * also seen by anyone else holding this body.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the given reference without copying and accepts null; later edits to the caller's
         * list show up here too.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }


        /**
         * One order row, made of String fields plus one boolean. Field declarations are scattered
         * among the accessors, but Java lets methods use instance fields declared anywhere in the
         * class body, so their position has no runtime effect. toString is the only method that
         * reads more than one field.
         */
        public static class DataBean {

            /**
             * Numbers, flags and times in this group are text, so a value such as goodsNum "3"
             * must be parsed by the caller, and a malformed value only fails there, not here.
             */
            private String orderType;
            private String embracePeople;
            private String showTelCountdown;
            private String receiverName;
            private String receiveOrderId;
            private String telCountdownTime;
            private String bigpenCode;
            private String isInterParts;
            private String createTime;
            private String commonReceive;
            private String bigpenPosition;
            private String isPay;
            private String grabbillTime;
            private String senderPhone;
            private String cardInfo;
            /**
             * Coordinates arrive as text, for example latitude "31.2"; Double.parseDouble throws
             * on null and on blank text, so guard before converting.
             */
            private String latitude;
            private String longitude;
            private String idCard;
            private String mailNo;
            private String goodsNum;
            private String goodsName;
            private String idCardType;
            private String startSite;
            private String tagCode;
            private String sendStartTime;
            private String senderMobile;
            private String senderName;
            private String senderRealname;
            private String senderCity;
            private String hasPdf;
            private String senderAddress;
            private String receiverMobile;
            private String receiverCity;
            private String receiverAddress;
            private String receiverPhone;

            private String lastTime;
            private String modifiedTime;
            private String orderId;
            private String monthClearId;
            private String pickUploadTime;
            /**
             * price and weight are text; adding them up means parsing each one, and new
             * BigDecimal(null) throws, so null values need their own branch.
             */
            private String price;
            private String isProtectPrivacy;
            private String weight;
            private String prodType;
            private String isPrinted;
            private String bands;
            private String exceptionType;
            private String orderSize;
            private String withdrawType;
            private String orderStatus;
            private String sendEndTime;
            private String settlementMethod;
            private String gotTime;
            private String ywySmsSend;
            private String overTime;
            private String printedTime;
            private String bandTime;
            private String newVipUser;
            private String isPreBand;
            private String productType;
            private String smileOrderType;
            private String isMonthClear;
            private String orderCode;
            private String pickUpCode;
            private String partnerId;
            private String packageWd;
            private String exceptionTime;
            private String realnameStatus;
            private String isJdOrder;
            private String exceptionStatus;
            private String grabbillReward;
            private String warningTime;
            private String pointTime;
            private String freight;
            private String extraRequirement;

            /**
             * markingInfos and markingTypes are separate fields; toString prints markingTypes but
             * not markingInfos.
             */
            private String markingInfos;
            private String split;

            /**
             * Returns the stored text unchanged; nothing here splits or interprets it.
             */
            public String getMarkingInfos() {
                return markingInfos;
            }

            public void setMarkingInfos(String markingInfos) {
                this.markingInfos = markingInfos;
            }

            /**
             * These are stored apart from senderPhone and receiverPhone, and nothing here keeps
             * the pairs in step, so setting one never changes the other.
             */
            private String safeSenderPhone;
            private String safeReceiverPhone;

            /**
             * Both have accessors further down but are left out of toString, so they never appear
             * in its text.
             */
            private String empCompanyCode;
            private String empCode;

            /**
             * Primitive boolean defaulting to false; unlike the order attributes it is not text,
             * and toString omits it.
             */
            private boolean isInnerChecked;

            /**
             * With a boolean is- getter and a set- setter both on innerChecked, JavaBeans
             * introspection sees a property named innerChecked, not isInnerChecked.
             */
            public boolean isInnerChecked() {
                return isInnerChecked;
            }

            /**
             * No this. prefix is needed because the parameter name innerChecked differs from the
             * field name isInnerChecked, so nothing is shadowed.
             */
            public void setInnerChecked(boolean innerChecked) {
                isInnerChecked = innerChecked;
            }

            public String getNewVipUser() {
                return newVipUser;
            }

            public void setNewVipUser(String newVipUser) {
                this.newVipUser = newVipUser;
            }

            /**
             * taskTag, like newVipUser just above, can only be reached through its accessors and
             * is absent from toString.
             */
            private String taskTag;

            public String getTaskTag() {
                return taskTag;
            }

            public void setTaskTag(String taskTag) {
                this.taskTag = taskTag;
            }

            /**
             * Builds a brace-wrapped list of name='value' pairs for a subset of the fields; string
             * concatenation turns an unset field into the text null, so a fresh row prints pairs
             * such as orderId='null'.
             */
            @Override
            public String toString() {
                // Pairs appear in the order written in this expression, not in declaration order,
                // and a field shows up only if it is named here; for example telStatus, payType
                // and gotDeadlineTime are not printed.
                return "{" +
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
                        ", markingTypes='" + markingTypes + '\'' +
                        '}';
            }

            /**
             * premium, otherCharges and preFreight are declared after toString yet read by it,
             * which works because field position has no effect on instance methods.
             */
            private String premium;
            private String otherCharges;
            private String preFreight;

            /**
             * latticeMouthNo is printed by toString; its accessors sit much further down the
             * class.
             */
            private String latticeMouthNo;

            /**
             * preFreight is a separate string from freight, and nothing here derives one from the
             * other or keeps them consistent.
             */
            public String getPreFreight() {
                return preFreight;
            }

            public void setPreFreight(String preFreight) {
                this.preFreight = preFreight;
            }

            /**
             * Returns exactly what was set; no masking or formatting of the number happens in this
             * class.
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
             * otherCharges is text with no unit or scale attached; any arithmetic must parse it
             * first.
             */
            public String getOtherCharges() {
                return otherCharges;
            }

            public void setOtherCharges(String otherCharges) {
                this.otherCharges = otherCharges;
            }

            /**
             * Money values here are Strings, so "10" + "2.5" concatenates to "102.5" rather than
             * adding up to 12.5; parse each value before combining it with freight or
             * otherCharges.
             */
            public String getPremium() {
                return premium;
            }

            public void setPremium(String premium) {
                this.premium = premium;
            }

            /**
             * idCardType and idCard are independent; setting one never clears, checks or reformats
             * the other.
             */
            public String getIdCardType() {
                return idCardType;
            }

            public void setIdCardType(String idCardType) {
                this.idCardType = idCardType;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            /**
             * freight is printed by toString, unlike feedFreightTime and collectionValue further
             * below.
             */
            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            /**
             * isPreBand, like the other is-prefixed fields, is a String rather than a boolean, so
             * compare it with equals; == tests identity, and two equal Strings need not be the
             * same object.
             */
            public String getIsPreBand() {
                return isPreBand;
            }

            public void setIsPreBand(String isPreBand) {
                this.isPreBand = isPreBand;
            }

            /**
             * Plain accessor pair; the stored value is never included in toString output.
             */
            public String getEmpCode() {
                return empCode;
            }

            public void setEmpCode(String empCode) {
                this.empCode = empCode;
            }

            public String getEmpCompanyCode() {
                return empCompanyCode;
            }

            public void setEmpCompanyCode(String empCompanyCode) {
                this.empCompanyCode = empCompanyCode;
            }

            /**
             * feedFreightTime, payType and payStatus can only be reached through their accessors,
             * because toString omits them.
             */
            private String feedFreightTime;

            public String getFeedFreightTime() {
                return feedFreightTime;
            }

            public void setFeedFreightTime(String feedFreightTime) {
                this.feedFreightTime = feedFreightTime;
            }

            private String payType;
            private String payStatus;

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

            /**
             * telCountdownTime and showTelCountdown are stored apart, and nothing here keeps a
             * countdown time consistent with the show flag.
             */
            public String getTelCountdownTime() {
                return telCountdownTime;
            }

            public void setTelCountdownTime(String telCountdownTime) {
                this.telCountdownTime = telCountdownTime;
            }

            /**
             * These accessors come before the field they use; gotDeadlineTime is declared just
             * after them, which Java allows for instance fields read inside methods.
             */
            public String getGotDeadlineTime() {
                return gotDeadlineTime;
            }

            public void setGotDeadlineTime(String gotDeadlineTime) {
                this.gotDeadlineTime = gotDeadlineTime;
            }

            private String gotDeadlineTime;

            public String getShowTelCountdown() {
                return showTelCountdown;
            }

            public void setShowTelCountdown(String showTelCountdown) {
                this.showTelCountdown = showTelCountdown;
            }

            /**
             * collectionValue is text like the other money fields, and toString does not print it.
             */
            private String collectionValue;

            public String getCollectionValue() {
                return collectionValue;
            }

            public void setCollectionValue(String collectionValue) {
                this.collectionValue = collectionValue;
            }

            /**
             * telStatus is a String, so an unset row returns null rather than any default status.
             */
            private String telStatus;

            /**
             * 电话是否拨打状态
             *
             * @return
             */
            public String getTelStatus() {
                return telStatus;
            }

            public void setTelStatus(String telStatus) {
                this.telStatus = telStatus;
            }

            /**
             * hdcodeCheckedTime is held as unparsed text, so comparing two of these as times needs
             * parsing first.
             */
            private String hdcodeCheckedTime;

            public String getHdcodeCheckedTime() {
                return hdcodeCheckedTime;
            }

            public void setHdcodeCheckedTime(String hdcodeCheckedTime) {
                this.hdcodeCheckedTime = hdcodeCheckedTime;
            }

            /**
             * sendProductType, productType and prodType are three distinct fields; a setter on one
             * leaves the others unchanged.
             */
            private String sendProductType;

            public String getSendProductType() {
                return sendProductType;
            }

            public void setSendProductType(String sendProductType) {
                this.sendProductType = sendProductType;
            }

            /**
             * yzdVipTag and newVipUser are separate strings; neither setter touches the other.
             */
            private String yzdVipTag;

            public String getYzdVipTag() {
                return yzdVipTag;
            }

            public void setYzdVipTag(String yzdVipTag) {
                this.yzdVipTag = yzdVipTag;
            }

            public String getMarkingTypes() {
                return markingTypes;
            }

            public void setMarkingTypes(String markingTypes) {
                this.markingTypes = markingTypes;
            }

            /**
             * markingTypes is declared below its own accessors; it is the last pair that toString
             * prints.
             */
            private String markingTypes;

            /**
             * split is stored and printed as text; the getter returns it unchanged, with no
             * parsing or splitting.
             */
            public String getSplit() {
                return split;
            }

            public void setSplit(String split) {
                this.split = split;
            }

            /**
             * grabbillReward is text like the other amounts, so parse it before doing arithmetic.
             */
            public String getGrabbillReward() {
                return grabbillReward;
            }

            public void setGrabbillReward(String grabbillReward) {
                this.grabbillReward = grabbillReward;
            }

            /**
             * pointTime, overTime and warningTime are separate strings; no ordering among them is
             * enforced here, so callers comparing them must parse them first.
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

            public String getPrintedTime() {
                return printedTime;
            }

            public void setPrintedTime(String printedTime) {
                this.printedTime = printedTime;
            }

            /**
             * From here to the end, each accessor pair reads or writes exactly one field; no
             * setter validates, trims or rejects null.
             */
            public String getLastTime() {
                return lastTime;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            /**
             * orderType, smileOrderType and withdrawType are independent text codes; none is
             * derived from another.
             */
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
             * orderId, orderCode, receiveOrderId and mailNo are distinct fields; no accessor maps
             * one to another.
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

            /**
             * These accessors come before the isDispersedBill field they use; it defaults to null
             * like the other Strings and is printed by toString.
             */
            public String getIsDispersedBill() {
                return isDispersedBill;
            }

            public void setIsDispersedBill(String isDispersedBill) {
                this.isDispersedBill = isDispersedBill;
            }

            private String isDispersedBill;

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

            /**
             * longitude is paired with latitude only by convention; each setter writes its own
             * field alone.
             */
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

            /**
             * isPrinted is text, so a row that never received it returns null rather than false;
             * call equals on a constant, not on this result, to avoid a NullPointerException.
             */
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

            /**
             * isMonthClear and monthClearId are stored separately, and nothing here requires an id
             * when the flag is set.
             */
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
             * orderStatus and exceptionStatus are separate text codes; changing one never updates
             * the other.
             */
            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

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
             * goodsNum is text; Integer.parseInt on it throws NumberFormatException for null, for
             * blank text and for a decimal such as "2.0".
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

            /**
             * isPay and payStatus are separate fields, and nothing here keeps them consistent.
             */
            public String getIsPay() {
                return isPay;
            }

            public void setIsPay(String isPay) {
                this.isPay = isPay;
            }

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
             * createTime, modifiedTime and lastTime are strings, so compareTo orders them as text;
             * that matches time order only when every value uses the same fixed-width format.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * orderCode is kept apart from pickUpCode and tagCode; each pair of accessors touches
             * only its own field.
             */
            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public String getCommonReceive() {
                return commonReceive;
            }

            public void setCommonReceive(String commonReceive) {
                this.commonReceive = commonReceive;
            }

            /**
             * hasPdf is text like the other flags, so a check must compare it by value and allow
             * for null.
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
