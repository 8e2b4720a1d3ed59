/*
 * Binds item_calendar_list_body, passing its root and body layouts, two texts and an included
 * layout_strike_item binding to CalendarListBodyBinding. mapBindings fills a five-slot array in
 * which slot 2 is a StrikeItemBinding rather than a view. The constructor links the strikeItem
 * binding to this one, and from then on invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on it. A pass writes nothing itself; it only runs the strikeItem's
 * own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dallanor.aeolos2.R;

/**
 * Binds item_calendar_list_body. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ItemCalendarListBodyBinding extends CalendarListBodyBinding {

    /**
     * Unlike the other tables, this one is filled, because the root holds an include tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table is sized 5 to match the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the root, slot 0, includes layout_strike_item, and that its binding goes
        // into slot 2.
        sIncludes.setIncludes(0, new String[] {"layout_strike_item"}, new int[] {2}, new int[] {com.dallanor.aeolos2.R.layout.layout_strike_item});
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1, 3 and 4 around the include's slot 2, so the five slots run 0 to 4
        // without a gap.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.body_layout, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 4);
    }

    /**
     * Every bit is set until invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public ItemCalendarListBodyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root, three ids and one include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemCalendarListBodyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[1]
                , (StrikeItemBinding) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]);
        // Registers the strikeItem binding as contained in this one, so its rebinds are run from
        // this binding's pass.
        setContainedBinding(this.strikeItem);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Also invalidates the included binding, so both are redrawn on the next pass.
        strikeItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Example: if this flag is 0 but strikeItem is still dirty, the method returns true.
        if (strikeItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that strikeItem can observe lifecycle-aware data under the same
        // owner.
        strikeItem.setLifecycleOwner(lifecycleOwner);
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
        // Runs after this binding's own flag is cleared, so the strikeItem is bound in the same
        // pass.
        executeBindingsOn(strikeItem);
    }
}
