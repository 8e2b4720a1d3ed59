/*
 * Holds four bottom-sheet option items and three divider views as final fields, each set once by
 * the constructor after the ViewDataBinding base is built.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;

public abstract class BottomSheetBinding3 extends ViewDataBinding {
  @NonNull
  public final MpBottomSheetItemView optionOne;

  @NonNull
  public final MpBottomSheetItemView optionTwo;

  @NonNull
  public final MpBottomSheetItemView optionThree;

  @NonNull
  public final MpBottomSheetItemView optionFour;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  protected BottomSheetBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      MpBottomSheetItemView optionOne, MpBottomSheetItemView optionTwo,
      MpBottomSheetItemView optionThree, MpBottomSheetItemView optionFour, View divider1,
      View divider2, View divider3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.optionFour = optionFour;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }
}
