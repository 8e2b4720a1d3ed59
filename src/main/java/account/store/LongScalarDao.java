package account.store;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Runs a raw counting query and returns its first column, implemented by LongScalarDaoImpl.
 */
public interface LongScalarDao {
  long countByQuery(SupportSQLiteQuery query);

  /** The first column of the first row of a raw query, such as a PRAGMA. */
  default long simpleQueryForLong(SupportSQLiteQuery query) { return countByQuery(query); }
}
