/*
 * Declares the binding for an attachment row with one icon and four text labels, driven by a
 * FileAttachmentEntity held for the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.mail.model.FileAttachmentEntity;

public abstract class FourLabelBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  /**
   * Not assigned in this class; it stays null until a subclass stores an attachment.
   */
  protected FileAttachmentEntity viewModel;

  protected FourLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label1, TextView label2, TextView label3, TextView label4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }
}
