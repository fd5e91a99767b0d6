package com.prisalin.clddst.function.my.db.service;

import com.prisalin.clddst.basecommon.utils.YDPListUtils;
import com.prisalin.clddst.function.my.bean.YDPAreaBean;
import com.prisalin.clddst.function.my.db.dao.YDPAreaModelDao;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;

import java.util.List;

/**
 * <p>
 * 省市区域Service
 * </p>
 */
public class YDPAreaModelService {

    private YDPAreaModelDao mAreaDao;

    /**
     * <p>Constructor for YDPAreaModelService.</p>
     */
    public YDPAreaModelService() {
        mAreaDao = new YDPAreaModelDao();
    }

    /**
     * <p>addOrUpdateModel.</p>
     *
     * @param model a {@link com.prisalin.clddst.function.my.db.model.YDPAreaModel} object.
     * @return a boolean.
     */
    public boolean addOrUpdateModel(YDPAreaModel model) {
        // Upsert keyed by code: a null model returns false and writes nothing; a code with no row
        // is created; otherwise the row is updated.
        boolean result = false;
        if (null != model) {
            List<YDPAreaModel> existList = mAreaDao.findByCode(model.getCode());
            if (YDPListUtils.isEmpty(existList)) {
                result = addModel(model);
            } else {
                // Copying the stored id makes update target the first row with this code. Any
                // further rows with the same code are left unchanged.
                model.setId(existList.get(0).getId());
                result = updateModel(model);
            }
        }
        return result;
    }

    /**
     * <p>addOrUpdateModel.</p>
     *
     * @param model a {@link com.prisalin.clddst.function.my.bean.YDPAreaBean} object.
     * @return a boolean.
     */
    public boolean addOrUpdateModel(YDPAreaBean model) {
        // A null bean still converts to an empty, non-null model, so a row with a null code may be
        // written.
        return addOrUpdateModel(convertInfoToModel(model));
    }

    /**
     * <p>addModel.</p>
     *
     * @param model a {@link com.prisalin.clddst.function.my.db.model.YDPAreaModel} object.
     * @return a boolean.
     */
    public boolean addModel(YDPAreaModel model) {
        return null == model ? false : mAreaDao.create(model);
    }

    /**
     * <p>updateModel.</p>
     *
     * @param model a {@link com.prisalin.clddst.function.my.db.model.YDPAreaModel} object.
     * @return a boolean.
     */
    public boolean updateModel(YDPAreaModel model) {
        return null == model ? false : mAreaDao.update(model);
    }

    /**
     * model信息转换
     */
    private YDPAreaModel convertInfoToModel(YDPAreaBean model) {
        // Only code, type and name are copied; the id stays unset until addOrUpdateModel finds an
        // existing row.
        YDPAreaModel info = new YDPAreaModel();
        if (null != model) {
            info.setCode(model.code);
            info.setType(model.type);
            info.setName(model.name);
        }

        return info;
    }

    /**
     * <p>isExistData.</p>
     *
     * @return a boolean.
     */
    public boolean isExistData() {
        // Loads every row just to check that at least one exists.
        List<YDPAreaModel> list = mAreaDao.queryAll();
        return !YDPListUtils.isEmpty(list);
    }

    /**
     * <p>findModelByCode.</p>
     *
     * @param code a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findModelByCode(String code) {
        return mAreaDao.findByCode(code);
    }

    /**
     * <p>findModelByName.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findModelByName(String name) {
        return mAreaDao.findByName(name);
    }

    /**
     * <p>findNameByCode.</p>
     *
     * @param code a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     */
    public String findNameByCode(String code) {
        // Returns "" when no row has this code, and the first row's name when several do.
        String str = "";
        List<YDPAreaModel> list = findModelByCode(code);
        if (!YDPListUtils.isEmpty(list)) {
            str = list.get(0).getName();
        }

        return str;
    }

    /**
     * <p>findCodeByName.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findCodeByName(String name) {
        // Returns the full models matched by name, exactly as findModelByName does, not just their
        // codes.
        return findModelByName(name);
    }

    /**
     * <p>findPronviceByName.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findPronviceByName(String name) {
        // Matches by name only, so rows of any type with this name are returned.
        return findModelByName(name);
    }

    /**
     * <p>findAll.</p>
     *
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findAll() {
        return mAreaDao.queryAll();
    }

    /**
     * <p>findAllList.</p>
     *
     * @param type a {@link java.lang.String} object.
     * @return a {@link java.util.List} object.
     */
    public List<YDPAreaModel> findAllList(String type) {
        // Returns every area whose type equals the given value.
        return mAreaDao.findByType(type);
    }
}
