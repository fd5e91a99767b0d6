/*
 * Defines the payload type for a sign-list response, five levels deep: GetSignListResponse carries
 * result, code and remark plus a DataBeanX; DataBeanX carries lastTime, flag and a DatasBean;
 * DatasBean holds its own result and a list of DataBean entries. Each DataBean has a mailNo, a
 * distributionTime and a list of DetailBean, and each DetailBean pairs a label with a PropertyBean
 * of per-item attributes. No type has logic or constructors, so every object and list starts null
 * and every boolean starts false until set. To reach a PropertyBean a caller goes through
 * getData().getDatas().getData(), then getDetail() and getProperty(), and must guard every step
 * against null.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 获取签收列表
 */
public class NewGetSignListRes extends ResponseBean<NewGetSignListRes.GetSignListResponse> {

    /**
     * Type argument of ResponseBean for this response. Its result, code and remark are separate
     * from the result flag inside DatasBean, so checking one tells nothing about the other.
     */
    public static class GetSignListResponse {

        /**
         * remark and code are kept as plain strings; no set of values is defined for them and
         * nothing parses them.
         */
        private String remark;
        private String code;
        /**
         * Stays null until setData is called.
         */
        private DataBeanX data;
        /**
         * This is a primitive boolean, so if it is never set it reads false, and a missing value
         * looks the same as an explicit false.
         */
        private boolean result;


        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Returns the string as set, possibly null; no default text is supplied.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Entry point into the nested payload. It returns null when no data was set, so the caller
         * must check it before calling getDatas().
         */
        public DataBeanX getData() {
            return data;
        }

        public void setData(DataBeanX data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Second level: pairs a lastTime string and a flag with the DatasBean that holds the item
         * list.
         */
        public static class DataBeanX {

            /**
             * lastTime stays a String; nothing here checks or converts its format.
             */
            private String lastTime;
            /**
             * Reads false when never set.
             */
            private boolean flag;
            /**
             * Stays null until setDatas runs, which breaks the chain to the item list.
             */
            private DatasBean datas;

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

            /**
             * Returns null if setDatas was never called; this is the second null check on the way
             * to the items.
             */
            public DatasBean getDatas() {
                return datas;
            }

            public void setDatas(DatasBean datas) {
                this.datas = datas;
            }

            /**
             * Third level: wraps the item list with its own result flag, independent of
             * GetSignListResponse.result and DataBeanX.flag.
             */
            public static class DatasBean {

                private boolean result;
                /**
                 * setData stores the list reference it is given. The list may be null or empty, or
                 * may hold repeated mailNo entries, because nothing here filters it.
                 */
                private List<DataBean> data;


                /**
                 * Reads DatasBean's own result flag, which is false by default.
                 */
                public boolean isResult() {
                    return result;
                }

                public void setResult(boolean result) {
                    this.result = result;
                }

                /**
                 * Returns the stored reference itself, so any change made through it is seen by
                 * every holder of this DatasBean.
                 */
                public List<DataBean> getData() {
                    return data;
                }

                public void setData(List<DataBean> data) {
                    this.data = data;
                }

                /**
                 * One list entry: a mailNo and a distributionTime, plus the labelled DetailBean
                 * records for that item.
                 */
                public static class DataBean {

                    private String mailNo;
                    /**
                     * distributionTime is a String, with no format rule here.
                     */
                    private String distributionTime;
                    /**
                     * May be null or empty; each element pairs a label string with a PropertyBean.
                     */
                    private List<DetailBean> detail;

                    /**
                     * Returns mailNo as set, which may be null.
                     */
                    public String getMailNo() {
                        return mailNo;
                    }

                    public void setMailNo(String mailNo) {
                        this.mailNo = mailNo;
                    }

                    public String getDistributionTime() {
                        return distributionTime;
                    }

                    public void setDistributionTime(String distributionTime) {
                        this.distributionTime = distributionTime;
                    }

                    /**
                     * Returns the stored list, not a copy, so a caller that adds or removes
                     * entries changes this DataBean.
                     */
                    public List<DetailBean> getDetail() {
                        return detail;
                    }

                    public void setDetail(List<DetailBean> detail) {
                        this.detail = detail;
                    }

                    /**
                     * Pairs a label with one PropertyBean. The label is a free string and does not
                     * select a subtype, because PropertyBean has a single fixed shape.
                     */
                    public static class DetailBean {

                        private String label;
                        /**
                         * Stays null until setProperty runs.
                         */
                        private PropertyBean property;

                        /**
                         * Returns null when no PropertyBean was set, so a caller reading any
                         * attribute must check this first.
                         */
                        public PropertyBean getProperty() {
                            return property;
                        }

                        public void setProperty(PropertyBean property) {
                            this.property = property;
                        }

                        public String getLabel() {
                            return label;
                        }

                        public void setLabel(String label) {
                            this.label = label;
                        }

                        /**
                         * Flat holder of per-item attributes: almost all are Strings, amount is a
                         * double, and jspTag and taoTag are nested objects. Fields and accessors
                         * are mixed through the class in no fixed order, and several fields are
                         * declared after the accessors that use them, which Java allows.
                         */
                        public static class PropertyBean {

                            /**
                             * commonAddress, customerCode and recipientAddress are Strings with no
                             * validation in this class.
                             */
                            private String commonAddress;
                            private String customerCode;
                            private String recipientAddress;
                            /**
                             * recipientHasPhone is a String, not a boolean, so callers compare
                             * text instead of testing a flag.
                             */
                            private String recipientHasPhone;
                            private String recipientName;
                            /**
                             * recipientMobile holds the number as text. recipientHasPhone is a
                             * separate field, and nothing here derives it from this one.
                             */
                            private String recipientMobile;
                            /**
                             * The tag* fields are all Strings; this class gives no set of allowed
                             * values for them.
                             */
                            private String tagDSD;
                            private String tagCNJZPS;
                            /**
                             * insuredFlag is also a String rather than a boolean.
                             */
                            private String insuredFlag;
                            private String virtualNo;
                            private String tagKDG;
                            /**
                             * orderType is a String code; nothing here maps it to named values.
                             */
                            private String orderType;
                            /**
                             * intelVoiceSignType is a String with no fixed set of values defined
                             * here.
                             */
                            private String intelVoiceSignType;
                            private String tagZYKH;
                            /**
                             * latitude and longitude are Strings, and nothing ties them to
                             * geoLatitude and geoLongitude further down. Each pair is set and read
                             * on its own, and converting them to numbers is left to the caller.
                             */
                            private String latitude;
                            private String longitude;
                            /**
                             * workGrpCD is held as a String without checks.
                             */
                            private String workGrpCD;


                            /**
                             * wphYpdjTag, yzd and the other *Tag fields below are plain Strings
                             * with no checks.
                             */
                            private String wphYpdjTag;
                            private String yzd;
                            private String tagPQDL;
                            private String tagSHSM;
                            /**
                             * czzScanTime is a String; no time parsing happens here.
                             */
                            private String czzScanTime;
                            /**
                             * pcId is a String stored as given.
                             */
                            private String pcId;
                            private String jljpjTag;
                            private String bmtcjTag;
                            private String gwjTag;
                            private String llTag;

                            /**
                             * Stays null unless setJspTag is called, so getJspTag().getJspTime()
                             * needs a null check first.
                             */
                            private JspTag jspTag;
                            /**
                             * amount is a primitive double: when never set it reads 0.0, so a
                             * missing amount and a zero amount look the same.
                             */
                            private double amount;
                            /**
                             * isDial is a String, not a boolean.
                             */
                            private String isDial;

                            public JspTag getJspTag() {
                                return jspTag;
                            }

                            public void setJspTag(JspTag jspTag) {
                                this.jspTag = jspTag;
                            }

                            public String getLlTag() {
                                return llTag;
                            }

                            public void setLlTag(String llTag) {
                                this.llTag = llTag;
                            }

                            public String getGwjTag() {
                                return gwjTag;
                            }

                            public void setGwjTag(String gwjTag) {
                                this.gwjTag = gwjTag;
                            }

                            public String getBmtcjTag() {
                                return bmtcjTag;
                            }

                            public void setBmtcjTag(String bmtcjTag) {
                                this.bmtcjTag = bmtcjTag;
                            }

                            public String getJljpjTag() {
                                return jljpjTag;
                            }

                            public void setJljpjTag(String jljpjTag) {
                                this.jljpjTag = jljpjTag;
                            }

                            /**
                             * Nested holder with a single jspTime string; it is used only as the
                             * type of jspTag.
                             */
                            public static class JspTag {
                                private String jspTime;

                                /**
                                 * Returns jspTime as set, which may be null.
                                 */
                                public String getJspTime() {
                                    return jspTime;
                                }

                                public void setJspTime(String jspTime) {
                                    this.jspTime = jspTime;
                                }
                            }


                            public String getTagCNJZPS() {
                                return tagCNJZPS;
                            }

                            public void setTagCNJZPS(String tagCNJZPS) {
                                this.tagCNJZPS = tagCNJZPS;
                            }

                            public String getTagZYKH() {
                                return tagZYKH;
                            }

                            public void setTagZYKH(String tagZYKH) {
                                this.tagZYKH = tagZYKH;
                            }

                            public String getInsuredFlag() {
                                return insuredFlag;
                            }

                            public void setInsuredFlag(String insuredFlag) {
                                this.insuredFlag = insuredFlag;
                            }

                            public String getVirtualNo() {
                                return virtualNo;
                            }

                            public void setVirtualNo(String virtualNo) {
                                this.virtualNo = virtualNo;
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

                            public String getOrderType() {
                                return orderType;
                            }

                            public void setOrderType(String orderType) {
                                this.orderType = orderType;
                            }

                            /**
                             * tsjFlag is a String, not a boolean.
                             */
                            private String tsjFlag;
                            private String orderNumber;


                            /**
                             * geoLongitude and geoLatitude form a second coordinate pair that is
                             * independent of the first.
                             */
                            private String geoLongitude;

                            private String geoLatitude;

                            /**
                             * userID and userId below are two distinct fields that differ only in
                             * letter case, each with its own getter and setter. Writing one does
                             * not update the other.
                             */
                            private String userID;

                            /**
                             * tkjTag is another free String tag.
                             */
                            private String tkjTag;

                            private String userId;

                            /**
                             * intention and the mobile* fields are all Strings, so mobileCount and
                             * mobileDuration must be parsed before any arithmetic.
                             */
                            private String intention;
                            private String mobileResult;
                            private String mobileTime;
                            private String mobileCount;
                            private String mobileDuration;

                            public String getIntention() {
                                return intention;
                            }

                            public void setIntention(String intention) {
                                this.intention = intention;
                            }

                            public String getUserID() {
                                return userID;
                            }

                            public void setUserID(String userID) {
                                this.userID = userID;
                            }

                            public String getGeoLatitude() {
                                return geoLatitude;
                            }

                            public void setGeoLatitude(String geoLatitude) {
                                this.geoLatitude = geoLatitude;
                            }

                            public String getGeoLongitude() {
                                return geoLongitude;
                            }

                            public void setGeoLongitude(String geoLongitude) {
                                this.geoLongitude = geoLongitude;
                            }


                            /**
                             * Returns signTime, whose field is declared just below; declaration
                             * order does not matter here in Java.
                             */
                            public String getSignTime() {
                                return signTime;
                            }

                            public void setSignTime(String signTime) {
                                this.signTime = signTime;
                            }

                            private String signTime;

                            public String getIntelVoiceSignType() {
                                return intelVoiceSignType;
                            }

                            public void setIntelVoiceSignType(String intelVoiceSignType) {
                                this.intelVoiceSignType = intelVoiceSignType;
                            }

                            /**
                             * Returns tsjFlag as a String; there is no boolean form of it.
                             */
                            public String getTsjFlag() {
                                return tsjFlag;
                            }

                            public void setTsjFlag(String tsjFlag) {
                                this.tsjFlag = tsjFlag;
                            }

                            public String getOrderNumber() {
                                return orderNumber;
                            }

                            public void setOrderNumber(String orderNumber) {
                                this.orderNumber = orderNumber;
                            }


                            /**
                             * Returns the String latitude; Double.parseDouble on it would throw
                             * for null or non-numeric text.
                             */
                            public String getLatitude() {
                                return latitude;
                            }

                            public void setLatitude(String latitude) {
                                this.latitude = latitude;
                            }

                            public String getCommonAddress() {
                                return commonAddress;
                            }

                            public void setCommonAddress(String commonAddress) {
                                this.commonAddress = commonAddress;
                            }

                            public String getCustomerCode() {
                                return customerCode;
                            }

                            public void setCustomerCode(String customerCode) {
                                this.customerCode = customerCode;
                            }

                            public String getRecipientAddress() {
                                return recipientAddress;
                            }

                            public void setRecipientAddress(String recipientAddress) {
                                this.recipientAddress = recipientAddress;
                            }

                            /**
                             * Returns the String longitude as set.
                             */
                            public String getLongitude() {
                                return longitude;
                            }

                            public void setLongitude(String longitude) {
                                this.longitude = longitude;
                            }

                            public String getWorkGrpCD() {
                                return workGrpCD;
                            }

                            public void setWorkGrpCD(String workGrpCD) {
                                this.workGrpCD = workGrpCD;
                            }

                            public String getWphYpdjTag() {
                                return wphYpdjTag;
                            }

                            public void setWphYpdjTag(String wphYpdjTag) {
                                this.wphYpdjTag = wphYpdjTag;
                            }

                            public String getTkjTag() {
                                return tkjTag;
                            }

                            public void setTkjTag(String tkjTag) {
                                this.tkjTag = tkjTag;
                            }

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

                            public String getRecipientMobile() {
                                return recipientMobile;
                            }

                            public void setRecipientMobile(String recipientMobile) {
                                this.recipientMobile = recipientMobile;
                            }

                            public String getRecipientHasPhone() {
                                return recipientHasPhone;
                            }

                            public void setRecipientHasPhone(String recipientHasPhone) {
                                this.recipientHasPhone = recipientHasPhone;
                            }

                            public String getRecipientName() {
                                return recipientName;
                            }

                            public void setRecipientName(String recipientName) {
                                this.recipientName = recipientName;
                            }

                            public String getYzd() {
                                return yzd;
                            }

                            public void setYzd(String yzd) {
                                this.yzd = yzd;
                            }

                            /**
                             * getUserId reads the lower-case userId field, while getUserID above
                             * reads userID.
                             */
                            public String getUserId() {
                                return userId;
                            }

                            public void setUserId(String userId) {
                                this.userId = userId;
                            }

                            public String getMobileResult() {
                                return mobileResult;
                            }

                            public void setMobileResult(String mobileResult) {
                                this.mobileResult = mobileResult;
                            }

                            public String getMobileTime() {
                                return mobileTime;
                            }

                            public void setMobileTime(String mobileTime) {
                                this.mobileTime = mobileTime;
                            }

                            public String getMobileCount() {
                                return mobileCount;
                            }

                            public void setMobileCount(String mobileCount) {
                                this.mobileCount = mobileCount;
                            }

                            public String getMobileDuration() {
                                return mobileDuration;
                            }

                            public void setMobileDuration(String mobileDuration) {
                                this.mobileDuration = mobileDuration;
                            }

                            public String getSmallNo() {
                                return smallNo;
                            }

                            public void setSmallNo(String smallNo) {
                                this.smallNo = smallNo;
                            }

                            /**
                             * smallNo is a String; like every other field here, it is null until
                             * set.
                             */
                            private String smallNo;

                            /**
                             * Stays null unless setTaoTag runs, so
                             * getTaoTag().getPredictSenderTime() needs a null check.
                             */
                            private TaoTagBean taoTag;

                            public TaoTagBean getTaoTag() {
                                return taoTag;
                            }

                            public void setTaoTag(TaoTagBean taoTag) {
                                this.taoTag = taoTag;
                            }

                            /**
                             * Returns 0.0 when setAmount was never called.
                             */
                            public double getAmount() {
                                return amount;
                            }

                            public void setAmount(double amount) {
                                this.amount = amount;
                            }

                            /**
                             * Returns the raw isDial text, possibly null.
                             */
                            public String getIsDial() {
                                return isDial;
                            }

                            public void setIsDial(String isDial) {
                                this.isDial = isDial;
                            }


                            //预测派送时间标签

                            public static class TaoTagBean {

                                /**
                                 * predictSenderTime is held as a String with no format check.
                                 */
                                private String predictSenderTime;

                                /**
                                 * Returns the stored string, or null if it was never set.
                                 */
                                public String getPredictSenderTime() {
                                    return predictSenderTime;
                                }

                                public void setPredictSenderTime(String predictSenderTime) {
                                    this.predictSenderTime = predictSenderTime;
                                }
                            }
                        }
                    }
                }



            }


        }



    }
}
