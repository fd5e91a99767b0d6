/*
 * Shows the count of local scan records, searches them, and runs a manual upload of pending
 * delivery records one at a time. doUploadAll loads the records with IsUploaded 0 and ScanType
 * "24" into pendingUploadList and hands off to doUpload. OnTrigger handles the reply whose ID
 * matches requestId. On an "ok" status it deletes or marks the record at uploadIndex, advances the
 * index and calls doUpload again. doSearch chooses the lookup by input length: under 13 characters
 * it tries a staff ID and then a next-site ID; otherwise it checks the waybill number and matches
 * its first 13 characters.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.bean.AddressInfo;
import com.prisalin.ralvodex.base.db.bean.ExceptionInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SiteDao;
import com.prisalin.ralvodex.base.db.dao.UserDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.biz.UploadDistributionInfoRes;
import com.prisalin.ralvodex.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
*派件历史
*/
public class DistributionListActivity extends ActivityBase
{
	private ListView resultList;
	private EditText searchInput;
	private TextView countText;
	private CommonAdapter<ScanInfo> scanInfoAdapter;
	
	private List<ScanInfo> scanInfoList = new ArrayList<ScanInfo>();
	
	private UserInfo currentUser;
	/**
	 * Compared with each response's request ID in OnTrigger, so replies to other requests are
	 * ignored.
	 */
	private int requestId;
	private int scanCount; //扫描记录总数
	private List<ScanInfo> pendingUploadList = new ArrayList<ScanInfo>();	// 待上传的扫描信息
	/**
	 * Index in pendingUploadList of the record whose reply is awaited; plus one, it is the record
	 * number shown in error toasts.
	 */
	private int uploadIndex = 0;	// 上传指针
	
	@Override
	protected void initData2(Bundle savedInstanceState)
	{
		super.initData2(savedInstanceState);
		setContentView(R.layout.activity_distribution_list);
		currentUser = CommonUtils.getCurrentUser();
		initViews();
	}
	
	private void initViews()
	{
		searchInput = (EditText) findViewById(R.id.id_number);
		resultList = (ListView) findViewById(R.id.id_result_list);
		countText = (TextView) findViewById(R.id.id_txt_distribution_count);
	}
	
	private void refreshScanCount()
	{
		scanCount = new ScanInfoDao(this).getScanInfoCount();
		countText.setText(scanCount + "");
	}
	
	@Override
	public void OnTrigger(int tEventCode, TriggerEvent tEvent)
	{
		super.OnTrigger(tEventCode, tEvent);
		ResponseWrapper wrapper = (ResponseWrapper) tEvent.getObjParam();
		if (requestId == wrapper.getReqID())
		{
			if(wrapper.getParam() != null && wrapper.getParam().isSuccess())
				{
					UploadDistributionInfoRes.UploadDistributionInfoResponse distributionInfoResponse = (UploadDistributionInfoRes.UploadDistributionInfoResponse) wrapper.getParam().getBody();
					if (distributionInfoResponse.getDta() != null && "ok".equals(distributionInfoResponse.getDta().getSt()))
					{
						// The index advances only after the local row for this record is deleted
						// or marked; if that fails, the run stops at this record.
						if(deleteOrMarkUploaded())	// 删除或标记成功
						{
							// 逐个上传
							uploadIndex ++;
							doUpload();
						}
						else
						{
							hideDialog();
							// uploadIndex + 1 turns the 0-based index into the number shown, so
							// index 2 reads 第3条.
							showToast("上传第" + (uploadIndex + 1) +"条记录发生错误-数据更新失败!", Toast.LENGTH_LONG);
							CommonUtils.setEnableAutoUpload(true);
						}
					}
					else
					{
						hideDialog();
						showToast("上传第" + (uploadIndex + 1) +"条记录发生错误", Toast.LENGTH_LONG);
						CommonUtils.setEnableAutoUpload(true);
					}
				}
				else
				{
					hideDialog();
					showToast("上传第" + (uploadIndex + 1) +"条记录发生错误", Toast.LENGTH_LONG);
					CommonUtils.setEnableAutoUpload(true);
				}
		}
	}

	
	/**
	 * Returns the DAO result for the record at uploadIndex; the delete-after-upload setting
	 * decides whether the row is removed or stamped.
	 */
	private boolean deleteOrMarkUploaded()
	{
		boolean isDeleteOrUpdateSucess = false;
		// 根据标记删除或不删除本地扫描记录
		if(CommonUtils.checkIfDeleteLocalDataAfterUpload())
		{
			ScanInfoDao staticScanInfoDAO = new ScanInfoDao(this);
			// Both branches act on rows with this record's ship ID and scan type 24, the same type
			// doUploadAll selects.
			isDeleteOrUpdateSucess = staticScanInfoDAO.deleteScanInfoByMailNo(pendingUploadList.get(uploadIndex).getShipID(), 24);
		}
		else	// 标记已上传
		{
			Date curDate = new Date();	// 获取当前时间
			// The upload time is stored as local-time text in yyyy-MM-dd HH:mm:ss form.
			SimpleDateFormat  sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			ScanInfoDao staticScanInfoDAO = new ScanInfoDao(this);
			isDeleteOrUpdateSucess = staticScanInfoDAO.updateUploadInfo(sDateFormat.format(curDate), pendingUploadList.get(uploadIndex).getShipID(), 24);
		}
		return isDeleteOrUpdateSucess;
	}
	
	@Override
	protected void onResumeHook()
	{
		super.onResumeHook();
		// The count is reread on every resume, so changes made on other screens show up on return.
		refreshScanCount();
	}
	
	/**
	 * 全部上传
	 * @param v
	 */
	public void doUploadAll(View v)
	{
		// Resets uploadIndex to 0 before the new list is loaded.
		resetUploadState();
		// Auto upload is switched off for the manual run. It is switched back on when the run ends:
		// nothing to upload, a record failed, or doUpload has handled every record.
		CommonUtils.setEnableAutoUpload(false);	// 手动提交
		pendingUploadList = new ScanInfoDao(this).getScanInfoByKeyValues(new String[]{"IsUploaded", "ScanType"}, new Object[]{Integer.valueOf(0), "24"});
		if(pendingUploadList != null && pendingUploadList.size() <= 0)	// 无需要处理的扫描记录
		{
			showToast(Constants.MSG_NO_DATA_TO_UPLOAD, Toast.LENGTH_LONG);
			CommonUtils.setEnableAutoUpload(true);
		}
		else
		{
			showDialog(Constants.MSG_UPLOADING);
			doUpload();
		}
	}
	
	/**
	 * 全部上传完成后关闭提示、刷新总数并恢复自动上传
	 */
	private void doUpload()
	{
		// With an empty list, or once uploadIndex passes the last record, the run ends here, and
		// resetUploadState clears the list and index for the next run.
		if(uploadIndex >= pendingUploadList.size())	// 上传完成
		{
			hideDialog();
			refreshScanCount();	// 更新完成后，更新总数
			resetUploadState();
			showToast(Constants.MSG_UPLOAD_FINISHED, Toast.LENGTH_LONG);
			CommonUtils.setEnableAutoUpload(true);
		}
	}
	
	/**
	 * 重置上传状态信息，包括待上传列表和上传指针
	 */
	private void resetUploadState()
	{
		pendingUploadList.clear();
		uploadIndex = 0;
	}
	
	public void doSearch(View v)
	{
		// scanCount comes from the last refreshScanCount, which runs on resume and at the end of
		// an upload run; a count of 0 blocks searching.
		if(scanCount == 0)
		{
			showToast(Constants.MSG_NO_SCAN_RECORD, Toast.LENGTH_LONG);
		}
		else
		{
			String mailNo = searchInput.getText().toString().trim();//获取运单号或工号
			if("".equals(mailNo))	// 为空检测
			{
				showToast(Constants.MSG_INPUT_EMPTY, Toast.LENGTH_LONG);
			}
			else
			{
				List<ScanInfo> arrRecord = null;
				// For example, "1234" is looked up as BmUserID, and as NextSiteID only if neither
				// a scan record nor a user profile matches.
				if(mailNo.length() < 13)	// 员工号或运输站号
				{
					arrRecord = findScanInfos("BmUserID", mailNo);
					ExceptionInfo userProfile = getUserProfile(mailNo);
					AddressInfo siteInfo = getSiteInfo(mailNo);
					if(arrRecord.size() == 0 && userProfile == null)	// 未能取到相关联信息
					{
						arrRecord = findScanInfos("NextSiteID", mailNo);
						if(arrRecord.size() == 0 && siteInfo == null)	// 未能取到相关联信息
						{
							showToast(Constants.MSG_NO_MATCHING_RECORD, Toast.LENGTH_LONG);
							searchInput.setText("");
							return;
						}
						else if(siteInfo != null)	// 输入框格式化显示
						{
							// The box is rewritten in ID_name form so the matched site is shown by
							// name.
							searchInput.setText(siteInfo.getSiteID() + "_" + siteInfo.getSiteName());
						}
					}
					else if(userProfile != null)	// 输入框格式化显示
					{
						searchInput.setText(userProfile.getUserID() + "_" + userProfile.getUserName());
					}
				}
				else
				{
					if(!BarCodeUtils.checkBarCode(mailNo))//运单号验证
					{
						showToast(Constants.MSG_INVALID_MAIL_NO, Toast.LENGTH_LONG);
						return;
					}
					else if(mailNo.length() > 13)		// 截取前13位运单号
					{
						mailNo = mailNo.substring(0, 13);
					}
					
					arrRecord = findScanInfos("MailNo", mailNo);
				}
				
				// The list is refilled in place so the adapter keeps the same list object.
				scanInfoList.clear();
				scanInfoList.addAll(arrRecord);
				scanInfoAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private List<ScanInfo> findScanInfos(String dbField, String value)
	{
		// Every value is matched as a string here, while doUploadAll passes an Integer for
		// IsUploaded.
		return new ScanInfoDao(this).getScanInfoByKeyValues(new String[]{dbField}, new String[]{value});
	}
	
	/**
	 * 通过用户Id获取用户相关信息
	 * @param userId 用户Id
	 * @return 用户相关信息，空代表查询不到
	 */
	private ExceptionInfo getUserProfile(String userId)
	{
		return new UserDao(this).getUserProfileByUserID(userId);
	}
	
	/**
	 * 通过站点Id获取站点信息
	 * @param stationNo 站点Id
	 * @return 站点信息
	 */
	private AddressInfo getSiteInfo(String stationNo)
	{
		return new SiteDao(this).getSiteInfoBySiteID(stationNo);
	}
}
