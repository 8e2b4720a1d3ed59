/*
 * Binds a profile header layout that has no variables: the constructor assigns the avatar views,
 * guideline, favorite and block icons and the name and folder texts to GuidelineLayoutBinding by
 * slot, clears the root's tag and schedules a pass. invalidateAll sets mDirtyFlags to 0x1 and each
 * pass sets it back to 0, so hasPendingBindings is true only between an invalidateAll and the next
 * pass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class ProfileBinding3 extends GuidelineLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 1 to 10 come from these ids; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_profile_avatar, 1);
        sViewsWithIds.put(R.id.gl_avatar, 2);
        sViewsWithIds.put(R.id.iv_profile_favorite, 3);
        sViewsWithIds.put(R.id.iv_profile_avatar_block, 4);
        sViewsWithIds.put(R.id.iv_profile_avatar, 5);
        sViewsWithIds.put(R.id.tv_profile_first_text, 6);
        sViewsWithIds.put(R.id.cl_profile_information, 7);
        sViewsWithIds.put(R.id.tv_profile_name_unregister, 8);
        sViewsWithIds.put(R.id.tv_profile_name, 9);
        sViewsWithIds.put(R.id.tv_profile_folder, 10);
    }

    public ProfileBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, sViewsWithIds));
    }
    private ProfileBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order: slot 0, the root,
        // is passed second and is the view whose tag is cleared next.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.contentLayout.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true for any id; nothing is stored.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so a pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
