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
  int countBadges(long aid);
  int updateBadgeValue(long aid, String tag, String key, String value);
  List<AccountProperty> getBadges(long aid, String tag, String key);
  LiveData<List<MpShortCutBadge>> observeShortCutBadges(long aid, String tag);
  int deleteBadges(long aid, String tag, String key);
  LiveData<List<MpEasUnreadBadge>> observeEasUnreadBadges(long aid, String tag);
  List<AccountProperty> getBadgeList(long aid, String tag);
  LiveData<List<AccountProperty>> observeBadges(long aid, String tag);
  LiveData<List<AccountProperty>> observeBadgesByTag(long aid, String tag);
  int countAll();
  long insertBadge(AccountProperty property);
  int deleteBadgesByTag(long aid, String tag);
  int updateBadge(AccountProperty property);
  List<AccountProperty> getBadgesByKey(long aid, String tag, String key);
  String getBadgeValue(long aid, String tag, String key);
  int deleteByTag(String safeTag);
}
