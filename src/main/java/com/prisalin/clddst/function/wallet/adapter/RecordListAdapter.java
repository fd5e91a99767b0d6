/*
 * Renders transaction record rows: the adapter supplies the row layout and creates one holder per
 * row view, and the holder's bindData fills the type, signed amount, time and status text from one
 * RowsBean. The type and status labels come from the adapter's two code-lookup methods, so each
 * holder relies on its enclosing adapter instance. Codes with no mapping turn into an empty string
 * instead of raising an error.
 */
package com.prisalin.clddst.function.wallet.adapter;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.basecommon.ui.adapter.YDPCommonRecycleViewAdapter;
import com.prisalin.clddst.function.wallet.net.YDPGetIncomeRecordRes;

import java.util.Date;

/**
 * 交易记录的adapter
 */
public class RecordListAdapter extends YDPCommonRecycleViewAdapter<YDPGetIncomeRecordRes.Response.RowsBean> {

    public RecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The holder looks up tv_type, tv_money, tv_date and tv_isSuccess, so this layout must
        // define all four ids.
        return R.layout.ydp_list_item_record;
    }

    @Override
    public YDPBaseViewHolder getViewHolder(Context context, View view) {
        // The returned holder is an inner class, which is what lets bindData call this adapter's
        // lookup methods.
        return new NotRecordListHolder(context, view);
    }

    public class NotRecordListHolder extends YDPBaseViewHolder<YDPGetIncomeRecordRes.Response.RowsBean> {
        TextView tv_type;
        TextView tv_money;
        TextView tv_date;
        TextView tv_isSuccess;

        public NotRecordListHolder(Context context, View itemView) {
            super(context, itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_isSuccess = (TextView) itemView.findViewById(R.id.tv_isSuccess);
        }

        /**
         * android.icu.text.SimpleDateFormat is only available from API 24, which is why this
         * method carries the annotation.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void bindData(YDPGetIncomeRecordRes.Response.RowsBean entity, int position) {
            tv_type.setText(codeToTypeText(entity.getBusiness_type_detail()));
            // Category 1 adds a plus sign and category 2 a minus sign, and any other category
            // shows the raw amount; for example, an amount of 12.5 with category 2 is shown as
            // "-12.5".
            if (entity.getAccount_category() == 1) {
                tv_money.setText("+" + entity.getAmount());
            } else if (entity.getAccount_category() == 2) {
                tv_money.setText("-" + entity.getAmount());
            } else {
                tv_money.setText("" + entity.getAmount());
            }

            String date;
            // A processing time of zero counts as unset and leaves the date blank. Any other value
            // is read as epoch milliseconds, and only the hour, minute and second are shown.
            if (entity.getProcessing_time() == 0) {
                date = "";
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                date = simpleDateFormat.format(new Date(entity.getProcessing_time()));
            }
            tv_date.setText(date);
            // The status wording depends on both the pay status and the business type, so the same
            // pay code can read differently from row to row.
            tv_isSuccess.setText(codeTostatus(entity.getPay_status(), entity.getBusiness_type()));
        }

    }

    /**
     * Returns a fixed label for each of ten business-type-detail codes and an empty string for any
     * other, so an unrecognised code leaves the type column blank.
     */
    public String codeToTypeText(int code) {
        String string;
        if (code == 2001) {
            string = "充值提现";
        } else if (code == 2002) {
            string = "押金提现";
        } else if (code == 2011) {
            string = "取消单罚款";
        } else if (code == 2012) {
            string = "投诉罚款";
        } else if (code == 2021) {
            string = "投诉赔偿";
        } else if (code == 1001) {
            string = "账户充值";
        } else if (code == 1002) {
            string = "押金充值";
        } else if (code == 1011) {
            string = "取消单补偿金";
        } else if (code == 1021) {
            string = "申诉返款";
        } else if (code == 1031) {
            string = "配送收入";
        } else {
            string = "";
        }
        return string;
    }

    /**
     * 按业务类型把支付状态码转换为显示文字
     */
    private String codeTostatus(int code, int businessType) {
        // Business type 103 maps only codes 0 and 1. Type 200 and all other types share the labels
        // for codes 1 and 2 and differ only in the label for code 3. Any code without a match
        // yields an empty string.
        String string;
        if (businessType == 103) {
            if (code == 0) {
                string = "待审核";
            } else if (code == 1) {
                string = "已结算";
            } else {
                string = "";
            }
        } else if (businessType == 200) {
            if (code == 1) {
                string = "交易成功";
            } else if (code == 2) {
                string = "交易失败";
            } else if (code == 3) {
                string = "处理中";
            } else {
                string = "";
            }
        } else {
            if (code == 1) {
                string = "交易成功";
            } else if (code == 2) {
                string = "交易失败";
            } else if (code == 3) {
                string = "交易待支付";
            } else {
                string = "";
            }
        }

        return string;
    }

}
