package com.ralvodex.print.printer;

import com.prisalin.ralvodex.common.printer.label.OrderLabelPrinter2;
import com.ralvodex.print.info.OrderPrintInfo;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

/**
 * 普通订单面单模板（BPLZ 指令），布局与主应用 OrderLabelPrinter2 相同
 */
public class XBYPCPrinterTemplate extends OrderLabelPrinter2 {

    public XBYPCPrinterTemplate(OrderPrintInfo orderInfo, BarPrinter printer, int connectMode,
                                BluetoothConnect bluetoothConnect, byte[] printCommand) {
        super(orderInfo, printer, connectMode, bluetoothConnect, printCommand);
    }

    public XBYPCPrinterTemplate(OrderPrintInfo orderInfo, BarPrinter printer) {
        super(orderInfo, printer);
    }
}
