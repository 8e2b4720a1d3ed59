/*
 * Concrete binding for a read-receipt snippet row, built on ContactProfileBinding's view fields
 * and containing an included layout_profile binding as actionPanel. Four variables come in through
 * the setters or setVariable: a subject string, a ReadReceiptSnippetEntity, a
 * ReceiptAdapter.ReceiptViewHolder that builds the texts and handles clicks, and a
 * ProfileBindItem. Each setter stores its value, sets one dirty bit and requests a rebind.
 * executeBindings then snapshots the bits and updates only the views whose inputs changed. The
 * included binding is invalidated, given the lifecycle owner, checked for pending work and
 * executed together with this one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mail.model.ReadReceiptSnippetEntity;
import callbacks.ClickHandler;
import com.dallanor.aeolos.model.MpImportance;
import com.dallanor.aeolos2.R;
import contacts.item.ProfileBindItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import inbox.ReceiptAdapter;
import app.view.ImageViewExtKt;
import app.view.TextViewExtKt;
import app.view.ViewExtKt;

public class MessageSnippetBinding extends ContactProfileBinding implements ClickHandler.Listener {
    /** Value of the bindable variable listener, kept here because the parent binding has no field for it. */
    private ReceiptAdapter.ReceiptViewHolder listener;
    /** Value of the bindable variable message, kept here because the parent binding has no field for it. */
    private ReadReceiptSnippetEntity message;
    /** Value of the bindable variable subject, kept here because the parent binding has no field for it. */
    private String subject;
    /** Value of the bindable variable snippet, kept here because the parent binding has no field for it. */
    private ProfileBindItem snippet;
    /** The callIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView statusIcon;
    /** The phoneText view of the parent binding, under the name this class's bindings use. */
    private final TextView profileText;

    // region Fields
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEW_IDS;

    static {
        // There are twenty binding slots, and the include found under slot 1's view goes into slot
        // 10 as the layout_profile binding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(20);
        INCLUDES.setIncludes(
                1,
                new String[]
                        {"layout_profile"},
                new int[]
                        {10},
                new int[]
                        {R.layout.layout_profile}
        );
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.cl_snippet_all, 11);
        VIEW_IDS.put(R.id.cl_snippet_contents, 12);
        VIEW_IDS.put(R.id.cl_snippet_contents_top_line, 13);
        VIEW_IDS.put(R.id.cl_snippet_contents_top_line_left, 14);
        VIEW_IDS.put(R.id.cl_snippet_contents_top_line_right, 15);
        VIEW_IDS.put(R.id.cl_snippet_contents_bot_line, 16);
        VIEW_IDS.put(R.id.cl_snippet_contents_bot_line_left, 17);
        VIEW_IDS.put(R.id.cl_snippet_contents_bot_line_mid, 18);
        VIEW_IDS.put(R.id.cl_snippet_contents_bot_line_right, 19);

    }
    private final View.OnClickListener clickListener;
    /**
     * The bits are 1 for a change inside actionPanel, 2 subject, 4 message, 8 listener, 16 snippet
     * and 32 full refresh; starting at -1 sets them all.
     */
    private long dirtyFlags = -1;
    // endregion
    // region Constructor

    public MessageSnippetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDES, VIEW_IDS));
    }

    private MessageSnippetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which matches the single case 0 in
        // onFieldChange.
        super(
                bindingComponent, root, 1,
                (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[16],
                (ConstraintLayout) bindings[17],
                (ConstraintLayout) bindings[18],
                (ConstraintLayout) bindings[19],
                (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[15],
                (ConstraintLayout) bindings[1],
                (ConstraintLayout) bindings[0],
                (LayoutProfileBinding) bindings[10],
                (ImageView) bindings[4],
                (ImageView) bindings[6],
                (ImageView) bindings[9],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[5]
        );
        this.statusIcon = this.callIcon;
        this.profileText = this.phoneText;

        this.rowSns.setTag(null);
        this.rowFavorite.setTag(null);
        setContainedBinding(actionPanel);
        this.avatarImage.setTag(null);
        this.editIcon.setTag(null);
        this.statusIcon.setTag(null);
        this.profileText.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        this.companyText.setTag(null);
        this.addressText.setTag(null);
        setRootTag(root);
        // The listener is created once, with this class as its ClickHandler.Listener and id 1, and
        // is attached to rowFavorite in executeBindings.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
    // endregion
    // region View Callbacks

    @Override
    public final void _internalCallbackOnClick(int sourceId, View flag) {
        // sourceId is not read. The holder is read once into a local, so the null check and the
        // call see the same value.
        ReceiptAdapter.ReceiptViewHolder item = listener;
        boolean listenerNotNull = item != null;
        if (listenerNotNull) {
            item.onClick(flag);
        }
    }
    // endregion
    // region LifeCycle

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask that executeBindings tests, so every view is rewritten;
            // actionPanel is invalidated as well.
            this.dirtyFlags = 32L;
        }
        this.actionPanel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSnippetChanged((LayoutProfileBinding) object, fieldId);
            default:
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.actionPanel.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int id, Object obj) {
        boolean flag = true;
        // Each accepted id calls its setter, which stores into a field with another name: 47 to
        // subject, 51 to message, 58 to listener and 44 to snippet. Unknown ids return false, and
        // a value of the wrong type throws ClassCastException.
        if (47 == id) {
            setContactId((String) obj);
        } else if (51 == id) {
            setContactModel((ReadReceiptSnippetEntity) obj);
        } else if (58 == id) {
            setDetailItem((ReceiptAdapter.ReceiptViewHolder) obj);
        } else if (44 == id) {
            setStateHolder((ProfileBindItem) obj);
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding is pending if any bit is set here or if actionPanel has pending work; the
        // lock is released before actionPanel is asked.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return (this.actionPanel.hasPendingBindings());
    }

    /**
     * Property id 0 sets bit 1 and returns true, so a rebind is requested. No mask in
     * executeBindings tests bit 1, so that pass only reaches actionPanel through
     * executeBindingsOn. Other property ids are ignored.
     */
    private boolean onSnippetChanged(LayoutProfileBinding sender, int propertyId) {
        switch (propertyId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }
    // endregion
    // region Setters

    @Override
    public void setContactModel(ReadReceiptSnippetEntity contactModel) {
        // Each setter ORs in its bit under the lock, notifies observers of its id and requests a
        // rebind; the views change only in executeBindings. Bit 4 recomputes the entity flags and
        // the listener-built texts.
        this.message = contactModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setDetailItem(ReceiptAdapter.ReceiptViewHolder viewHolder) {
        // Bit 8 rebuilds the texts and the icon. The click listener needs no update, because
        // clicks read this field at the moment they happen.
        this.listener = viewHolder;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setContactId(String contactId) {
        this.subject = contactId;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setStateHolder(ProfileBindItem item) {
        this.snippet = item;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    // endregion
    // region Overriding executeBindings

    @Override
    protected void executeBindings() {
        long flag = 0;
        String subject = null;
        ReadReceiptSnippetEntity contactEntity = null;
        String name = null;
        CharSequence addressValue = null;
        CharSequence companyValue = null;
        boolean hasCount = false;
        int statusDrawable = 0;
        boolean emailVisible = false;
        boolean hasAttachment = false;
        CharSequence emailValue = null;
        boolean highImportance = false;
        CharSequence nameValue = null;

        // Reading and clearing the bits under the lock means a setter called during this pass sets
        // its bit again rather than being lost.
        synchronized (this) {
            flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        subject = this.subject;
        contactEntity = this.message;
        ReceiptAdapter.ReceiptViewHolder listener = this.listener;
        final ProfileBindItem item = this.snippet;

        // 0x32 covers bits 32, 16 and 2, and profileText needs both the name and the subject.
        if ((flag & 0x32L) != 0) {
            if (item != null) {
                name = item.getName();
            }
        }
        // 0x2c covers bits 32, 8 and 4, and the inner 0x24 block needs only the entity. For
        // example, after setDetailItem alone the flag is 8. The texts are rebuilt, but the
        // importance, count and attachment views are left untouched, since 0x24 & 8 is 0.
        if ((flag & 0x2cL) != 0) {
            if ((flag & 0x24L) != 0) {
                MpImportance importance = null;
                int count = 0;
                if (contactEntity != null) {
                    importance = contactEntity.getImportance();
                    count = contactEntity.getRecipientCount();
                    hasAttachment = contactEntity.getHasAttachments();
                }
                // A null entity or importance gives false. With 3 recipients hasCount is true;
                // with 1 or 0 it is false.
                highImportance = importance != null ? importance.equals(MpImportance.HIGH) : false;
                hasCount = count > 1;
            }
            Integer statusIconRes = null;
            // With no listener the texts stay null and emailVisible stays false. The listener
            // is not asked without an entity.
            if (listener != null && contactEntity != null) {
                addressValue = listener.buildExtraRecipientsText(contactEntity);
                statusIconRes = listener.getReceiptIcon(contactEntity);
                emailVisible = listener.isPartiallyRead(contactEntity);
                nameValue = listener.buildNameText(contactEntity);
                emailValue = listener.buildReadRatio(contactEntity);
                companyValue = listener.buildSubjectText(contactEntity);
            }
            // safeUnbox turns a missing icon id into 0.
            statusDrawable = ViewDataBinding.safeUnbox(statusIconRes);
        }
        // The listener is attached only on a full refresh, because clickListener never changes.
        if ((flag & 0x20L) != 0) {
            this.rowFavorite.setOnClickListener(this.clickListener);
        }
        if ((flag & 0x30L) != 0) {
            // 0x30 covers bits 32 and 16; a null item is passed on unchanged.
            this.actionPanel.setItem(item);
        }
        if ((flag & 0x24L) != 0) {
            ViewExtKt.setEnabledAlpha(this.avatarImage, hasAttachment);
            ViewExtKt.setEnabledAlpha(this.editIcon, highImportance);
            // The "and N more" text shows for two or more recipients; nameText holds the subject.
            ViewExtKt.setEnabledAlpha(this.addressText, hasCount);
        }
        if ((flag & 0x2cL) != 0) {
            ImageViewExtKt.setImageResourceIfSet(this.statusIcon, statusDrawable);
            TextViewBindingAdapter.setText(this.nameText, nameValue);
            ViewExtKt.setEnabledAlpha(this.emailText, emailVisible);
            TextViewBindingAdapter.setText(this.emailText, emailValue);
            TextViewBindingAdapter.setText(this.companyText, companyValue);
            TextViewBindingAdapter.setText(this.addressText, addressValue);
        }
        if ((flag & 0x32L) != 0) {
            TextViewExtKt.setFormattedText(this.profileText, name, subject);
        }
        // The included binding's pending work runs on every pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(this.actionPanel);
    }
    // endregion
}
