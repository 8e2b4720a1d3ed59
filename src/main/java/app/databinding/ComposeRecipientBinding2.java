/*
 * Binds one recipient row of the compose screen. Its input text, chip group and remove icon are
 * all driven by a single flag: whether the view model's live recipient type equals this row's own
 * recipientType. The setters store a value, OR a dirty bit and request a rebind. executeBindings
 * later takes and clears the bits under the lock, re-registers the LiveData observer in slot 0 and
 * pushes the flag to the three views. When that LiveData changes, onFieldChange sets bit 0x1 so
 * the next pass recomputes the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallanor.aeolos2.R;

public class ComposeRecipientBinding2 extends ComposeRecipientBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.fbl_chip_container, 5);
        sViewsWithIds.put(R.id.cl_plus, 6);
        sViewsWithIds.put(R.id.cl_features, 7);
        sViewsWithIds.put(R.id.iv_selector, 8);
        sViewsWithIds.put(R.id.iv_slash, 9);
        sViewsWithIds.put(R.id.cl_plus_ext, 10);
        sViewsWithIds.put(R.id.iv_tool_tip, 11);
        sViewsWithIds.put(R.id.v_shadow, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout composeLayout;

    public ComposeRecipientBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 13-slot array. The root is in slot
        // 0 and the id-mapped views are in slots 4 to 12.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ComposeRecipientBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which holds the recipient-type LiveData at
        // localFieldId 0. The views are passed in the parent's parameter order, not in slot order.
        super(bindingComponent, root, 1
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.google.android.flexbox.FlexboxLayout) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[12]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.inputText.setTag(null);
        this.chipGroup.setTag(null);
        this.removeIcon.setTag(null);
        this.composeLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.composeLayout.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so that the first executeBindings pass runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every test in executeBindings masks with 0xf, so
                // 0x8 alone is enough to trigger every update.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial value of -1 means the binding reports pending until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59 and 55 are the generated ids for the two layout variables. Any other id returns
        // false, which tells the caller that this layout does not declare it.
        if (59 == variableId) {
            setComposeViewModel((com.dallanor.aeolos.ui.email.compose.ComposeViewModel) variable);
        }
        else if (55 == variableId) {
            setRecipientType((com.dallanor.aeolos.model.v2.mail.MpRecipientType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipientType(@Nullable com.dallanor.aeolos.model.v2.mail.MpRecipientType RecipientType) {
        this.recipientType = RecipientType;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xf mask, so a new recipientType recomputes the highlight
            // flag for all three views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setComposeViewModel(@Nullable com.dallanor.aeolos.ui.email.compose.ComposeViewModel ComposeViewModel) {
        this.composeViewModel = ComposeViewModel;
        synchronized(this) {
            // Bit 0x2 also causes the LiveData observer to be re-registered on the next pass,
            // following the new view model's recipient type.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the LiveData that executeBindings registers through
        // updateLiveDataRegistration(0, ...).
        switch (localFieldId) {
            case 0 :
                return onChangeDataRecipientType((androidx.lifecycle.LiveData<com.dallanor.aeolos.model.v2.mail.MpRecipientType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataRecipientType(androidx.lifecycle.LiveData<com.dallanor.aeolos.model.v2.mail.MpRecipientType> DataRecipientType, int fieldId) {
        switch (fieldId) {
            // Returning true makes the base class request a rebind. Bit 0x1 then makes the next
            // pass re-read the LiveData value.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs on another
            // thread after this point sets fresh bits and schedules another pass instead of losing
            // its change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // composeViewModel
        com.dallanor.aeolos.ui.email.compose.ComposeViewModel composeViewModel = this.composeViewModel;
        // recipientType
        com.dallanor.aeolos.model.v2.mail.MpRecipientType recipientType = this.recipientType;
        // dataRecipientType.getValue() == recipientType
        boolean dataRecipientTypeValueRecipientType = false;

        if ((dirtyFlags & 0xfL) != 0) {
            androidx.lifecycle.LiveData<com.dallanor.aeolos.model.v2.mail.MpRecipientType> dataRecipientType;
            // With no view model the LiveData is null, and registering null clears any observer
            // left in slot 0.
            if (composeViewModel != null) {
                dataRecipientType = composeViewModel.getRecipientType();
            } else {
                dataRecipientType = null;
            }
            updateLiveDataRegistration(0, dataRecipientType);
            // The comparison is by reference. With no view model the left side is null, so the
            // flag is true only when recipientType is null too. For example, a row whose type is
            // the same object as the LiveData's current value is highlighted, and every other row
            // is not.
            if ((dataRecipientType != null ? dataRecipientType.getValue() : null) == recipientType) {
                dataRecipientTypeValueRecipientType = true;
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The same boolean drives the input highlight, the chip group's enabled alpha and the
            // remove icon highlight, so the three views always change together.
            app.view.TextViewExtKt.setHighlighted(this.inputText, dataRecipientTypeValueRecipientType);
            app.view.ViewExtKt.setEnabledAlpha(this.chipGroup, dataRecipientTypeValueRecipientType);
            app.view.ImageViewExtKt.setHighlighted(this.removeIcon, dataRecipientTypeValueRecipientType);
        }
    }
    // dirty flag: 0x1 recipient type LiveData, 0x2 composeViewModel, 0x4 recipientType, 0x8 full rebind
    private  long mDirtyFlags = -1L;
}
