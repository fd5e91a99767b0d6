/*
 * Lists scanned waybill strings, one row each with a delete button. MyBaseAdapter supplies the row
 * layout through setLayoutRes and calls getView to fill each row.
 */
package com.prisalin.ralvodex.receivescan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;

public class ReceiveScanAdapter extends MyBaseAdapter<String> {

    public ReceiveScanAdapter(Context context) {
        super(context);
    }


    @Override
    protected int setLayoutRes() {
        return R.layout.item_receiver_scan;
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_no = convertView.findViewById(R.id.tv_no);
        Button btn_delete = convertView.findViewById(R.id.btn_delete);
        // The row shows the stored string as it is, with no formatting.
        tv_no.setText(getItem(position));
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ReceiveScanAdapter.class);
                // Without a registered listener the button does nothing. With one, the item is
                // read before removal, so the listener receives the exact string taken out of the
                // list.
                if (null != lister) {
                    String item = getItem(position);
                    remove(item);
                    lister.onClickRemoveItem(item);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    public void setOnItemClickLister(OnClickRemoveLister lister) {
        this.lister = lister;
    }

    /**
     * Stays null until setOnItemClickLister is called, which leaves delete buttons inactive.
     */
    private OnClickRemoveLister lister;

    public interface OnClickRemoveLister {
        void onClickRemoveItem(String mailNo);
    }
}
