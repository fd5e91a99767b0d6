/*
 * Shows the absign type codes stored through AbSignDao and refreshes them from the server. On
 * start the local rows are listed, and if there are none a download is requested at once;
 * doDownloadAbsignTypeList can also be called from the view. The reply whose ID matches requestId
 * replaces the whole local table with the returned code and name pairs and reloads the list in
 * place.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.bean.AbSignInfo;
import com.prisalin.ralvodex.base.db.dao.AbSignDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.H;
import com.prisalin.ralvodex.io.cfg.GetCodeKeyReq;
import com.prisalin.ralvodex.io.cfg.GetCodeKeyRes;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class DownloadAbsignTypeActivity extends ActivityBase
{
	private TopBar topBar;
	private ListView listView;
	private CommonAdapter<AbSignInfo> absignTypeAdapter;
	
	/**
	 * Backing list shared with the adapter; it is refilled rather than replaced, so the adapter
	 * keeps seeing it.
	 */
	private List<AbSignInfo> absignTypeList = new ArrayList<AbSignInfo>();
	
	private UserInfo currentUser;
	/**
	 * ID returned by RequestCaller for the last download; replies carrying other IDs are ignored
	 * in OnTrigger.
	 */
	private int requestId;
	
	@Override
	protected void initData2(Bundle savedInstanceState)
	{
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_download_absign_type);
		initViews();
		loadAbsignTypes();
		
	}
	
	/**
	 * 初始化标题栏和列表
	 */
	private void initViews()
	{
		topBar = (TopBar) findViewById(R.id.topbar);
		topBar.setTitle("下载异常签收类型");
		// The request header is built from currentUser, so this must run before loadAbsignTypes
		// can start a download.
		currentUser = CommonUtils.getCurrentUser();
		listView = (ListView) findViewById(R.id.listView);
	}
	
	/**
	 * 加载本地异常签收类型数据，本地为空时下载
	 */
	private void loadAbsignTypes() {

		absignTypeList.addAll(new AbSignDao(this).listAbsignInfo());
		absignTypeAdapter = new CommonAdapter<AbSignInfo>(this, absignTypeList, R.layout.exptypeitem)
		{
			@Override
			public void convert(ViewHolder holder, AbSignInfo absignInfo, int position)
			{
				holder.setText(R.id.tvTitle, absignInfo.getProblemCode());
				holder.setText(R.id.tvContent, absignInfo.getProblemDesc());
			}
		};
		listView.setAdapter(absignTypeAdapter);
		if(absignTypeList.size() == 0)
		{
			// Passes null as the view, which doDownloadAbsignTypeList does not read.
			doDownloadAbsignTypeList(null);
		}
	}
	
	/**
	 * 下载异常签收类型数据
	 */
	public void doDownloadAbsignTypeList(View v)
	{
		showDialog(Constants.MSG_DOWNLOADING);
		GetCodeKeyReq getCodeKeyReq = new GetCodeKeyReq();
		GetCodeKeyReq.GetCodeKeyRequest req = new GetCodeKeyReq.GetCodeKeyRequest();
		// The header carries version "1.0" and the company, employee ID, password and both dev
		// values from currentUser.
		H header = new H("1.0", currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser.getDev2());
		req.setH(header);
		req.setOp("getabsigninfo");
		getCodeKeyReq.setData(req);
		// The returned ID is kept so OnTrigger can match the reply to this call.
		requestId = RequestCaller.getCaller().call("C029", getCodeKeyReq, true);
	}
	
	@Override
	public void OnTrigger(int tEventCode, TriggerEvent tEvent)
	{
		ResponseWrapper wrapper = (ResponseWrapper) tEvent.getObjParam();
		if (requestId == wrapper.getReqID())
		{
			if(wrapper.getParam() != null && wrapper.getParam().isSuccess())
			{
				GetCodeKeyRes.GetCodeKeyResponse getCodeKeyResponse = (GetCodeKeyRes.GetCodeKeyResponse) wrapper.getParam().getBody();
				List<GetCodeKeyRes.CodeKey> codeKeys = getCodeKeyResponse.getKeys();
				// An empty key list leaves the local table as it is and shows no toast; the dialog
				// still closes below.
				if(codeKeys.size() != 0)	// 存在关键字
				{
					// Old rows are deleted before the insert loop, so the table holds only the
					// keys from this reply.
					new AbSignDao(this).deleteAllAbsignInfo();
					for(GetCodeKeyRes.CodeKey codeKey : codeKeys)
					{
						AbSignInfo absignInfo = new AbSignInfo();
						absignInfo.setProblemCode(codeKey.getCode());
						absignInfo.setProblemDesc(codeKey.getName());
						new AbSignDao(this).addAbsignInfo(absignInfo);
					}
					//重新加载本地异常签收类型数据中的数据
					absignTypeList.clear();
					absignTypeList.addAll(new AbSignDao(this).listAbsignInfo());
					absignTypeAdapter.notifyDataSetChanged();
					listView.setSelection(0);
					showToast(Constants.MSG_DOWNLOAD_SUCCESS, Toast.LENGTH_LONG);
				}
			}
			else
			{
				showToast(Constants.MSG_DOWNLOAD_FAILED, Toast.LENGTH_LONG);
			}
			// Runs after any reply to this request, whether it succeeded or failed.
			hideDialog();
		}
	}
}
