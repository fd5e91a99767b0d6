/*
 * Describes the body of a reply that carries per-account feature switches and limits. The outer
 * GetGuoGuoAndPrintAccessStatusResponse holds a result flag, a code and a remark next to a
 * DataBean. DataBean holds the individual switches plus a list of SiteBean entries, each pairing a
 * func name with an enable value. Members left unset keep Java defaults: booleans false, ints 0,
 * and data and site null. Callers reading getData().getSite() must therefore check both for null.
 */
package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

public class GetGuoGuoAndPrintAccessStatusRes extends ResponseBean<GetGuoGuoAndPrintAccessStatusRes.GetGuoGuoAndPrintAccessStatusResponse> {

    /**
     * Holds the reply's envelope fields and is the type argument given to ResponseBean.
     */
    public static class GetGuoGuoAndPrintAccessStatusResponse {

        /**
         * Holds the overall success flag; code and remark carry the accompanying status values as
         * strings.
         */
        private boolean result;
        private String code;
        private String remark;
        /**
         * Null until something sets it, so getData can return null.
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
         * The switches mix three kinds of member: private fields with a getter and setter, private
         * fields with a getter only, and public fields with no accessors. Callers must use
         * whichever access each one offers.
         */
        public static class DataBean {
            private boolean customCollection;
            /**
             * These three photo flags have getters only, so code outside the class cannot change
             * them once the bean is filled.
             */
            private boolean collectPhotoFlag;
            private boolean distributePhotoFlag;
            private boolean signPhotoFlag;
            private boolean signedFlag;
            /**
             * An int read by getUploadPhotoSeparatetime. Its unit is not stated in this class, and
             * it reads as 0 when unset.
             */
            private int uploadPhotoSeparatetime;
            /**
             * Public and without accessors, unlike its neighbours, so callers read the field
             * directly.
             */
            public int locationLimit;//定位时间间隔
            private boolean arriveUndistributeBatchFlag; // 全部件返单开关
            /**
             * Has both a getter and a setter, so local code can overwrite the value the bean was
             * filled with.
             */
            private int picQuerylimitCount;//超过n个调web接口
            private boolean pickupBatchMessage;//取件通知 开关
            private boolean guoguoNotice;//快递员通知 国国开关
            private boolean oneClickCall;//一键呼叫走自己后台
            private boolean sendBatchMessage;//许取派件匹配更改状态
            private boolean problemBatchMessage;// 在线留言
            private boolean batchSign;    //云大签收
            private boolean fuzzySearchOpenFlag; //模糊搜索开关
            private boolean forceSendMessage; //是否能一键短信
            private boolean batchProxySign; //代理签收权限
            /**
             * Read through getSignHandoverListSize only; an unset value reads as 0.
             */
            private int signHandoverListSize;//签收回传一次上传最大算单量
            private boolean batchDistriBution; //批量分配权限
            private boolean deliverySignState;//交件签收权限,true开启
            private boolean batchSignVol; //体积签收权限
            private boolean ctypeBatchSignFlag; //多品类签收权限
			/**
			 * ydSpaceInstallTip and ydSpaceInstallCloseState both have getters only and read as
			 * false when unset.
			 */
			private boolean ydSpaceInstallTip;// 云空间安装提示
			private boolean ydSpaceInstallCloseState;
			// 晚投签收标识
            public boolean provideHomeSignState;
            private boolean showFreightState;
            public boolean isShowFreightState() {
                return showFreightState;
            }
			public void setShowFreightState(boolean showFreightState) {
				this.showFreightState = showFreightState;
			}

            public boolean isYdSpaceInstallTip() {
            	return ydSpaceInstallTip;
            }
			public boolean isYdSpaceInstallCloseState() {
				return ydSpaceInstallCloseState;
			}
			

            public boolean isArriveUndistributeBatchFlag() {
                return arriveUndistributeBatchFlag;
            }

            public boolean isSignedFlag() {
                return signedFlag;
            }

            public boolean isCollectPhotoFlag() {
                return collectPhotoFlag;
            }

            public boolean isDistributePhotoFlag() {
                return distributePhotoFlag;
            }

            public boolean isSignPhotoFlag() {
                return signPhotoFlag;
            }

            public int getUploadPhotoSeparatetime() {
                return uploadPhotoSeparatetime;
            }
            public int getPicQuerylimitCount() {
                return picQuerylimitCount;
            }

            public void setPicQuerylimitCount(int picQuerylimitCount) {
                this.picQuerylimitCount = picQuerylimitCount;
            }

            public boolean isDeliverySignState() {
                return deliverySignState;
            }

            public int getSignHandoverListSize() {
                return signHandoverListSize;
            }
			public boolean isCtypeBatchSignFlag()
			{
				return ctypeBatchSignFlag;
			}

            public boolean isBatchDistriBution() {
                return batchDistriBution;
            }

            public void setBatchDistriBution(boolean batchDistriBution) {
                this.batchDistriBution = batchDistriBution;
            }
			
			public boolean isFuzzySearchOpenFlag() {
                return fuzzySearchOpenFlag;
            }

            public boolean isBatchProxySign() {
                return batchProxySign;
            }

            public void setBatchProxySign(boolean batchProxySign) {
                this.batchProxySign = batchProxySign;
            }

            public boolean isForceSendMessage() {
                return forceSendMessage;
            }

            public void setForceSendMessage(boolean forceSendMessage) {
                this.forceSendMessage = forceSendMessage;
            }

            public boolean isBatchSign() {
                return batchSign;
            }

            public void setBatchSign(boolean batchSign) {
                this.batchSign = batchSign;
            }

            public boolean isPickupBatchMessage() {
                return pickupBatchMessage;
            }

            public void setPickupBatchMessage(boolean pickupBatchMessage) {
                this.pickupBatchMessage = pickupBatchMessage;
            }

            public boolean isGuoguoNotice() {
                return guoguoNotice;
            }

            public void setGuoguoNotice(boolean guoguoNotice) {
                this.guoguoNotice = guoguoNotice;
            }

            public boolean isOneClickCall() {
                return oneClickCall;
            }

            public void setOneClickCall(boolean oneClickCall) {
                this.oneClickCall = oneClickCall;
            }

            public boolean isBatchSignVol() {
                return batchSignVol;
            }

            public void setBatchSignVol(boolean batchSignVol) {
                this.batchSignVol = batchSignVol;
            }

            public boolean isSendBatchMessage() {
                return sendBatchMessage;
            }

            public void setSendBatchMessage(boolean sendBatchMessage) {
                this.sendBatchMessage = sendBatchMessage;
            }

            public boolean isProblemBatchMessage() {
                return problemBatchMessage;
            }

            public void setProblemBatchMessage(boolean problemBatchMessage) {
                this.problemBatchMessage = problemBatchMessage;
            }

            public boolean isCustomCollection() {
                return customCollection;
            }

            public void setCustomCollection(boolean customCollection) {
                this.customCollection = customCollection;
            }

            /**
             * Null until setSite is called or the bean is filled. setSite stores the given list
             * reference as is, without copying it.
             */
            private List<SiteBean> site;

            public List<SiteBean> getSite() {
                return site;
            }

            public void setSite(List<SiteBean> site) {
                this.site = site;
            }

            private List<GuoguoBean> guoguo;

            public List<GuoguoBean> getGuoguo() {
                return guoguo;
            }

            public static class GuoguoBean {
                private String name;
                private int status;

                public String getName() {
                    return name;
                }

                public int getStatus() {
                    return status;
                }
            }

            /**
             * Each entry pairs a func name with an enable value. Because enable is a String, not a
             * boolean, callers compare its text rather than test it directly.
             */
            public static class SiteBean {
                private String func;
                /**
                 * Kept as text, so whatever value the bean is filled with is stored without
                 * conversion.
                 */
                private String enable;

                public String getFunc() {
                    return func;
                }

                public void setFunc(String func) {
                    this.func = func;
                }

                public String getEnable() {
                    return enable;
                }

                public void setEnable(String enable) {
                    this.enable = enable;
                }
            }
        }
    }
}
