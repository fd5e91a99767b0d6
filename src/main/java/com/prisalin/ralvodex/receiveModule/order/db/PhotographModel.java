/*
 * Plain holder that links an inspection photo to a mail number and a receive order, with an upload
 * state and an optional stored id. It has only constructors and accessors and no serialization.
 */
package com.prisalin.ralvodex.receiveModule.order.db;

public class PhotographModel {
    /**
     * Boxed, so a record can exist with no id yet.
     */
    private Long id;

    private String inspectInterior;
    private String mailNo;
    /**
     * The upload state is kept as a String, and this class does not check what value it holds.
     */
    private String isUpload;
    private String receiveOrderId;

    public PhotographModel(Long id, String inspectInterior, String mailNo, String isUpload, String receiveOrderId) {
        this.id = id;
        this.inspectInterior = inspectInterior;
        this.mailNo = mailNo;
        this.isUpload = isUpload;
        this.receiveOrderId = receiveOrderId;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public PhotographModel() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInspectInterior() {
        return inspectInterior;
    }

    public void setInspectInterior(String inspectInterior) {
        this.inspectInterior = inspectInterior;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }
}
