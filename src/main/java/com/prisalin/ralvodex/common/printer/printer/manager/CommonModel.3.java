/*
 * Draws one complete waybill label on a YDPrinter from an OrderPrintInfo in a single pass of
 * drawModel. It first works out the receiver and sender names, phones and addresses, masking them
 * when privacy is requested and swapping the two sides when a sign-return slip is printed. It then
 * sets a 600 by 1256 page, draws the fixed divider lines and fills the upper section with names,
 * address, fees, badges and codes. Next it repeats sender and receiver details in two lower copies
 * and ends with a footer line. The printType string chooses a normal label, a sign-return parent
 * ("print_sign_return") or a return slip ("print_sign_return_sub"), and setAgingThingRectangle
 * draws the frame behind the delivery-speed text.
 */
package com.prisalin.ralvodex.common.printer.printer.manager;

import com.alibaba.fastjson.JSON;
import com.ralvodex.print.base.YDPrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.app.enumeration.CountryType;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.CODBean;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;

import java.text.SimpleDateFormat;

/**
 * Holds one flag that changes how the receiver address is rebuilt and wrapped; everything else is
 * local to drawModel, so one instance can draw many labels in turn.
 */
public class CommonModel {
    /**
     * When true, the receiver address is rebuilt from country fields and wrapped at wider widths:
     * 40 and 50 characters per line in the lower copies instead of 20 and 25.
     */
    private boolean isInterOrder = false;// 是否是国际件

    /**
     * Expects a non-null order, since the receiver name is read before any null check, and
     * non-null sender address parts. A null printType fails every equals test and prints a normal
     * label.
     */
    public void drawModel(YDPrinter printer, OrderPrintInfo mOrderObj, String printType) {
        String receiver_name = mOrderObj.getReceiverName();
        String receiver_phonenumber;
        // Privacy applies when isProtectPrivacy is exactly "1" or the marking type contains "PRI";
        // the sender block below repeats the same test.
        if ((!StringUtils.isEmpty(mOrderObj.getIsProtectPrivacy()) && StringUtils.equals(mOrderObj.getIsProtectPrivacy(), "1"))
                || (CommonUtil.notNull(mOrderObj.getMarkingType()) && mOrderObj.getMarkingType().contains("PRI"))) {
            // The safe phone is used as given; only when it is empty does the code fall back to
            // mobile, then landline, and mask digits 4 to 7 of an 11-character number, e.g.
            // "13812345678" becomes "138 **** 5678". Numbers of other lengths print unmasked.
            receiver_phonenumber = mOrderObj.getSafeReceiverPhone();
            if (StringUtils.isEmpty(receiver_phonenumber)) {
                receiver_phonenumber = StringUtils.isEmpty(mOrderObj.getReceiverMobile()) ? mOrderObj.getReceiverPhone() : mOrderObj
                        .getReceiverMobile();

                if (!StringUtils.isEmpty(receiver_phonenumber) && 11 == receiver_phonenumber.length()) {
                    receiver_phonenumber = receiver_phonenumber.substring(0, 3) + " **** " + receiver_phonenumber.substring(7, 11);

                }
            }
            // Keeps only the first character, e.g. "张三" becomes "张**"; an empty receiver name
            // would make substring throw here.
            receiver_name = receiver_name.substring(0, 1) + "**";// 脱敏时收件人姓名
        } else {
            // Mobile wins over landline; an 11-character number is split 3-4-4, e.g. "13812345678"
            // prints as "138 1234 5678", and any other length prints unchanged.
            receiver_phonenumber = StringUtils.isEmpty(mOrderObj.getReceiverMobile()) ? mOrderObj.getReceiverPhone() : mOrderObj
                    .getReceiverMobile();
            if (!StringUtils.isEmpty(receiver_phonenumber) && 11 == receiver_phonenumber.length()) {
                receiver_phonenumber = receiver_phonenumber.substring(0, 3)
                        + " " + receiver_phonenumber.substring(3, 7)
                        + " " + receiver_phonenumber.substring(7, 11);
            }
        }

        String sender_name = mOrderObj.getSenderName();
        String sender_phonenumber;
        if ((!StringUtils.isEmpty(mOrderObj.getIsProtectPrivacy()) && StringUtils.equals(mOrderObj.getIsProtectPrivacy(), "1"))
                || (CommonUtil.notNull(mOrderObj.getMarkingType()) && mOrderObj.getMarkingType().contains("PRI"))) {
            // With the safe phone missing, the sender falls back to mobile or landline grouped
            // 3-4-4 with all digits shown and the name unchanged; the name is cut to one character
            // plus "**" only when a safe phone exists.
            sender_phonenumber = mOrderObj.getSafeSenderPhone();
            if (StringUtils.isEmpty(sender_phonenumber)) {
                sender_phonenumber = StringUtils.isEmpty(mOrderObj.getSenderMobile()) ? mOrderObj.getSenderPhone() : mOrderObj.getSenderMobile();
                if (!StringUtils.isEmpty(sender_phonenumber)) {
                    if (11 == sender_phonenumber.length()) {
                        sender_phonenumber = sender_phonenumber.substring(0, 3)
                                + " " + sender_phonenumber.substring(3, 7)
                                + " " + sender_phonenumber.substring(7, 11);
                    }
                }
            } else {
                sender_name = sender_name.substring(0, 1) + "**";// 脱敏时寄件人姓名
            }
        } else {
            sender_phonenumber = StringUtils.isEmpty(mOrderObj.getSenderMobile()) ? mOrderObj.getSenderPhone() : mOrderObj.getSenderMobile();
            if (!StringUtils.isEmpty(sender_phonenumber)) {
                if (11 == sender_phonenumber.length()) {
                    sender_phonenumber = sender_phonenumber.substring(0, 3)
                            + " " + sender_phonenumber.substring(3, 7)
                            + " " + sender_phonenumber.substring(7, 11);
                }
            }
        }

        // Stays empty unless both receiver address parts are non-null; each part is trimmed and
        // they are joined with one space.
        String receiver_detailsaddress = "";// 收件人地址
        if (null != mOrderObj && null != mOrderObj.getReceiver_sendAddress() && mOrderObj.getReceiver_recOfAddress() != null) {
            receiver_detailsaddress = mOrderObj.getReceiver_sendAddress().toString().trim();
            receiver_detailsaddress += " ";
            receiver_detailsaddress += mOrderObj.getReceiver_recOfAddress().toString().trim();
        }
        // Both sender address parts are dereferenced without checks, so a null part throws here.
        String sender_detailsaddress = mOrderObj.getSender_sendAddress().toString().trim();
        sender_detailsaddress += " ";
        sender_detailsaddress += mOrderObj.getSender_recOfAddress().toString().trim();
        // 国际件判断
        String CountryCn = CountryType.getCountryList(mOrderObj.getReceiverCountryCn());
        boolean isInternationalBusiness = false;
        // An order typed "国际散单" whose receiver country is outside CountryType's description list
        // is treated as international, and its receiver name and address are later replaced.
        if (StringUtils.equals("国际散单", mOrderObj.getOrdertype()) && !CountryType.getCountryDesList().contains(mOrderObj.getReceiver_country())) {
            isInternationalBusiness = true;
        }
        String mailno_sign_return;
        // The return-slip layout needs all three conditions; if any fails, even with the sub
        // printType, the code draws the regular template and mailno_sign_return is set to "",
        // which later notNull checks use to choose between the two layouts.
        if ("print_sign_return_sub".equals(printType) && mOrderObj.getSignReturn()
                && CommonUtil.notNull(mOrderObj.getSignReturnMailNo())) {// 签单返回子单
            mailno_sign_return = mOrderObj.getSignReturnMailNo();
            // The country prefix goes on the sender address before the swap, so after the swap it
            // ends up on the receiver side of the return slip, which travels back to the original
            // sender.
            if (isInternationalBusiness){
                sender_detailsaddress = mOrderObj.getReceiverCountryCn() + " " + sender_detailsaddress;
            } else if (CommonUtil.notNull(CountryCn)) {
                sender_detailsaddress = CountryCn + " " + sender_detailsaddress;
            }
            // 回单上收寄双方对调
            String temp = receiver_name;
            receiver_name = sender_name;
            sender_name = temp;
            temp = receiver_detailsaddress;
            receiver_detailsaddress = sender_detailsaddress;
            sender_detailsaddress = temp;
            temp = receiver_phonenumber;
            receiver_phonenumber = sender_phonenumber;
            sender_phonenumber = temp;
        } else {// 不是签单返回，画常规打印模板
            if (isInternationalBusiness){
                receiver_detailsaddress = mOrderObj.getReceiverCountryCn() + " " + receiver_detailsaddress;
            } else if (CommonUtil.notNull(CountryCn)) {
                receiver_detailsaddress = CountryCn + " " + receiver_detailsaddress;
            }
            mailno_sign_return = "";
        }

        // All coordinates below fall inside this 600 by 1256 page; horizontal lines at y 207, 448,
        // 512, 775 and 1162 split it into bands, and the vertical line at x 440 separates a right
        // column from y 207 to 650.
        printer.pageSetUp(600, 1256);
        // 标题处下部分线
        printer.drawLine(1, 4, 207, 576, 207, true);
        // 时间分隔线
        printer.drawLine(1, 4, 448, 440, 448, true);
        // 物流下分隔线
        printer.drawLine(1, 4, 512, 440, 512, true);
        // 物流横分隔线
        printer.drawLine(1, 4, 775, 576, 775, true);
        // 76码
        printer.drawLine(1, 4, 1162, 576, 1162, true);
        // 76码分隔线
        printer.drawLine(1, 440, 207, 440, 650, true);
        // 日期格式
        SimpleDateFormat format_date = new SimpleDateFormat("yyyy年MM月dd日");
        // Both formatters are applied to the current time at print time, so the label shows when
        // it was printed, not when the order was made.
        SimpleDateFormat format_time = new SimpleDateFormat("HH:mm:ss");
        // The origin site line is only printed on labels that are not return slips.
        if (!CommonUtil.notNull(mailno_sign_return)) {
            // 始发网点
            printer.drawText(24, 8, "始发网点:  " + mOrderObj.getStart_site(), 1, 0, 0, false, false);
        }
        // 收件人
        if (10 < receiver_name.length()) {
            receiver_name = receiver_name.substring(0, 10);
        }
        printer.drawText(24, 40, "收 件 人:", 2, 0, 1, false, false);
        // International orders print the receiver country name where the person's name would go.
        printer.drawText(130, 40, isInternationalBusiness ? mOrderObj.getReceiverCountryCn() : receiver_name, 2, 0, 0, false, false);

        // 电话
        printer.drawText(24, 70, "电    话:", 2, 0, 1, false, false);
        printer.drawText(130, 70, receiver_phonenumber, 2, 0, 0, false, false);

        // 收件地址
        printer.drawText(24, 105, "收件地址:", 2, 0, 1, false, false);
        // The notice replaces the real address before wrapping, so only the notice is measured and
        // printed.
        if (isInternationalBusiness){
            receiver_detailsaddress = "此件是国际件,收件人地址隐藏了,请正常发出";
        }
        // Length of the final receiver address, measured once and reused by both lower copies,
        // which wrap the same string at their own widths.
        int num;
        if (isInterOrder) {
            if (CountryType.getCountryDesList().contains(mOrderObj.getReceiver_country())) {
                receiver_detailsaddress = mOrderObj.getReceiverCountryCn() + " " +
                        mOrderObj.getReceiver_country() + "," + mOrderObj.getReceiver_recOfAddress().toString().trim();
            } else {
                receiver_detailsaddress = mOrderObj.getReceiver_country() + "," + mOrderObj.getReceiver_recOfAddress().toString().trim();
            }
            // Wraps into lines of 14, 19 and 18 characters and drops anything past 51; e.g. a
            // 40-character address prints as 0-14 beside the label, then 14-33 and 33-40 on the
            // next lines.
            num = receiver_detailsaddress.length();
            if (14 > num) {
                printer.drawText(130, 105, receiver_detailsaddress, 2, 0, 0, false, false);
            } else if (14 <= num && 33 > num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, num), 2, 0, 0, false, false);
            } else if (33 <= num && 51 > num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, 33), 2, 0, 0, false, false);
                printer.drawText(24, 155, receiver_detailsaddress.substring(33, num), 2, 0, 0, false, false);
            } else if (51 <= num) {
                printer.drawText(120, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, 33), 2, 0, 0, false, false);
                printer.drawText(24, 155, receiver_detailsaddress.substring(33, 51), 2, 0, 0, false, false);
            }
        } else {
            // Same 14/33/51 break points as above; a 10-character address fits on the label line,
            // a 60-character one loses its last 9 characters.
            num = receiver_detailsaddress.length();
            if (14 > num) {
                printer.drawText(130, 105, receiver_detailsaddress, 2, 0, 0, false, false);
            } else if (14 <= num && 33 > num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, num), 2, 0, 0, false, false);
            } else if (33 <= num && 51 > num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, 33), 2, 0, 0, false, false);
                printer.drawText(24, 155, receiver_detailsaddress.substring(33, num), 2, 0, 0, false, false);
            } else if (51 <= num) {
                printer.drawText(130, 105, receiver_detailsaddress.substring(0, 14), 2, 0, 0, false, false);
                printer.drawText(24, 130, receiver_detailsaddress.substring(14, 33), 2, 0, 0, false, false);
                printer.drawText(24, 155, receiver_detailsaddress.substring(33, 51), 2, 0, 0, false, false);
            }
        }
        // 日期 年月日
        printer.drawText(448, 28, format_date.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        // 时:分:秒
        printer.drawText(448, 48, format_time.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        // 体积
        printer.drawText(448, 8, "体积:", 1, 0, 0, false, false);

        // The weight value is drawn with a "KG" suffix; an empty weight prints as "0.00KG".
        String size = mOrderObj.getWeight();
        size = StringUtils.isEmpty(size) ? "0.00" : size;
        printer.drawText(328, 8, size + "KG", 2, 0, 0, false, false);
        // The small order-type text, packaging and main waybill number are only drawn on regular
        // labels; a return slip shows its own sign-return number instead.
        if (!CommonUtil.notNull(mailno_sign_return)) {
            // 订单类型小字体（重复项）
            if (CommonUtil.isContainsDF(mOrderObj.getMarkingType(), mOrderObj.getOrder_type())) {
                printer.drawText(328, 33, "到付", 3, 0, 1, false, false);
            } else {
                if (CommonUtil.getMarkingTypes(mOrderObj.getMarkingType()).contains("冷链")) {
                    printer.drawText(328, 33, "冷链", 2, 0, 0, false, false);
                } else {
                    printer.drawText(328, 33, mOrderObj.getOrdertype(), 2, 0, 0, false, false);
                }
            }
            // 包装
            printer.drawText(16, 182, mOrderObj.getSelectpack(), 2, 0, 0, false, false);
            //运单编号
            printer.drawText(32, 470, "运单编号:  " + mOrderObj.getMailno(), 2, 0, 0, false, false);
        } else {
            //签单返回运单编号
            printer.drawText(32, 470, "运单编号:  " + mailno_sign_return, 2, 0, 0, false, false);
        }
        // 保价,
        String baojia_money = "";// 保价金额
        String daishou_money = "";// 代收金额
        double double_sign_back_money_temp = 0.0;// 签返
        double double_baojia_money = 0.0;
        // Counts how many of the insured and collection services are present, 0 to 2, and picks
        // the box layout further down.
        int count_for_money = 0;// 几个费用标记
        String temp_addValue = mOrderObj.getMarkingInfos();
        // The marking-info JSON has every "-" removed before fastjson maps it to AddValueModel;
        // any of its three sections may be absent.
        if (CommonUtil.notNull(mOrderObj.getMarkingInfos())) {// 代收货款/送货上门/增值服务/
            temp_addValue = temp_addValue.replaceAll("-", "");
            AddValueModel cash_collection_model = JSON.parseObject(temp_addValue, AddValueModel.class);
            RETURNBean qianfan_model = cash_collection_model.getRETURN();
            INSUREDBean baojia_model = cash_collection_model.getINSURED();
            CODBean daishou_model = cash_collection_model.getCOD();
            if (CommonUtil.notNull(baojia_model)) {
                // Declared value is shown with two decimals, e.g. 500 becomes "500.00元", while the
                // premium from getPay, or 0 when absent, goes into the service fee.
                baojia_money = String.format("%.2f", baojia_model.getValue()) + "元";
                if (CommonUtil.notNull(baojia_model.getPay())) {
                    double_baojia_money = baojia_model.getPay();
                } else {
                    double_baojia_money = 0;
                }

                count_for_money += 1;
            }
            if (CommonUtil.notNull(daishou_model)) {
                count_for_money += 1;
                daishou_money = String.format("%.2f", daishou_model.getValue()) + "元";
            }

            // 签单返回费用
            if (CommonUtil.notNull(qianfan_model)) {
                if (CommonUtil.notNull(qianfan_model.getPay())) {
                    // The sign-return fee is added to the insurance premium when the freight text
                    // is built.
                    double_sign_back_money_temp = qianfan_model.getPay();
                }
            }

        } else if ("insured".equalsIgnoreCase(mOrderObj.getOrder_type())) {
            baojia_money = String.format("%.2f", CommonUtil.notNull(mOrderObj.getOtherCharges()) ?
                    Double.valueOf(mOrderObj.getOtherCharges()) : 0)
                    + "元";
            double_baojia_money = CommonUtil.notNull(mOrderObj.getPremium()) ? Double.valueOf(mOrderObj.getPremium()) : 0;
            count_for_money = 1;
        } else if ("代收货款".equalsIgnoreCase(mOrderObj.getOrdertype())) {
            daishou_money = String.format("%.2f", CommonUtil.notNull(mOrderObj.getCollectionValue()) ?
                    Double.valueOf(mOrderObj.getCollectionValue()) : 0)
                    + "元";
            count_for_money = 1;
        }

        // The "智橙网" marking draws a two-line box at (350, 145) holding the declared value, which
        // may be empty.
        if (StringUtils.isContains(CommonUtil.getPrintMarkingTypes(mOrderObj.getMarkingType()), "智橙网")) {
            printer.drawTwoLineRectangle(2, "智橙网", baojia_money, 350, 145);
        }

        // Regular and parent labels get the fee boxes; a return slip only gets the product badge
        // below.
        if (!"print_sign_return_sub".equals(printType)) {
            // One service gives one box at y 125, the declared value winning over the collection
            // amount; two services stack collection at y 70 above the declared value at y 125.
            if (1 == count_for_money) {
                if (CommonUtil.notNull(baojia_money)) {// 保价
                    printer.drawTwoLineRectangle(2, "保价金额", baojia_money, 470, 125);
                } else if (CommonUtil.notNull(daishou_money)) {// 代收货款
                    printer.drawTwoLineRectangle(2, "代收金额", daishou_money, 470, 125);
                }
                if (CommonUtil.isContainsTK(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达特快", true, 2);
                } else if (CommonUtil.isContainsYX(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达优享", true, 2);
                }
            } else if (2 == count_for_money) {
                printer.drawTwoLineRectangle(2, "代收金额", daishou_money, 470, 70);
                printer.drawTwoLineRectangle(2, "保价金额", baojia_money, 470, 125);
                if (CommonUtil.isContainsTK(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达特快", true, 2);
                } else if (CommonUtil.isContainsYX(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达优享", true, 2);
                }

            } else if (CommonUtil.notNull(mOrderObj.getMarkingType()) && mOrderObj.getMarkingType().contains("COLD-CHAIN")) {
                printer.drawRectangleBlod(4, 470, 125, "冷链", true, 3);
                printer.drawRectangleBlod(4, 470, 180, "韵达特快", true, 2);
            } else {
                // Otherwise a cash-on-delivery box at y 125 and a product badge at y 180 are drawn
                // independently, so either, both or neither may appear.
                if (CommonUtil.isContainsDF(mOrderObj.getMarkingType(), mOrderObj.getOrder_type())) {//使用标识类型判断（代收线路）
                    printer.drawRectangleBlod(4, 470, 125, "到付", true, 3);
                }
                if (CommonUtil.isContainsTK(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(4, 470, 180, "韵达特快", true, 2);
                } else if (CommonUtil.isContainsYX(mOrderObj.getProduct_type())) {
                    printer.drawRectangleBlod(5, 470, 180, "韵达优享", true, 2);
                }
            }
        } else if (CommonUtil.isContainsTK(mOrderObj.getProduct_type())) {
            printer.drawRectangleBlod(4, 470, 180, "韵达特快", true, 2);
        } else if (CommonUtil.isContainsYX(mOrderObj.getProduct_type())) {
            printer.drawRectangleBlod(5, 470, 180, "韵达优享", true, 2);
        }

        // 时效查询
        if (StringUtils.equals(mOrderObj.getAgingThing(), "TJ") || StringUtils.equals(mOrderObj.getAgingThing(), "KJ")) {
            setAgingThingRectangle(printer);
            printer.drawText(348, 470, "当日达", 2, 0, 0, false, false);
        } else if (StringUtils.equals(mOrderObj.getAgingThing(), "TC") || StringUtils.equals(mOrderObj.getAgingThing(), "KC")) {
            setAgingThingRectangle(printer);
            printer.drawText(348, 470, "次日达", 2, 0, 0, false, false);
        } else if (StringUtils.equals(mOrderObj.getAgingThing(), "TH") || StringUtils.equals(mOrderObj.getAgingThing(), "KH")) {
            setAgingThingRectangle(printer);
            printer.drawText(348, 470, "隔日达", 2, 0, 0, false, false);
        }

        // 物品信息
        int line = 525;
        String goods = "";// 名称
        if (mOrderObj.getObject_name() == null) {
            goods = "";
        } else {
            goods = mOrderObj.getObject_name();
        }

        // A return slip always shows "文件" (documents); otherwise goods names are cut to 11
        // characters, and a null name prints as an empty field.
        if ("print_sign_return_sub".equals(printType)) {
            goods = "文件";
        } else if (11 < goods.length()) {
            goods = goods.substring(0, 11);
        }
        printer.drawText(32, line, "商品信息:  " + goods, 1, 0, 0, false, false);

        // 韵尊达VIP会员打印
        if ((!CommonUtil.notNull(mailno_sign_return) && StringUtils.equals("1", mOrderObj.getSmileOrderType()))
                || (StringUtils.equals("1", mOrderObj.getYzdVipTag()) || (StringUtils.equals("2", mOrderObj.getYzdVipTag())))) {
            printer.drawRectangle(5, 54, 400, "韵尊达", true);
        } else if (!StringUtils.equals("3", mOrderObj.getSmileOrderType())) {
            printer.drawRectangle(5, 54, 400, "派前电联", true);
        }
        // Only regular labels print platform number, site number and lattice number next to the QR
        // code, and their y positions depend on printer.mType.
        if (!CommonUtil.notNull(mailno_sign_return)) {
            if (printer != null) {
                if (printer.mType != null) {
                    switch (printer.mType) {
                        // HaoShun and XBYMB place platform and site numbers at y 216 and 296, the
                        // default at 236 and 306; all models put the lattice number at 376, blank
                        // when absent.
                        case HaoShun:
                            // 月台号
                            printer.drawText(180, 216, mOrderObj.getStart_address(), 4, 0, 0, false, false);
                            // 网点编号
                            printer.drawText(180, 296, mOrderObj.getNum_now(), 4, 0, 0, false, false);
                            //二维码下方的补充信息，显示格口号
                            String nkcBottomInfo = StringUtils.strNotNull(mOrderObj.getLattice_mouth_no()) ? mOrderObj.getLattice_mouth_no() : "";
                            printer.drawText(180, 376, nkcBottomInfo, 4, 0, 0, false, false);
                            break;
                        case XBYMB:
                            // 月台号
                            printer.drawText(180, 216, mOrderObj.getStart_address(), 4, 0, 0, false, false);
                            // 网点编号
                            printer.drawText(180, 296, mOrderObj.getNum_now(), 4, 0, 0, false, false);
                            //二维码下方的补充信息，显示格口号
                            printer.drawText(180, 376, StringUtils.strNotNull(mOrderObj.getLattice_mouth_no()) ? mOrderObj.getLattice_mouth_no() :
                                    "", 4, 0, 0, false, false);
                            break;
                        default:
                            // 月台号
                            printer.drawText(180, 236, mOrderObj.getStart_address(), 4, 0, 0, false, false);
                            // 网点编号
                            printer.drawText(180, 306, mOrderObj.getNum_now(), 4, 0, 0, false, false);
                            //二维码下方的补充信息，显示格口号
                            printer.drawText(180, 376, StringUtils.strNotNull(mOrderObj.getLattice_mouth_no()) ? mOrderObj.getLattice_mouth_no() :
                                    "", 4, 0, 0, false, false);
                            break;
                    }
                }
            }
            // 类型,是国内件还是国际件（重复项）
            if (StringUtils.equals("GSS_OTO", mOrderObj.getProduct_type())) {
                printer.drawRectangleThree(5, 350, 216, "国际件", true);
            }
            // Freight is skipped for remark "旧衣回收单" and for company settlement or an empty price;
            // the service fee is the sign-return fee plus the premium, e.g. price 12.00 and fee
            // 3.50 print "运费:15.50元(含3.50元服务费)".
            if (!"旧衣回收单".equals(mOrderObj.getFreightRemark())) {
                // 运费（重复项）
                if (!"company".equals(mOrderObj.getSettlementMethod()) && !StringUtils.isEmpty(mOrderObj.getPrice())) {
                    double money = double_sign_back_money_temp + double_baojia_money;
                    double price = CommonUtil.getTotalFee(mOrderObj, true);//计算总运费
                    printer.drawText(32, 550, money > 0 ? "运费:" + String.format("%.2f", price + money) + "元(含" + String
                            .format("%.2f", money) + "元服务费)" : "运费:" + String.format("%.2f", price) + "元", 1, 0, 0, false, false);
                }
                // 备注
                if (!StringUtils.isEmpty(mOrderObj.getFreightRemark())) {
                    // The freight remark is printed in a larger font at (300, 600) and is skipped
                    // for the same recycling remark as above.
                    printer.drawText(300, 600, mOrderObj.getFreightRemark(), 3, 0, 0, false, false);
                }
            }
            // The vertical code, the QR code from the barcode field, the 50-high barcode and the
            // number text below all encode the main waybill number.
            seventeenCode(printer, mOrderObj.getMailno(), 460, 620, mOrderObj.getMailno(), 1, "vertical");
            // 二维码
            printer.drawQrCode(32, 246, mOrderObj.getMailno_barcode(), 0, -1, 10, 4);

            printer.drawBarCode(23, 690, mOrderObj.getMailno(), 1, 0, 2, 50);
            printer.drawText(23, 750, mOrderObj.getMailno(), 2, 0, 0, false, false);

        } else {
            // The return slip encodes its sign-return number in every code, so it scans as its own
            // waybill.
            seventeenCode(printer, mailno_sign_return, 460, 620, mailno_sign_return, 1, "vertical");// 17码打印
            printer.drawQrCode(32, 246, mailno_sign_return, 0, -1, 10, 4);
            printer.drawBarCode(23, 690, mailno_sign_return, 1, 0, 2, 50);
            printer.drawText(23, 750, mailno_sign_return, 2, 0, 0, false, false);
        }
        // The "备注: " prefix counts toward the length; text is cut every 25 characters and anything
        // past 75 is dropped, e.g. 60 characters print as 0-25, 25-50 and 50-60.
        if (!StringUtils.isEmpty(mOrderObj.getExtraRequirement())) {
            String extraRequirement = "备注: " + mOrderObj.getExtraRequirement();
            int num2 = extraRequirement.length();
            if (25 > num2) {
                printer.drawText(32, 600, extraRequirement, 1, 0, 0, false, false);
            } else if (25 <= num2 && 50 > num2) {
                printer.drawText(32, 600, extraRequirement.substring(0, 25), 1, 0, 0, false, false);
                printer.drawText(32, 620, extraRequirement.substring(25, num2), 1, 0, 0, false, false);
            } else if (50 <= num2 && 75 > num2) {
                printer.drawText(32, 600, extraRequirement.substring(0, 25), 1, 0, 0, false, false);
                printer.drawText(32, 620, extraRequirement.substring(25, 50), 1, 0, 0, false, false);
                printer.drawText(32, 640, extraRequirement.substring(50, num2), 1, 0, 0, false, false);
            } else {
                printer.drawText(32, 600, extraRequirement.substring(0, 25), 1, 0, 0, false, false);
                printer.drawText(32, 620, extraRequirement.substring(25, 50), 1, 0, 0, false, false);
                printer.drawText(32, 640, extraRequirement.substring(50, 75), 1, 0, 0, false, false);
            }
        } else {
            // With no extra requirement only the bare label is drawn, 10 units higher than the
            // first remark line.
            printer.drawText(32, 590, "备注:", 1, 0, 0, false, false);
        }

        // 签单返回母单/回单标识
        if ("print_sign_return".equals(printType)) {
            printer.drawText(300, 525, "签单返回", 2, 0, 0, false, false);
            printer.drawText(300, 550, "【母单】", 2, 0, 0, false, false);
        } else if ("print_sign_return_sub".equals(printType)) {
            printer.drawText(300, 525, "签单返回", 2, 0, 0, false, false);
            printer.drawText(300, 550, "【回单】", 2, 0, 0, false, false);
        }

        // 收件人/代签人（重复项）
        printer.drawText(32, 650, "收件人/代签人:", 1, 0, 0, false, false);
        // 签收时间（重复项）
        printer.drawText(250, 650, "签收时间:", 1, 0, 0, false, false);

        // The second section starts at y 782, just below the divider at 775.
        line = 782;
        // 发件人
        if (10 < sender_name.length()) {
            sender_name = sender_name.substring(0, 10);
        }
        printer.drawText(24, line, "发件人:" + sender_name, 1, 0, 0, false, false);
        printer.drawText(280, line, "电话:" + sender_phonenumber, 1, 0, 0, false, false);

        line += 20;// 802
        // Built once and reused for the bottom copy; here it wraps into up to three lines of 25,
        // the last taking everything past 50.
        String senderAddressStr = "发件地址:" + sender_detailsaddress;
        int num3 = senderAddressStr.length();
        if (25 > num3) {
            printer.drawText(24, line, senderAddressStr, 1, 0, 0, false, false);
        } else if (25 <= num3 && 50 > num3) {
            printer.drawText(24, line, senderAddressStr.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, line + 20, senderAddressStr.substring(25, num3), 1, 0, 0, false, false);
        } else if (50 <= num3) {
            printer.drawText(24, line, senderAddressStr.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, line + 20, senderAddressStr.substring(25, 50), 1, 0, 0, false, false);
            printer.drawText(24, line + 40, senderAddressStr.substring(50, num3), 1, 0, 0, false, false);
        }

        // Uses the receiver address length measured earlier; e.g. a 30-character address without
        // isInterOrder prints characters 0-20 after the label and 20-30 on the next line.
        line = 860;
        printer.drawText(24, line, "收件人:" + (isInternationalBusiness ? mOrderObj.getReceiverCountryCn() : receiver_name), 2, 0, 0, false, false);
        printer.drawText(280, line + 2, "电话:" + receiver_phonenumber, 1, 0, 0, false, false);
        line += 25;// 885
        printer.drawText(24, line, "收件地址:", 1, 0, 0, false, false);
        // With isInterOrder, text past 90 characters is dropped; without it, a third line holds
        // everything from 45 on.
        if (isInterOrder) {
            if (40 > num) {
                printer.drawText(95, line, receiver_detailsaddress, 1, 0, 0, false, false);
            } else if (40 <= num && 90 > num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(40, num), 1, 0, 0, false, false);
            } else if (90 <= num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(40, 90), 1, 0, 0, false, false);
            }
        } else {
            if (20 > num) {
                printer.drawText(95, line, receiver_detailsaddress, 1, 0, 0, false, false);
            } else if (20 <= num && 45 > num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(20, num), 1, 0, 0, false, false);
            } else if (45 <= num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(20, 45), 1, 0, 0, false, false);
                printer.drawText(24, line + 40, receiver_detailsaddress.substring(45, num), 1, 0, 0, false, false);
            }

        }

        // 签收框线
        printer.drawLine(5, 448, 852, 560, 852, true);
        printer.drawLine(5, 448, 892, 560, 892, true);
        printer.drawLine(5, 448, 852, 448, 892, true);
        printer.drawLine(5, 560, 852, 560, 892, true);
        printer.drawText(470, 862, "已验视", 2, 0, 0, false, false);

        // 保险业务
        if (StringUtils.equals("保价", mOrderObj.getOrdertype())) {
            printer.drawLine(5, 448, 902, 560, 902, true);
            printer.drawLine(5, 448, 942, 560, 942, true);
            printer.drawLine(5, 448, 902, 448, 942, true);
            printer.drawLine(5, 560, 902, 560, 942, true);
            printer.drawText(470, 912, mOrderObj.getOrdertype(), 2, 0, 0, false, false);
        }

        // 速店通
        if (!StringUtils.isEmpty(mOrderObj.getTagCode())) {
            printer.drawLine(5, 448, 832, 560, 832, true);
            printer.drawLine(5, 448, 872, 560, 872, true);
            printer.drawLine(5, 448, 832, 448, 872, true);
            printer.drawLine(5, 560, 832, 560, 872, true);
            printer.drawText(470, 842, "速店通", 2, 0, 0, false, false);

            printer.drawText(425, 800, mOrderObj.getTagCode(), 2, 0, 0, false, false);
        }
        // 底联发件人/收件人
        line = 964;
        printer.drawText(24, line, "发件人:" + sender_name, 1, 0, 0, false, false);
        printer.drawText(280, line, "电话:" + sender_phonenumber, 1, 0, 0, false, false);

        line += 20;// 984
        int num5 = senderAddressStr.length();
        if (25 > num5) {
            printer.drawText(24, line, senderAddressStr, 1, 0, 0, false, false);
        } else if (25 <= num5 && 50 > num5) {
            printer.drawText(24, line, senderAddressStr.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, line + 20, senderAddressStr.substring(25, num5), 1, 0, 0, false, false);
        } else if (50 <= num5) {
            printer.drawText(24, line, senderAddressStr.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, line + 20, senderAddressStr.substring(25, 50), 1, 0, 0, false, false);
        }
        // The bottom receiver block sits at y 1040, with the address at 1067; without isInterOrder
        // it keeps only two lines and drops text past 45 characters.
        line = 1040;
        printer.drawText(24, line, "收件人:" + (isInternationalBusiness ? mOrderObj.getReceiverCountryCn() : receiver_name), 2, 0, 0, false, false);

        printer.drawText(280, line + 4, "电话:" + receiver_phonenumber, 1, 0, 0, false, false);
        line += 27;// 1067
        printer.drawText(24, line, "收件地址:", 1, 0, 0, false, false);
        if (isInterOrder) {
            if (40 > num) {
                printer.drawText(95, line, receiver_detailsaddress, 1, 0, 0, false, false);
            } else if (40 <= num && 90 > num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(40, num), 1, 0, 0, false, false);
            } else if (90 <= num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(40, 90), 1, 0, 0, false, false);
            }
        } else {
            if (20 > num) {
                printer.drawText(95, line, receiver_detailsaddress, 1, 0, 0, false, false);
            } else if (20 <= num && 45 > num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(20, num), 1, 0, 0, false, false);
            } else if (45 <= num) {
                printer.drawText(95, line, receiver_detailsaddress.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, line + 20, receiver_detailsaddress.substring(20, 45), 1, 0, 0, false, false);
            }
        }

        // Only regular and parent labels get the marker, weight, payment type and freight in the
        // bottom copy; a return slip gets only its barcode and number.
        if (!CommonUtil.notNull(mailno_sign_return)) {
            if ("print_sign_return".equals(printType)) {
                printer.drawText(470, 1005, "签单返回", 2, 0, 0, false, false);
                printer.drawText(470, 1030, "【母单】", 2, 0, 0, false, false);
            }

            // 重量
            size = mOrderObj.getWeight();
            if (StringUtils.isEmpty(size)) {
                size = "0.00";
            }
            // The weight is read again and defaults to "0.00" when empty, printed at (448, 1055).
            printer.drawText(448, 1055, size + "KG", 2, 0, 0, false, false);
            // 付款方式
            if (CommonUtil.isContainsDF(mOrderObj.getMarkingType(), mOrderObj.getOrder_type())) {
                printer.drawText(448, 1080, "到付", 2, 0, 1, false, false);
            } else {
                if (CommonUtil.getMarkingTypes(mOrderObj.getMarkingType()).contains("冷链")) {
                    printer.drawText(448, 1080, "冷链", 2, 0, 0, false, false);
                } else {
                    printer.drawText(448, 1080, mOrderObj.getOrdertype(), 2, 0, 0, false, false);
                }
            }

            if (!"旧衣回收单".equals(mOrderObj.getFreightRemark())) {
                // 运费（重复项）
                if (!"company".equals(mOrderObj.getSettlementMethod()) && !StringUtils.isEmpty(mOrderObj.getPrice())) {
                    double money = double_sign_back_money_temp + double_baojia_money;
                    double price = CommonUtil.getTotalFee(mOrderObj, true);//计算总运费
                    // Same freight text as the upper section, drawn at (330, 1120); when freight
                    // is hidden a bare "运费:" label is drawn instead, except for recycling orders,
                    // which get nothing.
                    printer.drawText(330, 1120, money > 0 ? "运费:" + String.format("%.2f", price + money) + "元(含" + String
                            .format("%.2f", money) + "元服务费)" : "运费:" + String.format("%.2f", price) + "元", 1, 0, 0, false, false);
                } else {
                    printer.drawText(448, 1120, "运费:", 1, 0, 0, false, false);
                }
            }

            //条码（重复项）
            printer.drawBarCode(23, 1120, mOrderObj.getMailno(), 1, 0, 2, 40);
            printer.drawText(360, 1138, mOrderObj.getMailno(), 2, 0, 0, false, false);

        } else {
            printer.drawBarCode(23, 1120, mailno_sign_return, 1, 0, 2, 40);
            printer.drawText(360, 1138, mailno_sign_return, 2, 0, 0, false, false);
        }

        // 发件日期（重复项）
        printer.drawText(448, 1105, format_date.format(System.currentTimeMillis()), 1, 0, 0, false, false);

        // 底部文字
        printer.drawText(24, 1166, "官方网址: http://www.courier.example     客服热线:  12345   发货人联", 1, 0, 0, false, false);
    }

    /**
     * Four 5-wide lines frame x 328 to 436 and y 460 to 500; callers then draw the delivery-speed
     * text at (348, 470) inside it.
     */
    private void setAgingThingRectangle(YDPrinter printer) {
        printer.drawLine(5, 328, 460, 436, 460, true);
        printer.drawLine(5, 328, 500, 436, 500, true);
        printer.drawLine(5, 328, 460, 328, 500, true);
        printer.drawLine(5, 436, 460, 436, 500, true);
    }

}
