/*
 * Models the reply of a paged query whose entries each carry a waybillNo and many String-valued
 * attributes, and lets single entries be packed into an Android Parcel. The outer type binds the
 * nested Response as the body type of the generic ResponseBean. Response holds a result flag, a
 * code, a remark and one DataBean. DataBean holds four paging counters and the list of ContentBean
 * entries. Only ContentBean implements Parcelable, and its Parcel constructor and writeToParcel
 * must handle the same sixty-eight Strings followed by one byte, in the same order. CREATOR is the
 * entry point Android uses to rebuild an entry from a Parcel.
 */
package com.prisalin.ralvodex.function.newsign.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * 高级签收返回字段信息
 */

public class ThreeSignDataRes extends ResponseBean<ThreeSignDataRes.Response> {

    /**
     * Body type bound into ResponseBean. It holds plain fields with no validation, so every field
     * keeps its Java default (false for result, null for the others) until a setter or whatever
     * builds the object assigns it. It is not Parcelable, so only single ContentBean entries can
     * be written to a Parcel, not this wrapper or its DataBean.
     */
    public static class Response {

        /**
         * Nothing here links result to code or remark. A false result with a null code, or a true
         * result with a remark, is stored exactly as given, so each field has to be checked on its
         * own.
         */
        private boolean result;
        /**
         * code and remark are passed through unchanged; this class does no mapping from code
         * values to messages.
         */
        private String code;
        private String remark;
        /**
         * Stays null when no data block was assigned, so callers of getData must handle null
         * before reading the page counters or the content list.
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
         * Returns the stored DataBean itself, not a copy, so changes made through the result are
         * seen by every holder of this Response.
         */
        public DataBean getData() {
            return data;
        }

        /**
         * Accepts null, which leaves the reply with no page data, and getData will then return
         * null.
         */
        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * One page of results: the four int counters describe the page, and content holds the
         * entries on it. None of the counters is checked against the list, so content.size() may
         * differ from size, for example on a last page with fewer entries or when the supplied
         * values disagree.
         */
        public static class DataBean {

            /**
             * All four counters are plain ints that default to 0 when absent. A stored 0 therefore
             * cannot be told apart from a counter that was never set, and an empty result looks
             * the same as an unfilled DataBean.
             */
            private int totalPages;
            private int totalElements;
            /**
             * Stored exactly as received, and nothing here says whether the page index starts at 0
             * or 1. Code that asks for the next page must follow the convention of the data's
             * source. For example, with totalPages 3 a zero-based source ends at number 2 and a
             * one-based source ends at 3.
             */
            private int number;
            private int size;
            /**
             * May be null or empty. Both cases must be handled before iterating, because a
             * for-each loop over a null list throws a NullPointerException.
             */
            private List<ContentBean> content;

            /**
             * Returned as stored, with no check against totalElements and size. For 25 elements at
             * size 10 one would expect 3 pages (25 / 10 rounded up), but nothing here enforces
             * that.
             */
            public int getTotalPages() {
                return totalPages;
            }

            public void setTotalPages(int totalPages) {
                this.totalPages = totalPages;
            }

            public int getTotalElements() {
                return totalElements;
            }

            public void setTotalElements(int totalElements) {
                this.totalElements = totalElements;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            /**
             * Returns the list held by this bean, so adding or removing entries through the result
             * changes this DataBean directly.
             */
            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * Keeps the caller's list instance, so later changes the caller makes to that list
             * show through getContent.
             */
            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * One entry of the page, made of sixty-eight String fields and one boolean. This class
             * never parses or checks the Strings, so their allowed values are set by whatever
             * produces them. It implements Parcelable so an entry can be put into a Parcel. Its
             * only declared constructor is protected and takes a Parcel, so code outside this
             * package that is not a subclass can get an entry only through CREATOR or from a list
             * built elsewhere.
             */
            public static class ContentBean implements Parcelable {

                /**
                 * Fields are declared in the same order that the Parcel constructor reads them and
                 * writeToParcel writes them. Keeping all three in one order makes a mismatch easy
                 * to spot when a field is added.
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
                private String insured;//                     签收保价
                private String sameMatch;//                   同步匹配
                private String signBack;//                    回单上传
                private String fastExp;
                private String topay;
                private String priorityArr;//                 优先到货
                private String virtualNo;//                   虚拟号码
                private String coldChain;//                   冷链签收
                private String precise;//                     精准签
                private String deliveryHome;
                private String site;
                private String moblieBefore;
                private String cabinet;//                     速递易派件
                private String gift;//                        礼品卡
                private String greenCow;
                private String back;//                        退件签收
                private String changeAddr;//                  改址
                private String outletsSusp;
                private String recordProd;
                private String nonRecordProd;
                private String intenResult;
                private String interceptNoBack;//             拦截不退单
                private String trackNoOrder;
                private String changeEms;
                private String signCode;//                    签收验证码
                private String countrySta;
                private String today;//                       当日达
                private String priorityArrNew;
                private String mustArr;
                private String priorityChange;//              优先更改
                private String cancelHome;//                  取消上门
                private String nextMorning;//                 次日早
                private String nestDay;
                private String twoDay;
                private String threeDay;
                private String signSendBack;//                签回单寄回
                private String photoSign;//                   拍照签收
                private String faceToFacePay;//               当面付款
                private String onlyListMobile;
                private String onlyListMes;
                private String privacyBill;//                 隐私面单
                private String cod;
                private String mobileCompli;
                private String freezerCode;
                private String freezerFetchCode;
                private String siteAddr;
                private String mobileNotDistrub;
                private String updateTm;
                private String thirdSignFlg;
                private String thirdIDbTm;
                private String thirdIScanTm;
                private String thirdODbTm;
                private String thirdOScanTm;
                private String thirdSiteBraNo;
                private String thirdSiteNo;
                private String signBackPhoto;
                private String photoBack;
                private String forbidCabinet;
                /**
                 * The only field that is not a String. It is parcelled last, as a single byte,
                 * after all sixty-eight Strings, and defaults to false when never set.
                 */
                private boolean privateResults;

                /**
                 * Reads the fields in exactly the order writeToParcel wrote them, because a Parcel
                 * stores values by position, not by name. If a read is added, removed or moved,
                 * every later field gets its neighbour's value. For example, swapping the reads of
                 * userNo and waybillNo would put the waybill value into userNo. The Parcel must
                 * therefore have been written by this class's writeToParcel.
                 */
                protected ContentBean(Parcel in) {
                    // readString returns null for a String that was written as null, so null
                    // fields come back as null after the round trip.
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
                    thirdSignFlg = in.readString();
                    thirdIDbTm = in.readString();
                    thirdIScanTm = in.readString();
                    thirdODbTm = in.readString();
                    thirdOScanTm = in.readString();
                    thirdSiteBraNo = in.readString();
                    thirdSiteNo = in.readString();
                    signBackPhoto = in.readString();
                    photoBack = in.readString();
                    // forbidCabinet is the sixty-eighth and last String. The boolean byte may be
                    // read only after it, or every value read from here on would be shifted.
                    forbidCabinet = in.readString();
                    // Turns the byte written by writeToParcel back into a boolean: 1 gives true
                    // and 0 gives false. Any other non-zero byte would also read as true.
                    privateResults = in.readByte() != 0;
                }

                /**
                 * Android looks up this public static field by the exact name CREATOR when
                 * rebuilding a Parcelable. Renaming it, or making it non-static, would stop
                 * ContentBean from being read back from a Parcel.
                 */
                public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                    @Override
                    public ContentBean createFromParcel(Parcel in) {
                        // Hands off to the Parcel constructor, so the whole read order lives in
                        // one place.
                        return new ContentBean(in);
                    }

                    @Override
                    public ContentBean[] newArray(int size) {
                        // Allocates an array of the requested length with every slot null. The
                        // framework fills the slots when it reads typed arrays of this class.
                        return new ContentBean[size];
                    }
                };

                /**
                 * privateResults is the only boolean, so its getter uses the is prefix. It reads
                 * false for an entry whose value was never set.
                 */
                public boolean isPrivateResults() {
                    return privateResults;
                }

                public void setPrivateResults(boolean privateResults) {
                    this.privateResults = privateResults;
                }

                /**
                 * The String accessors from here on only read or replace a field. None of them
                 * trims, checks or converts, so a null or empty value set here is exactly what
                 * later goes into the Parcel.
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

                /**
                 * Returned as stored and never normalised, so comparisons with other waybill
                 * values have to handle null and spacing themselves.
                 */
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

                public String getUpdateTm() {
                    return updateTm;
                }

                public void setUpdateTm(String updateTm) {
                    this.updateTm = updateTm;
                }

                public String getThirdSignFlg() {
                    return thirdSignFlg;
                }

                public void setThirdSignFlg(String thirdSignFlg) {
                    this.thirdSignFlg = thirdSignFlg;
                }

                public String getThirdIDbTm() {
                    return thirdIDbTm;
                }

                public void setThirdIDbTm(String thirdIDbTm) {
                    this.thirdIDbTm = thirdIDbTm;
                }

                public String getThirdIScanTm() {
                    return thirdIScanTm;
                }

                public void setThirdIScanTm(String thirdIScanTm) {
                    this.thirdIScanTm = thirdIScanTm;
                }

                public String getThirdODbTm() {
                    return thirdODbTm;
                }

                public void setThirdODbTm(String thirdODbTm) {
                    this.thirdODbTm = thirdODbTm;
                }

                public String getThirdOScanTm() {
                    return thirdOScanTm;
                }

                public void setThirdOScanTm(String thirdOScanTm) {
                    this.thirdOScanTm = thirdOScanTm;
                }

                public String getThirdSiteBraNo() {
                    return thirdSiteBraNo;
                }

                public void setThirdSiteBraNo(String thirdSiteBraNo) {
                    this.thirdSiteBraNo = thirdSiteBraNo;
                }

                public String getThirdSiteNo() {
                    return thirdSiteNo;
                }

                public void setThirdSiteNo(String thirdSiteNo) {
                    this.thirdSiteNo = thirdSiteNo;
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
                 * forbidCabinet is the last String in the Parcel layout. A new String field must
                 * be added at the same position in both the constructor and writeToParcel, and
                 * before the boolean byte if it goes at the end.
                 */
                public String getForbidCabinet() {
                    return forbidCabinet;
                }

                public void setForbidCabinet(String forbidCabinet) {
                    this.forbidCabinet = forbidCabinet;
                }

                /**
                 * Returns 0 because no field is a file descriptor. The CONTENTS_FILE_DESCRIPTOR
                 * bit would matter only if such a field were parcelled.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the sixty-eight Strings and then one byte, matching the Parcel
                 * constructor field for field. flags is not used, because every field is a String
                 * or a boolean, so the bytes are the same however the object is being written.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeString accepts null and records it so that readString later returns
                    // null, so none of these writes needs a null guard.
                    dest.writeString(this.id);
                    dest.writeString(this.companyNo);
                    dest.writeString(this.userNo);
                    dest.writeString(this.waybillNo);
                    dest.writeString(this.recName);
                    dest.writeString(this.recAddr);
                    dest.writeString(this.userId);
                    dest.writeString(this.mobile);
                    dest.writeString(this.rejectDeli);
                    dest.writeString(this.intercityThr);
                    dest.writeString(this.insured);
                    dest.writeString(this.sameMatch);
                    dest.writeString(this.signBack);
                    dest.writeString(this.fastExp);
                    dest.writeString(this.topay);
                    dest.writeString(this.priorityArr);
                    dest.writeString(this.virtualNo);
                    dest.writeString(this.coldChain);
                    dest.writeString(this.precise);
                    dest.writeString(this.deliveryHome);
                    dest.writeString(this.site);
                    dest.writeString(this.moblieBefore);
                    dest.writeString(this.cabinet);
                    dest.writeString(this.gift);
                    dest.writeString(this.greenCow);
                    dest.writeString(this.back);
                    dest.writeString(this.changeAddr);
                    dest.writeString(this.outletsSusp);
                    dest.writeString(this.recordProd);
                    dest.writeString(this.nonRecordProd);
                    dest.writeString(this.intenResult);
                    dest.writeString(this.interceptNoBack);
                    dest.writeString(this.trackNoOrder);
                    dest.writeString(this.changeEms);
                    dest.writeString(this.signCode);
                    dest.writeString(this.countrySta);
                    dest.writeString(this.today);
                    dest.writeString(this.priorityArrNew);
                    dest.writeString(this.mustArr);
                    dest.writeString(this.priorityChange);
                    dest.writeString(this.cancelHome);
                    dest.writeString(this.nextMorning);
                    dest.writeString(this.nestDay);
                    dest.writeString(this.twoDay);
                    dest.writeString(this.threeDay);
                    dest.writeString(this.signSendBack);
                    dest.writeString(this.photoSign);
                    dest.writeString(this.faceToFacePay);
                    dest.writeString(this.onlyListMobile);
                    dest.writeString(this.onlyListMes);
                    dest.writeString(this.privacyBill);
                    dest.writeString(this.cod);
                    dest.writeString(this.mobileCompli);
                    dest.writeString(this.freezerCode);
                    dest.writeString(this.freezerFetchCode);
                    dest.writeString(this.siteAddr);
                    dest.writeString(this.mobileNotDistrub);
                    dest.writeString(this.updateTm);
                    dest.writeString(this.thirdSignFlg);
                    dest.writeString(this.thirdIDbTm);
                    dest.writeString(this.thirdIScanTm);
                    dest.writeString(this.thirdODbTm);
                    dest.writeString(this.thirdOScanTm);
                    dest.writeString(this.thirdSiteBraNo);
                    dest.writeString(this.thirdSiteNo);
                    dest.writeString(this.signBackPhoto);
                    dest.writeString(this.photoBack);
                    // Last String write. It must stay directly before the byte, just as the read
                    // of forbidCabinet comes right before the boolean read in the constructor.
                    dest.writeString(this.forbidCabinet);
                    // Encodes the boolean as the byte 1 for true or 0 for false. The constructor
                    // turns it back with a != 0 test, so true gives 1 and reads back as true.
                    dest.writeByte((byte) (this.privateResults ? 1 : 0));
                }
            }
        }
    }

}
