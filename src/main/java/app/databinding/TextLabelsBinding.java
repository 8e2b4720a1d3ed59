/*
 * Holds a container and four TextViews, plus three bindable CharSequence values for title,
 * subtitle and footer.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextLabelsBinding extends ViewDataBinding {
  /**
   * CharSequence rather than String, so styled text such as a Spannable can be stored.
   */
  @Bindable
  protected CharSequence mTitle;

  @Bindable
  protected CharSequence mSubtitle;

  @Bindable
  protected CharSequence mFooter;

  @NonNull
  public final ConstraintLayout clBody;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  /**
   * The four TextView arguments share a type, so their order alone picks the first through fourth
   * label.
   */
  protected TextLabelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, TextView firstLabel, TextView secondLabel,
      TextView thirdLabel, TextView fourthLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    // The parameter named rootContainer is stored in clBody; no field here is named rootContainer.
    this.clBody = rootContainer;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }
}
