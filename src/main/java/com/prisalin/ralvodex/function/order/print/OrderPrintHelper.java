/*
 * Builds the OrderPrintInfo that a label template is filled from, taking every field from one
 * cached ReceiveModel plus the current clock. getPrintModel is a static conversion that keeps no
 * state and creates a new OrderPrintInfo on each call.
 */
package com.prisalin.ralvodex.function.order.print;

import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

public class OrderPrintHelper {

    /**
     * 将订单对象转换为模板数据实体对象
     * 
     * @param model 接单订单数据对象
     * @return 模板数据实体对象
     */
    public static OrderPrintInfo getPrintModel(ReceiveModel model)
    {
        OrderPrintInfo printInfo = new OrderPrintInfo();
        // The number under the barcode is always left blank here, while the waybill number feeds
        // both setMailno and setMailno_barcode.
        printInfo.setBarcodenum("");//条形码下面的数字
        printInfo.setStart_site(model.getStart_site());
        printInfo.setSelectpack(model.getSelectpack());
        printInfo.setReceiverName(model.getRecName()); // 收件人
        printInfo.setReceiverPhone(model.getRecPhone()); // 收件人电话
        printInfo.setReceiverMobile(model.getRecMobile()); // 收件人手机
        printInfo.setReceiver_sendAddress(model.getRecCity()); //收件人市
        // For both receiver and sender, the street text is passed together with its city to
        // removerRepeatAddress.
        printInfo.setReceiver_recOfAddress(StringUtils2.removerRepeatAddress(model.getRecCity(),model.getRecStreet())); //收件人详细地址
        printInfo.setReceiver_company(model.getReceiver_company());//收件人公司

        printInfo.setSenderName(model.getSendName()); // 寄件人
        printInfo.setSenderPhone(model.getSendPhone()); // 寄件人电话
        printInfo.setSenderMobile(model.getSendMobile()); //寄件人手机
        printInfo.setSender_sendAddress(model.getSendCity()); //寄件人市
        printInfo.setSender_recOfAddress(StringUtils2.removerRepeatAddress(model.getSendCity(),model.getSendStreet())); //寄件人详细地址

        // The current-time string is split by position: characters 0 to 9 become the date and 10
        // to 18 the time. It must therefore be at least 19 characters long, or substring throws
        // StringIndexOutOfBoundsException. It is fetched separately for each of the two fields.
        printInfo.setPrintDate(DateUtils2.getCurrentTime().substring(0, 10)); // 打印日期
        printInfo.setPrintTime(DateUtils2.getCurrentTime().substring(10, 19)); // 打印时间

        printInfo.setWeight(model.getWeight()); // 重量
        printInfo.setOrdertype(OrderType.getDes(model.getOrderType())); // 订单类型
        printInfo.setTagCode(model.getTagCode()); // 小区标注

        printInfo.setMailno(model.getMailNo()); // 运单号
        printInfo.setNum_now(model.getBigpen_code()); // 分拣编码
        printInfo.setStart_address(model.getPosition());//按段编码
        printInfo.setLattice_mouth_no(model.getLattice_mouth_no()); // 格口
        printInfo.setObject_name(model.getObjectName()); // 物品
        printInfo.setMailno_barcode(model.getMailNo());//运单号条形码
        // Product type and receiver country are set only as a pair, when both are non-empty;
        // otherwise both keep the OrderPrintInfo defaults.
        if(!StringUtils2.isEmpty(model.getProduct_type())&&!StringUtils2.isEmpty(model.getReceiver_country())){
            printInfo.setProduct_type(model.getProduct_type());
            printInfo.setReceiver_country(model.getReceiver_country());
        }
        // Any price that StringUtils2.isEmpty treats as empty is replaced by "".
        printInfo.setPrice(StringUtils2.isEmpty(model.getPrice())?"":model.getPrice());
        return printInfo;
    }

}
