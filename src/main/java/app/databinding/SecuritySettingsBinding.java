/*
 * Concrete binding for a security settings screen. It maps eight view slots, passes them to
 * BasicSettingsBinding, and drives a single included toolbar_settings binding. That toolbar is the
 * only thing this binding rebinds: invalidation, pending checks, lifecycle owner and execution are
 * forwarded to it, and dirtyFlags only records that a rebind is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;
import com.dallanor.aeolos2.R;

public class SecuritySettingsBinding extends BasicSettingsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1, the app bar, includes toolbar_settings in slot 2. Slots 3 to 7 are the scroll view,
    // two layouts and the two setting item views, found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, new String[] {"toolbar_settings"}, new int[] {2}, new int[] {R.layout.toolbar_settings});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sv_container, 3);
    sViewsWithIds.put(R.id.cl_security_root, 4);
    sViewsWithIds.put(R.id.cl_security_all, 5);
    sViewsWithIds.put(R.id.setv_screen_lock, 6);
    sViewsWithIds.put(R.id.setv_db_encryption, 7);
  }

  // bit 0: included toolbar changed, bit 1: full rebind pending
  private long dirtyFlags = -1;

  public SecuritySettingsBinding(DataBindingComponent bindingComponent,
      View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SecuritySettingsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 gives the included toolbar observer id 0, the only case
    // onFieldChange handles.
    super(bindingComponent, root, 1
      , (AppBarLayout) bindings[1]
      , (ConstraintLayout) bindings[5]
      , (ConstraintLayout) bindings[0]
      , (ConstraintLayout) bindings[4]
      , (ToolbarSettingsBinding) bindings[2]
      , (BasicSettingItemView) bindings[7]
      , (BasicSettingItemView) bindings[6]
      , (ScrollView) bindings[3]
      );
    // The tags of the mapped views are cleared here, and setRootTag then attaches this binding to
    // the root.
    this.appBar.setTag(null);
    this.containerMiddle.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The assignment replaces any toolbar-change bit with the full-rebind bit, and the toolbar
        // is then invalidated as well.
        dirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
      toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeToolbarSettings((ToolbarSettingsBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarSettings(ToolbarSettingsBinding ToolbarSettings, int fieldId) {
    // Only fieldId 0 sets bit 0x1 and triggers a rebind; for example, flags of 0x2 become 0x3.
    // Other ids return false.
    if (fieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The bits are discarded; each run simply executes any pending bindings of the toolbar.
        this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(toolbar);
  }
}
