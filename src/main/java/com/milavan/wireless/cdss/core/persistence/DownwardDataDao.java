package com.milavan.wireless.cdss.core.persistence;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.DownwardDataEntity;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.protocol.model.DataRowDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 未被处理的下传数据的存取，按 uuid 唯一
 */
public class DownwardDataDao {

    private Database db() {
        return DoradoSQLiteOpenHelper.getInstance(CDSSContext.appContext).getWritableDatabase();
    }

    public void save(DownwardDataEntity entity) {
        Database db = db();
        if (db == null || entity == null || entity.dataRow == null) {
            return;
        }
        DataRowDO row = entity.dataRow;
        try {
            db.executeSql("INSERT OR REPLACE INTO " + DoradoSQLiteOpenHelper.TABLE_DOWNWARD_DATA
                            + " (uuid, topic, user_id, type, data, sequence, method, local_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    row.uuid, entity.topic, entity.userId, entity.type, row.data, row.sequence, row.method, row.localId);
        } catch (SQLException e) {
            CDSSLogger.e("DB", "save downward data error", e);
        }
    }

    public List<DownwardDataEntity> query(String userId, String topic) {
        List<DownwardDataEntity> list = new ArrayList<DownwardDataEntity>();
        Database db = db();
        if (db == null) {
            return list;
        }
        DataSet dataSet = db.executeQuery("SELECT uuid, topic, user_id, type, data, sequence, method, local_id FROM "
                + DoradoSQLiteOpenHelper.TABLE_DOWNWARD_DATA + " WHERE user_id = ? AND topic = ?", userId, topic);
        if (dataSet == null) {
            return list;
        }
        try {
            while (dataSet.next()) {
                DataRowDO row = new DataRowDO();
                row.uuid = dataSet.getString(0);
                row.data = dataSet.getString(4);
                row.sequence = dataSet.getString(5);
                row.method = dataSet.getInt(6);
                row.localId = dataSet.getLong(7);
                DownwardDataEntity entity = new DownwardDataEntity(row);
                entity.topic = dataSet.getString(1);
                entity.userId = dataSet.getString(2);
                entity.type = dataSet.getInt(3);
                list.add(entity);
            }
        } finally {
            dataSet.close();
        }
        return list;
    }

    public void delete(String uuid) {
        Database db = db();
        if (db == null) {
            return;
        }
        try {
            db.executeSql("DELETE FROM " + DoradoSQLiteOpenHelper.TABLE_DOWNWARD_DATA + " WHERE uuid = ?", uuid);
        } catch (SQLException e) {
            CDSSLogger.e("DB", "delete downward data error", e);
        }
    }
}
