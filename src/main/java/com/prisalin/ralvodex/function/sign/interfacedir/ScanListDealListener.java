package com.prisalin.ralvodex.function.sign.interfacedir;

import com.prisalin.ralvodex.common.bean.model.ScanModel;

/**
 * Row callbacks that show a picture for a ScanModel or delete the entry at a position.
 */
public interface ScanListDealListener {
    void showPic(ScanModel scanModel);
    void deleteItem(int pos);
}
