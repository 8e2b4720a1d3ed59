/*
 * Abstract binding base holding one bindable contact meta type. Subclasses must implement the
 * setter, while the getter here returns the stored field as it is, possibly null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType;

/**
 * Binding of item_slash_type: one row naming a contact meta type (its label).
 */
public abstract class ContactMetaTypeBase extends ViewDataBinding {
  /**
   * Protected so a subclass's setter can store into it. Marked bindable so the library can issue
   * change notifications for it.
   */
  @Bindable
  protected MpContactMetaType contactType;

  protected ContactMetaTypeBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setContactType(@Nullable MpContactMetaType contactType);

  @Nullable
  public MpContactMetaType getContactType() {
    return contactType;
  }
}
