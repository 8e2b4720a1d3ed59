/*
 * Holds the views of a dialog layout with two RecyclerViews and fixed header, info and card views,
 * and has no variables or observed data. Its only binding work is a styling pass: invalidateAll
 * sets bit 0x1, and executeBindings, on seeing it, adds a divider to each list from two dimension
 * resources and one color. After that pass the flags are zero, so later rebind requests change
 * nothing until invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos2.R;

import app.view.RecyclerViewExtKt;

public class CalendarFolderDialogBinding extends DashboardBinding
     {

    /**
     * No included layouts, so mapBindings only uses the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id; the root (slot 0) and the two lists
        // (slots 1 and 2) are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_toolbar, 3);
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.tv_dialog_title, 5);
        sViewsWithIds.put(R.id.iv_confirm, 6);
        sViewsWithIds.put(R.id.v_divider1, 7);
        sViewsWithIds.put(R.id.cl_info, 8);
        sViewsWithIds.put(R.id.iv_warning, 9);
        sViewsWithIds.put(R.id.tv_description, 10);
        sViewsWithIds.put(R.id.cv_all_folder, 11);
        sViewsWithIds.put(R.id.cl_select_all, 12);
        sViewsWithIds.put(R.id.vw_selected_background, 13);
        sViewsWithIds.put(R.id.iv_select_all, 14);
        sViewsWithIds.put(R.id.tv_folder_name, 15);
        sViewsWithIds.put(R.id.tv_my_calendar, 16);
        sViewsWithIds.put(R.id.cv_my_folder, 17);
        sViewsWithIds.put(R.id.tv_shared_calendar, 18);
        sViewsWithIds.put(R.id.cv_shared_folder, 19);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public CalendarFolderDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 20 slots: 0 is the root, 1 and 2 the lists, 3 to 19 the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CalendarFolderDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, since nothing is observed; the array entries go to the parent in
        // its parameter order, not in index order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (View) bindings[7]
            , (View) bindings[13]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.firstList.setTag(null);
        this.secondList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, every change notice is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so addDivider runs on the first pass and again
        // after each later full invalidate.
        if ((dirtyFlags & 0x1L) != 0) {
            // Dimensions and color are read through each list's own resources, so they resolve for
            // that view's context.
            RecyclerViewExtKt.addDivider(this.firstList,
                this.firstList.getResources().getDimension(R.dimen.md_1),
                this.firstList.getResources().getDimension(R.dimen.md_2),
                getColorFromResource(this.firstList, R.color.material_gray_350));
            RecyclerViewExtKt.addDivider(this.secondList,
                this.secondList.getResources().getDimension(R.dimen.md_1),
                this.secondList.getResources().getDimension(R.dimen.md_2),
                getColorFromResource(this.secondList, R.color.material_gray_350));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
