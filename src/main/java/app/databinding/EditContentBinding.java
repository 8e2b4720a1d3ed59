/*
 * Binds an edit-content layout to the view fields declared by SearchBarBinding, with no bindable
 * variables or expressions of its own. The constructor finds the views in the inflated hierarchy,
 * passes them to the parent and marks the binding dirty so a first rebind pass runs; that pass
 * only clears the flag word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos2.R;

public class EditContentBinding extends SearchBarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id in the layout to its slot in the array that mapBindings returns; slots 1 to
   * 8 are the ones the constructor casts and hands to the parent.
   */
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mRoot;

  private long mDirtyFlags = -1L;

  /**
   * mapBindings is asked for 9 slots, indices 0 to 8, where slot 0 is the root ConstraintLayout
   * and the rest come from sViewsWithIds.
   */
  public EditContentBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private EditContentBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count 0 declares no observable local fields, so this binding registers no LiveData or
    // observable of its own.
    super(
        bindingComponent,
        root,
        0,
        (AppBarLayout) bindings[1],
        (ConstraintLayout) bindings[7],
        (ConstraintLayout) bindings[3],
        (EditText) bindings[8],
        (ImageView) bindings[4],
        (Toolbar) bindings[2],
        (TextView) bindings[5],
        (TextView) bindings[6]);
    this.mRoot = (ConstraintLayout) bindings[0];
    // Clearing the tag removes the marker mapBindings used to find the root, so the tag is free
    // for other use.
    this.mRoot.setTag(null);

    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 1 rather than OR-ing starts a full pass; hasPendingBindings reports true until
      // executeBindings resets the word to 0.
      this.mDirtyFlags = 1L;
    }

    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return 0L != this.mDirtyFlags;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      case 0:
        return false;
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.abl_content, 1);
    sViewsWithIds.put(R.id.toolbar_main, 2);
    sViewsWithIds.put(R.id.cl_toolbar, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.toolbar_title, 5);
    sViewsWithIds.put(R.id.tv_complete, 6);
    sViewsWithIds.put(R.id.cl_content_input, 7);
    sViewsWithIds.put(R.id.et_content, 8);
  }
}
