/*
 * Wraps the contact group header. mapBindings fills seven slots, and the constructor passes slots
 * 1 to 6 (three box layouts, the avatar and two text views) to ContactDetailBinding, leaving the
 * root out of the argument list. Each setter stores its value, raises dirty bit 2 and schedules a
 * rebind, and executeBindings then writes only the stored name into nameText. setVariable routes
 * the name and three other ids to setters; the counts are reached only through their own setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binds layout_contact_group_header. The views are looked up by the ids and include tags below; the group's name shows
 * in nameText, its kind's icon, label and colour go to the avatar and titleText; the counts are kept, and no view reads them.
 */
public class LayoutContactGroupHeaderBinding extends ContactDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mail_box takes slot 1 and name_text slot 6; the constructor's casts rely on these
        // positions.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.mail_box, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.number_box, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.company_box, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.avatar, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.name_text, 6);
    }

    /**
     * -1 sets every bit, so the binding counts as pending until the first rebind.
     */
    private long mDirtyFlags = -1;
    /**
     * Held for the screen; like the number and company counts, no view reads it.
     */
    @Nullable
    private Integer mMailCount;
    @Nullable
    private Integer mNumberCount;
    /**
     * Written into nameText on each rebind; null shows as empty text.
     */
    @Nullable
    private String mName;
    @Nullable
    private Integer mCompanyCount;

    public LayoutContactGroupHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutContactGroupHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 1 to 6 go to the super constructor; the root in slot 0 is used just to clear
        // its tag below.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]);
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
        // Ids are compared in order and the first match wins. The casts are unchecked, so a value
        // of the wrong type throws ClassCastException. Ids for the three counts are not listed, so
        // they fall to the final else and return false.
        if (com.dallanor.aeolos2.BR.name == variableId) setName((String) variable);
        else if (com.dallanor.aeolos2.BR.subIconRes == variableId) setSubIconRes((Integer) variable);
        else if (com.dallanor.aeolos2.BR.displayNameRes == variableId) setDisplayNameRes((Integer) variable);
        else if (com.dallanor.aeolos2.BR.colorId == variableId) setColorId((Integer) variable);
        else return false;
        // Reached only after one of the four setters has run.
        return true;
    }

    @Override
    public void setMailCount(@Nullable Integer mailCount) {
        this.mMailCount = mailCount;
        synchronized (this) {
            // Every setter raises the same bit 2, so the flag cannot tell which value changed;
            // executeBindings redoes the whole update anyway.
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setNumberCount(@Nullable Integer numberCount) {
        this.mNumberCount = numberCount;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setName(@Nullable String name) {
        this.mName = name;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void setCompanyCount(@Nullable Integer companyCount) {
        this.mCompanyCount = companyCount;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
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
            // The flag is cleared under the lock before the view is written. A setter that runs
            // during the write therefore marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // nameText is the only view written. It is a superclass field, and a null name shows as
        // empty text.
        nameText.setText(mName);
    }
}
