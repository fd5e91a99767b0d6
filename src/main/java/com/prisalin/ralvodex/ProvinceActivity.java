/*
 * Shows a list of provinces and hands the chosen one on. initData2 reads the caller's "from" flag,
 * injects the views, takes the caller's model, builds the list and registers a local receiver. A
 * tap fills the model with the province id and name, then either opens CityActivity or sends the
 * model as a local broadcast with the COUNTY_IS_OK action. The receiver here finishes the activity
 * when that action arrives, whether this screen or a later one sent it.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisalin.ralvodex.adapter.ProvinceAdapter;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.model.IntentCountyModel;
import com.prisalin.ralvodex.view.TopBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description:获取省份的类
 */
@ContentView(R.layout.activity_province)
public class ProvinceActivity extends ActivityBase
{
	@ViewInject(R.id.topbar)
	private TopBar topBar;

	@ViewInject(R.id.lv_province)
	private ListView provinceListView; // 省份列表

	private Context context;
	private BroadcastReceiver receiver;
	private IntentCountyModel countyModel = new IntentCountyModel();
	private String from; // 标识从哪个页面打开

	private ProvinceAdapter adapter;

	@Override
	protected void initData2(Bundle bundle)
	{
		super.initData2(bundle);
		context = this;
		from = this.getIntent().getStringExtra("from");
		// Injection must come before initServices, which uses topBar and provinceListView.
		x.view().inject(this);
		initReceiver();
		initServices(this);
		registerCountyReceiver();
	}

	private void initServices(Context context)
	{
		topBar.setTitle(getResources().getString(R.string.choice_province));
		adapter = new ProvinceAdapter(context);
		provinceListView.setAdapter(adapter);
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Intent intent = new Intent(ProvinceActivity.this.context, CityActivity.class);
				// arg2 is the tapped row; the same model object is reused on each tap, so fields
				// set by the caller, such as its type, travel along with it.
				countyModel.provinceId = adapter.getProvinceId(arg2);
				countyModel.provinceName = adapter.getProvinceName(arg2);
				intent.putExtra("model", countyModel);
				// Only the "send" caller goes on to city selection; any other or missing value
				// ends the choice here with the broadcast.
				if (from != null && "send".equals(from))
				{
					startActivity(intent);
				}
				else
				{
					intent.setAction("com.prisalin.COUNTY_IS_OK");
					LocalBroadcastManager.getInstance(ProvinceActivity.this.context).sendBroadcast(intent);
				}
			}

		});
	}

	private void initReceiver()
	{
		// Replaces the default model with the caller's, so the type set by the caller comes back
		// in the broadcast.
		countyModel = (IntentCountyModel) this.getIntent().getSerializableExtra("model");
		receiver = new BroadcastReceiver()
		{

			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (intent.getAction().equals("com.prisalin.COUNTY_IS_OK"))
				{
					finish();
				}
			}
		};
	}

	private void registerCountyReceiver()
	{
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
				new IntentFilter("com.prisalin.COUNTY_IS_OK"));
	}

	@Override
	protected void OnDestroy()
	{
		super.OnDestroy();
		if (receiver != null)
		{
			// Pairs with registerCountyReceiver, so the destroyed activity no longer receives the
			// broadcast.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
	}
}
