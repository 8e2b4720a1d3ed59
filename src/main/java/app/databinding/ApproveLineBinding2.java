/*
 * Binds one approval-line row: views located in the inflated layout are passed to
 * EventEditorBinding's fields, and one EasApprovalLineBindItem, supplied through setPresenter or
 * setVariable, drives the photo, the status icon and color, the status text and the date text.
 * Setting the presenter or calling invalidateAll ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, reads each presenter getter
 * once and pushes the values to the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class ApproveLineBinding2 extends EventEditorBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps layout view ids to slots 6 to 18 of the bindings array; mapBindings fills slots 0 to 5
     * from view tags, which the constructor later clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_approve_line_body, 6);
        sViewsWithIds.put(R.id.cl_approve_line, 7);
        sViewsWithIds.put(R.id.vw_line_profile, 8);
        sViewsWithIds.put(R.id.iv_circle, 9);
        sViewsWithIds.put(R.id.vw_approve_line_bottom, 10);
        sViewsWithIds.put(R.id.vw_approve_line_top, 11);
        sViewsWithIds.put(R.id.vw_equal_top, 12);
        sViewsWithIds.put(R.id.vw_equal_bottom, 13);
        sViewsWithIds.put(R.id.cl_content, 14);
        sViewsWithIds.put(R.id.vw_profile, 15);
        sViewsWithIds.put(R.id.cl_user_box, 16);
        sViewsWithIds.put(R.id.tv_user_name, 17);
        sViewsWithIds.put(R.id.tv_more, 18);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout8;

    public ApproveLineBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 19 is the size of the slot array, one more than the highest slot index used above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, INCLUDES, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the order the superclass constructor declares; the 0
     * passed along is the count of observable local fields, so onFieldChange never has anything to
     * handle.
     */
    private ApproveLineBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[15]
            );
        this.iconSecond.setTag(null);
        this.iconThird.setTag(null);
        this.rootLayout8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout8.setTag(null);
        this.titleText.setTag(null);
        this.detailText.setTag(null);
        this.statusText.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-everything bit, kept apart from the presenter bit 0x1 so that
                // executeBindings can test both with mask 0x3.
                mDirtyFlags = 0x2L;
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
        // Only variable id 31 is accepted; any other id returns false, so the caller learns that
        // this layout has no such variable.
        if (31 == variableId) {
            setPresenter((app.eas2.EasApprovalLineBindItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(app.eas2.EasApprovalLineBindItem Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of id 31, then asks for a rebind; repeated requests before
        // the pass runs collapse into one executeBindings call.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.eas2.EasApprovalLineBindItem presenter = this.presenter;
        int presenterStatusIcon = 0;
        java.lang.String presenterPhoto = null;
        java.lang.String presenterComment = null;
        java.lang.String presenterDateTime = null;
        int presenterStatusColor = 0;
        boolean presenterDateTimeVisibility = false;
        java.lang.String presenterStatus = null;
        boolean presenterIsPostDecided = false;
        boolean presenterCommentVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null presenter every value keeps its default (0 icon and color, null
                    // texts and photo, false flags), so the views are reset rather than left
                    // showing the previous item.
                    if (presenter != null) {
                        // read presenter.statusIcon
                        presenterStatusIcon = presenter.getStatusIcon();
                        // read presenter.photo
                        presenterPhoto = presenter.getPhoto();
                        // read presenter.comment
                        presenterComment = presenter.getComment();
                        // read presenter.dateTime
                        presenterDateTime = presenter.getDateTime();
                        // read presenter.statusColor
                        presenterStatusColor = presenter.getStatusColor();
                        // read presenter.dateTimeVisibility
                        presenterDateTimeVisibility = presenter.getDateTimeVisibility();
                        // read presenter.status
                        presenterStatus = presenter.getStatus();
                        // read presenter.isPostDecided
                        presenterIsPostDecided = presenter.isPostDecided();
                    }

                    // only an empty comment hides the comment view; a missing one does not
                    presenterCommentVisible = presenterComment == null || !presenterComment.isEmpty();
        }
        // Example: after invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so every view
        // update below runs.
        if ((dirtyFlags & 0x3L) != 0) {
            app.view.ImageViewExtKt.loadImage(this.iconSecond, presenterPhoto, null);
            app.view.ImageViewExtKt.setTintColor(this.iconThird, presenterStatusColor);
            // The status color tints iconThird before its icon resource is applied, and it is also
            // used as the text color of detailText.
            app.view.ImageViewExtKt.setImageResourceIfSet(this.iconThird, presenterStatusIcon);
            app.view.ViewExtKt.setEnabledAlpha(this.titleText, presenterCommentVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, presenterStatus);
            this.detailText.setTextColor(presenterStatusColor);
            app.view.ViewExtKt.setEnabledAlpha(this.detailText, !presenterIsPostDecided);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, presenterDateTime);
            app.view.ViewExtKt.setEnabledAlpha(this.statusText, presenterDateTimeVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
