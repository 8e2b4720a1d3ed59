/*
 * Binds a settings screen layout of eight views, including one nested toolbar layout, to the
 * fields of its parent binding class and keeps the toolbar's binding in step with this one. The
 * constructor maps the views by index, hands them to the parent, links the toolbar and marks a
 * full invalidation. The screen has no variables, so each pass of executeBindings only clears the
 * flags and runs the toolbar's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class DocsSettingsBinding extends SettingBasicBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_WITH_IDS;

    /**
     * Bit 0x1 marks a toolbar change and bit 0x2 a full invalidation; the -1 start value is
     * replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eight slots, the count also passed to mapBindings: slot 0 is the root, slot 1 the app
        // bar that holds toolbar_docs, slot 2 that toolbar's binding, and slots 3 to 7 the views
        // looked up by id below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(1, new String[]{"toolbar_docs"}, new int[]{2}, new int[]{com.dallanor.aeolos2.R.layout.toolbar_docs});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_docs_root, 3);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_docs_items, 4);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.setv_terms_of_service, 5);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.setv_terms_of_privacy_policy, 6);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.setv_terms_of_opensource, 7);
    }

    public DocsSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    private DocsSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, the toolbar being local id 0; casts follow
        // the parent's parameter order, so swapping two views of the same type would compile and
        // fill the wrong fields.
        super(bindingComponent, root, 1,
            (com.google.android.material.appbar.AppBarLayout) bindings[1],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
            (app.databinding.TitleToolbarBinding2) bindings[2],
            (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[7],
            (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[6],
            (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[5]
        );
        this.appBar.setTag(null);
        this.topContainer.setTag(null);
        // Links the toolbar binding so its rebind requests pass through this binding.
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((app.databinding.TitleToolbarBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.TitleToolbarBinding2 Toolbar, int fieldId) {
        // Field id 0 means the whole toolbar binding changed; bit 0x1 is set, but executeBindings
        // does not test it because it runs the toolbar on every pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar runs, so a bit set during that run stays set
            // for the next pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
