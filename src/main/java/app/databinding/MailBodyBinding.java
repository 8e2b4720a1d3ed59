/*
 * Binds the mail approval screen to an ApprovalViewModel and a ProfileBindItem. It reuses the
 * views ContentFormBinding declares and adds its own root, two containers and two included
 * bindings. The constructor maps 49 slots and hands most of them to the parent. It then re-exposes
 * four parent fields under local names and creates five ClickHandler listeners, whose ids route
 * clicks back into _internalCallbackOnClick. Setting a variable, or a change in any observed
 * LiveData or ObservableField, ORs a bit into dirtyFlags. executeBindings then snapshots those
 * bits, recomputes only the affected values and pushes them into views. The five included bindings
 * are invalidated, checked for pending work, given the lifecycle owner and executed together with
 * this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.dallanor.aeolos.model.MpApprovalStatus;
import com.dallanor.aeolos.model.MpRecipient;
import com.dallanor.aeolos.model.MpSenderLocale;
import com.dallanor.aeolos.ui.custom.nestedScrollView.MpNestedScrollWebView;
import com.dallanor.aeolos2.R;

import java.util.List;

import org.joda.time.DateTime;

import app.mail.model.ApprovalMessage;
import app.ui.base.MutableNonNullLiveData;
import app.ui.base.NonNullLiveData;
import app.util.DateFormatter;
import app.view.ImageViewExtKt;
import app.view.ViewExtKt;
import callbacks.ClickHandler;
import contacts.item.ProfileBindItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import mail.approval.ApprovalPosition;
import mail.approval.ApprovalViewModel;

/**
 * Implements ClickHandler.Listener so each of the five listeners built in the constructor can call
 * back into _internalCallbackOnClick with its id.
 */
public class MailBodyBinding extends ContentFormBinding implements ClickHandler.Listener {
    /** Value of the bindable variable viewModel31, kept here because the parent binding has no field for it. */
    private ApprovalViewModel viewModel31;
    /** Value of the bindable variable uiModel, kept here because the parent binding has no field for it. */
    private ProfileBindItem uiModel;
    /** The extraButton view of the parent binding, under the name this class's bindings use. */
    private final Button confirmButton;
    /** The headerBinding view of the parent binding, under the name this class's bindings use. */
    private final ToolbarImageBinding toolbarMailBodies;
    /** The footerBinding view of the parent binding, under the name this class's bindings use. */
    private final LayoutProfileBinding layoutProfile;
    /** The itemBinding view of the parent binding, under the name this class's bindings use. */
    private final EmailBodyItemBinding layoutAttachment;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * This included binding and the progress binding below belong to this class only, at slots 23
     * and 24, so they are cast here rather than passed to the parent.
     */
    @NonNull
    private final CheckableImageLabelBinding layoutNoMailBinding;
    @NonNull
    private final ConstraintLayout bottomLayout;
    @NonNull
    private final ConstraintLayout containerLayout;
    @NonNull
    private final ProgressBinding layoutProgressBinding;
    /**
     * Each listener is a ClickHandler carrying an id from 1 to 5, which _internalCallbackOnClick
     * switches on; they are attached to views only in a pass that sees bit 4096.
     */
    @Nullable
    private final View.OnClickListener onClickListener2;
    @Nullable
    private final View.OnClickListener onClickListener5;
    @Nullable
    private final View.OnClickListener onClickListener3;
    @Nullable
    private final View.OnClickListener onClickListener1;
    @Nullable
    private final View.OnClickListener onClickListener4;
    /**
     * One bit per change source: 1 through 256 are observed slots 0 through 8, 512 is slot 9, 1024
     * is the view model, 2048 is the profile item and 4096 is a full refresh; -1 keeps every bit
     * set until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 4096 alone reruns everything: every mask tested in
            // executeBindings contains it, e.g. 5121 = 4096 + 1024 + 1.
            dirtyFlags = 4096L;
        }
        // Included bindings keep their own dirty flags, so each must be invalidated separately for
        // a full refresh to reach its views.
        toolbarMailBodies.invalidateAll();
        layoutProfile.invalidateAll();
        layoutAttachment.invalidateAll();
        layoutNoMailBinding.invalidateAll();
        layoutProgressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Checks this binding's own flags under the lock first, then asks each included binding in
        // turn; the first one with unapplied changes ends the search.
        if (toolbarMailBodies.hasPendingBindings()) {
            return true;
        }
        if (layoutProfile.hasPendingBindings()) {
            return true;
        }
        if (layoutAttachment.hasPendingBindings()) {
            return true;
        }
        if (layoutNoMailBinding.hasPendingBindings()) {
            return true;
        }
        if (layoutProgressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 attachment flag, 2 progress, 3 approval position, 5 detail, 6 and 8
        // flag state, 7 pending flag; 1, 4 and 9 are cast to included binding types. Any other id
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeIsLoading((MutableNonNullLiveData<Boolean>) data, fieldId);
            case 1:
                return onChangeToolbarMailBodies((ToolbarImageBinding) data, fieldId);
            case 2:
                return onChangeIsSelected((NonNullLiveData<Boolean>) data, fieldId);
            case 3:
                return onChangeRequestState((LiveData<ApprovalPosition>) data, fieldId);
            case 4:
                return onChangeLayoutAttachment((EmailBodyItemBinding) data, fieldId);
            case 5:
                return onChangeSenderData((LiveData<ApprovalMessage>) data, fieldId);
            case 6:
                return onChangeIsStarred((NonNullLiveData<Boolean>) data, fieldId);
            case 7:
                return onChangeObservableBoolean((ObservableField<Boolean>) data, fieldId);
            case 8:
                return onChangeIsDraft((NonNullLiveData<Boolean>) data, fieldId);
            case 9:
                return onChangeLayoutProfile((LayoutProfileBinding) data, fieldId);
        }
        return false;
    }

    private boolean onChangeIsLoading(MutableNonNullLiveData<Boolean> LiveData,
                                      int fieldId) {
        // Only fieldId 0, the whole-object change, counts; a notification about one named property
        // returns false and causes no rebind.
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 1 belongs only to mask 5121, which recomputes the memo text's enabled state.
            dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeToolbarMailBodies(ToolbarImageBinding ToolbarBinding,
                                              int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 2 is in none of the masks tested by executeBindings; setting it and returning
            // true still makes hasPendingBindings report true until the next pass clears the
            // flags.
            dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeIsSelected(NonNullLiveData<Boolean> LiveData,
                                       int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 4 feeds mask 5124, which drives the repeat layout's enabled state and the arrow
            // on imageRight.
            dirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeRequestState(LiveData<ApprovalPosition> LiveData,
                                         int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 8 feeds mask 5128, which enables or disables the save and cancel buttons and
            // containerLayout.
            dirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeLayoutAttachment(EmailBodyItemBinding EmailBodyItemBinding,
                                             int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Like bit 2, bit 16 is tested by no mask; it only marks the binding pending.
            dirtyFlags |= 16L;
        }
        return true;
    }

    private boolean onChangeSenderData(LiveData<ApprovalMessage> LiveData,
                                       int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 32 feeds mask 5152, which refreshes the four text views and the three layouts
            // derived from the detail message.
            dirtyFlags |= 32L;
        }
        return true;
    }

    private boolean onChangeIsStarred(NonNullLiveData<Boolean> LiveData,
                                      int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 64 feeds mask 5184, which toggles the alarm layout.
            dirtyFlags |= 64L;
        }
        return true;
    }

    private boolean onChangeObservableBoolean(ObservableField<Boolean> observableBoolean,
                                              int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 128 feeds mask 5248, which toggles the preview layout from the inverted pending
            // flag.
            dirtyFlags |= 128L;
        }
        return true;
    }

    private boolean onChangeIsDraft(NonNullLiveData<Boolean> LiveData,
                                    int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 256 feeds mask 5376, which passes the loading value to the included progress
            // binding.
            dirtyFlags |= 256L;
        }
        return true;
    }

    private boolean onChangeLayoutProfile(LayoutProfileBinding FooterBinding,
                                          int fieldId) {
        if (fieldId != 0)
            return false;

        synchronized (this) {
            // Bit 512, like bits 2 and 16, is in no mask tested by executeBindings.
            dirtyFlags |= 512L;
        }
        return true;
    }

    static {
        // The size 49 must match the slot count in the constructor; each setIncludes names the
        // parent slot (0, 1, 4, 12, 19), the include tag, the slot its binding lands in (23, 20,
        // 21, 22, 24) and its layout resource.
        INCLUDES = new ViewDataBinding.IncludedLayouts(49);
        INCLUDES.setIncludes(0, new String[]{"layout_no_mail"}, new int[]{23},
                new int[]{R.layout.layout_no_mail});
        INCLUDES.setIncludes(1, new String[]{"toolbar_mail_bodies"}, new int[]{20},
                new int[]{R.layout.toolbar_mail_bodies});
        INCLUDES.setIncludes(4, new String[]{"layout_profile"}, new int[]{21},
                new int[]{R.layout.layout_profile});
        INCLUDES.setIncludes(12, new String[]{"layout_attachment"}, new int[]{22},
                new int[]{R.layout.layout_attachment});
        INCLUDES.setIncludes(19, new String[]{"layout_progress"}, new int[]{24},
                new int[]{R.layout.layout_progress});

        // Views found by id fill slots 25 to 48, and the constructor's casts must match these
        // indices, e.g. wv_content at 46 is cast to MpNestedScrollWebView.
        viewIdsMap = new SparseIntArray();

        viewIdsMap.put(R.id.cl_bodies_app_bar, 25);
        viewIdsMap.put(R.id.cdl_body, 26);
        viewIdsMap.put(R.id.abl_header, 27);
        viewIdsMap.put(R.id.cl_box, 28);
        viewIdsMap.put(R.id.cl_bodies, 29);
        viewIdsMap.put(R.id.cl_message_basic_info, 30);
        viewIdsMap.put(R.id.cl_title, 31);
        viewIdsMap.put(R.id.iv_important, 32);
        viewIdsMap.put(R.id.cl_message_from_contents, 33);
        viewIdsMap.put(R.id.cl_message_from_contents_top, 34);
        viewIdsMap.put(R.id.tv_from_label, 35);
        viewIdsMap.put(R.id.cl_message_from_contents_bot, 36);
        viewIdsMap.put(R.id.cl_to, 37);
        viewIdsMap.put(R.id.tv_to, 38);
        viewIdsMap.put(R.id.cpg_to, 39);
        viewIdsMap.put(R.id.tv_cc, 40);
        viewIdsMap.put(R.id.cpg_cc, 41);
        viewIdsMap.put(R.id.tv_bcc, 42);
        viewIdsMap.put(R.id.cpg_bcc, 43);
        viewIdsMap.put(R.id.vw_split, 44);
        viewIdsMap.put(R.id.cl_web_view, 45);
        viewIdsMap.put(R.id.wv_content, 46);
        viewIdsMap.put(R.id.cl_bottom, 47);
        viewIdsMap.put(R.id.vw_split_bot, 48);
    }

    public MailBodyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 must equal the INCLUDES size and cover every index the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, INCLUDES, viewIdsMap));
    }

    private MailBodyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                            @NonNull Object[] bindings) {
        // The 10 is the number of local observed-field slots, matching ids 0 to 9 in
        // onFieldChange. Arguments must follow the parent constructor's parameter order, and an
        // index that points to a view of another type throws ClassCastException here.
        super(bindingComponent, root, 10
                , (AppBarLayout) bindings[1]
                , (AppBarLayout) bindings[27]
                , (Button) bindings[16]
                , (Button) bindings[15]
                , (Button) bindings[18]
                , (CoordinatorLayout) bindings[26]
                , (ConstraintLayout) bindings[29]
                , (ConstraintLayout) bindings[25]
                , (ConstraintLayout) bindings[47]
                , (ConstraintLayout) bindings[28]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[30]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[33]
                , (ConstraintLayout) bindings[36]
                , (ConstraintLayout) bindings[34]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[19]
                , (ConstraintLayout) bindings[14]
                , (ConstraintLayout) bindings[31]
                , (ConstraintLayout) bindings[37]
                , (ConstraintLayout) bindings[45]
                , (ChipGroup) bindings[43]
                , (ChipGroup) bindings[41]
                , (ChipGroup) bindings[39]
                , (EmailBodyItemBinding) bindings[22]
                , (ToolbarImageBinding) bindings[20]
                , (LayoutProfileBinding) bindings[21]
                , (ImageView) bindings[32]
                , (ImageView) bindings[8]
                , (TextView) bindings[42]
                , (TextView) bindings[40]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[35]
                , (TextView) bindings[13]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[38]
                , (View) bindings[44]
                , (View) bindings[48]
                , (MpNestedScrollWebView) bindings[46]
        );
        // These aliases can only be taken after super returns, because the parent assigns the
        // fields they copy.
        this.confirmButton = this.extraButton;
        this.toolbarMailBodies = this.headerBinding;
        this.layoutProfile = this.footerBinding;
        this.layoutAttachment = this.itemBinding;
        // Clears the tag mapBindings matched on, for each view this binding writes to or listens
        // on.
        appBarLayout.setTag(null);
        saveButton.setTag(null);
        cancelButton.setTag(null);
        confirmButton.setTag(null);
        optionLayout.setTag(null);
        previewLayout.setTag(null);
        detailLayout.setTag(null);
        summaryLayout.setTag(null);
        repeatLayout.setTag(null);
        alarmLayout.setTag(null);
        scheduleLayout.setTag(null);
        // Links each included binding to this one, so a rebind the included binding requests is
        // driven from this binding.
        setContainedBinding(layoutAttachment);
        setContainedBinding(toolbarMailBodies);
        setContainedBinding(layoutProfile);
        imageRight.setTag(null);
        // The root and the two inner containers exist only in this class, so they are cast here
        // from slots 0, 11 and 17.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        layoutNoMailBinding = (CheckableImageLabelBinding) bindings[23];
        setContainedBinding(layoutNoMailBinding);
        bottomLayout = (ConstraintLayout) bindings[11];
        bottomLayout.setTag(null);
        containerLayout = (ConstraintLayout) bindings[17];
        containerLayout.setTag(null);
        layoutProgressBinding = (ProgressBinding) bindings[24];
        setContainedBinding(layoutProgressBinding);
        dateText.setTag(null);
        timeText.setTag(null);
        memoText.setTag(null);
        countText.setTag(null);
        labelText.setTag(null);

        setRootTag(root);
        // The listeners are final and must exist before the first executeBindings pass, which sees
        // bit 4096 and attaches them.
        onClickListener2 = new ClickHandler(this, 2);
        onClickListener5 = new ClickHandler(this, 5);
        onClickListener3 = new ClickHandler(this, 3);
        onClickListener1 = new ClickHandler(this, 1);
        onClickListener4 = new ClickHandler(this, 4);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // LiveData is only observed while a lifecycle owner is set, so the same owner goes to
        // every included binding as well as to this one.
        super.setLifecycleOwner(owner);
        toolbarMailBodies.setLifecycleOwner(owner);
        layoutProfile.setLifecycleOwner(owner);
        layoutAttachment.setLifecycleOwner(owner);
        layoutNoMailBinding.setLifecycleOwner(owner);
        layoutProgressBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 59 goes to the ApprovalViewModel setter and 44 to the profile item; any
        // other id returns false. A value of the wrong type throws ClassCastException at the cast.
        if (59 == variableId) {
            setViewModel((ApprovalViewModel) variable);
        } else if (44 == variableId) {
            setUiModel((ProfileBindItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ApprovalViewModel ViewModel) {
        this.viewModel31 = ViewModel;
        synchronized (this) {
            // Bit 1024 belongs to every view-model-driven mask, so a new view model recomputes all
            // derived values and re-registers observers on its LiveData in the next pass.
            dirtyFlags |= 1024L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    /** The parent's ProfileBindItem setter: the sender profile, kept as the uiModel variable. */
    @Override
    public void setViewModel(@Nullable ProfileBindItem ViewModel) {
        // Delegates so both setters share bit 2048 and property id 44.
        setUiModel(ViewModel);
    }

        /**
         * Bit 2048 is tested only by mask 6144, so a new profile item refreshes only
         * layoutProfile's item and not the view-model-driven views.
         */
        public void setUiModel(@Nullable ProfileBindItem ViewModel) {
        this.uiModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 2048L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so a change that arrives while binding
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Reading each field once keeps the whole pass on a single view model and profile item
        // even if a setter runs meanwhile.
        ApprovalViewModel viewModel = this.viewModel31;
        ProfileBindItem profileItem = this.uiModel;
        // These defaults apply when a branch is skipped; each value is written to views only under
        // the same mask that computed it, so a skipped default never reaches a view.
        boolean booleanViewModelRequestState = false;
        boolean booleanViewModelRequestStateWaiting = false;
        String stringAttachmentSenderDatasubject = null;
        String stringAttachmentSenderDatasenderLocale = null;
        String stringAttachmentSenderDatadateTime = null;
        String stringAttachmentSenderDatafromRecipientDisplayText = null;
        boolean attachmentSenderDatastatusWaiting = false;
        boolean hasCcRecipients = false;
        boolean hasBccRecipients = false;
        boolean attachmentFlagValue = false;
        boolean selectedFlagValue = false;
        boolean starredFlagValue = false;
        boolean notPending = false;
        Boolean draftFlagValue = null;

        // 5613 is the union of the seven view-model masks (bits 1, 4, 8, 32, 64, 128, 256 plus
        // 1024 and 4096), so this block is skipped when only the profile item or an included
        // binding changed.
        if ((dirtyFlags & 5613L) != 0) {

            if ((dirtyFlags & 5121L) != 0) {
                MutableNonNullLiveData<Boolean> attachmentFlag = null;
                if (viewModel != null) {
                    attachmentFlag = viewModel.getAttachmentFlag();
                }
                // Registering slot 0 again replaces the observer on any earlier view model's
                // LiveData; with no view model nothing stays registered and the value unboxes to
                // false.
                updateLiveDataRegistration(0, attachmentFlag);
                attachmentFlagValue = ViewDataBinding.safeUnbox(
                        attachmentFlag != null ? attachmentFlag.getValue() : null);
            }
            if ((dirtyFlags & 5124L) != 0) {
                NonNullLiveData<Boolean> selectedFlag = null;
                if (viewModel != null) {
                    // Slot 2 observes getProgress; a missing LiveData or null value unboxes to
                    // false.
                    selectedFlag = viewModel.getProgress();
                }
                updateLiveDataRegistration(2, selectedFlag);
                selectedFlagValue = ViewDataBinding.safeUnbox(
                        selectedFlag != null ? selectedFlag.getValue() : null);
            }
            if ((dirtyFlags & 5128L) != 0) {
                LiveData<ApprovalPosition> approvalPosition = null;
                if (viewModel != null) {
                    approvalPosition = viewModel.getApprovalPosition();
                }
                updateLiveDataRegistration(3, approvalPosition);
                ApprovalPosition approvalPositionData = null;
                if (approvalPosition != null) {
                    approvalPositionData = approvalPosition.getValue();
                }
                // With no position both flags stay false; REQUESTED enables only containerLayout,
                // and WAITING enables only the save and cancel buttons.
                if (approvalPositionData != null) {
                    booleanViewModelRequestState = approvalPositionData.equals(ApprovalPosition.REQUESTED);
                    booleanViewModelRequestStateWaiting =
                            approvalPositionData.equals(ApprovalPosition.WAITING);
                }
            }
            // Slot 5 observes the detail; with no view model or no value, every getter is skipped
            // and the derived strings stay null.
            if ((dirtyFlags & 5152L) != 0) {
                LiveData<ApprovalMessage> senderData = null;
                if (viewModel != null) {
                    senderData = viewModel.getDetail();
                }
                updateLiveDataRegistration(5, senderData);
                ApprovalMessage senderDataValue = null;
                if (senderData != null) {
                    senderDataValue = senderData.getValue();
                }

                MpSenderLocale senderLocale = null;
                DateTime effectiveDateTime = null;
                MpRecipient fromRecipient = null;
                List<MpRecipient> bccRecipients = null;
                List<MpRecipient> ccRecipients = null;
                MpApprovalStatus status = null;
                if (senderDataValue != null) {
                    senderLocale = senderDataValue.getSenderLocale();
                    effectiveDateTime = senderDataValue.getEffectiveDateTime();
                    stringAttachmentSenderDatasubject = senderDataValue.getSubject();
                    fromRecipient = senderDataValue.getFromRecipient();
                    bccRecipients = senderDataValue.getBccRecipients();
                    status = senderDataValue.getStatus();
                    ccRecipients = senderDataValue.getCcRecipients();
                }

                if (senderLocale != null) {
                    stringAttachmentSenderDatasenderLocale = senderLocale.toString();
                }
                // Runs even when no detail is present, passing a null date.
                stringAttachmentSenderDatadateTime = DateFormatter.format(effectiveDateTime, 9);

                // Any status other than Waiting, or none, leaves scheduleLayout disabled.
                if (status == MpApprovalStatus.Waiting) {
                    attachmentSenderDatastatusWaiting = true;
                }
                if (fromRecipient != null) {
                    stringAttachmentSenderDatafromRecipientDisplayText =
                            fromRecipient.getDisplayText();
                }
                // A null list counts as non-empty: ccRecipients null gives ccRecipientsEmpty false
                // and hasCcRecipients true, while an empty list gives false.
                boolean bccRecipientsEmpty = bccRecipients != null ? bccRecipients.isEmpty() : false;
                boolean ccRecipientsEmpty = ccRecipients != null ? ccRecipients.isEmpty() : false;
                hasBccRecipients = !bccRecipientsEmpty;
                hasCcRecipients = !ccRecipientsEmpty;
            }
            if ((dirtyFlags & 5184L) != 0) {
                NonNullLiveData<Boolean> starredFlag = null;
                if (viewModel != null) {
                    starredFlag = viewModel.getFlagState();
                }
                updateLiveDataRegistration(6, starredFlag);
                starredFlagValue = ViewDataBinding.safeUnbox(
                        starredFlag != null ? starredFlag.getValue() : null);
            }
            if ((dirtyFlags & 5248L) != 0) {
                ObservableField<Boolean> observableBoolean = null;
                if (viewModel != null) {
                    observableBoolean = viewModel.getPendingFlag();
                }
                // Uses updateRegistration rather than the LiveData variant because getPendingFlag
                // returns an ObservableField; its changes arrive through onFieldChange id 7.
                updateRegistration(7, observableBoolean);
                // Inverts the pending flag with null treated as false, so a missing field or value
                // yields notPending true.
                notPending = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(
                        observableBoolean != null ? observableBoolean.get() : null));
            }
            if ((dirtyFlags & 5376L) != 0) {
                NonNullLiveData<Boolean> draftFlag = null;
                if (viewModel != null) {
                    // Slot 8 observes getFlagState, the same call slot 6 uses, and keeps the value
                    // boxed.
                    draftFlag = viewModel.getFlagState();
                }
                updateLiveDataRegistration(8, draftFlag);
                // draftFlagValue stays null when there is no LiveData or no value, and that null
                // is passed unchanged to setLoading.
                if (draftFlag != null) {
                    draftFlagValue = draftFlag.getValue();
                }
            }
        }
        // Listeners are attached only on a full refresh. Save opens the approval dialog, cancel
        // calls onCancel, confirm calls onConfirm, the right image toggles progress and the memo
        // text builds the subject.
        if ((dirtyFlags & 4096L) != 0) {
            saveButton.setOnClickListener(onClickListener4);
            cancelButton.setOnClickListener(onClickListener3);
            confirmButton.setOnClickListener(onClickListener5);
            imageRight.setOnClickListener(onClickListener1);
            memoText.setOnClickListener(onClickListener2);
        }

        if ((dirtyFlags & 5128L) != 0) {
            ViewExtKt.setEnabledAlpha(saveButton, booleanViewModelRequestStateWaiting);
            ViewExtKt.setEnabledAlpha(cancelButton, booleanViewModelRequestStateWaiting);
            ViewExtKt.setEnabledAlpha(containerLayout, booleanViewModelRequestState);
        }
        // The recipient layouts and schedule layout follow the flags derived above; the formatted
        // date goes into dateText, the sender's display text into timeText, the locale into
        // countText and the subject into labelText.
        if ((dirtyFlags & 5152L) != 0) {
            ViewExtKt.setEnabledAlpha(optionLayout, hasCcRecipients);
            ViewExtKt.setEnabledAlpha(scheduleLayout, attachmentSenderDatastatusWaiting);
            ViewExtKt.setEnabledAlpha(bottomLayout, hasBccRecipients);
            TextViewBindingAdapter.setText(dateText, stringAttachmentSenderDatadateTime);
            TextViewBindingAdapter.setText(timeText,
                    stringAttachmentSenderDatafromRecipientDisplayText);
            TextViewBindingAdapter.setText(countText, stringAttachmentSenderDatasenderLocale);
            TextViewBindingAdapter.setText(labelText, stringAttachmentSenderDatasubject);
        }
        if ((dirtyFlags & 5248L) != 0) {
            ViewExtKt.setEnabledAlpha(previewLayout, notPending);
        }
        if ((dirtyFlags & 5124L) != 0) {
            ViewExtKt.setEnabledAlpha(repeatLayout, selectedFlagValue);
            // The same progress value drives both the repeat layout's enabled state and the arrow
            // shape on imageRight.
            ImageViewExtKt.setThinArrow(imageRight, selectedFlagValue);
        }
        if ((dirtyFlags & 5184L) != 0) {
            ViewExtKt.setEnabledAlpha(alarmLayout, starredFlagValue);
        }
        // 6144 = 4096 + 2048: only a full refresh or a new profile item pushes the item into the
        // included profile binding.
        if ((dirtyFlags & 6144L) != 0) {
            layoutProfile.setItem(profileItem);
        }
        if ((dirtyFlags & 5376L) != 0) {
            layoutProgressBinding.setLoading(draftFlagValue);
        }
        if ((dirtyFlags & 5121L) != 0) {
            ViewExtKt.setEnabledAlpha(memoText, attachmentFlagValue);
        }
        // Included bindings run their pending work right after this binding has pushed values into
        // them, so layoutProfile applies the new item in the same pass.
        ViewDataBinding.executeBindingsOn(toolbarMailBodies);
        ViewDataBinding.executeBindingsOn(layoutProfile);
        ViewDataBinding.executeBindingsOn(layoutAttachment);
        ViewDataBinding.executeBindingsOn(layoutNoMailBinding);
        ViewDataBinding.executeBindingsOn(layoutProgressBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, @Nullable View callbackArg_0) {
        // sourceId is the id given to each ClickHandler in the constructor; each case does nothing
        // while no view model is set, and an unknown id is ignored.
        boolean selectMetaAttachmentStateUd;
        switch (sourceId) {
            case 5: {
                selectMetaAttachmentStateUd = this.viewModel31 != null;
                if (selectMetaAttachmentStateUd) {
                    viewModel31.onConfirm();
                }
                break;
            }
            case 3: {
                selectMetaAttachmentStateUd = this.viewModel31 != null;
                if (selectMetaAttachmentStateUd) {
                    viewModel31.onCancel();
                }
                break;
            }
            case 1: {
                selectMetaAttachmentStateUd = this.viewModel31 != null;
                if (selectMetaAttachmentStateUd) {
                    viewModel31.toggleProgress();
                }
                break;
            }
            case 4: {
                selectMetaAttachmentStateUd = this.viewModel31 != null;
                if (selectMetaAttachmentStateUd) {
                    viewModel31.showApprovalDialog();
                }
                break;
            }
            case 2: {
                selectMetaAttachmentStateUd = this.viewModel31 != null;
                if (selectMetaAttachmentStateUd) {
                    viewModel31.buildSubject();
                }
                break;
            }
        }
    }
}
