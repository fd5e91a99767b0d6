/*
 * Static entry point of the sync client. init copies the host's settings into CDSSContext and
 * starts the topic and alarm services, and the topic and request calls pass straight through to
 * SyncFacade. When the class loads, it registers a callback with DownwardSync. That callback sends
 * each downloaded topic update to the topic's update listener and its downward data processor,
 * then schedules a rate-limited refresh of the topic's refresh listeners. Most listener tables map
 * a topic to one listener; refresh listeners instead keep a list per topic, guarded by a separate
 * lock. reset wipes topic state and every table in both local databases.
 */
package com.milavan.wireless.cdss;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.cdss.comon.limiter.NextLimiter;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.DownwardSync;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.channel.ChannelContainer;
import com.milavan.wireless.cdss.core.compat.AppVersionManager;
import com.milavan.wireless.cdss.core.facade.SyncFacade;
import com.milavan.wireless.cdss.core.listener.ChannelResponseListener;
import com.milavan.wireless.cdss.core.persistence.DoradoDaoManager;
import com.milavan.wireless.cdss.core.persistence.DoradoSQLiteOpenHelper;
import com.milavan.wireless.cdss.db.sqlite.SyncDataSQLiteOpenHelper;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.protocol.model.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.UpdateInfoDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.ExceptionReporterAdapter;
import com.milavan.wireless.cdss.utils.LogAdapter;
import com.milavan.wireless.cdss.utils.sys.AppHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * CDSS 门面类
 */
public class CDSS {

	private static final String TAG = "CDSS";

	private static MonitorListener mMonitorListener;
	/**
	 * One listener per topic: adding a second listener for the same topic replaces the first.
	 * Hashtable rejects null keys and values, which is why the add methods filter out empty topics
	 * and null listeners first.
	 */
	private final static Map<String, DataUpdateListener> mDataUpdateListeners = new Hashtable<String, DataUpdateListener>();

	/**
	 * 下传数据过滤器
	 */
	private final static Map<String, DownwardDataProcessor> mDownwardDataProcessors = new Hashtable<String, DownwardDataProcessor>();
	private final static Map<String, DataSyncFinishListener> mDataSyncFinishListeners = new Hashtable<String, DataSyncFinishListener>();
	/**
	 * Unlike the other tables, this one holds a list per topic, and that list is changed in place.
	 * Every access therefore goes through mDataRefreshListenersLock rather than relying on
	 * Hashtable's own per-call locking.
	 */
	private final static Map<String, ArrayList<DataUpdateRefreshListener>> mDataRefreshListeners = new Hashtable<String, ArrayList<DataUpdateRefreshListener>>();
	private final static Object mDataRefreshListenersLock = new Object();
	private final static Map<String, CommandReceiveListener> mCommandReceiveListeners = new Hashtable<String, CommandReceiveListener>();
	/**
	 * The single key under which every limiter schedules its refresh runnable; topics are already
	 * kept apart by having one limiter each in nextLimiterMap.
	 */
	private static final String DATA_REFRESH = "data_refresh_key";

	private static RrpcProcessor sRrpcProcessor;

	static {
		// Registered once, when the class is first loaded. Listeners added later are found because
		// the static tables are looked up at the moment each event arrives.
		DownwardSync.setCallBack(new DownwardSync.CallBack() {

			@Override
			public void onDataUpdate(List<UpdateInfoDO> itemList) {
				if (itemList != null) {
					// For each update the order is: update listener, then downward processor, then
					// delayed refresh. Because the processor step saves its leftover rows
					// synchronously, those rows are already stored when the refresh is scheduled.
					for (UpdateInfoDO updateInfoDO : itemList) {
						DataUpdateListener listener = mDataUpdateListeners.get(updateInfoDO.topic);
						if (listener != null) {
							listener.onUpdate("success", updateInfoDO);
						}
						
						// 下传数据过滤器
						downwardDataProcess(updateInfoDO);
						onRefreshEvent(updateInfoDO.topic);
					}
				}
			}

			// If the topic has no processor, nothing is stored at all. Otherwise each child row is
			// offered to the processor, tagged with the topic and the currently bound user.
			private void downwardDataProcess(UpdateInfoDO updateInfoDO) {
				DownwardDataProcessor processor = mDownwardDataProcessors.get(updateInfoDO.topic);
				if (processor != null && updateInfoDO.childList != null && updateInfoDO.childList.size() > 0) {
					for (DataRowDO dataRow : updateInfoDO.childList) {
						DownwardDataEntity dataEntity = new DownwardDataEntity(dataRow);
						dataEntity.topic = updateInfoDO.topic;
						dataEntity.userId = CDSSContext.userId;
						// 如果数据未被处理，则存入数据库
						if (!processor.processData(dataEntity)) {
							// Rows the processor did not handle are stored under the current
							// userId and the topic, which is exactly what addDownwardDataProcessor
							// queries when it replays them.
							dataEntity.type = 2;
							DoradoDaoManager.getDownwardDataDao().save(dataEntity);
						}
					}
				}
			}

			@Override
			public boolean onClearDataCommand(String topic) {
				if (topic == null) {
					return true;
				}
				CommandReceiveListener listener = mCommandReceiveListeners.get(topic);
				if (listener != null) {
					return listener.onClearDataCommand(topic);
				}
				return true;
			}

			@Override
			public void onDataSyncFinish(String topic) {
				if (topic != null) {
					DataSyncFinishListener syncFinishListener = mDataSyncFinishListeners.get(topic);
					if (syncFinishListener != null) {
						syncFinishListener.onFinish(topic);
					}
				}
			}
		});

	}

	/**
	 * 初始化CDSS
	 * 
	 * @param context
	 *            上下文
	 * @param setter
	 *            上下文配置
	 */
	public static void init(Context context, CDSSContextSetter setter) {

		// Both arguments are required; a null in either throws before any shared state is changed.
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null");
		}
		if (setter == null) {
			throw new IllegalArgumentException("CDSSContextSetter cannot be null");
		}

		// All the context fields are filled in before AppVersionManager and TopicManager run, so
		// anything those calls read from CDSSContext is already set.
		CDSSContext.appContext = context;
		CDSSContext.group = setter.getGroup();
		CDSSContext.utdid = setter.getUtdid();
		CDSSContext.sIsDebugMode = setter.openDebugMode();
		CDSSContext.sTtid = setter.getTtid();
		CDSSContext.appVersion = AppHelper.getAppVersion(context);

		AppVersionManager.updateAppVersion(CDSSContext.appVersion);
		TopicManager.getInstance().init();
		// Alarm monitoring starts on the shared executor, so init returns without waiting for it.
		DoradoExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				AlarmMonitor.init();
			}
		});
	}

	/**
	 * 设置CDSS的异常处理器
	 * 
	 * @param exceptionReporter
	 *            异常处理器适配器
	 */
	public static void setExceptionReporter(ExceptionReporterAdapter exceptionReporter) {

		CDSSContext.sExceptionReporter = exceptionReporter;
	}

	/**
	 * 触发立即的数据刷新
	 * 
	 * @param topic
	 */
	public static void onImmediatelyRefreshEvent(String topic) {
		// Calls every refresh listener of the topic at once, on the caller's thread, skipping the
		// per-topic limiter that onRefreshEvent uses. The lock is held while the callbacks run.
		synchronized (mDataRefreshListenersLock) {
			ArrayList<DataUpdateRefreshListener> list = mDataRefreshListeners.get(topic);
			if (list != null && list.size() > 0) {
				for (DataUpdateRefreshListener listener : list) {
					if (listener != null) {
						listener.onRefresh();
						CDSSLogger.i("DELAY", "immediately call refresh event");
					}
				}
			}
		}
	}

	/**
	 * Runs for each topic in a data update. Instead of calling each listener's onRefresh directly,
	 * it wraps the call in a runnable and hands it to the topic's NextLimiter under the
	 * DATA_REFRESH key.
	 */
	private static void onRefreshEvent(final String topic) {
		synchronized (mDataRefreshListenersLock) {
			ArrayList<DataUpdateRefreshListener> list = mDataRefreshListeners.get(topic);
			if (list != null && list.size() > 0) {
				for (final DataUpdateRefreshListener listener : list) {
					if (listener != null) {
						int refreshTime = listener.refreshTime();
						// A refresh time that is not positive falls back to 1000; for example, a
						// listener that returns 0 gets a limiter built with 1000.
						if (refreshTime <= 0) {
							refreshTime = 1000;
						}

						final Runnable daemonRunnable = new Runnable() {

							@Override
							public void run() {
								listener.onRefresh();
								CDSSLogger.i("DELAY", "limiter call refresh event");
							}
						};

						/**
						 * 添加防抖防刷新处理
						 */
						if (!nextLimiterMap.containsKey(topic)) {
							NextLimiter nextLimiter = new NextLimiter(refreshTime);
							nextLimiter.apply(DATA_REFRESH, daemonRunnable);
							nextLimiterMap.put(topic, nextLimiter);
						} else {
							nextLimiterMap.get(topic).apply(DATA_REFRESH, daemonRunnable);
						}
					}
				}
			}

		}
	}

	/**
	 * Limiters are created lazily by onRefreshEvent. No method here removes them, not even reset
	 * or the removal of a topic's refresh listeners.
	 */
	private final static Map<String, NextLimiter> nextLimiterMap = new Hashtable<String, NextLimiter>();

	/**
	 * 初始化或更新订阅的Topic列表
	 * 
	 * @param topics
	 *            Topic列表
	 */
	public static void initTopics(String... topics) {

		if (topics == null || topics.length == 0) {
			return;
		}

		// Plain names are wrapped as Topics with CDSSContext.defaultTopicVersion, then handled by
		// the Topic overload.
		Topic[] topicArray = new Topic[topics.length];
		for (int i = 0; i < topics.length; ++i) {
			String topicString = topics[i];
			topicArray[i] = new Topic(topicString, CDSSContext.defaultTopicVersion);
		}
		initTopics(topicArray);
	}

	/**
	 * 初始化或更新订阅的Topic列表
	 * 
	 * @param topics
	 *            Topic列表
	 */
	public static void initTopics(Topic... topics) {

		if (topics == null || topics.length == 0) {
			return;
		}

		// Each Topic is recorded in TopicManager first; SyncFacade then receives only the names.
		final String[] topicNames = new String[topics.length];
		for (int i = 0; i < topics.length; ++i) {
			Topic topic = topics[i];
			topicNames[i] = topic.name;
			TopicManager.getInstance().saveTopic(topic);
		}

		SyncFacade.initTopics(topicNames);
	}

	/**
	 * 取消订阅的Topic列表
	 * 
	 * @param topics
	 *            Topic列表
	 */
	public static void uninitTopics(String... topics) {

		// Only forwards to SyncFacade; listeners and processors registered for these topics stay
		// in their tables until they are removed separately.
		if (topics == null || topics.length <= 0) {
			return;
		}

		SyncFacade.uninitTopics(topics);
	}

	/**
	 * 注册不需要登录就可以获取的topic，已不再生效
	 * 
	 * @param topics
	 *            Topic列表
	 */
	@Deprecated
	public static void registerNoLoginTopics(String... topics) {
	}

	/**
	 * 立即对指定的Topic进行数据同步
	 * 
	 * @param topics
	 *            需要同步数据的Topic列表
	 */
	@Deprecated
	public static void syncTopics(String... topics) {

		if (topics == null || topics.length <= 0) {
			return;
		}

		SyncFacade.syncTopics(topics);
	}

	/**
	 * 添加下行数据更新监听器
	 * 
	 * @param topic
	 *            下行Topic
	 * @param listener
	 *            下行数据更新监听器
	 */
	public static void addDataUpdateListener(String topic, DataUpdateListener listener) {
		if (TextUtils.isEmpty(topic) || listener == null) {
			return;
		}
		mDataUpdateListeners.put(topic, listener);
	}

	/**
	 * 移除下行数据更新监听器
	 * 
	 * @param topic
	 *            下行Topic的名称
	 */
	public static void removeDataUpdateListener(String topic) {
		if (TextUtils.isEmpty(topic) || !mDataUpdateListeners.containsKey(topic)) {
			return;
		}
		mDataUpdateListeners.remove(topic);
	}

	/**
	 * 添加下传数据处理器
	 * 
	 * @param topic
	 *            监听下传数据的Topic
	 * @param processor
	 *            下传数据处理器
	 */
	public static void addDownwardDataProcessor(final String topic, final DownwardDataProcessor processor) {
		if (TextUtils.isEmpty(topic) || processor == null) {
			return;
		}
		// The processor is registered before the replay starts. Rows arriving in the meantime
		// therefore go straight to it, while rows stored earlier are replayed on the executor.
		mDownwardDataProcessors.put(topic, processor);
		// 拉取之前下传的而且未被处理的数据
		DoradoExecutorService.execute(new Runnable() {

			@Override
			public void run() {

				// Stored rows are looked up by user, so with no bound user nothing is replayed.
				// The rows stay stored until a later registration made while a user is set.
				if (TextUtils.isEmpty(CDSSContext.userId)) {
					CDSSLogger.w(TAG, "Topic " + topic + "call addDownwardDataProcessor, but user id is not set");
				} else {
					List<DownwardDataEntity> dataEntityList = DoradoDaoManager.getDownwardDataDao().query(CDSSContext.userId, topic);
					if (dataEntityList != null && dataEntityList.size() > 0) {
						CDSSLogger.w(TAG, "Topic " + topic + "call addDownwardDataProcessor, " + dataEntityList.size() + " data neeed process");
						for (DownwardDataEntity entity : dataEntityList) {
							// Rows the processor still rejects stay stored, and are offered again
							// the next time a processor is registered for this topic.
							if (processor.processData(entity)) {
								// 如果处理完成则删除本地存储的数据
								DoradoDaoManager.getDownwardDataDao().delete(entity.dataRow.uuid);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 移除下传数据处理器
	 * 
	 * @param topic
	 *            监听下传数据的Topic
	 */
	public static void removeDownwardDataProcessor(String topic) {
		if (TextUtils.isEmpty(topic) || !mDownwardDataProcessors.containsKey(topic)) {
			return;
		}
		mDownwardDataProcessors.remove(topic);
	}

	/**
	 * 添加某个Topic的同步完成的监听器
	 * 
	 * @param topic
	 *            监听的Topic
	 * @param listener
	 *            监听器
	 */
	public static void addDataSyncFinishListener(String topic, DataSyncFinishListener listener) {
		if (TextUtils.isEmpty(topic) || listener == null) {
			return;
		}

		mDataSyncFinishListeners.put(topic, listener);
	}

	/**
	 * 移除某个Topic的同步完成的监听器
	 * 
	 * @param topic
	 *            监听的Topic
	 */
	public static void removeDataSyncFinishListener(String topic) {
		if (TextUtils.isEmpty(topic) || !mDataSyncFinishListeners.containsKey(topic)) {
			return;
		}

		mDataSyncFinishListeners.remove(topic);
	}

	/**
	 * 添加数据刷新监听器
	 * 
	 * @param topic
	 *            下行Topic
	 * @param listener
	 *            数据刷新监听器
	 */
	public static void addUpdateRefreshListener(String topic, DataUpdateRefreshListener listener) {
		if (TextUtils.isEmpty(topic) || listener == null) {
			return;
		}

		// The first listener for a topic creates the topic's list and later listeners are
		// appended, so a listener added twice is kept twice.
		synchronized (mDataRefreshListenersLock) {
			ArrayList<DataUpdateRefreshListener> list = mDataRefreshListeners.get(topic);
			if (list == null) {
				list = new ArrayList<DataUpdateRefreshListener>();
				list.add(listener);
				mDataRefreshListeners.put(topic, list);
			} else {
				list.add(listener);
			}
		}
	}

	/**
	 * 移除数据刷新监听器
	 * 
	 * @param topic
	 *            下行Topic
	 */
	public static void removeUpdateRefreshListener(String topic) {
		// Removes every refresh listener of the topic at once; the topic's limiter in
		// nextLimiterMap is left in place.
		synchronized (mDataRefreshListenersLock) {
			if (TextUtils.isEmpty(topic) || !mDataRefreshListeners.containsKey(topic)) {
				return;
			}

			mDataRefreshListeners.remove(topic);
		}
	}

	/**
	 * 移除数据刷新监听器
	 * 
	 * @param topic
	 *            下行Topic
	 * @param listener
	 *            数据刷新监听器
	 */
	public static void removeUpdateRefreshListener(String topic, DataUpdateRefreshListener listener) {
		synchronized (mDataRefreshListenersLock) {
			if (TextUtils.isEmpty(topic) || !mDataRefreshListeners.containsKey(topic)) {
				return;
			}

			ArrayList<DataUpdateRefreshListener> list = mDataRefreshListeners.get(topic);
			if (list != null && list.size() > 0) {
				// Removes one matching occurrence. If the list is then empty, it is dropped from
				// the map, so later lookups find no entry rather than an empty list.
				list.remove(listener);
			}

			if (list == null || list.size() <= 0) {
				mDataRefreshListeners.remove(topic);
			}
		}
	}

	/**
	 * 添加控制指令监听器
	 * 
	 * @param topic
	 *            下行Topic
	 * @param listener
	 *            控制指令监听器
	 */
	public static void addCommandReceiveListener(String topic, CommandReceiveListener listener) {
		if (TextUtils.isEmpty(topic) || listener == null) {
			return;
		}
		mCommandReceiveListeners.put(topic, listener);
	}

	/**
	 * 移除控制指令监听器
	 * 
	 * @param topic
	 *            下行Topic
	 */
	public static void removeCommandReceiveListener(String topic) {
		if (TextUtils.isEmpty(topic) || !mCommandReceiveListeners.containsKey(topic)) {
			return;
		}
		mCommandReceiveListeners.remove(topic);
	}

	public static void addChannelResponseListener(String topic, ChannelResponseListener listener) {
		// Channel response listeners are kept in ChannelContainer, not in this class's tables.
		ChannelContainer.addChannelResponseListener(topic, listener);
	}

	public static void removeChannelResponseListener(String topic) {
		ChannelContainer.removeChannelResponseListener(topic);
	}

	/**
	 * Only stored here for other code to fetch; no method in this class calls it.
	 */
	public static RrpcProcessor getRrpcProcessor() {
		return sRrpcProcessor;
	}

	public static void setRrpcProcessor(RrpcProcessor rrpcProcessor) {
		sRrpcProcessor = rrpcProcessor;
	}

	/**
	 * 下行请求调用
	 */
	public static void request(String topic, List<DataRowDO> dataRowList, String requestId) {
		// Both request overloads and rpcRequest forward their arguments unchanged to SyncFacade,
		// with no checks here.
		SyncFacade.request(topic, dataRowList, requestId);
	}

	/**
	 * 下行请求调用
	 *
	 * @param topic     Topic
	 * @param body      请求数据
	 * @param requestId 请求ID
	 */
	public static void request(String topic, String body, String requestId) {
		SyncFacade.request(topic, body, requestId);
	}

	/**
	 * Rpc请求
	 *
	 * @param topic    Topic
	 * @param body     请求数据
	 * @param listener 请求返回监听器
	 */
	public static void rpcRequest(String topic, String body, RpcListener listener) {
		SyncFacade.rpcRequest(topic, body, listener);
	}

	/**
	 * 开启调试模式
	 */
	@Deprecated
	public static void openDebugMode() {

		// This is the same flag that init sets from the setter, so whichever call runs last
		// decides its value.
		CDSSContext.sIsDebugMode = true;
	}

	private CDSS() {
	}

	public static MonitorListener getMonitorListener() {
		return mMonitorListener;
	}

	public static void setMonitorListener(MonitorListener monitorListener) {
		mMonitorListener = monitorListener;
	}

	/**
	 * 设置日志输出适配器
	 *
	 * @param logAdapter
	 */
	public static void setLogAdapter(LogAdapter logAdapter) {
		CDSSLogger.sLogAdapter = logAdapter;
	}

	/**
	 * Clears TopicManager first, then deletes every row from every table in the internal database
	 * and in the business sync database. The table structures themselves are kept.
	 */
	public static void reset() {
		TopicManager.getInstance().clear();
		clearDoradoTables();
		clearBusniessTables();
	}

	private static void clearDoradoTables() {
		DoradoSQLiteOpenHelper doradoSQLiteOpenHelper = DoradoSQLiteOpenHelper.getInstance(CDSSContext.appContext);
		Database db = doradoSQLiteOpenHelper.getWritableDatabase();
		// If no connection can be opened, this database is skipped with a warning, and reset still
		// goes on to clear the other one.
		if (db == null)// 此时，获取数据库连接失败
		{
			CDSSLogger.w(TAG, "clearDoradoTables failed, because db is null");
			return;
		}
		List<String> tableNames = getTableNames(db);

		clearTables(db, tableNames);
	}

	private static void clearBusniessTables() {
		SyncDataSQLiteOpenHelper instance = SyncDataSQLiteOpenHelper.getInstance();
		Database db = instance.getWritableDatabase();
		if (db == null)// 此时，获取数据库连接失败
		{
			CDSSLogger.w(TAG, "clearBusniessTables failed, because db is null");
			return;
		}
		List<String> tableNames = getTableNames(db);

		clearTables(db, tableNames);
	}

	private static List<String> getTableNames(Database db) {
		// Reads every table name from sqlite_master, including SQLite's own internal tables.
		String sql = "SELECT name FROM sqlite_master WHERE type='table'";
		DataSet dataSet = db.executeQuery(sql);
		// Null means the query failed; clearTables then treats the null list as empty and clears
		// nothing.
		if (dataSet == null) {
			CDSSLogger.w("DB", "Get table names error, result is null.");
			return null;
		}
		List<String> tableNames = new ArrayList<>();
		try {
			while (dataSet.next()) {
				tableNames.add(dataSet.getString(0));
			}
		} finally {
			dataSet.close();
		}
		return tableNames;
	}

	private static void clearTables(Database db, List<String> tableNames) {
		if (tableNames != null && tableNames.size() > 0) {
			for (String tableName : tableNames) {
				// The table names come from sqlite_master rather than from callers, and are put
				// into the statement by concatenation.
				String sql = "DELETE FROM " + tableName;
				try {
					db.executeSql(sql);
				} catch (SQLException e) {
					CDSSLogger.e("DB", "Drop table error.", e);
				}
			}
		}
	}
}
