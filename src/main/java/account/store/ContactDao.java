package account.store;

import androidx.lifecycle.LiveData;
import app.mail.model.MailAccount;
import java.util.List;

/**
 * Accounts signed in on this device (table accounts), implemented by AccountDaoImpl.
 */
public interface ContactDao {
  int countContacts(long contactID);
  List<MailAccount> getAllContacts();
  MailAccount findByEmail(String email);
  int updateContactInfo(long contactID, String name, String organization, String photo);
  MailAccount getContact(long contactId);
  long insertContact(MailAccount contact);
  int deleteContact(MailAccount contact);
  List<Long> getContactIds();
  void updateContactName(long id, String name);
  LiveData<List<MailAccount>> observeContacts();
}
