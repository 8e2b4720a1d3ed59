package account.store;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Runs a raw counting query and returns its first column, implemented by LongScalarDaoImpl.
 */
public interface LongScalarDao {
  long countByQuery(SupportSQLiteQuery query);
}
