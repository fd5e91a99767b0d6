package com.prisalin.ralvodex.function.newsign.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.io.Serializable;
import java.util.List;

public class GroupManagementRes extends ResponseBean<GroupManagementRes.Response> {

    public static class Response {

        private DataBean data;

        private String remark;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private List<GroupRegionBean> groupRegion;

            public List<GroupRegionBean> getGroupRegion() {
                return groupRegion;
            }

            public void setGroupRegion(List<GroupRegionBean> groupRegion) {
                this.groupRegion = groupRegion;
            }

            public static class GroupRegionBean implements Serializable {

                private int groupId;

                private String groupName;

                private String groupAddress;

                private String groupLocation;

                private List<regionInfoRespsBean> regionInfoResps;

                public int getGroupId() {
                    return groupId;
                }

                public void setGroupId(int groupId) {
                    this.groupId = groupId;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public String getGroupAddress() {
                    return groupAddress;
                }

                public void setGroupAddress(String groupAddress) {
                    this.groupAddress = groupAddress;
                }

                public String getGroupLocation() {
                    return groupLocation;
                }

                public void setGroupLocation(String groupLocation) {
                    this.groupLocation = groupLocation;
                }

                public List<regionInfoRespsBean> getRegionInfoResps() {
                    return regionInfoResps;
                }

                public void setRegionInfoResps(List<regionInfoRespsBean> regionInfoResps) {
                    this.regionInfoResps = regionInfoResps;
                }

                public static class regionInfoRespsBean implements Serializable {

                    private String regionName;

                    private int regionId;

                    private String address;

                    private String code;

                    private String location;

                    private String type;

                    private String typeName;

                    public String getRegionName() {
                        return regionName;
                    }

                    public void setRegionName(String regionName) {
                        this.regionName = regionName;
                    }

                    public int getRegionId() {
                        return regionId;
                    }

                    public void setRegionId(int regionId) {
                        this.regionId = regionId;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getLocation() {
                        return location;
                    }

                    public void setLocation(String location) {
                        this.location = location;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getTypeName() {
                        return typeName;
                    }

                    public void setTypeName(String typeName) {
                        this.typeName = typeName;
                    }
                }
            }
        }
    }
}
