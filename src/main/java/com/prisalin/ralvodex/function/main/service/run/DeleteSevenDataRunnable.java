/*
 * Purges expired local records from several databases, doing the work on a new RxJava thread each
 * time run is called. Each DAO is built once with this object and reused across runs. The spans
 * passed to them are the millisecond constants below, except ONE_DAY and ONE_MONTH. All deletions
 * run in a fixed order inside one try block, so an exception from any DAO is logged and skips
 * every deletion after it in that pass. Receive records older than nine days are only read here,
 * and are then used to remove the wait-print records tied to them.
 */
package com.prisalin.ralvodex.function.main.service.run;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.db.CustomCollectPointModelDao;
import com.prisalin.ralvodex.common.db.SignPrintDao;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeInfoDao;
import com.prisalin.ralvodex.function.mytools.db.PicLookCountDao;
import com.prisalin.ralvodex.function.mytools.db.QueryBottomSheetModelUtils;
import com.prisalin.ralvodex.function.newsign.db.ThirdSignDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveInfoDao;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 定期删除本地过期数据
 */
public class DeleteSevenDataRunnable implements Runnable {
    private Disposable mDisposable;
    private Thread thread = null;

    public DeleteSevenDataRunnable() {
    }

    private final ScanModelDao scanModelDao = new ScanModelDao();
    private final ReceiveInfoDao mReceiveInfoDao = new ReceiveInfoDao();
    private final DistributeInfoDao distributeInfoDao = new DistributeInfoDao();
    /**
     * Built with the application context from PrisaLinRALVODEX, because this runnable is given no
     * context of its own.
     */
    private final WaitPrintModelDaoUtils mWaitPrintModelDaoUtils = new WaitPrintModelDaoUtils(PrisaLinRALVODEX.getContext());
    private final ReceiveModelDaoUtils mReceiveModelDaoUtils = new ReceiveModelDaoUtils(PrisaLinRALVODEX.getContext());
    private final QueryBottomSheetModelUtils mQueryBottomSheetModelUtils = new QueryBottomSheetModelUtils();
    private final ImgStreamModelDao signImgStreamDao = new ImgStreamModelDao();
    private final ThirdSignDao thirdSignDao = new ThirdSignDao();
    private final SignPrintDao signPrintDao = new SignPrintDao();
    private final CustomCollectPointModelDao customCollectPointModelDao = new CustomCollectPointModelDao();
    //保存数据天数,单位天,超过时间删除
    public static final int ONE_DAY = 1;

    //保存数据时长,单位毫秒,超过时间删除
    public static final int FIVE_DAY = 5 * 24 * 60 * 60 * 1000;

    /**
     * 3 * 86,400,000 = 259,200,000 ms; the L suffix makes the product a long, though the int spans
     * here also fit, since even 15 days is 1,296,000,000, below Integer.MAX_VALUE.
     */
    public static final long THREE_DAY = 3 * 24 * 60 * 60 * 1000L;

    public static final int SEVEN_DAY = 7 * 24 * 60 * 60 * 1000;

    public static final int FIFTEEN_DAY = 15 * 24 * 60 * 60 * 1000;

    /**
     * 9 * 86,400,000 = 777,600,000 ms, the age used to pick receive records whose wait-print rows
     * are removed.
     */
    public static final long NINE_DAY = 9 * 24 * 60 * 60 * 1000L;

    public static final long TEN_DAY = 10 * 24 * 60 * 60 * 1000L;
    /*超过时间一个月*/
    public static final long ONE_MONTH = 30 * 24 * 60 * 60;
    private  final PicLookCountDao picLookCountDao =  new PicLookCountDao();

    @Override
    public void run() {
        // just(1) emits one dummy item, so onNext runs exactly once on a new thread and keeps the
        // database work off the caller's thread; onComplete follows it.
        Observable.just(1).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Integer integer) {
                LogUtils.d("删除7天数据开始");
                try {
                    // Receive, distribution, signature image and scan records all share the
                    // three-day span of 259,200,000 ms.
                    mReceiveInfoDao.deleteThreeDayData(THREE_DAY);
                    distributeInfoDao.deleteThreeDayData(THREE_DAY);
                    signImgStreamDao.deleteThreeDayData(THREE_DAY);
                    scanModelDao.deleteThreeDayData(THREE_DAY);

                    // Wait-print rows are removed by way of the receive records they belong to, so
                    // this query must run first; an empty result skips the delete.
                    List<ReceiveModel> mReceiveModelsExist = mReceiveModelDaoUtils.selectReceiveDataByDay(NINE_DAY);
                    if (!ListUtils.isEmpty(mReceiveModelsExist)) {
                        mWaitPrintModelDaoUtils.deleteWaitPrintByReceData(mReceiveModelsExist);
                    }

                    // Takes no span from this class; whatever age it uses is decided inside that
                    // helper.
                    mQueryBottomSheetModelUtils.delete7DayData();

                    //            清除5天以上的数据
                    thirdSignDao.deleteData(FIVE_DAY);
                    signPrintDao.deleteData(THREE_DAY);
                    // ONE_MONTH is 30 * 24 * 60 * 60 = 2,592,000, the number of seconds in 30
                    // days, and is passed to the DAO as it is.
                    customCollectPointModelDao.deleteData(ONE_MONTH);
                    /*对1天以上的看图获取时间数据删除*/
                    picLookCountDao.deleteOneDayData(ONE_DAY);

                } catch (Exception e) {
                    // Only the exception text is logged and nothing is rethrown, so DAO exceptions
                    // never reach onError.
                    LogUtils.i("DeleteSevenDatesService", "数据库异常" + e.toString());
                }
            }

            @Override
            public void onComplete() {
                // Logged after onNext returns, whether or not the deletions above succeeded.
                LogUtils.d("删除7天数据完成");
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
