/*
 * Holds the rules and requests for changing an order's appointment time. preCheck decides whether
 * an order may be rescheduled at all. getDayTime lists the dates that can be picked, and
 * getChildTime lists the two-hour slots for a chosen date. uploadCheck checks a picked "start/end"
 * range and sends it to the listener either as a confirmation dialog or as a direct upload.
 * upLoadAppointmentTime posts the new range for an order and reports success, or failure with a
 * remark. The class keeps no state between calls; each method works only from its arguments, the
 * clock and the current user.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.AppointTimeChild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildAppointTimeReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildAppointTimeRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务管理类
 */
public class AppointTimeMananger {


    //预约前校验
    public boolean preCheck(OrderDataBean orderDataBean) {
        //如果已经绑定交接码，不允许修改。
        if (1 == orderDataBean.getHasPdf()) {
            // A value of 1 in hasPdf blocks every change, before any time field is read.
            UIUtils.showToastSafe("已经绑定交接码，不允许修改订单信息");
            return false;
        }
        // Any exception while reading or parsing the times, such as a number that cannot be
        // parsed, is caught and ends in false.
        try {
            //预约时间只能修改一次。
            if (!StringUtils.isEmpty(orderDataBean.getSendStartTime()) && !StringUtils.isEmpty(orderDataBean.getSendEndTime())) {
                // When both send times are set, the order has already been rescheduled once. So
                // the day-limit check below runs only when the end time is set and the start time
                // is empty.
                UIUtils.showToastSafe("该订单已修改过预约时间，无法再次修改");
                return false;
            }
            //最多只能预约到第二天
            if (CommonUtil.notNull(orderDataBean.getSendEndTime())) {
                long milliFromDate = DateFormatUtils.getmillionSecondsFromDate(orderDataBean.getSendEndTime());
                String offectFromCurrent = DateFormatUtils.getOffectFromCurrent(System.currentTimeMillis(), milliFromDate);
                // The offset text is used only when it ends with the day character; its leading
                // number is parsed, and more than 1 day blocks the change. Offsets in any other
                // unit pass.
                if (offectFromCurrent.endsWith("天")) {
                    int day = Integer.parseInt(offectFromCurrent.substring(0, offectFromCurrent.length() - 1));
                    if (day > 1) {
                        UIUtils.showToastSafe("已超过最终预约时间，无法预约");
                        return false;
                    }
                }

            }
            // Reached only when none of the blocking rules fired.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //是否带有JJM标记
    private boolean isJJM(String tagInfo) {
        return StringUtils.isOpJJMTag(tagInfo);
    }

    /**
     * @param endTime 最早预约时间
     * @return 展示的日期
     */
    public List<String> getDayTime(String endTime) {
        List<String> dayTimeList = new ArrayList<String>();
        SimpleDateFormat sdfD = new SimpleDateFormat("MM-dd");
        try {
            if (!CommonUtil.notNull(endTime)) {
                int currentHour = DateFormatUtils.currentHour();
                Calendar c = Calendar.getInstance();
                // Without an end time the list holds today only before 18:00, then the days at
                // offsets +1 and +3. The second add moves 2 more days from the already-moved
                // calendar, so on day D before 18:00 the result is D, D+1, D+3, and after 18:00 it
                // is D+1, D+3.
                if (currentHour < 18) {
                    c.add(Calendar.DAY_OF_MONTH, 0);
                    dayTimeList.add(sdfD.format(c.getTime()));
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
                dayTimeList.add(sdfD.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 2);
                dayTimeList.add(sdfD.format(c.getTime()));
            } else {
                // The insertion-ordered map keeps the three dates in calendar order. Each date is
                // keyed by its yyyyMMdd number, which is the value compared against today
                // below.
                Map<Integer, String> dayTimeMap = new LinkedHashMap<Integer, String>();
                SimpleDateFormat sdfD1 = new SimpleDateFormat("yyyyMMdd");
                Calendar c = Calendar.getInstance();
                int today = Integer.valueOf(sdfD1.format(System.currentTimeMillis()));

                Date d = null;
                try {
                    d = new Date(DateFormatUtils.dateToLong(endTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Date curDate = d;
                c.setTime(curDate);
                c.add(Calendar.DAY_OF_MONTH, 0);
                // Adds the end time's own date, then the next two days, each one day after the
                // last.
                dayTimeMap.put(Integer.valueOf(sdfD1.format(c.getTime())), sdfD.format(c.getTime()));

                c.add(Calendar.DAY_OF_MONTH, 1);
                dayTimeMap.put(Integer.valueOf(sdfD1.format(c.getTime())), sdfD.format(c.getTime()));

                c.add(Calendar.DAY_OF_MONTH, 1);
                dayTimeMap.put(Integer.valueOf(sdfD1.format(c.getTime())), sdfD.format(c.getTime()));

                for (Map.Entry<Integer, String> entry : dayTimeMap.entrySet()) {
                    // Today's date is kept only before 18:00, and any yyyyMMdd number greater
                    // than today's is always kept. The comparison uses the full yyyyMMdd
                    // numbers.
                    if (entry.getKey() == today && DateFormatUtils.currentHour() < 18) {
                        dayTimeList.add(entry.getValue());
                    } else if (entry.getKey() > today) {
                        dayTimeList.add(entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure returns the dates collected so far, possibly none.
            e.toString();
        }
        return dayTimeList;
    }


    public List<AppointTimeChild> getChildTime(String date) {
        List<AppointTimeChild> childTime = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        int nextHour = DateFormatUtils.currentHour();
        String currentDdate = dateFormat.format(System.currentTimeMillis());
        // An empty date counts as today. Slots run 8-10, 10-12, 12-14, 14-16 and 16-18.
        if ("".equals(date) || currentDdate.equals(date)) {//当天
            for (int i = 8; i <= 16; i = i + 2) {
                // Today keeps the slots that have not started, plus the slot in progress when
                // fewer than 2 hours have passed since it began. At hour 13, for example, 8 and 10
                // are dropped, 12 is kept because 13-12 < 2, and 14 and 16 are kept, giving 12-14,
                // 14-16 and 16-18. From hour 18 on, today has no slots.
                if (nextHour <= i) {
                    AppointTimeChild appointTimeChild = new AppointTimeChild();
                    appointTimeChild.setTime(i + ":00" + "-" + (i + 2) + ":00");
                    appointTimeChild.setSelected(false);
                    childTime.add(appointTimeChild);
                } else if ((nextHour - i) < 2) {
                    AppointTimeChild appointTimeChild = new AppointTimeChild();
                    appointTimeChild.setTime(i + ":00" + "-" + (i + 2) + ":00");
                    appointTimeChild.setSelected(false);
                    childTime.add(appointTimeChild);
                }
            }
        } else {
            // Any other date gets all five slots.
            for (int i = 8; i <= 16; i = i + 2) {
                AppointTimeChild appointTimeChild = new AppointTimeChild();
                appointTimeChild.setTime(i + ":00" + "-" + (i + 2) + ":00");
                appointTimeChild.setSelected(false);
                childTime.add(appointTimeChild);
            }

        }
        return childTime;
    }

    //上传前预检查
    public void uploadCheck(String endTime, String clickTime, ICheckAppointTimeListener checkAppointTimeListener) {
        if (CommonUtil.notNull(endTime)) {
            // The range must split on "/" into exactly two parts, start and end; any other shape
            // ends the method silently.
            String[] s = endTime.split("\\/");
            if (s.length == 2) {
                String before = s[0];
                String end = s[1];
                long current = System.currentTimeMillis();
                long selectTimeLong = DateFormatUtils.dateToLong(clickTime);
                //比较基准：选择时间或当前时间
                long compareTime = com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.timeCompare(selectTimeLong, current) != 3
                        ? selectTimeLong : current;
                // When the end time compares to the base time with code 3, a toast is shown and
                // neither listener callback runs.
                if (com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.timeCompare(DateFormatUtils.dateToLong(end), compareTime) == 3) {
                    UIUtils.notRepeatToast("预约时间不能小于选择时间");
                } else if ((DateFormatUtils.dateToLong(end) - System.currentTimeMillis()) <= 1800000L) {
                    //距离结束时间不足30分钟时先弹框确认
                    if (checkAppointTimeListener != null) {
                        checkAppointTimeListener.showDialog(before, end);
                    }
                } else if (checkAppointTimeListener != null) {
                    checkAppointTimeListener.doUpload(before, end);
                }
            }

        }
    }

    /**
     * Each failure path reports an empty remark, except a reply whose result is false, which
     * passes the server's remark. The listener may be null, and then the outcome is dropped.
     */
    public void upLoadAppointmentTime(final Context context, String beforeTime, String afterTime, String id, final IUploadAppointTimeListener successLinstener) {
        RebuildAppointTimeReq req = new RebuildAppointTimeReq();
        RebuildAppointTimeReq.Request request = new RebuildAppointTimeReq.Request();
        UserInfo userInfo = CommonUtil.getCurrentUser();
        request.setCompanyNo(userInfo.getCompany());
        request.setMobile(userInfo.getMobile());
        request.setUserNo(userInfo.getEmpid());
        request.setDeviceNo(userInfo.getDev1());
        request.setStartTime(beforeTime);
        request.setEndTime(afterTime);
        request.setReceiveOrderId(id);
        req.setData(request);
        new HttpTask<RebuildAppointTimeReq, RebuildAppointTimeRes>(context) {
            @Override
            public void onTrueMsg(RebuildAppointTimeReq appointTimeReq, RebuildAppointTimeRes appointmentTimeRes) {
                if (CommonUtil.notNull(appointmentTimeRes)) {
                    RebuildAppointTimeRes.Response body = appointmentTimeRes.getBody();
                    if (CommonUtil.notNull(body)) {
                        if (CommonUtil.notNull(body) && body.isResult()) {
                            if (successLinstener != null) successLinstener.uploadSuccess();
                        } else {
                            if (successLinstener != null) successLinstener.uploadFails(body.getRemark());
                        }
                    } else {
                        if (successLinstener != null) successLinstener.uploadFails("");
                    }
                } else {
                    if (successLinstener != null) successLinstener.uploadFails("");
                }
            }

            @Override
            public void onErrorMsg(RebuildAppointTimeReq appointTimeReq) {
                if (successLinstener != null) successLinstener.uploadFails("");
            }

            @Override
            public void onFalseMsg(RebuildAppointTimeReq appointTimeReq, RebuildAppointTimeRes appointmentTimeRes) {
                if (successLinstener != null) successLinstener.uploadFails("");
            }
        }.sendPostJsonAsyncRequest("C449", req, true);
    }

}
