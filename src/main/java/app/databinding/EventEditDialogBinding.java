package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ViewExtKt;
import com.dallanor.aeolos2.R;

/**
 * Binds the loading flag to the empty view and hosts the toolbar include. Dirty bits: 1 toolbar
 * include, 2 loading, 4 full rebind.
 */
public class EventEditDialogBinding extends LoadableListBinding {
    /** The listView view of the parent binding, under the name this class's bindings use. */
    /** The loading flag, kept here because the parent binding has no field for it. */
    private boolean loadingValue;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags = -1L;

  public EventEditDialogBinding(DataBindingComponent bindingComponent, View root) {
    // 4 slots: root 0, empty view 1, toolbar include 2, list 3.
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private EventEditDialogBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        1,
        (ConstraintLayout) bindings[0],
        (ToolbarBinding6) bindings[2],
        (RecyclerView) bindings[3],
        (View) bindings[1]);
    this.contentLayout.setTag(null);
    this.setContainedBinding(this.toolbarPanel);

    this.emptyView.setTag(null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 4 is in the mask of executeBindings, so this forces emptyView to rebind as well.
      this.mDirtyFlags = 4L;
    }

    this.toolbarPanel.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (0L != this.mDirtyFlags) {
        return true;
      }
    }

    if (this.toolbarPanel.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
      case 0:
        return this.onChangeEditDialog((ToolbarBinding6) variable, fieldId);
      default:
        return false;
    }
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbarPanel.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    boolean variableSet = true;
    if (5 == variableId) {
      // value must be a non-null Boolean; unboxing null throws NullPointerException.
      this.setLoading((Boolean) value);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  private boolean onChangeEditDialog(ToolbarBinding6 editDialog, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  public void setLoading(boolean loading) {
    // Stored before the bit is marked, so the next executeBindings reads the new value.
    this.loadingValue = loading;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }

    this.notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    boolean loading = this.loadingValue;

    // 6 = 4|2: full rebind or loading change. A toolbar-only change (bit 1) leaves emptyView as it
    // is.
    if ((dirtyFlags & 6L) != 0L) {
      ViewExtKt.setEnabledAlpha(this.emptyView, loading);
    }

    // Runs the toolbar include's pending bindings in the same pass.
    ViewDataBinding.executeBindingsOn(this.toolbarPanel);
  }

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    ViewDataBinding.IncludedLayouts includes = sIncludes;
    // The root (index 0) includes the toolbar layout into slot 2.
    includes.setIncludes(0, new String[]{"toolbar_event_edit_dialog"}, new int[]{2},
        new int[]{R.layout.toolbar_event_edit_dialog});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_calendar_folder, 3);
  }
}
