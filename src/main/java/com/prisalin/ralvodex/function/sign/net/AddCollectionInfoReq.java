/*
 * Request payload for adding a collection-payment record. The inner bean holds every value as a
 * string and is the payload type of RequestBean. Callers fill it through setters; there is no
 * constructor logic and no validation.
 */
package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * @类名：AddCollectionInfoReq
 * @类描述：增加代收货款请求
 */
public class AddCollectionInfoReq extends RequestBean<AddCollectionInfoReq.AddCollectionInfoReqBean>
{

    /**
     * Any field left unset stays null, and nothing here checks that operateType or type holds a
     * known code.
     */
    public static class AddCollectionInfoReqBean
    {

        private String branchCode;// 营业部代码
        private String collectCode;// 代收款编码
        private String collectName;// 缴费站点名称
        private String collectTel;// 缴费站点电话
        private String collectType;// 代收类型
		/**
		 * companyNo, deviceNo and userNo have setters but no getters, so this class only lets them
		 * be written.
		 */
		private String companyNo;
        private String deviceNo;
        /**
         * Held as a string, so the caller decides the unit and format of the duration.
         */
        private String serviceTime;// 签收服务用时
        private String brandCoding;// 品牌编码
        /**
         * The region fields cityId, countyId and provinceId are ids held as strings.
         */
        private String cityId;//所属城市
        private String comeFrom;
        private String countyId;// 所属区县
        private String mobile;
        /**
         * Held as text, so callers pass "1" or "2", not ints.
         */
        private String operateType;// 1：代收货款  2：到付款
        private String provinceId;// 所属省份
        private String salesmanId;
        private String street;// 街道信息
		private String userNo;
        private String streetDetail;	// 街道细信息
        /**
         * Set independently of operateType; nothing here keeps the two consistent.
         */
        private String type;// 操作类型
        private String userId;
        /**
         * Latitude and longitude are strings, so the caller chooses the number format and
         * precision before setting them.
         */
        private String latitude;// 纬度
        private String longitude; // 经度

        /**
         * Setter only, like setUserNo and setDeviceNo below; this class has no getCompanyNo.
         */
        public void setCompanyNo(String companyNo)
        {
            this.companyNo = companyNo;
        }

        public void setUserNo(String userNo)
        {
            this.userNo = userNo;
        }

        public void setDeviceNo(String deviceNo)
        {
            this.deviceNo = deviceNo;
        }

        /**
         * The accessors from here on each read or write exactly one field, with no copying or
         * checks.
         */
        public String getServiceTime()
        {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime)
        {
            this.serviceTime = serviceTime;
        }

        public String getBrandCoding()
        {
            return brandCoding;
        }

        public void setBrandCoding(String brandCoding)
        {
            this.brandCoding = brandCoding;
        }

        public String getCollectCode()
        {
            return collectCode;
        }

        public void setCollectCode(String collectCode)
        {
            this.collectCode = collectCode;
        }

        public String getOperateType()
        {
            return operateType;
        }

        public void setOperateType(String operateType)
        {
            this.operateType = operateType;
        }

        public String getBranchCode()
        {
            return branchCode;
        }

        public void setBranchCode(String branchCode)
        {
            this.branchCode = branchCode;
        }

        public String getCityId()
        {
            return cityId;
        }

        public void setCityId(String cityId)
        {
            this.cityId = cityId;
        }

        public String getCollectName()
        {
            return collectName;
        }

        public void setCollectName(String collectName)
        {
            this.collectName = collectName;
        }

        public String getCollectTel()
        {
            return collectTel;
        }

        public void setCollectTel(String collectTel)
        {
            this.collectTel = collectTel;
        }

        public String getCollectType()
        {
            return collectType;
        }

        public void setCollectType(String collectType)
        {
            this.collectType = collectType;
        }

        public String getComeFrom()
        {
            return comeFrom;
        }

        public void setComeFrom(String comeFrom)
        {
            this.comeFrom = comeFrom;
        }

        public String getCountyId()
        {
            return countyId;
        }

        public void setCountyId(String countyId)
        {
            this.countyId = countyId;
        }

        public String getMobile()
        {
            return mobile;
        }

        public void setMobile(String mobile)
        {
            this.mobile = mobile;
        }

        public String getProvinceId()
        {
            return provinceId;
        }

        public void setProvinceId(String provinceId)
        {
            this.provinceId = provinceId;
        }

        public String getSalesmanId()
        {
            return salesmanId;
        }

        public void setSalesmanId(String salesmanId)
        {
            this.salesmanId = salesmanId;
        }

        public String getStreet()
        {
            return street;
        }

        public void setStreet(String street)
        {
            this.street = street;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public String getLatitude()
        {
            return latitude;
        }

        public void setLatitude(String latitude)
        {
            this.latitude = latitude;
        }

        public String getLongitude()
        {
            return longitude;
        }

        public void setLongitude(String longitude)
        {
            this.longitude = longitude;
        }

        public String getStreetDetail()
        {
            return streetDetail;
        }

        public void setStreetDetail(String streetDetail)
        {
            this.streetDetail = streetDetail;
        }

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }
    }
}
