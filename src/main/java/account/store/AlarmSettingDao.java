package account.store;

import androidx.lifecycle.LiveData;
import app.mail.model.AccountProperty;
import com.dallanor.aeolos.model.v2.MpShortCutBadge;
import com.dallanor.aeolos.model.v2.eas.MpEasUnreadBadge;
import java.util.List;

/**
 * Per-account key/value properties such as badges (table properties), implemented by PropertyDaoImpl.
 */
public interface AlarmSettingDao {
  List<Long> insertBadges(List<AccountProperty> properties);
  int deleteByAccount(long aid);
  int updateBadgeValue(long aid, String tag, String key, String value);
  List<AccountProperty> getBadges(long aid, String tag, String key);
  LiveData<List<MpShortCutBadge>> observeShortCutBadges(long aid, String tag);
  int deleteBadges(long aid, String tag, String key);
  LiveData<List<MpEasUnreadBadge>> observeEasUnreadBadges(long aid, String tag);
  List<AccountProperty> getBadgeList(long aid, String tag);
  LiveData<List<AccountProperty>> observeBadges(long aid, String tag);
  LiveData<List<AccountProperty>> observeBadgesByTag(long aid, String tag);
  int deleteAll();
  long insertBadge(AccountProperty property);
  int deleteBadgesByTag(long aid, String tag);
  int updateBadge(AccountProperty property);
  List<AccountProperty> getBadgesByKey(long aid, String tag, String key);
  String getBadgeValue(long aid, String tag, String key);
  int deleteByTag(String safeTag);

  // The same statements under the names the settings and lock screen code call them by.

  default long insert(AccountProperty property) { return insertBadge(property); }

  default long insertProperty(AccountProperty property) { return insertBadge(property); }

  default long insertSetting(AccountProperty property) { return insertBadge(property); }

  default List<Long> insertAll(List<AccountProperty> properties) { return insertBadges(properties); }

  default int update(AccountProperty property) { return updateBadge(property); }

  default int updateProperty(AccountProperty property) { return updateBadge(property); }

  /** Deletes the account's properties with this tag and key. */
  default int deleteProperty(long aid, String tag, String key) { return deleteBadges(aid, tag, key); }

  default int deleteByTagAndKey(long aid, String tag, String key) { return deleteBadges(aid, tag, key); }

  /** Deletes the account's properties with this tag. */
  default int deleteByTag(long aid, String tag) { return deleteBadgesByTag(aid, tag); }

  /** The account's properties with this tag. */
  default List<AccountProperty> findByAccountAndTag(long aid, String tag) { return getBadgeList(aid, tag); }

  default List<AccountProperty> findByTag(long aid, String tag) { return getBadgeList(aid, tag); }

  /** The account's properties with this tag and key, newest first. */
  default List<AccountProperty> findSettings(long aid, String tag, String key) { return getBadges(aid, tag, key); }

  default List<AccountProperty> findProperties(long aid, String tag, String key) { return getBadges(aid, tag, key); }

  /** Deletes the app-wide properties (negative account ids) except those with the tag safeTag. */
  default int deleteByKey(String safeTag) { return deleteByTag(safeTag); }

  /** Deletes the account's properties with this tag, key and value. */
  int deleteSetting(long aid, String tag, String key, String value);

  default List<AccountProperty> findByFolder(long aid, String tag) { return getBadgeList(aid, tag); }

  default LiveData<List<MpEasUnreadBadge>> observeBadgeCounts(long aid, String tag) { return observeEasUnreadBadges(aid, tag); }
}
