/*
 * Lists mass SMS batches, one row per batch. Each row shows a label with the delivered and total
 * counts, rendered from HTML, and the send time.
 */
package gm.prisalin.com.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gm.prisalin.com.R;
import gm.prisalin.com.net.MassRecordRes;
import gm.prisalin.com.view.MyBaseAdapter;

public class MassRecordAdapter extends MyBaseAdapter<MassRecordRes.MassRecordResponse.DataBean.RowsBean>{

    public MassRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.gm_item_mass_record_list;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_name = (TextView) holder.findView(convertView, R.id.tv_name);
        TextView tv_time = (TextView) holder.findView(convertView, R.id.tv_time);
        MassRecordRes.MassRecordResponse.DataBean.RowsBean rowsBean = getItem(position);

        int count = rowsBean.getCount();
        int failed_count = rowsBean.getFailed_count();
        String html = "";

        // The remark is used as the label when it is not empty, and the title otherwise.
        if(TextUtils.isEmpty(rowsBean.getRemark())){
            // Delivered is count minus failed_count and is wrapped in an orange font tag; for
            // example, count 10 and failed 3 give Title(7/10) with the 7 colored.
            html = rowsBean.getTitle()+ "(<font color='#FC9026'>" + (count - failed_count) + "</font>/" + count + ")";
        }else{
            html = rowsBean.getRemark()+ "(<font color='#FC9026'>" + (count - failed_count) + "</font>/" + count + ")";
        }



        // fromHtml turns the font tag into a styled span; the title or remark is parsed as HTML
        // too, so markup characters in them change what is shown.
        tv_name.setText(Html.fromHtml(html));
        tv_time.setText(rowsBean.getSend_time());

        return convertView;
    }

}
