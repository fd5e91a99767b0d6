// Stand-in for the SensorsFocus in-app pop-up SDK (com.sensorsdata.sf): pop-up callbacks.
package com.sensorsdata.sf.ui.listener;

import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;

public interface PopupListener {
    void onPopupLoadSuccess(String planId);

    void onPopupLoadFailed(String planId, int errorCode, String errorMessage);

    void onPopupClick(String planId, SensorsFocusActionModel actionModel);

    void onPopupClose(String planId);
}
