/*
 * Binds a read-receipt row for one recipient and includes a profile layout whose item comes from
 * viewModel. The setters set the dirty bits 0x2, 0x4 and 0x8. executeBindings derives read, done
 * and schedule-send state from the recipient and records which branch it took in extra high bits
 * of its local flag copy. It then updates the status icon, texts and alpha and finally runs the
 * include's bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are also forwarded
 * to the include. A click on the status icon goes through mCallback2 to the item's
 * dispatchRecipientClick.
 */
package app.databinding;

import android.widget.ImageView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallanor.aeolos2.R;

public class ReadReceiptItemBinding extends ReadReceiptBinding implements callbacks.ClickHandler.Listener {
    /** The avatarView view of the parent binding, under the name this class's bindings use. */
    private final ImageView statusIcon;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total. The profile layout is included as a child of the view in slot 0 and
        // takes slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_profile"},
            new int[] {5},
            new int[] {R.layout.layout_profile});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_snippet_contents, 6);
        sViewsWithIds.put(R.id.cl_snippet_contents_top, 7);
        sViewsWithIds.put(R.id.cl_snippet_contents_bot, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout outerLayout;

    public ReadReceiptItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ReadReceiptItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one observable slot is used for the included binding at localFieldId 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (app.databinding.LayoutProfileBinding) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.statusIcon = this.avatarView;
        // Registers this binding as the container of the include, so the include's rebind requests
        // are routed through this binding.
        setContainedBinding(this.avatarInclude);
        this.statusIcon.setTag(null);
        this.outerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.outerLayout.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        mCallback2 = new callbacks.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The include is invalidated too, so that it rebinds fully along with this binding.
        avatarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while the include still has work, even when its own flags are
        // clear.
        if (avatarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48, 58 and 44 are the generated ids for recipient, item and viewModel. Any other id
        // returns false.
        if (48 == variableId) {
            setRecipient((com.dallanor.aeolos.model.MpReadReceiptRecipient) variable);
        }
        else if (58 == variableId) {
            setItem((inbox.ReceiptDetailAdapter.ReceiptDetailViewHolder) variable);
        }
        else if (44 == variableId) {
            setViewModel((contacts.item.ProfileBindItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecipient(@Nullable com.dallanor.aeolos.model.MpReadReceiptRecipient Recipient) {
        this.recipient = Recipient;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable inbox.ReceiptDetailAdapter.ReceiptDetailViewHolder Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable contacts.item.ProfileBindItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so that it can observe lifecycle-aware data.
        avatarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarInclude((app.databinding.LayoutProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatarInclude(app.databinding.LayoutProfileBinding AvatarInclude, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is in no mask of executeBindings. The pass still ends by running
                        // the include's bindings.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.dallanor.aeolos.model.MpReadReceiptRecipient recipient = this.recipient;
        inbox.ReceiptDetailAdapter.ReceiptDetailViewHolder item = this.item;

        boolean itemJavaLangObjectNull = false;

        // Without an item the click does nothing. The recipient is passed even when it is null.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.dispatchRecipientClick(recipient);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallanor.aeolos.model.MpReadReceiptRecipient recipient = this.recipient;
        inbox.ReceiptDetailAdapter.ReceiptDetailViewHolder item = this.item;
        contacts.item.ProfileBindItem viewModel = this.viewModel;
        boolean recipientScheduleSendEnabled;
        android.graphics.drawable.Drawable statusDrawable;
        java.lang.String itemFormatRecipientName;
        float outerLayoutAlpha;
        java.lang.String recipientEmailAddress;
        java.lang.String readDateText;
        boolean recipientRead;
        boolean recipientDone;

        // 0x16 covers recipient, item and a full rebind.
        if ((dirtyFlags & 0x16L) != 0) {
            // 0x12 covers recipient and a full rebind. Only these two bits require the recipient's
            // fields to be re-read.
            long recipientDirty = dirtyFlags & 0x12L;
            if (recipientDirty != 0) {
                org.joda.time.DateTime recipientReadDateTime;
                // A null recipient yields false for every flag and null for the date and address.
                if (recipient != null) {
                    recipientReadDateTime = recipient.getReadDateTime();
                    recipientRead = recipient.isRead();
                    recipientDone = recipient.isDone();
                    recipientEmailAddress = recipient.getEmailAddress();
                    recipientScheduleSendEnabled = recipient.isScheduleSendEnabled();
                } else {
                    recipientRead = false;
                    recipientDone = false;
                    recipientScheduleSendEnabled = false;
                    recipientReadDateTime = null;
                    recipientEmailAddress = null;
                }
                if (recipientDirty != 0) {
                    // The high bits 0x80 to 0x4000 exist only in the local copy, because
                    // mDirtyFlags was already cleared. They record which branch each flag took,
                    // and of them only 0x2000 is read again, at the withdrawable check.
                    dirtyFlags |= recipientRead ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x12L) != 0) {
                    dirtyFlags |= recipientDone ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x12L) != 0) {
                    if (recipientScheduleSendEnabled) {
                        dirtyFlags = dirtyFlags | 0x40L | 0x4000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20L | 0x2000L;
                    }
                }
                readDateText = app.util.DateFormatter.format(recipientReadDateTime, getRoot().getContext());
                // A done recipient dims the whole row to half opacity. Otherwise the row is drawn
                // at full opacity.
                if (recipientDone) {
                    outerLayoutAlpha = 0.5f;
                } else {
                    outerLayoutAlpha = 1.0f;
                }
                // The status drawable is resolved against the icon's context: the scheduled
                // variant when schedule send is on, the sent variant otherwise.
                statusDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(),
                        recipientScheduleSendEnabled ? R.drawable.ic_receipt_rollback_scheduled_light
                        : R.drawable.ic_receipt_rollback_sent_light);
            } else {
                // These placeholders apply when only item is dirty (0x4). Nothing that uses them
                // is written then, because statusDirty is 0 and only dateText is updated.
                recipientDone = false;
                recipientScheduleSendEnabled = false;
                outerLayoutAlpha = 0.0f;
                statusDrawable = null;
                readDateText = null;
                recipientEmailAddress = null;
                recipientRead = false;
            }
            if (item != null) {
                // The item formats the recipient's name, and the result is shown in dateText.
                itemFormatRecipientName = item.formatRecipientName(recipient);
            } else {
                itemFormatRecipientName = null;
            }
        } else {
            recipientRead = false;
            recipientDone = false;
            recipientScheduleSendEnabled = false;
            outerLayoutAlpha = 0.0f;
            recipientEmailAddress = null;
            statusDrawable = null;
            itemFormatRecipientName = null;
            readDateText = null;
        }

        long recipientDirty = dirtyFlags & 0x12L;
        // read && done: gray 500 and struck through
        boolean recipientReadAndDone;
        int nameTextColor;
        if (recipientDirty != 0) {
            // For example, read true and done true gives cool_gray_500 with strike-through. Read
            // true and done false gives cool_gray_600 with no strike-through.
            recipientReadAndDone = recipientRead && recipientDone;
            if (recipientDirty != 0) {
                dirtyFlags |= recipientReadAndDone ? 0x400L : 0x200L;
            }
            nameTextColor = getColorFromResource(nameText,
                    recipientReadAndDone ? R.color.cool_gray_500 : R.color.cool_gray_600);
        } else {
            nameTextColor = 0;
            recipientReadAndDone = false;
        }
        // withdrawable is only read when schedule send is off (flag 0x2000)
        boolean recipientWithdrawable = (dirtyFlags & 0x2000L) != 0 && recipient != null ? recipient.isWithdrawable() : false;
        long statusDirty = dirtyFlags & 0x12L;
        // The icon is enabled when schedule send is on. Otherwise it follows isWithdrawable. For
        // example, schedule off with withdrawable true enables it, and both false disables it.
        boolean statusIconEnabled = statusDirty != 0 ? (recipientScheduleSendEnabled ? true : recipientWithdrawable) : false;

        if ((dirtyFlags & 0x18L) != 0) {
            // 0x18 covers viewModel and a full rebind, so a new viewModel is forwarded to the
            // include's item.
            this.avatarInclude.setItem(viewModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is attached only on a full rebind, since mCallback2 is fixed.
            this.statusIcon.setOnClickListener(mCallback2);
        }
        if (statusDirty != 0) {
            // Every view derived from the recipient is written together whenever the recipient or
            // a full rebind is dirty. nameText receives the read date, its color and
            // strike-through, and setInvisible is given recipientRead.
            app.view.ImageViewExtKt.setDrawable(this.statusIcon, statusDrawable);
            app.view.ViewExtKt.setEnabledAlpha(this.statusIcon, statusIconEnabled);
            this.nameText.setTextColor(nameTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, readDateText);
            app.view.ViewExtKt.setInvisible(this.nameText, recipientRead);
            app.view.TextViewExtKt.setStrikeThrough(this.nameText, recipientReadAndDone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, recipientEmailAddress);
            // setAlpha needs API 11, and the generated code guards it with the build SDK check.
            if(getBuildSdkInt() >= 11) {
                outerLayout.setAlpha(outerLayoutAlpha);
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, itemFormatRecipientName);
        }
        // Runs the include's pending bindings after this binding's own updates, in the same pass.
        executeBindingsOn(avatarInclude);
    }
    // dirty flag: 0x1 avatarInclude, 0x2 recipient, 0x4 item, 0x8 viewModel, 0x10 full rebind
    private  long mDirtyFlags = -1L;

    private final View.OnClickListener mCallback2;
}
