/*
 * Supplies widget collection content by returning a new DesktopViewsFactory, built from this
 * service and the request intent, for every factory request.
 */
package com.prisalin.ralvodex.function.mine.provider;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * 提供数据
 */

public class WidgetOneService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new DesktopViewsFactory(this, intent);
    }

}
