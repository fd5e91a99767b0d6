package com.prisalin.ralvodex.function.main.info;

import android.os.Parcel;
import android.os.Parcelable;

public class HandoverCodeInfo {

    private String remark;
    private DataBean data;
    private boolean result;
    private String code;

    public String getRemark() {
        return remark;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public static class DataBean implements Parcelable {

        private String orderId;
        private String ywyCodeHdcode;
        private String gsNameHdcode;
        private String mailNo;
        private String ywyCodeOrder;
        private String ywyGsHdcode;
        private String ywyGsOrder;
        private String ywyNameHdcode;
        private String destination;
        private String gsNameOrder;
        private String hdcode;
        private String sendName;
        private String sendPhone;
        private String ywyNameOrder;
        private String partnerId;

        public String getOrderId() {
            return orderId;
        }

        public String getYwyCodeHdcode() {
            return ywyCodeHdcode;
        }

        public String getGsNameHdcode() {
            return gsNameHdcode;
        }

        public String getMailNo() {
            return mailNo;
        }

        public String getYwyCodeOrder() {
            return ywyCodeOrder;
        }

        public String getYwyGsHdcode() {
            return ywyGsHdcode;
        }

        public String getYwyGsOrder() {
            return ywyGsOrder;
        }

        public String getYwyNameHdcode() {
            return ywyNameHdcode;
        }

        public String getDestination() {
            return destination;
        }

        public String getGsNameOrder() {
            return gsNameOrder;
        }

        public String getHdcode() {
            return hdcode;
        }

        public String getSendName() {
            return sendName;
        }

        public String getSendPhone() {
            return sendPhone;
        }

        public String getYwyNameOrder() {
            return ywyNameOrder;
        }

        public String getPartnerId() {
            return partnerId;
        }

        // 交接码详情页以 Parcelable 取出
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(new String[]{orderId, ywyCodeHdcode, gsNameHdcode, mailNo, ywyCodeOrder, ywyGsHdcode, ywyGsOrder,
                    ywyNameHdcode, destination, gsNameOrder, hdcode, sendName, sendPhone, ywyNameOrder, partnerId});
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                String[] v = in.createStringArray();
                DataBean bean = new DataBean();
                bean.orderId = v[0];
                bean.ywyCodeHdcode = v[1];
                bean.gsNameHdcode = v[2];
                bean.mailNo = v[3];
                bean.ywyCodeOrder = v[4];
                bean.ywyGsHdcode = v[5];
                bean.ywyGsOrder = v[6];
                bean.ywyNameHdcode = v[7];
                bean.destination = v[8];
                bean.gsNameOrder = v[9];
                bean.hdcode = v[10];
                bean.sendName = v[11];
                bean.sendPhone = v[12];
                bean.ywyNameOrder = v[13];
                bean.partnerId = v[14];
                return bean;
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
