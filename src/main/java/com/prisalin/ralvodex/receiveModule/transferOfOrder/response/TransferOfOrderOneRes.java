package com.prisalin.ralvodex.receiveModule.transferOfOrder.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.ArrayList;

public class TransferOfOrderOneRes extends ResponseBean<TransferOfOrderOneRes> {
    private String remark;
    private ArrayList<TransferOfOrderOneRes.DataBean> data;
    private boolean result;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<TransferOfOrderOneRes.DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<TransferOfOrderOneRes.DataBean> data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class DataBean implements Parcelable {
        private String empCode;
        private String empMobile;
        private String empName;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            empCode = in.readString();
            empMobile = in.readString();
            empName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(empCode);
            dest.writeString(empMobile);
            dest.writeString(empName);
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

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getEmpMobile() {
            return empMobile;
        }

        public void setEmpMobile(String empMobile) {
            this.empMobile = empMobile;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }
    }
}
