/*
 * Concrete binding for a board list dialog. It maps the inflated view tree into nine slots, hands
 * them to BoardListDialogBinding, and then manages three included list_boards bindings. It has no
 * variables of its own. Invalidation, pending-binding checks, lifecycle owner and execution are
 * forwarded to the three includes, and dirtyFlags only records that something changed.
 * Construction maps the views once, registers the includes as contained bindings, clears view
 * tags, tags the root and schedules the first bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

public class BoardsBinding extends BoardListDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // There are nine slots in all. Slot 1, the bottom layout, holds three list_boards includes in
    // slots 2, 3 and 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, new String[] {"list_boards", "list_boards", "list_boards"}, new int[] {2, 3, 4}, new int[] {R.layout.list_boards, R.layout.list_boards, R.layout.list_boards});
    // Views found by id without being bound (toolbar, close icon, title and scroll view) land in
    // slots 5 to 8, matching the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_toolbar, 5);
    sViewsWithIds.put(R.id.iv_close, 6);
    sViewsWithIds.put(R.id.tv_title, 7);
    sViewsWithIds.put(R.id.sv_board_box, 8);
  }

  private final ConstraintLayout layoutTop;

  private final ConstraintLayout layoutBottom;

  // bits 0-2: included board lists changed, bit 3: full rebind pending
  private long dirtyFlags = -1;

  public BoardsBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private BoardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 3 reserves one observer slot per included binding, which is why
    // onFieldChange handles ids 0 to 2.
    super(bindingComponent, root, 3
      , (ConstraintLayout) bindings[5]
      , (LinearLabelBinding) bindings[4]
      , (LinearLabelBinding) bindings[3]
      , (LinearLabelBinding) bindings[2]
      , (ImageView) bindings[6]
      , (ScrollView) bindings[8]
      , (TextView) bindings[7]
      );
    // Registering each include as a contained binding routes its rebind requests through this
    // binding.
    setContainedBinding(this.itemOne);
    setContainedBinding(this.itemTwo);
    setContainedBinding(this.itemThree);
    this.layoutTop = (ConstraintLayout) bindings[0];
    this.layoutTop.setTag(null);
    this.layoutBottom = (ConstraintLayout) bindings[1];
    this.layoutBottom.setTag(null);
    // setRootTag attaches this binding to the root view so it can be looked up from that view
    // later; invalidateAll then schedules the first bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so any pending per-include bits are dropped, because the
        // whole tree is about to be rebound anyway.
        dirtyFlags = 0x8L;
    }
    itemThree.invalidateAll();
    itemTwo.invalidateAll();
    itemOne.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true if this binding or any of the three includes still has work. The includes are
    // checked after the lock is released, so this object's monitor is not held while calling into
    // them.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (itemThree.hasPendingBindings()) {
        return true;
    }
    if (itemTwo.hasPendingBindings()) {
        return true;
    }
    if (itemOne.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
      itemThree.setLifecycleOwner(lifecycleOwner);
      itemTwo.setLifecycleOwner(lifecycleOwner);
      itemOne.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 to 2 go to the three include handlers; any other id returns false, and no rebind is
    // requested.
    switch (localFieldId) {
        case 0 :
            return onChangeBoardListFirst((LinearLabelBinding) object, fieldId);
        case 1 :
            return onChangeBoardListSecond((LinearLabelBinding) object, fieldId);
        case 2 :
            return onChangeBoardListThird((LinearLabelBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBoardListFirst(LinearLabelBinding BoardListFirst, int fieldId) {
    // Only fieldId 0 sets bit 0x1; for example, flags of 0x8 after invalidateAll become 0x9. Any
    // other field id returns false.
    if (fieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeBoardListSecond(LinearLabelBinding BoardListSecond, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeBoardListThird(LinearLabelBinding BoardListThird, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x4L;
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
        // The flags are cleared without being read, so every run executes all three includes
        // whatever bits were set.
        this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.itemThree);
    ViewDataBinding.executeBindingsOn(this.itemTwo);
    ViewDataBinding.executeBindingsOn(this.itemOne);
  }
}
