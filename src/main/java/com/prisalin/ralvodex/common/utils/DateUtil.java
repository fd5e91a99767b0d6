/*
 * Date and time helpers: they turn "yyyy-MM-dd"-style strings into epoch milliseconds and back,
 * test whether now falls inside a date range or a daily time slot, measure how far a time is from
 * now, and format timestamps for display. All the static methods except isShift's callers are
 * stateless, apart from the shared static formatter sf, which each parse method replaces before
 * using it. Each instance also holds a once-a-second countdown: downTime posts a Runnable on its
 * handler, which reports every remaining second to the TimeListener and then reports zero.
 */
package com.prisalin.ralvodex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * Shared by getStringToDate1, both getStringToDate overloads and getStringToYMDHM; each of
	 * them assigns a new formatter here before parsing.
	 */
	private static SimpleDateFormat sf = null;
	public WeakHandler handler = new WeakHandler();
	public Runnable runnable;
	public int num;
	/**
	 * Seconds still left in the current countdown; the countdown Runnable decrements it after each
	 * call to running.
	 */
	public int tm;
	/**
	 * Receives the countdown ticks; it is set to null once zero has been reported.
	 */
	public TimeListener timeListener;

	public DateUtil(TimeListener timeListener) {
		this.timeListener = timeListener;
	}

	/*
	 * 判断某时刻是否在某时间段内
	 */
	private static boolean isShift(long curTime, String[] timeSlot) {
		// Builds the slot's start and end on the same calendar day as curTime, then tests curTime
		// against the half-open range (begin, end]. For example, the slot {"08:00","00:00"} has an
		// end hour of 0, so the end moves to the next midnight and any time after 08:00 that day
		// matches.
		boolean isShift = false;
		Calendar calendar = Calendar.getInstance(); // this would default to now

		calendar.setTimeInMillis(curTime);
		String[] times = timeSlot[0].split(":");// 开始时间
		// Clearing the hour and minute before setting them keeps the day taken from curTime, while
		// seconds and milliseconds stay as they were in curTime.
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.MINUTE);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]));
		// 设置了下开始时间
		long begin = calendar.getTimeInMillis();
		String[] times_ = timeSlot[1].split(":");// 结束时间
		int hh_ = Integer.parseInt(times_[0]);
		int mm = Integer.parseInt(times_[1]);
		// An end hour of 0 means the slot runs to midnight, so the end is pushed one day forward;
		// without this, end would come before begin and nothing would match.
		if (hh_ == 0) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.MINUTE);
		calendar.set(Calendar.HOUR_OF_DAY, hh_);
		calendar.set(Calendar.MINUTE, mm);
		// 设置了下结束时间
		long end = calendar.getTimeInMillis();
		// 判断下是否在这个隔断时间里面
		if (begin < curTime && curTime <= end) {
			isShift = true;
		}
		return isShift;
	}

	/**
	 * 设置每天发件时间段和每天发件日期区间
	 * 
	 * @param distributeStartDate
	 *            :开始发件日期
	 * @param distributeEndDate
	 *            :结束发件日期
	 * @param distributeStartTime
	 *            :开始发件时间
	 * @param distributeEndTime
	 *            :结束发件时间 判断当前时间是否可以发件
	 */
	public static boolean isDistri(String distributeStartDate, String distributeEndDate, String distributeStartTime, String distributeEndTime) {
		// Any exception, including a parse failure or a malformed time slot, is swallowed and
		// leaves flag false.
		boolean flag = false;
		try {
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar myCalendar = Calendar.getInstance();
			Date newDate = myCalendar.getTime();// 获取手机当前时间
			// Both bounds are exclusive, so now must be after midnight of the start date and
			// before midnight of the day after the end date.
			Date disStartDate = dateformat.parse(distributeStartDate);// 开始日期
			Date disStartDate1 = dateformat.parse(getDateStr(distributeEndDate, 1));// 结束日期加一天
			// 比较当前时间是否 在 distributeStartTime ~distributeEndTime 区间 并 并可以发件天数区间内
			if (newDate.after(disStartDate) && newDate.before(disStartDate1)) {
				boolean isShift = DateUtil.isShift(Calendar.getInstance().getTimeInMillis(), new String[] { distributeStartTime,
						distributeEndTime });
				if (isShift) {
					flag = true;
				}
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return flag;
	}

	/**
	 * 判断当前时间是否在开始时间和结束时间范围内
	 * 
	 * @param startTime
	 *            ：开始取件时间
	 * @param endTime
	 *            :终止取件时间
	 * @return 是否可以取件
	 */
	public static boolean isDistributeByDate(String startTime, String endTime) {
		// Both bounds are inclusive; a parse failure returns false.
		boolean flag = false;
		try {
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formatting the current time and parsing it back drops the milliseconds, so it
			// compares at second precision, like the bound strings.
			Date curDate = dateformat.parse(DateUtil.getCurrentTime());
			Date startDate = dateformat.parse(startTime);
			Date endDate = dateformat.parse(endTime);
			long curDateMillis = curDate.getTime();
			long startDateMillis = startDate.getTime();
			long endDateMillis = endDate.getTime();
			if (curDateMillis >= startDateMillis && curDateMillis <= endDateMillis) {
				flag = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 获得之前几天的日期
	 * 
	 * @return
	 */
	public static String getBeforeTimeDay(int hour) {
		// The argument counts days; Date.setDate is lenient, so going below 1 rolls back into the
		// previous month.
		Date now = new Date();
		now.setDate(now.getDate() - hour);
		String dateFormat = new SimpleDateFormat("yyyy-MM-dd").format(now);
		return dateFormat;
		
	}

	/**
	 * 获取指定日期前后若干天的日期
	 * 
	 * @param day
	 */
	public static String getDateStr(String dateStr, int day) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = formatter.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date == null) {
			return null;
		}
		// Shifts the parsed midnight by day times 86,400,000 ms; with day = -1 a "yyyy-MM-10"
		// input gives "yyyy-MM-09".
		Date mydate = new Date(date.getTime() + day * 24 * 60 * 60 * 1000);
		return new SimpleDateFormat("yyyy-MM-dd").format(mydate);
	}

	public static int getNoAbsDateDiff(String time) {
		// Measures against the last second of the given day and returns whole days, truncated,
		// whatever side of now it lies on: 36 hours away gives 1.
		String dateStop1 = time + " 23:59:59";
		
		long date1 = DateUtil.getStringToDate(dateStop1, "yyyy-MM-dd HH:mm:ss");
		
		long currentTime = System.currentTimeMillis();// 获取当前时间
		
		Date d1 = new Date(date1);
		
		Date d2 = new Date(currentTime);
		
		long diff = Math.abs(d1.getTime() - d2.getTime());
		
		// The divisor is 86,400,000 ms, one day.
		long day = diff / Integer.parseInt(24 * 60 * 60 * 1000 + "");
		
		return Integer.parseInt(day + "");
	}

	/**
	 * The unit name is matched case-insensitively; an unknown unit leaves temp at 1, so the result
	 * is in milliseconds, and a quotient past the int range makes the final parseInt throw
	 * NumberFormatException.
	 */
	public static int getDateDiff(String time, String type) {
		type = type.toLowerCase();
		// A null or unparsable time gives 0, so the difference is then measured from the epoch.
		long date1 = getStringToDate1(time);
		long currentTime = System.currentTimeMillis();// 获取当前时间
		Date d1 = new Date(date1);
		Date d2 = new Date(currentTime);
		// 获得两个时间的毫秒时间差异
		long diff = Math.abs(d1.getTime() - d2.getTime());
		long temp = 1;
		switch (type) {
		case "day":
			temp = 1000 * 24 * 60 * 60;
			break;
		case "hour":
			temp = 1000 * 60 * 60;
			break;
		case "minute":
			temp = 1000 * 60;
			break;
		case "second":
			temp = 1000;
			break;
		}
		long day = diff / Integer.parseInt(temp + "");
		return Integer.parseInt(day + "");
		
	}

	/**
	 * 获取当前时间 格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @return 时间字符串
	 */
	public static String getCurrentTime() {
		SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return sb.format(System.currentTimeMillis());
	}

	/**
	 * 获取当前具体时间（精确到分钟）
	 * 
	 * @return
	 */
	public static String getCurrentTimeWithOutS() {
		SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return sb.format(System.currentTimeMillis());
	}

	/**
	 * 获得当前日期
	 * 
	 * @return
	 */
	public static String getCurrentToday() {
		SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM-dd");
		return sb.format(System.currentTimeMillis()).toString();
	}

	/**
	 * 获得明天日期
	 * 
	 * @return
	 */
	public static String getTheNextDay() {
		Date now = new Date();
		// setDate rolls over month and year ends, so the last day of a month gives the first of
		// the next one.
		now.setDate(now.getDate() + 1);
		String dateFormat = new SimpleDateFormat("yyyy-MM-dd").format(now);
		return dateFormat;
	}
	/**
	 * 获得后几天日期
	 * 
	 * @return
	 */
	public static String getTheNextDay (int hour) {
		Date now = new Date();
		now.setDate(now.getDate() + hour);
		String dateFormat = new SimpleDateFormat("yyyy-MM-dd").format(now);
		
		return dateFormat;
	}

	/**
	 * 将 以“-” 分隔的日期转为 中文格式日期
	 * 
	 * @param date
	 * @return
	 */
	public static String getDateFormat(String date) {
		// Strips one leading zero from the month and the day: "yyyy-03-05" becomes "3月5日". Input
		// with fewer than three dash-separated parts returns null.
		String[] dateList = date.split("-");
		String month = "";
		String day = "";
		if (2 < dateList.length) {
			// 获取月
			if (dateList[1].startsWith("0")) {
				month = dateList[1].substring(1);
			} else {
				month = dateList[1];
			}
			// 获取日
			if (dateList[2].startsWith("0")) {
				day = dateList[2].substring(1);
			} else {
				day = dateList[2];
			}
			return month + "月" + day + "日";
		}
		return null;
	}

	/**
	 * 获得之前n毫秒的时间
	 * 
	 * @return
	 */
	public static String getBeforeTime(long hour) {
		try {
			SimpleDateFormat sb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The argument is a count of milliseconds subtracted from now, not hours.
			return sb.format(System.currentTimeMillis() - hour);
		} catch (Exception e) {
			e.printStackTrace();
			return getCurrentTime();
		}
	}

	/**
	 * 按指定格式获得当前日期
	 * 
	 * @return
	 */
	public static String getCurrentToday(String dateType) {
		SimpleDateFormat sb = new SimpleDateFormat(dateType);
		return sb.format(System.currentTimeMillis());
	}

	public static long getStringToDate1(String dateString) {
		// A null input and an unparsable input both give 0 rather than an exception.
		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		if (dateString == null) {
			return 0;
		} else {
			try {
				date = sf.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			}
		}
		return date.getTime();
	}

	public static long getStringToDate(String dateString, String formaterString) {
		try {
			sf = new SimpleDateFormat(formaterString);
			Date date = null;
			if (dateString == null) {
				return 0;
			} else {
				date = sf.parse(dateString);
			}
			return date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 字符串(yyyy-MM-dd HH:mm:ss)处理成Date格式
	 * 
	 * @param dateString
	 * @return
	 */
	public static Date getStringToDate(String dateString) {
		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// On a parse failure null is returned.
		Date date = null;
		try {
			date = sf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 字符串转时间格式处理
	 * 
	 * @param dateString
	 * @return
	 */
	public static Date getStringToYMDHM(String dateString) {
		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// As in getStringToDate, a failed parse returns null.
		Date date = null;
		try {
			date = sf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 格式化毫秒为天-小时-分
	 * 
	 * @param time
	 * @return
	 */
	public static String formatDMS(long time) {// time的单位为毫秒
		// Breaks the milliseconds into whole days, leftover hours and leftover minutes, dropping
		// seconds: 90,000,000 ms is 1 day, 25 - 24 = 1 hour and 1500 - 1440 - 60 = 0 minutes,
		// which gives "1天1小时0分".
		long days = time / (1000 * 60 * 60 * 24);
		long hours = (time / (1000 * 60 * 60)) - (days * 24);
		long minutes = (time / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
		String day = days == 0 ? "0天" : days + "天";
		String hour = hours == 0 ? "0小时" : hours + "小时";
		String minute = minutes == 0 ? "0分" : minutes + "分";
		return day.concat(hour).concat(minute);

	}

	/**
	 * 比较两个日期的大小<p>
	 * 传入的日期必须按照同样的格式才有可比较
	 * 
	 * @param dateone
	 *            dateone传入的日期
	 * @param datetwo
	 *            datetwo传入的日期
	 * @return
	 */
	public static boolean compareDate(String dateone, String datetwo) {
		// Returns true only when dateone is strictly earlier than datetwo; equal dates and parse
		// failures give false.
		boolean isFront = false;// 默认是false
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date parse = sdf.parse(dateone);
			Date parse2 = sdf.parse(datetwo);
			isFront = parse.before(parse2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isFront;
	}

	/**
	 * 比较两个日期的大小<p>
	 * 传入的日期必须按照同样的格式才有可比较
	 * 
	 * @param dateone
	 *            dateone传入的日期
	 * @param datetwo
	 *            datetwo传入的日期
	 * @return
	 */
	public static boolean compareDate(String dateone, String datetwo, String dateformat) {
		boolean isFront = false;// 默认是false
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		try {
			Date parse = sdf.parse(dateone);
			Date parse2 = sdf.parse(datetwo);
			isFront = parse.before(parse2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isFront;
	}

	/**
	 * 获取今天的0点的时间戳
	 * 
	 * @return
	 */
	public static long getTodayZero() {
		Date curDate = new Date();
		long curDateMillis = curDate.getTime();
		// Rounds down to the most recent midnight in a UTC+8 zone, whatever the device's time
		// zone.
		return curDateMillis - (curDateMillis + 8 * 60 * 60 * 1000) % (86400 * 1000);
	}

	/**
	 * 获取今天的0点的时间字符串 格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String getToadyZero() {
		long todayZero = getTodayZero();
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(todayZero));
	}

	public static long getBeforeTimeCollectPoint(long time) {
		try {
			// time is in seconds; the result is the time elapsed since it, in milliseconds, at
			// one-second precision.
			long curTime = System.currentTimeMillis() / 1000;
			return (curTime - time) * 1000;
		} catch (Exception e) {
			e.printStackTrace();
			return System.currentTimeMillis();
		}
	}

	public static int getDataDay() {
		Date curDate = new Date();
		return curDate.getDate();
	}

	/**
	 * 格式化时间，时间戳转成日期格式yyyy-MM-dd
	 * 
	 * @param time
	 * @return
	 */
	public static String getDate(long time) {

		// A timestamp of 0 means "no time" here and gives an empty string, as it does in the other
		// formatters below.
		if (time == 0) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String str = "";
		str += calendar.get(Calendar.YEAR) + "-";
		// Calendar.MONTH counts from 0, hence the + 1 before padding.
		str += fillZeroBefore(calendar.get(Calendar.MONTH) + 1 + "", 2) + "-";
		str += fillZeroBefore(calendar.get(Calendar.DAY_OF_MONTH) + "", 2);
		return str;
	}

	/**
	 * 格式化时间，时间戳转成日期格式yyyy-MM-dd 换行 HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String getDateWithAccurate(long time) {

		if (time == 0) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String str = "";
		str += calendar.get(Calendar.YEAR) + "-";
		str += fillZeroBefore(calendar.get(Calendar.MONTH) + 1 + "", 2) + "-";
		// The date and the time are split by a CRLF line break, so they display on two lines.
		str += fillZeroBefore(calendar.get(Calendar.DAY_OF_MONTH) + "", 2) + "\r\n";
		str += String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
		return str;
	}

	/**
	 * 格式化时间，时间戳转成日期格式MM.dd
	 * 
	 * @param time
	 * @return
	 */
	public static String getDateWithPoint(long time) {

		if (time == 0) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String str = "";
		str += fillZeroBefore(calendar.get(Calendar.MONTH) + 1 + "", 2) + ".";
		str += fillZeroBefore(calendar.get(Calendar.DAY_OF_MONTH) + "", 2);
		return str;
	}

	/**
	 * 格式化时间，时间戳转成日期格式yyyy-MM-dd HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String getDateAndTime(long time) {

		if (time == 0) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String str = "";
		str += calendar.get(Calendar.YEAR) + "-";
		str += fillZeroBefore(calendar.get(Calendar.MONTH) + 1 + "", 2) + "-";
		str += fillZeroBefore(calendar.get(Calendar.DAY_OF_MONTH) + "", 2) + " ";
		str += fillZeroBefore(calendar.get(Calendar.HOUR_OF_DAY) + "", 2) + ":";
		str += fillZeroBefore(calendar.get(Calendar.MINUTE) + "", 2);
		return str;
	}

	/**
	 * 格式化时间，时间戳转成日期格式HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String getTime(long time) {

		if (time == 0) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		String str = "";
		str += fillZeroBefore(calendar.get(Calendar.HOUR_OF_DAY) + "", 2) + ":";
		str += fillZeroBefore(calendar.get(Calendar.MINUTE) + "", 2);
		return str;
	}

	/**
	 * 补齐数字型字符串
	 * 
	 * @param strSrc
	 * @param len
	 * @return
	 */
	private static String fillZeroBefore(String strSrc, int len) {
		// Left-pads with zeros up to len: ("7", 2) gives "07"; longer or null input comes back
		// unchanged.
		if (strSrc != null && strSrc.length() < len) {
			StringBuilder sBuilderTmp = new StringBuilder(strSrc);
			for (int index = 0; index < (len - strSrc.length()); index++) {
				sBuilderTmp.insert(0, "0");
			}
			strSrc = sBuilderTmp.toString();
		}
		return strSrc;
	}

	/**
	 * 倒计时
	 * 
	 * @param time_
	 */
	public void downTime(final int time_) {
		// Removing the earlier Runnable stops an older countdown, so two countdowns never tick on
		// the same handler.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
		tm = time_;
		runnable = new Runnable() {

			@Override
			public void run() {
				// With time_ = 3 the listener gets running(3), running(2) and running(1) one
				// second apart, then zeroListener(0) a second later. The upper bound compares
				// against the time_ captured when this countdown started.
				if (tm > 0 && tm <= time_) {
					timeListener.running(tm--);
					handler.postDelayed(runnable, 1000);
				} else {
					timeListener.zeroListener(tm);
					// Dropping the listener ends the countdown; a later downTime on this instance
					// needs a new timeListener set first.
					timeListener = null;
				}
			}
		};
		handler.postDelayed(runnable, 1000);
	}

	public interface TimeListener {
		void running(int time);

		void zeroListener(int time);
	}
}
