package com.prisalin.ralvodex.receiveModule.rebuild.net;

public class MarkingInfoBean {
    private MarkingInfoBean.INSUREDBean INSURED;
    private MarkingInfoBean.CODBean COD;
    private MarkingInfoBean.RETURNBean RETURN;
    private MarkingInfoBean.ColdchainBean coldchainBean;
    private MarkingInfoBean.DFBean DF;

    public MarkingInfoBean.INSUREDBean getINSURED() {
        return INSURED;
    }

    public void setINSURED(MarkingInfoBean.INSUREDBean INSURED) {
        this.INSURED = INSURED;
    }

    public MarkingInfoBean.CODBean getCOD() {
        return COD;
    }

    public void setCOD(MarkingInfoBean.CODBean COD) {
        this.COD = COD;
    }

    public MarkingInfoBean.RETURNBean getRETURN() {
        return RETURN;
    }

    public void setRETURN(MarkingInfoBean.RETURNBean RETURN) {
        this.RETURN = RETURN;
    }

    public MarkingInfoBean.ColdchainBean getColdchainBean() {
        return coldchainBean;
    }

    public void setColdchainBean(MarkingInfoBean.ColdchainBean coldchainBean) {
        this.coldchainBean = coldchainBean;
    }

    public MarkingInfoBean.DFBean getDF() {
        return DF;
    }

    public void setDF(MarkingInfoBean.DFBean DF) {
        this.DF = DF;
    }

    public static class CODBean {
        private double pay;

        public double getPay() {
            return pay;
        }

        public void setPay(double pay) {
            this.pay = pay;
        }
    }

    public static class INSUREDBean {
        private double pay;
        private double value;

        public double getPay() {
            return pay;
        }

        public void setPay(double pay) {
            this.pay = pay;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    public static class ColdchainBean {
    }

    public static class RETURNBean {
        private double pay;

        public double getPay() {
            return pay;
        }

        public void setPay(double pay) {
            this.pay = pay;
        }
    }

    public static class DFBean {
    }
}
