/*
 * Holds the two bottom-sheet item views of a layout as non-null final fields that the constructor
 * sets once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;

public abstract class BottomSheetBinding4 extends ViewDataBinding {
  @NonNull
  public final MpBottomSheetItemView firstItem;

  @NonNull
  public final MpBottomSheetItemView secondItem;

  /**
   * Subclasses pass in the two item views, already resolved from the inflated layout.
   */
  protected BottomSheetBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      MpBottomSheetItemView firstItem, MpBottomSheetItemView secondItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }
}
