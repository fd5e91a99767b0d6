package com.milavan.sdk.deliverydatasource;

import android.text.TextUtils;

import com.milavan.sdk.common.base.adapter.IOrderItem;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.deliveryorderlist.DeliveryLockerGroup;
import com.milavan.sdk.deliveryorderlist.TabChangeManager;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.module.GroupItemModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The delivery list split into tabs. Tab 0 holds the orders to deliver and tab 1 the delivered
 * ones, each grouped by place (poiId) under a {@link GroupItemModel} row; tab 2 lists the orders
 * to deliver whose receiver left a word and tab 3 those without a phone number, without groups.
 */
public class DeliveryOrderTabListDataSource extends DeliveryOrderListDataSource {

    public static final int TAB_TO_DISPATCH = 0;
    public static final int TAB_COMPLETED = 1;
    public static final int TAB_USER_WORD = 2;
    public static final int TAB_NO_PHONE = 3;

    /** The tab shown. */
    public int currentIndex = TAB_TO_DISPATCH;
    public final TabChangeManager tabChangeManager;

    /** The group rows of the last build, by group id; they keep their check and locker state. */
    private final Map<String, GroupItemModel> groups = new LinkedHashMap<>();

    public DeliveryOrderTabListDataSource(TabChangeManager tabChangeManager) {
        this.tabChangeManager = tabChangeManager;
    }

    /**
     * Reads the orders like the plain list, then answers the rows of the current tab.
     */
    @Override
    public ResultList parseJSONObject2ResultList(JSONObject dataJSON) {
        super.parseJSONObject2ResultList(dataJSON);
        groups.clear();
        updateTabCounts();
        return buildRows();
    }

    public void updateTabCounts() {
        int userWord = 0;
        int noPhone = 0;
        for (DeliveryOrder order : toDeliveryOrderList) {
            if (!TextUtils.isEmpty(order.getUserWord())) {
                userWord++;
            }
            if (!order.hasPhoneNumber()) {
                noPhone++;
            }
        }
        tabChangeManager.setOrderCount(mOrdersToDispatchSize, mCompletedOrdersSize, userWord, noPhone);
    }

    /**
     * The rows of the current tab: for tabs 0 and 1 each group row followed by its orders.
     */
    public ResultList<IOrderItem> buildRows() {
        List<IOrderItem> rows = new ArrayList<>();
        switch (currentIndex) {
            case TAB_TO_DISPATCH:
            case TAB_COMPLETED:
                boolean toDispatch = currentIndex == TAB_TO_DISPATCH;
                Map<String, List<DeliveryOrder>> byGroup = new LinkedHashMap<>();
                for (DeliveryOrder order : toDispatch ? toDeliveryOrderList : completeOrderList) {
                    String groupId = order.getPoiId() == null ? "" : order.getPoiId();
                    List<DeliveryOrder> list = byGroup.get(groupId);
                    if (list == null) {
                        list = new ArrayList<>();
                        byGroup.put(groupId, list);
                    }
                    list.add(order);
                }
                for (Map.Entry<String, List<DeliveryOrder>> entry : byGroup.entrySet()) {
                    rows.add(groupRow(entry.getKey(), entry.getValue().get(0).getPoiName()));
                    rows.addAll(entry.getValue());
                }
                break;
            case TAB_USER_WORD:
                for (DeliveryOrder order : toDeliveryOrderList) {
                    if (!TextUtils.isEmpty(order.getUserWord())) {
                        rows.add(order);
                    }
                }
                break;
            default:
                for (DeliveryOrder order : toDeliveryOrderList) {
                    if (!order.hasPhoneNumber()) {
                        rows.add(order);
                    }
                }
                break;
        }
        ResultList<IOrderItem> result = new ResultList<>();
        result.setListData(rows.toArray(new IOrderItem[rows.size()]));
        result.setIsEnd(true);
        return result;
    }

    private GroupItemModel groupRow(String groupId, String groupName) {
        GroupItemModel group = groups.get(groupId);
        if (group == null) {
            group = new GroupItemModel();
            group.groupId = groupId;
            groups.put(groupId, group);
        }
        group.groupName = groupName;
        group.toDispatchCount = countIn(toDeliveryOrderList, groupId);
        group.completeCount = countIn(completeOrderList, groupId);
        return group;
    }

    private static int countIn(List<DeliveryOrder> orders, String groupId) {
        int count = 0;
        for (DeliveryOrder order : orders) {
            if (groupId.equals(order.getPoiId() == null ? "" : order.getPoiId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * The ids of the groups of the orders to deliver, joined with commas, for the locker query.
     */
    public String getGroupIds() {
        StringBuilder ids = new StringBuilder();
        Set<String> toDispatchGroupIds = new LinkedHashSet<>();
        for (DeliveryOrder order : toDeliveryOrderList) {
            if (order.getPoiId() != null) {
                toDispatchGroupIds.add(order.getPoiId());
            }
        }
        for (String groupId : toDispatchGroupIds) {
            if (groupId.length() > 0) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(groupId);
            }
        }
        return ids.toString();
    }

    /**
     * Shows the free locker boxes of the answered groups.
     */
    public void mergeLocker(List<DeliveryLockerGroup> lockerGroups) {
        if (lockerGroups == null) {
            return;
        }
        for (DeliveryLockerGroup locker : lockerGroups) {
            GroupItemModel group = groups.get(locker.groupId);
            if (group != null) {
                group.freeChestNumber = locker.freeCount;
            }
        }
    }

    /**
     * Hides the locker boxes of every group (lockers are not offered to this courier).
     */
    public void hideChest() {
        for (GroupItemModel group : groups.values()) {
            group.freeChestNumber = -2;
        }
    }

    /**
     * Shows the locker boxes of every group as unknown.
     */
    public void showDefaultChest() {
        for (GroupItemModel group : groups.values()) {
            group.freeChestNumber = -1;
        }
    }
}
