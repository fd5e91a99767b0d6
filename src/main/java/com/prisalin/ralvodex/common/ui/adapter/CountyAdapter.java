/*
 * Lists the counties of one city, loaded from the address database by a background task started in
 * the constructor. doInBackground stores the query result in the task's own field and returns
 * null. onPostExecute then runs on the main thread, assigns that field to counties and notifies
 * the view, so every count before that point is zero. The accessors and getView read the current
 * list by position.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.function.address.info.CountyInfo;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CountyAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty so getCount returns 0 while the query is still running.
     */
    List<CountyInfo> counties = new ArrayList<>();
    CustomDialog2 loadingDialog;
    AddressDatabase areaDao;

    public CountyAdapter(final Context context, String city_id) {
        this.context = context;
        NBSAsyncTaskInstrumentation.execute(new AsyncTask<String, Integer, String>() {
            // Written on the worker thread and read in onPostExecute; AsyncTask orders those two
            // steps, so the value is visible there.
            List<CountyInfo> loaded;

            @Override
            protected String doInBackground(String... params) {
                // 从数据库读取区县数据
                areaDao = AddressDatabase.getInstance(context);
                // The result is held aside and the field is replaced in onPostExecute. The view
                // keeps showing the empty initial list until onPostExecute notifies it.
                loaded = areaDao.getCountysByCityId(params[0]);
                // The null return value goes unused, because onPostExecute reads loaded instead.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                counties = loaded;
                notifyDataSetChanged();
            }
        }, city_id);

    }

    public String getCountyId(int position) {
        return counties.get(position).getCounty_id();
    }

    public String getCountyName(int position) {
        return counties.get(position).getCounty_name();
    }

    @Override
    public int getCount() {
        return counties.size();
    }

    @Override
    public Object getItem(int position) {
        return counties.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are always 0; a county's real id comes from getCountyId(position).
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountyViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its TextView is kept in the
        // tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new CountyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_county, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_county);
            convertView.setTag(holder);
        } else {
            holder = (CountyViewHolder) convertView.getTag();
        }

        // Every row bound also logs its county name at debug level.
        LogUtils2.d("区县数据：", counties.get(position).getCounty_name());
        holder.nameView.setText(counties.get(position).getCounty_name());
        return convertView;
    }

    class CountyViewHolder {
        TextView nameView;
    }
}
