/*
 * Binds a screen layout of 24 slots: the root, 22 views found by id, and one included toolbar
 * layout whose own binding fills slot 10. It passes every slot but the root to MainContentBinding
 * by position, then links the included binding as a child. hasPendingBindings, setLifecycleOwner
 * and executeBindings each cover this binding first and then the include. No variables or observed
 * fields exist, so the only local state is the dirty flag, set by invalidateAll and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import approval3.AppViewModel;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds activity_eas_bodies. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class EasBodiesBinding extends MainContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 24 binding slots, the same count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The include sits directly under slot 0, the root. Its tag name maps to slot 10 and to
        // the toolbar_eas_bodies layout, so mapBindings stores that layout's binding object, not a
        // view, in slot 10.
        sIncludes.setIncludes(0, new String[] {"toolbar_eas_bodies"}, new int[] {10}, new int[] {com.dallanor.aeolos2.R.layout.toolbar_eas_bodies});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.app_bar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.profile_section, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.summary_section, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.actions_section, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.body_section, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.footer_section, 6);
        // The three frames are the screen's fragment containers: approval line, contents, inspectors.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.fl_eas_approve_line, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.fl_eas_bodies, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.fl_eas_inspector, 9);
        // The numbering jumps from 9 to 11 because the include holds slot 10.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.avatar_image, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_image, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.arrow_image, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.scroll_view, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 15);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 16);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.date_text, 17);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.count_text, 18);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.badge_text, 19);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.status_text, 20);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_top, 21);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_middle, 22);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_bottom, 23);
    }

    private long mDirtyFlags = -1;

    public EasBodiesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root, the include and the 22 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private EasBodiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to MainContentBinding by position. Slot 10 is cast to TitleToolbarBinding4
        // because it holds a binding, while every other slot holds a view.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (FrameLayout) bindings[7]
                , (FrameLayout) bindings[8]
                , (FrameLayout) bindings[9]
                , (TitleToolbarBinding4) bindings[10]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (NestedScrollView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (View) bindings[21]
                , (View) bindings[22]
                , (View) bindings[23]);
        ((View) bindings[0]).setTag(null);
        // Makes this binding the include's container, so the include's rebind requests are routed
        // through this binding instead of being scheduled on their own.
        setContainedBinding(this.summaryInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change pending only in the include still counts as pending here. The include is asked
        // after the lock on this binding is released.
        if (summaryInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar binding observes with the same lifecycle owner as this
        // one.
        summaryInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings right after this binding's own empty work, so one
        // pass rebinds both.
        executeBindingsOn(summaryInclude);
    }
}
