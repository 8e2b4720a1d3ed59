/*
 * Holds the views of a layout that has an app bar, a recycler view and three included layouts
 * (ContactSearchBinding, ItemBinding and ToggleItemBinding). Each is stored once by the
 * constructor in a final field, so the references never change for the life of the binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarRecyclerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final ContactSearchBinding listSection;

  @NonNull
  public final ItemBinding headerSection;

  @NonNull
  public final ToggleItemBinding bottomBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected AppBarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ContactSearchBinding listSection, ItemBinding headerSection,
      ToggleItemBinding bottomBar, RecyclerView recyclerView) {
    // The base class gets the binding component, the root view and the count of observed local
    // fields before any field is set, and every field stays final from then on.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.listSection = listSection;
    this.headerSection = headerSection;
    this.bottomBar = bottomBar;
    this.recyclerView = recyclerView;
  }
}
