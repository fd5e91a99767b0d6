package com.prisalin.clddst.function.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.adapter.YDPBaseViewHolder;
import com.prisalin.clddst.function.home.net.YDPNotArriveOrderListRes;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rows of the delivering list (cloud distribution): an order of the platform itself carries no
 * source, and an appointment time that does not read as a full date and time shows no time.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPNotArriveOrderAdapterTest {

    private View bind(YDPNotArriveOrderListRes.RowsBean row) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDPNotArriveOrderAdapter adapter = new YDPNotArriveOrderAdapter(activity);
        adapter.setData(Collections.singletonList(row));
        YDPBaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private YDPNotArriveOrderListRes.RowsBean row() {
        YDPNotArriveOrderListRes.RowsBean row = new YDPNotArriveOrderListRes.RowsBean();
        row.setOrderId("O1");
        row.setCargoType("文件");
        row.setReceiverName("张三");
        row.setReceiverPhone("13800138000");
        row.setReceiverAddress("人民路1号");
        row.setSenderAddress("解放路2号");
        return row;
    }

    @Test
    public void ownOrderWithoutSourceIsShownWithoutWaybillRow() {
        YDPNotArriveOrderListRes.RowsBean row = row();
        row.setIsTimely("0");
        row.setLeftTime("600");
        View item = bind(row);
        assertEquals("张三", ((TextView) item.findViewById(R.id.tv_receiver_name)).getText().toString());
        assertEquals(View.GONE, item.findViewById(R.id.ll_waybill_status).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_receiver_address).getVisibility());
    }

    @Test
    public void appointmentTimeWithoutSecondsShowsNoTime() {
        YDPNotArriveOrderListRes.RowsBean row = row();
        row.setOrderFrom("third");
        row.setIsTimely("1");
        row.setEstimatedArriveTime("2026-05-01 10:30");
        View item = bind(row);
        assertEquals("预约配送时间暂无", ((TextView) item.findViewById(R.id.tv_count_time)).getText().toString());
    }
}
