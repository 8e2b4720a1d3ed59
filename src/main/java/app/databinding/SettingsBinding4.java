/*
 * Concrete binding for a settings screen with four SettingView rows and three dividers under an
 * included toolbar_center layout, typed as ToolbarTitleBinding. It forwards invalidation, pending
 * checks and lifecycle owner to that header. Unlike its siblings, it reads its dirty bits: on a
 * full rebind it sets the header subtitle from a string resource, then runs the header's own
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.SettingView;
import com.dallanor.aeolos2.R;

public class SettingsBinding4 extends SettingsLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are ten slots. Slot 1, the app bar, includes toolbar_center in slot 2, and the rows
    // and dividers fill slots 3 to 9 in the order listed.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(1, new String[] {"toolbar_center"}, new int[] {2}, new int[] {R.layout.toolbar_center});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setv_app_version, 3);
    sViewsWithIds.put(R.id.v_divider1, 4);
    sViewsWithIds.put(R.id.setv_opensource_licence, 5);
    sViewsWithIds.put(R.id.v_divider2, 6);
    sViewsWithIds.put(R.id.setv_terms, 7);
    sViewsWithIds.put(R.id.v_divider3, 8);
    sViewsWithIds.put(R.id.setv_privacy_policy, 9);
  }

  private final ConstraintLayout rootLayout;

  // bit 0: included toolbar changed, bit 1: full rebind pending
  private long dirtyFlags = -1;

  public SettingsBinding4(DataBindingComponent bindingComponent,
      View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private SettingsBinding4(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the base constructor's parameter order, not slot order: the rows are passed
    // as slots 3, 5, 9 and 7, so slot 9 comes before slot 7.
    super(bindingComponent, root, 1
      , (AppBarLayout) bindings[1]
      , (ToolbarTitleBinding) bindings[2]
      , (SettingView) bindings[3]
      , (SettingView) bindings[5]
      , (SettingView) bindings[9]
      , (SettingView) bindings[7]
      , (View) bindings[4]
      , (View) bindings[6]
      , (View) bindings[8]
      );
    this.appBar.setTag(null);
    setContainedBinding(this.header);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x2 is what makes the next executeBindings write the subtitle again.
        dirtyFlags = 0x2L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
      header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeToolbarCenter((ToolbarTitleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarCenter(ToolbarTitleBinding ToolbarCenter, int fieldId) {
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
    // The flags are copied and cleared under the lock, then the run works from the copy, so a
    // change arriving mid-run sets fresh bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Only a full rebind sets the subtitle. After construction the flags are 0x2, so it is
    // written; a later toolbar change alone leaves 0x1, and the subtitle is not re-read.
    if ((dirtyFlags & 0x2L) != 0) {
            this.header.setSubtitle(getRoot().getResources().getString(R.string.setting_info_title));
    }
    // The header's pending bindings run after the subtitle is set, so the new text is applied in
    // this same pass.
    ViewDataBinding.executeBindingsOn(header);
  }
}
