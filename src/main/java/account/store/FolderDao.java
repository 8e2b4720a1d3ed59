/*
 * Declares the reads and writes on contact folders. Most lookups take an account id with a folder
 * type or an array of types. The two default methods only rename getFolderByRowId and
 * countFoldersByPath for their callers.
 */
package account.store;

import app.mail.model.ContactFolderFilter;
import entity.ContactFolderEntity;
import entity.ContactFolderSnippetImpl;
import java.util.List;

/**
 * Contact folders (table contact_folders), implemented by ContactFolderDaoImpl.
 */
public interface FolderDao {
  List<Long> insertFolders(List<ContactFolderEntity> folders);
  int deleteFolder(long id);
  ContactFolderEntity getFolderByRowId(long id);
  ContactFolderEntity getFolder(long accountId, int type, long otherId);
  List<ContactFolderEntity> getFoldersByType(long accountId, int type);
  List<ContactFolderFilter> getFolderLinks(long accountId, int type);
  ContactFolderEntity findFolderByType(long accountId, int type);
  ContactFolderEntity getFolderByIdAndType(long folderId, int type);
  /**
   * Returns a paging factory keyed by Integer positions, so a search list loads
   * ContactFolderSnippetImpl rows page by page. getFolderSearchPaging below is the same kind of
   * factory without a pattern.
   */
  androidx.paging.DataSource.Factory<Integer, ContactFolderSnippetImpl> searchFoldersPaged(long accountId, int[] types, String pattern);
  int updateReservedFolderName(String reservedName, String folderName, int sortBase);
  long insertFolder(ContactFolderEntity folder);
  /**
   * Unlike the other writes here it returns nothing, so a caller cannot learn how many rows
   * changed.
   */
  void updateFolder(ContactFolderEntity folder);
  int countFoldersByPath(long accountId, int type, int pathFlags);
  ContactFolderEntity getFolderByServerId(long accountId, int type, long serverId);
  long countFolders(long accountId, int[] types);
  androidx.paging.DataSource.Factory<Integer, ContactFolderSnippetImpl> getFolderSearchPaging(long accountId, int[] types);
  List<ContactFolderEntity> getFoldersByTypes(long accountId, int[] types);
  List<Long> getFolderIdsByPath(long accountId, int type, String idPath);
  ContactFolderEntity getPrimaryFolder(long accountId, int type);
  List<ContactFolderEntity> getFoldersOfType(long accountId, int type);
  int updateFolderModified(long accountId, int type, long parentId, long modified);
  /**
   * Boxed Long, so the result can be null; unboxing it into a long without a check would throw a
   * NullPointerException.
   */
  Long getFolderIdByParent(long accountId, int type, long parent);
  List<ContactFolderEntity> getAllFolders(long accountId);

  /** The folder with this row id, or null. */
  default ContactFolderEntity findById(long id) { return getFolderByRowId(id); }

  /** Sets path_flags on every folder of the account and type (countFoldersByPath runs that update). */
  default int updatePathFlags(long accountId, int type, int pathFlags) { return countFoldersByPath(accountId, type, pathFlags); }
}
