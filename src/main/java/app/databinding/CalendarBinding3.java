/*
 * Exposes five views of a calendar layout as final fields: a root layout, a frame, an image, a
 * custom scroll view and a title.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.calendar.view.MpScrollView;

public abstract class CalendarBinding3 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MpScrollView scrollView;

  @NonNull
  public final TextView titleText;

  protected CalendarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, FrameLayout frameLayout, ImageView imageView, MpScrollView scrollView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }
}
