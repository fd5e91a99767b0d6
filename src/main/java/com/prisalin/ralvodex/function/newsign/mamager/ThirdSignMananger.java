/*
 * Filters a list of third-party sign records by brand and by the GMT+8 calendar day of their put
 * time. filterData works out the midnights of today, yesterday and the day before once, then keeps
 * each record only when both the brand filter and the date filter pass. getStartTimeOfDay supplies
 * those midnight boundaries. In the other-brands case the supplied ThridBrandDao is queried once
 * per record, so the cost grows with the list size.
 */
package com.prisalin.ralvodex.function.newsign.mamager;

import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.db.ThridBrandDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ThirdSignMananger {


    public List<ThirdSignModel> filterData(List<ThirdSignModel> thirdSignModels, String discernFilter, String dateFilter, ThridBrandDao thridBrandDao) {
        List<ThirdSignModel> thirdSignModelList = new ArrayList<>();

        // All three boundaries come from a single clock read, so every record in one call is
        // judged against the same days, even if the loop runs past midnight.
        long todayStart = getStartTimeOfDay(System.currentTimeMillis());
        // 86400000 ms is 24 hours, so if todayStart is 00:00 today, yesterdayStart is 00:00
        // yesterday and beforeHirseterStart is 00:00 the day before. GMT+8 has no daylight saving,
        // so fixed 24-hour steps land on midnights.
        long yesterdayStart = todayStart - 86400000L;
        long beforeHirseterStart = todayStart - 2 * 86400000L;


        for (ThirdSignModel thirdSignModel : thirdSignModels) {

            boolean isDiscern = false;
            // "wfh_other" matches brands that are not in the local brand table
            switch (discernFilter) {
                case "wfh_all":
                    isDiscern = true;
                    break;
                case "wfh_other":
                    isDiscern = thridBrandDao.queryBrandByCode(thirdSignModel.getThirdBrandCode()) == null;
                    break;
                default:
                    // Any other value is compared exactly against the record's brand code.
                    // discernFilter must not be null, because a switch on a null String throws
                    // NullPointerException.
                    isDiscern = discernFilter.equals(thirdSignModel.getThirdBrandCode());
                    break;
            }

            boolean isDate = false;

            // A missing put time counts as today
            long putTime = thirdSignModel.getPutTime();
            if (putTime == 0) {
                putTime = todayStart;
            }
            // Each day is a half-open interval, so a putTime exactly at todayStart counts as today
            // and not yesterday. An unrecognised dateFilter leaves isDate false, so no record is
            // kept, and a null dateFilter throws.
            switch (dateFilter) {
                // Today has no upper bound, so put times later than now also pass.
                case "今天":
                    if (todayStart <= putTime) {
                        isDate = true;
                    }
                    break;
                case "昨天":
                    if (yesterdayStart <= putTime && todayStart > putTime) {
                        isDate = true;
                    }
                    break;
                case "前天":
                    if (beforeHirseterStart <= putTime && yesterdayStart > putTime) {
                        isDate = true;
                    }
                    break;
                // This case accepts every record without looking at putTime.
                case "近五天":
                    isDate = true;
                    break;
            }

            // A record is added only when both checks pass, and input order is kept.
            if (isDiscern && isDate) {
                thirdSignModelList.add(thirdSignModel);
            }

        }
        return thirdSignModelList;
    }


    /**
     * Returns the start (00:00:00.000, GMT+8) of the day containing the given time.
     *
     * @param time : Long
     * @return Long start of that day in milliseconds
     */
    public long getStartTimeOfDay(long time) {
        // The zone is fixed to GMT+8, so the result does not depend on the device's default zone.
        // For example, 23:30 UTC is 07:30 the next day in GMT+8, so the call returns midnight of
        // that next GMT+8 day.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.setTimeInMillis(time);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }


}
