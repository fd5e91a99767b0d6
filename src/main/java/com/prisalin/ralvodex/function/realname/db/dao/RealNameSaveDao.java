/*
 * Stores real-name records (name and ID number) in a local table, each tied to a login account
 * taken from the current user's mobile. saveAllData inserts or updates a record by ID number.
 * queryModelByIsUpLoad lists rows by their isLoad flag, and upLoadModelBystates sets a row's flag
 * to "1". A caller can therefore save records, fetch the rows with a given flag, then mark each
 * one after handling it. findModelBySearch matches one term against the name or the
 * finallySixIdCard column.
 */
package com.prisalin.ralvodex.function.realname.db.dao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealNameSaveDao extends BaseDao<RealNameSaveModel> {

    /**
     * Captured once in the constructor, so every query of this instance stays tied to the account
     * logged in when it was created, even if the user changes later.
     */
    private final UserInfo mUserInfo;


    public RealNameSaveDao() {
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 保存实名信息
     *
     * @param model
     */
    public void saveAllData(RealNameSaveModel model) {
        // Looks up by ID number plus account, so a hit is overwritten in place instead of
        // duplicated. Its isLoad is reset to "0", which differs from the "1" written by
        // upLoadModelBystates.
        RealNameSaveModel matchUserModel = queryModelByOrderId(model.getIdCard());
        if (!CommonUtil.notNull(matchUserModel)) {
            create(model);
        } else {
            matchUserModel.setName(model.getName());
            matchUserModel.setIdCard(model.getIdCard());
            matchUserModel.setIsLoad("0");
            update(matchUserModel);
        }
    }

    /**
     * 通过身份证号查询
     *
     * @param idCard 身份证号
     * @return
     */
    private RealNameSaveModel queryModelByOrderId(String idCard) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("idCard", idCard);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryFristByParams(map);
    }

    /**
     * 通过上传状态
     *
     * @param isUpload 上传状态
     * @return
     */
    public List<RealNameSaveModel> queryModelByIsUpLoad(String isUpload) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isLoad", isUpload);
        map.put("loginAccount", mUserInfo.getMobile());
        return queryByParams(map);
    }

    /**
     * 改变上传状态
     *
     * @param model
     * @return
     */
    public boolean upLoadModelBystates(RealNameSaveModel model) {
        if (CommonUtil.notNull(model)) {
            model.setIsLoad("1");
            return update(model);
        } else {
            return false;
        }
    }

    /**
     * 查询
     *
     * @param str 条件
     * @return
     */
    public List<RealNameSaveModel> findModelBySearch(String str) {
        QueryBuilder<RealNameSaveModel, Integer> queryBuilder = mDao.queryBuilder();
        ArrayList<RealNameSaveModel> models = new ArrayList<RealNameSaveModel>();
        try {
            return queryBuilder.where()
                    .eq("name", str)
                    .or()
                    .eq("finallySixIdCard", str)
                    .and()
                    .eq("loginAccount", mUserInfo.getMobile())
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            // On a query error the caller gets an empty list instead of an exception.
            return models;
        }
    }

}
