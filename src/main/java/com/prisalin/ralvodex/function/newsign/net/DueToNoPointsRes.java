/*
 * Describes a response payload as a three-level tree of plain mutable beans. Response carries a
 * success flag, a code, a remark and a DataBean. DataBean holds a record count and a list of
 * ShipListBean shipment records. Each ShipListBean holds identifiers (shipId, bagId, virtualNo,
 * signCode), a long run of string-valued tags and one local boolean. No method reads more than its
 * own field and nothing validates or links values across levels. A reader walking from Response
 * down to a ShipListBean must therefore allow for null at every step.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * <p/>
 * 功能描述：已到驿站未扫码
 * <p/>
 */
public class DueToNoPointsRes extends ResponseBean<DueToNoPointsRes.Response> {

    /**
     * Top-level body type supplied to ResponseBean's type parameter. Its four fields mirror the
     * keys in the sample below, and any field never set keeps its Java default (false or null).
     */
    public static class Response {
        /**
         * result : true
         * code :
         * remark :
         * data : {"total":1,"shipList":[{"bagId":"HJ20191024011","shipId":"1460244951216054337"}]}
         */

        private boolean result;
        /**
         * Kept as a String and empty in the sample. Compare it with equals against a string rather
         * than treating it as a number, and allow for null when it was never set.
         */
        private String code;
        /**
         * Free text kept beside code; empty in the sample and null until set.
         */
        private String remark;
        /**
         * Stays null until setData runs. Nothing ties it to result, so a true result still does
         * not guarantee getData() is non-null before reaching getShipList().
         */
        private DataBean data;

        /**
         * Uses the is-prefix for a boolean. A Response whose result was never set reports false,
         * which looks the same as an explicit false.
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

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Pairs a count with the records themselves. total is a separate int and nothing here
         * keeps it equal to shipList.size(). In the sample, total 1 matches a one-element list
         * only because the payload says so.
         */
        public static class DataBean {
            /**
             * total : 1
             * shipList : [{"bagId":"HJ20191024011","shipId":"1460244951216054337"}]
             */

            private int total;
            /**
             * Null until setShipList runs. A missing list and an empty list are different states
             * to callers, though both give zero records to iterate.
             */
            private List<ShipListBean> shipList;

            /**
             * Returns 0 when total was never set, the same as an explicit zero count.
             */
            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Returns the stored list reference itself, so adding or removing through it changes
             * this DataBean's contents. A later setShipList replaces the whole list.
             */
            public List<ShipListBean> getShipList() {
                return shipList;
            }

            public void setShipList(List<ShipListBean> shipList) {
                this.shipList = shipList;
            }

            /**
             * One record per shipment. Every tag is independent of the others, so any combination
             * of tags can be present on one record, and no method here derives one value from
             * another.
             */
            public static class ShipListBean {
                /**
                 * virtualNo : 资源回收规则
                 *  signCode: 签收码
                 * backTag :
                 * changeAddrTag :
                 * changeEmsDeliveryTag :
                 * codNormalTag : 常规件存在
                 * codVipTag :
                 * coldChainTag : 冷链件存在
                 * courierCabinetTag :
                 * deliveryHomeTag : 送货到家
                 * fastExpIntentionStatus : 0 快递类型 0：无快递意向 1：有快递意 2：未调查
                 * fastExpTag :
                 * highRiskTag :
                 * insuredTag :
                 * interceptionNoBackTag :
                 * intercityThroughTag :
                 * moblieBeforeDeliverTag :
                 * mulExpSameMatchTag :
                 * noOutletsTag :
                 * nobleTag :
                 * nonRecordProductTag :
                 * outletsSuspendedTag :
                 * priorityArrPlusTag :
                 * priorityArrTag :
                 * recordProductTag :
                 * rejectCollectDeliverTag : 拒收代投标签
                 * rookiePreciseDeliveryTag : 精细化投递
                 * sameCityTag :
                 * shipId : 1460860522154868737
                 * signBackTag : 签收返单
                 * topayTag : 到付标签
                 * trackNoOrderTag :
                 * virtualNo : 1460860522154868737
                 * bagId : 021A003111
                 * littleGreenCowTag : 是否小绿牛 01 是， 02 否
                 */

                private String virtualNo;
                /**
                 * The tag fields from here on are Strings rather than booleans, and the sample
                 * leaves most of them empty. A caller testing a tag must decide for itself how to
                 * treat null, empty and any set value, because nothing in this class does that.
                 */
                private String backTag;
                private String changeAddrTag;
                private String changeEmsDeliveryTag;
                private String codNormalTag;
                private String codVipTag;
                private String coldChainTag;
                private String courierCabinetTag;
                private String deliveryHomeTag;
                /**
                 * Held as a String, so the codes listed in the comment above must be compared as
                 * "0", "1" and "2". A missing value gives null, not 0.
                 */
                private String fastExpIntentionStatus;
                private String fastExpTag;
                private String highRiskTag;
                private String insuredTag;
                private String interceptionNoBackTag;
                private String intercityThroughTag;
                private String moblieBeforeDeliverTag;
                private String mulExpSameMatchTag;
                private String noOutletsTag;
                private String nobleTag;
                private String nonRecordProductTag;
                private String outletsSuspendedTag;
                private String priorityArrPlusTag;
                private String priorityArrTag;
                private String recordProductTag;
                private String rejectCollectDeliverTag;
                private String rookiePreciseDeliveryTag;
                private String sameCityTag;
                /**
                 * In the sample, shipId and virtualNo both carry 1460860522154868737. They are
                 * still two independent fields, and setting one never updates the other.
                 */
                private String shipId;
                private String signBackTag;
                private String topayTag;
                private String trackNoOrderTag;
                /**
                 * The sample values for this field contain letters and a leading zero. A String
                 * keeps both intact, which a numeric type would not.
                 */
                private String bagId;
                /**
                 * Stored as the two-character codes given in the comment above. Comparing against
                 * "01" as a string keeps the leading zero that an integer parse would drop.
                 */
                private String littleGreenCowTag;
                /**
                 * Named at the top of the sample comment but given no sample value there. It is
                 * exposed through a plain getter and setter like the identifiers.
                 */
                private String signCode;
                /**
                 * freezerCode, freezerFetchCode and gateNum are absent from the sample comment.
                 * They have getters but no setters, so callers using this class's methods can read
                 * them but never assign them.
                 */
                private String freezerCode;
                private String freezerFetchCode;
                private String gateNum;
                /**
                 * These trailing tags are also absent from the sample comment. They follow the
                 * same String convention as the tags above, each with its own getter and setter.
                 */
                private String collectionPointTag;
                private String giftTag;
                private String importantCustTag;
                private String freshArrTag;
                private String timelyDeliveryTag;
                private String taoTag;
                /**
                 * Not part of the sample payload. As a primitive boolean, it starts false on every
                 * new record until setCheck(true) is called.
                 */
                private boolean isCheck;

                /**
                 * The getter shares the field's name, isCheck, while the setter is setCheck, so
                 * the two accessor names do not follow the same pattern.
                 */
                public boolean isCheck() {
                    return isCheck;
                }

                /**
                 * The parameter is named check and the field isCheck, so the assignment needs no
                 * this prefix.
                 */
                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public String getFreezerCode() {
                    return freezerCode;
                }

                public String getFreezerFetchCode() {
                    return freezerFetchCode;
                }

                public String getGateNum() {
                    return gateNum;
                }

                public String getSameCityTag() {
                    return sameCityTag;
                }

                public void setSameCityTag(String sameCityTag) {
                    this.sameCityTag = sameCityTag;
                }

                public String getRejectCollectDeliverTag() {
                    return rejectCollectDeliverTag;
                }

                public void setRejectCollectDeliverTag(String rejectCollectDeliverTag) {
                    this.rejectCollectDeliverTag = rejectCollectDeliverTag;
                }

                public String getHighRiskTag() {
                    return highRiskTag;
                }

                public void setHighRiskTag(String highRiskTag) {
                    this.highRiskTag = highRiskTag;
                }

                public String getIntercityThroughTag() {
                    return intercityThroughTag;
                }

                public void setIntercityThroughTag(String intercityThroughTag) {
                    this.intercityThroughTag = intercityThroughTag;
                }

                public String getCodNormalTag() {
                    return codNormalTag;
                }

                public void setCodNormalTag(String codNormalTag) {
                    this.codNormalTag = codNormalTag;
                }

                public String getCodVipTag() {
                    return codVipTag;
                }

                public void setCodVipTag(String codVipTag) {
                    this.codVipTag = codVipTag;
                }

                public String getInsuredTag() {
                    return insuredTag;
                }

                public void setInsuredTag(String insuredTag) {
                    this.insuredTag = insuredTag;
                }

                public String getMulExpSameMatchTag() {
                    return mulExpSameMatchTag;
                }

                public void setMulExpSameMatchTag(String mulExpSameMatchTag) {
                    this.mulExpSameMatchTag = mulExpSameMatchTag;
                }

                public String getSignBackTag() {
                    return signBackTag;
                }

                public void setSignBackTag(String signBackTag) {
                    this.signBackTag = signBackTag;
                }

                public String getFastExpTag() {
                    return fastExpTag;
                }

                public void setFastExpTag(String fastExpTag) {
                    this.fastExpTag = fastExpTag;
                }

                public String getTopayTag() {
                    return topayTag;
                }

                public void setTopayTag(String topayTag) {
                    this.topayTag = topayTag;
                }

                public String getPriorityArrTag() {
                    return priorityArrTag;
                }

                public void setPriorityArrTag(String priorityArrTag) {
                    this.priorityArrTag = priorityArrTag;
                }

                public String getPriorityArrPlusTag() {
                    return priorityArrPlusTag;
                }

                public void setPriorityArrPlusTag(String priorityArrPlusTag) {
                    this.priorityArrPlusTag = priorityArrPlusTag;
                }

                public String getNobleTag() {
                    return nobleTag;
                }

                public void setNobleTag(String nobleTag) {
                    this.nobleTag = nobleTag;
                }

                /**
                 * Returns the raw value; any link to shipId seen in the sample is left to callers.
                 */
                public String getVirtualNo() {
                    return virtualNo;
                }

                public void setVirtualNo(String virtualNo) {
                    this.virtualNo = virtualNo;
                }

                public String getColdChainTag() {
                    return coldChainTag;
                }

                public void setColdChainTag(String coldChainTag) {
                    this.coldChainTag = coldChainTag;
                }

                public String getRookiePreciseDeliveryTag() {
                    return rookiePreciseDeliveryTag;
                }

                public void setRookiePreciseDeliveryTag(String rookiePreciseDeliveryTag) {
                    this.rookiePreciseDeliveryTag = rookiePreciseDeliveryTag;
                }

                public String getDeliveryHomeTag() {
                    return deliveryHomeTag;
                }

                public void setDeliveryHomeTag(String deliveryHomeTag) {
                    this.deliveryHomeTag = deliveryHomeTag;
                }

                public String getCollectionPointTag() {
                    return collectionPointTag;
                }

                public void setCollectionPointTag(String collectionPointTag) {
                    this.collectionPointTag = collectionPointTag;
                }

                public String getImportantCustTag() {
                    return importantCustTag;
                }

                public void setImportantCustTag(String importantCustTag) {
                    this.importantCustTag = importantCustTag;
                }

                public String getMoblieBeforeDeliverTag() {
                    return moblieBeforeDeliverTag;
                }

                public void setMoblieBeforeDeliverTag(String moblieBeforeDeliverTag) {
                    this.moblieBeforeDeliverTag = moblieBeforeDeliverTag;
                }

                public String getCourierCabinetTag() {
                    return courierCabinetTag;
                }

                public void setCourierCabinetTag(String courierCabinetTag) {
                    this.courierCabinetTag = courierCabinetTag;
                }

                public String getGiftTag() {
                    return giftTag;
                }

                public void setGiftTag(String giftTag) {
                    this.giftTag = giftTag;
                }

                public String getLittleGreenCowTag() {
                    return littleGreenCowTag;
                }

                public void setLittleGreenCowTag(String littleGreenCowTag) {
                    this.littleGreenCowTag = littleGreenCowTag;
                }

                public String getBackTag() {
                    return backTag;
                }

                public void setBackTag(String backTag) {
                    this.backTag = backTag;
                }

                public String getChangeAddrTag() {
                    return changeAddrTag;
                }

                public void setChangeAddrTag(String changeAddrTag) {
                    this.changeAddrTag = changeAddrTag;
                }

                public String getNoOutletsTag() {
                    return noOutletsTag;
                }

                public void setNoOutletsTag(String noOutletsTag) {
                    this.noOutletsTag = noOutletsTag;
                }

                public String getOutletsSuspendedTag() {
                    return outletsSuspendedTag;
                }

                public void setOutletsSuspendedTag(String outletsSuspendedTag) {
                    this.outletsSuspendedTag = outletsSuspendedTag;
                }

                public String getFreshArrTag() {
                    return freshArrTag;
                }

                public void setFreshArrTag(String freshArrTag) {
                    this.freshArrTag = freshArrTag;
                }

                public String getTaoTag() {
                    return taoTag;
                }

                public void setTaoTag(String taoTag) {
                    this.taoTag = taoTag;
                }

                public String getTimelyDeliveryTag() {
                    return timelyDeliveryTag;
                }

                public void setTimelyDeliveryTag(String timelyDeliveryTag) {
                    this.timelyDeliveryTag = timelyDeliveryTag;
                }

                public String getRecordProductTag() {
                    return recordProductTag;
                }

                public void setRecordProductTag(String recordProductTag) {
                    this.recordProductTag = recordProductTag;
                }

                public String getNonRecordProductTag() {
                    return nonRecordProductTag;
                }

                public void setNonRecordProductTag(String nonRecordProductTag) {
                    this.nonRecordProductTag = nonRecordProductTag;
                }

                /**
                 * Returns the raw String code unchanged; mapping 0, 1 or 2 to a meaning happens in
                 * callers, not here.
                 */
                public String getFastExpIntentionStatus() {
                    return fastExpIntentionStatus;
                }

                public void setFastExpIntentionStatus(String fastExpIntentionStatus) {
                    this.fastExpIntentionStatus = fastExpIntentionStatus;
                }

                public String getInterceptionNoBackTag() {
                    return interceptionNoBackTag;
                }

                public void setInterceptionNoBackTag(String interceptionNoBackTag) {
                    this.interceptionNoBackTag = interceptionNoBackTag;
                }

                public String getTrackNoOrderTag() {
                    return trackNoOrderTag;
                }

                public void setTrackNoOrderTag(String trackNoOrderTag) {
                    this.trackNoOrderTag = trackNoOrderTag;
                }

                public String getChangeEmsDeliveryTag() {
                    return changeEmsDeliveryTag;
                }

                public void setChangeEmsDeliveryTag(String changeEmsDeliveryTag) {
                    this.changeEmsDeliveryTag = changeEmsDeliveryTag;
                }

                /**
                 * May return null even on a populated record, since the sample gives signCode no
                 * value.
                 */
                public String getSignCode() {
                    return signCode;
                }

                public void setSignCode(String signCode) {
                    this.signCode = signCode;
                }

                /**
                 * Returns the String as set; long numeric-looking ids such as the one in the
                 * sample stay exact because no numeric conversion happens.
                 */
                public String getShipId() {
                    return shipId;
                }

                public void setShipId(String shipId) {
                    this.shipId = shipId;
                }

                public String getBagId() {
                    return bagId;
                }

                public void setBagId(String bagId) {
                    this.bagId = bagId;
                }
            }
        }
    }
}
