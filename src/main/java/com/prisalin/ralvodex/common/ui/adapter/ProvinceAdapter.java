/*
 * Backs a list of provinces loaded from the local database. The constructor starts a background
 * task that shows a loading dialog, reads the provinces off the main thread, and then swaps them
 * into the adapter list and refreshes the view. Until that task finishes the list is empty, so
 * getCount returns zero. Calls to getProvinceId or getProvinceName made before the refresh throw
 * an index exception. List views draw rows from the same list through getView.
 */
package com.prisalin.ralvodex.common.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.DBOperate;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.address.info.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址信息Adapter
 */
public class ProvinceAdapter extends BaseAdapter
{
    /**
     * Starts empty rather than null, so the adapter can be counted before the background load
     * replaces it.
     */
    private List<ProvinceInfo> list = new ArrayList<ProvinceInfo>();
    private Context mContext;
    private DBOperate dbOperate;
    private MaterialDialog dialog;
    
    public ProvinceAdapter(final Context context)
    {
        mContext=context;
        //异步将省份数据库数据添加到集合中
         new AsyncTask<Void, Void, List<ProvinceInfo>>(){
            @Override
            protected void onPreExecute(){
                 super.onPreExecute();
                 // The dialog is created on the main thread in onPreExecute and dismissed in
                 // onPostExecute, so it stays visible for the whole load.
                 dialog=DialogUtils.loaddingDialog(context,context.getString(R.string.progress_loading));
                 dialog.show();
            }

            @Override
            protected List<ProvinceInfo> doInBackground(Void... params)
            {
                dbOperate=DBOperate.getInstance(mContext);
                try
                {
                    // Waits 720 ms before the query. An interrupt only prints the stack trace, and
                    // the query still runs.
                    Thread.sleep(720);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
                List<ProvinceInfo> list1=dbOperate.getByendProvince();
                return list1;
            }

            @Override
            protected void onPostExecute(List<ProvinceInfo> lis){
                super.onPostExecute(lis);
                // Replaces the list reference on the main thread. The notifyDataSetChanged that
                // follows makes the list view query getCount and getView again with the new data.
                list=lis;
                dialog.dismiss();
                notifyDataSetChanged();
            }
        }.execute();
    }
    
    /**根据选择列表索引查询省份ID
     */
    public String getProvinceId(int index)
    {
        return list.get(index).getProvince_id();
    }
    
    /**根据选择列表索引查询省份名称
     */
    public String getProvinceName(int index)
    {
        return list.get(index).getProvince_name();
    }
    
    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
       Holder holder;
        if(convertView==null){
            holder=new Holder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_province, null);
            holder.tv_province=(TextView)convertView.findViewById(R.id.tv_province);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
       LogUtils.d("省数据：", list.get(position).getProvince_name());
        holder.tv_province.setText(list.get(position).getProvince_name());
        return convertView;
    }
  class Holder{
      TextView tv_province;
  }
}
