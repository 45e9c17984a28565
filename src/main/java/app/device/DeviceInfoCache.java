/*
 * Keeps device and session values in the first row of the DeviceCommonDao table, with a static
 * field per value holding its last-read copy. Every getter and setter first calls initDao, then
 * loads all rows and works only on row 0. Getters copy one column into their static field and turn
 * null into an empty string. Setters change one column and write the rows back, or insert a new
 * row when the table is empty. Setters do not touch the static fields, so a stored value is seen
 * again only through its getter.
 */
package app.device;

import com.dorviria.shop.activitys.app.App;
import com.dorviria.shop.activitys.greendao.DeviceCommonDao;

import app.helpers.DeviceIdUtil;
import app.model.ContentCard;

import java.util.List;

public class DeviceInfoCache {
    /**
     * deviceId and the other String statics are refreshed only by their getters; reading them
     * directly skips the database and may give null or a stale value.
     */
    public static String deviceId;
    /**
     * Set lazily by initDao, so it is null until the first getter or setter runs.
     */
    public static DeviceCommonDao deviceDao;
    public static String memberId;
    public static String registrationId;
    public static String sessionId;
    public static String token;
    public static String userAccount;

    public static String getRegistrationId() {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards != null && contentCards.size() != 0) {
            // Reads the summary column of row 0. On an empty table the field keeps whatever an
            // earlier call left in it, so a previously read value can still be returned after the
            // table is cleared.
            registrationId = contentCards.get(0).getSummary();
        }
        if (registrationId == null) {
            registrationId = "";
        }
        return registrationId;
    }

    public static String getDeviceId() {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        // On an empty table a new id is generated and stored as the title of a freshly inserted
        // row, so later calls read the same id back from row 0 instead of generating another.
        if (contentCards == null || contentCards.size() == 0) {
            deviceId = DeviceIdUtil.getDeviceId2();
            ContentCard deviceCommon = new ContentCard();
            deviceCommon.setTitle(deviceId);
            deviceDao.insert(deviceCommon);
        } else {
            deviceId = contentCards.get(0).getTitle();
        }
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    public static String getSessionId() {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards != null && contentCards.size() != 0) {
            sessionId = contentCards.get(0).getFooter();
        }
        if (sessionId == null) {
            sessionId = "";
        }
        return sessionId;
    }

    public static String getUserAccount() {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards != null && contentCards.size() != 0) {
            userAccount = contentCards.get(0).getDetail();
        }
        if (userAccount == null) {
            userAccount = "";
        }
        return userAccount;
    }

    public static String getToken() {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards != null && contentCards.size() != 0) {
            // Reads the footer column of row 0, the column setToken writes.
            token = contentCards.get(0).getFooter();
        }
        if (token == null) {
            token = "";
        }
        return token;
    }

    public static boolean isPushEnabled() {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        // An empty table means no stored preference and is reported as disabled; otherwise the
        // visible flag of row 0 is returned.
        if (contentCards == null || contentCards.size() == 0) {
            return false;
        }
        return contentCards.get(0).isVisible();
    }

    public static String getMemberId() {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards != null && contentCards.size() != 0) {
            memberId = contentCards.get(0).getCaption();
        }
        if (memberId == null) {
            memberId = "";
        }
        return memberId;
    }

    /**
     * Synchronized so concurrent first calls fetch the DAO only once; App.getInstance() must
     * already return an application with a DAO session. The getters and setters themselves are not
     * synchronized.
     */
    public static synchronized void initDao() {
        if (deviceDao == null) {
            deviceDao = App.getInstance().getDaoSession().getDeviceCommonDao();
        }
    }

    public static void setDeviceId(String deviceId) {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        // With no row yet, a new row carrying only this value is inserted and its other columns
        // are left unset.
        if (contentCards == null || contentCards.size() == 0) {
            ContentCard deviceCommon = new ContentCard();
            deviceCommon.setSummary(deviceId);
            deviceDao.insert(deviceCommon);
            return;
        }
        ContentCard deviceCommon = contentCards.get(0);
        deviceCommon.setSummary(deviceId);
        // updateInTx writes every loaded row back in one transaction, although only row 0 was
        // changed.
        deviceDao.updateInTx(contentCards);
    }

    public static void setToken(String token) {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards == null || contentCards.size() == 0) {
            ContentCard deviceCommon = new ContentCard();
            deviceCommon.setFooter(token);
            deviceDao.insert(deviceCommon);
            return;
        }
        ContentCard deviceCommon = contentCards.get(0);
        deviceCommon.setFooter(token);
        deviceDao.updateInTx(contentCards);
    }

    public static void setRegistrationId(String registrationId) {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards == null || contentCards.size() == 0) {
            ContentCard deviceCommon = new ContentCard();
            deviceCommon.setDetail(registrationId);
            deviceDao.insert(deviceCommon);
            return;
        }
        ContentCard deviceCommon = contentCards.get(0);
        deviceCommon.setDetail(registrationId);
        deviceDao.updateInTx(contentCards);
    }

    public static void setPushEnabled(boolean pushEnabled) {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards == null || contentCards.size() == 0) {
            ContentCard deviceCommon = new ContentCard();
            deviceCommon.setVisible(pushEnabled);
            deviceDao.insert(deviceCommon);
            return;
        }
        ContentCard deviceCommon = contentCards.get(0);
        deviceCommon.setVisible(pushEnabled);
        deviceDao.updateInTx(contentCards);
    }

    public static void setMemberId(String memberId) {
        initDao();
        List<ContentCard> contentCards = deviceDao.loadAll();
        if (contentCards == null || contentCards.size() == 0) {
            ContentCard deviceCommon = new ContentCard();
            deviceCommon.setCaption(memberId);
            deviceDao.insert(deviceCommon);
            return;
        }
        ContentCard deviceCommon = contentCards.get(0);
        deviceCommon.setCaption(memberId);
        deviceDao.updateInTx(contentCards);
    }
}
