package com.prisalin.clddst.function.my.db.dao;

import com.prisalin.clddst.common.db.YDPBaseDao;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 省市区域Dao表
 * </p>
 */
public class YDPAreaModelDao extends YDPBaseDao<YDPAreaModel> {

    /**
     * <p>findByType.</p>
     *
     * @param type a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findByType(String type) {
        // Each finder passes one key/value pair to queryByParams. The key names the field to
        // match, and the result can hold several rows.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);

        return queryByParams(map);
    }

    /**
     * <p>findByName.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findByName(String name) {
        // Lookup by name; several areas may share one name, so callers get a list.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        return queryByParams(map);
    }

    /**
     * <p>findByCode.</p>
     *
     * @param code a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findByCode(String code) {
        // Lookup by code; addOrUpdateModel treats code as the key for upserts.
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        return queryByParams(map);
    }
}
