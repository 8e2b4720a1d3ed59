/*
 * Wraps the custom tab layout. mapBindings fills two slots, and the title text view goes to
 * LayoutCustomTabBinding. setVariable accepts a presenter under id 31 and an EAS box under id 4,
 * while the label has only its own setter. Each setter stores its value, raises dirty bit 2 and
 * schedules a rebind; the presenter and box setters also notify listeners under their ids, and
 * executeBindings writes only the label into titleText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox;
import com.dallanor.aeolos2.R;
import eas.EasViewModel;

/**
 * Binds layout_custom_tab. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class LayoutCustomTabBinding2 extends LayoutCustomTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // title_text takes slot 1; slot 0 is the root.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 1);
    }

    /**
     * -1 sets every bit, so the binding is pending until the first rebind.
     */
    private long mDirtyFlags = -1;
    /**
     * Stored for the screen; executeBindings reads neither the presenter nor the box.
     */
    @Nullable
    private EasViewModel mPresenter;
    /**
     * The only value shown: each rebind writes it into titleText, with null shown as empty text.
     */
    @Nullable
    private String mLabel;
    @Nullable
    private MpSystemEasBox mEasBox;

    public LayoutCustomTabBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and title_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutCustomTabBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids are checked as 31 and then 4, and the unchecked casts throw ClassCastException on a
        // wrong type. The label has no id here, so it can be set only through setLabel.
        if (31 == variableId) {
            setPresenter((EasViewModel) variable);
            return true;
        }
        if (4 == variableId) {
            setEasBox((MpSystemEasBox) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable EasViewModel presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Uses the same id that setVariable matches, so listeners on id 31 hear of the change.
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Unlike the presenter and box setters, this one announces no property change for the
        // label.
        requestRebind();
    }

    @Override
    public void setEasBox(@Nullable MpSystemEasBox easBox) {
        this.mEasBox = easBox;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the lock before titleText is written, so a setter running
            // meanwhile marks the binding dirty again.
            mDirtyFlags = 0;
        }
        // Reads the field at rebind time, so several setLabel calls before one pass show only the
        // last value.
        titleText.setText(mLabel);
    }
}
