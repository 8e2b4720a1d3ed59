/*
 * Binds the email detail layout to a MailDetailViewModel (the thread presenter) and a
 * ProfileBindItem (the body presenter). Six LiveData values of the thread presenter and three
 * included bindings are observed through numbered slots, and each change sets its own bit in
 * mDirtyFlags. executeBindings recomputes only the values whose mask contains a set bit, then
 * writes text, enabled alpha, icons and activation state onto the views. Three ClickHandler
 * callbacks route clicks back into _internalCallbackOnClick, which calls the presenter. Many views
 * come from EmailBodyBinding and are stored again under local names in the constructor before
 * anything is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.dallanor.aeolos.model.MpImportance;
import com.dallanor.aeolos.model.MpRecipient;
import com.dallanor.aeolos.model.MpSenderLocale;
import com.dallanor.aeolos.ui.custom.nestedScrollView.MpNestedScrollWebView;
import com.dallanor.aeolos.ui.email.bodies.item.MpNestedScrollableHost;

import java.util.List;

import org.joda.time.DateTime;

import app.bodies2.MailDetailViewModel;
import app.mail.model.MpMessage;
import app.ui.base.MutableNonNullLiveData;
import app.ui.base.NonNullLiveData;
import app.util.DateFormatter;
import app.view.ImageViewExtKt;
import app.view.ViewExtKt;
import callbacks.ClickHandler;
import contacts.item.ProfileBindItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EmailDetailBinding extends EmailBodyBinding implements ClickHandler.Listener {
    /** The included profile and attachment layouts, under the names this class\'s bindings use. */
    private final LayoutProfileBinding layoutProfile;
    private final EmailBodyItemBinding layoutAttachment;
    /** The recipientText view of the parent binding, under the name this class's bindings use. */
    private final TextView emailText;
    /** The labelBinding view of the parent binding, under the name this class's bindings use. */
    private final ToggleBinding layoutImpersonalWarning;
    /** The closeIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView changeStatusBtn;
    /** The avatarIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView ivExpand;
    /** The subjectText view of the parent binding, under the name this class's bindings use. */
    private final TextView subject;
    /** The moreLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout addLayout;
    /** The quoteLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout addressLayout;
    /** The starIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView ivImportance;
    /** The menuIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView ivReply;
    /** The signatureText view of the parent binding, under the name this class's bindings use. */
    private final TextView colorView;
    /** The ccText view of the parent binding, under the name this class's bindings use. */
    private final TextView addBtn;
    /** The attachmentLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout expandedLayout;
    /** The quoteLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout calLayout;
    /** The senderLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout emailInfoLayout;
    /** The coordinator view of the parent binding, under the name this class's bindings use. */
    private final CoordinatorLayout warningLayout;
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    /**
     * Binding of the layout_progress include at index 20. The flag state is passed to it as its
     * loading value.
     */
    private final ProgressBinding mboundView8;
    private final ConstraintLayout mboundView15;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Bits: 1 size exceeded, 2 checked, 4 message, 8 sending, 16 warning include, 32 loaded, 64
     * profile include, 128 attachment include, 256 flag state, 512 thread presenter, 1024 body
     * presenter, 2048 full invalidation. Starting at -1 makes everything dirty before the first
     * bind.
     */
    private long mDirtyFlags = -1;

    /**
     * Like every onChange helper below, it reacts only to fieldId 0 from its source. It sets its
     * bit so hasPendingBindings reports true until executeBindings clears the flags.
     */
    private boolean onChangeLayoutProfile(LayoutProfileBinding profileBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutAttachment(EmailBodyItemBinding inAttachment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChecked(NonNullLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagState(NonNullLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsSending(NonNullLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoaded(NonNullLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessageData(LiveData<MpMessage> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSizeExceeded(MutableNonNullLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLayoutImpersonalWarning(ToggleBinding impersonalWarningBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2048 lies inside every mask in executeBindings and also gates attaching the
            // click listeners.
            this.mDirtyFlags = 2048;
        }
        this.layoutImpersonalWarning.invalidateAll();
        this.layoutProfile.invalidateAll();
        this.layoutAttachment.invalidateAll();
        this.mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1, 2, 3, 5 and 8 match the updateLiveDataRegistration calls in executeBindings.
        // Slots 4, 6 and 7 carry the warning, profile and attachment include bindings.
        switch (localFieldId) {
            case 0:
                return onChangeSizeExceeded((MutableNonNullLiveData) object, fieldId);
            case 1:
                return onChangeChecked((NonNullLiveData) object, fieldId);
            case 2:
                return onChangeMessageData((LiveData) object, fieldId);
            case 3:
                return onChangeIsSending((NonNullLiveData) object, fieldId);
            case 4:
                return onChangeLayoutImpersonalWarning((ToggleBinding) object, fieldId);
            case 5:
                return onChangeLoaded((NonNullLiveData) object, fieldId);
            case 6:
                return onChangeLayoutProfile((LayoutProfileBinding) object, fieldId);
            case 7:
                return onChangeLayoutAttachment((EmailBodyItemBinding) object, fieldId);
            case 8:
                return onChangeFlagState((NonNullLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutImpersonalWarning.setLifecycleOwner(lifecycleOwner);
        this.layoutProfile.setLifecycleOwner(lifecycleOwner);
        this.layoutAttachment.setLifecycleOwner(lifecycleOwner);
        this.mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 59 sets the thread presenter and id 44 sets the body presenter. Other ids
        // return false so the caller knows this binding ignores them.
        if (59 == variableId) {
            setThreadPresenter((MailDetailViewModel) variable);
        } else if (44 != variableId) {
            return false;
        } else {
            setBodyPresenter((ProfileBindItem) variable);
        }
        return true;
    }

    @Override
    public void setBodyPresenter(ProfileBindItem profileBindItem) {
        this.mBodyPresenter = profileBindItem;
        synchronized (this) {
            // Bit 1024 is tested only by the 3072 mask, so a new body presenter refreshes just the
            // profile include.
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setThreadPresenter(MailDetailViewModel mailDetailViewModel) {
        this.mThreadPresenter = mailDetailViewModel;
        synchronized (this) {
            // Bit 512 is part of every presenter-backed mask (2561 through 2816). Replacing the
            // presenter therefore re-reads and re-registers every LiveData and refreshes every
            // value derived from it.
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // sourceId matches the ClickHandler ids from the constructor: 1 is changeStatusBtn, 2 is
        // ivExpand and 3 is emailText. With a null presenter, every click does nothing.
        boolean hasPresenter = false;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    MailDetailViewModel presenter = this.mThreadPresenter;
                    if (presenter != null) {
                        hasPresenter = true;
                    }
                    if (hasPresenter) {
                        presenter.prepareDraft();
                    }
                }
            } else {
                MailDetailViewModel presenter = this.mThreadPresenter;
                if (presenter != null) {
                    hasPresenter = true;
                }
                if (hasPresenter) {
                    presenter.toggleProgress();
                }
            }
        } else {
            MailDetailViewModel presenter = this.mThreadPresenter;
            if (presenter != null) {
                hasPresenter = true;
            }
            // The button's activated state is set from the checked LiveData in executeBindings, so
            // the presenter receives the state shown at the moment of the click.
            if (hasPresenter && view != null) {
                presenter.sendActionFor(view.isActivated());
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and zeroed under the lock, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MailDetailViewModel threadPresenter = this.mThreadPresenter;
        ProfileBindItem bodyPresenter = this.mBodyPresenter;
        boolean suspicious;
        boolean impersonal;
        boolean replyOrForward;
        boolean hasAddress;
        boolean hasBcc;
        boolean sending;
        Boolean flagState;
        boolean sizeExceeded;
        boolean hasCc;
        boolean loaded;
        String mailboxTypeLabel;
        int replyIcon;
        boolean checked;
        String senderLocale;
        String date;
        boolean highImportance;
        String subjectText;
        // 2863 = 2048|512|256|32|8|4|2|1, the union of every presenter-backed bit plus a presenter
        // swap and a full invalidation. When none of these is set, every value falls back to the
        // defaults in the else branch.
        if ((dirtyFlags & 2863) != 0) {
            // 2561 = 2048|512|1. Each sub-mask below follows the same pattern: full invalidation,
            // presenter swap, and that value's own LiveData bit.
            if ((dirtyFlags & 2561) != 0) {
                NonNullLiveData sizeExceededData;
                if (threadPresenter != null) {
                    sizeExceededData = threadPresenter.getSizeExceeded();
                } else {
                    sizeExceededData = null;
                }
                updateLiveDataRegistration(0, sizeExceededData);
                // safeUnbox turns a null Boolean into false, so a missing presenter, a missing
                // LiveData or an unset value all read as false.
                sizeExceeded = ViewDataBinding.safeUnbox(sizeExceededData != null ? (Boolean) sizeExceededData.getValue() : null);
            } else {
                sizeExceeded = false;
            }
            if ((dirtyFlags & 2562) != 0) {
                NonNullLiveData<Boolean> checkedData;
                if (threadPresenter != null) {
                    checkedData = threadPresenter.getCheckedState();
                } else {
                    checkedData = null;
                }
                updateLiveDataRegistration(1, checkedData);
                checked = ViewDataBinding.safeUnbox(checkedData != null ? checkedData.getValue() : null);
            } else {
                checked = false;
            }
            // 2564 = 2048|512|4. Every value taken from the message is recomputed together
            // whenever the message LiveData fires.
            if ((dirtyFlags & 2564) != 0) {
                LiveData<MpMessage> messageData;
                if (threadPresenter != null) {
                    messageData = threadPresenter.getMessage2();
                } else {
                    messageData = null;
                }
                updateLiveDataRegistration(2, messageData);
                MpMessage message;
                if (messageData != null) {
                    message = messageData.getValue();
                } else {
                    message = null;
                }
                MpImportance importance;
                List<MpRecipient> bcc;
                List<MpRecipient> cc;
                String address;
                MpSenderLocale locale;
                DateTime time;
                // A null message leaves every field taken from it null or false. The presenter
                // helpers below are still called, and receive the null message.
                if (message != null) {
                    importance = message.getImportance();
                    suspicious = message.getHasUnsafeAttachments();
                    impersonal = message.isFishing();
                    time = message.getReceivedDateTime();
                    subjectText = message.getSubject();
                    bcc = message.getBccRecipients();
                    cc = message.getCcRecipients();
                    address = message.getAbsoluteDisplayName();
                    locale = message.getSenderLocale();
                } else {
                    time = null;
                    subjectText = null;
                    importance = null;
                    suspicious = false;
                    impersonal = false;
                    bcc = null;
                    cc = null;
                    address = null;
                    locale = null;
                }
                if (threadPresenter != null) {
                    mailboxTypeLabel = threadPresenter.getMailboxTypeLabel(message);
                    replyIcon = threadPresenter.getReplyIcon(message);
                    replyOrForward = threadPresenter.isReplyOrForward(message);
                } else {
                    replyOrForward = false;
                    mailboxTypeLabel = null;
                    replyIcon = 0;
                }
                // Only HIGH lights the importance icon; a null importance from a missing message
                // gives false.
                if (importance == MpImportance.HIGH) {
                    highImportance = true;
                } else {
                    highImportance = false;
                }
                // A null time is passed straight to the formatter when there is no message.
                date = DateFormatter.format(time, 9);
                hasAddress = address != null;
                // A null list counts as not empty: bcc null gives bccEmpty false, which gives
                // hasBcc true. Only a real empty list, for example bcc = [], gives hasBcc false.
                // The cc list follows the same rule.
                boolean bccEmpty = bcc != null ? bcc.isEmpty() : false;
                boolean ccEmpty = cc != null ? cc.isEmpty() : false;
                senderLocale = locale != null ? locale.toString() : null;
                hasBcc = !bccEmpty;
                hasCc = !ccEmpty;
            } else {
                highImportance = false;
                date = null;
                hasCc = false;
                hasAddress = false;
                subjectText = null;
                replyOrForward = false;
                hasBcc = false;
                suspicious = false;
                impersonal = false;
                senderLocale = null;
                mailboxTypeLabel = null;
                replyIcon = 0;
            }
            if ((dirtyFlags & 2568) != 0) {
                NonNullLiveData<Boolean> sendingData;
                if (threadPresenter != null) {
                    sendingData = threadPresenter.getProgress();
                } else {
                    sendingData = null;
                }
                updateLiveDataRegistration(3, sendingData);
                sending = ViewDataBinding.safeUnbox(sendingData != null ? sendingData.getValue() : null);
            } else {
                sending = false;
            }
            if ((dirtyFlags & 2592) != 0) {
                NonNullLiveData<Boolean> loadedData;
                if (threadPresenter != null) {
                    loadedData = threadPresenter.getLoadedState();
                } else {
                    loadedData = null;
                }
                updateLiveDataRegistration(5, loadedData);
                loaded = ViewDataBinding.safeUnbox(loadedData != null ? loadedData.getValue() : null);
            } else {
                loaded = false;
            }
            // 2816 = 2048|512|256.
            if ((dirtyFlags & 2816) != 0) {
                NonNullLiveData<Boolean> flagStateData;
                if (threadPresenter != null) {
                    flagStateData = threadPresenter.getFlagState();
                } else {
                    flagStateData = null;
                }
                updateLiveDataRegistration(8, flagStateData);
                // flagState stays a boxed Boolean and is not unboxed, so null reaches setLoading
                // when the presenter or its value is missing.
                if (flagStateData != null) {
                    flagState = flagStateData.getValue();
                } else {
                    flagState = null;
                }
            } else {
                flagState = null;
            }
        } else {
            hasCc = false;
            highImportance = false;
            subjectText = null;
            replyIcon = 0;
            loaded = false;
            senderLocale = null;
            sending = false;
            mailboxTypeLabel = null;
            hasAddress = false;
            date = null;
            replyOrForward = false;
            hasBcc = false;
            sizeExceeded = false;
            checked = false;
            suspicious = false;
            impersonal = false;
            flagState = null;
        }
        // 3072 = 2048|1024: the profile include is refreshed only on a full invalidation or a body
        // presenter change.
        long bodyPresenterDirty = dirtyFlags & 3072;
        if ((dirtyFlags & 2592) != 0) {
            ViewExtKt.setEnabledAlpha(this.addLayout, loaded);
        }
        // All message-derived writes share the 2564 mask, so the header views change together and
        // never show values from two different messages.
        if ((dirtyFlags & 2564) != 0) {
            ViewExtKt.setEnabledAlpha(this.addressLayout, hasCc);
            this.layoutImpersonalWarning.setFlagOne(impersonal);
            this.layoutImpersonalWarning.setFlagTwo(suspicious);
            ViewExtKt.setEnabledAlpha(this.ivImportance, highImportance);
            ViewExtKt.setEnabledAlpha(this.ivReply, replyOrForward);
            ImageViewExtKt.setImageRes(this.ivReply, replyIcon);
            ViewExtKt.setEnabledAlpha(this.mboundView15, hasBcc);
            TextViewBindingAdapter.setText(this.colorView, date);
            TextViewBindingAdapter.setText(this.bodyText, mailboxTypeLabel);
            ViewExtKt.setEnabledAlpha(this.bodyText, hasAddress);
            TextViewBindingAdapter.setText(this.addBtn, senderLocale);
            TextViewBindingAdapter.setText(this.subject, subjectText);
        }
        if ((dirtyFlags & 2568) != 0) {
            ViewExtKt.setEnabledAlpha(this.expandedLayout, sending);
            ImageViewExtKt.setThinArrow(this.ivExpand, sending);
        }
        // 2560 = 2048|512: the warning include receives the presenter itself whenever the
        // presenter is replaced.
        if ((dirtyFlags & 2560) != 0) {
            this.layoutImpersonalWarning.setSettingItem(threadPresenter);
        }
        if (bodyPresenterDirty != 0) {
            this.layoutProfile.setItem(bodyPresenter);
        }
        // Listeners are attached only under bit 2048, which the constructor's invalidateAll sets,
        // so they are installed on the first bind.
        if ((dirtyFlags & 2048) != 0) {
            this.changeStatusBtn.setOnClickListener(this.mCallback1);
            this.ivExpand.setOnClickListener(this.mCallback2);
            this.emailText.setOnClickListener(this.mCallback3);
        }
        // The activated state is applied only when the platform level reported by getBuildSdkInt
        // is at least 11.
        if ((dirtyFlags & 2562) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.changeStatusBtn.setActivated(checked);
        }
        if ((dirtyFlags & 2816) != 0) {
            this.mboundView8.setLoading(flagState);
        }
        if ((dirtyFlags & 2561) != 0) {
            ViewExtKt.setEnabledAlpha(this.emailText, sizeExceeded);
        }
        // The nested bindings run on every pass so their own pending changes apply even when no
        // bit of this binding was set.
        ViewDataBinding.executeBindingsOn(this.layoutImpersonalWarning);
        ViewDataBinding.executeBindingsOn(this.layoutProfile);
        ViewDataBinding.executeBindingsOn(this.layoutAttachment);
        ViewDataBinding.executeBindingsOn(this.mboundView8);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutImpersonalWarning.hasPendingBindings() || this.layoutProfile.hasPendingBindings() || this.layoutAttachment.hasPendingBindings() || this.mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    static {
        // Forty views in total. Includes are hosted at indices 0, 2, 3 and 9, with their bindings
        // at 20, 17, 19 and 18. Indices 21 to 39 are views found through the ids registered below.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(40);
        INCLUDES = includes;
        includes.setIncludes(0, new String[]{"layout_progress"}, new int[]{20}, new int[]{com.dallanor.aeolos2.R.layout.layout_progress});
        INCLUDES.setIncludes(2, new String[]{"layout_impersonal_warning"}, new int[]{17}, new int[]{com.dallanor.aeolos2.R.layout.layout_impersonal_warning});
        INCLUDES.setIncludes(3, new String[]{"layout_attachment"}, new int[]{19}, new int[]{com.dallanor.aeolos2.R.layout.layout_attachment});
        INCLUDES.setIncludes(9, new String[]{"layout_profile"}, new int[]{18}, new int[]{com.dallanor.aeolos2.R.layout.layout_profile});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(com.dallanor.aeolos2.R.id.mp_host, 21);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cdl_body, 22);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.abl_body, 23);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cl_title, 24);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cl_message_from_contents, 25);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cl_message_from_contents_top, 26);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.tv_from_label, 27);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.tv_from, 28);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cl_message_from_contents_bot, 29);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cl_to, 30);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.tv_to, 31);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cpg_to, 32);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.tv_cc, 33);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cpg_cc, 34);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.tv_bcc, 35);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cpg_bcc, 36);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.vw_split, 37);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.cl_message_contents, 38);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.wv_content, 39);
    }

    public EmailDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 40, INCLUDES, VIEW_IDS));
    }

    private EmailDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 9 passed here is the number of observable field slots, matching cases 0 to 8 in
        // onFieldChange.
        super(bindingComponent, view, 9, (AppBarLayout) bindings[23], (CoordinatorLayout) bindings[22], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[38], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[25], (ConstraintLayout) bindings[29], (ConstraintLayout) bindings[26], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[24], (ConstraintLayout) bindings[30], (ConstraintLayout) bindings[2], (ChipGroup) bindings[32], (ChipGroup) bindings[34], (ChipGroup) bindings[36], (EmailBodyItemBinding) bindings[19], (ToggleBinding) bindings[17], (LayoutProfileBinding) bindings[18], (ImageView) bindings[5], (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[12], (MpNestedScrollableHost) bindings[21], (TextView) bindings[11], (TextView) bindings[28], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[35], (TextView) bindings[27], (TextView) bindings[16], (TextView) bindings[33], (TextView) bindings[6], (TextView) bindings[31], (View) bindings[37], (MpNestedScrollWebView) bindings[39]);
        this.layoutProfile = (LayoutProfileBinding) bindings[18];
        this.layoutAttachment = (EmailBodyItemBinding) bindings[19];
        // These aliases copy parent fields into local names. They must be assigned before the
        // setTag and setContainedBinding calls below, which use the local names.
        this.emailText = this.recipientText;
        this.layoutImpersonalWarning = this.labelBinding;
        this.changeStatusBtn = this.closeIcon;
        this.ivExpand = this.avatarIcon;
        this.subject = this.subjectText;
        this.addLayout = this.moreLayout;
        this.addressLayout = this.quoteLayout;
        this.ivImportance = this.starIcon;
        this.ivReply = this.menuIcon;
        this.colorView = this.signatureText;
        this.addBtn = this.ccText;
        this.expandedLayout = this.attachmentLayout;
        this.calLayout = this.quoteLayout;
        this.emailInfoLayout = this.senderLayout;
        this.warningLayout = this.coordinator;
        this.addLayout.setTag((Object) null);
        this.addressLayout.setTag((Object) null);
        this.calLayout.setTag((Object) null);
        this.emailInfoLayout.setTag((Object) null);
        this.inProfile.getRoot().setTag((Object) null);
        this.expandedLayout.setTag((Object) null);
        this.warningLayout.setTag((Object) null);
        setContainedBinding(this.layoutAttachment);
        setContainedBinding(this.layoutImpersonalWarning);
        setContainedBinding(this.layoutProfile);
        this.ivImportance.setTag((Object) null);
        this.ivReply.setTag((Object) null);
        this.changeStatusBtn.setTag((Object) null);
        this.ivExpand.setTag((Object) null);
        ProgressBinding progressBinding = (ProgressBinding) bindings[20];
        this.mboundView8 = progressBinding;
        setContainedBinding(progressBinding);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[15];
        this.mboundView15 = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.colorView.setTag((Object) null);
        this.bodyText.setTag((Object) null);
        this.emailText.setTag((Object) null);
        this.addBtn.setTag((Object) null);
        this.subject.setTag((Object) null);
        setRootTag(view);
        // The ids 1 to 3 passed here are the sourceId values that _internalCallbackOnClick
        // branches on.
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback1 = new ClickHandler(this, 1);
        // Sets bit 2048 so the first pass attaches the listeners, computes every value and
        // registers all LiveData observers.
        invalidateAll();
    }
}
