/*
 * Models the nested reply for a list of shipment records: the outer class binds ResponseBean to
 * the inner Response type, Response carries a status flag, a code, a remark and a DataBean, and
 * DataBean carries four long counters and a list of RecordsBean entries. Nothing here validates or
 * derives values; every field simply holds what was stored in it. Unset fields keep the Java
 * defaults (false for booleans, 0 for numbers, null for Strings and lists), so callers must
 * null-check each String tag and the records list before using them.
 */
package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * The generic argument ties the base class's payload type to the nested Response below, so the
 * base class's payload accessors yield a Response without a cast.
 */
public class NotSignDataRes extends ResponseBean<NotSignDataRes.Response>{
    /**
     * Top-level payload: a boolean outcome, two Strings and a DataBean, all left at their defaults
     * until set.
     */
    public static class Response{
        /**
         * Defaults to false, so a Response whose result was never set reads as a negative outcome.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until setData is called, so getData().getRecords() throws a NullPointerException
         * unless this is checked first.
         */
        private DataBean data;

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
         * One batch of records plus four long counters; the counters and the list are stored
         * independently, and nothing checks that they agree with records.size().
         */
        public static class DataBean {
            /**
             * All four counters are longs defaulting to 0; no setter checks their range or sign,
             * or their relation to one another.
             */
            private long total;
            private long size;
            private long current;
            private long pages;
            /**
             * Stays null when never set, so an empty batch and an unset one differ only by null
             * versus an empty list.
             */
            private List<RecordsBean> records;

            public long getTotal() {
                return total;
            }

            public void setTotal(long total) {
                this.total = total;
            }

            public long getSize() {
                return size;
            }

            public void setSize(long size) {
                this.size = size;
            }

            public long getCurrent() {
                return current;
            }

            public void setCurrent(long current) {
                this.current = current;
            }

            public long getPages() {
                return pages;
            }

            public void setPages(long pages) {
                this.pages = pages;
            }

            public List<RecordsBean> getRecords() {
                return records;
            }

            public void setRecords(List<RecordsBean> records) {
                this.records = records;
            }

            /**
             * One shipment entry: around eighty mostly String fields, about half of them with both
             * a getter and a setter, many with only a getter, and two public fields with neither.
             */
            public static class RecordsBean {
                /**
                 * Public field with no accessor, read and written directly; defaults to false.
                 */
                public boolean deliveryHomeCheckFlag;
                private String waybillNo;
                private String recipientName;
                private String recipientAddr;
                /**
                 * An int that defaults to 0, so a record that never had it set is
                 * indistinguishable from a real count of zero.
                 */
                private int mobileCount;
                /**
                 * The long id and int version are the only numeric identity fields in the record;
                 * both default to 0 when unset.
                 */
                private long id;
                private int version;
                private String outletsCourierId;
                private String userId;
                private String secondaryGroupCode;
                private String secondaryGroupName;
                private String primaryGroupCode;
                private String primaryGroupName;

                private String mobileByCourier;
                private String mobileDuration;
                private String mobileResult;
                private String mobileDate;
                private String workGroupCode;
                private String distributionTime;
                /**
                 * Every tag from here down is a String rather than a boolean, so "set", "not set"
                 * and null are all possible states and callers compare string values themselves.
                 */
                private String codNormalTag;//	是否货到付款正常件
                private String codVipTag;//	是否货到付款会员件
                private String insuredTag;//	是否保险标记
                private String mulExpSameMatchTag;//	是否多个单号匹配同个联系人
                private String signBackTag;//是否签收返回
                private String fastExpTag;//是否快递
                private String topayTag;//	是否到付
                private String changeEmsDeliveryTag;//	是否改ems投递
                private String virtualNo;//	虚拟号
                private String coldChainTag;//	是否冷链
                private String rookiePreciseDeliveryTag;//	是否菜鸟精准投递
                private String deliveryHomeTag;///是否送货上门
                private String collectionPointTag;//是否揽货点
                private String moblieBeforeDeliverTag;//是否投递前通知
                private String courierCabinetTag;//	是否快递柜
                private String forbidExpressCabinetTag;//	是否禁止快递柜派件
                private String backTag;//	是否退件
                private String changeAddrTag;//	是否改地址
                private String outletsSuspendedTag;//网点暂停标签
                private String noOutletsTag;//	网点暂无标签
                private String photoBackTag;//	发送高拍仪标记
                private String freshArrTag;
                private String taoTag;
                private String frequencyDate;//电话标签检配字段（在做电话标签查询时使用）
                /**
                 * The only int among the tag fields; it defaults to 0 and is paired with the
                 * String frequencyDate above.
                 */
                private int frequencyNum;//电话标签检配字段（在做电话标签查询时使用）
                private String recommendCollectionPoint;//该笔订单是否在网点建议揽货地点
                private String rejectCollectDeliverTag;//是否拒收已揽收
                private String priorityDeliveryTag;//	是否优先投递
                private String timelyDeliveryTag;//是否及时
                private String onlyListMobileTag;//是否只要投递前列表电话
                private String onlyListMessageTag;//是否只要投前匹配短信
                private String mobileComplianceStatus;//用户短信通知是否合规
                /**
                 * A real boolean unlike the surrounding String tags; its accessor pair is
                 * isBatchSignFlag and setBatchSignFlag, and it defaults to false.
                 */
                private boolean batchSignFlag;//批量签收标识
                private String returnDistributionCenterTag;//是否返件分拔中心
                private String todayTag;//	是否当日达标签
                private String tiktokNeedArriveTag;//抖音单标签
                private String signBackPhotoTag;//是否退件拍照
                private String countryStationTag;//是否乡镇件
                private String trackNoOrderTag;//	无轨迹无单号
                private String interceptionNoBackTag;//拦截不退回标签
                private String nextMorningTag;//次晨达标签
                private String nestDayTag;//次日达标签
                private String twoDayTag;//两天达标签
                private String threeDayTag;//三天达标签
                private String signSendBackTag;
                private String fastExpIntentionStatus;//	特快专递意愿件状态
                private String photoSignTag;//高拍仪标签
                private String faceToFacePayTag;//面交支付标签
                private String priorityArrTag;//一级组安排投递标识
                private String priorityChangeTag;//改地址引发的一级组变化
                private String priorityArrNewTag;//一级组安排投递（新）标识
                private String nonRecordProductTag;//	是否非录制打包件
                private String recordProductTag;//	是否录制打包件
                private String signCode;//签收标识
                private String cancelDeliveryHomeTag;//取消送货上门
                private String mustArrTag;//限时必达
                private String privacyBillTag;//隐私保护单
                private String codTag;//是否货到付款

                /**
                 * Declared above its field, which Java allows; freshTag has no setter, so it can
                 * only be filled by reflection or by code inside this class.
                 */
                public String getFreshTag() {
                    return freshTag;
                }

                private String freshTag;

                /**
                 * From here to getTimelyDeliveryTag, most accessors are getters only, and the
                 * fields behind them cannot be assigned from outside the class without reflection;
                 * only a few fields in this run, such as returnDistributionCenterTag,
                 * fastExpIntentionStatus and timelyDeliveryTag, also get a setter.
                 */
                public String getRejectCollectDeliverTag() {
                    return rejectCollectDeliverTag;
                }

                public String getPriorityDeliveryTag() {
                    return priorityDeliveryTag;
                }

                public String getPhotoBackTag() {
                    return photoBackTag;
                }

                public String getForbidExpressCabinetTag() {
                    return forbidExpressCabinetTag;
                }

                public String getSignBackPhotoTag() {
                    return signBackPhotoTag;
                }

                public String getTiktokNeedArriveTag() {
                    return tiktokNeedArriveTag;
                }

                public String getReturnDistributionCenterTag() {
                    return returnDistributionCenterTag;
                }

                public void setReturnDistributionCenterTag(String returnDistributionCenterTag) {
                    this.returnDistributionCenterTag = returnDistributionCenterTag;
                }

                public String getPrimaryGroupCode() {
                    return primaryGroupCode;
                }

                public String getSecondaryGroupCode() {
                    return secondaryGroupCode;
                }

                /**
                 * Reads a field that is declared just below it rather than in the main field block
                 * above.
                 */
                public String getMobileNotDistrubTag() {
                    return mobileNotDistrubTag;
                }

                /**
                 * These four String fields have getters but no setters, so outside this class they
                 * stay null unless reflection writes them.
                 */
                private String mobileNotDistrubTag;
                private String collectionPointAddress;
                private String freezerCode;
                private String freezerFetchCode;

                /**
                 * Returns the String collectionPointAddress exactly as stored, null if never
                 * assigned.
                 */
                public String getCollectionPointAddress() {
                    return collectionPointAddress;
                }

                /**
                 * Both freezer fields are plain Strings with no format check; each getter returns
                 * null when the field is unset.
                 */
                public String getFreezerCode() {
                    return freezerCode;
                }

                public String getFreezerFetchCode() {
                    return freezerFetchCode;
                }

                /**
                 * The four day-based tags (nextMorningTag, nestDayTag, twoDayTag, threeDayTag) are
                 * separate Strings, so more than one of them can be non-null at once.
                 */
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
                 * Returns a status String, not a tag flag; its value set is not constrained here.
                 */
                public String getMobileComplianceStatus() {
                    return mobileComplianceStatus;
                }

                /**
                 * The group name and code pairs are independent fields, so a code can be present
                 * while its name is null, or the reverse.
                 */
                public String getPrimaryGroupName() {
                    return primaryGroupName;
                }

                public String getSecondaryGroupName() {
                    return secondaryGroupName;
                }

                /**
                 * Getter only; cancelDeliveryHomeTag and deliveryHomeTag are stored separately and
                 * nothing reconciles them.
                 */
                public String getCancelDeliveryHomeTag() {
                    return cancelDeliveryHomeTag;
                }

                public String getMustArrTag() {
                    return mustArrTag;
                }

                /**
                 * The three priority-arrangement tags are separate fields with no ordering or
                 * precedence between them enforced here.
                 */
                public String getPriorityArrTag() {
                    return priorityArrTag;
                }

                public String getPriorityChangeTag() {
                    return priorityChangeTag;
                }

                public String getPriorityArrNewTag() {
                    return priorityArrNewTag;
                }

                public String getCountryStationTag() {
                    return countryStationTag;
                }

                public String getTodayTag() {
                    return todayTag;
                }

                /**
                 * Returns signCode unchanged; it has no setter.
                 */
                public String getSignCode() {
                    return signCode;
                }

                /**
                 * The getter name does not match its field: it returns changeEmsDeliveryTag, so a
                 * search for a field named after this method will not find it.
                 */
                public String getTransferYZ() {
                    return changeEmsDeliveryTag;
                }

                /**
                 * Returns trackNoOrderTag although the method name does not mention that field.
                 */
                public String getHasExpressNoOrder(){
                    return trackNoOrderTag;
                }

                /**
                 * Returns interceptionNoBackTag; the getter and field names differ, and there is
                 * no setter.
                 */
                public String getInterceptNoBack(){
                    return interceptionNoBackTag;
                }

                /**
                 * recordProductTag and nonRecordProductTag are independent Strings; nothing
                 * prevents both from being set.
                 */
                public String getRecordProductTag() {
                    return recordProductTag;
                }

                public String getNonRecordProductTag() {
                    return nonRecordProductTag;
                }

                /**
                 * fastExpIntentionStatus is one of the few String fields in this run that has a
                 * setter as well as a getter.
                 */
                public String getFastExpIntentionStatus() {
                    return fastExpIntentionStatus;
                }

                public void setFastExpIntentionStatus(String fastExpIntentionStatus) {
                    this.fastExpIntentionStatus = fastExpIntentionStatus;
                }

                public String getTimelyDeliveryTag() {
                    return timelyDeliveryTag;
                }

                public void setTimelyDeliveryTag(String timelyDeliveryTag) {
                    this.timelyDeliveryTag = timelyDeliveryTag;
                }

                /** 纬度经度 */
                public String latitudeLongitude;

                /**
                 * The id is a long, so values beyond the int range fit without truncation.
                 */
                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                /**
                 * An int that defaults to 0 when the record was never given a version.
                 */
                public int getVersion() {
                    return version;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                /**
                 * Returns the int count, 0 when it was never set.
                 */
                public int getMobileCount() {
                    return mobileCount;
                }

                public void setMobileCount(int mobileCount) {
                    this.mobileCount = mobileCount;
                }

                public String getOutletsCourierId() {
                    return outletsCourierId;
                }

                public void setOutletsCourierId(String outletsCourierId) {
                    this.outletsCourierId = outletsCourierId;
                }

                /**
                 * waybillNo is a String with no format or null check on get or set.
                 */
                public String getWaybillNo() {
                    return waybillNo;
                }

                public void setWaybillNo(String waybillNo) {
                    this.waybillNo = waybillNo;
                }

                public String getRecipientName() {
                    return recipientName;
                }

                public void setRecipientName(String recipientName) {
                    this.recipientName = recipientName;
                }

                public String getRecipientAddr() {
                    return recipientAddr;
                }

                public void setRecipientAddr(String recipientAddr) {
                    this.recipientAddr = recipientAddr;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getMobileByCourier() {
                    return mobileByCourier;
                }

                public void setMobileByCourier(String mobileByCourier) {
                    this.mobileByCourier = mobileByCourier;
                }

                public String getMobileDuration() {
                    return mobileDuration;
                }

                public void setMobileDuration(String mobileDuration) {
                    this.mobileDuration = mobileDuration;
                }

                public String getMobileResult() {
                    return mobileResult;
                }

                public void setMobileResult(String mobileResult) {
                    this.mobileResult = mobileResult;
                }

                public String getMobileDate() {
                    return mobileDate;
                }

                public void setMobileDate(String mobileDate) {
                    this.mobileDate = mobileDate;
                }

                public String getWorkGroupCode() {
                    return workGroupCode;
                }

                public void setWorkGroupCode(String workGroupCode) {
                    this.workGroupCode = workGroupCode;
                }

                /**
                 * distributionTime is kept as a raw String; no date parsing happens here, so any
                 * format stored is returned as-is.
                 */
                public String getDistributionTime() {
                    return distributionTime;
                }

                public void setDistributionTime(String distributionTime) {
                    this.distributionTime = distributionTime;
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

                public String getOutletsSuspendedTag() {
                    return outletsSuspendedTag;
                }

                public void setOutletsSuspendedTag(String outletsSuspendedTag) {
                    this.outletsSuspendedTag = outletsSuspendedTag;
                }

                public String getNoOutletsTag() {
                    return noOutletsTag;
                }

                public void setNoOutletsTag(String noOutletsTag) {
                    this.noOutletsTag = noOutletsTag;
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

                /**
                 * frequencyDate is a raw String and frequencyNum an int; the two are set
                 * separately and no consistency between them is checked.
                 */
                public String getFrequencyDate() {
                    return frequencyDate;
                }

                public void setFrequencyDate(String frequencyDate) {
                    this.frequencyDate = frequencyDate;
                }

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

                /**
                 * Uses the is-prefix form for a primitive boolean, unlike the String tags, which
                 * all use get.
                 */
                public boolean isBatchSignFlag() {
                    return batchSignFlag;
                }

                public void setBatchSignFlag(boolean batchSignFlag) {
                    this.batchSignFlag = batchSignFlag;
                }
            }
        }
    }

}
