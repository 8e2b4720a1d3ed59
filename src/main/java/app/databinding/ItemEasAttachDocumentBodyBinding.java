/*
 * Binds item_eas_attach_document_body by passing these views to ContactRowBinding in index order:
 * the root ConstraintLayout, two inner ConstraintLayouts, an avatar image and four text views.
 * ItemEasAttachDocumentHeaderBinding maps the same seven ids to the same view types, so both
 * layouts fill the same ContactRowBinding fields. No data is bound here. invalidateAll sets bit 1
 * and queues a pass, and executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds item_eas_attach_document_body. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ItemEasAttachDocumentBodyBinding extends ContactRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.avatar_layout, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.text_layout, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.avatar, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.name_text, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.email_text, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.date_text, 6);
        // The ids map to indexes 1 to 7, which gives an array of 8 with the root at 0.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.count_text, 7);
    }

    private long mDirtyFlags = -1;

    public ItemEasAttachDocumentBodyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemEasAttachDocumentBodyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must follow both the index table above and ContactRowBinding's parameter
        // order. If two text views are swapped, the wrong fields are filled without any error. A
        // wrong view type throws ClassCastException.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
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
        // Reads the flag under the same lock that invalidateAll and executeBindings hold, so it
        // sees their latest write.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is refused.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
    }
}
