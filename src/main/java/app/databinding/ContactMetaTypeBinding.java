/*
 * Shows the display name of one MpContactMetaType in a single label. setContactType stores the
 * value and marks bit 0x1, and invalidateAll marks 0x2. Under the 0x3 mask, executeBindings reads
 * getDisplayNameRes and passes that resource id to setTextFromResource.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.view.TextViewExtKt;
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType;

public class ContactMetaTypeBinding extends ContactMetaTypeBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No id table is needed; mapBindings fills the two slots, the root and the label, without one.
     */
    private static final SparseIntArray viewsWithIds = null;

    private final ConstraintLayout root;

    /**
     * Declared here because the base constructor receives no views.
     */
    private final TextView label;

    public ContactMetaTypeBinding(

            androidx.databinding.DataBindingComponent root,

            View rootView) {

        this(root,

                rootView,

                ViewDataBinding.mapBindings(

                        root,

                        rootView,

                        2,

                        includes,

                        viewsWithIds));

    }

    private ContactMetaTypeBinding(

            androidx.databinding.DataBindingComponent root,

            View rootView,

            Object[] bindings) {

        // The base gets no views and 0 observed fields, so onFieldChange has nothing to report.
        super(root,

                rootView,

                0);

        this.root =

                (ConstraintLayout)

                        bindings[0];


        this.root.setTag(null);

        label =

                (TextView) bindings[1];

        label.setTag(null);

        setRootTag(rootView);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 0x2L;

        }

        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return dirtyFlags != 0;

        }

    }

    @Override
    public boolean setVariable(

            int variableId,

            Object obj) {

        boolean variableSet = true;

        // 55 matches the id setContactType passes to notifyPropertyChanged; other ids return
        // false.
        if (55 == variableId) {

            setContactType(

                    (MpContactMetaType)

                            obj);

        }

        else {

            variableSet = false;

        }

        return variableSet;

    }

    public void setContactType(

            MpContactMetaType ContactType) {

        this.contactType =

                ContactType;

        synchronized (this) {

            // The label itself is only updated in the next executeBindings, which requestRebind
            // below schedules.
            dirtyFlags |= 0x1L;

        }

        notifyPropertyChanged(55);

        super.requestRebind();

    }

    @Override
    protected boolean onFieldChange(

            int index,

            Object obj,

            int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {

            // Snapshot and clear under the lock, so a concurrent setter's bit is not lost.
            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;

        }

        MpContactMetaType contactType =

                this.contactType;

        int contactTypeDisplayNameRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null contact type leaves the resource id at 0, and that 0 is what reaches
            // setTextFromResource.
            if (contactType != null) {

                contactTypeDisplayNameRes =

                        contactType

                                .getDisplayNameRes();

            }

        }

        // Example: after setContactType the flags are 0x1, and 0x1 & 0x3 is non-zero, so the label
        // is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewExtKt.setTextFromResource(

                    label,

                    contactTypeDisplayNameRes);

        }

    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

}
