/*
 * Binds a list screen: one RecyclerView plus an included layout_progress binding held in
 * progressBinding. Variable 59 sets a ContactsViewModel. The binding observes the view model's
 * getFlagState() LiveData as local field 0 and passes its value to progressBinding.setLoading.
 * Bits: 0x1 LiveData change, 0x2 view model set, 0x4 full invalidation; the divider is added only
 * on 0x4. Each pass ends by running progressBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos2.R;

import app.contacts3.ContactsViewModel;
import app.ui.base.BaseViewModel;
import app.ui.base.NonNullLiveData;
import app.view.RecyclerViewExtKt;

public class ProgressListBinding extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final app.databinding.ProgressBinding progressBinding;


    static {
        // Three slots: 0 the root holding the include at 2, and 1 the RecyclerView found by tag.
        // No view is mapped by id only, so sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_progress"}, new int[]{2}, new int[]{R.layout.layout_progress});
        sViewsWithIds = null;
    }

    public ProgressListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the flag-state LiveData at local id 0.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The included binding is kept in this class's own field and linked so it rebinds with
        // this one.
        this.progressBinding = (app.databinding.ProgressBinding) bindings[2];
        this.setContainedBinding(progressBinding);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes both masks in executeBindings, so a full invalidation re-reads the
            // LiveData and adds the divider.
            mDirtyFlags = 0x4L;
        }
        // progressBinding is fully invalidated together with this binding.
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in progressBinding also counts as pending here.
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast is unchecked; slot 0 only ever holds what executeBindings registered.
                return onChangeLoading((NonNullLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(NonNullLiveData<Boolean> Loading, int fieldId) {
        // Only fieldId 0 sets 0x1, which triggers a re-read of the loading value.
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
        // progressBinding gets the same lifecycle owner, so its LiveData follows the same
        // lifecycle.
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 59 is accepted, the id setViewModel notifies; other ids return false.
        if (59 == variableId) {
            setViewModel((ContactsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ContactsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 is inside mask 0x7, so a new view model re-reads the flag state and moves the
            // observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The view model is read once into a final local for this pass.
        final BaseViewModel viewModel = this.viewModel;
        Boolean loading = null;
        // 0x7 covers every bit, so any dirty state re-reads the LiveData.
        if ((dirtyFlags & 0x7L) != 0) {
            NonNullLiveData viewModelFlagState = null;
            if (viewModel != null) {
                viewModelFlagState = viewModel.getFlagState();
            }
            // Registering null when there is no view model drops the observer held in slot 0.
            updateLiveDataRegistration(0, viewModelFlagState);
            if (viewModelFlagState != null) {
                // loading stays null when the view model or its LiveData is absent, and it is
                // passed on unboxed-free as null.
                loading = (Boolean) viewModelFlagState.getValue();
            }
        }
        // Same mask as the block above, so setLoading runs whenever the value was re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBinding.setLoading(loading);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The divider is 1.0F thick with colour material_gray_350 and is added only on a full
            // invalidation.
            RecyclerViewExtKt.addDivider(recyclerView, 1.0F, null, ViewDataBinding.getColorFromResource(recyclerView, R.color.material_gray_350));
        }
        // progressBinding's own bindings run after this layout's updates.
        executeBindingsOn(progressBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
