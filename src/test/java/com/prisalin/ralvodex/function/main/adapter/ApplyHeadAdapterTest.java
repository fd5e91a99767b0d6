package com.prisalin.ralvodex.function.main.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.main.info.ApplyTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reorderable tool list: the complaints row shows its unread count; a row reusing its view shows none of it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyHeadAdapterTest {

    @Test
    public void aRowReusingTheComplaintsViewShowsNoCount() {
        UserInfo user = new UserInfo();
        user.setMobile("13800000022");
        CommonUtil.saveCurrentUser(user);
        ShaPreHelper.writeShaPre("13800000022", "client_complaint", "3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyHeadAdapter adapter = new ApplyHeadAdapter(host);
        adapter.setData(new ArrayList<>(List.of(tool("1012", "客户投诉"), tool("1014", "1014"))));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        View count = holder.itemView.findViewById(R.id.tv_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, count.getVisibility());
    }

    private static ApplyTable tool(String id, String name) {
        ApplyTable table = new ApplyTable();
        table.setId(id);
        table.setName(name);
        table.setImgRes(R.drawable.tooledit_add_icon);
        return table;
    }
}
