package com.prisalin.ralvodex.function.distribution.rebuild.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.CompanyOrEmployeeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The distribution screen's search popup: each match is bound to its row, and a tap reports that row. */
@RunWith(RobolectricTestRunner.class)
public class SearchCompanyEmployeeAdapaterTest {

    @Test
    public void bindsEachMatchAndReportsTheTappedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchCompanyEmployeeAdapater adapter = new SearchCompanyEmployeeAdapater(new ArrayList<>(Arrays.asList(
                new CompanyOrEmployeeBean("1001", "张立", "210001", 0),
                new CompanyOrEmployeeBean("", "青浦一部", "210001", 1))));
        List<String> picked = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) ->
                picked.add(((CompanyOrEmployeeBean) a.getItem(position)).getName()));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("员工编号:1001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bm_des)).getText().toString());
        assertEquals("公司编码:210001", ((TextView) list.getChildAt(1).findViewById(R.id.tv_bm_des)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("青浦一部"), picked);
    }
}
