/*
 * greenDAO session that builds its own DeviceCommonDao from the master's config, so each session
 * has a separate identity cache.
 */
package dao;

import app.model.ContentCard;

import com.dorviria.shop.activitys.greendao.DeviceCommonDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAO of the ContentCard entity (table nmmcomn).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceCommonDaoConfig;
    private final DeviceCommonDao deviceCommonDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a missing map entry would throw NullPointerException here.
        deviceCommonDaoConfig = daoConfigMap.get(DeviceCommonDao.class).clone();
        deviceCommonDaoConfig.initIdentityScope(type);
        deviceCommonDao = new DeviceCommonDao(deviceCommonDaoConfig, this);
        // Registering under ContentCard.class routes the session's generic entity calls for
        // ContentCard to this DAO.
        registerDao(ContentCard.class, deviceCommonDao);
    }

    public void clear() {
        // This drops cached entities only; database rows are untouched.
        deviceCommonDaoConfig.clearIdentityScope();
    }

    public DeviceCommonDao getDeviceCommonDao() {
        return deviceCommonDao;
    }

    public DeviceCommonDao getContentCardDao() {
        return deviceCommonDao;
    }
}
