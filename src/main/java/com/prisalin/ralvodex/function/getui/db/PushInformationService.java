/*
 * Wraps PushInformationDao for the signed-in user. The user captured at construction supplies the
 * mobile number used as loginAccount in every account-scoped query. That user is never reassigned,
 * so a service built before a login change keeps reading the old account. Incoming pushes go
 * through addPushInfoModel, which first bumps a persisted my-order counter or posts EventBus
 * refresh events for payment results, then hands the deduplicated insert to the DAO. Every public
 * method calls initPushInfoDao first so the DAO reference is present before use, and debug toasts
 * report insert and delete outcomes.
 */
package com.prisalin.ralvodex.function.getui.db;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description:通知数据库操作  service
 */
public class PushInformationService {
    private PushInformationDao mPushInfoDao;//数据库操作 dao
    private UserInfo mUserInfo;//当前用户信息
    /**
     * Working copy of the my-order count. Each matching push re-reads the persisted value before
     * incrementing, so this field never drives the count on its own.
     */
    private int getNum=0;

    public PushInformationService() {
        mPushInfoDao = new PushInformationDao();
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 初始化数据库操作
     */
    private void initPushInfoDao() {
        if (mPushInfoDao == null) {
            mPushInfoDao = new PushInformationDao();
        }
    }

    /**
     * 添加推送信息
     *
     * @param model false 推送消息已存在  true 添加推送消息成功
     */
    public boolean addPushInfoModel(PushModel model) {
        initPushInfoDao();
        //若是 我的运单 的推送的接驳消息 则 缓存数量加1
        if ("ralvodex://myorder/todo".equalsIgnoreCase(model.getUrl())){
            // Read, increment and write back the getui_myorder_num preference, which defaults to
            // 0; a stored 4 becomes 5.
            getNum = SPController.getInstance().getValueint("getui_myorder_num",0);
            getNum+=1;
            SPController.getInstance().setValueint("getui_myorder_num",getNum);
            //若是 支付类型的推送消息  则刷新页面
        }else if(StringUtils.isContains(model.getUrl(), "ralvodex://pay")){
            LogUtils.d("支付推送消息"+model.getExtend());
            String success = model.getExtend();
            //url中带有单号时，根据支付结果发送刷新通知
            if(model.getUrl().contains("#")){
                String [] str = model.getUrl().split("#");
                if(str.length==2){
                    // A paySuccess extend posts two events: stay_pay with prefix 1 and the order
                    // number, then needRefreshListNumnber naming stayPayFragment.
                    if(StringUtils.equals("paySuccess",success)) {
                        //发送刷新广播通知
                        EventBus.getDefault().post(new EventCenter<>("stay_pay","1"+"|"+str[1]));
                        //修改待支付订单代办数
                        EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "stayPayFragment"));
                    }else if(StringUtils.equals("",success)){
                        // An empty extend posts stay_pay with prefix 0; any other extend value
                        // posts nothing.
                        EventBus.getDefault().post(new EventCenter<>("stay_pay","0"+"|"+str[1]));
                    }
                }
            }
        }
        // The events above are posted before storage. This returns false when the msgID already
        // exists or the create call fails.
        if (mPushInfoDao.addPushInfoMation(model)) {
            UIUtils.showToastDebug("添加推送消息成功");
            return true;
        } else {
            UIUtils.showToastDebug("添加推送消息失败");
            return false;
        }
    }

    /**
     * 获取指定用户的所有通知  按时间降序
     */
    public List<PushModel> findPushInfo() {
        List<PushModel> data = new ArrayList<>();
        initPushInfoDao();
        // Rows are scoped by the mobile number, which is the value stored as loginAccount.
        return mPushInfoDao.findByLoginAccount(mUserInfo.getMobile());

    }

    /**
     * 根据url获取推送消息
     *
     * @param url
     * @return
     */
    public List<PushModel> findPushInfoByUrl(String url) {
        List<PushModel> data = new ArrayList<>();
        initPushInfoDao();
        return mPushInfoDao.queryByUrlAndLoginAccount(url, mUserInfo.getMobile());
    }
    /**
     * 根据msgid获取推送消息
     *
     * @param msgid
     * @return
     */
    public PushModel findPushInfoByMsgid(String msgid) {
        initPushInfoDao();
        // Not scoped to the current user; msgID alone selects the row.
        return mPushInfoDao.queryByMsgIdOne(msgid);
    }

    /**
     * 获取指定用户指定类型的消息
     *
     * @param type
     * @return
     */
    public List<PushModel> findPushInfoByType(String type) {
        List<PushModel> data = new ArrayList<>();
        initPushInfoDao();
        return mPushInfoDao.queryByType(mUserInfo.getMobile(), type);
    }

    /**
     * 获取指定用户的收件派件之外的系统消息
     *
     * @return
     */
    public List<PushModel> findSysPushInfoByType() {
        List<PushModel> data = new ArrayList<>();
        initPushInfoDao();
        // Excludes the REC and DISPATCH categories, and returns an empty list on database errors.
        return mPushInfoDao.querySysPushInfo(mUserInfo.getMobile());
    }


    /**
     * 根据通知id删除通知
     */
    public boolean deletPushInfomatio(String msgId) {
        initPushInfoDao();
        if (mPushInfoDao.delectPushInfo(msgId)) {
            UIUtils.showToastDebug("删除成功");
            return true;
        } else {
            UIUtils.showToastDebug("删除失败");
            return false;
        }
    }

    /**
     * 删除所有的消息
     *
     * @return
     */
    public boolean deletAllinfo() {
        initPushInfoDao();
        return mPushInfoDao.deleteAll();
    }


    /**
     * 将消息标记为已读
     */
    public boolean upIsread(String msgid) {
        initPushInfoDao();
        // The DAO looks the row up by msgID, then sets isread to 1 and saves it.
        return mPushInfoDao.upIsRead(msgid);

    }

    /**
     * 查询是否有未读消息
     */
    public List<PushModel> ishaveNotread() {
        initPushInfoDao();
        // Returns the unread rows themselves rather than a boolean.
        return mPushInfoDao.queryByNotRead(mUserInfo.getMobile());
    }
    /**
     * 根据类型获取推送消息的未读数量
     *
     * @param type
     * @return
     */
    public int getPushInfoCount(String type) {
        initPushInfoDao();
        // type is matched against primaryCategory, and only rows with isread 0 are counted.
        return mPushInfoDao.queryPushInfoCount(mUserInfo.getMobile(), type);
    }

    /**
     * 获取推送消息的(除收件派件外)未读数量
     *
     * @return
     */
    public int getSysPushInfoCount() {
        initPushInfoDao();
        return mPushInfoDao.querySysPushInfoCount(mUserInfo.getMobile());
    }
}
