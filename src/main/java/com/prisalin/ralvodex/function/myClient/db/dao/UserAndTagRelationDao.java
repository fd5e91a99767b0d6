/*
 * Stores and reads the links between customer addresses and tags for one login account, using
 * BaseDao's generic create and deleteList and the mDao query builder. Lookups by address id or tag
 * id use ORMLite equality filters. The two methods that return TagModel or CustomerAddressModel
 * lists run raw SQL joins on the readable SQLite database and build the models by hand from cursor
 * columns. The update methods replace links in two steps: they delete every existing link for the
 * address or tag, then create the supplied models after setting the given isRecorded value.
 * Failures are printed and reported as false or null rather than thrown.
 */
package com.prisalin.ralvodex.function.myClient.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;
import com.prisalin.ralvodex.function.myClient.db.model.UserAndTagRelationModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Meant to be used through getInstance as one shared object for the whole process.
 */
public class UserAndTagRelationDao extends BaseDao<UserAndTagRelationModel> {
    private static UserAndTagRelationDao instance;

    /**
     * Creates the single instance lazily on the first call; both checks run under the class lock,
     * so concurrent first calls still produce one object.
     */
    public static UserAndTagRelationDao getInstance() {
        synchronized (UserAndTagRelationDao.class) {
            if (instance == null) {
                synchronized (UserAndTagRelationDao.class) {
                    if (instance == null) {
                        instance = new UserAndTagRelationDao();
                    }
                }
            }
        }
        return instance;
    }


    /**
     * 删除一个地址下和所有标签的关联信息
     */
    public boolean deleteRelationInfoByAddressId(String addressId, String loginAccount) {
        // The links are loaded first because deleteList removes by model; an empty id, a query
        // failure and no matching rows all end here as false.
        List<UserAndTagRelationModel> list = findInfoByAddressId(addressId, loginAccount);
        if (ListUtils.isEmpty(list)) {
            return false;
        }
        try {
            if (deleteList(list)) {
                UIUtils.showToastDebug("删除地址信息成功");
                return true;
            } else {
                UIUtils.showToastDebug("删除地址信息失败");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 根据地址ID查询出关联信息
     */
    public List<UserAndTagRelationModel> findInfoByAddressId(String addressId, String loginAccount) {
        // An empty address id returns null without querying, so callers must handle null as well
        // as an empty list.
        if (StringUtils.isEmpty(addressId)) {
            return null;
        }
        try {
            QueryBuilder<UserAndTagRelationModel, Integer> queryBuilder = mDao.queryBuilder();
            // Both columns must match, so links saved under another login account are never
            // returned.
            queryBuilder.where().eq("loginAccount", loginAccount).and().eq("addrId", addressId);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null after a query error, which looks the same to callers as an empty id.
        return null;
    }


    /**
     * 根据标签ID查询出关联信息
     */
    public List<UserAndTagRelationModel> findInfoByTagId(String tagId, String loginAccount) {
        if (StringUtils.isEmpty(tagId)) {
            return null;
        }

        try {
            QueryBuilder<UserAndTagRelationModel, Integer> queryBuilder = mDao.queryBuilder();
            // Same filter as findInfoByAddressId, but keyed on tagId.
            queryBuilder.where().eq("loginAccount", loginAccount).and().eq("tagId", tagId);
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据地址信息ID查询出对应的标签
     */
    public List<TagModel> findTagListByAddressId(String addressId, String loginAccount) {
        if (StringUtils.isEmpty(addressId)) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getHelper().getReadableDatabase();
            List<TagModel> list = new ArrayList<>();
            // The first placeholder binds addressId to the link table and the second binds
            // loginAccount to tmsTagInfos, so paramsStr must keep that order; for address A1 and
            // account U, every link row for A1 whose tagId exists among U's tags yields that tag's
            // id, text and isRecorded.
            String sql = "SELECT DISTINCT tmsTagInfos.tagId,tmsTagInfos.tag,tmsTagInfos.isRecorded FROM tmsUserAndTagRelation  \n" +
                    "INNER JOIN tmsTagInfos ON ?= tmsUserAndTagRelation.addrId AND tmsUserAndTagRelation.tagId = tmsTagInfos.tagId \n" +
                    "AND ? = tmsTagInfos.loginAccount";
            String paramsStr[] = {addressId, loginAccount};
            cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, sql, paramsStr);
            while (cursor.moveToNext()) {
                TagModel tagModel = new TagModel();
                // Columns are looked up by the unqualified names in the SELECT list; the login
                // account comes from the argument, not from the row.
                String isRecorded = cursor.getString(cursor.getColumnIndex("isRecorded"));
                tagModel.setIsRecorded(isRecorded);
                tagModel.setLoginAccount(loginAccount);
                String tag = cursor.getString(cursor.getColumnIndex("tag"));
                tagModel.setTag(tag);
                String tagId = cursor.getString(cursor.getColumnIndex("tagId"));
                tagModel.setTagId(tagId);

                // DISTINCT already collapses identical rows; this check only drops models that
                // TagModel's equals treats as the same.
                if (!list.contains(tagModel)) {
                    list.add(tagModel);
                }
            }
            // An empty list means the address has no matching tags; null comes only from an empty
            // id or an exception.
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path; it is still null if rawQuery throws.
            if (CommonUtil.notNull(cursor)) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 插入UserAndTagRelation
     */
    public boolean insertUserAndTagRelation(List<UserAndTagRelationModel> userAndTagRelations) {
        if (ListUtils.isEmpty(userAndTagRelations)) {
            return false;
        }
        try {
            // Models are created one at a time; if create throws, the loop stops and false is
            // returned even though earlier items were already passed to create.
            int count = userAndTagRelations.size();
            UserAndTagRelationModel userAndTagRelationModel = null;
            for (int i = 0; i < count; i++) {
                userAndTagRelationModel = userAndTagRelations.get(i);
                create(userAndTagRelationModel);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 更新并创建关联信息
     *
     * @param existList      新的关联信息
     * @param addressId      地址ID
     * @param loginAccount   操作用户，账号
     * @param isRecorded     是否有变更
     */
    public boolean updateAndAddUserTagRelation(List<UserAndTagRelationModel> existList, String addressId, String loginAccount, String isRecorded) {
        try {
            // Old links are removed before existList is checked, so an empty existList clears
            // every link for the address and then returns false.
            List<UserAndTagRelationModel> list = findInfoByAddressId(addressId, loginAccount);
            //删除旧的关联
            deleteList(list);

            if (ListUtils.isEmpty(existList)) {
                return false;
            }

            for (int i = 0; i < existList.size(); i++) {
                UserAndTagRelationModel userAndTagRelationModel = existList.get(i);
                // A null entry stops the loop and returns false; entries before it have already
                // been created and entries after it are skipped.
                if (!CommonUtil.notNull(userAndTagRelationModel)) {
                    return false;
                }
                //标签是否有调整
                userAndTagRelationModel.setIsRecorded(isRecorded);
                //新建关联
                create(userAndTagRelationModel);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 标签点击变更时更新本地UserAndTagRelation表数据
     *
     * @param existList      新的关联信息
     * @param tagId          标签ID
     * @param isRecorded     是否有变更
     * @param loginAccount   操作用户，账号
     */
    public boolean updateAndAddUserTagRelationByTagId(List<UserAndTagRelationModel> existList, String tagId, String isRecorded, String loginAccount) {
        try {
            List<UserAndTagRelationModel> list = findInfoByTagId(tagId, loginAccount);
            //删除旧的关联
            deleteList(list);
            // Unlike the address variant there is no empty check, so an empty existList deletes
            // the tag's links and returns true.
            for (int i = 0; i < existList.size(); i++) {
                UserAndTagRelationModel userAndTagRelationModel = existList.get(i);
                if (!CommonUtil.notNull(userAndTagRelationModel)) {
                    return false;
                }
                //标签是否有调整
                userAndTagRelationModel.setIsRecorded(isRecorded);
                //新建关联
                create(userAndTagRelationModel);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据标签ID查询出对应的地址列表
     */
    public List<CustomerAddressModel> findCustomerListByTagId(String tagId, String loginAccount) {
        if (StringUtils.isEmpty(tagId)) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getHelper().getReadableDatabase();
            List<CustomerAddressModel> list = new ArrayList<>();
            // Placeholders bind tagId to the link table, then loginAccount to tmsUserAddress;
            // links are joined to addresses by matching addrId against the addrID column.
            String sql = "SELECT DISTINCT tmsUserAddress.name,tmsUserAddress.addrID,tmsUserAddress.isRecorded FROM tmsUserAndTagRelation " +
                    "INNER JOIN tmsUserAddress ON \n" +
                    "? = tmsUserAndTagRelation.tagId AND tmsUserAndTagRelation.addrId = tmsUserAddress.addrID " +
                    "AND ? = tmsUserAddress.loginAccount";
            String paramsStr[] = {tagId, loginAccount};
            cursor = SQLiteInstrumentation.rawQuery(sqLiteDatabase, sql, paramsStr);
            while (cursor.moveToNext()) {
                CustomerAddressModel addressModel = new CustomerAddressModel();
                String isRecorded = cursor.getString(cursor.getColumnIndex("isRecorded"));
                addressModel.setIsRecorded(isRecorded);
                addressModel.setLoginAccount(loginAccount);
                String name = cursor.getString(cursor.getColumnIndex("name"));
                addressModel.setName(name);
                String addrID = cursor.getString(cursor.getColumnIndex("addrID"));
                addressModel.setAddrID(addrID);

                // As in findTagListByAddressId, this check only drops models that
                // CustomerAddressModel's equals treats as duplicates beyond what DISTINCT removes.
                if (!list.contains(addressModel)) {
                    list.add(addressModel);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (CommonUtil.notNull(cursor)) {
                cursor.close();
            }
        }
        // Null is returned here only after an exception; a tag with no matches gives an empty
        // list.
        return null;
    }
}
