/*
 * Supplies the header layout for the service guide list adapter. bindView writes nothing into the
 * holder, so the header shows only what its layout itself defines.
 */
package com.milavan.sdk.user.servicePoint;

import android.content.Context;

import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;
import com.milavan.sdk.user.R;

public class ServiceHeadProvider implements ViewProvider<ServiceHeadBean>{
    @Override
    public int getLayoutId() {
        return R.layout.cn_service_guide_list_head;
    }

    @Override
    public void bindView(Context context, ViewHolder holder, int position, ServiceHeadBean item) {
        
    }
    
}
