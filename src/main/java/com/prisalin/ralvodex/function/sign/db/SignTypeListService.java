/*
 * Keeps the locally stored sign types in step with fresh data, and answers lookups on them through
 * the BaseDao query helpers. Rows are grouped by signStatus. In the code, status 1 holds normal
 * sign types and status 2 holds abnormal ones. addSignTypeList replaces the whole group named by
 * the first item's status, and addList writes the items inside one savepoint. clear runs its
 * deletes on a new thread, then refills on the main thread from onNext. A preference flag makes it
 * delete the status-2 group only on the first run.
 */
package com.prisalin.ralvodex.function.sign.db;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 签收类型列表
 * </pre>
 */
public class SignTypeListService extends BaseDao<SignTypeListModel> {
    /**
     * The context is not stored, so both constructors behave the same.
     */
    public SignTypeListService(Context context) {
    }

    public SignTypeListService() {
    }

    /**
     * 添加签收类型列表数据
     *
     */
    public boolean addSignTypeList(List<SignTypeListModel> signTypeListModels) {
        // Nothing is touched and false is returned unless the list is non-null and non-empty, and
        // its first item and that item's status are non-null. The first item's status alone picks
        // the group to replace. For example, if item 0 has status 2, every stored status-2 row is
        // removed and then all the given items are saved.
        if (CommonUtil.notNull(signTypeListModels) && !ListUtils.isEmpty(signTypeListModels) && CommonUtil.notNull(signTypeListModels.get(0)) && CommonUtil.notNull(signTypeListModels.get(0).getSignStatus())) {
            List<SignTypeListModel> signTypeList = getSignTypeListByStatus(signTypeListModels.get(0).getSignStatus());
            // Deletion runs only when old rows exist; if it fails, the method returns before
            // adding, so the old rows stay in place.
            if (!ListUtils.isEmpty(signTypeList) && !deleteList(signTypeList)) {
                UIUtils.showToastDebug("删除数据失败");
                return false;
            }
            // Items are saved with createOrUpdate, so an item whose id already exists overwrites
            // that row instead of adding a second one.
            if (!addList(signTypeListModels)) {
                UIUtils.showToastDebug("添加数据失败");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 批量保存签收类型数据
     *
     */
    public boolean addList(List<SignTypeListModel> signTypeListModels) {
        DatabaseConnection conn = null;
        Savepoint savepoint = null;
        try {
            // All writes share one thread connection and are committed through a single savepoint.
            // The loop's changes therefore land together.
            conn = mDao.startThreadConnection();
            savepoint = conn.setSavePoint(null);
            for (SignTypeListModel signTypeListModel : signTypeListModels) {
                // Any exception in the loop or the commit is caught below and reported only as
                // false.
                mDao.createOrUpdate(signTypeListModel);
            }
            conn.commit(savepoint);
            savepoint = null;
            mDao.endThreadConnection(conn);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (savepoint != null) {
                try {
                    conn.rollback(savepoint);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    mDao.endThreadConnection(conn);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * 获取签收类型列表
     *
     */
    public List<SignTypeListModel> getSignTypeListByStatus(int signStatus) {
        // The map is used as equality filters for queryByParams, keyed by column name; this
        // returns every row with the given status.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("signStatus", signStatus);
        List<SignTypeListModel> signTypeListModels = queryByParams(map);
        return signTypeListModels;
    }


    /**
     * 通过code取signtype
     *
     */
    public SignTypeListModel getTypeByStatusAndCode(int signStatus,String signCode) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("signStatus", signStatus);
        map.put("signCode", signCode);
        // Both signStatus and signCode must match. When several rows match, only the first one
        // returned is used.
        List<SignTypeListModel> signTypeListModels = queryByParams(map);
        if (!ListUtils.isEmpty(signTypeListModels)) {
            return signTypeListModels.get(0);
        }
        // Never returns null: when nothing matches, a fresh model with unset fields comes back, so
        // callers must check its fields rather than test for null.
        return new SignTypeListModel();
    }

    /**
     * 通过signtype取code
     *
     */
    public SignTypeListModel getCodeByStatusAndType(int signStatus,String signType) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("signStatus", signStatus);
        map.put("signType", signType);
        // This is the reverse lookup of getTypeByStatusAndCode, filtering on signType instead of
        // signCode, with the same empty-model fallback.
        List<SignTypeListModel> signTypeListModels = queryByParams(map);
        if (!ListUtils.isEmpty(signTypeListModels)) {
            return signTypeListModels.get(0);
        }
        return new SignTypeListModel();
    }

    /**
     * signTypeListModel初始化
     *
     */
    public SignTypeListModel initSignTypeList(String signCode,String signType,int signStatus) {
        SignTypeListModel signTypeListModel = new SignTypeListModel();
        signTypeListModel.setSignCode(signCode);
        signTypeListModel.setSignType(signType);
        signTypeListModel.setSignStatus(signStatus);
        signTypeListModel.setSignType(signType);
        return signTypeListModel;
    }

    /**
     * 是否能自定义签收类型
     *
     */
    public boolean checkCustomCollect(String signType) {
        // Only status-1 rows are compared. The result is true when signType is not already among
        // their types, so an empty table allows any value.
        List<SignTypeListModel> signTypeListModels = getSignTypeListByStatus(1);
        List<String> types = new ArrayList<>();
        for (SignTypeListModel bean:signTypeListModels){
            types.add(bean.getSignType());
        }
        return !types.contains(signType);
    }

    /**
     * 清除旧的签收类型数据并写入最新数据
     *
     */
    public void clear(final List<SignTypeListModel> signTypeListModels) {
        // The flag is read once, before subscribing, and both the worker and the observer use that
        // snapshot. An empty value means the status-2 clear has not happened yet.
        final String flag = SPController.getInstance().getValue(SPController.PreferenceKeys.CLEAR_ABNORMAL_SIGNTYPE_ONCE, "");
        Observable observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                QueryBuilder<SignTypeListModel, Integer> queryBuilder = mDao.queryBuilder();
                try {
                    // Every status-1 row is deleted, whatever the incoming list holds; the
                    // incoming rows are written later in onNext.
                    deleteList(queryBuilder.where().eq("signStatus", 1).query());//清除正常签收
                    if (TextUtils.isEmpty(flag)) {//第一次执行清除异常签收
                        deleteList(queryBuilder.where().eq("signStatus", 2).query());//清除异常签收
                    }
                    // onNext is emitted only when both deletes ran without a SQLException. The
                    // refill happens solely in the observer.
                    emitter.onNext("");
                } catch (SQLException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
                emitter.onComplete();

            }
        });
        DisposableObserver observer = new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                // The flag is stored only after a successful delete pass, so a failed first run
                // clears status 2 again next time.
                if (TextUtils.isEmpty(flag)) {//第一次执行
                    SPController.getInstance().setValue(SPController.PreferenceKeys.CLEAR_ABNORMAL_SIGNTYPE_ONCE, "1");
                }
                // The refill goes through addSignTypeList, which again deletes the incoming
                // group's status before inserting. This runs on the main thread.
                addSignTypeList(signTypeListModels);//添加最新签收类型

            }

            // Errors are ignored here. On failure, no new sign types are written.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Database work runs on a new thread, and the observer callbacks, including the refill,
        // run on the Android main thread.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
