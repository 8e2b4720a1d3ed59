/*
 * Binds one Boolean variable, flag, to the visibility of a single ProgressBar. The layout has
 * several root views, so bindings are mapped over the roots array and roots[0] serves as the base
 * root. setFlag records the value and sets a dirty bit, and executeBindings later reads and clears
 * the bits under the lock. When a relevant bit is set, it applies VisibilityKt.toVisibility of the
 * unboxed flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.view.VisibilityKt;

public class ProgressBarBinding extends HorizontalProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    // views
    @NonNull
    private final ProgressBar progressBar;
    // bit 0x1: flag changed, bit 0x2: full rebind
    private long dirtyFlags = -1L;

    public ProgressBarBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View[] roots) {
        // Only one binding slot, the progress bar, with no includes or id lookups.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    private ProgressBarBinding(final DataBindingComponent bindingComponent, final View[] roots,
                                    final Object[] bindings) {
        super(bindingComponent, roots[0], 0);
        this.progressBar = (ProgressBar) bindings[0];
        // Clears the progress bar's tag once the bindings array holds it.
        this.progressBar.setTag(null);

        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the same id that setFlag reports to notifyPropertyChanged. Any other id returns
        // false and changes nothing.
        if (22 == variableId) {
            // A non-Boolean value for id 22 throws ClassCastException here.
            setFlag((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlag(@Nullable final java.lang.Boolean Flag) {
        // flag is the inherited field. It is written outside the lock, and only the dirty-bit
        // update is synchronised.
        this.flag = Flag;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
        synchronized(this) {
            // Copying and zeroing under the lock means a setFlag that arrives while views are
            // written sets the bit again. That causes another pass instead of the change being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final boolean flagUnboxed;
        final java.lang.Boolean Flag = this.flag;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null flag into false. After a full rebind (0x2) with no flag set,
            // the view therefore receives toVisibility(false).
            flagUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(Flag);
        } else { // 0x3L == 0
            flagUnboxed = false;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.progressBar.setVisibility(VisibilityKt.toVisibility(flagUnboxed));
        }
    }
}
