/*
 * Implements the YDPrinter drawing contract for a CPCL label printer through the static
 * PrinterHelper commands. printOrder first fetches a remote configuration flag and sets a vertical
 * offset from it. Then, if the printer status is 0, it passes itself to PrintModelManager, which
 * calls pageSetUp, the draw methods and print in turn. Every draw method adds OFFSET_Y to its y
 * coordinates, so the offset must be set before drawing starts, and pageWidth is kept from
 * pageSetUp for bitmap scaling. Opening and closing the Bluetooth link go through the companion
 * functions, not connectPrinter.
 */
package com.prisalin.ralvodex.common.printer.printer

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.ralvodex.print.base.YDPrinter
import com.ralvodex.print.info.OrderPrintInfo
import com.ralvodex.print.util.BitmapUtil
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX
import com.prisalin.ralvodex.common.printer.printer.manager.HMPrintManager
import com.prisalin.ralvodex.common.printer.printer.manager.PrintModelManager
import cpcl.PrinterHelper
import cpcl.PrinterHelper.*

/**
 * <pre>
 *     desc   :  汉印的
 * </pre>
 */
class HanYinPrinter : YDPrinter() {
    // Added to every y coordinate sent to the printer; set to 50 or 0 for each order in printOrder
    // and kept until the next order overwrites it.
    private var OFFSET_Y = 0 // y坐标偏移量
    // The default of 600 is what drawBitmap scales against if pageSetUp was never called for this
    // instance.
    private var pageWidth = 600 // 标签宽度

    // Always returns false; the real connection is opened with connectBluePrinter on a Bluetooth
    // address.
    override fun connectPrinter(device: BluetoothDevice?): Boolean {
        return false
    }

    // Stores the width for later bitmap scaling, then sends the print area with the given height,
    // the page width and gb2312 encoding so that Chinese text reaches the printer in that
    // encoding.
    override fun pageSetUp(pageWidth: Int, pageHeight: Int) {
        this.pageWidth = pageWidth
        printAreaSize("0", "200", "200", pageHeight.toString(), "1")
        PageWidth(pageWidth.toString())
        Encoding("gb2312")
    }

    // Returns false at once, because the printing happens later inside the config callback, so
    // callers cannot learn the print result from this value. The callback runs for every outcome
    // of the config request, including failures that report false, so an order still prints with
    // offset 0 when the request fails.
    override fun printOrder(info: OrderPrintInfo?, printType: String): Boolean {
        val application = PrisaLinRALVODEX.getApplication()
        // 根据汉印配置决定y坐标偏移后再打印
        HMPrintManager.getHMConfig(application) { code, isSecret ->
            OFFSET_Y = if (isSecret) {
                50
            } else {
                0
            }
            // Drawing only starts when getstatus reports 0; any other status drops the order
            // without notice.
            if (PrinterHelper.getstatus() == 0) {
                PrintModelManager.printOrder(this@HanYinPrinter, info, printType)
            }
        }
        return false
    }

    // Only the y values get OFFSET_Y; x values and the line width pass through unchanged.
    override fun drawLine(lineWidth: Int, start_x: Int, start_y: Int, end_x: Int, end_y: Int, fullLine: Boolean) {
        Line(start_x.toString(), (start_y + OFFSET_Y).toString(), end_x.toString(), (end_y + OFFSET_Y).toString(),
            lineWidth.toString())
    }

    override fun drawText(text_x: Int, text_y: Int, text: String?, font: Int, size: Int, rotate: Int, bold: Int) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // rotate 0 to 3 picks one of the four text orientations; any other value keeps the TEXT
        // default.
        var type = TEXT
        var mSize = 24
        var multiplier = 2
        when (rotate) {
            0 -> type = TEXT
            1 -> type = TEXT90
            2 -> type = TEXT180
            3 -> type = TEXT270
        }
        // Translates the template's font and size pair into a printer font and magnification. For
        // example, font 55 with size 3 prints font 20 at double width and height, while an
        // unlisted pair prints font 24 at 1x.
        if (font == 55 && size == 0) {
            mSize = 55
            multiplier = 1
        } else if (font == 55 && size == 3) {
            mSize = 20
            multiplier = 2
        } else if (font == 24 && size == 0) {
            mSize = 8
            multiplier = 1
        } else if (font == 24 && size == 3) {
            mSize = 7
            multiplier = 2
        } else {
            multiplier = 1
        }
        SetBold("$bold")
        // Bold text also raises contrast, which is not reset afterwards in this method.
        if (bold == 1) {
            Contrast("3")
        }
        SetMag("$multiplier", "$multiplier")
        Text(type, "$mSize", "0", "$text_x", "${text_y + OFFSET_Y}", text)
        // Magnification and bold are reset after every text, so they do not carry over into the
        // next element.
        SetMag("1", "1")
        SetBold("0")
    }


    override fun drawBox(start_x: Int, start_y: Int, end_x: Int, end_y: Int, thickness: Int) {
        Box(start_x.toString(), (start_y + OFFSET_Y).toString(), end_x.toString(), (end_y + OFFSET_Y).toString(),
            thickness.toString())
    }

    override fun drawBarCode(
        start_x: Int,
        start_y: Int,
        text: String?,
        type: Int,
        rotate: Int,
        lineWidth: Int,
        height: Int,
    ) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // rotate 0 gives a horizontal barcode and any other value a vertical one. The line width
        // is sent one less than given, so a template width of 3 prints with 2.
        Barcode(
            if (rotate == 0) BARCODE else VBARCODE,
            PrintModelManager.getBarCodeType(type),
            "${lineWidth - 1}", "3",
            "$height", "$start_x", "${start_y + OFFSET_Y}", false, "", "", "", text
        )
    }

    override fun drawQrCode(start_x: Int, start_y: Int, text: String?, rotate: Int, ver: Int, lel: Int, width: Int) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Reuses the barcode orientation constants for QR rotation; ver and lel are not sent to
        // the printer.
        PrintQR(if (rotate == 0) BARCODE else VBARCODE, "$start_x", "${start_y + OFFSET_Y}", "2", "$width", text)
    }

    override fun print() {
        Form()
        Print()
    }

    override fun drawBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        // Sets a print area from the bitmap height minus 250, then scales the image to pageWidth -
        // 50 wide, e.g. 550 for a 600 page, with the height from BitmapUtil.getHeight. This method
        // sends Print itself, so no separate print call is needed.
        printAreaSize("0", "200", "200", "${bitmap.height - 250}", "1")
        val bmp = BitmapUtil.Tobitmap(bitmap,
            pageWidth - 50,
            BitmapUtil.getHeight(pageWidth - 50, bitmap.width, bitmap.height))
        printBitmap(1, 1, 0, bmp, 0, false, 1)
        Print()
    }

    companion object {

        /**
         * 连接蓝牙打印机
         *
         * @param context 上下文
         * @param address 蓝牙地址
         * @return 打印机返回的连接结果
         */
        @JvmStatic
        fun connectBluePrinter(context: Context, address: String): Int {
            // Returns the raw result code of portOpenBT unchanged, leaving its meaning to the
            // caller.
            return PrinterHelper.portOpenBT(context, address)
        }

        /**
         * 断开蓝牙打印机
         *
         * @return 断开结果
         */
        @JvmStatic
        fun closeBluePrinter(): Boolean {
            return PrinterHelper.portClose()
        }
    }
}
