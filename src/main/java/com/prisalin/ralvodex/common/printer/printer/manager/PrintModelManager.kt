/*
 * Decides how an order is laid out and sends it to a YDPrinter. printOrder either prints an
 * electronic signature image or tries the order's command templates, which are JSON lists of
 * drawing elements, through startCommandPrint and startPrint. It falls back to the CommonModel
 * layouts in startLocalPrint when that returns false or throws. For each template, initPrint sets
 * up the page, one draw call runs per element and print ends the label. Layout choices read
 * SPController flags, the same ones getPrintModelType uses.
 */
package com.prisalin.ralvodex.common.printer.printer.manager

import com.ralvodex.print.base.YDPrinter
import com.ralvodex.print.info.OrderPrintInfo
import com.ralvodex.print.info.PrintDataInfo
import com.ralvodex.print.info.PrintSheetCommandInfo
import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prisalin.ralvodex.common.db.SPController
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.common.utils.StringUtils
import java.util.Vector

object PrintModelManager {
    /**
     * 获取打印模板类型
     */
    @JvmStatic
    fun getPrintModelType(): String {
        // 是否开启一单多件设置
        val isOpenOneOrderSet = SPController.getInstance().getBooleanValue("is_open_one_order_set", true)
        // 是否开启自由单
        val isOpenFreedOrder = SPController.getInstance().getBooleanValue("is_open_freed_order", false)

        // Both flags on gives "3", one-order setting off gives "5" whatever the free-order flag
        // is, and otherwise "1"; with the defaults (true, false) the result is "1".
        val printModelType = if (isOpenOneOrderSet && isOpenFreedOrder) {
            "3"
        } else if (!isOpenOneOrderSet) {
            "5"
        } else {
            "1"
        }

        return printModelType
    }

    @JvmStatic
    fun convertVectorByteToBytes(data: Vector<Byte>): ByteArray {
        // Unboxes every element into a new array in the same order; an empty vector gives an empty
        // array.
        return data.toByteArray()
    }

    @JvmStatic
    fun initPrint(printer: YDPrinter, pageSize: String) {
        // pageSize has the form "WxH", e.g. "100x180" gives 100 and 180. On a malformed string the
        // width keeps whatever parsed before the failure and the height becomes 1010: "abc" gives
        // 600 and 1010, while "80" gives 80 and 1010.
        var width = 600
        var height = 0
        try {
            val size = pageSize.split("x")
            width = size[0].toInt()
            height = size[1].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            height = 1010
        }
        printer.pageSetUp(width, height)
    }

    /**
     * 打印业务
     *
     * @param printer
     * @param info
     * @param printType
     */
    @JvmStatic
    fun printOrder(printer: YDPrinter, info: OrderPrintInfo?, printType: String): Boolean {
        // A null order prints nothing and reports false.
        if (null == info) {
            return false
        }

        // When a signature type is set, only the signature image is printed. "trajectory" treats
        // printSignNum as Base64 image data, and any other value treats it as a file path.
        if (!StringUtils.isEmpty(info.printSignType)) {
            // 电子签章
            if (StringUtils.equals("trajectory", info.printSignType)) {
                printer.drawBitmap(Utils.Base64ToBitmap(info.printSignNum))
            } else {
                printer.drawBitmap(BitmapFactoryInstrumentation.decodeFile(info.printSignNum))
            }
        } else {
            // 是否开启一单多件设置
            val isOpenOneOrderSet =
                SPController.getInstance().getBooleanValue("is_open_one_order_set", true)

            // One CommonModel serves every fallback layout of this order.
            val commonModel = CommonModel()
            try {
                // 尝试指令打印
                if (!startCommandPrint(printer, info.printTempRes, printType)) {
                    // 本地兼容
                    startLocalPrint(printer, isOpenOneOrderSet, commonModel, printType, info)
                }
            } catch (e: Exception) {
                // On this path the local layout is printed, yet the method still returns false;
                // every other non-null path returns true.
                e.printStackTrace()
                // 本地兼容
                startLocalPrint(printer, isOpenOneOrderSet, commonModel, printType, info)
                return false
            }
        }
        return true
    }

    /**
     * 开始打印
     *
     * @param printCommandInfo
     * @param printType
     */
    @JvmStatic
    private fun startCommandPrint(
        printer: YDPrinter,
        printCommandInfo: PrintSheetCommandInfo?,
        printType: String,
    ): Boolean {
        // No command info means false, which makes printOrder fall back to the local layout.
        if (printCommandInfo == null) {
            return false
        }
        // 打印结果
        var status: Boolean
        // 打印尺寸
        val printSize = printCommandInfo.printSize
        // The sheets present are printed in a fixed order: order copy, sender copy, return slip,
        // third copy and locker return copy. res ends as the result of the last sheet printed, so
        // earlier failures are not reported, and it stays false when no sheet is present.
        var res = false

        // 打印订单联
        val oneSheetCommand = printCommandInfo.oneSheetCommand
        if (oneSheetCommand != null) {
            status = startPrint(printer, oneSheetCommand, printSize, printType)
            res = status
        }

        // 打印发件联
        val oneSheetSenderCommand = printCommandInfo.oneSheetSenderCommand
        if (oneSheetSenderCommand != null) {
            status = startPrint(printer, oneSheetSenderCommand, printSize, printType)
            res = status
        }

        // 打印退货单
        val oneSheetReturnCommand = printCommandInfo.oneSheetReturnCommand
        if (oneSheetReturnCommand != null) {
            status = startPrint(printer, oneSheetReturnCommand, printSize, printType)
            res = status
        }

        // 打印签收联(第三联)
        val threeSheetCommand = printCommandInfo.threeSheetCommand
        if (null != threeSheetCommand) {
            status = startPrint(printer, threeSheetCommand, printSize, printType)
            res = status
        }

        // 打印快递柜退货联
        val threeSheetReturnCommand = printCommandInfo.threeSheetReturnCommand
        if (null != threeSheetReturnCommand) {
            status = startPrint(printer, threeSheetReturnCommand, printSize, printType)
            res = status
        }

        return res
    }

    /**
     * @param data
     * @param pageSize 1x1/15x60
     */
    @JvmStatic
    private fun startPrint(printer: YDPrinter, data: String, pageSize: String, printType: String): Boolean {
        // For any printType other than "common" nothing is drawn and false is returned, so
        // printOrder falls back to the local layout.
        if ("common" != printType) {
            return false
        }
        try {
            // The page setup is sent before parsing, so an empty or unparsable template has
            // already reached the printer when this returns false without calling print.
            initPrint(printer, pageSize)
            val gson = Gson()
            val listType = object : TypeToken<List<PrintDataInfo?>?>() {}.type
            val list: List<PrintDataInfo?>? = gson.fromJson(data, listType)
            if (list.isNullOrEmpty()) {
                return false
            }
            for (info in list) {
                // Type names match case-sensitively and unknown types are skipped; a null element
                // throws here, which ends the template with false.
                when (info!!.type) {
                    "line" -> printer.drawLine(info.lineWidth,
                        info.start_x,
                        info.start_y,
                        info.end_x,
                        info.end_y,
                        info.isFullLine)
                    "box" -> printer.drawBox(info.start_x, info.start_y, info.end_x, info.end_y, info.lineWidth)
                    "QrCode" -> printer.drawQrCode(info.start_x,
                        info.start_y,
                        info.text,
                        info.rotate,
                        info.ver,
                        info.lel,
                        info.width)
                    "text" -> printer.drawText(info.text_x,
                        info.text_y,
                        info.text,
                        info.font,
                        info.size,
                        info.rotate,
                        info.bold)
                    "BarCode" -> printer.drawBarCode(info.start_x,
                        info.start_y,
                        info.text,
                        info.codeType,
                        info.rotate,
                        info.linewidth,
                        info.height)
                }
            }
            // One print call per template, sent after all of its elements are drawn.
            printer.print()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    @JvmStatic
    private fun startLocalPrint(
        printer: YDPrinter, mIsOpenOneOrder: Boolean, commonModel: CommonModel, printType: String,
        info: OrderPrintInfo,
    ) {
        // Each layout is followed by its own print call. With signReturn set, a second label is
        // printed only when signReturnMailNo is present. An unknown printType prints nothing, and
        // "sendleague" prints only when the one-order setting is on.
        when (printType) {
            "common" -> if (mIsOpenOneOrder) {
                // 按单打印
                if (info.signReturn) {
                    commonModel.drawOneOrderModel(printer, info)
                    printer.print()
                    if (CommonUtil.notNull(info.signReturnMailNo)) {
                        commonModel.drawSignReturnModel(printer, info)
                        printer.print()
                    }
                } else {
                    // With the per-order setting and no sign-return, isOriginalsingle chooses the
                    // original-order layout over the standard one.
                    if (info.isOriginalsingle) { // 原单打印
                        commonModel.drawOneOrderModelOriginal(printer, info)
                    } else {
                        commonModel.drawOneOrderModel(printer, info)
                    }
                    printer.print()
                }
            } else {
                // 按件打印
                if (info.signReturn) {
                    commonModel.drawModel(printer, info, "print_sign_return")
                    printer.print()
                    if (CommonUtil.notNull(info.signReturnMailNo)) {
                        commonModel.drawModel(printer, info, "print_sign_return_sub")
                        printer.print()
                    }
                } else {
                    commonModel.drawModel(printer, info, "")
                    printer.print()
                }
            }

            "print_card_exclusive" -> {         //卡件专属
                commonModel.drawCardExclusiveModel(printer, info)
                printer.print()
            }

            "sendleague" -> if (mIsOpenOneOrder) {
                commonModel.drawSendModel(printer, info)
                printer.print()
            }

            "sign_print_backorchange" -> {
                commonModel.drawSignPrintModel(printer, info)
                printer.print()
            }
        }
    }


    @JvmStatic
    fun <T> stringToList(data: String): T? {
        // Returns null when parsing throws; the error is only printed to the stack trace.
        var list: T? = null
        try {
            val gson = Gson()
            val listType = object : TypeToken<T>() {}.type
            list = gson.fromJson(data, listType)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

    @JvmStatic
    fun getBarCodeType(code: Int): String {
        // Code 1 and any unlisted code give "128"; for example, 5 gives "EAN13" and 0 gives "39".
        var type = "128"
        when (code) {
            0 -> type = "39"
            2 -> type = "93"
            3 -> type = "CODABAR"
            4 -> type = "EAN8"
            5 -> type = "EAN13"
            6 -> type = "UPCA"
            7 -> type = "UPCE"
            8 -> type = "ITF"
        }
        return type
    }
}
