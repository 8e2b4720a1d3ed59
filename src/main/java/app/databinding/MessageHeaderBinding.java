/*
 * Fills four labels of a message header from a FileAttachmentEntity: its name, content type,
 * sender and creation time. setMessage stores the entity and sets flag 0x1, invalidateAll sets
 * 0x2, and each call schedules a pass. executeBindings copies and clears the flags under the lock,
 * reads the entity and writes all four labels when either flag is set. The sender is the display
 * name, or the address when that name is null or empty. Flags 0x4 to 0x20 only carry that choice
 * between steps within one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mail.model.FileAttachmentEntity;
import com.dallanor.aeolos.model.MpRecipient;
import com.dallanor.aeolos2.R;

import org.joda.time.DateTime;

public class MessageHeaderBinding extends FourLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the file-extension icon is looked up by id, into slot 5 of the six-slot array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_file_ext, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public MessageHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order: the icon comes first, and slot 4 comes
        // before slots 2 and 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root is not one of the parent's views, so it is cast from slot 0 and kept in a
        // private field.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags of the four bound labels after their slots are read.
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x2, so the first pass rewrites every label.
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

    /**
     * Only variable id 51 is accepted; any other id returns false. A value that is not a
     * FileAttachmentEntity fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51: binding variable id of "message"
        if (51 == variableId) {
            setMessage((FileAttachmentEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the entity in the inherited viewModel field before raising 0x1, so the next pass
     * reads the new value. null is allowed because every read in executeBindings is guarded.
     */
    public void setMessage(@Nullable FileAttachmentEntity Message) {
        this.viewModel = Message;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 51 changed; requestRebind then schedules
        // the pass.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside the lock. A setter that runs during this pass then
        // raises a fresh bit and triggers another pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FileAttachmentEntity viewModel = this.viewModel;
        java.lang.String viewModelContentType = null;
        java.lang.String viewModelCreatedDateTimeToString = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelFromRecipientName = null;
        java.lang.String viewModelFromRecipientAddress = null;
        MpRecipient viewModelFromRecipient = null;
        boolean nameIsNull = false;
        boolean showAddress = false;
        java.lang.String senderText = null;

        // 0x3 covers a new entity (0x1) and a full invalidation (0x2); either one recomputes every
        // label.
        if ((dirtyFlags & 0x3L) != 0) {
                DateTime viewModelCreatedDateTime = null;

                if (viewModel != null) {
                    // read viewModel.createdDateTime
                    viewModelCreatedDateTime = viewModel.getCreatedDateTime();
                    // read viewModel.contentType
                    viewModelContentType = viewModel.getContentType();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.fromRecipient
                    viewModelFromRecipient = viewModel.getFromRecipient();
                }

                // read String.valueOf(viewModel.createdDateTime)
                viewModelCreatedDateTimeToString = java.lang.String.valueOf(viewModelCreatedDateTime);

                // A missing sender leaves the name null, which sends the sender label down the
                // address branch below.
                if (viewModelFromRecipient != null) {
                    // read viewModel.fromRecipient.name
                    viewModelFromRecipientName = viewModelFromRecipient.getDisplayName();
                }

                nameIsNull = viewModelFromRecipientName == null;

                // Records the null test as flag 0x8 or 0x4, so the empty test below counts only
                // when a name exists.
                if((dirtyFlags & 0x3L) != 0) {
                    if(nameIsNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // Example: name "" gives nameIsNull false, flag 0x4 and length 0, so nameIsEmpty is true.
        // Name "Ann" gives length 3 and false. A null name never raises 0x4, so this stays false
        // and nameIsNull decides.
        boolean nameIsEmpty = (dirtyFlags & 0x4L) != 0
                && ((viewModelFromRecipientName != null) ? viewModelFromRecipientName.length() : 0) == 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // showAddress is true for a null or an empty name; flag 0x20 or 0x10 then records
                // which one the sender shows.
                showAddress = nameIsNull ? true : nameIsEmpty;

                if((dirtyFlags & 0x3L) != 0) {
                    if(showAddress) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // The address is read only when it will be shown and a recipient exists; with no
        // recipient, senderText ends up null.
        if ((dirtyFlags & 0x20L) != 0 && viewModelFromRecipient != null) {
                // read viewModel.fromRecipient.address
                viewModelFromRecipientAddress = viewModelFromRecipient.getAddress();
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // sender: the address when the name is missing or empty, otherwise the name
                senderText = (showAddress ? viewModelFromRecipientAddress : viewModelFromRecipientName);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four labels are written together whenever 0x1 or 0x2 was raised; label3 receives
            // the sender chosen above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label1, viewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label2, viewModelContentType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label3, senderText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label4, viewModelCreatedDateTimeToString);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.fromRecipient.name != null
        flag 3 (0x8L): viewModel.fromRecipient.name == null
        flag 4 (0x10L): sender shows the name
        flag 5 (0x20L): sender shows the address
    flag mapping end*/
}
