/*
 * Binds a list screen made of an app bar, an included subtitle toolbar and a RecyclerView, with no
 * binding variables. Its only direct work is adding a divider to the list on a full rebind. It
 * also keeps the included toolbar's invalidation, pending state, lifecycle owner and execution in
 * step with its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos2.R;

import app.view.RecyclerViewExtKt;

public class LockIntervalBinding extends ListHeaderBinding {

    /**
     * The toolbar_settings_dialog_fragment layout, included under the app bar in slot 1, is bound
     * into slot 3 of the 6-entry array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_settings_dialog_fragment"},
            new int[] {3},
            new int[] {R.layout.toolbar_settings_dialog_fragment});
        sViewsWithIds.put(R.id.cl_lock_interval_root, 4);
        sViewsWithIds.put(R.id.tv_sender_name_list_label, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    // bit 0: included toolbar, bit 1: rebind all
    private long mDirtyFlags = -1L;

    public LockIntervalBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LockIntervalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is one observable field, matching local id 0, which onFieldChange
        // routes to onChangeIncludedToolbar.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[4]
                , (SubtitleToolbarBinding) bindings[3]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[5]
        );
        this.appBar.setTag(null);
        // Makes the included toolbar a child binding, so its rebind requests are scheduled through
        // this binding.
        setContainedBinding(this.headerInclude);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        this.itemList.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Resets to the rebind-all bit 0x2 and invalidates the toolbar as well, so the next pass adds
     * the divider again and rebinds the toolbar.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * A toolbar change sets 0x1. executeBindings never tests that bit, so the change only
     * schedules a pass, and that pass runs the toolbar's bindings.
     */
    private boolean onChangeIncludedToolbar(SubtitleToolbarBinding IncludedToolbar, int fieldId) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedToolbar((SubtitleToolbarBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the same owner to the header toolbar so its observers follow this binding's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Reports true for any variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The divider is added only when 0x2 is set, meaning after construction or after
        // invalidateAll. Its size comes from R.dimen.md_1 and its color from
        // R.color.cool_gray_200, both resolved through the list view.
        if ((dirtyFlags & 0x2L) != 0) {

            RecyclerViewExtKt.addDivider(this.itemList, this.itemList.getResources().getDimension(R.dimen.md_1), null, getColorFromResource(this.itemList, R.color.cool_gray_200));
        }
        // The toolbar's pending bindings run on every pass, whatever bits were set.
        executeBindingsOn(headerInclude);
    }
}
