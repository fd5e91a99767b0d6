package com.prisalin.ralvodex.common.printer.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvodex.print.info.OrderPrintInfo;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.USBConnect;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A waybill label printed on the BPLZ label printer, read back from what the printer was sent. */
@RunWith(RobolectricTestRunner.class)
public class OrderLabelPrinterTest {

    private static OrderPrintInfo order() {
        OrderPrintInfo o = new OrderPrintInfo();
        o.setMailno("YD1234567890");
        o.setBarcodenum("880011");
        o.setSelectpack("A12");
        o.setWeight("2.5");
        o.setStart_address("杭州");
        o.setNum_now("07");
        o.setLattice_mouth_no("B3");
        o.setReceiverName("李四");
        o.setReceiverPhone("0571-8888");
        o.setReceiverMobile("13900000000");
        o.setReceiver_recOfAddress("西湖区文三路1号");
        o.setSenderName("张三");
        o.setSenderMobile("13800000000");
        o.setSenderPhone("010-6666");
        o.setSender_recOfAddress("朝阳区建国路2号");
        return o;
    }

    /** Prints one label through a USB-connected BPLZ printer; returns what it was sent, or null if printTemplate failed. */
    private static String print(OrderPrintInfo order) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File out = new File(ctx.getFilesDir(), USBConnect.OUTPUT_FILE);
        out.delete();
        USBConnect usb = new USBConnect(ctx);
        usb.connect();
        BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
        builder.buildDeviceConnenct(usb);
        builder.buildInstruction(InstructionType.BPLZ);
        boolean ok = new OrderLabelPrinter(order, builder.getBarPrinter()).printTemplate();
        return ok ? new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8) : null;
    }

    @Test
    public void labelCarriesTheOrdersData() throws Exception {
        String label = print(order());

        assertTrue(label, label.startsWith("^XA"));
        assertTrue(label, label.endsWith("^XZ"));
        assertEquals(label.indexOf("^XZ"), label.lastIndexOf("^XZ"));
        assertTrue(label, label.contains("^FO280,665^A@N,30,40,SIMSUN.FNT^FDYD1234567890^FS"));
        assertTrue(label, label.contains("^FO250,565^BY2,2.5^BCN,80,N,N^FDYD1234567890^FS"));
        assertTrue(label, label.contains("^FO560,230^BY2,2.5^BCN,35,N,N^FD880011^FS"));
        assertTrue(label, label.contains("^FO660,720^BQN,2,5^FDHA,   YD1234567890^FS"));
        assertTrue(label, label.contains("^FO80,305^A@N,,,SIMSUN.FNT^FD李四^FS"));
        assertTrue(label, label.contains("^FD0571-8888   13900000000^FS"));
        assertTrue(label, label.contains("^FO160,455^A@N,,,SIMSUN.FNT^FD13800000000^FS"));
        assertTrue(label, label.contains("^FD西湖区文三路1号^FS"));
        assertTrue(label, label.contains("^FD计费重量:2.5kg^FS"));
        assertTrue(label, label.contains("^FO270,140^A@N,80,80,SIMSUN.FNT^FD07^FS"));
        assertTrue(label, label.contains("^FO50,230^A@N,37,37,SIMSUN.FNT^FDA12^FS"));
    }

    @Test
    public void senderPhoneFallsBackAndLongAddressesWrap() throws Exception {
        OrderPrintInfo o = order();
        o.setSenderMobile("");
        o.setReceiver_recOfAddress("一二三四五六七八九十一二三四五六七八九十~二三四五六七八九十一二三四五六七八九十^尾");
        String label = print(o);
        assertTrue(label, label.contains("^FO160,455^A@N,,,SIMSUN.FNT^FD010-6666^FS"));
        assertTrue(label, label.contains("^FO80,330^A@N,,,SIMSUN.FNT^FD一二三四五六七八九十一二三四五六七八九十^FS"));
        assertTrue(label, label.contains("^FO80,355^A@N,,,SIMSUN.FNT^FD-二三四五六七八九十一二三四五六七八九十^FS"));
        assertTrue(label, label.contains("^FO80,380^A@N,,,SIMSUN.FNT^FD 尾^FS"));

        o.setSenderMobile(null);
        assertNull(print(o));
    }

    @Test
    public void aFortyCharacterSenderAddressWrapsInTwoLinesOfTwenty() throws Exception {
        OrderPrintInfo o = order();
        o.setSender_recOfAddress("一二三四五六七八九十一二三四五六七八九十甲乙丙丁戊己庚辛壬癸甲乙丙丁戊己庚辛壬癸");
        String label = print(o);
        assertTrue(label, label.contains("^FO80,475^A@N,,,SIMSUN.FNT^FD一二三四五六七八九十一二三四五六七八九十^FS"));
        assertTrue(label, label.contains("^FO80,500^A@N,,,SIMSUN.FNT^FD甲乙丙丁戊己庚辛壬癸甲乙丙丁戊己庚辛壬癸^FS"));
    }
}
