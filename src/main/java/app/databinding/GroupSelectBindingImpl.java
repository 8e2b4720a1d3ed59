/*
 * Binds a group-selection dialog whose toolbar is an included dialog_toolbar layout. The only
 * variable is a label string, which executeBindings copies into the included binding's title. The
 * included binding is treated as part of this one: invalidation, the lifecycle owner, pending
 * checks and binding passes are all forwarded to includedItem. The remaining views are three group
 * rows, each made of a layout, a text and an image, and they are passed to the parent by array
 * slot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

public class GroupSelectBindingImpl extends DetailBinding2 {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 marks a change reported for the toolbar binding, bit 2 a new label and bit 4 a full
     * rebind. Mask 6 therefore resets the title on a new label or a full rebind, but not on a
     * toolbar change alone.
     */
    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    public GroupSelectBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Eleven slots: the root in 0, the included toolbar in 1, and the nine ids from the static
        // block in 2 to 10.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private boolean onToolbarChanged(ImageTextBinding imageTextBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // The included binding is invalidated as well, so a full rebind also refreshes the
        // toolbar.
        this.includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        // Index 0 is the only observed field, and it is handled as the included toolbar binding.
        return onToolbarChanged((ImageTextBinding) obj, i2);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        this.includedItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Accepts only variable id 54 and casts the value to String; any other id returns false.
        if (54 != i) {
            return false;
        }
        setLabel((String) obj);
        return true;
    }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(11);
        sIncludes = includedLayouts;
        // Declares the dialog_toolbar include under the root at index 0 and places its binding in
        // slot 1 of the mapped array.
        includedLayouts.setIncludes(0, new String[]{"dialog_toolbar"}, new int[]{1}, new int[]{R.layout.dialog_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cl_group_all, 2);
        sViewsWithIds.put(R.id.tv_group_all, 3);
        sViewsWithIds.put(R.id.iv_group_all, 4);
        sViewsWithIds.put(R.id.cl_group_private, 5);
        sViewsWithIds.put(R.id.tv_group_private, 6);
        sViewsWithIds.put(R.id.iv_group_private, 7);
        sViewsWithIds.put(R.id.cl_group_public, 8);
        sViewsWithIds.put(R.id.tv_group_public, 9);
        sViewsWithIds.put(R.id.iv_group_public, 10);
    }

    @Override
    public void setLabel(String str) {
        this.label = str;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String str = this.label;
        if ((j & 6) != 0) {
            // The label is handed to setTitle unchanged, null included.
            this.includedItem.setTitle(str);
        }
        // Runs the included binding's pending work in the same pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(this.includedItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding too.
        if (this.includedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private GroupSelectBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (ConstraintLayout) objArr[2], (ConstraintLayout) objArr[5], (ConstraintLayout) objArr[8], (ImageTextBinding3) objArr[1], (ImageView) objArr[4], (ImageView) objArr[7], (ImageView) objArr[10], (TextView) objArr[3], (TextView) objArr[6], (TextView) objArr[9]);
        // Marks includedItem as contained in this binding, so its rebind requests are driven from
        // here.
        setContainedBinding(this.includedItem);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
