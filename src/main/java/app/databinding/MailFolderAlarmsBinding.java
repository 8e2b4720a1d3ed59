/*
 * Binds a folder-alarm settings layout of fourteen views: an app bar with an included settings
 * toolbar, a scroll container, labelled sections and two lists. The views are mapped once by index
 * and handed to the parent class; the constructor then clears tags, links the toolbar and marks a
 * full invalidation. On the first pass, and after any later invalidateAll, executeBindings adds a
 * divider to both lists, sized from the md_1 dimension and coloured cool_gray_200. Every pass runs
 * the toolbar's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.view.RecyclerViewExtKt;

public class MailFolderAlarmsBinding extends ContentListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_WITH_IDS;

    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots: 0 is the root, 1 the app bar that holds toolbar_settings with its
        // binding in slot 4, 2 and 3 the two lists, and 5 to 13 the views looked up by id below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(1, new String[]{"toolbar_settings"}, new int[]{4}, new int[]{com.dallanor.aeolos2.R.layout.toolbar_settings});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.sv_container, 5);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_mail_folder_alarms_root, 6);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_mail_folder_alarms_all, 7);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.iv_select_all, 8);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.tv_select_all, 9);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_mail_folder_alarms_basic, 10);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.tv_mail_folder_alarms_basic_label, 11);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.cl_mail_folder_alarms_my, 12);
        VIEWS_WITH_IDS.put(com.dallanor.aeolos2.R.id.tv_mail_folder_alarms_my_label, 13);
    }

    public MailFolderAlarmsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }
    private MailFolderAlarmsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter list, not slot order; for example, slot 7 comes
        // before slots 10 and 0, so reordering these lines would put views in the wrong fields.
        super(bindingComponent, root, 1,
            (com.google.android.material.appbar.AppBarLayout) bindings[1],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[10],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[12],
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[6],
            (app.databinding.ToolbarSettingsBinding) bindings[4],
            (android.widget.ImageView) bindings[8],
            (androidx.recyclerview.widget.RecyclerView) bindings[2],
            (androidx.recyclerview.widget.RecyclerView) bindings[3],
            (androidx.core.widget.NestedScrollView) bindings[5],
            (android.widget.TextView) bindings[11],
            (android.widget.TextView) bindings[13],
            (android.widget.TextView) bindings[9]
        );
        this.appBar.setTag(null);
        // Slots 0 to 3 are not in VIEWS_WITH_IDS; once they are mapped, their tags are cleared
        // here.
        this.listContainer.setTag(null);
        setContainedBinding(toolbarInclude);
        this.primaryList.setTag(null);
        this.secondaryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x2 is set, the bit executeBindings checks before adding dividers, so each
            // call here makes the next pass call addDivider again.
            mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((app.databinding.ToolbarSettingsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.ToolbarSettingsBinding Toolbar, int fieldId) {
        // A toolbar change sets bit 0x1, which the divider check ignores: 0x1 & 0x2 = 0.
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
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a bit set by another thread during this
            // pass stays for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // getDimension returns md_1 in pixels as a float; getColorFromResource reads
            // cool_gray_200 through the list's context.
            RecyclerViewExtKt.addDivider(this.primaryList, this.primaryList.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), null, getColorFromResource(this.primaryList, com.dallanor.aeolos2.R.color.cool_gray_200));
            RecyclerViewExtKt.addDivider(this.secondaryList, this.secondaryList.getResources().getDimension(com.dallanor.aeolos2.R.dimen.md_1), null, getColorFromResource(this.secondaryList, com.dallanor.aeolos2.R.color.cool_gray_200));
        }
        // Runs whether or not the dividers were added, so the toolbar's pending bindings always
        // execute in this pass.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
