/*
 * Builds and shows a dialog that breaks an order's fees into rows. The constructor creates one
 * list adapter and one dialog. Each showAddValueDialog call rebuilds the rows from an order object
 * and shows that same dialog again. Both overloads, one taking a ReceiveModel and one an
 * OrderDataBean, run the same steps in order: optional base freight, added-value fees parsed from
 * a JSON markingInfos string, an optional discount from a pipe-separated cardInfo, and finally a
 * total row placed first. The adapter styles row 0 as the total and any row named "优惠" as the
 * discount.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.model.AddValueModel;
import com.prisalin.ralvodex.receiveModule.order.model.ExpenseNumModel;
import com.prisalin.ralvodex.receiveModule.order.model.INSUREDBean;
import com.prisalin.ralvodex.receiveModule.order.model.RETURNBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailManager {

    /**
     * Holds the activity passed to the constructor; mContext is read from it once and then kept as
     * an ordinary field.
     */
    private WeakReference mWeakReference;
    private Activity mContext;
    /**
     * Screen height and width in pixels from the default display, filled as the last step of the
     * constructor.
     */
    private int height;
    private int width;
    /**
     * One dialog reused by every show call; its list is bound to mAdapter, so calling setData
     * before show refreshes the rows.
     */
    private AlertDialog mExpenseDetailDialog;
    private MyBaseAdapter<ExpenseNumModel> mAdapter;

    /**
     * A value of 1 selects the "服务费" wording for the title and total; any other value selects the
     * "费用" wording.
     */
    private int comeFrom;

    public ExpenseDetailManager(Activity activity, int comeFrom) {
        //Activity 正在结束时不再创建
        if (CommonUtil.notNull(activity) && activity.isFinishing()) {
            return;
        }
        // This field is always null inside the constructor, so a new reference is always created.
        if (mWeakReference == null) {
            mWeakReference = new WeakReference(activity);
        }
        this.comeFrom = comeFrom;
        mContext = (Activity) mWeakReference.get();
        // Each row inflates expense_details, which holds a name, an amount, a secondary text and a
        // currency label.
        mAdapter = new MyBaseAdapter<ExpenseNumModel>(mContext) {
            @Override
            protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
                // 获取辅助ViewHolder中的控件
                TextView tv_name = (TextView) holder.findView(convertView, R.id.tv_name);
                TextView tv_freight = (TextView) holder.findView(convertView, R.id.tv_freight);
                TextView tv_other = (TextView) holder.findView(convertView, R.id.tv_other);
                TextView tv_yuan = (TextView) holder.findView(convertView, R.id.tv_yuan);
                //第一项的字体样式
                if (position == 0) {
                    tv_name.setTextSize(18);
                    tv_freight.setTextSize(18);
                    tv_other.setTextSize(18);
                    tv_yuan.setTextSize(18);
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.text_color_11));
                    tv_freight.setTextColor(mContext.getResources().getColor(R.color.text_color_11));
                    tv_other.setTextColor(mContext.getResources().getColor(R.color.text_color_11));
                    tv_yuan.setTextColor(mContext.getResources().getColor(R.color.text_color_11));
                } else if ("优惠".equals(getItem(position).getName())) {//优惠的字体样式
                    tv_name.setTextSize(18);
                    tv_freight.setTextSize(18);
                    tv_other.setTextSize(18);
                    tv_yuan.setTextSize(18);
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
                    tv_freight.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
                    tv_other.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
                    tv_yuan.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
                } else {
                    tv_name.setTextSize(14);
                    tv_freight.setTextSize(14);
                    tv_other.setTextSize(12);
                    tv_yuan.setTextSize(14);
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                    tv_freight.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                    tv_other.setTextColor(mContext.getResources().getColor(R.color.prisalin_gray3));
                    tv_yuan.setTextColor(mContext.getResources().getColor(R.color.text_color_66));
                }
                ExpenseNumModel item = getItem(position);
                tv_name.setText(item.getName());
                tv_freight.setText(String.valueOf(item.getFreight()));
                // The secondary text, such as the insured-value note, is still filled, but its
                // view is hidden on every row.
                tv_other.setVisibility(View.GONE);
                // A null value gives an empty string, so a recycled row never keeps the previous
                // row's text.
                tv_other.setText(CommonUtil.notNull(item.getOther()) ? String.valueOf(item.getOther()) : "");
                return convertView;
            }

            @Override
            protected int setLayoutRes() {
                return R.layout.expense_details;
            }
        };

        // The dialog is built here because it needs mContext and mAdapter, both assigned above.
        mExpenseDetailDialog = ExpenseDetailDialog();
        Display disp = activity.getWindowManager().getDefaultDisplay();
        Point outP = new Point();
        disp.getSize(outP);
        width = outP.x;
        height = outP.y;
    }

    /**
     * Creates the dialog once, sets its title from comeFrom and binds the list to the shared
     * adapter. The OK button only dismisses the dialog, so it can be shown again later.
     */
    private AlertDialog ExpenseDetailDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.dialog_expense_details, null);
        dialog.setView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        ListView lv_surplus = (ListView) view.findViewById(R.id.lv_surplus);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        tv_title.setText(1 == comeFrom ? "服务费明细" : "费用明细");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics hooks wrap the dismiss call.
                MethodInfo.onClickEventEnter(v, ExpenseDetailManager.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 设置adapter
        lv_surplus.setAdapter(mAdapter);
        return dialog;
    }

    /**
     * Amounts are added into allMoney as each row is built, and the total row is inserted at index
     * 0 last. Any exception skips the show. Example with both flags true: freight "10", insured
     * pay 2, return pay 3 and cardInfo "a|b|1.5" give rows 13.50, 10.00, 2.00, 3.00 and 1.50.
     */
    public void showAddValueDialog(ReceiveModel receiveModel, boolean addBaseFreight,
                                   boolean applyDiscount) {
        try {
            if (CommonUtil.notNull(receiveModel)) {
                List<ExpenseNumModel> mDatas = new ArrayList<>();
                Double allMoney = 0.0;
                if (addBaseFreight) {
                    Double freight;
                    // Freight is parsed from a decimal string, and null gives 0.00. Non-numeric
                    // text throws NumberFormatException, which the catch below handles.
                    freight = CommonUtil.notNull(receiveModel.getFreight()) ? Double.valueOf(receiveModel
                            .getFreight()) : 0;
                    allMoney += freight;
                    ExpenseNumModel item1 = new ExpenseNumModel();
                    item1.setName("基础运费");
                    item1.setFreight(String.format("%.2f", freight));
                    mDatas.add(item1);
                }

                if (CommonUtil.notNull(receiveModel.getMarkingInfos())) {
                    // Every hyphen is removed from the markingInfos text before JSON parsing,
                    // including hyphens inside values.
                    String str = receiveModel.getMarkingInfos().replaceAll("-", "");
                    AddValueModel addValueModel = JSON.parseObject(str, AddValueModel.class);
                    RETURNBean returnBean = addValueModel.getRETURN();
                    INSUREDBean insuredBean = addValueModel.getINSURED();
                    addValueModel.getCOD();
                    //保价
                    if (CommonUtil.notNull(insuredBean)) {
                        // A null pay adds nothing to the total.
                        allMoney += CommonUtil.notNull(insuredBean.getPay()) ? insuredBean.getPay() : 0;
                        ExpenseNumModel insuredItem = new ExpenseNumModel();
                        insuredItem.setName("保价服务费");
                        // For partner id "pdd_nx" the row shows 0, while the total still includes
                        // the insured pay.
                        if (StringUtils.equals("pdd_nx", receiveModel.getPartnerId())) {
                            insuredItem.setFreight("0");
                        } else {
                            insuredItem.setFreight(String.format("%.2f", CommonUtil.notNull(insuredBean.getPay()) ? insuredBean.getPay() : 0.0));
                        }
                        insuredItem.setOther("保价" + insuredBean.getValue() + "元");
                        mDatas.add(insuredItem);
                    }
                    //签单返回
                    if (CommonUtil.notNull(returnBean)) {
                        // A null pay adds 5 to the total.
                        allMoney += CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay() : 5;
                        ExpenseNumModel returnItem = new ExpenseNumModel();
                        returnItem.setName("签单返回服务费");
                        returnItem.setFreight(String.format("%.2f", CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay() : 5.0));
                        mDatas.add(returnItem);
                    }
                } else if ("insured".equalsIgnoreCase(receiveModel.getOrderType())) {
                    double premium = CommonUtil.notNull(receiveModel.getPremium()) ? Double.valueOf(receiveModel.getPremium()) : 0;
                    allMoney += premium;
                    //保价
                    ExpenseNumModel insuredItem = new ExpenseNumModel();
                    insuredItem.setName("保价服务费");
                    insuredItem.setFreight(String.format("%.2f", premium));
                    insuredItem.setOther("保价" + receiveModel.getOtherCharges() + "元");
                    mDatas.add(insuredItem);
                }

                if (applyDiscount) {
                    if (CommonUtil.notNull(receiveModel.getCardInfo())) {
                        // cardInfo is split on "|". A discount is applied only when there are
                        // exactly three parts and the third is non-null; for example, "x|y|2"
                        // subtracts 2.00.
                        String[] yhs = receiveModel.getCardInfo().split("\\|");
                        if (yhs.length == 3 && CommonUtil.notNull(yhs[2])) {
                            //优惠
                            allMoney -= CommonUtil.notNull(Double.valueOf(yhs[2])) ? Double.valueOf(yhs[2]) : 0;
                            ExpenseNumModel yhItem = new ExpenseNumModel();
                            yhItem.setName("优惠");
                            // The discount row shows the positive amount; only the total reflects
                            // the subtraction.
                            yhItem.setFreight(String.format("%.2f", Double.valueOf(yhs[2])));
                            mDatas.add(yhItem);
                        }
                    }
                }

                //合计
                ExpenseNumModel allItem = new ExpenseNumModel();
                // Formatted to two decimals. The total can be negative when the discount exceeds
                // the fees.
                allItem.setName(1 == comeFrom ? "服务费总计" : "费用总计");
                allItem.setFreight(String.format("%.2f", allMoney));
                // Index 0 puts the total first, where the adapter gives it the header style.
                mDatas.add(0, allItem);

                // Replaces the rows on the dialog built in the constructor, then shows it. If the
                // constructor returned early, this throws on the null fields and the exception is
                // caught below.
                mAdapter.setData(mDatas);
                mExpenseDetailDialog.show();
            }
        } catch (Exception e) {
            // Errors are reported only through UIUtils.showToastDebug, and the dialog is not
            // shown.
            UIUtils.showToastDebug(e.toString());
        }
    }

    /**
     * Follows the same steps as the ReceiveModel overload, except that it has no "insured"
     * order-type fallback when markingInfos is absent.
     */
    public void showAddValueDialog(OrderDataBean bean, boolean addBaseFreight, boolean applyDiscount) {
        try {
            if (CommonUtil.notNull(bean)) {
                List<ExpenseNumModel> mDatas = new ArrayList<>();
                Double allMoney = 0.0;
                if (addBaseFreight) {
                    Double freight;
                    freight = CommonUtil.notNull(bean.getFreight()) ? Double.valueOf(bean
                            .getFreight()) : 0;
                    allMoney += freight;
                    ExpenseNumModel item1 = new ExpenseNumModel();
                    item1.setName("基础运费");
                    item1.setFreight(String.format("%.2f", freight));
                    mDatas.add(item1);
                }

                if (CommonUtil.notNull(bean.getMarkingInfos())) {
                    // Parsing matches the ReceiveModel overload, so any change to the markingInfos
                    // format must be made in both.
                    String str = bean.getMarkingInfos().replaceAll("-", "");
                    AddValueModel addValueModel = JSON.parseObject(str, AddValueModel.class);
                    RETURNBean returnBean = addValueModel.getRETURN();
                    INSUREDBean insuredBean = addValueModel.getINSURED();
                    addValueModel.getCOD();
                    //保价
                    if (CommonUtil.notNull(insuredBean)) {
                        allMoney += CommonUtil.notNull(insuredBean.getPay()) ? insuredBean.getPay() : 0;
                        ExpenseNumModel insuredItem = new ExpenseNumModel();
                        insuredItem.setName("保价服务费");
                        // As in the other overload, partner "pdd_nx" shows 0 while the total still
                        // includes the insured pay.
                        if (StringUtils.equals("pdd_nx", bean.getPartnerId())) {
                            insuredItem.setFreight("0");
                        } else {
                            insuredItem.setFreight(String.format("%.2f", CommonUtil.notNull(insuredBean.getPay()) ? insuredBean.getPay() : 0.0));
                        }
                        insuredItem.setOther("保价" + insuredBean.getValue() + "元");
                        mDatas.add(insuredItem);
                    }
                    //签单返回
                    if (CommonUtil.notNull(returnBean)) {
                        allMoney += CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay() : 5;
                        ExpenseNumModel returnItem = new ExpenseNumModel();
                        returnItem.setName("签单返回服务费");
                        returnItem.setFreight(String.format("%.2f", CommonUtil.notNull(returnBean.getPay()) ? returnBean.getPay() : 5.0));
                        mDatas.add(returnItem);
                    }
                }

                if (applyDiscount) {
                    if (CommonUtil.notNull(bean.getCardInfo())) {
                        String[] yhs = bean.getCardInfo().split("\\|");
                        // The same three-part rule applies: only the third part of cardInfo is
                        // read as the discount amount.
                        if (yhs.length == 3 && CommonUtil.notNull(yhs[2])) {
                            //优惠
                            allMoney -= CommonUtil.notNull(Double.valueOf(yhs[2])) ? Double.valueOf(yhs[2]) : 0;
                            ExpenseNumModel yhItem = new ExpenseNumModel();
                            yhItem.setName("优惠");
                            yhItem.setFreight(String.format("%.2f", Double.valueOf(yhs[2])));
                            mDatas.add(yhItem);
                        }
                    }
                }

                //合计
                ExpenseNumModel allItem = new ExpenseNumModel();
                allItem.setName(1 == comeFrom ? "服务费总计" : "费用总计");
                allItem.setFreight(String.format("%.2f", allMoney));
                // The total goes first, as in the other overload, so the adapter's row-0 style
                // applies.
                mDatas.add(0, allItem);

                mAdapter.setData(mDatas);
                mExpenseDetailDialog.show();
            }
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
    }

}
