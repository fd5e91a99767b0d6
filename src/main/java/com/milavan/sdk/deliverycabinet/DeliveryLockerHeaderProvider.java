/*
 * Binds the header row of the locker list. The address, total count and free count of a
 * DeliveryLockerHeader are formatted into the cabinet_header_count string, rendered with
 * Html.fromHtml and set on the header view of the cn_header_delivery_locker layout.
 */
package com.milavan.sdk.deliverycabinet;

import android.content.Context;
import android.text.Html;

import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryLockerHeader;

public class DeliveryLockerHeaderProvider implements ViewProvider<DeliveryLockerHeader> {
    @Override
    public void bindView(Context context, ViewHolder holder, int position, DeliveryLockerHeader data) {
        // The placeholders in the string resource must follow this argument order: address first,
        // then totalCount, then freeCount.
        holder.setText(R.id.header, Html.fromHtml(String.format(context.getResources()
                                                                            .getString(R.string.cabinet_header_count),
                                                                     data.address,
                                                                     data.totalCount,
                                                                     data.freeCount)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.cn_header_delivery_locker;
    }
}
