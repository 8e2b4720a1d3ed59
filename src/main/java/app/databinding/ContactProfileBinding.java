/*
 * Declares the view references and bindable variables of the contact profile layout. The
 * constructor stores each row, icon and text view passed in. A detail item, state holder, contact
 * model and id are set through abstract setters and read back through the getters below. The
 * action panel is held as its own nested binding.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.mail.model.ReadReceiptSnippetEntity;
import contacts.item.ProfileBindItem;
import inbox.ReceiptAdapter.ReceiptViewHolder;

public abstract class ContactProfileBinding extends ViewDataBinding {
    public final ConstraintLayout rowEmail;
    public final ConstraintLayout rowPhone;
    public final ConstraintLayout rowCompany;
    public final ConstraintLayout rowAddress;
    public final ConstraintLayout rowNote;
    public final ConstraintLayout rowBirthday;
    public final ConstraintLayout rowNickname;
    public final ConstraintLayout rowGroup;
    public final ConstraintLayout rowTag;
    public final ConstraintLayout rowSns;
    public final ConstraintLayout rowFavorite;
    public final LayoutProfileBinding actionPanel;
    public final ImageView avatarImage;
    public final ImageView editIcon;
    public final ImageView callIcon;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView phoneText;
    public final TextView companyText;
    public final TextView addressText;

    /**
     * Each view argument is kept in the same-named public final field, so a row or text view can
     * be reached directly without a findViewById lookup. The first three arguments go to
     * ViewDataBinding, where localFieldCount sets how many observable fields the binding can
     * track.
     */
    protected ContactProfileBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rowEmail, ConstraintLayout rowPhone
        , ConstraintLayout rowCompany, ConstraintLayout rowAddress, ConstraintLayout rowNote, ConstraintLayout rowBirthday, ConstraintLayout rowNickname
        , ConstraintLayout rowGroup, ConstraintLayout rowTag, ConstraintLayout rowSns, ConstraintLayout rowFavorite, LayoutProfileBinding actionPanel
        , ImageView avatarImage, ImageView editIcon, ImageView callIcon, TextView nameText, TextView emailText, TextView phoneText, TextView companyText
        , TextView addressText) {
        super(bindingComponent, root, localFieldCount);
        this.rowEmail = rowEmail;
        this.rowPhone = rowPhone;
        this.rowCompany = rowCompany;
        this.rowAddress = rowAddress;
        this.rowNote = rowNote;
        this.rowBirthday = rowBirthday;
        this.rowNickname = rowNickname;
        this.rowGroup = rowGroup;
        this.rowTag = rowTag;
        this.rowSns = rowSns;
        this.rowFavorite = rowFavorite;
        this.actionPanel = actionPanel;
        this.avatarImage = avatarImage;
        this.editIcon = editIcon;
        this.callIcon = callIcon;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.companyText = companyText;
        this.addressText = addressText;
    }

    /**
     * Only the signatures are declared here, so what binding the model does to the views is up to
     * the concrete class that implements these setters.
     */
    public abstract void setContactModel(ReadReceiptSnippetEntity contactModel);

    public abstract void setContactId(String contactId);

    public abstract void setStateHolder(ProfileBindItem stateHolder);

    public abstract void setDetailItem(ReceiptViewHolder detailItem);
    /**
     * These protected fields back the getters below; nothing in this class assigns them, so they
     * stay null until something stores a value.
     */
    protected ReadReceiptSnippetEntity contactModel;
    protected String contactId;
    protected ProfileBindItem stateHolder;
    protected ReceiptViewHolder detailItem;

    /**
     * Returns contactId as it stands, which is null until a value has been stored.
     */
    public String getContactId() {
        return contactId;
    }

  /**
   * Nullable because contactModel stays null until a model has been stored in it.
   */
  @Nullable
  public ReadReceiptSnippetEntity getContactModel() {
    return contactModel;
  }

  @Nullable
  public ProfileBindItem getStateHolder() {
    return stateHolder;
  }

  @Nullable
  public ReceiptViewHolder getDetailItem() {
    return detailItem;
  }
}
