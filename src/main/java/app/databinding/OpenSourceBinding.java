/*
 * Binds a list screen that includes a documents toolbar and has no bound variables of its own. The
 * constructor maps five view slots, hands them to the parent binding and registers the contained
 * toolbar binding. executeBindings only clears the dirty bits and runs that contained binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos2.R;

public class OpenSourceBinding extends ListScreenBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // The view in slot 1 includes toolbar_docs, whose binding goes to slot 2; slots 3 and 4 are
    // found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, new String[] {"toolbar_docs"}, new int[] {2}, new int[] {R.layout.toolbar_docs});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_opensource_root, 3);
    sViewsWithIds.put(R.id.rv_opensource, 4);
  }

  public OpenSourceBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  @SuppressWarnings("unchecked")
  private OpenSourceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, id 0, handled by onChangeDocsToolbar.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (ConstraintLayout) bindings[3]
        , (TitleToolbarBinding2) bindings[2]
        , (RecyclerView) bindings[4]
        );
    this.contentLayout.setTag(null);
    this.emptyLayout.setTag(null);
    setContainedBinding(this.listItem);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Full-rebind bit; executeBindings clears it without testing any mask, since no view here
        // depends on a variable.
        mDirtyFlags = 0x2L;
    }
    listItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (listItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
      // Returns true for any variable id and stores nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDocsToolbar((TitleToolbarBinding2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDocsToolbar(TitleToolbarBinding2 DocsToolbar, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 sets 0x1, which keeps hasPendingBindings true until the next pass clears
      // it.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the contained binding observes on the same lifecycle.
    listItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    // Clears every bit, whatever was set; the only work left is the contained binding's own pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(listItem);
  }
  // 0x1 follows the included toolbar, 0x2 a full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
