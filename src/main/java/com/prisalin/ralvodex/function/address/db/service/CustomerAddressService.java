/*
 * Keeps the logged-in user's customer addresses in the local database through CustomerAddressDao,
 * and converts between three forms: the UI's CustomerAddressInfo, network DataBean entries and the
 * stored CustomerAddressModel. The constructor captures the current user once, and nearly every
 * query and write is scoped by that user's mobile number. New rows are built by
 * initAddCustomerAddressModel with operationState "a", and edits set "m". isRecorded is used as a
 * flag, and "1" marks rows taken from the network list. Bulk loads from the network run inside a
 * single ORMLite transaction that inserts or updates each entry.
 */
package com.prisalin.ralvodex.function.address.db.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.address.net.response.GetCustomerAddressListRes;
import com.prisalin.ralvodex.function.myClient.db.dao.CustomerAddressDao;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.other.CharacterParser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 地址模块
 */
public class CustomerAddressService
{
    /**
     * Obtained lazily from the helper passed to addOrUpdataModelWithTransaction. Unlike
     * mAddressDao, its create and update return affected-row counts.
     */
    private Dao mClientDao;
    private CustomerAddressDao mAddressDao;
    public Context mContext;
    /**
     * Captured once at construction. Its mobile scopes the queries, so an instance created before
     * the user changes keeps using the earlier account.
     */
    private UserInfo mUserInfo;

    private final CharacterParser characterParser;

    private final SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    
    /**
     * 获取地址数据库操作对象
     * 
     * @return 地址数据库操作对象
     */
    public CustomerAddressDao getAddressDao()
    {
        return mAddressDao;
    }

    /**
     * 构造方法
     * 
     * @param context 上下文
     */
    
    public CustomerAddressService(Context context)
    {
        mContext = context;
        mAddressDao = new CustomerAddressDao();
        mUserInfo = CommonUtil.getCurrentUser();
        characterParser =  CharacterParser.getInstance();
        
        // The helper's connection source is what the transaction blocks below run on.
        databaseHelper = DatabaseHelper.getHelper();
        database = databaseHelper.getWritableDatabase();
    }

    
    /**
     * 添加地址模型数据
     * 
     * @param mInfo customerAddressInfo信息
     * @param strTime 当前时间
     * @return true表示添加成功，false则表示添加失败
     */
    public boolean addAddressModel(CustomerAddressInfo mInfo, String strTime)
    {
        // Always inserts a fresh model, with creation and update time both set to strTime. It does
        // not first look for an existing row with the same address id.
        return mAddressDao.create(initAddCustomerAddressModel(mInfo, strTime));
    }
    
    /**
     * 根据ID查找
     * 
     * @param customerAddressId 地址ID
     * @param acc 用户登录名
     * @return 找到的地址模型，没有则为null
     */
    public CustomerAddressModel findCustomerAddressInfoByID(String customerAddressId,
            String acc)
    {
        // When several rows match the id and account, only the first is returned.
        List <CustomerAddressModel> customerAddressModels = mAddressDao.queryAddressModelByAddressIdAndUser(customerAddressId, acc);
        
		if (ListUtils.isEmpty(customerAddressModels))
        {
            return null;
        }
        else
        {
            return customerAddressModels.get(0);
        }
    }

    public boolean deleteAllAddressModel()
    {
        try
        {
            // Deletes every row of the current user's mobile inside one transaction. The method
            // reports false only when the transaction throws SQLException.
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(),
                    new Callable <Void>()
                    {

                        public Void call()
                        {
                            mAddressDao.deleteAddressModelByUser(mUserInfo.getMobile());
                            
                            return null;
                        }
                    });
        }
        catch (SQLException e)
        {
            LogUtils.i("CustomerAddressService", "数据库异常" + e.toString());
            return false;
        }
        return true;
    }
    
    public boolean addRecordedAddressModel(CustomerAddressInfo info , String updateTime){
    	// A null info is rejected up front with false.
    	if(!CommonUtil.notNull(info)){
    		return false;
    	}
    	CustomerAddressModel model = initAddCustomerAddressModel(info, updateTime);
    	List<CustomerAddressModel> list = mAddressDao.queryAddressModelByAddressIdAndUser(info.getAddressId(), mUserInfo.getMobile());
    	// No existing row for this id and user means a plain insert, which keeps info's own
    	// isRecorded. An existing row is instead updated with isRecorded forced to "1".
    	if(ListUtils.isEmpty(list)){
    		return mAddressDao.create(model);
    	}else{
    		model.setIsRecorded("1");
    		return mAddressDao.update(model);
    	}
    }
    
    /**
     * Looks up the existing row through mAddressDao but writes through mClientDao from the given
     * helper. The model is always marked recorded ("1") before the write.
     */
    public boolean addOrUpdataModelWithTransaction(CustomerAddressInfo info , String updateTime , DatabaseHelper databaseHelper){
	    try {
	    	if(mClientDao == null){
	    		mClientDao = databaseHelper.getDao(CustomerAddressModel.class);
	    	} 
	    	CustomerAddressModel model = initAddCustomerAddressModel(info, updateTime);
	    	List<CustomerAddressModel> list = mAddressDao.queryAddressModelByAddressIdAndUser(info.getAddressId(), mUserInfo.getMobile());
	    	model.setIsRecorded("1");
	    	if (ListUtils.isEmpty(list)) {
	    		// A zero affected-row count from create or update, or a database exception, makes
	    		// this method return false.
	    		if(mClientDao.create(model) == 0){
	    			return false ;
	    		}
	    	} else {
	    		if(mClientDao.update(model) == 0){
	    			return false ;
	    		}
	    	}
		} catch (SQLException e) {
			e.printStackTrace();
			return false ;
		}
	    return true ;
	}
    
    /**
     * 描述:添加客户信息
     */
    public boolean addClientInfoModel(final List<GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean> dataBean , final String updateTime)
    {
        // A null or empty list returns false without opening a transaction.
        if (ListUtils.isEmpty(dataBean))
        {
            return false;
        }
        try
        {
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(),
                    new Callable <Void>()
                    {

                        public Void call() throws SQLException
                        {
                            for (GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean bean : dataBean)
                            {
                                // A null selection leaves every converted entry's selected flag
                                // untouched.
                                CustomerAddressInfo mInfo = convertNetDataToInfo(bean, null);
                                // A failed entry aborts the transaction, so nothing is committed
                                // and the overall result is false.
                                if (!addOrUpdataModelWithTransaction(mInfo, updateTime, databaseHelper))
                                {
                                    throw new SQLException("address entry not saved");
                                }
                            }
                            return null;
                        }
                    });
        }
        catch (SQLException e)
        {
            LogUtils.i("CustomerAddressService", "数据库异常" + e.toString());
            return false;
        }
        return true;
    }
    
    /**
     * 上传更新用户地址的上传字段和是否录入字段
     * @param addressId mAddressId 地址ID
     * @param operationState
     * @param isRecorded
     * @return
     */
    public boolean updateAddressUploadStatusByAddressId(String addressId, String operationState, String isRecorded)
    {
    	// Only the first row for this id and user is changed. It returns true only when the update
    	// succeeds, and a missing row gives false.
    	List <CustomerAddressModel> customerAddressModels =mAddressDao.queryAddressModelByAddressIdAndUser(addressId, mUserInfo.getMobile());
    	if(customerAddressModels.size()>0)
    	{
    		CustomerAddressModel customerAddressModel = customerAddressModels.get(0);
    		customerAddressModel.setIsRecorded(isRecorded);
    		customerAddressModel.setOperationState(operationState);
    		
    		if(mAddressDao.update(customerAddressModel))
    		{
    			LogUtils.i("Customrtaddre_upAddre","更新地址信息成功");
    			return true;
    		}
    		else
    		{
    			LogUtils.i("Customrtaddre_upAddre","更新地址信息失败");    			
    		}
    	}
    	else
    	{
			LogUtils.i("Customrtaddre_upAddre","没有找到要更新的地址信息");   
    	}
    	return false;
    }
    
    /**
     * 更改上传更新用户地址的上传字段和是否录入字段
     * @param addressId mAddressId 地址Id
     * @param outlets 未使用
     * @param operationState
     * @param isRecorded
     * @return
     */
    public boolean updateAddressUploadStatusByAddressId(String addressId, String outlets, String operationState, String isRecorded)
    {
    	List <CustomerAddressModel> customerAddressModels =mAddressDao.queryAddressModelByAddressIdAndUser(addressId, mUserInfo.getMobile());
    	if(customerAddressModels.size()>0)
    	{
    		CustomerAddressModel customerAddressModel = customerAddressModels.get(0);
    		customerAddressModel.setIsRecorded(isRecorded);
    		customerAddressModel.setOperationState(operationState);
    		
    		if(mAddressDao.update(customerAddressModel))
    		{
    			LogUtils.i("Customrtaddre_upAddre","更新地址信息成功");
    			return true;
    		}
    		else
    		{
    			LogUtils.i("Customrtaddre_upAddre","更新地址信息失败");    			
    		}
    	}
    	else
    	{
			LogUtils.i("Customrtaddre_upAddre","没有找到要更新的地址信息");   
    	}
    	return false;
    }
    
    /**
     * 更改用户信息
     * @param info 地址信息
     * @param updateTime 更改时间
     * @param isRecorded 是否录入
     * @return
     */
    public boolean updateAddressModel(CustomerAddressInfo info,String updateTime ,String isRecorded)
    {
    	// Copies the edited values onto the first stored row for this id and user. Note the field
    	// mapping: the model's city receives info.getAddress(), the combined region string, and
    	// the model's address receives info.getDetailAddress(). createTime is left as stored.
    	List<CustomerAddressModel> customerAddressModels = mAddressDao.queryAddressModelByAddressIdAndUser(info.getAddressId(),mUserInfo.getMobile());
    	if(customerAddressModels.size()>0)
    	{
    		CustomerAddressModel customerAddressModel = customerAddressModels.get(0);
    		customerAddressModel.setOperationState("m");
    		customerAddressModel.setIsRecorded(isRecorded);
    		customerAddressModel.setName(info.getName());
    		customerAddressModel.setPhone(info.getPhone());
    		customerAddressModel.setCity(info.getAddress());
    		customerAddressModel.setAddress(info.getDetailAddress());
    		customerAddressModel.setUpdateTime(updateTime);
    		customerAddressModel.setSex(info.getSex());
    		customerAddressModel.setCompanyName(info.getCompanyName());

    		// Tag and tag id are always reset to empty strings on an edit, whatever info carries.
    		customerAddressModel.setTag("");
    		customerAddressModel.setTagId("");
    		if(mAddressDao.update(customerAddressModel))
    		{
    		    UIUtils.showToastDebug("更新地址信息成功");
    			return true;
    		}
    		else
    		{
    			UIUtils.showToastDebug("更新地址信息失败");
    		}
    	}
    	else
    	{
		    UIUtils.showToastDebug("没有找到地址信息");   
    	}
    	return false;
    }

    /**
     * 更新地址信息
     * @param customerAddressModel 地址
     * @return
     */
    public boolean updateAddressModel(CustomerAddressModel customerAddressModel)
    {
    	// A null model fails immediately with a debug toast and false.
    	if(!CommonUtil.notNull(customerAddressModel))
    	{
    	    UIUtils.showToastDebug("更新地址信息失败");
    		return false;
    	}
    	if(mAddressDao.update(customerAddressModel))
    	{
            UIUtils.showToastDebug("更新地址信息成功");
    		return true;
    	}
    	else
    	{
    		UIUtils.showToastDebug("更新地址信息失败");
    		return false;
    	}
    }
    
    /**
     * 删除地址信息
     * @param customerAddressId 地址ID
     * @return 
     */
    public boolean deleteAddressInfoByAddressId(String customerAddressId)
    {
    	// Deletes only the first row matching this id and user. Both a missing row and a failed
    	// delete return false.
    	List<CustomerAddressModel> customerAddressModels = mAddressDao.queryAddressModelByAddressIdAndUser(customerAddressId, mUserInfo.getMobile());
    	if(customerAddressModels.size()>0)
    	{
    		CustomerAddressModel customerAddressModel = customerAddressModels.get(0);
    		if(mAddressDao.delete(customerAddressModel))
    		{
    			UIUtils.showToastDebug("删除地址信息成功");
    			return true;
    		}
    		else
    		{
    			UIUtils.showToastDebug("删除地址信息失败");
    			return false;
    		}
    	}
    	else
    	{
			UIUtils.showToastDebug("没有找到地址信息"); 
			return false;
    	}
    }
    
    /**
     * 根据条件查询 
     * @param status 状态 
     * @param operationState 用户是否操作
     * @return
     */
    public List<CustomerAddressModel> findAddressInfoByStatusAndOperation(String status,String operationState)
    {
        // All of these finders pass the current user's mobile, so results never include other
        // accounts' rows.
        return mAddressDao.findAddressModelByStatusAndOperateAndUser(status, operationState, mUserInfo.getMobile());
    }

    /**
     * 查找所有
     * @return
     */
    public List<CustomerAddressModel> findAddressInfoAll()
    {
        return mAddressDao.queryAddressModelAllUser(mUserInfo.getMobile());
    }

	public List<CustomerAddressModel> findAddmodelByIsRecordAndSearchContentAndType(String strSearchInfo, int isRecorded){

        // isRecorded is an int here, unlike the String used by findAddModelByIsRecorded. It is
        // passed to the DAO unchanged.
        return mAddressDao.findAddressModelBySearchContentAndIsRecordAndUser(strSearchInfo, isRecorded, mUserInfo.getMobile());
	}
	public List<CustomerAddressModel> findAddmodelBySearchContent(String strSearchInfo){
		
        return mAddressDao.findAddressModelBySearchNameAndPhone(strSearchInfo, mUserInfo.getMobile());
	}
    
	public List<CustomerAddressModel> findAddModelByIsRecorded(String isrecorded){
        // In this call the mobile comes first and the flag second.
        return mAddressDao.queryAddressModelByMobileAndIsRecorded(mUserInfo.getMobile(), isrecorded);
	}
	
    /**
     * 初始化地址模型
     * 
     * @param mInfo 地址信息
     * @param strTime 注册时间
     * @return CustomerAddressModel 初始化好的地址模型数据
     */
    private CustomerAddressModel initAddCustomerAddressModel(CustomerAddressInfo mInfo, String strTime)
    {
        // Builds a new row for the current account. createTime and updateTime both get strTime,
        // operationState starts as "a", and isRecorded is copied from the info.
        CustomerAddressModel mModel = new CustomerAddressModel();
        mModel.setLoginAccount(mUserInfo.getMobile());
        mModel.setAddrID(mInfo.getAddressId());
        mModel.setPhone(mInfo.getPhone());
        mModel.setStatus(mInfo.getType());
        mModel.setName(mInfo.getName());
        mModel.setCity(mInfo.getAddress());
        mModel.setAddress(mInfo.getDetailAddress());
        mModel.setIsRecorded(mInfo.getIsRecorded());

        mModel.setCreateTime(strTime);
        mModel.setUpdateTime(strTime);
        mModel.setOperationState("a");
        mModel.setTag(mInfo.getTag());
        mModel.setTagId(mInfo.getTagId());
        mModel.setCompanyName(mInfo.getCompanyName());
        mModel.setSex(mInfo.getSex());
        mModel.setHeadColor(mInfo.getHeadColor());
        return mModel;
    }

    /**
     * 转化数据库录入信息.
     *
     * @param customerAddressModel the mModel
     * @param selectInfo 选中的mInfo
     * @return the CustomerAddressInfo
     */
    public CustomerAddressInfo convertDbModelToInfo(CustomerAddressModel customerAddressModel,CustomerAddressInfo selectInfo) {
        // Maps a stored row back to an info object without reading sex, company, tag or colour.
        CustomerAddressInfo customerAddressInfo = new CustomerAddressInfo();
        customerAddressInfo.setAddressId(customerAddressModel.getAddrID());
        customerAddressInfo.setName(customerAddressModel.getName());
        customerAddressInfo.setPhone(customerAddressModel.getPhone());
        customerAddressInfo.setAddress(customerAddressModel.getCity());
        // The stored city string is split on commas. For "P,C,D", province becomes P, city C and
        // county D. With fewer than three parts those fields stay unset, and parts beyond the
        // third are ignored.
        String addresses[] = customerAddressInfo.getAddress().split(",");
        if (addresses.length > 2) {
            customerAddressInfo.setProvince(addresses[0]);
            customerAddressInfo.setCity(addresses[1]);
            customerAddressInfo.setCounty(addresses[2]);
        }
        customerAddressInfo.setDetailAddress(customerAddressModel.getAddress());
        customerAddressInfo.setType(customerAddressModel.getStatus());
        // Without a selection the selected flag is not set at all. With one, it is true only when
        // the address ids are equal.
        if (selectInfo != null) {
            customerAddressInfo.setSelected(StringUtils.equals(customerAddressModel.getAddrID(), selectInfo.getAddressId()));
        }
        return customerAddressInfo;
    }

	/**
	 * 把从网络上获取的对象数据转换给AddAddressModel对象
	 * @param dataBean 从网络上获取的对象数据
	 * @param selectInfo 已选中的Address
	 * @return CustomerAddressInfo
	 */
	public CustomerAddressInfo convertNetDataToInfo(GetCustomerAddressListRes.GetCustomerAddressListResponse.DataBean dataBean, CustomerAddressInfo selectInfo){

        // A null dataBean yields an empty info object rather than null.
        CustomerAddressInfo customerAddressInfo = new CustomerAddressInfo();

        if (dataBean != null) {
            customerAddressInfo.setAddressId(dataBean.getId());
            customerAddressInfo.setName(dataBean.getName());
            customerAddressInfo.setPhone(dataBean.getPhone());
            customerAddressInfo.setAddress(dataBean.getCity());
            // Uses the same three-part rule as convertDbModelToInfo, but splits with
            // StringUtils.splitBySpaceOrOneDotOrDoubleDot instead of commas.
            String addresses[] = StringUtils.splitBySpaceOrOneDotOrDoubleDot(dataBean.getCity());
            if (addresses.length > 2) {
                customerAddressInfo.setProvince(addresses[0]);
                customerAddressInfo.setCity(addresses[1]);
                customerAddressInfo.setCounty(addresses[2]);
            }
            customerAddressInfo.setDetailAddress(dataBean.getAddress());
            customerAddressInfo.setType(dataBean.getAddressType());
            customerAddressInfo.setSex(dataBean.getSex());
            customerAddressInfo.setSortKey(getSortKey(dataBean.getName()));
            customerAddressInfo.setCompanyName(dataBean.getCompanyName());
            customerAddressInfo.setHeadColor(dataBean.getHeadColor());
            // Every entry converted from the network list is marked recorded.
            customerAddressInfo.setIsRecorded("1");
            if (selectInfo != null) {
                customerAddressInfo.setSelected(StringUtils.equals(dataBean.getId(), selectInfo.getAddressId()));
            }
        }
        return customerAddressInfo;
    }

    /**
     * 获取客户姓名的首字母
     * @param name 名称
     * @return 首字母
     */
    private String getSortKey(String name) {
        // Uses the first letter of the name's pinyin, upper-cased. For example, pinyin "zhang"
        // gives "Z". An empty result, or a first character outside A to Z such as "1", gives "#".
        String pinyin = characterParser.getSelling(name);
        if (StringUtils.isEmpty(pinyin)) {
            return "#";
        }
        String sortKey = pinyin.substring(0, 1).toUpperCase();
        if (sortKey.matches("[A-Z]")) {
            return sortKey;
        }
        return "#";
    }

    /**
     * 获取所有的寄件人信息
     * @return 所有寄件人信息列表
     */
    public List<CustomerAddressInfo> getAllSendInfo() {
        // This query takes no mobile, so unlike the finders above it is not filtered by the
        // current user here. Each row is compared against a fresh CustomerAddressInfo, which sets
        // every result's selected flag from that comparison.
        List<CustomerAddressModel> senderModels = mAddressDao.queryAllSenderInfo();
        List<CustomerAddressInfo> senders = new ArrayList<>();
        for (CustomerAddressModel model : senderModels) {
            senders.add(convertDbModelToInfo(model, new CustomerAddressInfo()));
        }
        return senders;
    }

    /**
     * 获取所有的收件人信息
     * @return 所有收件人信息列表
     */
    public List<CustomerAddressInfo> getAllReceiveInfo() {
        // Mirrors getAllSendInfo for receivers, with the same conversion and the same unscoped
        // query.
        List<CustomerAddressModel> senderModels = mAddressDao.queryAllReceiverInfo();
        List<CustomerAddressInfo> senders = new ArrayList<>();
        for (CustomerAddressModel model : senderModels) {
            senders.add(convertDbModelToInfo(model, new CustomerAddressInfo()));
        }
        return senders;
    }

}
