/*
 * Declares the callback that fills in a dialog's views through a ViewHolder.
 */
package com.prisalin.ralvodex.receiveModule.view.dialog;

import java.io.Serializable;

/**
 * 回调
 */
public interface ViewConvertListener extends Serializable {
    long serialVersionUID = System.currentTimeMillis();

    void convertView(ViewHolder holder, BaseDialog dialog);
}
