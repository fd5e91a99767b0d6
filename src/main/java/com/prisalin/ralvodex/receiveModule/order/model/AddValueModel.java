/*
 * Groups five independent sections, each held as its own bean type. Every accessor pair only
 * stores and returns one reference, so a section stays null until its setter runs, and setting one
 * section never touches another.
 */
package com.prisalin.ralvodex.receiveModule.order.model;

public class AddValueModel {
    private RETURNBean RETURN;
    private COLDCHAINBean COLDCHAIN;
    private DFBean DF;
    private INSUREDBean INSURED;
    private CODBean COD;

    public RETURNBean getRETURN() {
        return RETURN;
    }

    public void setRETURN(RETURNBean RETURN) {
        this.RETURN = RETURN;
    }

    public COLDCHAINBean getCOLDCHAIN() {
        return COLDCHAIN;
    }

    public void setCOLDCHAIN(COLDCHAINBean COLDCHAIN) {
        this.COLDCHAIN = COLDCHAIN;
    }

    public DFBean getDF() {
        return DF;
    }

    public void setDF(DFBean DF) {
        this.DF = DF;
    }

    public INSUREDBean getINSURED() {
        return INSURED;
    }

    public void setINSURED(INSUREDBean INSURED) {
        this.INSURED = INSURED;
    }

    public CODBean getCOD() {
        return COD;
    }

    public void setCOD(CODBean COD) {
        this.COD = COD;
    }
}
