/*
 * Holds a parsed reply whose records each carry a user id, waybill number, recipient details, call
 * data and a long run of tag strings. UserIdRes gives ResponseBean the nested Response as its body
 * type. Response carries a result flag, code, remark and the record list, with a getter and a
 * setter for each. DataBean has only getters plus two public mutable fields. Nothing here checks
 * or converts a value: every tag and status is kept as a raw string and handed back unchanged.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * The type argument ties this reply to the nested Response type, and the body handling is left to
 * ResponseBean.
 */
public class UserIdRes extends ResponseBean<UserIdRes.Response>{

    /**
     * Static, so it needs no enclosing UserIdRes instance and can be created on its own.
     */
    public static class Response {

        /**
         * result : true
         * code : 0
         * remark : 调用成功
         */

        private boolean result;
        /**
         * Kept as a String, so the code 0 from the sample above must be compared as the text "0",
         * not as an int.
         */
        private String code;
        /**
         * Free text returned with the code; nothing in this class reads or interprets it.
         */
        private String remark;
        /**
         * Null until set, because no default list is created, so a caller looping over getData()
         * must handle null as well as an empty list.
         */
        private List<DataBean> data;

        /**
         * Uses the boolean is prefix; result is false when it was never set, which cannot be told
         * apart from an explicit false.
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
         * Returns the stored list object itself, so changes a caller makes to it change this
         * Response.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the given reference without a copy; later changes to that list show through
         * getData().
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record of the reply. It has no setters, and the shown code never assigns its private
         * fields, so they keep their Java defaults unless filled in when the object is built from
         * the reply.
         */
        public static class DataBean {

            private String userId;
            private String workGroupCode;
            private String outletsCourierId;
            private String mobileByCourier;
            private String virtualNo;
            private String mobileDuration;
            private String recipientName;
            private String recipientAddr;
            private String distributionTime;
            private String mobileResult;
            private String mobileDate;
            /**
             * All tag fields are Strings read as they are; this class does not decide what a set,
             * empty or null tag means, so each caller makes that test.
             */
            private String codNormalTag;
            private String codVipTag;
            private String insuredTag;
            private String mulExpSameMatchTag;
            private String signBackTag;
            private String fastExpTag;
            private String topayTag;
            private String priorityArrTag;
            private String nobleTag;
            private String coldChainTag;
            private String rookiePreciseDeliveryTag;
            private String deliveryHomeTag;
            private String collectionPointTag;
            private String moblieBeforeDeliverTag;
            private String courierCabinetTag;
            private String backTag;
            private String changeAddrTag;
            private String noOutletsTag;
            private String outletsSuspendedTag;
            private String freshArrTag;
            private String taoTag;
            private String timelyDeliveryTag;
            private String fastExpIntentionStatus;
            private String recordProductTag;
            private String nonRecordProductTag;
            private String trackNoOrderTag;
            private String interceptionNoBackTag;
            private String changeEmsDeliveryTag;
            private String signCode;
            private String countryStationTag;
            private String todayTag;
            private String mustArrTag;
            private String priorityChangeTag;
            private String cancelDeliveryHomeTag;
            private String primaryGroupName;
            private String secondaryGroupName;
            private String nextMorningTag;
            private String nestDayTag;
            private String twoDayTag;
            private String threeDayTag;
            private String signSendBackTag;
            private String photoSignTag;
            private String faceToFacePayTag;
            private String onlyListMobileTag;
            private String onlyListMessageTag;
            private String privacyBillTag;
            private String codTag;
            /**
             * Primitive long, so a missing id reads as 0 rather than null, unlike the String
             * fields around it.
             */
            private long id;
            private String waybillNo;
            private String mobileComplianceStatus;
            private String freezerCode;
            private String freezerFetchCode;
            private String collectionPointAddress;
            /**
             * Defaults to 0 when absent; with no setter it changes only when the object is filled.
             */
            private int version;

            /**
             * Defaults to 0 as well, so a missing count cannot be told apart from a real count of
             * zero.
             */
            private int mobileCount;
            /**
             * Public and without an accessor, so any holder of the record can read and change it;
             * it starts false, and nothing in this class sets it.
             */
            public boolean deliveryHomeCheckFlag;


            public long getId() {
                return id;
            }

            public int getVersion() {
                return version;
            }

            public int getMobileCount() {
                return mobileCount;
            }

            public String getOutletsCourierId() {
                return outletsCourierId;
            }

            /**
             * Returns null when the reply had no waybill number; no empty-string default is
             * substituted.
             */
            public String getWaybillNo() {
                return waybillNo;
            }

            public String getRecipientName() {
                return recipientName;
            }

            public String getRecipientAddr() {
                return recipientAddr;
            }


            public String getUserId() {
                return userId;
            }

            public String getMobileByCourier() {
                return mobileByCourier;
            }

            public String getMobileDuration() {
                return mobileDuration;
            }

            public String getMobileResult() {
                return mobileResult;
            }

            public String getMobileDate() {
                return mobileDate;
            }

            public String getWorkGroupCode() {
                return workGroupCode;
            }

            public String getDistributionTime() {
                return distributionTime;
            }

            public String getCodNormalTag() {
                return codNormalTag;
            }

            public String getCodVipTag() {
                return codVipTag;
            }

            public String getInsuredTag() {
                return insuredTag;
            }

            public String getMulExpSameMatchTag() {
                return mulExpSameMatchTag;
            }

            public String getSignBackTag() {
                return signBackTag;
            }

            public String getFastExpTag() {
                return fastExpTag;
            }

            public String getTopayTag() {
                return topayTag;
            }

            public String getPriorityArrTag() {
                return priorityArrTag;
            }



            public String getNobleTag() {
                return nobleTag;
            }

            public String getVirtualNo() {
                return virtualNo;
            }

            public String getColdChainTag() {
                return coldChainTag;
            }

            public String getRookiePreciseDeliveryTag() {
                return rookiePreciseDeliveryTag;
            }

            public String getDeliveryHomeTag() {
                return deliveryHomeTag;
            }

            public String getCollectionPointTag() {
                return collectionPointTag;
            }

            /**
             * The getter name matches the field name moblieBeforeDeliverTag letter for letter, so
             * renaming one means renaming the other.
             */
            public String getMoblieBeforeDeliverTag() {
                return moblieBeforeDeliverTag;
            }

            public String getCourierCabinetTag() {
                return courierCabinetTag;
            }

            public String getBackTag() {
                return backTag;
            }

            public String getChangeAddrTag() {
                return changeAddrTag;
            }

            public String getNoOutletsTag() {
                return noOutletsTag;
            }

            public String getOutletsSuspendedTag() {
                return outletsSuspendedTag;
            }

            public String getFreshArrTag() {
                return freshArrTag;
            }

            public String getTaoTag() {
                return taoTag;
            }

            public String getTimelyDeliveryTag() {
                return timelyDeliveryTag;
            }

            /**
             * A status string rather than a tag, but handled the same way: returned unchanged with
             * no parsing.
             */
            public String getFastExpIntentionStatus() {
                return fastExpIntentionStatus;
            }

            public String getRecordProductTag() {
                return recordProductTag;
            }

            public String getNonRecordProductTag() {
                return nonRecordProductTag;
            }

            public String getTrackNoOrderTag() {
                return trackNoOrderTag;
            }

            public String getInterceptionNoBackTag() {
                return interceptionNoBackTag;
            }

            public String getChangeEmsDeliveryTag() {
                return changeEmsDeliveryTag;
            }

            public String getSignCode() {
                return signCode;
            }

            public String getCountryStationTag() {
                return countryStationTag;
            }

            public String getTodayTag() {
                return todayTag;
            }

            public String getPriorityArrNewTag() {
                return priorityArrNewTag;
            }

            public String getMustArrTag() {
                return mustArrTag;
            }

            public String getPriorityChangeTag() {
                return priorityChangeTag;
            }

            public String getCancelDeliveryHomeTag() {
                return cancelDeliveryHomeTag;
            }

            public String getPrimaryGroupName() {
                return primaryGroupName;
            }

            public String getSecondaryGroupName() {
                return secondaryGroupName;
            }

            public String getNextMorningTag() {
                return nextMorningTag;
            }

            public String getNestDayTag() {
                return nestDayTag;
            }

            public String getTwoDayTag() {
                return twoDayTag;
            }

            public String getThreeDayTag() {
                return threeDayTag;
            }

            public String getSignSendBackTag() {
                return signSendBackTag;
            }

            public String getPhotoSignTag() {
                return photoSignTag;
            }

            public String getFaceToFacePayTag() {
                return faceToFacePayTag;
            }

            public String getOnlyListMobileTag() {
                return onlyListMobileTag;
            }

            public String getOnlyListMessageTag() {
                return onlyListMessageTag;
            }

            public String getPrivacyBillTag() {
                return privacyBillTag;
            }

            public String getCodTag() {
                return codTag;
            }


            /**
             * Declared below the getters but still a field of DataBean; getPriorityArrNewTag above
             * can return it because Java lets members refer to fields declared later in the class
             * body.
             */
            private String priorityArrNewTag;

            /**
             * Raw status text; its possible values are not checked or mapped here.
             */
            public String getMobileComplianceStatus() {
                return mobileComplianceStatus;
            }

            public String getFreezerCode() {
                return freezerCode;
            }

            /**
             * Returned as stored; no masking or formatting is applied to the code.
             */
            public String getFreezerFetchCode() {
                return freezerFetchCode;
            }

            public String getCollectionPointAddress() {
                return collectionPointAddress;
            }

            /**
             * Public String with no getter or setter, holding the position as one text value; its
             * format is not checked, and it is null unless filled.
             */
            public String latitudeLongitude;

        }
    }
}
