/*
 * Builds the holder for an event row. At construction it finds the fourteen views of the inflated
 * row that carry IDs, casts each to the type its StrikeItemBinding field expects, and stores them
 * there. No variables or observed fields take part. Its whole state is one dirty flag, which
 * invalidateAll raises, executeBindings lowers and hasPendingBindings reads. Each ID's number in
 * the lookup table is the slot its view lands in, and the private constructor reads those slots by
 * number.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout_strike_item, the event row the calendar lists include. Binding with no variables: its
 * views are only looked up, so a bind only clears the pending flag.
 */
public class StrikeItemBindingImpl extends StrikeItemBinding  {

    /**
     * Null means no included layouts, so the lookup sees only views declared in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the array mapBindings returns. The private constructor
        // reads slot 1 as the divider through slot 14 as the badge text, so a number changed here
        // must change there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_divider, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_left_layout, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_center_layout, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_right_layout, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_extra_layout, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_left_icon, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_right_icon, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_separator, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_title_text, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_subtitle_text, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_value_text, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_strike_text, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_note_text, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.strike_badge_text, 14);
    }

    public StrikeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root at 0 and the fourteen ID'd views at 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each filled slot to its field's type, so a view of another type at that ID throws
     * ClassCastException here.
     */
    private StrikeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.dallanor.aeolos.ui.custom.strikeThrough.StrikeThroughTextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding pending and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is used, since nothing else can be dirty; executeBindings and
        // hasPendingBindings take this same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id while storing nothing, so callers are told that any variable
        // was taken.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, since the field count passed up is 0, so no change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the flag is the whole bind, and hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
