// Stand-in for EasyFloat ShowPattern: FOREGROUND shows the float only while the app is in front.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    FOREGROUND, ALL_TIME
}
