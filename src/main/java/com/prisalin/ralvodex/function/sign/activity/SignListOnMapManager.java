/*
 * Stateless helpers that set the badges and text of a waybill row. Each badge method compares one
 * tag string, ignoring case, against fixed values and shows or hides an ImageView. The text
 * methods fill in the recipient name and address, with fallback text when these are empty. A null
 * tag never matches, because equalsIgnoreCase on a constant returns false for null, so its badge
 * is hidden.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;

public class SignListOnMapManager {

    //显示是否到付
    public void showTopay(ImageView imageView, String cod, String pieceMoney) {
        // Visibility depends on cod alone.
        if ("topay".equalsIgnoreCase(cod)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * @param imageView 展示代收货款图片的控件
     * @param cod       代收类型
     */
    public void showCod(ImageView imageView, String cod, String type) {
        // "cod2" gets its own badge, while "cod1", "cod" and "order" share another; any other
        // value hides the view.
        if ("cod2".equalsIgnoreCase(cod)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.vip_dshk);//代收货款标识
        } else if ("cod1".equalsIgnoreCase(cod) || "cod".equalsIgnoreCase(cod) || "order".equalsIgnoreCase(cod)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.daishou);//代收货款标识
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    //是否签单返回
    public void showSignBack(ImageView imageView, String signBackTag) {
        if ("qdfh".equalsIgnoreCase(signBackTag)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.iv_qdfhtag);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    //yzd产品类型的显示
    public void showYzd(ImageView imageView, String productionType, ImageView yzd_iv) {
        // A match also shows yzd_iv, while the other branch hides both views.
        if ("yzd".equalsIgnoreCase(productionType)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.img_san_dan);
            yzd_iv.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            yzd_iv.setVisibility(View.GONE);
        }
    }

    public void showRecName(TextView tv_name, DistributeModel info) {
        String recName = info.getRecName();
        // Falls back to the fixed unknown-recipient text when CommonUtil.notNull rejects the name.
        if (CommonUtil.notNull(recName)) {
            tv_name.setText(recName);//收件人名字
        } else {
            tv_name.setText("未知收件人");//收件人名字
        }
    }

    public void showRecAddress(TextView tv_addr, DistributeModel info) {
        // A null city becomes "", so only the street remains.
        String recCity = info.getRecCity() == null ? "" : info.getRecCity();
        String recStreet = info.getRecStreet() == null ? "" : info.getRecStreet();
        String recAddr = recCity + recStreet;
        if (StringUtils.isEmpty(recAddr)) {
            tv_addr.setText("未知收件人地址");
        } else {
            // Addresses with more than three comma-separated parts show the first three joined by
            // commas, then a line break and the fourth part; any further parts are dropped. For
            // example, "a,b,c,d,e" shows "a,b,c" with "d" on the next line, while "a,b,c" is shown
            // unchanged.
            if (recAddr.contains(",")) {
                String[] recAddrSpilt = recAddr.split(",");
                if (3 < recAddrSpilt.length) {
                    recAddr = recAddrSpilt[0] + "," + recAddrSpilt[1] + "," + recAddrSpilt[2] + "\n" + recAddrSpilt[3];
                    tv_addr.setText(recAddr);
                } else {
                    tv_addr.setText(recAddr);
                }
            } else {
                tv_addr.setText(recAddr);
            }
        }
    }
}
