/*
 * Concrete binding for a list screen with three recycler views and an included toolbar. The
 * constructor maps seventeen slots from the include and id tables, passes them to the parent,
 * clears binding tags, registers the toolbar child and calls invalidateAll. Bit 0x1 marks a
 * toolbar change and bit 0x4 a full invalidation; executeBindings adds a divider to each recycler
 * view only when 0x4 is set, then runs the toolbar's bindings. The view model variable is stored,
 * but no code here reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.view.RecyclerViewExtKt;
import eas.kind.KindViewModel;

public class EasTypeAlarmsBinding extends ListScreenBinding {
    /** Value of the bindable variable mViewModel, kept here because the parent binding has no field for it. */
    private KindViewModel mViewModel;
  /**
   * Slot 1 hosts the toolbar_settings include, whose binding lands in slot 5.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Id-to-slot table for slots 6 to 16; slots 2 to 4 are not listed, so mapBindings finds those
   * views by binding tag.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(1, 
        new String[] {"toolbar_settings"},
        new int[] {5},
        new int[] {com.dallanor.aeolos2.R.layout.toolbar_settings});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.sv_container, 6);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_eas_type_alarms_root, 7);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_eas_list_alarms_all, 8);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_select_all, 9);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_select_all, 10);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_eas_type_alarms_approval, 11);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_eas_type_alarms_approval_label, 12);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_eas_type_alarms_inquiry, 13);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_eas_type_alarms_inquiry_label, 14);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_eas_type_alarms_draft, 15);
    sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_eas_type_alarms_draft_label, 16);
  }
  /**
   * All bits set so the binding is pending from construction until invalidateAll narrows it to
   * 0x4.
   */
  private long mDirtyFlags = -1L;

  public EasTypeAlarmsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private EasTypeAlarmsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed field, the toolbar. Arguments go in the parent's parameter order, so the
    // recycler slots appear as 2, 4, 3.
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (ToolbarSettingsBinding) bindings[5]
        , (android.widget.ImageView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ScrollView) bindings[6]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[10]
        );
    this.appBar.setTag(null);
    this.footerLayout.setTag(null);
    // Registers the toolbar as a child binding so it takes part in this binding's rebinds.
    setContainedBinding(this.toolbar);
    this.listView.setTag(null);
    this.secondListView.setTag(null);
    this.thirdListView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites instead of ORing, so a pending 0x1 is folded into the full rebind.
      mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 59 is accepted and routed to setViewModel; any other id returns false, telling the
    // caller it was not handled.
    if (59 == variableId) {
      setViewModel((KindViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the value only: no dirty bit is set and no rebind is requested.
   */
  public void setViewModel(KindViewModel ViewModel) {
    this.mViewModel = ViewModel;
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
        return onChangeToolbar((ToolbarSettingsBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarSettingsBinding Toolbar, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the catch-all change id; it sets bit 0x1, which executeBindings never tests,
      // so only the toolbar's own pass follows.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a change made during binding marks a fresh
      // pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
 
    // Reached on the first bind and after each invalidateAll; a toolbar change alone (0x1) skips
    // it. Each time it runs, addDivider is called again on all three lists.
    if ((dirtyFlags & 0x4L) != 0) {
      // Thickness is the md_1 dimension in pixels from getDimension and the colour is
      // cool_gray_200; the third argument is passed as null.
      RecyclerViewExtKt.addDivider(listView, listView.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), null, getColorFromResource(listView, com.dallanor.aeolos2.R.color.cool_gray_200));
      RecyclerViewExtKt.addDivider(secondListView, secondListView.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), null, getColorFromResource(secondListView, com.dallanor.aeolos2.R.color.cool_gray_200));
      RecyclerViewExtKt.addDivider(thirdListView, thirdListView.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), null, getColorFromResource(thirdListView, com.dallanor.aeolos2.R.color.cool_gray_200));
    }
    // The included toolbar runs its own pending bindings after this binding's.
    executeBindingsOn(toolbar);
  }
}
