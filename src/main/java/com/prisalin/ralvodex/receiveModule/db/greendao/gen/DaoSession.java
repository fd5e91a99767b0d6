/*
 * Holds one working set of the eleven DAOs over a shared database. The constructor takes the
 * master's per-DAO configs, clones each one, and gives each clone an identity scope of the
 * requested type. It builds every DAO on its clone and registers the DAO under its entity class.
 * Two sessions from the same master therefore never share cached entities. clear() empties those
 * per-session caches, and the getters return the same DAO instances for the whole life of the
 * session.
 */
package com.prisalin.ralvodex.receiveModule.db.greendao.gen;

import com.prisalin.ralvodex.function.mytools.db.QueryBottomSheetModel;
import com.prisalin.ralvodex.receiveModule.order.db.FreightRuleModel;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModel;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.RealNamemodel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveRealNamePush;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanGPSInfoModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.db.WeightSetModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are the session's own copies of the master configs; each one carries the identity
     * scope used by the DAO of the same name.
     */
    private final DaoConfig queryBottomSheetModelDaoConfig;
    private final DaoConfig freightRuleModelDaoConfig;
    private final DaoConfig photographModelDaoConfig;
    private final DaoConfig photographModelNewDaoConfig;
    private final DaoConfig realNamemodelDaoConfig;
    private final DaoConfig receiveModelDaoConfig;
    private final DaoConfig receiveRealNamePushDaoConfig;
    private final DaoConfig receiveScanGPSInfoModelDaoConfig;
    private final DaoConfig receiveScanModelDaoConfig;
    private final DaoConfig waitPrintListModelDaoConfig;
    private final DaoConfig weightSetModelDaoConfig;

    /**
     * Created once in the constructor and final, so every getter returns the same DAO for the
     * session's whole life.
     */
    private final QueryBottomSheetModelDao queryBottomSheetModelDao;
    private final FreightRuleModelDao freightRuleModelDao;
    private final PhotographModelDao photographModelDao;
    private final PhotographModelNewDao photographModelNewDao;
    private final RealNamemodelDao realNamemodelDao;
    private final ReceiveModelDao receiveModelDao;
    private final ReceiveRealNamePushDao receiveRealNamePushDao;
    private final ReceiveScanGPSInfoModelDao receiveScanGPSInfoModelDao;
    private final ReceiveScanModelDao receiveScanModelDao;
    private final WaitPrintListModelDao waitPrintListModelDao;
    private final WeightSetModelDao weightSetModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Passes the database to the base session, which the DAOs reach through the this reference
        // they receive below.
        super(db);

        // Cloning matters: initIdentityScope then changes only this session's copy, so the
        // master's map stays reusable for further sessions.
        queryBottomSheetModelDaoConfig = daoConfigMap.get(QueryBottomSheetModelDao.class).clone();
        // With IdentityScopeType.Session, entities loaded by key are cached in this config; with
        // None, no cache is kept.
        queryBottomSheetModelDaoConfig.initIdentityScope(type);

        freightRuleModelDaoConfig = daoConfigMap.get(FreightRuleModelDao.class).clone();
        freightRuleModelDaoConfig.initIdentityScope(type);

        photographModelDaoConfig = daoConfigMap.get(PhotographModelDao.class).clone();
        photographModelDaoConfig.initIdentityScope(type);

        photographModelNewDaoConfig = daoConfigMap.get(PhotographModelNewDao.class).clone();
        photographModelNewDaoConfig.initIdentityScope(type);

        realNamemodelDaoConfig = daoConfigMap.get(RealNamemodelDao.class).clone();
        realNamemodelDaoConfig.initIdentityScope(type);

        receiveModelDaoConfig = daoConfigMap.get(ReceiveModelDao.class).clone();
        receiveModelDaoConfig.initIdentityScope(type);

        receiveRealNamePushDaoConfig = daoConfigMap.get(ReceiveRealNamePushDao.class).clone();
        receiveRealNamePushDaoConfig.initIdentityScope(type);

        receiveScanGPSInfoModelDaoConfig = daoConfigMap.get(ReceiveScanGPSInfoModelDao.class).clone();
        receiveScanGPSInfoModelDaoConfig.initIdentityScope(type);

        receiveScanModelDaoConfig = daoConfigMap.get(ReceiveScanModelDao.class).clone();
        receiveScanModelDaoConfig.initIdentityScope(type);

        waitPrintListModelDaoConfig = daoConfigMap.get(WaitPrintListModelDao.class).clone();
        waitPrintListModelDaoConfig.initIdentityScope(type);

        weightSetModelDaoConfig = daoConfigMap.get(WeightSetModelDao.class).clone();
        weightSetModelDaoConfig.initIdentityScope(type);

        // The configs must all be cloned and scoped first, because each DAO takes its config at
        // construction and keeps that one.
        queryBottomSheetModelDao = new QueryBottomSheetModelDao(queryBottomSheetModelDaoConfig, this);
        freightRuleModelDao = new FreightRuleModelDao(freightRuleModelDaoConfig, this);
        photographModelDao = new PhotographModelDao(photographModelDaoConfig, this);
        photographModelNewDao = new PhotographModelNewDao(photographModelNewDaoConfig, this);
        realNamemodelDao = new RealNamemodelDao(realNamemodelDaoConfig, this);
        receiveModelDao = new ReceiveModelDao(receiveModelDaoConfig, this);
        receiveRealNamePushDao = new ReceiveRealNamePushDao(receiveRealNamePushDaoConfig, this);
        receiveScanGPSInfoModelDao = new ReceiveScanGPSInfoModelDao(receiveScanGPSInfoModelDaoConfig, this);
        receiveScanModelDao = new ReceiveScanModelDao(receiveScanModelDaoConfig, this);
        waitPrintListModelDao = new WaitPrintListModelDao(waitPrintListModelDaoConfig, this);
        weightSetModelDao = new WeightSetModelDao(weightSetModelDaoConfig, this);

        // Maps each entity class to its DAO so the base session can route generic calls on an
        // entity object, such as insert or delete, to the right DAO.
        registerDao(QueryBottomSheetModel.class, queryBottomSheetModelDao);
        registerDao(FreightRuleModel.class, freightRuleModelDao);
        registerDao(PhotographModel.class, photographModelDao);
        registerDao(PhotographModelNew.class, photographModelNewDao);
        registerDao(RealNamemodel.class, realNamemodelDao);
        registerDao(ReceiveModel.class, receiveModelDao);
        registerDao(ReceiveRealNamePush.class, receiveRealNamePushDao);
        registerDao(ReceiveScanGPSInfoModel.class, receiveScanGPSInfoModelDao);
        registerDao(ReceiveScanModel.class, receiveScanModelDao);
        registerDao(WaitPrintListModel.class, waitPrintListModelDao);
        // An entity class left out here cannot go through those generic session calls, though its
        // DAO getter still works.
        registerDao(WeightSetModel.class, weightSetModelDao);
    }
    
    /**
     * Empties every identity-scope cache so that later loads read fresh rows from the database.
     * Entity objects already handed out are left as they are but are no longer tracked.
     */
    public void clear() {
        queryBottomSheetModelDaoConfig.clearIdentityScope();
        freightRuleModelDaoConfig.clearIdentityScope();
        photographModelDaoConfig.clearIdentityScope();
        photographModelNewDaoConfig.clearIdentityScope();
        realNamemodelDaoConfig.clearIdentityScope();
        receiveModelDaoConfig.clearIdentityScope();
        receiveRealNamePushDaoConfig.clearIdentityScope();
        receiveScanGPSInfoModelDaoConfig.clearIdentityScope();
        receiveScanModelDaoConfig.clearIdentityScope();
        waitPrintListModelDaoConfig.clearIdentityScope();
        weightSetModelDaoConfig.clearIdentityScope();
    }

    public QueryBottomSheetModelDao getQueryBottomSheetModelDao() {
        return queryBottomSheetModelDao;
    }

    public FreightRuleModelDao getFreightRuleModelDao() {
        return freightRuleModelDao;
    }

    public PhotographModelDao getPhotographModelDao() {
        return photographModelDao;
    }

    public PhotographModelNewDao getPhotographModelNewDao() {
        return photographModelNewDao;
    }

    public RealNamemodelDao getRealNamemodelDao() {
        return realNamemodelDao;
    }

    public ReceiveModelDao getReceiveModelDao() {
        return receiveModelDao;
    }

    public ReceiveRealNamePushDao getReceiveRealNamePushDao() {
        return receiveRealNamePushDao;
    }

    public ReceiveScanGPSInfoModelDao getReceiveScanGPSInfoModelDao() {
        return receiveScanGPSInfoModelDao;
    }

    public ReceiveScanModelDao getReceiveScanModelDao() {
        return receiveScanModelDao;
    }

    public WaitPrintListModelDao getWaitPrintListModelDao() {
        return waitPrintListModelDao;
    }

    /**
     * Like the other getters, this returns the DAO built in the constructor, bound to this
     * session's config and identity scope.
     */
    public WeightSetModelDao getWeightSetModelDao() {
        return weightSetModelDao;
    }

}
