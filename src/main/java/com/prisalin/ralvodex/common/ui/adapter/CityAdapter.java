/*
 * Lists the cities of one province in a list view, loading them from the address database on a
 * background task started in the constructor. Until that task finishes, the adapter reports zero
 * rows. onPostExecute then puts the loaded list in place on the main thread and notifies the view.
 * The id and name accessors and getView all index into whichever list is current, by position.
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
import com.prisalin.ralvodex.function.address.info.CityInfo;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented

public class CityAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty so the list view can ask for a count before the background query ends.
     */
    List<CityInfo> cities = new ArrayList<CityInfo>();
    CustomDialog2 loadingDialog;
    AddressDatabase areaDao;

    /**
     * provice_id is passed as the task's only parameter and read back as params[0]. Each adapter
     * queries once and never reloads.
     */
    public CityAdapter(final Context context, String provice_id) {
        this.context = context;
        NBSAsyncTaskInstrumentation.execute(new AsyncTask<String, Integer, List<CityInfo>>() {
            @Override
            protected List<CityInfo> doInBackground(String... params) {
                // 从数据库读取城市数据
                areaDao = AddressDatabase.getInstance(context);
                // The field is replaced rather than filled, in onPostExecute. The view keeps
                // showing the empty initial list until then.
                return areaDao.getCitysByProvinceId(params[0]);
            }

            @Override
            protected void onPostExecute(List<CityInfo> result) {
                super.onPostExecute(result);
                // The field changes here, on the main thread, rather than in doInBackground, so
                // the list the view reads never changes from the worker thread.
                cities = result;
                notifyDataSetChanged();
            }
        }, provice_id);

    }

    public String getCityId(int position) {
        return cities.get(position).getCity_id();
    }

    public String getCityName(int position) {
        return cities.get(position).getCity_name();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; use getCityId(position) to get a real city id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;

        // Rows are recycled. A row is inflated only when none is offered, and its TextView is
        // cached in the tag so reused rows skip the lookup.
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        LogUtils2.d("城市数据：", cities.get(position).getCity_name());
        holder.nameView.setText(cities.get(position).getCity_name());

        return convertView;
    }

    class CityViewHolder {
        TextView nameView;
    }
}
