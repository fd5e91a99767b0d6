package com.ralvodex.print.printer;

import com.prisalin.ralvodex.common.printer.label.OrderLabelPrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

/**
 * 裹裹订单面单模板（BPLZ 指令），布局与主应用 OrderLabelPrinter 相同
 */
public class GuoGuoPrinterTemplate extends OrderLabelPrinter {

    public GuoGuoPrinterTemplate(OrderPrintInfo orderInfo, BarPrinter printer, int copyType,
                                 BluetoothConnect connection, byte[] rawData) {
        super(orderInfo, printer, copyType, connection, rawData);
    }

    public GuoGuoPrinterTemplate(OrderPrintInfo orderInfo, BarPrinter printer) {
        super(orderInfo, printer);
    }
}
