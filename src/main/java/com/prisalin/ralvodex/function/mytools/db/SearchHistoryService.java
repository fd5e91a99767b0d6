/*
 * Adds, lists and clears search-history entries for a module identified by searchType, handing
 * each operation to SearchHistoryDao. Adding builds a new SearchHistoryModel from the arguments.
 * For type 0 it first looks for an entry with the same account, type and mail number and updates
 * it instead of inserting. Other types always insert, so repeated mail numbers pile up there.
 */
package com.prisalin.ralvodex.function.mytools.db;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.util.List;

public class SearchHistoryService {
    private SearchHistoryDao mSearchHistoryDao;
    public Context mContext;
    private UserInfo mUserInfo;

    /**
     * Both constructors create their own DAO and read the current user; only this one stores a
     * Context.
     */
    public SearchHistoryService(Context context) {
        mContext = context;
        this.mSearchHistoryDao = new SearchHistoryDao();
        mUserInfo=CommonUtil.getCurrentUser();
    }

    public SearchHistoryService() {
        this.mSearchHistoryDao = new SearchHistoryDao();
        mUserInfo=CommonUtil.getCurrentUser();
    }

    /**
     * 添加历史记录
     */
    public boolean addQueryHistoryModel(String mailNo, String loginAccount, int searchType, String creatTime) {
        // A null or empty mail number is rejected, and the method returns false without touching
        // the database.
        if (!TextUtils.isEmpty(mailNo)) {
            SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
            searchHistoryModel.setLoginAccount(loginAccount);
            searchHistoryModel.setCreatTime(creatTime);
            searchHistoryModel.setMailNo(mailNo);
            searchHistoryModel.setSearchType(searchType);
            if (searchType == 0) {//处理该类型的历史记录时，需要重复运单号去重
                // For example, adding the same mail number twice under type 0 leaves one row,
                // while under type 1 it leaves two.
                SearchHistoryModel historyModel = mSearchHistoryDao.queryHistoryModelByMailNo(loginAccount, searchType, mailNo);
                if (CommonUtil.notNull(historyModel)) {//如果存在此运单号的数据，则更新
                    historyModel.setCreatTime(creatTime);
                    if (mSearchHistoryDao.update(historyModel)) {
                        return true;
                    };
                } else {//不存在，则保存该数据
                    if (mSearchHistoryDao.create(searchHistoryModel)) {
                        return true;
                    };
                }
            } else {
                if (mSearchHistoryDao.create(searchHistoryModel)) {
                    return true;
                };
            }

        }
        // Reached when mailNo is empty or when the DAO reports that create or update failed.
        return false;
    }

    /**
     * 删除该模块的全部历史查询记录
     */
    public boolean deleteQueryHistoryModel(int searchType) {
        // The result follows deleteHistory, so clearing an already-empty history shows the failure
        // toast and returns false.
        if (mSearchHistoryDao.deleteHistory(searchType)) {
            UIUtils.showToastDebug("删除历史记录成功");
            return true;
        }else {
            UIUtils.showToastDebug("删除历史记录失败");
            return false;
        }
    }

    /**
     * 查询该账号该模块的全部历史查询记录
     */
    public List<SearchHistoryModel> queryByloginAccountSearchHistoryList(String loginAccount, int searchType) {
        // Rows come back newest first, and an SQLException in the DAO gives an empty list.
        List<SearchHistoryModel> searchHistoryList = mSearchHistoryDao.queryHistoryModel(loginAccount, searchType);
        return searchHistoryList;
    }

}
