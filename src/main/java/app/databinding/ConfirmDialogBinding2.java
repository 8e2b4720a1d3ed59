/*
 * Binds a confirm dialog that shows a title and a subtitle on top of its parent binding's buttons
 * and containers. setTitle and setSubtitle store the text in parent fields, set one dirty bit each
 * (0x2 and 0x1), notify observers and request a rebind. executeBindings copies and clears the bits
 * under the lock, then writes only the views whose bits are set. Each text view gets its text and
 * an enabled-alpha state that is true only for non-empty text. Bit 0x4, set by invalidateAll,
 * refreshes both views at once.
 */
package app.databinding;

import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConfirmDialogBinding2 extends DbEncryptionDialogBinding {
    /** The actionText view (binding_1) of the parent binding, under the name this class's bindings use. */
    private final TextView titleLabel;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 hold the root and the two bound text views, so the ids fill slots 3 to 6
        // and mapBindings is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_contents, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_buttons, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_cancel, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_confirm, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    @NonNull
    private final android.widget.TextView mTitleView;

    public ConfirmDialogBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the buttons container, the contents container, cancel, confirm, and
        // the slot 1 text view; the slot 2 text view stays here as mTitleView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // titleLabel can only be aliased once super has set actionText, and it must be set before
        // its tag is cleared below.
        this.titleLabel = this.actionText;
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[2];
        this.mTitleView.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks executeBindings checks (0x5 and 0x6), so a full invalidate
                // rewrites the title and the subtitle views.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Id 53 goes to setSubtitle and 35 to setTitle; any other id returns false so the
            // caller knows it was not handled. A value of another type fails at the cast with a
            // ClassCastException.
            if (53 == variableId) {
                
                setSubtitle((java.lang.CharSequence) variable);
            }
            else if (35 == variableId) {
                
                setTitle((java.lang.CharSequence) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

        @Override
        public void setTitle(@Nullable java.lang.CharSequence Title) {
            // The title lives in titleText and sets bit 0x2; the 35 sent to notifyPropertyChanged
            // is the same id setVariable uses for titles.
            this.titleText = Title;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(35);
            super.requestRebind();
        }
        @Override
        public void setSubtitle(@Nullable java.lang.CharSequence Subtitle) {
            // The subtitle lives in subtitleText and sets bit 0x1, paired with id 53.
            this.subtitleText = Subtitle;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(53);
            super.requestRebind();
        }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a setter that runs while the views are
        // being written sets its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.CharSequence subtitleText = this.subtitleText;
            java.lang.CharSequence titleText = this.titleText;
            boolean trueStack3 = false;
            boolean trueStack1 = false;
        // Mask 0x5 covers the subtitle bit 0x1 and the full-refresh bit 0x4. Example: after only
        // setSubtitle(""), the flags are 0x1; 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero, so only
        // mTitleView is updated, with empty text and enabled alpha false.
        if ((dirtyFlags & 0x5L) != 0) {
            trueStack1 = !android.text.TextUtils.isEmpty(subtitleText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            trueStack3 = !android.text.TextUtils.isEmpty(titleText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The subtitle goes to mTitleView, the slot 2 view, while the title goes to titleLabel
            // below.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, subtitleText);

            app.view.ViewExtKt.setEnabledAlpha(this.mTitleView, trueStack1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, titleText);

            app.view.ViewExtKt.setEnabledAlpha(this.titleLabel, trueStack3);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
