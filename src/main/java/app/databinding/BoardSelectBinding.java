/*
 * Binds the board-selection layout to the view fields declared by HomeCardsBinding. The
 * constructor maps the inflated view tree into an 18-slot array, casts each slot into the parent's
 * constructor, and schedules one rebind. The only binding work is adding a divider to each of the
 * three RecyclerViews, which happens when the invalidate-all bit 0x1 is set. With no variables and
 * no observed fields, only invalidateAll makes a later executeBindings do anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.view.RecyclerViewExtKt;

public class BoardSelectBinding extends HomeCardsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 4 to 17 come from ids, while slot 0 (the
     * root) and slots 1 to 3 (the three lists) are found by their binding tags, which is why
     * exactly those views get setTag(null) in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_toolbar, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_close, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_dialog_title, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cv_all_board, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_select_all, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.vw_selected_background, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_select_all, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_folder_name, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_notice_board, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cv_notice_board, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_normal_board, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cv_normal_board, 15);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_anonymous_board, 16);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cv_anonymous_board, 17);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public BoardSelectBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 given to mapBindings is the array size, so it must stay at least one more than
        // the highest slot used (17); otherwise a slot could not be stored.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BoardSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, matching the empty switch in
        // onFieldChange. Slots are passed in the order of the parent's parameters, and casts of
        // the same type would succeed even if two slots were swapped.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[9]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags were only needed to find these views during mapBindings, so they are
        // cleared; setRootTag then marks the root so this binding can be found from it.
        this.mRootLayout.setTag(null);
        this.listOne.setTag(null);
        this.listTwo.setTag(null);
        this.listThree.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so the first executeBindings adds the dividers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags; with a single defined bit the result is the
                // same.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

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
        // Bit 0x1 is set only by invalidateAll, including the call from the constructor. Dividers
        // are therefore added on the first pass and again on each later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

            // Each list gets the same divider: two dimension resources read as pixel floats and a
            // color resolved against that list's context. The three calls differ only in their
            // target list.
            RecyclerViewExtKt.addDivider(this.listOne, this.listOne.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), this.listOne.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_2), getColorFromResource(this.listOne, com.dallanor.aeolos2.R.color.material_gray_350));
            RecyclerViewExtKt.addDivider(this.listTwo, this.listTwo.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), this.listTwo.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_2), getColorFromResource(this.listTwo, com.dallanor.aeolos2.R.color.material_gray_350));
            RecyclerViewExtKt.addDivider(this.listThree, this.listThree.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), this.listThree.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_2), getColorFromResource(this.listThree, com.dallanor.aeolos2.R.color.material_gray_350));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
