package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The binding type of the included layout_search_no_data (the empty search result view), as the
 * list and search bindings declare their include. LayoutSearchNoDataBinding is its generated
 * implementation.
 */
public abstract class BottomBarBinding extends ToggleItemBinding {

  protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount, icon, titleText);
  }
}
