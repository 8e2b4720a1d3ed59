package com.commonsware.cwac.saferoom;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stand-in for CWAC-SafeRoom's SupportFactory (SQLCipher for Android has no JVM build). It takes
 * the passphrase like the real factory but opens the plain SQLite database through the framework
 * open helper; nothing is encrypted.
 */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
  private final SupportSQLiteOpenHelper.Factory delegate = new FrameworkSQLiteOpenHelperFactory();

  public SupportFactory(byte[] passphrase) {
  }

  public SupportFactory(byte[] passphrase, boolean clearPassphrase) {
    if (clearPassphrase && passphrase != null) {
      java.util.Arrays.fill(passphrase, (byte) 0);
    }
  }

  @Override
  public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
    return delegate.create(configuration);
  }
}
