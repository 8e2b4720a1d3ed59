/*
 * Declares the binding for a recipient search screen: app bar, header, body and footer layouts, a
 * search field, the included mail sender toolbar binding, two recycler lists and two text views.
 * The search field and the toolbar binding each sit in two final fields, so code using either name
 * reaches the same object.
 */
package app.databinding;

import androidx.annotation.NonNull;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mindorks.editdrawabletext.EditDrawableText;

public abstract class SearchContentBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bodyLayout;

  public final ConstraintLayout footerLayout;

  public final EditDrawableText etName;

  /** The view of etName, under the name some screens use. */
  @NonNull
  public final EditDrawableText searchText;

  public final ToolbarBinding3 inMailSenderToolbar;

  /** The view of inMailSenderToolbar, under the name some screens use. */
  @NonNull
  public final ToolbarBinding3 contentBinding;

  public final RecyclerView recipientList;

  public final RecyclerView selectedList;

  public final TextView emptyText;

  public final TextView countText;

  /**
   * The search field and toolbar binding arrive once each and fill two fields apiece; all other
   * arguments map one to one onto fields of the same name.
   */
  protected SearchContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
      ConstraintLayout footerLayout, EditDrawableText searchText, ToolbarBinding3 inMailSenderToolbar,
      RecyclerView recipientList, RecyclerView selectedList, TextView emptyText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    // Both fields take the single searchText argument, and being final they can never point at
    // different views.
    this.etName = searchText;
    this.searchText = searchText;
    this.inMailSenderToolbar = inMailSenderToolbar;
    // The same holds for the toolbar binding: inMailSenderToolbar and contentBinding always hold
    // one object.
    this.contentBinding = inMailSenderToolbar;
    this.recipientList = recipientList;
    this.selectedList = selectedList;
    this.emptyText = emptyText;
    this.countText = countText;
  }
}
