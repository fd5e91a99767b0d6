package com.ralvodex.print.info;

/**
 * 服务端下发的打印指令：各联的绘制元素列表（PrintDataInfo 的 JSON 数组）与纸张尺寸（如 "100x180"）
 */
public class PrintSheetCommandInfo {

    private String printSize;
    // 订单联
    private String oneSheetCommand;
    // 发件联
    private String oneSheetSenderCommand;
    // 退货单
    private String oneSheetReturnCommand;
    // 签收联（第三联）
    private String threeSheetCommand;
    // 快递柜退货联
    private String threeSheetReturnCommand;

    public String getPrintSize() {
        return printSize;
    }

    public void setPrintSize(String printSize) {
        this.printSize = printSize;
    }

    public String getOneSheetCommand() {
        return oneSheetCommand;
    }

    public void setOneSheetCommand(String oneSheetCommand) {
        this.oneSheetCommand = oneSheetCommand;
    }

    public String getOneSheetSenderCommand() {
        return oneSheetSenderCommand;
    }

    public void setOneSheetSenderCommand(String oneSheetSenderCommand) {
        this.oneSheetSenderCommand = oneSheetSenderCommand;
    }

    public String getOneSheetReturnCommand() {
        return oneSheetReturnCommand;
    }

    public void setOneSheetReturnCommand(String oneSheetReturnCommand) {
        this.oneSheetReturnCommand = oneSheetReturnCommand;
    }

    public String getThreeSheetCommand() {
        return threeSheetCommand;
    }

    public void setThreeSheetCommand(String threeSheetCommand) {
        this.threeSheetCommand = threeSheetCommand;
    }

    public String getThreeSheetReturnCommand() {
        return threeSheetReturnCommand;
    }

    public void setThreeSheetReturnCommand(String threeSheetReturnCommand) {
        this.threeSheetReturnCommand = threeSheetReturnCommand;
    }
}
