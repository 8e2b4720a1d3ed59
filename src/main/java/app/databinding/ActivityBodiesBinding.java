/*
 * Holds the views of the bodies screen and drives two included layouts that sit directly under the
 * root. mapBindings fills 12 slots from binding tags and the id table, and the private constructor
 * casts them for the superclass and adopts both includes as child bindings. One dirty flag is all
 * the state here. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * act on this binding first and then on both includes, in the same order. No view outside the
 * includes is written by any pass.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds activity_bodies. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ActivityBodiesBinding extends MainPanelBinding {

    /**
     * Records which slots hold included layouts, for mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes for views that have no binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The parent slot 0 is the root. The two names, target slots (8 and 9) and layout ids pair
        // up by position, so reordering one array without the others mismatches them.
        sIncludes.setIncludes(0, new String[] {"layout_body_actions", "toolbar_mail_bodies"}, new int[] {8, 9}, new int[] {com.dallanor.aeolos2.R.layout.layout_body_actions, com.dallanor.aeolos2.R.layout.toolbar_mail_bodies});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.app_bar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.body_layout, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.footer_layout, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.content_layout, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.middle_layout, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.header_layout, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.fl_body, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.view_pager, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_view, 11);
    }

    /**
     * Starts with every bit set, so a bind counts as pending before the constructor runs
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityBodiesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 to 11, the highest being the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityBodiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so onFieldChange never receives anything. Each slot must hold a
        // view or binding of its cast type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (FrameLayout) bindings[7]
                , (PhotoGridBinding) bindings[8]
                , (ToolbarImageBinding) bindings[9]
                , (ViewPager2) bindings[10]
                , (View) bindings[11]);
        // Both includes become children, so their rebinds run from this binding's pass.
        setContainedBinding(this.toolbarInclude);
        setContainedBinding(this.inBodiesToolbar);
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Both includes are invalidated with this binding, since their views are the only ones
        // bound here.
        toolbarInclude.invalidateAll();
        inBodiesToolbar.invalidateAll();
        // Schedules the pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either include having pending work makes the whole binding pending.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (inBodiesToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so the result is always false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the owner, so any LiveData they observe follows it.
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        inBodiesToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the work, so an invalidation arriving during the pass leaves the flag
            // set for the next pass.
            mDirtyFlags = 0;
        }
        // Each include's pending bindings run immediately, in a fixed order.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(inBodiesToolbar);
    }
}
