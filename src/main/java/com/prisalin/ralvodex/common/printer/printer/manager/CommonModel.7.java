/*
 * Lays out two print templates on a YDPrinter from the fields of an OrderPrintInfo. Each method
 * first calls pageSetUp to size the page. It then issues text, line, rectangle, QR and barcode
 * draw calls at fixed coordinates. drawCardExclusiveModel prints a short card: an organisation
 * title, an optional address, a QR code of the send code and four courier lines.
 * drawSignPrintModel prints a taller label whose optional blocks depend on the order number, the
 * reprint count, the sign flag, the waybill prefix and the lengths of the address and branch. No
 * state is kept between calls, so the two methods can be used in any order.
 */
package com.prisalin.ralvodex.common.printer.printer.manager;
import android.text.TextUtils;
import com.ralvodex.print.base.YDPrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.utils.StringUtils;

public class CommonModel {
    
    /**
     * The address picks the layout. With no address the title sits alone at y 170. Otherwise the
     * title moves up to y 130 and the address takes y 170. The QR code and the four courier lines
     * land on the same spots in both branches.
     */
    public void drawCardExclusiveModel(YDPrinter ydPrinter, OrderPrintInfo orderPrintInfo) {
        // 设置页面
        ydPrinter.pageSetUp(600, 1025);
        
        // 获取地址和名称
        String address = orderPrintInfo.getAddress();
        String title = orderPrintInfo.getTitle();
        // The title must be non-null, because both branches call length() on it.
        if (StringUtils.isEmpty(address)) {
            // 只显示发件人部分
            // 打印发件人机构部分
            if (title.length() < 8) {
                // Titles under 8 characters start at x 200 and longer ones at x 70. For example, a
                // 5-character title starts at 200 and a 10-character title starts at 70.
                ydPrinter.drawText(200, 170, orderPrintInfo.getTitle(), 2, 0, 1, false, false);
            } else {
                ydPrinter.drawText(70, 170, orderPrintInfo.getTitle(), 2, 0, 1, false, false);
            }
            
            // 打印二维码
            ydPrinter.drawQrCode(10, 220, orderPrintInfo.getSendCode(), 0, -1, 0, 4);
            // 打印快递员信息
            ydPrinter.drawText(300, 230, orderPrintInfo.getDes(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 290, orderPrintInfo.getName(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 350, orderPrintInfo.getMobile(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 410, orderPrintInfo.getDepict(), 2, 0, 1, false, false);
        } else {
            // 打印发件人机构部分
            if (title.length() < 8) {
                ydPrinter.drawText(200, 130, orderPrintInfo.getTitle(), 2, 0, 1, false, false);
            } else {
                ydPrinter.drawText(70, 130, orderPrintInfo.getTitle(), 2, 0, 1, false, false);
            }
            // 打印公司地址部分
            if (address.length() < 8) {
                ydPrinter.drawText(200, 170, orderPrintInfo.getAddress(), 2, 0, 1, false, false);
            } else {
                ydPrinter.drawText(70, 170, orderPrintInfo.getAddress(), 2, 0, 1, false, false);
            }
            
            // 打印二维码
            ydPrinter.drawQrCode(10, 220, orderPrintInfo.getSendCode(), 0, -1, 0, 4);
            // 打印快递员信息
            ydPrinter.drawText(300, 230, orderPrintInfo.getDes(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 290, orderPrintInfo.getName(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 350, orderPrintInfo.getMobile(), 2, 0, 1, false, false);
            ydPrinter.drawText(300, 410, orderPrintInfo.getDepict(), 2, 0, 1, false, false);
        }
        
    }
    
    /**
     * Every text and line coordinate goes through changePx with one of two factors. Each
     * drawRectangleWithFontSize call instead takes the same raw x and y as the drawText after it,
     * plus both factors at the end. A label is moved by changing the raw numbers in both calls
     * together, for example 20 and 11 for the first label.
     */
    public void drawSignPrintModel(YDPrinter ydPrinter, OrderPrintInfo orderPrintInfo) {
        ydPrinter.pageSetUp(600, 750);
        // Three full-width horizontal rules and one vertical rule at x 475 form the label frame.
        // The vertical rule spans from raw y 70 to 340.
        ydPrinter.drawLine(1, 0, changePx(1.0714285f, 230), 475, changePx(1.0714285f, 230), true);// 横1
        ydPrinter.drawLine(1, 4, changePx(1.0714285f, 340), 576, changePx(1.0714285f, 340), true);// 横2
        ydPrinter.drawLine(1, 475, changePx(1.0714285f, 70), 475, changePx(1.0714285f, 340), true);// 竖
        ydPrinter.drawLine(1, 4, changePx(1.0714285f, 500), 576, changePx(1.0714285f, 500), true);// 横3
        ydPrinter.drawRectangleWithFontSize(4, 20, 11, "退改件", true, 88, 1.7142857f, 1.0714285f);
        ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 11), "退改件", 4, 0, 0, false, false);
        // Whatever getTsl returns is turned into text by string concatenation before it is drawn.
        ydPrinter.drawText(changePx(9.714286f, 20), changePx(1.0714285f, 11), orderPrintInfo.getTsl() + "", 4, 0, 0,
            false, false);
        ydPrinter.drawText(changePx(1.7142857f, 210), changePx(1.0714285f, 25), "韵镖侠", 3, 0, 1, false, false);
        // The sign flag is boxed at the top right, and the same flag is boxed again lower down for
        // the two flag values checked near the end.
        ydPrinter.drawRectangleWithFontSize(4, 290, 20, orderPrintInfo.getSign_flag(), true, 4, 1.7142857f, 1.0714285f);
        ydPrinter.drawText(changePx(1.7142857f, 290), changePx(1.0714285f, 20), orderPrintInfo.getSign_flag(), 4, 0, 0,
            false, false);
        
        // 如果订单号不为空，则打印订单号
        if (!StringUtils.isEmpty(orderPrintInfo.getSign_order_no())) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 70),
                "订单号:" + orderPrintInfo.getSign_order_no(), 2, 0, 1, false, false);
        }
        
        // getSign_mailno must be non-null, since trim() is called on it. Its trimmed length picks
        // the barcode variant: a 15-character number passes 2 and a 12-character number passes 3.
        if (orderPrintInfo.getSign_mailno().trim().length() >= 15) {
            ydPrinter.drawBarCode(changePx(1.7142857f, 20), changePx(1.0714285f, 100),
                orderPrintInfo.getSign_mailno().trim(), 1, 0, 2, changePx(1.0714285f, 50));
        } else {
            ydPrinter.drawBarCode(changePx(1.7142857f, 20), changePx(1.0714285f, 100),
                orderPrintInfo.getSign_mailno().trim(), 1, 0, 3, changePx(1.0714285f, 50));
        }
        
        // A second barcode of the same number is drawn at x 290. Its raw y is 208 for numbers of
        // 15 or more characters and 202 for shorter ones.
        if (orderPrintInfo.getSign_mailno().trim().length() >= 15) {
            ydPrinter.drawBarCode(changePx(1.7142857f, 290), changePx(1.7142857f, 208),
                orderPrintInfo.getSign_mailno().trim(), 1, 1, 2, changePx(1.0714285f, 50));
        } else {
            ydPrinter.drawBarCode(changePx(1.7142857f, 290), changePx(1.7142857f, 202),
                orderPrintInfo.getSign_mailno().trim(), 1, 1, 2, changePx(1.0714285f, 50));
        }
        // The readable number starts at raw x 20 when it has 15 or more characters and at x 50
        // when shorter. The value printed is the one returned by getSign_mailno, not the trimmed
        // copy.
        if (orderPrintInfo.getSign_mailno().trim().length() >= 15) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 160), orderPrintInfo.getSign_mailno(), 3,
                0, 0, false, false);
        } else {
            ydPrinter.drawText(changePx(1.7142857f, 50), changePx(1.0714285f, 160), orderPrintInfo.getSign_mailno(), 3,
                0, 0, false, false);
        }
        
        // 如果是补打 次数大于0并且时间不为空即为补打，不为空则打印补打时间，否则不打印；
        // 则补打时间需要靠条码左靠
        String printtTime2Str = orderPrintInfo.getSign_printCount();
        // The count defaults to 0. A null or non-numeric count makes parseInt throw
        // NumberFormatException, which is swallowed, so the reprint time is skipped.
        int printtTime2 = 0;
        try {
            printtTime2 = Integer.parseInt(printtTime2Str);
        } catch (NumberFormatException e) {
            /** do nothing */
        }
        if (printtTime2 > 0 && !StringUtils.isEmpty(orderPrintInfo.getSign_printTime())) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 200),
                "补打时间:" + orderPrintInfo.getSign_printTime(), 2, 0, 0, false, false);
        }
        
        // "集"字加粗
        ydPrinter.drawRectangleWithFontSize(4, 21, 245, "集", true, 3, 1.7142857f, 1.0714285f);
        ydPrinter.drawText(changePx(1.7142857f, 21), changePx(1.0714285f, 245), "集", 3, 0, 0, false, false);
        // The short name sits right of the boxed character at y 240, and nothing is drawn there
        // when it is empty.
        if (!StringUtils.isEmpty(orderPrintInfo.getSign_simple_name())) {
            ydPrinter.drawText(changePx(1.7142857f, 60), changePx(1.0714285f, 240),
                orderPrintInfo.getSign_simple_name(), 4, 0, 0, false, false);
        }
        
        if (!StringUtils.isEmpty(orderPrintInfo.getSign_ott_code())) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 295), orderPrintInfo.getSign_ott_code(),
                4, 0, 0, false, false);
        }
        
        // "退"字加粗
        if ("退".equals(orderPrintInfo.getSign_flag())) {
            // Only the flags 退 and 改 get a boxed label at y 345. Any other flag leaves that slot
            // empty.
            ydPrinter.drawRectangleWithFontSize(4, 27, 345, "退回件", true, 3, 1.7142857f, 1.0714285f);
            ydPrinter.drawText(changePx(1.7142857f, 27), changePx(1.0714285f, 345), "退回件", 3, 0, 0, false, false);
        } else if ("改".equals(orderPrintInfo.getSign_flag())) {
            ydPrinter.drawRectangleWithFontSize(4, 27, 345, "改地址件", true, 3, 1.7142857f, 1.0714285f);
            ydPrinter.drawText(changePx(1.7142857f, 27), changePx(1.0714285f, 345), "改地址件", 3, 0, 0, false, false);
        }
        
        // 运单号以60或68开头时打印代收货款标识
        if (orderPrintInfo.getSign_mailno().startsWith("60") || orderPrintInfo.getSign_mailno().startsWith("68")) {
            ydPrinter.drawRectangleWithFontSize(4, 242, 345, "代收货款", true, 3, 1.7142857f, 1.0714285f);
            ydPrinter.drawText(changePx(1.7142857f, 242), changePx(1.0714285f, 345), "代收货款", 3, 0, 0, false, false);
        }
        
        // "收"加粗
        ydPrinter.drawRectangleWithFontSize(4, 27, 392, "收", true, 3, 1.7142857f, 1.0714285f);
        ydPrinter.drawText(changePx(1.7142857f, 27), changePx(1.0714285f, 392), "收", 3, 0, 0, false, false);
        // The receiver name and phone are joined by one space and drawn right of the boxed 收.
        ydPrinter.drawText(changePx(1.7142857f, 60), changePx(1.0714285f, 392), orderPrintInfo.getSign_end_nm() + " "
                + orderPrintInfo.getSign_end_tel(), 3, 0, 1, false, false);
        
        // 每行最多18个字
        String staddress = orderPrintInfo.getSign_end_address().trim();
        int staddressLength = staddress.length();
        if (18 > staddressLength) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 430), orderPrintInfo.getSign_end_address(),
                2, 0, 1, false, false);
        } else if (18 <= staddressLength && 36 > staddressLength) {
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 430),
                staddress.substring(0, 18), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 450),
                staddress.substring(18, staddressLength), 2, 0, 1, false, false);
        } else if (36 <= staddressLength && 54 > staddressLength) {
            // 3行
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 430),
                staddress.substring(0, 18), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 450),
                staddress.substring(18, 36), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 470),
                staddress.substring(36, staddressLength), 2, 0, 1, false, false);
        } else {
            // 3行
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 430),
                staddress.substring(0, 18), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 450),
                staddress.substring(18, 36), 2, 0, 1, false, false);
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 470),
                staddress.substring(36, 54), 2, 0, 1, false, false);
        }
        
        // rh is the raw y where the operation-branch block starts. It ends at 595 for flag 退 with
        // a store code, 570 for 退 without one, and 560 for 改 or any other flag.
        int rh = 570;
        if ("退".equals(orderPrintInfo.getSign_flag())) {
            // An empty salesman code prints only the bare label. Otherwise the code is printed
            // alone, without the label.
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 510),
                StringUtils.isEmpty(orderPrintInfo.getSign_salesman_code()) ? "揽件业务员编码:"
                        : orderPrintInfo.getSign_salesman_code(), 3, 0, 1, false, false);
            if (!StringUtils.isEmpty(orderPrintInfo.getSign_store_code())) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 545),
                    "仓库编码:" + orderPrintInfo.getSign_store_code(), 2, 0, 0, false, false);
                // The customer name follows the same pattern: an empty name gives only the label,
                // and a present name is printed without it.
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 570),
                    StringUtils.isEmpty(orderPrintInfo.getSign_customer_name()) ? "客户名称:" : orderPrintInfo
                            .getSign_customer_name(), 2, 0, 0, false, false);
                ydPrinter.drawRectangleWithFontSize(4, 290, 570, orderPrintInfo.getSign_flag(), true, 4, 1.7142857f,
                    1.0714285f);
                ydPrinter.drawText(changePx(1.7142857f, 290), changePx(1.0714285f, 570), orderPrintInfo.getSign_flag(),
                    4, 0, 0, false, false);
                // The store code line pushes the customer name down to y 570, so the branch block
                // must also start 25 lower.
                rh = rh + 25;
            } else {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 545),
                    StringUtils.isEmpty(orderPrintInfo.getSign_customer_name()) ? "客户名称:" : orderPrintInfo
                            .getSign_customer_name(), 2, 0, 0, false, false);
                // Without a store code, the customer name stays at 545 and the flag box moves up
                // to 540.
                ydPrinter.drawRectangleWithFontSize(4, 290, 540, orderPrintInfo.getSign_flag(), true, 4, 1.7142857f,
                    1.0714285f);
                ydPrinter.drawText(changePx(1.7142857f, 290), changePx(1.0714285f, 540), orderPrintInfo.getSign_flag(),
                    4, 0, 0, false, false);
            }
            
        } else if ("改".equals(orderPrintInfo.getSign_flag())) {
            if (!StringUtils.isEmpty(orderPrintInfo.getSign_store_code())) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 510),
                    "仓库编码:" + orderPrintInfo.getSign_store_code(), 2, 0, 0, false, false);
            }
            ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, 535),
                StringUtils.isEmpty(orderPrintInfo.getSign_customer_name()) ? "客户名称:" : orderPrintInfo
                        .getSign_customer_name(), 2, 0, 0, false, false);
            
            // The store code line is optional here, but the customer name and the flag box keep
            // fixed positions, and the branch block starts at 560.
            rh = rh - 10;
            ydPrinter.drawRectangleWithFontSize(4, 290, 540, orderPrintInfo.getSign_flag(), true, 4, 1.7142857f,
                1.0714285f);
            ydPrinter.drawText(changePx(1.7142857f, 290), changePx(1.0714285f, 540), orderPrintInfo.getSign_flag(), 4,
                0, 0, false, false);
        } else {
            rh = rh - 10;
        }
        
        // The branch must be non-null, since it is trimmed. When it is blank after trimming, the
        // whole block is skipped.
        String bra = orderPrintInfo.getSign_operation_branch().trim();
        if (!TextUtils.isEmpty(bra)) {
            bra = "操作站点：" + bra;
            // The length counts the 5-character prefix. A 12-character branch gives 17 and fits
            // one line. A 13-character branch gives 18 and splits as 0–18 at rh and the rest at
            // rh+20. Anything past 54 characters is dropped.
            int bralength = bra.length();
            if (18 > bralength) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, rh), bra, 2, 0, 0, false, false);
            } else if (18 <= bralength && 36 > bralength) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, rh), bra.substring(0, 18), 2, 0, 0,
                    false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 20)),
                    bra.substring(18, bralength), 2, 0, 0, false, false);
            } else if (36 <= bralength && 54 > bralength) {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, rh), bra.substring(0, 18), 2, 0, 0,
                    false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 20)),
                    bra.substring(18, 36), 2, 0, 0, false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 40)),
                    bra.substring(36, bralength), 2, 0, 0, false, false);
            } else {
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, rh), bra.substring(0, 18), 2, 0, 0,
                    false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 20)),
                    bra.substring(18, 36), 2, 0, 0, false, false);
                ydPrinter.drawText(changePx(1.7142857f, 20), changePx(1.0714285f, (rh + 40)),
                    bra.substring(36, 54), 2, 0, 0, false, false);
            }
        }
    }
    
}
