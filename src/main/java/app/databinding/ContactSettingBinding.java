/*
 * Binds the contact and calendar settings layout, which declares no variables, so the only work is
 * keeping the included settings toolbar binding in step. mapBindings fills a 14-slot array from
 * the include table and id map. The private constructor hands those slots to SettingsBaseBinding,
 * aliases two of its fields and queues the first pass. Bits in mDirtyFlags, set by invalidateAll
 * or a toolbar change, make hasPendingBindings report work; executeBindings clears them and runs
 * the toolbar binding.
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

public class ContactSettingBinding extends SettingsBaseBinding {
    /** The layoutExtra view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout rootLayout;
    /** The includedProfile view of the parent binding, under the name this class's bindings use. */
    private final ToolbarSettingsBinding includedToolbar;
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // Bit 0: included toolbar changed; bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  static {
    // Fourteen slots, 0 to 13, matching the count given to mapBindings; the view in slot 1 holds
    // the toolbar_settings include, whose binding lands in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(1, new String[] {"toolbar_settings"}, new int[] {2}, new int[] {R.layout.toolbar_settings});
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the slot the private constructor casts, for example sv_container to slot 3,
    // the ScrollView; changing a number here needs the matching cast changed too.
    sViewsWithIds.put(R.id.sv_container, 3);
    sViewsWithIds.put(R.id.cl_contact_setting_root, 4);
    sViewsWithIds.put(R.id.cl_contact_all, 5);
    sViewsWithIds.put(R.id.setv_address, 6);
    sViewsWithIds.put(R.id.setv_sync_address, 7);
    sViewsWithIds.put(R.id.cl_calendar_setting_all, 8);
    sViewsWithIds.put(R.id.setv_calendar, 9);
    sViewsWithIds.put(R.id.setv_default_screen, 10);
    sViewsWithIds.put(R.id.setv_sync_calendar, 11);
    sViewsWithIds.put(R.id.setv_schedule_display, 12);
    sViewsWithIds.put(R.id.setv_schedule_reminder, 13);
  }

  public ContactSettingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 2 rather than OR-ing sets only the full-rebind bit and drops a pending toolbar
        // bit, which executeBindings would clear anyway.
        mDirtyFlags = 2L;
    }
    includedToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0L) {
          return true;
        }
    }
    // Checked outside the lock, since the toolbar binding keeps its own flags.
    if (includedToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includedToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeToolbarSettings((ToolbarSettingsBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolbarSettings(ToolbarSettingsBinding ToolbarSettings, int fieldId) {
    // Only field id 0 sets bit 0 and returns true; any other id returns false and marks nothing.
    switch (fieldId) {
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
  public boolean setVariable(int variableId, Object variable) {
    // Reports true for any id and stores nothing, as the class has no variable fields.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    // No view of this layout is updated; the pass only clears the flags and runs the included
    // toolbar's bindings.
    ViewDataBinding.executeBindingsOn(includedToolbar);
  }

  private ContactSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (AppBarLayout) bindings[1], (ConstraintLayout) bindings[8],
        (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[4],
        (ToolbarSettingsBinding) bindings[2], (BasicSettingItemView) bindings[6],
        (BasicSettingItemView) bindings[9], (BasicSettingItemView) bindings[10],
        (BasicSettingItemView) bindings[12], (BasicSettingItemView) bindings[13],
        (BasicSettingItemView) bindings[7], (BasicSettingItemView) bindings[11],
        (ScrollView) bindings[3]);
    // Copied after the super call, once the parent constructor has run.
    this.rootLayout = this.layoutExtra;
    this.includedToolbar = this.includedProfile;
    this.appBar.setTag(null);
    this.rootLayout.setTag(null);
    setContainedBinding(includedToolbar);
    setRootTag(root);
    // Called last, after the aliases and contained binding are set, so the full-rebind bit is
    // queued on a complete object.
    invalidateAll();
  }
}
