// Stand-in for EasyFloat SidePattern: RESULT_HORIZONTAL moves a dropped float to the nearer side.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    RESULT_HORIZONTAL
}
