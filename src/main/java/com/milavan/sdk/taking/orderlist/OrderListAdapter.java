/*
 * Supplies the order list. Its Volley loader requests pages of 20 grouped orders, parses each
 * response with fastjson into TasksData, and flattens it into one TaskWrapper per task:
 * uncompleted groups first, then completed groups. The wrapper flags tell OrderGroupListViewHolder
 * which category header, group bar, sub-item text and bottom margin to draw. isFirstPage carries
 * across pages so that the completed-orders header appears once until reset re-arms it.
 * hasUncompletedTask is only ever turned on, and OrderListFragment's timer polls it.
 */
package com.milavan.sdk.taking.orderlist;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.ParamMap;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.entity.TaskWrapper;
import com.milavan.sdk.taking.entity.TasksData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/***
 * 订单列表Adapter
 */
public class OrderListAdapter extends ListRecyclerViewAdapter<TaskWrapper> {


	public OrderListAdapter() {
		super();
	}

	/**
	 * True until the first completed task is flattened after construction or reset; it controls
	 * the single completed-orders header.
	 */
	private boolean isFirstPage = true;

    /**
     * Set by |= during parsing, so once any parsed uncompleted task was not timed out it stays
     * true for the life of the adapter.
     */
    private boolean hasUncompletedTask = false;

    @Override
	protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
		return new OrderGroupListViewHolder(context, parent, R.layout.cn_order_list_item);
	}

	@Override
	protected void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {
		// The position indexes the flattened list, so each row maps to exactly one task.
		TaskWrapper taskWrapper = getList().get(position);

		((OrderGroupListViewHolder) viewHolder).setOrderWrapper(taskWrapper);
	}

	@Override
	public void reset(boolean needLoadingView) {
		super.reset(needLoadingView);
		// Re-arms the completed-orders header for the reloaded first page.
		isFirstPage = true;
	}

	@Override
	public boolean loadNext() {
		return super.loadNext();
	}

	boolean hasUncompletedTask() {
		return hasUncompletedTask;
	}

	@Override
	public VolleyLoader getNetworkLoader() {
		VolleyLoader loader = new VolleyLoader() {
			@Override
			public String getRequestMethod() {
				return "milavan.guoguo.graborder.querymygrouporders";
			}

			@Override
			public ResultList parseJSONObject2ResultList(JSONObject json) {
				// The JSON is re-serialised to a string so that fastjson can bind it to TasksData.
				// isEnd and nextStartId drive the paging of the base adapter.
				TasksData taskData = JSON.parseObject(json.toString(), TasksData.class);
				ResultList resultList = new ResultList();
				resultList.setIsEnd(taskData.isEnd);
				resultList.setNextIndex(taskData.nextStartId);
				List<TaskWrapper> dataList = adaptDataToFlatList(taskData);
				resultList.setListData(dataList.toArray(new TaskWrapper[0]));

				return resultList;
			}

			@Override
			public TreeMap<String, String> getRequestParams(long cacheTime) {
				ParamMap params = new ParamMap();
                // Fixed page size of 20; the page index is whatever getNextIndex returns when the
                // request is built.
                params.put("pagesize", "20");
                params.put("pageindex", String.valueOf(OrderListAdapter.this.getNextIndex()));
				return params;
			}

            private List<TaskWrapper> adaptDataToFlatList(TasksData ds) {
                // Both lengths are used as group counts, since i indexes taskGroups directly. With
                // 2 uncompleted and 3 completed groups, i runs 0 to 4, and i = 3 reads completed
                // group 1.
                int uncompletedLength = ds.uncompletedGroupsFlatLength();
                int groupLength = uncompletedLength + ds.completedGroupsFlatLength();

                // Capacity is only a sizing guess of four tasks per group.
                List<TaskWrapper> taskWrappers = new ArrayList<>(groupLength * 4);
                for (int i = 0; i < groupLength; ++i) {

                    if (i < uncompletedLength) { //未完成的

                        int groupSize = ds.uncompletedListWrapper.taskGroups.get(i).tasksWrapper.tasks.size();

                        for (int j = 0; j < groupSize; ++j) { //组内项
                            // The non-short-circuit & gives the same result here. The pending
                            // header goes on the first task of the first uncompleted group of
                            // every page that has one.
                            boolean isFirstGroupAndFirstItem = j == 0 & i == 0;
                            TaskWrapper taskWrapper = new TaskWrapper();
                            // A one-task group shows its address inline with no bar. In a larger
                            // group, the first task carries the group bar and the later tasks only
                            // set isSubItem.
                            if (groupSize == 1) {
                                taskWrapper.showGroupBar = false;
                                taskWrapper.isSubItem = false;
                            } else if (j == 0) {
                                taskWrapper.isSubItem = true;
                                taskWrapper.showGroupBar = true;
                            } else {
                                taskWrapper.isSubItem = true;
                            }
                            taskWrapper.showCategory = isFirstGroupAndFirstItem;
                            taskWrapper.category = "待处理订单";
                            taskWrapper.isCompleted = false;
                            // The margin closes each uncompleted group after its last task.
                            taskWrapper.showBottomMargin = j == groupSize - 1;
                            taskWrapper.address = ds.uncompletedListWrapper.taskGroups.get(i).address;
                            taskWrapper.name = ds.uncompletedListWrapper.taskGroups.get(i).senderName;
                            taskWrapper.task = ds.uncompletedListWrapper.taskGroups.get(i).tasksWrapper.tasks.get(j);
                            // Read at parse time, before any row has been bound.
                            hasUncompletedTask |= !taskWrapper.task.isTimeout;
                            taskWrappers.add(taskWrapper);
                        }

                    } else { //已处理的
                        // Shifts i into the completed list's own index range.
                        int indexNew = i - uncompletedLength;
                        boolean isGroupHead = indexNew == 0;
                        for (int j = 0; j < ds.completedListWrapper.taskGroups.get(indexNew).tasksWrapper.tasks.size(); ++j) { //组内项

                            TaskWrapper taskWrapper = new TaskWrapper();
                            // Runs for the first completed task only, which is task 0 of completed
                            // group 0. It removes the margin of the row before it on this page. If
                            // completed rows begin a later page, the list is still empty and the
                            // previous page's last row keeps its margin.
                            if (isFirstPage) {
                                taskWrapper.category = "已处理订单";
                                taskWrapper.showCategory = isGroupHead;
                                if (taskWrappers.size() > 0) {
                                    taskWrappers.get(taskWrappers.size() - 1).showBottomMargin = false;
                                }
                                isFirstPage = false;
                            }
                            // Completed rows set no group-bar, sub-item or margin flags here.
                            taskWrapper.isCompleted = true;
                            taskWrapper.address = ds.completedListWrapper.taskGroups.get(indexNew).address;
                            taskWrapper.name = ds.completedListWrapper.taskGroups.get(indexNew).senderName;
                            taskWrapper.task = ds.completedListWrapper.taskGroups.get(indexNew).tasksWrapper.tasks.get(j);
                            taskWrappers.add(taskWrapper);

                        }
                    }
                }
                return taskWrappers;
            }
		};

		return loader;
	}
}
