/*
 * Holds the parsed response for a query of sign records. Response carries a result flag, a code
 * and a remark, and wraps a DataBean with four integer counters and a list of ContentBean records.
 * ContentBean implements Parcelable, so single records can be passed through Android Parcels. Its
 * Parcel constructor and writeToParcel read and write the same fields in one fixed order: all as
 * strings except the final privateResults flag, which is stored as one byte. Every other member is
 * a plain getter or setter, and the outer class only binds Response as the type parameter of
 * ResponseBean.
 */
package com.prisalin.ralvodex.function.newsign.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * Declares no members of its own; its only job is to fix Response as the ResponseBean payload
 * type.
 */
public class AbSignDataRes extends ResponseBean<AbSignDataRes.Response> {


    /**
     * The fields are kept exactly as delivered and are never checked here. A false result or an
     * error code does not stop data from being read.
     */
    public static class Response {
        /**
         * Defaults to false when never set, so a payload without this field looks like a failed
         * result.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Stays null until setData is called, so callers of getData must handle null before
         * reading the page.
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

        /**
         * Returns the stored object itself, so changes made through it show up in this Response.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Page wrapper for the record list. None of the counters are validated or cross-checked;
         * for example, nothing compares the length of content with size or totalElements.
         */
        public static class DataBean {
            /**
             * The int counters default to 0 when never set, which makes a missing value look the
             * same as an empty result.
             */
            private int totalElements;
            private int size;
            private int number;
            private int totalPages;
            /**
             * Stays null until set, so an absent list and an empty list differ here: iterating a
             * null content throws.
             */
            private List<ContentBean> content;

            public int getTotalElements() {
                return totalElements;
            }

            public void setTotalElements(int totalElements) {
                this.totalElements = totalElements;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getTotalPages() {
                return totalPages;
            }

            public void setTotalPages(int totalPages) {
                this.totalPages = totalPages;
            }

            /**
             * Returns the stored list reference, not a copy, so callers that add or remove items
             * change this bean.
             */
            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * The only declared constructor is the protected Parcel constructor. Instances can
             * therefore be built in plain Java code only from a Parcel, within this package, or by
             * a subclass.
             */
            public static class ContentBean implements Parcelable {

                /**
                 * Every String field from here down is copied to and from a Parcel by position.
                 * This declaration order matches both the read and the write sequence, which keeps
                 * adding a field easy to check in all three places.
                 */
                private String id;
                private String companyNo;
                private String userNo;
                private String waybillNo;
                private String recName;
                private String recAddr;
                private String userId;
                private String mobile;
                private String rejectDeli;
                private String intercityThr;
                private String insured;
                private String sameMatch;
                private String signBack;
                private String fastExp;
                private String topay;
                private String priorityArr;
                private String virtualNo;
                private String coldChain;
                private String precise;
                private String deliveryHome;
                private String site;
                private String moblieBefore;
                private String cabinet;
                private String gift;
                private String greenCow;
                private String back;
                private String changeAddr;
                private String outletsSusp;
                private String recordProd;
                private String nonRecordProd;
                private String intenResult;
                private String interceptNoBack;
                private String trackNoOrder;
                private String changeEms;
                private String signCode;
                private String countrySta;
                private String today;
                private String priorityArrNew;
                private String mustArr;
                private String priorityChange;
                private String cancelHome;
                private String nextMorning;
                private String nestDay;
                private String twoDay;
                private String threeDay;
                private String signSendBack;
                private String photoSign;
                private String faceToFacePay;
                private String onlyListMobile;
                private String onlyListMes;
                private String privacyBill;
                private String cod;
                private String mobileCompli;
                private String freezerCode;
                private String freezerFetchCode;
                private String siteAddr;
                private String mobileNotDistrub;

                /**
                 * This group continues the same Parcel sequence directly after mobileNotDistrub;
                 * it is not a separate block.
                 */
                private String updateTm;
                private String anoSignFlag;
                private String anoSignDbTm;
                private String anoSignScanTm;
                private String anoTypeNo;
                private String anoTypeName;
                private String anoTransOrderComNo;
                private String anoTransOrderNo;
                private String anoPhotoFlg;
                private String signBackPhoto;
                private String photoBack;
                private String forbidCabinet;
                /**
                 * The only non-String field. It is parcelled last, as a single byte.
                 */
                private boolean privateResults;

                /**
                 * Reads the strings in exactly the order writeToParcel writes them. A Parcel holds
                 * no field names, so the order is the whole contract: if userNo and waybillNo were
                 * read in swapped positions, each would silently get the other's value. A field
                 * added to only one of the two methods would shift every later value, and the
                 * final byte would be read from the wrong place.
                 */
                protected ContentBean(Parcel in) {
                    // The first read must match the first write, so id leads both sequences.
                    id = in.readString();
                    companyNo = in.readString();
                    userNo = in.readString();
                    waybillNo = in.readString();
                    recName = in.readString();
                    recAddr = in.readString();
                    userId = in.readString();
                    mobile = in.readString();
                    rejectDeli = in.readString();
                    intercityThr = in.readString();
                    insured = in.readString();
                    sameMatch = in.readString();
                    signBack = in.readString();
                    fastExp = in.readString();
                    topay = in.readString();
                    priorityArr = in.readString();
                    virtualNo = in.readString();
                    coldChain = in.readString();
                    precise = in.readString();
                    deliveryHome = in.readString();
                    site = in.readString();
                    moblieBefore = in.readString();
                    cabinet = in.readString();
                    gift = in.readString();
                    greenCow = in.readString();
                    back = in.readString();
                    changeAddr = in.readString();
                    outletsSusp = in.readString();
                    recordProd = in.readString();
                    nonRecordProd = in.readString();
                    intenResult = in.readString();
                    interceptNoBack = in.readString();
                    trackNoOrder = in.readString();
                    changeEms = in.readString();
                    signCode = in.readString();
                    countrySta = in.readString();
                    today = in.readString();
                    priorityArrNew = in.readString();
                    mustArr = in.readString();
                    priorityChange = in.readString();
                    cancelHome = in.readString();
                    nextMorning = in.readString();
                    nestDay = in.readString();
                    twoDay = in.readString();
                    threeDay = in.readString();
                    signSendBack = in.readString();
                    photoSign = in.readString();
                    faceToFacePay = in.readString();
                    onlyListMobile = in.readString();
                    onlyListMes = in.readString();
                    privacyBill = in.readString();
                    cod = in.readString();
                    mobileCompli = in.readString();
                    freezerCode = in.readString();
                    freezerFetchCode = in.readString();
                    siteAddr = in.readString();
                    mobileNotDistrub = in.readString();
                    updateTm = in.readString();
                    anoSignFlag = in.readString();
                    anoSignDbTm = in.readString();
                    anoSignScanTm = in.readString();
                    anoTypeNo = in.readString();
                    anoTypeName = in.readString();
                    anoTransOrderComNo = in.readString();
                    anoTransOrderNo = in.readString();
                    anoPhotoFlg = in.readString();
                    signBackPhoto = in.readString();
                    photoBack = in.readString();
                    forbidCabinet = in.readString();
                    // Any non-zero byte becomes true; writeToParcel only ever writes 1 or 0.
                    privateResults = in.readByte() != 0;
                }

                /**
                 * Android rebuilds Parcelable objects through a public static field named CREATOR,
                 * so this field must keep that name. createFromParcel hands the whole Parcel to
                 * the protected constructor.
                 */
                public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                    @Override
                    public ContentBean createFromParcel(Parcel in) {
                        return new ContentBean(in);
                    }

                    @Override
                    public ContentBean[] newArray(int size) {
                        // Returns an array of the requested size with every slot null; it does not
                        // create any records.
                        return new ContentBean[size];
                    }
                };

                /**
                 * Returns 0 because only strings and one byte are written, with no file
                 * descriptors or other special objects.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * The flags argument i is not used; every field is written unconditionally and in
                 * the same order on each call.
                 */
                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    // Writing starts with id so that position 0 lines up with the first readString
                    // in the constructor.
                    parcel.writeString(id);
                    parcel.writeString(companyNo);
                    parcel.writeString(userNo);
                    parcel.writeString(waybillNo);
                    parcel.writeString(recName);
                    parcel.writeString(recAddr);
                    parcel.writeString(userId);
                    parcel.writeString(mobile);
                    parcel.writeString(rejectDeli);
                    parcel.writeString(intercityThr);
                    parcel.writeString(insured);
                    parcel.writeString(sameMatch);
                    parcel.writeString(signBack);
                    parcel.writeString(fastExp);
                    parcel.writeString(topay);
                    parcel.writeString(priorityArr);
                    parcel.writeString(virtualNo);
                    parcel.writeString(coldChain);
                    parcel.writeString(precise);
                    parcel.writeString(deliveryHome);
                    parcel.writeString(site);
                    parcel.writeString(moblieBefore);
                    parcel.writeString(cabinet);
                    parcel.writeString(gift);
                    parcel.writeString(greenCow);
                    parcel.writeString(back);
                    parcel.writeString(changeAddr);
                    parcel.writeString(outletsSusp);
                    parcel.writeString(recordProd);
                    parcel.writeString(nonRecordProd);
                    parcel.writeString(intenResult);
                    parcel.writeString(interceptNoBack);
                    parcel.writeString(trackNoOrder);
                    parcel.writeString(changeEms);
                    parcel.writeString(signCode);
                    parcel.writeString(countrySta);
                    parcel.writeString(today);
                    parcel.writeString(priorityArrNew);
                    parcel.writeString(mustArr);
                    parcel.writeString(priorityChange);
                    parcel.writeString(cancelHome);
                    parcel.writeString(nextMorning);
                    parcel.writeString(nestDay);
                    parcel.writeString(twoDay);
                    parcel.writeString(threeDay);
                    parcel.writeString(signSendBack);
                    parcel.writeString(photoSign);
                    parcel.writeString(faceToFacePay);
                    parcel.writeString(onlyListMobile);
                    parcel.writeString(onlyListMes);
                    parcel.writeString(privacyBill);
                    parcel.writeString(cod);
                    parcel.writeString(mobileCompli);
                    parcel.writeString(freezerCode);
                    parcel.writeString(freezerFetchCode);
                    parcel.writeString(siteAddr);
                    parcel.writeString(mobileNotDistrub);
                    // updateTm follows mobileNotDistrub here too, keeping this group at the same
                    // offset as in the constructor.
                    parcel.writeString(updateTm);
                    parcel.writeString(anoSignFlag);
                    parcel.writeString(anoSignDbTm);
                    parcel.writeString(anoSignScanTm);
                    parcel.writeString(anoTypeNo);
                    parcel.writeString(anoTypeName);
                    parcel.writeString(anoTransOrderComNo);
                    parcel.writeString(anoTransOrderNo);
                    parcel.writeString(anoPhotoFlg);
                    parcel.writeString(signBackPhoto);
                    parcel.writeString(photoBack);
                    parcel.writeString(forbidCabinet);
                    // The boolean is written as 1 for true and 0 for false to match the readByte
                    // check in the constructor, and it must stay the last value written.
                    parcel.writeByte((byte) (privateResults ? 1 : 0));
                }

                /**
                 * The is-prefixed accessor is the only boolean getter in this class; all other
                 * getters return raw strings.
                 */
                public boolean isPrivateResults() {
                    return privateResults;
                }

                public void setPrivateResults(boolean privateResults) {
                    this.privateResults = privateResults;
                }

                /**
                 * The String getters return values exactly as stored, with no trimming, parsing or
                 * null replacement, so any field may be null.
                 */
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCompanyNo() {
                    return companyNo;
                }

                public void setCompanyNo(String companyNo) {
                    this.companyNo = companyNo;
                }

                public String getUserNo() {
                    return userNo;
                }

                public void setUserNo(String userNo) {
                    this.userNo = userNo;
                }

                public String getWaybillNo() {
                    return waybillNo;
                }

                public void setWaybillNo(String waybillNo) {
                    this.waybillNo = waybillNo;
                }

                public String getRecName() {
                    return recName;
                }

                public void setRecName(String recName) {
                    this.recName = recName;
                }

                public String getRecAddr() {
                    return recAddr;
                }

                public void setRecAddr(String recAddr) {
                    this.recAddr = recAddr;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getRejectDeli() {
                    return rejectDeli;
                }

                public void setRejectDeli(String rejectDeli) {
                    this.rejectDeli = rejectDeli;
                }

                public String getIntercityThr() {
                    return intercityThr;
                }

                public void setIntercityThr(String intercityThr) {
                    this.intercityThr = intercityThr;
                }

                public String getInsured() {
                    return insured;
                }

                public void setInsured(String insured) {
                    this.insured = insured;
                }

                public String getSameMatch() {
                    return sameMatch;
                }

                public void setSameMatch(String sameMatch) {
                    this.sameMatch = sameMatch;
                }

                public String getSignBack() {
                    return signBack;
                }

                public void setSignBack(String signBack) {
                    this.signBack = signBack;
                }

                public String getFastExp() {
                    return fastExp;
                }

                public void setFastExp(String fastExp) {
                    this.fastExp = fastExp;
                }

                public String getTopay() {
                    return topay;
                }

                public void setTopay(String topay) {
                    this.topay = topay;
                }

                public String getPriorityArr() {
                    return priorityArr;
                }

                public void setPriorityArr(String priorityArr) {
                    this.priorityArr = priorityArr;
                }

                public String getVirtualNo() {
                    return virtualNo;
                }

                public void setVirtualNo(String virtualNo) {
                    this.virtualNo = virtualNo;
                }

                public String getColdChain() {
                    return coldChain;
                }

                public void setColdChain(String coldChain) {
                    this.coldChain = coldChain;
                }

                public String getPrecise() {
                    return precise;
                }

                public void setPrecise(String precise) {
                    this.precise = precise;
                }

                public String getDeliveryHome() {
                    return deliveryHome;
                }

                public void setDeliveryHome(String deliveryHome) {
                    this.deliveryHome = deliveryHome;
                }

                public String getSite() {
                    return site;
                }

                public void setSite(String site) {
                    this.site = site;
                }

                public String getMoblieBefore() {
                    return moblieBefore;
                }

                public void setMoblieBefore(String moblieBefore) {
                    this.moblieBefore = moblieBefore;
                }

                public String getCabinet() {
                    return cabinet;
                }

                public void setCabinet(String cabinet) {
                    this.cabinet = cabinet;
                }

                public String getGift() {
                    return gift;
                }

                public void setGift(String gift) {
                    this.gift = gift;
                }

                public String getGreenCow() {
                    return greenCow;
                }

                public void setGreenCow(String greenCow) {
                    this.greenCow = greenCow;
                }

                public String getBack() {
                    return back;
                }

                public void setBack(String back) {
                    this.back = back;
                }

                public String getChangeAddr() {
                    return changeAddr;
                }

                public void setChangeAddr(String changeAddr) {
                    this.changeAddr = changeAddr;
                }

                public String getOutletsSusp() {
                    return outletsSusp;
                }

                public void setOutletsSusp(String outletsSusp) {
                    this.outletsSusp = outletsSusp;
                }

                public String getRecordProd() {
                    return recordProd;
                }

                public void setRecordProd(String recordProd) {
                    this.recordProd = recordProd;
                }

                public String getNonRecordProd() {
                    return nonRecordProd;
                }

                public void setNonRecordProd(String nonRecordProd) {
                    this.nonRecordProd = nonRecordProd;
                }

                public String getIntenResult() {
                    return intenResult;
                }

                public void setIntenResult(String intenResult) {
                    this.intenResult = intenResult;
                }

                public String getInterceptNoBack() {
                    return interceptNoBack;
                }

                public void setInterceptNoBack(String interceptNoBack) {
                    this.interceptNoBack = interceptNoBack;
                }

                public String getTrackNoOrder() {
                    return trackNoOrder;
                }

                public void setTrackNoOrder(String trackNoOrder) {
                    this.trackNoOrder = trackNoOrder;
                }

                public String getChangeEms() {
                    return changeEms;
                }

                public void setChangeEms(String changeEms) {
                    this.changeEms = changeEms;
                }

                public String getSignCode() {
                    return signCode;
                }

                public void setSignCode(String signCode) {
                    this.signCode = signCode;
                }

                public String getCountrySta() {
                    return countrySta;
                }

                public void setCountrySta(String countrySta) {
                    this.countrySta = countrySta;
                }

                public String getToday() {
                    return today;
                }

                public void setToday(String today) {
                    this.today = today;
                }

                public String getPriorityArrNew() {
                    return priorityArrNew;
                }

                public void setPriorityArrNew(String priorityArrNew) {
                    this.priorityArrNew = priorityArrNew;
                }

                public String getMustArr() {
                    return mustArr;
                }

                public void setMustArr(String mustArr) {
                    this.mustArr = mustArr;
                }

                public String getPriorityChange() {
                    return priorityChange;
                }

                public void setPriorityChange(String priorityChange) {
                    this.priorityChange = priorityChange;
                }

                public String getCancelHome() {
                    return cancelHome;
                }

                public void setCancelHome(String cancelHome) {
                    this.cancelHome = cancelHome;
                }

                public String getNextMorning() {
                    return nextMorning;
                }

                public void setNextMorning(String nextMorning) {
                    this.nextMorning = nextMorning;
                }

                public String getNestDay() {
                    return nestDay;
                }

                public void setNestDay(String nestDay) {
                    this.nestDay = nestDay;
                }

                public String getTwoDay() {
                    return twoDay;
                }

                public void setTwoDay(String twoDay) {
                    this.twoDay = twoDay;
                }

                public String getThreeDay() {
                    return threeDay;
                }

                public void setThreeDay(String threeDay) {
                    this.threeDay = threeDay;
                }

                public String getSignSendBack() {
                    return signSendBack;
                }

                public void setSignSendBack(String signSendBack) {
                    this.signSendBack = signSendBack;
                }

                public String getPhotoSign() {
                    return photoSign;
                }

                public void setPhotoSign(String photoSign) {
                    this.photoSign = photoSign;
                }

                public String getFaceToFacePay() {
                    return faceToFacePay;
                }

                public void setFaceToFacePay(String faceToFacePay) {
                    this.faceToFacePay = faceToFacePay;
                }

                public String getOnlyListMobile() {
                    return onlyListMobile;
                }

                public void setOnlyListMobile(String onlyListMobile) {
                    this.onlyListMobile = onlyListMobile;
                }

                public String getOnlyListMes() {
                    return onlyListMes;
                }

                public void setOnlyListMes(String onlyListMes) {
                    this.onlyListMes = onlyListMes;
                }

                public String getPrivacyBill() {
                    return privacyBill;
                }

                public void setPrivacyBill(String privacyBill) {
                    this.privacyBill = privacyBill;
                }

                public String getCod() {
                    return cod;
                }

                public void setCod(String cod) {
                    this.cod = cod;
                }

                public String getMobileCompli() {
                    return mobileCompli;
                }

                public void setMobileCompli(String mobileCompli) {
                    this.mobileCompli = mobileCompli;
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

                public String getSiteAddr() {
                    return siteAddr;
                }

                public void setSiteAddr(String siteAddr) {
                    this.siteAddr = siteAddr;
                }

                public String getMobileNotDistrub() {
                    return mobileNotDistrub;
                }

                public void setMobileNotDistrub(String mobileNotDistrub) {
                    this.mobileNotDistrub = mobileNotDistrub;
                }

                /**
                 * Returned as the raw string, with no parsing into a time value; callers that
                 * compare times must convert it themselves.
                 */
                public String getUpdateTm() {
                    return updateTm;
                }

                public void setUpdateTm(String updateTm) {
                    this.updateTm = updateTm;
                }

                public String getAnoSignFlag() {
                    return anoSignFlag;
                }

                public void setAnoSignFlag(String anoSignFlag) {
                    this.anoSignFlag = anoSignFlag;
                }

                /**
                 * Like updateTm, this value stays a plain string, and nothing here checks its
                 * format.
                 */
                public String getAnoSignDbTm() {
                    return anoSignDbTm;
                }

                public void setAnoSignDbTm(String anoSignDbTm) {
                    this.anoSignDbTm = anoSignDbTm;
                }

                public String getAnoSignScanTm() {
                    return anoSignScanTm;
                }

                public void setAnoSignScanTm(String anoSignScanTm) {
                    this.anoSignScanTm = anoSignScanTm;
                }

                public String getAnoTypeNo() {
                    return anoTypeNo;
                }

                public void setAnoTypeNo(String anoTypeNo) {
                    this.anoTypeNo = anoTypeNo;
                }

                public String getAnoTypeName() {
                    return anoTypeName;
                }

                public void setAnoTypeName(String anoTypeName) {
                    this.anoTypeName = anoTypeName;
                }

                public String getAnoTransOrderComNo() {
                    return anoTransOrderComNo;
                }

                public void setAnoTransOrderComNo(String anoTransOrderComNo) {
                    this.anoTransOrderComNo = anoTransOrderComNo;
                }

                public String getAnoTransOrderNo() {
                    return anoTransOrderNo;
                }

                public void setAnoTransOrderNo(String anoTransOrderNo) {
                    this.anoTransOrderNo = anoTransOrderNo;
                }

                public String getAnoPhotoFlg() {
                    return anoPhotoFlg;
                }

                public void setAnoPhotoFlg(String anoPhotoFlg) {
                    this.anoPhotoFlg = anoPhotoFlg;
                }

                public String getSignBackPhoto() {
                    return signBackPhoto;
                }

                public void setSignBackPhoto(String signBackPhoto) {
                    this.signBackPhoto = signBackPhoto;
                }

                public String getPhotoBack() {
                    return photoBack;
                }

                public void setPhotoBack(String photoBack) {
                    this.photoBack = photoBack;
                }

                /**
                 * Last String accessor; forbidCabinet is also the last string in the Parcel
                 * sequence, directly before the privateResults byte.
                 */
                public String getForbidCabinet() {
                    return forbidCabinet;
                }

                public void setForbidCabinet(String forbidCabinet) {
                    this.forbidCabinet = forbidCabinet;
                }
            }
        }
    }
}
