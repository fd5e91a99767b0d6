/*
 * Builds one order entry for a real-name logistics upload from a locally stored receive record, or
 * returns null when it can't. The record is looked up by waybill number and consumer code. The
 * sender's and then the receiver's "province city district" text is each turned into three region
 * codes through the address database, keeping fixed default codes when the text holds no space.
 * Both parties' addresses and contacts and the basic waybill fields are copied into the bean;
 * company and postcode are left empty, and weight, value and product type are set to "0".
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.content.Context;

import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.receive.db.ReceiveInfoNewDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.upload.net.GetRealNameLanReq;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

/**
 * 实名制物流公司接口
 *
 */
public class RealNameInfoBuilder {

    /**
     * @param context
     * @param receiveInfoDao
     * @param mailno
     * @param consumerCode
     */
    public static GetRealNameLanReq.GetRealNameLanRequest.OrdersBean uploadSenderInfoAndReceiverInfo(Context context, ReceiveInfoNewDao receiveInfoDao, final String mailno, final String consumerCode) {
        GetRealNameLanReq.GetRealNameLanRequest.OrdersBean ordersBean;
        //1.根据物流运单号查询收件人信息
        AddressDatabase database = AddressDatabase.getInstance(context);
        // The database is needed for the region code lookups, so without it no entry is built.
        if (database == null) {
            return null;
        } else {
            ReceiveModel shiMingReceiveInfo = receiveInfoDao.queryShiMingReceiveInfo(mailno, consumerCode);
            // A record without a sender city yields null, since no region codes could be derived.
            if (shiMingReceiveInfo == null || StringUtils2.isEmpty(shiMingReceiveInfo.getSendCity())) {
                return null;
            }
            ordersBean = new GetRealNameLanReq.GetRealNameLanRequest.OrdersBean();
            /**********************************发件人信息***********************************/
            String sendCity = shiMingReceiveInfo.getSendCity();
            //省市区以空格分隔时查询对应编码，否则使用默认编码
            String[] sendPostCodeArray = {"31", "01", "18"};
            // Text without a space keeps the defaults. Splitting on a single space, "A B" gives
            // two parts and looks up ("A","B","18"), and "A " gives one part and looks up
            // ("A","01","18"). Text made only of spaces splits to an empty array and keeps the
            // defaults, and parts beyond the third are ignored.
            if (sendCity.contains(" ")) {
                String[] split1 = sendCity.split(" ");
                if (3 <= split1.length) {
                    // The lookup result is read as three codes joined by colons, in province,
                    // city, district order.
                    sendPostCodeArray = database.getCodes(split1[0], split1[1], split1[2]).split(":");
                } else if (2 == split1.length) {
                    sendPostCodeArray = database.getCodes(split1[0], split1[1], "18").split(":");
                } else if (1 == split1.length) {
                    sendPostCodeArray = database.getCodes(split1[0], "01", "18").split(":");
                }
            }
            // A lookup yielding fewer than three colon-separated codes aborts the whole entry, not
            // just the sender part.
            if (3 > sendPostCodeArray.length) {
                return null;
            }

            ordersBean.setSender_name(toUDF_8(shiMingReceiveInfo.getSendName()));
            ordersBean.setSender_company("");
            ordersBean.setSender_province(sendPostCodeArray[0]);
            ordersBean.setSender_city(sendPostCodeArray[1]);
            ordersBean.setSender_country(sendPostCodeArray[2]);
            ordersBean.setSender_postcode("");
            ordersBean.setSender_mobile(shiMingReceiveInfo.getSendMobile());
            ordersBean.setSender_phone(shiMingReceiveInfo.getSendPhone());
            //编码都不是默认值时只填街道地址，否则在街道前拼上省市区
            if (!StringUtils2.equals(sendPostCodeArray[0], "31") && !StringUtils2.equals(sendPostCodeArray[1], "01") && !StringUtils2.equals(sendPostCodeArray[2], "18")) {
                ordersBean.setSender_address(toUDF_8(shiMingReceiveInfo.getSendStreet()));
            } else {
                ordersBean.setSender_address(toUDF_8(sendCity + shiMingReceiveInfo.getSendStreet()));
            }


            /**********************************收件人信息*****************************/
            //收件人省市区为空时不组装
            if (shiMingReceiveInfo.getRecCity() == null || StringUtils2.isEmpty(shiMingReceiveInfo.getRecCity())) {
                return null;
            }
            String recCity = shiMingReceiveInfo.getRecCity();
            String[] receivePostCodeArray = {"31", "01", "18"};
            if (recCity.contains(" ")) {
                String[] split1 = recCity.split(" ");
                if (3 <= split1.length) {
                    receivePostCodeArray = database.getCodes(split1[0], split1[1], split1[2]).split(":");
                } else if (2 == split1.length) {
                    receivePostCodeArray = database.getCodes(split1[0], split1[1], "18").split(":");
                } else if (1 == split1.length) {
                    receivePostCodeArray = database.getCodes(split1[0], "01", "18").split(":");
                }
            }
            if (3 > receivePostCodeArray.length) {
                return null;
            }

            ordersBean.setReceiver_name(toUDF_8(shiMingReceiveInfo.getRecName()));
            ordersBean.setReceiver_company("");
            ordersBean.setReceiver_province(receivePostCodeArray[0]);
            ordersBean.setReceiver_city(receivePostCodeArray[1]);
            ordersBean.setReceiver_country(receivePostCodeArray[2]);
            ordersBean.setReceiver_postcode("");
            ordersBean.setReceiver_mobile(shiMingReceiveInfo.getRecMobile());
            ordersBean.setReceiver_phone(shiMingReceiveInfo.getRecPhone());

            //编码都不是默认值时只填街道地址，否则在街道前拼上省市区
            if (!StringUtils2.equals(receivePostCodeArray[0], "31") && !StringUtils2.equals(receivePostCodeArray[1], "01") && !StringUtils2.equals(receivePostCodeArray[2], "18")) {
                ordersBean.setReceiver_address(toUDF_8(shiMingReceiveInfo.getRecStreet()));
            } else {
                ordersBean.setReceiver_address(toUDF_8(recCity + shiMingReceiveInfo.getRecStreet()));
            }
            /**********************************运单基础信息**************************/

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Send time is the moment this entry is built, formatted to the second in the device's
            // default time zone.
            String sendTime = formatter.format(System.currentTimeMillis());
            // The serial number comes from the stored order ID, while mailno is the caller's
            // argument.
            ordersBean.setSerial_no(shiMingReceiveInfo.getOrderID());
            ordersBean.setSend_time(sendTime);
            ordersBean.setMailno(mailno);
            ordersBean.setWeight("0");
            ordersBean.setGoods_name(shiMingReceiveInfo.getObjectName());
            ordersBean.setValue("0");
            ordersBean.setProd_type("0");
        }

        return ordersBean;
    }

    /**
     * Encodes the string to UTF-8 bytes and decodes them back with the same charset; if UTF-8 were
     * reported unsupported, the input is returned unchanged.
     */
    public static String toUDF_8(String str) {
        try {
            byte[] bytes = str.getBytes("UTF-8");
            str = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 编码失败时返回原字符串
        }
        return str;
    }

}
