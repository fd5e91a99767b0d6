package com.prisalin.ralvodex.function.sign.interfacedir;

import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;

/**
 * Per-row callbacks for click, edit and delete, each given the row position and the
 * AllCollectionInfoModel of that row.
 */
public interface OperaListener {
    void clickPoint(int pos, AllCollectionInfoModel refreshInfo);
    void editPoint(int pos, AllCollectionInfoModel refreshInfo);
    void deletePoint(int pos, AllCollectionInfoModel refreshInfo);
}
