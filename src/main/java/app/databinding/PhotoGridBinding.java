/*
 * Abstract binding holder for a grid layout and four image views, all set once in the constructor
 * and exposed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

public abstract class PhotoGridBinding extends ViewDataBinding {
  /**
   * Container view; the four images are kept as separate fields rather than looked up from it.
   */
  public final GridLayout gridLayout;

  public final ImageView photoOne;

  public final ImageView photoTwo;

  public final ImageView photoThree;

  public final ImageView photoFour;

  protected PhotoGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout gridLayout, ImageView photoOne, ImageView photoTwo, ImageView photoThree,
      ImageView photoFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridLayout = gridLayout;
    this.photoOne = photoOne;
    this.photoTwo = photoTwo;
    this.photoThree = photoThree;
    this.photoFour = photoFour;
  }
}
