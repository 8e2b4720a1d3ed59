package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The binding type of the included layout_no_mail (the "no mail" header of the mail lists), as the
 * list bindings declare their include. NoMailBinding is its generated implementation.
 */
public abstract class NoMailLayoutBinding extends CheckableImageLabelBinding {

  protected NoMailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount, icon, label);
  }
}
