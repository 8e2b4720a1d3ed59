/*
 * Binds the mail sender screen: an app bar holding an included toolbar binding, a name field,
 * labels, and two RecyclerViews, recipientList and selectedList. It has no variables. Its only
 * observed field is the included toolbar (local field 0, bit 0x1). Bit 0x2 marks a full
 * invalidation, which adds a divider to both lists. Every executeBindings pass ends by running the
 * toolbar's own bindings.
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
import com.mindorks.editdrawabletext.EditDrawableText;

import app.view.RecyclerViewExtKt;

public class MailSenderBinding extends SearchContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Eleven slots: 0 the root, 1 the app bar holding the included toolbar at 4, 2 and 3 the
        // two RecyclerViews found by tag, and 5 to 10 views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"toolbar_mail_sender"}, new int[]{4},
                new int[]{R.layout.toolbar_mail_sender});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_sender_root, 5);
        sViewsWithIds.put(R.id.tv_sender_name_list_label, 6);
        sViewsWithIds.put(R.id.cl_sender_name, 7);
        sViewsWithIds.put(R.id.et_name, 8);
        sViewsWithIds.put(R.id.tv_sender_email_list_label, 9);
        sViewsWithIds.put(R.id.cl_sender_email_list, 10);
    }

    public MailSenderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MailSenderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included toolbar binding at local id 0.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[5]
                , (EditDrawableText) bindings[8]
                , (app.databinding.ToolbarBinding3) bindings[4]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
        );
        this.appBar.setTag(null);
        // Links the toolbar binding so it is rebound with this one.
        this.setContainedBinding(inMailSenderToolbar);
        // rootLayout is this class's own field, so it is set here from slot 0 after the parent
        // constructor has run.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recipientList.setTag(null);
        this.selectedList.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId , @Nullable Object variable) {
        // Every variable id is reported as set although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is tested in executeBindings, so only invalidateAll leads to the dividers
            // being added.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar too means a full rebind of this layout also fully rebinds the
        // toolbar.
        inMailSenderToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work also counts as pending here.
        if (inMailSenderToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId
        , Object object
        , int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSenderToolbar((app.databinding.ToolbarBinding3) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSenderToolbar(app.databinding.ToolbarBinding3 SenderToolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1; no view here reads that bit, so the change only triggers a
        // rebind pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner, so any LiveData it observes follows the same
        // lifecycle.
        inMailSenderToolbar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when 0x2 is set, so a toolbar change (0x1) does not add the dividers again.
        if ((dirtyFlags & 0x2L) != 0) {
            RecyclerView recipientListView = this.recipientList;
            // getDimension returns the md_1 dimension in pixels as a float, and the colour
            // cool_gray_200 is resolved against the list's own context.
            RecyclerViewExtKt.addDivider(recipientListView, recipientListView.getResources().getDimension(R.dimen.md_1), null,
                    ViewDataBinding.getColorFromResource(this.recipientList, R.color.cool_gray_200));
            RecyclerView selectedListView = this.selectedList;
            RecyclerViewExtKt.addDivider(selectedListView, selectedListView.getResources().getDimension(R.dimen.md_1), null,
                    ViewDataBinding.getColorFromResource(this.selectedList, R.color.cool_gray_200));
        }
        // The toolbar binding runs after this layout's own updates.
        executeBindingsOn(inMailSenderToolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): senderToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
