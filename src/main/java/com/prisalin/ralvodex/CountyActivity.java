/*
 * Lists the counties of the city whose ID arrives in the "model" extra and returns the user's
 * choice by local broadcast. initData2 injects the views with xUtils, reads the incoming
 * IntentCountyModel, and then builds the adapter for that city. A tap writes the county ID and
 * name into the same model object, broadcasts it under the COUNTY_IS_OK action and closes the
 * screen.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisalin.ralvodex.adapter.CountyAdapter;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.model.IntentCountyModel;
import com.prisalin.ralvodex.view.TopBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
*二级联动-县
*/
@ContentView(R.layout.activity_county)
public class CountyActivity extends ActivityBase
{
	@ViewInject(R.id.topbar)
	private TopBar topBar;
	@ViewInject(R.id.lv_county)
	private ListView countyListView;
	
	private CountyAdapter countyAdapter;
	private Context context;
	private String cityId;
	/**
	 * Replaced in readIntentModel by the object from the intent, so this initial instance is not
	 * used.
	 */
	private IntentCountyModel intentCountyModel = new IntentCountyModel();
	
	@Override
	protected void initData2(Bundle savedInstanceState)
	{
		super.initData2(savedInstanceState);
		context = this;
		// Fields marked @ViewInject are unset until this call, so it must come before
		// initServices.
		x.view().inject(this);
		// Must run before initServices, because the adapter is built from cityId.
		readIntentModel();
		initServices(this);
	}
	
	private void initServices(Context context)
	{
		topBar.setTitle(getResources().getString(R.string.choice_county));
		countyAdapter = new CountyAdapter(context, cityId);
		countyListView.setAdapter(countyAdapter);
		countyListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// This intent is only sent as a local broadcast. Receivers are found by the action
				// "com.prisalin.COUNTY_IS_OK", not by the CityActivity class set here.
				Intent intent = new Intent(CountyActivity.this.context, CityActivity.class);
				// The incoming model is reused, so its cityId and any other fields it carried go
				// back together with the chosen county.
				intentCountyModel.countyId = countyAdapter.getCountyId(position);	//得到县Id
				intentCountyModel.countyName = countyAdapter.getCountyName(position);	//得到县名称
				intent.putExtra("model", intentCountyModel);
				//发送县选中的广播
				intent.setAction("com.prisalin.COUNTY_IS_OK");
				LocalBroadcastManager.getInstance(CountyActivity.this.context).sendBroadcast(intent);
				finish();
			}
		});
	}
	
	private void readIntentModel()
	{
		// Precondition: the caller put an IntentCountyModel under "model"; if it is missing,
		// reading cityId throws a NullPointerException.
		intentCountyModel = (IntentCountyModel) getIntent().getSerializableExtra("model");
		cityId = intentCountyModel.cityId;
	}
}
