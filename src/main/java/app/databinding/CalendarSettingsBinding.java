/*
 * Concrete binding for a settings layout that wraps one included toolbar binding and has no
 * variables of its own. The two-argument constructor maps the inflated views into a ten-slot array
 * using the static include and id tables, hands them to the parent, then registers the toolbar as
 * a child and calls invalidateAll. Dirty bits are shared between the change callback (0x1) and
 * invalidateAll (0x2); executeBindings clears them and forwards to the toolbar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class CalendarSettingsBinding extends SettingsBinding {
    /** The header view of the parent binding, under the name this class's bindings use. */
    private final ToolbarSettingsBinding toolbarBinding;
  /**
   * Slot 1 hosts the one include, the toolbar_settings layout, whose binding is stored at slot 2.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to array slots (3 to 9) so mapBindings can place views found by id rather than
   * by binding tag.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(1, 
        new String[] {"toolbar_settings"},
        new int[] {2},
        new int[] {com.dallanor.aeolos2.R.layout.toolbar_settings});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.sv_container, 3);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_calendar_setting_root, 4);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_calendar_setting_all, 5);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_default_screen, 6);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_sync, 7);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_schedule_display, 8);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_schedule_reminder, 9);
  }
  /**
   * All bits set so the binding counts as pending from construction; the constructor's
   * invalidateAll then replaces this with 0x2.
   */
  private long mDirtyFlags = -1L;

  public CalendarSettingsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private CalendarSettingsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed local field, id 0, which onFieldChange maps to the toolbar. Arguments follow
    // the parent's parameter order, not slot order, so slot 5 comes before slot 0.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (ToolbarSettingsBinding) bindings[2]
        , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[6]
        , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[8]
        , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[9]
        , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[7]
        , (android.widget.ScrollView) bindings[3]
        );
    // Must be set before invalidateAll runs, since invalidateAll calls
    // toolbarBinding.invalidateAll and would fail on null.
    this.toolbarBinding = this.header;
    // Clears the tags the layout used to mark these views for binding.
    this.appBar.setTag(null);
    this.notificationSection.setTag(null);
    // Makes the toolbar a child binding so it takes part in this binding's rebinds.
    setContainedBinding(this.toolbarBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment rather than OR, because a full invalidation already covers a pending toolbar
      // bit 0x1.
      mDirtyFlags = 0x2L;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts too, so a caller waiting on this binding also waits for the
    // toolbar.
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist here; every id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarSettingsBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarSettingsBinding Toolbar, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the data binding catch-all id, meaning any property of the toolbar changed;
      // other ids return false.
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
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared without being read because no views here depend on them; only the
      // toolbar's bindings run.
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbarBinding);
  }
}
