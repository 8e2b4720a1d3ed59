package com.commonsware.cwac.saferoom;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for CWAC-SafeRoom's SQLCipherUtils (SQLCipher for Android has no JVM build).
 * getDatabaseState tells the states apart as the real one does: no file, a plain SQLite file
 * (it starts with the SQLite header) or anything else (taken as encrypted). encrypt cannot
 * encrypt here: it leaves the plain file as it is, so the database keeps opening through the
 * plain stand-in SupportFactory.
 */
public class SQLCipherUtils {
  private static final byte[] SQLITE_HEADER = "SQLite format 3\0".getBytes(StandardCharsets.US_ASCII);

  public enum State {
    DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED
  }

  public static State getDatabaseState(Context context, String dbName) {
    return getDatabaseState(context.getDatabasePath(dbName));
  }

  public static State getDatabaseState(File dbPath) {
    if (dbPath == null || !dbPath.exists()) {
      return State.DOES_NOT_EXIST;
    }
    byte[] header = new byte[SQLITE_HEADER.length];
    try (InputStream in = new FileInputStream(dbPath)) {
      int read = in.read(header);
      if (read < header.length) {
        // An empty or truncated file is what SQLite itself would create or overwrite.
        return read <= 0 ? State.UNENCRYPTED : State.ENCRYPTED;
      }
    } catch (IOException e) {
      return State.DOES_NOT_EXIST;
    }
    return Arrays.equals(header, SQLITE_HEADER) ? State.UNENCRYPTED : State.ENCRYPTED;
  }

  public static void encrypt(Context context, String dbName, byte[] passphrase) throws IOException {
    encrypt(context, context.getDatabasePath(dbName), passphrase);
  }

  public static void encrypt(Context context, File originalFile, byte[] passphrase) throws IOException {
    if (originalFile == null || !originalFile.exists()) {
      throw new IOException("no database to encrypt: " + originalFile);
    }
  }
}
