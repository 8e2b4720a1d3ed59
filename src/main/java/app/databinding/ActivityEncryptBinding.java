/*
 * Keeps a check box and two rows in step with three Boolean LiveData of a ComposeViewModel and
 * sends four clicks back to it. setViewModel, invalidateAll and LiveData changes each OR a bit
 * into mDirtyFlags. executeBindings takes and clears those bits under the lock, then re-reads and
 * re-registers only the LiveData whose own bit, the view model bit or the full bit is set. The
 * four click listeners are fixed ClickHandler objects installed only on a full invalidate. They
 * look up the view model at click time through _internalCallbackOnClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import callbacks.ClickHandler;
import compose.viewmodel.ComposeViewModel;

/**
 * Binds activity_encrypt to its ComposeViewModel (variable 59): the check box is the app password
 * option (checked from expanded, click toggleExpanded), row_one the biometric option (toggleSend),
 * row_two the database option (toggleDraft), and the action button publishes the choice
 * (updateState); each row is activated while its option is chosen (sendEnabled, draftEnabled). The
 * other views are looked up by their ids only.
 */
public class ActivityEncryptBinding extends SettingsFormBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings gets no include map.
        sIncludes = null;
        // Slots 1 to 4 are the bound views, found by their binding_N tags.
        sViewsWithIds = new SparseIntArray();
        // The highest slot is 15, so mapBindings needs 16 slots.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_three, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_four, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_five, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_six, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.row_seven, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.value_text, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_text, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider, 15);
    }

    /**
     * There is one listener per clickable view, each a ClickHandler carrying its own source id.
     * They are built once and reinstalled whenever bit 0x4 is set.
     */
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback4;

    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityEncryptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityEncryptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 is viewModel.expanded, 1 sendEnabled, 2 draftEnabled.
        super(bindingComponent, root, 3
                , (Button) bindings[1]
                , (CheckBox) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (ImageView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (View) bindings[15]);
        ((View) bindings[0]).setTag(null);
        // Clears the binding_N tags that located the four bound views. The views stay reachable
        // through their fields.
        this.actionButton.setTag(null);
        this.checkBox.setTag(null);
        this.rowOne.setTag(null);
        this.rowTwo.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        setRootTag(root);
        // The source ids tell _internalCallbackOnClick which view was clicked.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback4 = new ClickHandler(this, 4);
        // The listeners already exist, so the pass this schedules installs them under bit 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit: it sets the click listeners and reads expanded.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any remaining bit means a pass is pending, and there are no includes to ask.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 59 is handled. A value of another type makes the cast in the call throw
        // ClassCastException.
        if (59 == variableId) {
            setViewModel((ComposeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ComposeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read all three LiveData from the new view model. The
            // listeners are left alone because they read mViewModel when clicked.
            mDirtyFlags |= 0x2L;
        }
        // Notifies callbacks registered on this binding that property 59 changed.
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // There are no includes to forward the owner to, so only the superclass handling runs.
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. Slot 0
        // maps to bit 0x1, slot 1 to 0x8 and slot 2 to 0x10, and any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelExpanded((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelOption((MutableLiveData<Boolean>) object, fieldId, 0x8L);
            case 2:
                return onChangeViewModelOption((MutableLiveData<Boolean>) object, fieldId, 0x10L);
        }
        return false;
    }

    private boolean onChangeViewModelExpanded(MutableLiveData<Boolean> ViewModelExpanded, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports. Returning true lets the
        // superclass request a rebind, while other ids return false and request none.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Shared by sendEnabled and draftEnabled, which differ only in the bit. The LiveData argument
     * is not read.
     */
    private boolean onChangeViewModelOption(MutableLiveData<Boolean> option, int fieldId, long bit) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= bit;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared together under the lock, so a change arriving during the pass sets
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single snapshot of the view model serves every block, so all views in one pass come
        // from the same object.
        ComposeViewModel viewModel = mViewModel;
        Boolean viewModelExpandedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGetValue = false;

        // 0x7 covers expanded changing (0x1), the view model being replaced (0x2) and a full
        // invalidate (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<Boolean> viewModelExpanded = null;
            if (viewModel != null) {
                // read viewModel.expanded
                viewModelExpanded = viewModel.getExpanded();
            }
            // Registering slot 0 with the current LiveData, or with null, replaces any earlier
            // observation, so a replaced view model no longer drives the check box.
            updateLiveDataRegistration(0, viewModelExpanded);
            if (viewModelExpanded != null) {
                // read viewModel.expanded.getValue()
                viewModelExpandedGetValue = viewModelExpanded.getValue();
            }
            // A null view model, a null LiveData or a null value all unbox to false.
            androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGetValue =
                    ViewDataBinding.safeUnbox(viewModelExpandedGetValue);
        }
        // 0xe: sendEnabled changed (0x8), the view model (0x2) or all (0x4); 0x16 the same for draftEnabled (0x10).
        if ((dirtyFlags & 0xeL) != 0) {
            // Observed in slot 1, which onFieldChange maps to bit 0x8.
            MutableLiveData<Boolean> viewModelSendEnabled = viewModel != null ? viewModel.getSendEnabled() : null;
            updateLiveDataRegistration(1, viewModelSendEnabled);
            // Example: dirty flags of 0x8 alone give 0x8 & 0xe = 0x8, so only this block runs and
            // rowOne follows sendEnabled. The other blocks are skipped because 0x8 & 0x7 = 0 and
            // 0x8 & 0x16 = 0.
            this.rowOne.setActivated(ViewDataBinding.safeUnbox(viewModelSendEnabled != null ? viewModelSendEnabled.getValue() : null));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Observed in slot 2, which onFieldChange maps to bit 0x10.
            MutableLiveData<Boolean> viewModelDraftEnabled = viewModel != null ? viewModel.getDraftEnabled() : null;
            updateLiveDataRegistration(2, viewModelDraftEnabled);
            // Example: after setViewModel the flags are 0x2, and 0x2 & 0x16 = 0x2, so this block
            // runs along with the expanded and sendEnabled blocks. 0x2 & 0x4 = 0 leaves the
            // listeners alone.
            this.rowTwo.setActivated(ViewDataBinding.safeUnbox(viewModelDraftEnabled != null ? viewModelDraftEnabled.getValue() : null));
        }
        // Only a full invalidate installs the listeners, and since the same objects are used each
        // time, other passes need not touch them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback1);
            this.checkBox.setOnClickListener(mCallback2);
            this.rowOne.setOnClickListener(mCallback3);
            this.rowTwo.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Applies the value read in the first block, under the same 0x7 mask, so the check box
            // is written only when expanded was read.
            CompoundButtonBindingAdapter.setChecked(this.checkBox,
                    androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Read at click time, so the click reaches whichever view model is set at that moment.
        ComposeViewModel viewModel = mViewModel;
        // A click before the view model is set does nothing.
        if (viewModel == null) {
            return;
        }
        // The source ids are those given to the ClickHandler objects in the constructor: 1 is the
        // action button, 2 the check box, 3 rowOne and 4 rowTwo. Any other id does nothing.
        switch (sourceId) {
            case 1:
                viewModel.updateState();
                break;
            case 2:
                viewModel.toggleExpanded();
                break;
            case 3:
                viewModel.toggleSend();
                break;
            case 4:
                viewModel.toggleDraft();
                break;
        }
    }
}
