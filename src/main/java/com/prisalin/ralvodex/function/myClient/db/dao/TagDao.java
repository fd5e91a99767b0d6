/*
 * Stores tags per login account and links them to customer addresses through
 * UserAndTagRelationDao. Single-tag reads, inserts and updates go through mDao and the BaseDao
 * helpers. Deleting a tag removes its relation rows first, then the tag rows. The batch insert
 * builds tag rows and relation rows from a server response, writes each list with one createList
 * call and shows a debug toast for each result. Query methods return null on SQLException, so
 * callers must check for null as well as for an empty list.
 */
package com.prisalin.ralvodex.function.myClient.db.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;
import com.prisalin.ralvodex.function.myClient.db.model.UserAndTagRelationModel;
import com.prisalin.ralvodex.function.myClient.net.response.BatchGetTagListRes;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TagDao extends BaseDao<TagModel> {

    /**
     * Single instance, created on first use and shared by every caller.
     */
    private static TagDao instance;

    /**
     * 静态工厂方法
     */
    public static synchronized TagDao getInstance() {
        // The outer check skips the inner lock once the instance exists; the method is also
        // synchronized as a whole.
        if (instance == null) {
            synchronized (TagDao.class) {
                if (instance == null) {
                    instance = new TagDao();
                }
            }
        }
        return instance;
    }

    /**
     * 获取标签信息
     */
    public List<TagModel> findTagListByLoginAccount(String loginAccount) {
        try {
            QueryBuilder<TagModel, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("loginAccount", loginAccount);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据loginAccount 和 tagId 查找信息
     */
    public TagModel findTagModelByTagId(String loginAccount, String tagId) {
        try {
            QueryBuilder<TagModel, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("loginAccount", loginAccount).and().eq("tagId", tagId);
            // Returns the first matching row, or null when none match.
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据isRecorded载入标签模型，最多10条.
     */
    public List<TagModel> findTagModelByIsRecorded(String loginAccount, String isRecorded) {
        try {
            QueryBuilder<TagModel, Integer> queryBuilder = mDao.queryBuilder();

            queryBuilder.where().eq("loginAccount", loginAccount).and().eq("isRecorded", isRecorded);

            // At most 10 rows, in no set order.
            queryBuilder.limit(10);

            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据tagId载入标签模型.
     */
    public List<TagModel> findTagModelListByTagId(String tagId, String loginAccount) {
        try {
            QueryBuilder<TagModel, Integer> queryBuilder = mDao.queryBuilder();

            queryBuilder.where().eq("loginAccount", loginAccount).and().eq("tagId", tagId);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 返回用户的所有标签
     */
    public List<TagModel> findTagAndClientInfoList(String loginAccount) {
        try {
            QueryBuilder<TagModel, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("loginAccount", loginAccount);
            return queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据tagId查询客户信息.
     */
    public List<CustomerAddressModel> findCustomerInfoByTagId(String tagId, String loginAccount) {
        UserAndTagRelationDao relationDao = UserAndTagRelationDao.getInstance();
        // Delegates to the relation DAO, which resolves the tag's customer addresses.
        return relationDao.findCustomerListByTagId(tagId, loginAccount);
    }

    /**
     * 根据tagId删除tag 和 关联tag/addr model
     */
    public void deleteTagModelByTagId(String tagId, String loginAccount) {
        try {
            // Both sets are fetched before anything is deleted; relation rows go first, and any
            // exception stops the remaining steps and is only printed.
            List<TagModel> tagList = findTagModelListByTagId(tagId, loginAccount);
            List<UserAndTagRelationModel> taAndUserlist = UserAndTagRelationDao.getInstance().findInfoByTagId(tagId, loginAccount);
            UserAndTagRelationDao.getInstance().deleteList(taAndUserlist);
            deleteList(tagList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入Tag的信息
     */
    public boolean insertTagModel(String tag, String tagId, String isRecord, String loginAccount) {
        try {
            TagModel tagModel = new TagModel();
            tagModel.setTagId(tag);
            tagModel.setTag(tagId);
            tagModel.setLoginAccount(loginAccount);
            tagModel.setIsRecorded(isRecord);
            // Returns the result of create; any exception gives false.
            return create(tagModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改标签状态
     */
    public boolean updateTagModelStatus(String tagId, String tag, String isRecord, String loginAccount) {
        //修改标签的状态信息
        TagModel needUpdateTagModel = findTagModelByTagId(loginAccount, tagId);
        if (CommonUtil.notNull(needUpdateTagModel)) {
            // Only the isRecorded column is changed; false when no row matches the account and tag
            // id.
            needUpdateTagModel.setIsRecorded(isRecord);

            //更新到数据库
            return update(needUpdateTagModel);
        }

        return false;
    }

    /**
     * 修改标签
     */
    public boolean updateTagModel(String tag, String tagId, String isRecord, String loginAccount) {
        //修改标签的状态信息
        TagModel needUpdateTagModel = findTagModelByTagId(loginAccount, tagId);

        if (CommonUtil.notNull(needUpdateTagModel)) {
            // Renames the tag and sets isRecorded in one update; false when no row matches.
            needUpdateTagModel.setTag(tag);
            needUpdateTagModel.setIsRecorded(isRecord);

            //更新到数据库
            return update(needUpdateTagModel);
        }

        return false;
    }

    /**
     * insertTagModel:插入所有标签信息到数据库中
     * 以与用户信息关联
     */
    public void insertTagModel(List<BatchGetTagListRes.BatchGetTagListResponse.DataBean> dataBeanList,
                               String loginAccount) {
        ArrayList<TagModel> tagList = new ArrayList<>();
        ArrayList<UserAndTagRelationModel> addressTagList = new ArrayList<>();
        tagList.clear();
        addressTagList.clear();
        for (BatchGetTagListRes.BatchGetTagListResponse.DataBean dataBean : dataBeanList) {
            TagModel tagModel = new TagModel();
            tagModel.setTag(dataBean.getTagName());
            tagModel.setTagId(dataBean.getTagId());
            tagModel.setLoginAccount(loginAccount);
            // Every tag from the server is marked as recorded ("1"); e.g. a tag with custIds [a,
            // b] gives one TagModel and two relation rows.
            tagModel.setIsRecorded("1");
            tagList.add(tagModel);
            for (String custId : dataBean.getCustIds()) {
                UserAndTagRelationModel relationModel = new UserAndTagRelationModel();
                relationModel.setAddrId(custId);
                relationModel.setTagId(dataBean.getTagId());
                relationModel.setIsRecorded("1");
                addressTagList.add(relationModel);
            }
        }


        //创建标签信息
        if (createList(tagList)) {
            UIUtils.showToastDebug("标签信息创建成功");
        } else {
            UIUtils.showToastDebug("标签信息创建失败");
        }

        //创建用户信息和标签信息之间的关系
        if (UserAndTagRelationDao.getInstance().createList(addressTagList)) {
            UIUtils.showToastDebug("标签与地址信息关系创建成功");
        } else {
            UIUtils.showToastDebug("标签与地址信息关系创建失败");
        }
    }
}
