/*
 * Keeps orders in memory, newest first, and writes the whole list to the app file
 * "order_cache_data" after every change. The singleton loads the file once on construction. Each
 * record in the file is a 4-byte little-endian length followed by that many bytes of JSON for the
 * full order list. Lookups and updates match orders by id, and a read or write error deletes the
 * file.
 */
package com.milavan.sdk.common.helper;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class OrderCacheHelper {
    private static OrderCacheHelper instance;
    private ArrayList<Order> mOrderList = new ArrayList<Order>();
    private File cache;

    public OrderCacheHelper() {
        cache = CourierSDK.instance().getApplicationContext().getFileStreamPath("order_cache_data");
        mOrderList = getOrdersFromCache();
    }

    /**
     * Scans the whole list and keeps the last match, returning null when there is none; orderId
     * must not be null.
     */
    public Order getOrder(String orderId) {
        int location = -1;
        for (int i = 0; i < mOrderList.size(); i++) {
            if (orderId.equals(mOrderList.get(i).getOrderId())) {
                location = i;
            }
        }

        if (location >= 0) {
            return mOrderList.get(location);
        } else {
            return null;
        }

    }

    public static OrderCacheHelper instance() {
        if (instance == null) {
            instance = new OrderCacheHelper();
        }
        return instance;
    }

    /**
     * Returns mOrderList; when the file is missing or unreadable the list is left as it was, which
     * is empty at construction.
     */
    public ArrayList<Order> getOrdersFromCache() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cache);
            while (true) {
                // 4-byte little-endian length header; a length of 0 ends the data
                byte[] head = new byte[4];
                fis.read(head);
                // Example: bytes 2C 01 00 00 give 0x2C + 0x0100 = 300. At end of file, read fills
                // nothing, head stays all zeros, and the loop ends.
                int clen = head[0] & 0xFF | (head[1] << 8) & 0xFF00 | (head[2] << 24) >>> 8 | (head[3] << 24);
                if (clen == 0) {
                    break;
                }
                byte[] conetnt = new byte[clen];
                fis.read(conetnt);
                String jsonString = new String(conetnt);
                // Each record replaces the list rather than appending to it, so the last record
                // read wins.
                mOrderList = JSON.parseObject(jsonString, new TypeReference<ArrayList<Order>>() {
                });
            }
            fis.close();
        } catch (Exception e) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e1) {

                }
            }
            cache.delete();
        }
        return mOrderList;
    }

    public void writeCache(ArrayList<Order> newCache) {
        byte[] data = JSON.toJSONString(newCache).getBytes();
        // The old file is deleted first and the new one opened in append mode, so the file holds
        // at most one record.
        cache.delete();
        if (data == null || data.length == 0) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cache, true);
            int datalen = data.length;
            // The length is written low byte first, matching the decoding in getOrdersFromCache.
            byte[] head = {(byte) datalen, (byte) (datalen >> 8), (byte) (datalen >> 16), (byte) (datalen >> 24)};
            fos.write(head);
            fos.write(data);
            fos.close();
        } catch (Exception e1) {
            Log.v("error", e1.toString());
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {

                }
            }
            cache.delete();
        }
    }

    /**
     * Prepends without checking for an existing order with the same id; updateOrderStatus replaces
     * by id.
     */
    public void addOrder(Order order) {
        mOrderList.add(0, order);
        writeCache(mOrderList);
    }

    public void reset() {

    }

    public void updateOrderStatus(Order order) {
        if (null != order) {
            int location = -1;

            for (int i = 0; i < mOrderList.size(); i++) {
                // Only the last matching entry is removed; the order then goes to the front
                // whether or not it was already present.
                if (order.getOrderId().equals(mOrderList.get(i).getOrderId())) {
                    location = i;
                }
            }

            if (-1 < location) {
                mOrderList.remove(location);
            }

            mOrderList.add(0, order);
            writeCache(mOrderList);
        }
    }
}
