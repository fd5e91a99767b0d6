package com.milavan.wireless.cdss.core.persistence;

public class DoradoDaoManager {

    private static final DownwardDataDao DOWNWARD_DATA_DAO = new DownwardDataDao();

    public static DownwardDataDao getDownwardDataDao() {
        return DOWNWARD_DATA_DAO;
    }
}
