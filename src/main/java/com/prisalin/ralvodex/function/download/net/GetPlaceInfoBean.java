package com.prisalin.ralvodex.function.download.net;

import java.util.List;

public class GetPlaceInfoBean {

    private DataBean data;
    private boolean result;
    private String remark;

    public DataBean getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public String getRemark() {
        return remark;
    }

    public static class DataBean {

        private List<CityListBean> cityList;
        private List<CountyListBean> countyList;
        private List<ProvinceListBean> provinceList;

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public List<CountyListBean> getCountyList() {
            return countyList;
        }

        public List<ProvinceListBean> getProvinceList() {
            return provinceList;
        }

        public static class CityListBean {

            private String provinceId;
            private String cityId;
            private String cityName;

            public String getProvinceId() {
                return provinceId;
            }

            public String getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }
        }

        public static class CountyListBean {

            private String cityId;
            private String countyId;
            private String countyName;

            public String getCityId() {
                return cityId;
            }

            public String getCountyId() {
                return countyId;
            }

            public String getCountyName() {
                return countyName;
            }
        }

        public static class ProvinceListBean {

            private String provinceId;
            private String provinceName;

            public String getProvinceId() {
                return provinceId;
            }

            public String getProvinceName() {
                return provinceName;
            }
        }
    }
}
