/*
 * Binds a layout with a pager, its tab strip, a next label and a subtitle text, handing them to
 * TitledTabPagerBinding. Its only bound behavior is underlining the subtitle through
 * TextViewExtKt. No variable is stored and no field is observed, so the dirty flags can be set
 * only by the constructor's starting value and by invalidateAll(). executeBindings() clears them
 * and acts on the result.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dallanor.aeolos2.R;

import app.view.TextViewExtKt;

public class TutorialBinding extends TitledTabPagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 2 to 4. Slot 1, the subtitle, has no id entry and is found by its binding tag,
     * and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.vp_tutorial, 2);
        sViewsWithIds.put(R.id.tl_tutorial, 3);
        sViewsWithIds.put(R.id.tv_next, 4);
    }

    public TutorialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 sizes the mapped array to slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TutorialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's order: tabs (slot 3), next label (4), subtitle (1),
        // pager (2). This differs from slot order.
        super(bindingComponent, root, 0, (TabLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[1], (ViewPager2) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        // The subtitle's tag is cleared like the root's because it is a bound view. The pager, tab
        // strip and next label carry only ids.
        this.subtitleText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit n() tests, so each invalidateAll() call reapplies the underline on the
            // next pass.
            this.mDirtyFlags = 1L;
        }
        // Since no field or variable sets a bit, this call is the only way to schedule another
        // underline pass after construction.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so false is returned and no rebind is requested.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and drops the value, so a variable never schedules a pass.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock lets a concurrent invalidateAll() set the bit
            // again for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs on the first pass, since the constructor's invalidateAll() sets bit 1.
        if ((1 & dirtyFlags) != 0) {
            TextViewExtKt.setUnderline(this.subtitleText, true);
        }
    }
}
