/*
 * Models one server reply that carries a page of record rows. The outer class binds the generic
 * ResponseBean to the nested Response type. Response wraps a result flag, a code and a remark
 * around one DataBean, and DataBean holds paging counters plus a list of ContentBean rows. Every
 * class here is a plain holder whose state changes only through its setters or, for ContentBean,
 * through the Parcel constructor. ContentBean alone implements Android's Parcelable, so single
 * rows can be flattened into a Parcel and rebuilt. That works only while writeToParcel and the
 * Parcel constructor handle the fields in exactly the same order.
 */
package com.prisalin.ralvodex.function.newsign.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

/**
 * @description:电子签收列表数据响应
 */
public class HasSignDataRes extends ResponseBean<HasSignDataRes.Response> {
    /**
     * Serves as the type argument of ResponseBean. It declares no constructor, so the implicit
     * no-argument one leaves result false and code, remark and data null until their setters run.
     */
    public static class Response
    {
        /**
         * Because result is a primitive boolean, an unset value reads as false rather than null,
         * so a missing flag cannot be told apart from an explicit false.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * data may stay null when no body was set, so code that reaches through
         * getData().getContent() needs a null check at each step.
         */
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        /**
         * Stores the flag as given; nothing else in this class reads it or depends on it.
         */
        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Nothing in this class interprets code or remark; both are returned exactly as set, null
         * included.
         */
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
         * Returns the stored DataBean reference itself, not a copy, so changes made through the
         * returned object are seen by every later caller of getData.
         */
        public DataBean getData() {
            return data;
        }

        /**
         * Accepts null and replaces any earlier DataBean outright; no fields are merged from the
         * old instance.
         */
        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * DataBean groups paging counters with the rows of the current page. It does not implement
         * Parcelable, so only its individual ContentBean rows, not the page object, can be written
         * to a Parcel.
         */
        public static class DataBean {
            /**
             * The four counters are primitive ints, so an absent value reads as 0 and a zero
             * cannot be told apart from an unset field. Nothing here ties them together:
             * content.size() is never checked against size, nor number against totalPages.
             */
            private int totalElements;
            private int size;
            private int number;
            private int totalPages;
            /**
             * content is null until setContent runs, and it is stored as given rather than copied.
             */
            private List<ContentBean> content;

            /**
             * Returns the stored count unchanged; it is never recomputed from the length of
             * content.
             */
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

            /**
             * Returns whatever was set, with no range check against totalPages; a value equal to
             * or above totalPages is passed through as is.
             */
            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            /**
             * totalPages is stored, not derived. For example, totalElements 25 with size 10 would
             * need 3 pages if computed by rounding up, but this getter returns whatever value was
             * set, even if it disagrees with that figure.
             */
            public int getTotalPages() {
                return totalPages;
            }

            public void setTotalPages(int totalPages) {
                this.totalPages = totalPages;
            }

            /**
             * Returns the list reference itself and may return null, so callers should check
             * before iterating. A page whose content was never set returns null here while getSize
             * may still return 0.
             */
            public List<ContentBean> getContent() {
                return content;
            }

            /**
             * Keeps the caller's list object, so later additions or removals on that list also
             * change what getContent returns.
             */
            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            /**
             * Holds one row as 70 String fields and one boolean. The field set and the order of
             * the Parcel write and read calls further down form a single contract that must be
             * changed together.
             */
            public static class ContentBean implements Parcelable{
                /**
                 * Every field from id to forbidCabinet is a String, including ones whose names
                 * suggest flags or times. No parsing or validation happens in this class, so each
                 * value is kept as raw text and may be null.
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
                private String updateTm;
                private String signFlg;
                private String signUser;
                private String signDbTm;
                private String signScanTm;
                private String insteadSignFlg;
                private String siteNo;
                private String handoverNo;
                private String handoverSN;
                private String photoFlg;
                private String signBackPhoto;
                private String photoBack;
                private String forbidCabinet;
                /**
                 * The only non-String field. It is written to the Parcel after all 70 strings, as
                 * a single byte.
                 */
                private boolean privateResults;

                /**
                 * Because the field is primitive, a row that never had setPrivateResults called
                 * reports false.
                 */
                public boolean isPrivateResults() {
                    return privateResults;
                }

                public void setPrivateResults(boolean privateResults) {
                    this.privateResults = privateResults;
                }

                /**
                 * Declaring the Parcel constructor removes Java's implicit default constructor, so
                 * this explicit one is what lets a row be created empty and then filled through
                 * the setters. It leaves every String null and privateResults false.
                 */
                public ContentBean() {}

                /**
                 * Each accessor pair from here down reads or replaces one field with no
                 * conversion, trimming or null handling. Passing null to a setter stores null, and
                 * an empty string stays empty.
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
                 * Stored exactly as set; code that compares waybillNo across rows must handle null
                 * itself, since nothing here substitutes a default.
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

                /**
                 * Like every other String field, signCode is not checked for format here; any
                 * text, including null, is stored and later written to the Parcel as is.
                 */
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

                /**
                 * signFlg is a String rather than a boolean, so any text is accepted and kept.
                 * Only privateResults gets the byte encoding in writeToParcel.
                 */
                public String getSignFlg() {
                    return signFlg;
                }

                public void setSignFlg(String signFlg) {
                    this.signFlg = signFlg;
                }

                public String getSignUser() {
                    return signUser;
                }

                public void setSignUser(String signUser) {
                    this.signUser = signUser;
                }

                /**
                 * signDbTm and signScanTm are plain Strings, so no date parsing happens and
                 * malformed text is neither rejected nor normalised here.
                 */
                public String getSignDbTm() {
                    return signDbTm;
                }

                public void setSignDbTm(String signDbTm) {
                    this.signDbTm = signDbTm;
                }

                public String getSignScanTm() {
                    return signScanTm;
                }

                public void setSignScanTm(String signScanTm) {
                    this.signScanTm = signScanTm;
                }

                public String getInsteadSignFlg() {
                    return insteadSignFlg;
                }

                public void setInsteadSignFlg(String insteadSignFlg) {
                    this.insteadSignFlg = insteadSignFlg;
                }

                public String getSiteNo() {
                    return siteNo;
                }

                public void setSiteNo(String siteNo) {
                    this.siteNo = siteNo;
                }

                public String getHandoverNo() {
                    return handoverNo;
                }

                public void setHandoverNo(String handoverNo) {
                    this.handoverNo = handoverNo;
                }

                public String getHandoverSN() {
                    return handoverSN;
                }

                public void setHandoverSN(String handoverSN) {
                    this.handoverSN = handoverSN;
                }

                public String getPhotoFlg() {
                    return photoFlg;
                }

                public void setPhotoFlg(String photoFlg) {
                    this.photoFlg = photoFlg;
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
                 * forbidCabinet is the last String both written and read. Any new String field
                 * must still be written and read before the privateResults byte in both Parcel
                 * methods.
                 */
                public String getForbidCabinet() {
                    return forbidCabinet;
                }

                public void setForbidCabinet(String forbidCabinet) {
                    this.forbidCabinet = forbidCabinet;
                }

                /**
                 * Returning 0 declares, under the Parcelable contract, that the flattened form
                 * holds no file descriptors; writeToParcel writes only strings and one byte.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the 70 strings in declaration order, id first and forbidCabinet last,
                 * then the boolean as one byte. flags is never read, so the output is the same for
                 * every flags value.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Parcel.writeString accepts null and readString then returns null, so unset
                    // fields survive a round trip as null rather than becoming empty strings.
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
                    // countrySta is the 36th string written. The constructor must read it 36th as
                    // well, or it and every later field would take a neighbour's value.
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
                    // updateTm is the 58th string; together with the other 69 writes it must stay
                    // position-aligned with the read at the same index in the Parcel constructor.
                    dest.writeString(this.updateTm);
                    dest.writeString(this.signFlg);
                    dest.writeString(this.signUser);
                    dest.writeString(this.signDbTm);
                    dest.writeString(this.signScanTm);
                    dest.writeString(this.insteadSignFlg);
                    dest.writeString(this.siteNo);
                    dest.writeString(this.handoverNo);
                    dest.writeString(this.handoverSN);
                    dest.writeString(this.photoFlg);
                    dest.writeString(this.signBackPhoto);
                    dest.writeString(this.photoBack);
                    dest.writeString(this.forbidCabinet);
                    // The flag is encoded as a byte, 1 for true and 0 for false. It must stay the
                    // final write, because the constructor reads it only after all 70 strings.
                    dest.writeByte(this.privateResults ? (byte) 1 : (byte) 0);
                }

                /**
                 * Rebuilds a row by reading values back in the order writeToParcel wrote them.
                 * Parcel values carry no field names, so position alone decides which value lands
                 * in which field. If a new String were written between waybillNo and recName but
                 * not read here, recName would receive that value, every later field would shift
                 * by one, and privateResults would be read from the wrong place.
                 */
                protected ContentBean(Parcel in) {
                    this.id = in.readString();
                    this.companyNo = in.readString();
                    this.userNo = in.readString();
                    this.waybillNo = in.readString();
                    this.recName = in.readString();
                    this.recAddr = in.readString();
                    this.userId = in.readString();
                    this.mobile = in.readString();
                    this.rejectDeli = in.readString();
                    this.intercityThr = in.readString();
                    this.insured = in.readString();
                    this.sameMatch = in.readString();
                    this.signBack = in.readString();
                    this.fastExp = in.readString();
                    this.topay = in.readString();
                    this.priorityArr = in.readString();
                    this.virtualNo = in.readString();
                    this.coldChain = in.readString();
                    this.precise = in.readString();
                    this.deliveryHome = in.readString();
                    this.site = in.readString();
                    this.moblieBefore = in.readString();
                    this.cabinet = in.readString();
                    this.gift = in.readString();
                    this.greenCow = in.readString();
                    this.back = in.readString();
                    this.changeAddr = in.readString();
                    this.outletsSusp = in.readString();
                    this.recordProd = in.readString();
                    this.nonRecordProd = in.readString();
                    this.intenResult = in.readString();
                    this.interceptNoBack = in.readString();
                    this.trackNoOrder = in.readString();
                    this.changeEms = in.readString();
                    this.signCode = in.readString();
                    // Read 36th to match the write position of countrySta; moving either call
                    // alone misaligns all the fields that follow.
                    this.countrySta = in.readString();
                    this.today = in.readString();
                    this.priorityArrNew = in.readString();
                    this.mustArr = in.readString();
                    this.priorityChange = in.readString();
                    this.cancelHome = in.readString();
                    this.nextMorning = in.readString();
                    this.nestDay = in.readString();
                    this.twoDay = in.readString();
                    this.threeDay = in.readString();
                    this.signSendBack = in.readString();
                    this.photoSign = in.readString();
                    this.faceToFacePay = in.readString();
                    this.onlyListMobile = in.readString();
                    this.onlyListMes = in.readString();
                    this.privacyBill = in.readString();
                    this.cod = in.readString();
                    this.mobileCompli = in.readString();
                    this.freezerCode = in.readString();
                    this.freezerFetchCode = in.readString();
                    this.siteAddr = in.readString();
                    this.mobileNotDistrub = in.readString();
                    this.updateTm = in.readString();
                    this.signFlg = in.readString();
                    this.signUser = in.readString();
                    this.signDbTm = in.readString();
                    this.signScanTm = in.readString();
                    this.insteadSignFlg = in.readString();
                    this.siteNo = in.readString();
                    this.handoverNo = in.readString();
                    this.handoverSN = in.readString();
                    this.photoFlg = in.readString();
                    this.signBackPhoto = in.readString();
                    this.photoBack = in.readString();
                    this.forbidCabinet = in.readString();
                    // Any nonzero byte maps to true. A row written with privateResults true
                    // produces byte 1 and reads back true, while false produces 0 and reads back
                    // false.
                    this.privateResults = in.readByte() != 0;
                }

                /**
                 * The Parcelable contract requires this public static field, and Android looks it
                 * up to rebuild rows from a Parcel. Because it is declared inside ContentBean, it
                 * can call the protected Parcel constructor, which code in other packages outside
                 * subclasses cannot reach.
                 */
                public static final Parcelable.Creator<ContentBean> CREATOR = new Parcelable.Creator<ContentBean>() {
                    @Override
                    public ContentBean createFromParcel(Parcel source) {
                        // Delegates to the Parcel constructor, so source must be positioned at the
                        // start of a row produced by writeToParcel; reading from any other
                        // position misassigns every field.
                        return new ContentBean(source);
                    }

                    @Override
                    public ContentBean[] newArray(int size) {
                        // Returns an array of the requested length with every slot null, for the
                        // caller to fill. A size of 0 gives an empty array, and a negative size
                        // throws NegativeArraySizeException.
                        return new ContentBean[size];
                    }
                };
            }
        }
    }

}
