// Stand-in for the SensorsFocus in-app pop-up SDK (com.sensorsdata.sf): the action a pop-up button
// asks for, with its value (e.g. the link to open).
package com.sensorsdata.sf.ui.view;

public enum SensorsFocusActionModel {
    OPEN_LINK, CLOSE;

    private String value;

    public String getValue() {
        return value;
    }
}
