/*
 * Builds an OrderPrintInfo from an order JSONObject and an optional ReceiveModel, then draws it on
 * a LabelPrinter as a waybill label with three stacked sections and a footer. Each getPrintModel
 * overload checks the page name and calls fillPrintInfo or fillPrintInfoWithPrice; both go through
 * fillFromJson, which parses the JSON into CommonModelPrintInfo and copies its fields, falling
 * back to the ReceiveModel for empty contact and address values. The notifyReceive field is shared
 * state: only the order-center page sets it, and fillFromJson posts two EventBus events and clears
 * it. drawModel takes the filled model and sets the international field itself before laying out
 * the label.
 */
package com.prisalin.ralvodex.common.printer.label;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.bean.info.CommonModelPrintInfo;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.order.ProductTypeMap;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 运单打印组装类
 * </p>
 * 
 */
@NBSInstrumented
public class WaybillPrinter
{

    /** 是否需要发送收件数据变化通知 */
    private boolean notifyReceive;

    /** 是否是国际单 */
    private boolean international = false;

    /**
     * An instance keeps notifyReceive between calls, so state set by one fill is still there for
     * the next call on the same instance.
     */
    public WaybillPrinter()
    {
    }

    /**
     * 获取打印运单实体（不含运费信息）
     * 
     * @param obj JSONObject
     * @param objectName 商品信息
     * @param pageName 页面名称
     * @return OrderPrintInfo
     */
    public OrderPrintInfo getPrintModel(JSONObject obj, String objectName, String pageName)
    {
        // Passing a null ReceiveModel means empty JSON contact or address fields stay unset, and
        // the price is never filled.
        return getPrintModel(obj, objectName, pageName, null);
    }

    /**
     * 获取打印运单实体（含运费信息）
     * 
     * @param obj JSONObject
     * @param objectName 商品信息
     * @param pageName 页面名称
     * @param receiveModel 已揽件运单模型
     * @return OrderPrintInfo
     */
    public OrderPrintInfo getPrintModel(JSONObject obj, String objectName, String pageName, ReceiveModel receiveModel)
    {
        // The result is created before the page check, so a null obj or an unknown page name
        // returns an empty OrderPrintInfo rather than null.
        OrderPrintInfo orderPrintInfo = null;
        try
        {
            orderPrintInfo = new OrderPrintInfo();
            if (obj != null)
            {
                // pageName must not be null, because a switch on a null String throws
                // NullPointerException before any case is tried.
                switch (pageName)
                {
                // 揽件打印
                    case "SiteReceiveNewFragment":
                        fillPrintInfo(obj, objectName, orderPrintInfo, receiveModel);
                        break;
                    case "SingleFaceMakeUpActivity":
                    // 单面复打
                    case "BatchOrderInfoActivity":
                    // 批量复打
                        fillPrintInfo(obj, objectName, orderPrintInfo, receiveModel);
                        break;
                    case "MyOrderDetailActivity":
                        // 订单中心
                        notifyReceive = true;
                        fillPrintInfo(obj, objectName, orderPrintInfo, receiveModel);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (JSONException e)
        {
            // Only JSONException is caught; the partly filled model is still returned. Other
            // exceptions from parsing or filling reach the caller.
            LogUtils2.e("convert order print info error", e);
        }
        return orderPrintInfo;
    }

    /**
     * 获取打印运单实体（含运费信息）
     * 
     * @Description: 获取打印运单实体（含运费信息）
     * @param obj JSONObject
     * @param objectName 商品信息
     * @param pageName 页面名称
     * @param receiveModel 已揽件运单模型
     * @param freight 运费
     */
    public OrderPrintInfo getPrintModel(JSONObject obj, String objectName, String pageName, ReceiveModel receiveModel,
            String freight)
    {
        // Same page routing as the four-argument overload, but the freight argument becomes the
        // printed price.
        OrderPrintInfo orderPrintInfo = null;
        try
        {
            orderPrintInfo = new OrderPrintInfo();
            if (obj != null)
            {
                switch (pageName)
                {
				// 揽件打印
                    case "SiteReceiveNewFragment":
                        fillPrintInfoWithPrice(obj, objectName, orderPrintInfo, receiveModel, freight);
                        break;
                    case "SingleFaceMakeUpActivity":
                    // 单面复打
                    case "BatchOrderInfoActivity":
                    // 批量复打
                        fillPrintInfoWithPrice(obj, objectName, orderPrintInfo, receiveModel, freight);
                        break;
                    case "MyOrderDetailActivity":
                        // 订单中心
                        notifyReceive = true;
                        fillPrintInfoWithPrice(obj, objectName, orderPrintInfo, receiveModel, freight);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (JSONException e)
        {
            // The caller still gets the partly filled model after a logged JSONException.
            LogUtils2.e("convert order print info error", e);
        }
        return orderPrintInfo;
    }

    /**
     * 填充打印信息
     * 
     * @param obj JSONObject
     * @param objectName 商品名称
     * @param orderPrintInfo OrderPrintInfo
     * @param receiveModel 运单模型
     * @throws JSONException
     */
    private void fillPrintInfo(JSONObject obj, String objectName, OrderPrintInfo orderPrintInfo,
            ReceiveModel receiveModel) throws JSONException
    {

        // Everything except the price comes from the shared JSON mapping; this method only decides
        // where the price comes from.
        fillFromJson(obj, objectName, orderPrintInfo, receiveModel);

        // The price is copied only when a ReceiveModel is given and its price is not empty;
        // otherwise the price stays unset and drawModel prints the freight label alone.
        if (CommonUtils2.notNull(receiveModel) && !StringUtils2.isEmpty(receiveModel.getPrice()))
        {
            orderPrintInfo.setPrice(receiveModel.getPrice());
        }
    }

    /**
     * 填充打印信息(带金额参数)
     * 
     * @Description: 填充打印信息(带金额参数)
     * @param obj JSONObject
     * @param objectName String
     * @param orderPrintInfo OrderPrintInfo
     * @param receiveModel ReceiveModel
     * @param freight String
     */
    private void fillPrintInfoWithPrice(JSONObject obj, String objectName, OrderPrintInfo orderPrintInfo,
            ReceiveModel receiveModel, String freight) throws JSONException
    {
        // Shares the full field mapping with fillPrintInfo, so the two differ only in how the
        // price is set.
        fillFromJson(obj, objectName, orderPrintInfo, receiveModel);
        // The freight is written without a check, so a null or empty freight replaces any price
        // and the label prints the freight label with no amount.
        orderPrintInfo.setPrice(freight);
    }

    /**
     * 填充相关字段累
     * 
     * @param obj JSONObject
     * @param objectName 商品信息
     * @param orderPrintInfo OrderPrintInfo
     * @param receiveModel ReceiveModel
     * @throws JSONException JSONException
     */
    private void fillFromJson(JSONObject obj, String objectName, OrderPrintInfo orderPrintInfo,
            ReceiveModel receiveModel) throws JSONException
    {
        // The raw JSON is logged before parsing, so a mapping failure can be matched to its input.
        LogUtils2.i("obj..modle..", obj + "");
        // The JSONObject is turned into text through the instrumented toString wrapper and
        // re-parsed with fastjson into CommonModelPrintInfo. The copy loop below reads fields by
        // getter, not by JSON key.
        CommonModelPrintInfo newInfo = JSON.parseObject(obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(obj)
                : obj.toString(), CommonModelPrintInfo.class);
        // Barcode number, start site and package selection are copied without a fallback to the
        // ReceiveModel.
        orderPrintInfo.setBarcodenum(newInfo.getBarcodenum());
        orderPrintInfo.setStart_site(newInfo.getStart_site());
        orderPrintInfo.setSelectpack(newInfo.getSelectpack());
        // 优先取JSON中的，没有再从运单模型取
        if (!StringUtils2.isEmpty(newInfo.getReceiverName()))
        {
            // Each contact field below follows the same rule: a non-empty JSON value wins,
            // otherwise the matching ReceiveModel field is used when a model was given; with
            // neither, the field stays unset.
            orderPrintInfo.setReceiverName(newInfo.getReceiverName());
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setReceiverName(receiveModel.getRecName());
        }

        if (!StringUtils2.isEmpty(newInfo.getReceiverPhone()))
        {
            orderPrintInfo.setReceiverPhone(newInfo.getReceiverPhone());
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setReceiverPhone(receiveModel.getRecPhone());
        }

        if (!StringUtils2.isEmpty(newInfo.getReceiverMobile()))
        {
            orderPrintInfo.setReceiverMobile(newInfo.getReceiverMobile());
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setReceiverMobile(receiveModel.getRecMobile());
        }

        if (!StringUtils2.isEmpty(newInfo.getReceiver_sendAddress()))
        {
            orderPrintInfo.setReceiver_sendAddress(newInfo.getReceiver_sendAddress());
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setReceiver_sendAddress(receiveModel.getRecCity());
        }

        // The two-argument emptiness check on the JSON city and street decides which pair goes to
        // removerRepeatAddress. Either the JSON pair or the model's city and street pair is merged
        // into one address line.
        if (!StringUtils2.isEmpty(newInfo.getReceiver_sendAddress(), newInfo.getReceiver_address()))
        {
            orderPrintInfo.setReceiver_recOfAddress(StringUtils2.removerRepeatAddress(
                    newInfo.getReceiver_sendAddress(), newInfo.getReceiver_address()));
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setReceiver_recOfAddress(StringUtils2.removerRepeatAddress(receiveModel.getRecCity(),
                    receiveModel.getRecStreet()));
        }
        // The receiver company has no model fallback and is copied as parsed.
        orderPrintInfo.setReceiver_company(newInfo.getReceiver_company());
        if (!StringUtils2.isEmpty(newInfo.getSenderName()))
        {
            orderPrintInfo.setSenderName(newInfo.getSenderName());
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setSenderName(receiveModel.getSendName());
        }

        if (!StringUtils2.isEmpty(newInfo.getSenderPhone()))
        {
            orderPrintInfo.setSenderPhone(newInfo.getSenderPhone());
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setSenderPhone(receiveModel.getSendPhone());
        }

        if (!StringUtils2.isEmpty(newInfo.getSenderMobile()))
        {
            orderPrintInfo.setSenderMobile(newInfo.getSenderMobile());
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setSenderMobile(receiveModel.getSendMobile());
        }

        if (!StringUtils2.isEmpty(newInfo.getSender_sendAddress()))
        {
            orderPrintInfo.setSender_sendAddress(newInfo.getSender_sendAddress());
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setSender_sendAddress(receiveModel.getSendCity());
        }

        if (!StringUtils2.isEmpty(newInfo.getSender_sendAddress(), newInfo.getSender_address()))
        {
            orderPrintInfo.setSender_recOfAddress(StringUtils2.removerRepeatAddress(newInfo.getSender_sendAddress(),
                    newInfo.getSender_address()));
        }
        else if (receiveModel != null)
        {
            orderPrintInfo.setSender_recOfAddress(StringUtils2.removerRepeatAddress(receiveModel.getSendCity(),
                    receiveModel.getSendStreet()));
        }

        // The date and time here are stored as printDate and printTime. drawModel never reads
        // them; it stamps the label with the device's current clock.
        String time = newInfo.getTime();
        // The date is the first 10 characters and needs a value longer than 10. The time is
        // characters 10 to 18 and needs a value of at least 19, so a value of 11 to 18 characters
        // gets a date but no time.
        if (!StringUtils2.isEmpty(time) && 10 < time.length())
            orderPrintInfo.setPrintDate(time.substring(0, 10));
        if (!StringUtils2.isEmpty(time) && 19 <= time.length())
            orderPrintInfo.setPrintTime(time.substring(10, 19));
        // The weight is copied as is; drawModel prints 0.00 when it is empty.
        orderPrintInfo.setWeight(newInfo.getWeight());
        String mailno = newInfo.getMailno();

        // A mail number of 3 or more characters that starts with 39 forces the Other type
        // description and ignores the JSON type. For example "391234" gets OrderType.Other, while
        // "39" alone is too short and uses the JSON type.
        if (mailno.length() > 2 && mailno.substring(0, 2).equalsIgnoreCase("39"))
        {
            orderPrintInfo.setOrdertype(OrderType.Other.getDes());
        }
        else
        {
            orderPrintInfo.setOrdertype(OrderType.getDes(newInfo.getOrdertype()));
        }

        // The tag code is kept only when the resolved type description equals that of cn_oto.
        // Every other type gets an empty string, which makes drawModel skip the tag box.
        if (OrderType.getDes("cn_oto").equals(orderPrintInfo.getOrdertype()))
        {
            orderPrintInfo.setTagCode(newInfo.getTagCode());
        }
        else
        {
            orderPrintInfo.setTagCode("");
        }

        orderPrintInfo.setMailno(newInfo.getMailno());
        orderPrintInfo.setNum_now(newInfo.getNum_now());
        orderPrintInfo.setStart_address(newInfo.getStart_address());
        orderPrintInfo.setLattice_mouth_no(newInfo.getLattice_mouth_no());
        // The product text comes from the caller's objectName argument, not from the JSON.
        orderPrintInfo.setObject_name(objectName);
        String mailno_barcode = newInfo.getMailno_barcode();
        // The barcode value is cut to its first 13 characters when it is longer than that. A
        // shorter value is copied as it is.
        if (null != mailno_barcode && 13 < mailno_barcode.length())
            mailno_barcode = mailno_barcode.substring(0, 13);
        orderPrintInfo.setMailno_barcode(mailno_barcode);
        // Product type and receiver country are copied only as a pair, when both pass strNotNull.
        // drawModel treats a non-empty receiver country as an international order, so a country
        // without a product type prints as domestic.
        String product_type = newInfo.getProduct_type();
        String receiver_country = newInfo.getReceiver_country();
        if (StringUtils2.strNotNull(product_type) && StringUtils2.strNotNull(receiver_country))
        {
            orderPrintInfo.setProduct_type(product_type);
            orderPrintInfo.setReceiver_country(receiver_country);
        }
        // This step comes after all fields are filled, so the events are posted only when the
        // whole mapping succeeded.
        if (notifyReceive)
        {
            // Two titled events with the value 1 are posted on the default EventBus, one per
            // receive-related topic.
            EventBus.getDefault().post(new TitledContent<>("receivedatachange", 1));
            EventBus.getDefault().post(new TitledContent<>("receiveAndSignSize", 1));
            // The flag is cleared so that later fills on the same instance do not post the events
            // again unless a page sets it.
            notifyReceive = false;
        }
    }

    /**
     * 绘制数据模型
     * 
     * @param printer 打印机
     * @param orderPrintInfo 打印信息模型
     */
    public void drawModel(LabelPrinter printer, OrderPrintInfo orderPrintInfo)
    {

        // The page is 600 by 1256. The horizontal lines at y 207, 448, 512, 775 and 1162 divide
        // the label into bands, and the vertical line at x 440 runs from y 207 to 650 beside the
        // QR and routing area.
        printer.pageSetUp(600, 1256);

        // 绘制识别信息框
        printer.drawLine(1, 4, 207, 576, 207, true);
        printer.drawLine(1, 4, 448, 440, 448, true);
        printer.drawLine(1, 4, 512, 440, 512, true);
        printer.drawLine(1, 4, 775, 576, 775, true);
        printer.drawLine(1, 4, 1162, 576, 1162, true);
        printer.drawLine(1, 440, 207, 440, 650, true);

        // 绘制标签
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Both formats are applied to System.currentTimeMillis at draw time, so the label shows
        // when it was printed, not the order time.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
        // The field is recomputed on every draw from the model's receiver country, so it carries
        // no value over between labels.
        international = !StringUtils2.isEmpty(orderPrintInfo.getReceiver_country());


        // 始发网点
        printer.drawText(24, 8, "始发网点:" + "  " + orderPrintInfo.getStart_site(), 1, 0, 0, false, false);

        // The receiver name is cut to 10 characters once and reused in the lower two sections. For
        // example, a 12-character name prints its first 10.
        String receiverName = orderPrintInfo.getReceiverName();
        if (10 < receiverName.length())
            receiverName = receiverName.substring(0, 10);
        // 收件人
        printer.drawText(24, 40, "收 件 人:", 2, 0, 1, false, false);
        printer.drawText(130, 40, receiverName, 2, 0, 0, false, false);
        printer.drawText(24, 70, "电    话:", 2, 0, 1, false, false);
        // The mobile number is preferred; the phone number is printed only when the mobile is
        // empty. The same rule is used for every phone line below.
        printer.drawText(130, 70, StringUtils2.isEmpty(orderPrintInfo.getReceiverMobile()) ? orderPrintInfo
                .getReceiverPhone() : orderPrintInfo.getReceiverMobile(), 2, 0, 0, false, false);


        // 地址
        String address = null;
        // address and length are set in the top section and reused unchanged for the receiver
        // address in the middle and bottom sections.
        int length;
        printer.drawText(24, 105, "收件地址:", 2, 0, 1, false, false);
        if (international)
        {
            // An international address is the country, a comma, then the trimmed receiver address,
            // or an empty remainder when that address is null.
            address = orderPrintInfo.getReceiver_country() + "," + (null == orderPrintInfo.getReceiver_recOfAddress() ? ""
                    : orderPrintInfo.getReceiver_recOfAddress().toString().trim());

            length = address.length();

            // International addresses wrap at 30 characters per line, at most three lines, and
            // anything past 90 is dropped. For example, length 75 prints 0–30, 30–60 and 60–75.
            if (30 > length)
                printer.drawText(130, 105, address, 2, 0, 0, false, false);
            else if (30 <= length && 60 > length)
            {
                printer.drawText(130, 105, address.substring(0, 30), 2, 0, 0, false, false);
                printer.drawText(24, 130, address.substring(30, length), 2, 0, 0, false, false);
            }
            else if (60 <= length && 90 > length)
            {
                printer.drawText(130, 105, address.substring(0, 30), 2, 0, 0, false, false);
                printer.drawText(24, 130, address.substring(30, 60), 2, 0, 0, false, false);
                printer.drawText(24, 155, address.substring(60, length), 2, 0, 0, false, false);
            }
            else if (90 <= length)
            {
                printer.drawText(120, 105, address.substring(0, 30), 2, 0, 0, false, false);
                printer.drawText(24, 130, address.substring(30, 60), 2, 0, 0, false, false);
                printer.drawText(24, 155, address.substring(60, 90), 2, 0, 0, false, false);
            }
        }
        else
        {
            // A domestic address needs both the city part and the merged address part to be
            // non-null; if either is null, an empty string is used.
            if (null != orderPrintInfo && null != orderPrintInfo.getReceiver_sendAddress() && null != orderPrintInfo.getReceiver_recOfAddress())
            {
                address = orderPrintInfo.getReceiver_sendAddress().toString().trim() + " "
                        + orderPrintInfo.getReceiver_recOfAddress().toString().trim();
            }
            else
            {
                address = "";
            }

            length = address.length();
            // Domestic lines hold 18, then 22, then 18 characters, cut at 58. For example, length
            // 50 prints 0–18, 18–40 and 40–50.
            if (18 > length)
                printer.drawText(130, 105, address, 2, 0, 0, false, false);
            else if (18 <= length && 40 > length)
            {
                printer.drawText(130, 105, address.substring(0, 18), 2, 0, 0, false, false);
                printer.drawText(24, 130, address.substring(18, length), 2, 0, 0, false, false);
            }
            else if (40 <= length && 58 > length)
            {
                printer.drawText(130, 105, address.substring(0, 18), 2, 0, 0, false, false);
                printer.drawText(24, 130, address.substring(18, 40), 2, 0, 0, false, false);
                printer.drawText(24, 155, address.substring(40, length), 2, 0, 0, false, false);
            }
            else if (58 <= length)
            {
                printer.drawText(130, 105, address.substring(0, 18), 2, 0, 0, false, false);
                printer.drawText(24, 130, address.substring(18, 40), 2, 0, 0, false, false);
                printer.drawText(24, 155, address.substring(40, 58), 2, 0, 0, false, false);
            }
        }

        // 右上角时间
        printer.drawText(448, 28, simpleDateFormat.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        // The top-right corner holds the print date and time. The weight, the type description
        // and, for international orders, the product type sit to their left.
        printer.drawText(448, 48, simpleDateFormat2.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        printer.drawText(448, 8, "体积:", 1, 0, 0, false, false);
        String weight = orderPrintInfo.getWeight();
        // An empty weight prints as 0.00KG instead of a bare unit.
        printer.drawText(328, 8, (StringUtils2.isEmpty(weight) ? "0.00" : weight) + "KG", 2, 0, 0, false, false);
        printer.drawText(328, 33, orderPrintInfo.getOrdertype(), 2, 0, 0, false, false);
        if (international)
        {
            // The product type code is looked up in ProductTypeMap. A code with no entry gives the
            // text null after the label, because the lookup result is concatenated as is.
            String product_Type = "产品类型：" + ProductTypeMap.productTypes.get(orderPrintInfo.getProduct_type());
            printer.drawText(328, 70, product_Type, 2, 0, 0, false, false);
        }


        // The package selection is printed just above the 207 divider.
        printer.drawText(16, 182, orderPrintInfo.getSelectpack(), 2, 0, 0, false, false);

        // 补打标记
        if (StringUtils2.equals("singleComplement", SharedPrefs.getInstance().getValue(
                "singleComplement", "")))
        {
            // The reprint box, 460 to 540 by 177 to 207, is drawn only when the shared preference
            // singleComplement holds that same string. Its default is empty, so the box is absent
            // unless the preference was set elsewhere.
            printer.drawLine(3, 460, 177, 540, 177, true);
            printer.drawLine(3, 460, 207, 540, 207, true);
            printer.drawLine(3, 460, 177, 460, 207, true);
            printer.drawLine(3, 540, 177, 540, 207, true);
            printer.drawText(480, 187, "补打", 1, 0, 0, false, false);
        }

        // 运单号
        printer.drawText(32, 470, "运单编号:" + "  " + orderPrintInfo.getMailno(), 2, 0, 0, false, false);
        // A null product name becomes empty so that the length check below cannot fail; names
        // longer than 11 characters are cut to 11.
        String object_name = "";
        if (null == orderPrintInfo.getObject_name())
        {
            object_name = "";
        }
        else
        {
            object_name = orderPrintInfo.getObject_name();
        }
        printer.drawText(32, 525, "商品信息:" + "  " + (11 < object_name.length() ? object_name.substring(0, 11) : object_name), 1, 0, 0, false, false);
        // 二维码
        printer.drawQrCode(32, 246, orderPrintInfo.getMailno(), 0, 6, 10);
        // 目的地、KM、号段
        switch (printer.printerType)
        {
            // The start address, number and lattice mouth fields are drawn in a larger font for
            // HaoShun printers. The default case moves the first two down to y 236 and 306.
            case HaoShun:
                printer.drawText(200, 216, orderPrintInfo.getStart_address(), 7, 0, 0, false, false);
                printer.drawText(200, 296, orderPrintInfo.getNum_now(), 7, 0, 0, false, false);
                printer.drawText(
                        200,
                        376,
                        StringUtils2.strNotNull(orderPrintInfo.getLattice_mouth_no()) ? orderPrintInfo
                                .getLattice_mouth_no() : "", 7, 0, 0, false, false);
                break;
            case XBYMB:
                printer.drawText(200, 216, orderPrintInfo.getStart_address(), 5, 0, 0, false, false);
                printer.drawText(200, 296, orderPrintInfo.getNum_now(), 5, 0, 0, false, false);
                printer.drawText(
                        200,
                        376,
                        StringUtils2.strNotNull(orderPrintInfo.getLattice_mouth_no()) ? orderPrintInfo
                                .getLattice_mouth_no() : "", 5, 0, 0, false, false);
                break;
            default:
                // Printer types other than HaoShun and XBYMB use font 5 and the shifted positions.
                printer.drawText(200, 236, orderPrintInfo.getStart_address(), 5, 0, 0, false, false);
                printer.drawText(200, 306, orderPrintInfo.getNum_now(), 5, 0, 0, false, false);
                printer.drawText(
                        200,
                        376,
                        StringUtils2.strNotNull(orderPrintInfo.getLattice_mouth_no()) ? orderPrintInfo
                                .getLattice_mouth_no() : "", 5, 0, 0, false, false);
                break;
        }

        // 长条形码

        printer.drawBarCode(460, 620, orderPrintInfo.getMailno_barcode(), 1, 1, 3, 80);
        // 运费
        if (!StringUtils2.isEmpty(orderPrintInfo.getPrice()))
        {
            // The price is printed with the yuan suffix only when it is not empty; otherwise just
            // the freight label is shown so there is space to write it in.
            printer.drawText(32, 550, "运费:" + orderPrintInfo.getPrice() + "元", 1, 0, 0, false, false);
        }
        else
        {
            printer.drawText(32, 550, "运费:", 1, 0, 0, false, false);
        }


        // The remark label and the signature labels are static text for handwriting.
        printer.drawText(32, 580, "备注", 1, 0, 0, false, false);
        // 签收
        printer.drawText(32, 650, "收件人/代签人:", 1, 0, 0, false, false);
        printer.drawText(250, 650, "签收时间:", 1, 0, 0, false, false);

        // 条形码
        printer.drawBarCode(23, 690, orderPrintInfo.getMailno(), 1, 0, 2, 50);
        // The full mail number is drawn as a barcode with its text below, unlike the long barcode
        // above, which uses mailno_barcode cut to 13 characters.
        printer.drawText(23, 750, orderPrintInfo.getMailno(), 2, 0, 0, false, false);

        // 发件人、收件人
        String senderName = orderPrintInfo.getSenderName();
        // The sender name is cut to 10 characters and reused in the bottom section.
        if (10 < senderName.length())
            senderName = senderName.substring(0, 10);
        printer.drawText(24, 782, "发件人:" + senderName, 1, 0, 0, false, false);
        printer.drawText(280, 782, "电话:" + (StringUtils2.isEmpty(orderPrintInfo.getSenderMobile()) ? orderPrintInfo
                .getSenderPhone() : orderPrintInfo.getSenderMobile()), 1, 0, 0, false, false);

        // The sender address line starts with its 5-character label, so the wrap widths below
        // count the label as well. Null parts become empty.
        String printType = "发件地址:"
                + (null == orderPrintInfo.getSender_sendAddress() ? "" : orderPrintInfo.getSender_sendAddress().toString().trim())
                + " "
                + (null == orderPrintInfo.getSender_recOfAddress() ? "" : orderPrintInfo.getSender_recOfAddress().toString().trim());

        int length1 = printType.length();
        // In this section the sender line wraps at 25 characters with no cap. For example, length
        // 60 prints 0–25, 25–50 and 50–60; the bottom section stops at 50.
        if (25 > length1)
            printer.drawText(24, 802, printType, 1, 0, 0, false, false);
        else if (25 <= length1 && 50 > length1)
        {
            printer.drawText(24, 802, printType.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, 822, printType.substring(25, length1), 1, 0, 0, false, false);
        }
        else if (50 <= length1)
        {
            printer.drawText(24, 802, printType.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, 822, printType.substring(25, 50), 1, 0, 0, false, false);
            printer.drawText(24, 842, printType.substring(50, length1), 1, 0, 0, false, false);
        }
        // The middle section repeats the receiver with the truncated name and the same
        // mobile-first phone rule.
        printer.drawText(24, 862, "收件人:" + receiverName, 1, 0, 0, false, false);
        printer.drawText(280, 862, "电话:"
                + (StringUtils2.isEmpty(orderPrintInfo.getReceiverMobile()) ? orderPrintInfo.getReceiverPhone()
                        : orderPrintInfo.getReceiverMobile()), 1, 0, 0, false, false);
        printer.drawText(24, 882, "收件地址:", 1, 0, 0, false, false);
        if (international)
        {
            // International addresses here wrap at 40 characters per line, at most two lines, and
            // anything past 90 is dropped. For example, length 70 prints 0–40 and 40–70.
            if (40 > length)
                printer.drawText(95, 882, address, 1, 0, 0, false, false);
            else if (40 <= length && 90 > length)
            {
                printer.drawText(95, 882, address.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, 902, address.substring(40, length), 1, 0, 0, false, false);
            }
            else if (90 <= length)
            {
                printer.drawText(95, 882, address.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, 902, address.substring(40, 90), 1, 0, 0, false, false);
            }
        }
        else
        {
            // Domestic addresses here print 20 characters, then 25, then the rest with no cap. For
            // example, length 50 prints 0–20, 20–45 and 45–50.
            if (20 > length)
                printer.drawText(95, 882, address, 1, 0, 0, false, false);
            else if (20 <= length && 45 > length)
            {
                printer.drawText(95, 882, address.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, 902, address.substring(20, length), 1, 0, 0, false, false);
            }
            else if (45 <= length)
            {
                printer.drawText(95, 882, address.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, 902, address.substring(20, 45), 1, 0, 0, false, false);
                printer.drawText(24, 922, address.substring(45, length), 1, 0, 0, false, false);
            }
        }
        // The inspected box spans 448 to 560 by 852 to 892 and is drawn on every label.
        printer.drawLine(5, 448, 852, 560, 852, true);
        printer.drawLine(5, 448, 892, 560, 892, true);
        printer.drawLine(5, 448, 852, 448, 892, true);
        printer.drawLine(5, 560, 852, 560, 892, true);
        printer.drawText(470, 862, "已验视", 2, 0, 0, false, false);
        // The insured box is drawn only when the type description is exactly 保价.
        if (StringUtils2.equals("保价", orderPrintInfo.getOrdertype()))
        {
            printer.drawLine(5, 448, 902, 560, 902, true);
            printer.drawLine(5, 448, 942, 560, 942, true);
            printer.drawLine(5, 448, 902, 448, 942, true);
            printer.drawLine(5, 560, 902, 560, 942, true);
            printer.drawText(470, 912, orderPrintInfo.getOrdertype(), 2, 0, 0, false, false);
        }
        // The tag box and tag code are drawn only when fillFromJson kept a tag code, which happens
        // only for the cn_oto type.
        if (!StringUtils2.isEmpty(orderPrintInfo.getTagCode()))
        {
            printer.drawLine(5, 448, 832, 560, 832, true);
            printer.drawLine(5, 448, 872, 560, 872, true);
            printer.drawLine(5, 448, 832, 448, 872, true);
            printer.drawLine(5, 560, 832, 560, 872, true);
            printer.drawText(470, 842, "速店通", 2, 0, 0, false, false);
            printer.drawText(425, 800, orderPrintInfo.getTagCode(), 2, 0, 0, false, false);
        }


        // The bottom section repeats the sender and receiver with tighter limits than the middle
        // section.
        printer.drawText(24, 964, "发件人:" + senderName, 1, 0, 0, false, false);
        printer.drawText(280, 964, "电话:" + (StringUtils2.isEmpty(orderPrintInfo.getSenderMobile()) ? orderPrintInfo
                .getSenderPhone() : orderPrintInfo.getSenderMobile()), 1, 0, 0, false, false);
        // The sender line here is cut at 50 characters over two lines. For example, length 60
        // prints 0–25 and 25–50, and the last 10 characters are dropped.
        if (25 > length1)
        {
            printer.drawText(24, 984, printType, 1, 0, 0, false, false);
        }
        else if (25 <= length1 && 50 > length1)
        {
            printer.drawText(24, 984, printType.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, 1004, printType.substring(25, length1), 1, 0, 0, false, false);
        }
        else if (50 <= length1)
        {
            printer.drawText(24, 984, printType.substring(0, 25), 1, 0, 0, false, false);
            printer.drawText(24, 1004, printType.substring(25, 50), 1, 0, 0, false, false);
        }
        printer.drawText(24, 1044, "收件人:" + receiverName, 1, 0, 0, false, false);
        printer.drawText(280, 1044, "电话:"
                + (StringUtils2.isEmpty(orderPrintInfo.getReceiverMobile()) ? orderPrintInfo.getReceiverPhone()
                        : orderPrintInfo.getReceiverMobile()), 1, 0, 0, false, false);
        printer.drawText(24, 1064, "收件地址:", 1, 0, 0, false, false);

        if (international)
        {
            if (40 > length)
                printer.drawText(95, 1064, address, 1, 0, 0, false, false);
            else if (40 <= length && 90 > length)
            {
                printer.drawText(95, 1064, address.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, 1084, address.substring(40, length), 1, 0, 0, false, false);
            }
            else if (90 <= length)
            {
                printer.drawText(95, 1064, address.substring(0, 40), 1, 0, 0, false, false);
                printer.drawText(24, 1084, address.substring(40, 90), 1, 0, 0, false, false);
            }
        }
        else
        {
            // Domestic addresses here stop after 45 characters over two lines. For example, length
            // 50 prints 0–20 and 20–45 and drops the rest.
            if (20 > length)
                printer.drawText(95, 1064, address, 1, 0, 0, false, false);
            else if (20 <= length && 45 > length)
            {
                printer.drawText(95, 1064, address.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, 1084, address.substring(20, length), 1, 0, 0, false, false);
            }
            else if (45 <= length)
            {
                printer.drawText(95, 1064, address.substring(0, 20), 1, 0, 0, false, false);
                printer.drawText(24, 1084, address.substring(20, 45), 1, 0, 0, false, false);
            }
        }

        // The weight, type and clock stamp repeat the top-right block with the same 0.00 default.
        String weight1 = orderPrintInfo.getWeight();
        printer.drawText(448, 1055, (StringUtils2.isEmpty(weight1) ? "0.00" : weight1) + "KG", 2, 0, 0, false, false);
        printer.drawText(448, 1080, orderPrintInfo.getOrdertype(), 2, 0, 0, false, false);
        printer.drawText(448, 1105, simpleDateFormat.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        printer.drawText(448, 1120, simpleDateFormat2.format(System.currentTimeMillis()), 1, 0, 0, false, false);
        // 条形码
        printer.drawBarCode(23, 1120, orderPrintInfo.getMailno(), 1, 0, 2, 40);
        // The mail number text sits beside the lower barcode, which is shorter than the middle
        // one. The fixed footer text after this line sits just below the 1162 divider.
        printer.drawText(285, 1130, orderPrintInfo.getMailno(), 2, 0, 0, false, false);

        // 最下边文字
        printer.drawText(24, 1166, "官方网址: http://www.courier.example     客服热线:  99999   发货人联", 1, 0, 0, false, false);


    }
}
