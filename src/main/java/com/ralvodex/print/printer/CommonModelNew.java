/*
 * Lays out one waybill label by issuing absolute-coordinate calls on the printer object passed in:
 * page setup, rules, text, a QR code and barcodes. drawModel first derives display strings from
 * OrderPrintInfo, such as grouped phone numbers, truncated names and the composed receiver
 * address. It then draws an upper section and two lower stubs, wrapping long text by fixed
 * character counts. The same derived strings are reused in all three sections. The printer's mType
 * chooses the size code and rows of the large routing fields. The isInterOrder field carries the
 * international decision from the start of the method to every later address block.
 */
package com.ralvodex.print.printer;

import com.ralvodex.print.constant.OrderConstant;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.util.StringUtils;

import java.text.SimpleDateFormat;

public class CommonModelNew {
    public static final String SINGLE_FACE_MAKEUP_ACTIVITY = "SingleFaceMakeUpActivity";
    public static final String MY_ORDER_DETAIL_ACTIVITY = "MyOrderDetailActivity";
    public static final String SITE_RECEIVE_NEW_FRAGMENT = "SiteReceiveNewFragment";
    public static final String BATCH_ORDER_INFO_ACTIVITY = "BatchOrderInfoActivity";
    private boolean isSendEventBus;

    /**
     * Set true inside drawModel when the receiver country is non-empty. It then selects how
     * receiveAddress is built, its wrap widths in all three address blocks, and whether the
     * product-type line appears.
     */
    private boolean isInterOrder = false;//是否是国际单

    /**
     * Draws everything in one pass and returns nothing; all output goes through calls on
     * haoshunPrinter. orderInfo must be non-null because it is dereferenced at once. The receiver
     * name, the sender name and both sender address parts must also be non-null, since length(),
     * toString() or trim() is called on them without checks.
     */
    public void drawModel(HaoShunPrinterNew haoshunPrinter, OrderPrintInfo orderInfo) {
        /**
         * 以下有关填充数据的操作
         */
        String receiveAddress = "";
        String receiverTel;//收件人电话
        String senderTel;//发件人电话
        // The mobile number wins. The landline is used only when StringUtils.isEmpty reports the
        // mobile empty, so receiverTel can still end up empty.
        if (StringUtils.isEmpty(orderInfo.getReceiverMobile())) {
            receiverTel = orderInfo.getReceiverPhone();
        } else {
            receiverTel = orderInfo.getReceiverMobile();
        }

        // Only numbers of exactly 11 characters are grouped 3-4-4; for example, 12345678901
        // becomes 123 4567 8901. Any other length, such as a landline with an area code, prints
        // unchanged.
        if (!StringUtils.isEmpty(receiverTel) && 11 == receiverTel.length()) {
            receiverTel = receiverTel.substring(0, 3) + " " + receiverTel.substring(3, 7) + " " + receiverTel.substring(7, 11);
        }

        // The sender number uses the same mobile-first fallback and the same 11-character grouping
        // as the receiver.
        if (StringUtils.isEmpty(orderInfo.getSenderMobile())) {
            senderTel = orderInfo.getSenderPhone();
        } else {
            senderTel = orderInfo.getSenderMobile();
        }

        if (!StringUtils.isEmpty(senderTel) && 11 == senderTel.length()) {
            senderTel = senderTel.substring(0, 3) + " " + senderTel.substring(3, 7) + " " + senderTel.substring(7, 11);
        }

        // Page setup comes before any drawing. Every coordinate below is absolute within this 600
        // by 1256 area, so moving an element means checking it against the horizontal rules at y
        // 207, 448, 512, 775 and 1162.
        haoshunPrinter.pageSetUp(600, 1256);

        /* 上部 五条横线 */
        haoshunPrinter.drawLine(1, FONT_FOUR, 207, 576, 207, true); // 第一条横线
        // The vertical divider drawn below has equal start and end x, which shows the middle four
        // arguments are start x, start y, end x, end y. FONT_FOUR (4) therefore acts as the start
        // x of these rules. The second and third rules stop at x 440, where the divider runs from
        // y 207 to 650.
        haoshunPrinter.drawLine(1, FONT_FOUR, 448, 440, 448, true); // 第二条横线
        haoshunPrinter.drawLine(1, FONT_FOUR, 512, 440, 512, true); // 第三条横线
        haoshunPrinter.drawLine(1, FONT_FOUR, 775, 576, 775, true); // 第四条横线
        // This rule at 1162 separates the footer line, which is drawn at y 1166.
        haoshunPrinter.drawLine(1, FONT_FOUR, 1162, 576, 1162, true); // 第五条横线

        /* 上部 一条竖线 */
        haoshunPrinter.drawLine(1, 440, 207, 440, 650, true); // 第一条竖线

        // Both formats are applied to System.currentTimeMillis(), which DateFormat.format accepts
        // as a Number of epoch milliseconds. Each of the four date and time calls reads the clock
        // separately, in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");

        // International status depends only on a non-empty receiver country.
        isInterOrder = !(StringUtils.isEmpty(orderInfo.getReceiver_country()));//如果收件国家不为空就是国际单
        /* 上部-左边 */
        haoshunPrinter.drawText(24, 8, "始发网点:  " + orderInfo.getStart_site()
                , FONT_ONE, 0, 0, false, false);
        // The receiver name is cut to its first 10 characters. This cut value is reused in both
        // lower stubs.
        String rName = orderInfo.getReceiverName();
        if(10 < rName.length()){
            rName = rName.substring(0,10);
        }

        // Labels are drawn at x 24 and their values at x 130 on the same row, as two separate
        // calls.
        haoshunPrinter.drawText(24, 40, "收 件 人:"
                , FONT_TWO, 0, 1, false, false);
        haoshunPrinter.drawText(130, 40, rName
                , FONT_TWO, 0, 0, false, false);

        haoshunPrinter.drawText(24, 70, "电    话:"
                , FONT_TWO, 0, 1, false, false);
        haoshunPrinter.drawText(130, 70, receiverTel
                , FONT_TWO, 0, 0, false, false);

        haoshunPrinter.drawText(24, 105, "收件地址:"
                , FONT_TWO, 0, 1, false, false);
        // An international address is the country, a comma, then the trimmed recipient address.
        // getReceiver_recOfAddress must be non-null on this path because toString is called on it.
        if (isInterOrder) {
            receiveAddress = orderInfo.getReceiver_country() + "," + orderInfo.getReceiver_recOfAddress().toString().trim();
            // Wraps at 30 characters per line. The first line sits beside the label at (130, 105),
            // and continuation lines start at x 24 on y 130 and 155. For example, a 75-character
            // address prints characters 0 to 30, 30 to 60 and 60 to 75. From 90 characters on,
            // only the first 90 are shown.
            int num = receiveAddress.length();
            if (30 > num) {
                haoshunPrinter.drawText(130, 105, receiveAddress
                        , FONT_TWO, 0, 0, false, false);
            } else if (30 <= num && 60 > num) {
                haoshunPrinter.drawText(130, 105, receiveAddress.substring(0, 30)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 130, receiveAddress.substring(30, num)
                        , FONT_TWO, 0, 0, false, false);
            } else if (60 <= num && 90 > num) {
                haoshunPrinter.drawText(130, 105, receiveAddress.substring(0, 30)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 130, receiveAddress.substring(30, 60)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 155, receiveAddress.substring(60, num)
                        , FONT_TWO, 0, 0, false, false);
            } else if (90 <= num) {
                // In this widest case the first line starts at x 120 instead of 130.
                haoshunPrinter.drawText(120, 105, receiveAddress.substring(0, 30)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 130, receiveAddress.substring(30, 60)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 155, receiveAddress.substring(60, 90)
                        , FONT_TWO, 0, 0, false, false);
            }
        } else {
            // A domestic address joins the two address parts with a space only when both are
            // non-null. Otherwise receiveAddress stays empty, and an empty string is drawn in the
            // first branch below.
            if(orderInfo != null && orderInfo.getReceiver_sendAddress() != null && orderInfo.getReceiver_recOfAddress() != null ){
                receiveAddress = orderInfo.getReceiver_sendAddress().toString().trim() + " " + orderInfo.getReceiver_recOfAddress().toString().trim();
            }

            // Domestic lines are narrower: 18 characters, then 22 (18 to 40), then 18 (40 to 58).
            // For example, a 45-character address prints 0 to 18, 18 to 40 and 40 to 45. Anything
            // past character 58 is dropped.
            int num = receiveAddress.length();
            if (18 > num) {
                haoshunPrinter.drawText(130, 105, receiveAddress
                        , FONT_TWO, 0, 0, false,false);
            } else if (18 <= num && 40 > num) {
                haoshunPrinter.drawText(130, 105, receiveAddress.substring(0, 18)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 130, receiveAddress.substring(18, num)
                        , FONT_TWO, 0, 0, false, false);
            } else if (40 <= num && 58 > num) {
                haoshunPrinter.drawText(130, 105, receiveAddress.substring(0, 18)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 130, receiveAddress.substring(18, 40)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 155, receiveAddress.substring(40, num)
                        , FONT_TWO, 0, 0, false, false);
            } else if (58 <= num) {
                haoshunPrinter.drawText(130, 105, receiveAddress.substring(0, 18)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 130, receiveAddress.substring(18, 40)
                        , FONT_TWO, 0, 0, false, false);
                haoshunPrinter.drawText(24, 155, receiveAddress.substring(40, 58)
                        , FONT_TWO, 0, 0, false, false);
            }
        }

        /* 上部-中间 */

        haoshunPrinter.drawText(448, 28
                , simpleDateFormat.format(System.currentTimeMillis())
                , FONT_ONE, 0, 0, false, false);
        haoshunPrinter.drawText(448, 48
                , simpleTimeFormat.format(System.currentTimeMillis())
                , FONT_ONE, 0, 0, false, false);
        // Volume gets a label only, with no value. The weight is drawn to its left at (328, 8).
        haoshunPrinter.drawText(448, 8, "体积:"
                , FONT_ONE, 0, 0, false, false);
        // An empty weight prints as 0.00KG. Otherwise the string is printed as given, with KG
        // appended and no numeric formatting.
        String weight = orderInfo.getWeight();

        haoshunPrinter.drawText(328, 8, (StringUtils.isEmpty(weight) ? "0.00" : weight) + "KG"
                , FONT_TWO, 0, 0, false, false);
        /* 上部-中间-单据类型 */
        haoshunPrinter.drawText(328, 33, orderInfo.getOrdertype()
                , FONT_TWO, 0, 0, false, false);
        // The product-type line appears only on international orders. Its text is looked up in
        // OrderConstant.ProductTypeArray by getProduct_type().
        if(isInterOrder){
            haoshunPrinter.drawText(328, 70, "产品类型："+OrderConstant.ProductTypeArray.get(orderInfo.getProduct_type())
                    , FONT_TWO, 0, 0, false, false);
        }
        /* 上部-中间-包装类型 */
        haoshunPrinter.drawText(16, 182, orderInfo.getSelectpack()
                , FONT_TWO, 0, 0, false, false);

        /* 上部-中间-补打 */
        if (orderInfo.isLatePrint()) {
            /*补打框*/
            haoshunPrinter.drawLine(3, 460, 177, 540, 177, true);//横
            // Together with the stroke above, these lines frame the box from x 460 to 540 and y
            // 177 to 207. Its bottom edge lies on the first horizontal rule, and the 补打 text is
            // drawn inside at (480, 187).
            haoshunPrinter.drawLine(3, 460, 207, 540, 207, true);//横
            haoshunPrinter.drawLine(3, 460, 177, 460, 207, true);//竖
            haoshunPrinter.drawLine(3, 540, 177, 540, 207, true);//竖
            /*补打*/
            haoshunPrinter.drawText(480, 187, "补打"
                    , FONT_ONE, 0, 0, false, false);
        }

        /* 上部-右边 */
        haoshunPrinter.drawText(32, 470, "运单编号:  " + orderInfo.getMailno()
                , FONT_TWO, 0, 0, false, false);
        // The object name shows at most its first 11 characters. Null becomes empty text, so only
        // the label prints.
        String Mark = "";
        if (orderInfo.getObject_name() == null) {
            Mark = "";
        } else {
            Mark = orderInfo.getObject_name();
            if (11 < Mark.length()) {
                Mark = orderInfo.getObject_name().substring(0, 11);
            }
        }
        haoshunPrinter.drawText(32, 525, "商品信息:  " + Mark
                , FONT_ONE, 0, 0, false, false);
        // The QR code encodes getMailno(), the same value the lower barcodes and number text use.
        // The upper barcode after the switch encodes getMailno_barcode() instead.
        haoshunPrinter.drawQrCode(32, 246, orderInfo.getMailno(), 0,
                6, 10);


        // Switching on an enum value throws NullPointerException if mType is null. The case only
        // changes the size code and rows of the three large routing fields: start address, current
        // code and lattice mouth number.
        switch (haoshunPrinter.mType) {
            // HaoShun uses size code 7 at y 216, 296 and 376. The lattice mouth number is drawn
            // only when StringUtils.strNotNull accepts it; otherwise an empty string is drawn at
            // the same spot.
            case HaoShun:
                /* 上部-右边-目的地网点代码：目前用的左手边始发网点代码,始发地网点代码 */
                haoshunPrinter.drawText(200, 216, orderInfo.getStart_address()
                        , FONT_SEVEN, 0, 0, false, false);

                /* 上部-右边-三段码 */
                haoshunPrinter.drawText(200, 296, orderInfo.getNum_now()
                        , FONT_SEVEN, 0, 0, false, false);
                /* 上部-右边-格口号 */
                haoshunPrinter.drawText(200, 376,
                        (StringUtils.strNotNull(orderInfo.getLattice_mouth_no()) ? orderInfo.getLattice_mouth_no() : "")
                        , FONT_SEVEN, 0, 0, false, false);
                break;

            // XBYMB keeps HaoShun's rows but uses size code 5.
            case XBYMB:
                /* 上部-右边-目的地网点代码：目前用的左手边始发网点代码,始发地网点代码 */
                haoshunPrinter.drawText(200, 216, orderInfo.getStart_address()
                        , FONT_FIVE, 0, 0, false, false);

                /* 上部-右边-三段码 */
                haoshunPrinter.drawText(200, 296, orderInfo.getNum_now()
                        , FONT_FIVE, 0, 0, false, false);
                /* 上部-右边-格口号 */
                haoshunPrinter.drawText(200, 376,
                        (StringUtils.strNotNull(orderInfo.getLattice_mouth_no()) ? orderInfo.getLattice_mouth_no() : "")
                        , FONT_FIVE, 0, 0, false, false);
                break;
            // Every other type, including Other, uses size 5 with the first two fields moved down
            // to y 236 and 306; the third stays at 376.
            default:
                /* 上部-右边-目的地网点代码：目前用的左手边始发网点代码,始发地网点代码 */
                haoshunPrinter.drawText(200, 236, orderInfo.getStart_address()
                        , FONT_FIVE, 0, 0, false, false);

                /* 上部-右边-三段码 */

                haoshunPrinter.drawText(200, 306, orderInfo.getNum_now()
                        , FONT_FIVE, 0, 0, false, false);
                /* 上部-右边-格口号 */
                haoshunPrinter.drawText(200, 376,
                        (StringUtils.strNotNull(orderInfo.getLattice_mouth_no()) ? orderInfo.getLattice_mouth_no() : "")
                        , FONT_FIVE, 0, 0, false, false);
                break;

        }


        /* 上部-右边-条形码 */
        haoshunPrinter.drawBarCode(460, 620, orderInfo.getMailno_barcode(), 1, 1, 3, 80);

        /* 上部-左下-运费 */
        if (!StringUtils.isEmpty(orderInfo.getPrice())) {
            // Freight prints as 运费:, the price, then 元 when a price is present, or as the label
            // alone, so this row is always drawn.
            haoshunPrinter.drawText(32, 550, "运费:" + orderInfo.getPrice() + "元"
                    , FONT_ONE, 0, 0, false, false);
        } else {
            haoshunPrinter.drawText(32, 550, "运费:"
                    , FONT_ONE, 0, 0, false, false);
        }
        /*  右下-运费备注*/
        if (!StringUtils.isEmpty(orderInfo.getFreightRemark())) {
            // The freight remark goes at x 220 on the freight row, in size 3, only when it is
            // non-empty.
            haoshunPrinter.drawText(220, 550, orderInfo.getFreightRemark()
                    , FONT_THREE, 0, 1, false, false);
        }
        /* 备注*/
        if (!StringUtils.isEmpty(orderInfo.getExtraRequirement())) {
            // The remark text includes the 4-character prefix, colon and space included, so the
            // wrap counts below start with it.
            String payTypeSuffix = "备注: ";
            String payTypeRemark = payTypeSuffix + orderInfo.getExtraRequirement();
            int pLength = payTypeRemark.length();
            // Wraps at 25 characters per line on y 580, 600 and 620. The final else covers two
            // cases: text under 25 prints as one line, and text of 75 or more prints only its
            // first 75 characters over three lines. For example, a 30-character requirement gives
            // pLength 34, printed as 0 to 25 and 25 to 34.
            if(25 <= pLength && 50 > pLength) {
                haoshunPrinter.drawText(32, 580, payTypeRemark.substring(0, 25)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(32, 600, payTypeRemark.substring(25, pLength)
                        , FONT_ONE, 0, 0, false, false);
            }else if(50 <= pLength && 75 > pLength){
                haoshunPrinter.drawText(32, 580, payTypeRemark.substring(0, 25)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(32, 600, payTypeRemark.substring(25, 50)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(32, 620, payTypeRemark.substring(50, pLength)
                        , FONT_ONE, 0, 0, false, false);
            }else{
                if(25 <= pLength){
                    haoshunPrinter.drawText(32, 580, payTypeRemark.substring(0, 25)
                            , FONT_ONE, 0, 0, false, false);
                    haoshunPrinter.drawText(32, 600, payTypeRemark.substring(25, 50)
                            , FONT_ONE, 0, 0, false, false);
                    haoshunPrinter.drawText(32, 620, payTypeRemark.substring(50, 75)
                            , FONT_ONE, 0, 0, false, false);
                }else{
                    haoshunPrinter.drawText(32, 580, payTypeRemark
                            , FONT_ONE, 0, 0, false, false);
                }
            }
        }else {
            // With no requirement, the bare word 备注 is printed at the same spot.
            haoshunPrinter.drawText(32, 580, "备注"
                    , FONT_ONE, 0, 0, false, false);
        }
        haoshunPrinter.drawText(32, 650, "收件人/代签人:"
                , FONT_ONE, 0, 0, false, false);
        haoshunPrinter.drawText(250, 650, "签收时间:"
                , FONT_ONE, 0, 0, false, false);
        // The first lower stub's barcode encodes getMailno(). Its number is repeated as text at y
        // 750, above the rule at 775.
        haoshunPrinter.drawBarCode(23, 690, orderInfo.getMailno(), 1, 0, 2, 50);
        haoshunPrinter.drawText(23, 750, orderInfo.getMailno(), FONT_TWO
                , 0, 0, false,false);

        /* 下部-左侧-上方 */
        String sName = orderInfo.getSenderName();
        // The sender name is cut to 10 characters, like the receiver name, and reused in both
        // stubs.
        if(10 < sName.length()){
            sName = sName.substring(0,10);
        }
        haoshunPrinter.drawText(24, 782, "发件人:" + sName
                , FONT_ONE, 0, 0, false, false);

        haoshunPrinter.drawText(280, 782, "电话:" + senderTel
                , FONT_ONE, 0, 0, false, false);

        {//发件人地址
            // The length counts the 5-character 发件地址: prefix. Text under 25 prints as one line and
            // 25 to 49 as two. From 50 on, the third line takes everything after character 50 with
            // no cap.
            String senderAddress = "发件地址:" + orderInfo.getSender_sendAddress().toString().trim() + " " + orderInfo.getSender_recOfAddress().toString().trim();
            int sLength = senderAddress.length();
            if(25 <= sLength && 50 > sLength) {
                haoshunPrinter.drawText(24, 802, senderAddress.substring(0, 25)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 822, senderAddress.substring(25, sLength)
                        , FONT_ONE, 0, 0, false, false);
            }else if(50 <= sLength){
                haoshunPrinter.drawText(24, 802, senderAddress.substring(0, 25)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 822, senderAddress.substring(25,50 )
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 842, senderAddress.substring(50, sLength)
                        , FONT_ONE, 0, 0, false, false);
            }else{
                haoshunPrinter.drawText(24, 802, senderAddress
                        , FONT_ONE, 0, 0, false, false);
            }
        }
        /* 下部-左侧-中间 */
        haoshunPrinter.drawText(24, 862, "收件人:" + rName
                , FONT_ONE, 0, 0, false, false);
        haoshunPrinter.drawText(280, 862, "电话:" + receiverTel
                , FONT_ONE, 0, 0, false, false);
        haoshunPrinter.drawText(24, 882, "收件地址:"
                , FONT_ONE, 0, 0, false, false);
        // This stub reuses receiveAddress from the top at size 1 with wider wraps. International:
        // 40 characters, then up to 50 more, cut at 90. Domestic: 20, then 25 (20 to 45), then the
        // remainder uncapped. For example, a 50-character domestic address prints 0 to 20, 20 to
        // 45 and 45 to 50. This num is a new local; the earlier ones were scoped to their
        // branches.
        int num = receiveAddress.length();
        if (isInterOrder) {
            if (40 <= num && 90 > num) {
                haoshunPrinter.drawText(95, 882, receiveAddress.substring(0, 40)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 902, receiveAddress.substring(40, num)
                        , FONT_ONE, 0, 0, false, false);
            } else if(90 <= num){
                haoshunPrinter.drawText(95, 882, receiveAddress.substring(0, 40)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 902, receiveAddress.substring(40, 90)
                        , FONT_ONE, 0, 0, false, false);
            }else{
                haoshunPrinter.drawText(95, 882, receiveAddress
                        , FONT_ONE, 0, 0, false, false);
            }
        } else {
            if (20 <= num && 45 > num) {
                haoshunPrinter.drawText(95, 882, receiveAddress.substring(0, 20)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 902, receiveAddress.substring(20, num)
                        , FONT_ONE, 0, 0, false, false);
            } else if(45 <= num){
                haoshunPrinter.drawText(95, 882, receiveAddress.substring(0, 20)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 902, receiveAddress.substring(20, 45)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 922, receiveAddress.substring(45, num)
                        , FONT_ONE, 0, 0, false, false);
            }else{
                haoshunPrinter.drawText(95, 882, receiveAddress
                        , FONT_ONE, 0, 0, false, false);
            }
        }


        /* 下部-右侧-标记框 */
        haoshunPrinter.drawLine(5, 448, 852, 560, 852, true);
        // With the stroke above, these lines frame x 448 to 560 and y 852 to 892 around 已验视, which
        // is drawn on every label.
        haoshunPrinter.drawLine(5, 448, 892, 560, 892, true);
        haoshunPrinter.drawLine(5, 448, 852, 448, 892, true);
        haoshunPrinter.drawLine(5, 560, 852, 560, 892, true);
        haoshunPrinter.drawText(470, 862, "已验视",
                FONT_TWO, 0, 0, false, false);
            /*保价*/
        if (StringUtils.equals("保价", orderInfo.getOrdertype())) {
            // The insured box spans y 902 to 942. It is drawn only when the order type text equals
            // 保价, and it repeats that text inside.
            haoshunPrinter.drawLine(5, 448, 902, 560, 902, true);
            haoshunPrinter.drawLine(5, 448, 942, 560, 942, true);
            haoshunPrinter.drawLine(5, 448, 902, 448, 942, true);
            haoshunPrinter.drawLine(5, 560, 902, 560, 942, true);
            haoshunPrinter.drawText(470, 912, orderInfo.getOrdertype(),
                    FONT_TWO, 0, 0, false, false);

        }


        // When a tag code is present, its box spans y 832 to 872 at the same x as the 已验视 box. The
        // tag code itself prints above it at (425, 800).
        if (!StringUtils.isEmpty(orderInfo.getTagCode())) {
            haoshunPrinter.drawLine(5, 448, 832, 560, 832, true);
            haoshunPrinter.drawLine(5, 448, 872, 560, 872, true);
            haoshunPrinter.drawLine(5, 448, 832, 448, 872, true);
            haoshunPrinter.drawLine(5, 560, 832, 560, 872, true);
            haoshunPrinter.drawText(470, 842, "速店通",
                    FONT_TWO, 0, 0, false, false);

            haoshunPrinter.drawText(425, 800, orderInfo.getTagCode(),
                    FONT_TWO, 0, 0, false, false);
        }
        /* 下部-下方 */
        haoshunPrinter.drawText(24, 964, "发件人:" + sName
                , FONT_ONE, 0, 0, false, false);
        haoshunPrinter.drawText(280, 964, "电话:" + senderTel
                , FONT_ONE, 0, 0, false, false);
        {//发件人地址
            // The second stub repeats the sender address on at most two lines. From 50 characters
            // on, the text is cut at character 50, unlike the first stub, which prints the rest.
            String senderAddress = "发件地址:" + orderInfo.getSender_sendAddress().toString().trim() + " " + orderInfo.getSender_recOfAddress().toString().trim();
            int sLength = senderAddress.length();
            if(25 <= sLength && 50 > sLength) {
                haoshunPrinter.drawText(24, 984, senderAddress.substring(0, 25)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 1004, senderAddress.substring(25, sLength)
                        , FONT_ONE, 0, 0, false, false);
            }else if(50 <= sLength ){
                haoshunPrinter.drawText(24, 984, senderAddress.substring(0, 25)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 1004, senderAddress.substring(25,50)
                        , FONT_ONE, 0, 0, false, false);
            }else{
                haoshunPrinter.drawText(24, 984, senderAddress
                        , FONT_ONE, 0, 0, false, false);
            }
        }



        haoshunPrinter.drawText(24, 1044, "收件人:" + rName
                , FONT_ONE, 0, 0, false, false);

        haoshunPrinter.drawText(280, 1044, "电话:" + receiverTel
                , FONT_ONE, 0, 0, false, false);
        haoshunPrinter.drawText(24, 1064, "收件地址:"
                , FONT_ONE, 0, 0, false, false);
        // receiveAddress has not changed since the top, so num takes the same length again.
        num = receiveAddress.length();
        // Here a domestic address of 45 characters or more shows only its first 45 over two lines.
        // International addresses wrap as in the first stub: 40, then up to 90.
        if (isInterOrder) {
            if (40 <= num && 90 > num) {
                haoshunPrinter.drawText(95, 1064, receiveAddress.substring(0, 40)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 1084, receiveAddress.substring(40, num)
                        , FONT_ONE, 0, 0, false, false);
            } else if(90 <= num ){
                haoshunPrinter.drawText(95, 1064, receiveAddress.substring(0, 40)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 1084, receiveAddress.substring(40, 90)
                        , FONT_ONE, 0, 0, false, false);
            }else{
                haoshunPrinter.drawText(95, 1064, receiveAddress
                        , FONT_ONE, 0, 0, false, false);
            }
        } else {
            if (20 <= num && 45 > num) {
                haoshunPrinter.drawText(95, 1064, receiveAddress.substring(0, 20)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 1084, receiveAddress.substring(20, num)
                        , FONT_ONE, 0, 0, false, false);
            }else if(45 <= num ){
                haoshunPrinter.drawText(95, 1064, receiveAddress.substring(0, 20)
                        , FONT_ONE, 0, 0, false, false);
                haoshunPrinter.drawText(24, 1084, receiveAddress.substring(20, 45)
                        , FONT_ONE, 0, 0, false, false);
            }else{
                haoshunPrinter.drawText(95, 1064, receiveAddress
                        , FONT_ONE, 0, 0, false, false);
            }
        }

        // The weight is read again and printed with the same 0.00KG fallback.
        weight = orderInfo.getWeight();

        haoshunPrinter.drawText(448, 1055
                , (StringUtils.isEmpty(weight) ? "0.00" : weight) + "KG"
                , FONT_TWO, 0, 0, false, false);
        /* 下部-右侧-单据类型 */
        haoshunPrinter.drawText(448, 1080, orderInfo.getOrdertype()
                , FONT_TWO, 0, 0, false, false);

        // The date and time are read from the clock again, so they can differ slightly from the
        // upper section's values.
        haoshunPrinter.drawText(448, 1105
                , simpleDateFormat.format(System.currentTimeMillis())
                , FONT_ONE, 0, 0, false, false);

        haoshunPrinter.drawText(448, 1120
                , simpleTimeFormat.format(System.currentTimeMillis())
                , FONT_ONE, 0, 0, false, false);

        // A third barcode of getMailno(), with its number text beside it at (285, 1130).
        haoshunPrinter.drawBarCode(23, 1120, orderInfo.getMailno(), 1,
                0, 2, 40);

        haoshunPrinter.drawText(285, 1130, orderInfo.getMailno()
                , FONT_TWO, 0, 0, false, false);

        haoshunPrinter.drawText(24, 1166, "官方网址: http://www.express.example     客服热线:  95000   发货人联"
                , FONT_ONE, 0, 0, false,false);
    }

    /**
     * Size codes passed to drawText; each constant equals its own number, for example FONT_SEVEN
     * is 7.
     */
    private static final int FONT_ONE = 1;
    private static final int FONT_TWO = 2;
    private static final int FONT_THREE = 3;
    private static final int FONT_FOUR = 4;
    private static final int FONT_FIVE = 5;
    private static final int FONT_SIX = 6;
    private static final int FONT_SEVEN = 7;
    private static final int FONT_EIGHT = 8;
    private static final int FONT_NINE = 9;
    private static final int FONT_TEN = 10;
    private static final int FONT_ELEVEN = 11;
}
