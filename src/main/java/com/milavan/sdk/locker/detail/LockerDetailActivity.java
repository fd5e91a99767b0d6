/*
 * Shows the detail screen for one delivery locker. The locker is read from the static
 * `DeliveryLockerActivity.extraLocker` when the activity is created, and that field is set back to
 * null in `onDestroy`. With a locker present, `setupRecyclerView` registers view providers on a
 * `MultiTypeAdapter` and fills the shared `items` list with three rows: a header card, a
 * remaining-slots category, and a breakdown by slot size. Without a locker, no adapter is attached
 * and the list stays blank.
 */
package com.milavan.sdk.locker.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.milavan.sdk.common.base.LightToolbarActivity;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverycabinet.DeliveryLockerActivity;
import com.milavan.sdk.module.DeliveryLocker;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 自提柜详情
 */
public class LockerDetailActivity extends LightToolbarActivity {

    /**
     * This list backs the adapter, and its rows are added before the adapter is attached to the
     * view.
     */
    private Items items;

    private DeliveryLocker locker;

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_locker_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化数据
        items = new Items();
        //TODO 传递数据的方式
        locker = DeliveryLockerActivity.extraLocker;//自提柜信息
        // A null locker skips all setup, so the screen opens with an empty list.
        if (locker != null) {
            setupRecyclerView();
        }
    }

    private void parseIntent(Intent intent) {
        this.locker = (DeliveryLocker) intent.getSerializableExtra("extra_delivery_locker");
    }

    private void setupRecyclerView() {
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        // Every class added to `items` needs a matching provider registered here.
        adapter.register(HeaderCard.class, new HeaderCardViewProvider());
        adapter.register(Category.class, new CategoryViewProvider());
        adapter.register(Remainder.class, new RemainderViewProvider());
        adapter.register(LockerOrder.class, new LockerOrderViewProvider());
        adapter.register(OrderEmpty.class, new OrderEmptyViewProvider());

        //Header
        HeaderCard headerCard = new HeaderCard(locker.getLockerName(), locker.getAddress(), locker.getPhone());
        items.add(headerCard);

        //剩余格口
        Category lockerRemainder = new Category(R.drawable.cn_ic_locker_remainder, getString(R.string.cn_remainder_locker),
                locker.getFreeTotal(), locker.getTotal());
        // The free-slot total fills the activated count and the overall total fills the hint. For
        // example, 5 free of 30 shows "5" and "/30".
        items.add(lockerRemainder);
        // Counts and totals are passed in pairs in the order large, middle, small.
        Remainder remainder = new Remainder(locker.getLargeCount(), locker.getLargeTotal(), locker.getMiddleCount(), locker.getMiddleTotal(), locker.getSmallCount(), locker.getSmallTotal());
        items.add(remainder);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        // When the layout has no list view, the items are built but never shown.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override

    public String getPageName() {
        return "Page_CNDDeliverSDK_cabinetdetails";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field releases the locker when the screen closes. The next screen
        // must set it again before starting this one.
        DeliveryLockerActivity.extraLocker = null;
    }
}
