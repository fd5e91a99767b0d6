// Stand-in for EasyFloat OnPermissionResult: tells whether the overlay permission is granted.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {

    void permissionResult(boolean isOpen);
}
