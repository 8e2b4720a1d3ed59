/*
 * Binds a layout with a ConstraintLayout root, an ImageView and a TextView, passing the two inner
 * views to NoResultAgendaBinding. The public constructor asks mapBindings for three slots, filling
 * slots 1 and 2 from iv_no_result and tv_no_result through viewIdsMap, and the private constructor
 * casts them. No variables or observed fields exist, so the one dirty flag carries all state:
 * invalidateAll sets it, hasPendingBindings reports it and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class NoResultBinding extends NoResultAgendaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 1;
     * access happens under the instance lock.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object androidObj, int fieldId) {
        return false;
    }

    public NoResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, viewIdsMap));
    }

    private NoResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                            @NonNull Object[] bindings) {
        // The 0 declares no observed local fields, so onFieldChange returns false for every input;
        // slot order must match the parent's ImageView, TextView parameters.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings matched when it located the root.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object androidObj) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        INCLUDES = null;
        viewIdsMap = new SparseIntArray();
        {

            // These indices must match the slots the private constructor casts: 1 to ImageView and
            // 2 to TextView.
            viewIdsMap.put(R.id.iv_no_result, 1);
            viewIdsMap.put(R.id.tv_no_result, 2);
        }
    }
}
