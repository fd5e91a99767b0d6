package com.prisalin.ralvodex.receiveModule.transferOfOrder.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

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

    public static class DataBean {
        private String empCode;
        private String empMobile;
        private String empName;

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

    public static class ArrayList {
    }
}
