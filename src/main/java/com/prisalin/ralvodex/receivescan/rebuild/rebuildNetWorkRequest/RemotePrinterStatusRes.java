package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import android.os.Parcel;
import android.os.Parcelable;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class RemotePrinterStatusRes extends ResponseBean<RemotePrinterStatusRes.RemotePrinterStatusResponse> {

    public static class RemotePrinterStatusResponse {
        private String remark;
        private String code;
        private DataBean data;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Parcelable {
            private String pcPrinterName;
            private boolean printerStatus;
            private String printerLoginUrl;
            private List<String> printerErrorReasons;

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                pcPrinterName = in.readString();
                printerStatus = in.readByte() != 0;
                printerLoginUrl = in.readString();
                printerErrorReasons = in.createStringArrayList();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(pcPrinterName);
                dest.writeByte((byte) (printerStatus ? 1 : 0));
                dest.writeString(printerLoginUrl);
                dest.writeStringList(printerErrorReasons);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public String getPcPrinterName() {
                return pcPrinterName;
            }

            public void setPcPrinterName(String pcPrinterName) {
                this.pcPrinterName = pcPrinterName;
            }

            public boolean isPrinterStatus() {
                return printerStatus;
            }

            public void setPrinterStatus(boolean printerStatus) {
                this.printerStatus = printerStatus;
            }

            public String getPrinterLoginUrl() {
                return printerLoginUrl;
            }

            public void setPrinterLoginUrl(String printerLoginUrl) {
                this.printerLoginUrl = printerLoginUrl;
            }

            public List<String> getPrinterErrorReasons() {
                return printerErrorReasons;
            }

            public void setPrinterErrorReasons(List<String> printerErrorReasons) {
                this.printerErrorReasons = printerErrorReasons;
            }
        }
    }
}
