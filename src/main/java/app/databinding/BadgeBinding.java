/*
 * Abstract binding for a layout with a BadgeTextView and a subtitle TextView; it declares abstract
 * setters for a title string and an Integer badge count (which may be null), with matching
 * protected fields for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.helper.BadgeTextView;

public abstract class BadgeBinding extends ViewDataBinding {
  public final BadgeTextView badgeView;

  public final TextView subtitleText;

  protected String title;

  protected Integer badgeCount;

  protected BadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BadgeTextView badgeView, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeView = badgeView;
    this.subtitleText = subtitleText;
  }

  public abstract void setTitle(String title);

  public abstract void setBadgeCount(Integer badgeCount);
}
