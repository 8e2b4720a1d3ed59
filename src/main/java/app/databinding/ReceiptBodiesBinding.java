/*
 * Binds a message detail screen to a ComposeViewModel and a ProfileBindItem, and acts as the click
 * listener for three of its views. Setters and changes in observed LiveData or ObservableField
 * values set bits in mDirtyFlags and request a rebind; executeBindings then re-reads only the
 * sources whose bits are set and pushes their values into views and includes. The message LiveData
 * supplies sender, subject, date and CC and BCC lists, while several Boolean sources toggle
 * visibility, highlight and activation. Clicks on the star, the importance icon and the CC text
 * reach the view model through _internalCallbackOnClick. Five included layouts are contained
 * bindings that share invalidation, the lifecycle owner and each binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.dallanor.aeolos.model.MpRecipient;
import com.dallanor.aeolos.model.MpSenderLocale;
import com.dallanor.aeolos.ui.custom.nestedScrollView.MpNestedScrollWebView;
import com.dallanor.aeolos2.R;

import java.util.List;

import org.joda.time.DateTime;

import app.compose.ComposeViewModel;
import app.mail.model.ReadReceiptMessage;
import app.ui.base.MutableNonNullLiveData;
import app.ui.base.NonNullLiveData;
import app.util.DateFormatter;
import app.view.ImageViewExtKt;
import app.view.ViewExtKt;
import callbacks.ClickHandler;
import contacts.item.ProfileBindItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReceiptBodiesBinding extends MailDetailBinding implements ClickHandler.Listener {
    /** Value of the bindable variable detailViewModel, kept here because the parent binding has no field for it. */
    private ComposeViewModel detailViewModel;
    /** The quoteLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout warningLayout;
    /** The senderLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout signatureLayout;

    /**
     * 42 slots, matching the count given to mapBindings; each setIncludes names the slot of the
     * host view (5, 14, 12, 1, 0), the layout, and the slot where its binding is stored (16, 19,
     * 17, 15, 18).
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(42);

    static {
        sIncludes.setIncludes(5, new String[]{"layout_profile"}, new int[]{16},
                new int[]{R.layout.layout_profile});
        sIncludes.setIncludes(14, new String[]{"layout_progress"}, new int[]{19},
                new int[]{R.layout.layout_progress});
        sIncludes.setIncludes(12, new String[]{"layout_attachment"}, new int[]{17},
                new int[]{R.layout.layout_attachment});
        sIncludes.setIncludes(1, new String[]{"toolbar_mail_bodies"}, new int[]{15},
                new int[]{R.layout.toolbar_mail_bodies});
        sIncludes.setIncludes(0, new String[]{"layout_no_mail"}, new int[]{18},
                new int[]{R.layout.layout_no_mail});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        // Views located by id take slots 20 through 41; the constructor casts each slot to a fixed
        // type, so these numbers and those casts must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_receipt_bodies_app_bar, 20);

        sViewsWithIds.put(R.id.cdl_body, 21);

        sViewsWithIds.put(R.id.abl_header, 22);

        sViewsWithIds.put(R.id.cl_receipt_bodies, 23);

        sViewsWithIds.put(R.id.cl_receipt_message_basic_info, 24);

        sViewsWithIds.put(R.id.cl_title, 25);

        sViewsWithIds.put(R.id.iv_important, 26);

        sViewsWithIds.put(R.id.cl_receipt_message_from_contents, 27);

        sViewsWithIds.put(R.id.cl_receipt_message_from_contents_top, 28);

        sViewsWithIds.put(R.id.tv_from_label, 29);

        sViewsWithIds.put(R.id.tv_from, 30);

        sViewsWithIds.put(R.id.cl_receipt_message_from_contents_bot, 31);

        sViewsWithIds.put(R.id.cl_to, 32);

        sViewsWithIds.put(R.id.tv_to, 33);

        sViewsWithIds.put(R.id.cpg_to, 34);

        sViewsWithIds.put(R.id.tv_cc, 35);

        sViewsWithIds.put(R.id.cpg_cc, 36);

        sViewsWithIds.put(R.id.tv_bcc, 37);

        sViewsWithIds.put(R.id.cpg_bcc, 38);

        sViewsWithIds.put(R.id.vw_split, 39);

        sViewsWithIds.put(R.id.cl_web_view, 40);

        sViewsWithIds.put(R.id.wv_content, 41);
    }

    /**
     * Binding for the layout_no_mail include at slot 18, held here rather than by the parent.
     */
    private final CheckableImageLabelBinding noMailBinding;
    /**
     * Binding for the layout_progress include at slot 19; executeBindings feeds it the flag-state
     * value.
     */
    private final ProgressBinding progressBinding;
    private final ConstraintLayout rootLayout;
    /**
     * Slot 11; shown only when the BCC list counts as not empty.
     */
    private final ConstraintLayout bccLayout;
    /**
     * Click listeners for source ids 1, 2 and 3. They are created once in the constructor and
     * attached in executeBindings on full invalidation.
     */
    private final View.OnClickListener starClickListener;
    private final View.OnClickListener importanceClickListener;
    private final View.OnClickListener ccClickListener;
    /**
     * Pending-work bits, read and written only under synchronized(this): 0x1 to 0x200 are
     * observable slots 0 to 9 (bit 1<<slot), 0x400 view model set, 0x800 mail model set, 0x1000
     * full invalidation.
     */
    private     long mDirtyFlags;

    public ReceiptBodiesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes,
                                                                         sViewsWithIds));
    }

    private ReceiptBodiesBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // 10 observable slots, numbered 0 to 9 as in onFieldChange.
        super(bindingComponent, root, 10,
                (AppBarLayout) bindings[22],
                (AppBarLayout) bindings[1],
                (CoordinatorLayout) bindings[21],
                (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[23],
                (ConstraintLayout) bindings[20],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[24],
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[5],
                (ConstraintLayout) bindings[27],
                (ConstraintLayout) bindings[31],
                (ConstraintLayout) bindings[28],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[25],
                (ConstraintLayout) bindings[32],
                (ConstraintLayout) bindings[40],
                (ChipGroup) bindings[38],
                (ChipGroup) bindings[36],
                (ChipGroup) bindings[34],
                (EmailBodyItemBinding) bindings[17],
                (LayoutProfileBinding) bindings[16],
                (ToolbarImageBinding) bindings[15],
                (ImageView) bindings[26],
                (ImageView) bindings[4],
                (ImageView) bindings[8],
                (TextView) bindings[37],
                (TextView) bindings[35],
                (TextView) bindings[6],
                (TextView) bindings[30],
                (TextView) bindings[29],
                (TextView) bindings[13],
                (TextView) bindings[7],
                (TextView) bindings[3],
                (TextView) bindings[33],
                (View) bindings[39],
                (MpNestedScrollWebView) bindings[41]);
        this.warningLayout = this.quoteLayout;
        this.signatureLayout = this.senderLayout;
        // -1 marks every bit until invalidateAll below resets the field to 0x1000.
        this.mDirtyFlags = -1;
        // Null tags remove the markers that mapBindings used to find these views.
        this.appBarSecondary.setTag(null);
        this.headerLayout.setTag(null);
        this.warningLayout.setTag(null);
        this.signatureLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.toolbarLayout.setTag(null);
        this.avatarLayout.setTag(null);
        setContainedBinding(this.inAttachment);
        setContainedBinding(this.inProfile);
        setContainedBinding(this.inReceiptBodiesToolbar);
        this.starIcon.setTag(null);
        this.importanceIcon.setTag(null);
        // The root and BCC layouts are not parent fields, so they are taken from slots 0 and 11
        // here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noMailBinding = (CheckableImageLabelBinding) bindings[18];
        setContainedBinding(this.noMailBinding);
        this.bccLayout = (ConstraintLayout) bindings[11];
        this.bccLayout.setTag(null);
        this.progressBinding = (ProgressBinding) bindings[19];
        setContainedBinding(this.progressBinding);
        this.dateText.setTag(null);
        this.ccText.setTag(null);
        this.toText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 for
        // the star, 2 for the importance icon, 3 for the CC text.
        this.starClickListener = new ClickHandler(this, 1);
        this.importanceClickListener = new ClickHandler(this, 2);
        this.ccClickListener = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 59 takes the view model and 44 the mail model; any other id returns false.
        if (59 == variableId) {
            setViewModel(((ComposeViewModel) variable));
        } else if (44 == variableId) {
            setMailModel(((ProfileBindItem) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMailModel(ProfileBindItem MailModel) {
        // Bit 0x800 affects only the profile include, through mask 0x1800 in executeBindings.
        this.mailModel = MailModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x800;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public void setViewModel(ComposeViewModel ViewModel) {
        // Bit 0x400 is part of every view-model mask, so setting a model re-reads every source
        // derived from it.
        this.detailViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x400;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    // Dispatches clicks from the generated listeners by their source id.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                ComposeViewModel viewModel = this.detailViewModel;
                // Clicks before a view model is set are ignored. The star reports its activated
                // state, which executeBindings sets from saveEnabled, so the model gets the state
                // shown at click time.
                if (viewModel != null && view != null) {
                    viewModel.onSendToggled(view.isActivated());
                }
                break;
            }
            case 2: {
                ComposeViewModel viewModel = this.detailViewModel;
                if (viewModel != null) {
                    viewModel.toggleProgress();
                }
                break;
            }
            case 3: {
                ComposeViewModel viewModel = this.detailViewModel;
                if (viewModel != null) {
                    viewModel.emitTitle();
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1000 is part of every mask tested in executeBindings, so this one bit refreshes
            // all views and re-attaches the click listeners.
            this.mDirtyFlags = 0x1000;
        }
        // Each include is invalidated too, so its own views refresh in the same pass.
        this.inReceiptBodiesToolbar.invalidateAll();
        this.inProfile.invalidateAll();
        this.inAttachment.invalidateAll();
        this.noMailBinding.invalidateAll();
        this.progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked first, then each include in turn; pending work in any of them
            // counts.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.inReceiptBodiesToolbar.hasPendingBindings()) {
            return true;
        }
        if (this.inProfile.hasPendingBindings()) {
            return true;
        }
        if (this.inAttachment.hasPendingBindings()) {
            return true;
        }
        if (this.noMailBinding.hasPendingBindings()) {
            return true;
        }
        if (this.progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1<<n: for example slot 4, the loading ObservableField, sets 0x10 and
        // slot 9 sets 0x200. Unknown slots return false and request no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeReceipt(
                        ((LiveData<ReadReceiptMessage>) object), fieldId);
            case 1:
                return onChangeNoMail(
                        ((MutableNonNullLiveData<Boolean>) object), fieldId);
            case 2:
                return onChangeIsRead(
                        ((NonNullLiveData<Boolean>) object), fieldId);
            case 3:
                return onChangeSendingState(
                        ((NonNullLiveData<Boolean>) object), fieldId);
            case 4:
                return onChangeShowToggle(
                        ((ObservableField<Boolean>) object), fieldId);
            case 5:
                return onChangeIsEncrypted(
                        ((NonNullLiveData<Boolean>) object), fieldId);
            case 6:
                return onChangeProfile(
                        ((LayoutProfileBinding) object), fieldId);
            case 7:
                return onChangeToolbar(
                        ((ToolbarImageBinding) object), fieldId);
            case 8:
                return onChangeAttachment(
                        ((EmailBodyItemBinding) object), fieldId);
            case 9:
                return onChangeWarning(
                        ((NonNullLiveData<Boolean>) object), fieldId);
        }
        return false;
    }

    private boolean onChangeReceipt(LiveData<ReadReceiptMessage> Receipt, int fieldId) {
        // fieldId 0 stands for a change of the whole value; any other id leaves the flags
        // unchanged and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoMail(MutableNonNullLiveData<Boolean> NoMail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsRead(NonNullLiveData<Boolean> IsRead, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSendingState(NonNullLiveData<Boolean> SendingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowToggle(ObservableField<Boolean> ShowToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsEncrypted(NonNullLiveData<Boolean> IsEncrypted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfile(LayoutProfileBinding Profile, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarImageBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAttachment(EmailBodyItemBinding Attachment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWarning(NonNullLiveData<Boolean> Warning, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the includes observe their LiveData with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.inReceiptBodiesToolbar.setLifecycleOwner(lifecycleOwner);
        this.inProfile.setLifecycleOwner(lifecycleOwner);
        this.inAttachment.setLifecycleOwner(lifecycleOwner);
        this.noMailBinding.setLifecycleOwner(lifecycleOwner);
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives while views are updated sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ComposeViewModel viewModel = this.detailViewModel;
        ProfileBindItem mailModel = this.mailModel;
        // Defaults used when a source is null: strings stay null and Booleans false, except
        // flagState, which stays null.
        String fromString = null;
        boolean saveEnabled = false;
        boolean avatarData = false;
        boolean notLoading = false;
        boolean sizeWarning = false;
        Boolean flagState = null;
        boolean ccListNotEmpty = false;
        String profileSubject = null;
        String dateString = null;
        boolean warningStatus = false;
        boolean bccListNotEmpty = false;

        // 0x163f covers slots 0 to 5 and 9 plus the view-model and full-invalidation bits; a
        // change to the mail model or an include alone skips all view-model reads.
        if ((dirtyFlags & 0x163fL) != 0) {


            // 0x1401: re-read the message when its LiveData fired, the model was replaced or
            // everything is invalid.
            if ((dirtyFlags & 0x1401L) != 0) {
                    // read viewModel.mailDetailLiveData
                    LiveData<ReadReceiptMessage> viewModelMailDetailLiveData = null;
                    if (viewModel != null) {
                        // read viewModel.getMailDetailLiveData()
                        viewModelMailDetailLiveData = viewModel.getMailDetailLiveData();
                    }
                // Moves slot 0's observer to the current LiveData; with no model null is passed,
                // which drops the previous observation.
                updateLiveDataRegistration(0, viewModelMailDetailLiveData);


                ReadReceiptMessage mailBodyState = null;
                if (viewModelMailDetailLiveData != null) {
                    // read viewModel.getMailDetailLiveData().getValue()
                    mailBodyState = viewModelMailDetailLiveData.getValue();
                }
                MpSenderLocale senderLocale = null;
                List<MpRecipient> ccList = null;
                List<MpRecipient> bccList = null;
                DateTime dateTime = null;
                // Without a message every derived field stays null.
                if (mailBodyState != null) {
                    // read viewModel.getMailDetailLiveData().getValue().senderLocale
                    senderLocale = mailBodyState.getSenderLocale();
                    // read viewModel.getMailDetailLiveData().getValue().ccRecipients
                    ccList = mailBodyState.getCcRecipients();
                    // read viewModel.getMailDetailLiveData().getValue().bccRecipients
                    bccList = mailBodyState.getBccRecipients();
                    // read viewModel.getMailDetailLiveData().getValue().subject
                    profileSubject = mailBodyState.getSubject();
                    // read viewModel.getMailDetailLiveData().getValue().displayDateTime
                    dateTime = mailBodyState.getDisplayDateTime();
                }
                // The sender is shown through toString(); a null sender gives null text.
                fromString = senderLocale != null ? senderLocale.toString() : null;
                // A null list counts as not empty. So with no message both ccListNotEmpty and
                // bccListNotEmpty are true and both layouts stay visible, while an empty list
                // gives false and hides its layout.
                boolean ccListEmpty = ccList != null ? ccList.isEmpty() : false;
                boolean bccListEmpty = bccList != null ? bccList.isEmpty() : false;
                // dateTime is still null here when there is no message.
                dateString = DateFormatter.format(dateTime, 9);
                ccListNotEmpty = !ccListEmpty;
                bccListNotEmpty = !bccListEmpty;
            }
            if ((dirtyFlags & 0x1402L) != 0) {

                    // read viewModel.sizeWarning
                    NonNullLiveData<Boolean> viewModelSizeWarning = null;
                    if (viewModel != null) {
                        // read viewModel.getSizeWarning()
                        viewModelSizeWarning = viewModel.getSizeWarning();
                    }
                // Slot 1; the unboxed value, with null as false, controls whether ccText is shown.
                updateLiveDataRegistration(1, viewModelSizeWarning);


                // read ViewDataBinding.safeUnbox(viewModel.getSizeWarning().getValue())
                sizeWarning = ViewDataBinding.safeUnbox(
                        viewModelSizeWarning != null ? viewModelSizeWarning.getValue() : null);
            }
            if ((dirtyFlags & 0x1404L) != 0) {

                    // read viewModel.saveEnabled
                    NonNullLiveData<Boolean> viewModelSaveEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.getSaveEnabledLiveData()
                        viewModelSaveEnabled = viewModel.getSaveEnabledLiveData();
                    }
                // Slot 2; the unboxed value sets the star's activated state, which the star's
                // click later reports.
                updateLiveDataRegistration(2, viewModelSaveEnabled);


                // read ViewDataBinding.safeUnbox(viewModel.getSaveEnabledLiveData().getValue())
                saveEnabled = ViewDataBinding.safeUnbox(
                        viewModelSaveEnabled != null ? viewModelSaveEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x1408L) != 0) {

                    // read viewModel.avatarData
                    NonNullLiveData<Boolean> viewModelAvatarData = null;
                    if (viewModel != null) {
                        // read viewModel.getAvatarData()
                        viewModelAvatarData = viewModel.getProgress();
                    }
                // Slot 3 observes the object from getProgress(); its unboxed value both shows
                // avatarLayout and highlights the importance icon.
                updateLiveDataRegistration(3, viewModelAvatarData);


                // read ViewDataBinding.safeUnbox(viewModel.getAvatarData().getValue())
                avatarData = ViewDataBinding.safeUnbox(
                        viewModelAvatarData != null ? viewModelAvatarData.getValue() : null);
            }
            // notLoading negates the loading field with null as false: null or false gives true
            // and shows signatureLayout, and true hides it.
            if ((dirtyFlags & 0x1410L) != 0) {

                    // read viewModel.loadingState
                    ObservableField<Boolean> viewModelLoadingState = null;
                    if (viewModel != null) {
                        // read viewModel.getLoadingState()
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                // An ObservableField is registered with updateRegistration rather than the
                // LiveData variant, since it is observed through property callbacks, not a
                // lifecycle.
                updateRegistration(4, viewModelLoadingState);


                // read !ViewDataBinding.safeUnbox(viewModel.getLoadingState().get())
                notLoading = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(
                        viewModelLoadingState != null ? viewModelLoadingState.get() : null));
            }
            if ((dirtyFlags & 0x1420L) != 0) {

                    // read viewModel.flagState
                    NonNullLiveData<Boolean> viewModelFlagState = null;
                    if (viewModel != null) {
                        // read viewModel.getFlagState()
                        viewModelFlagState = viewModel.getFlagState();
                    }
                updateLiveDataRegistration(5, viewModelFlagState);


                // flagState stays boxed and may be null when it reaches progressBinding.
                if (viewModelFlagState != null) {
                    // read viewModel.getFlagState().getValue()
                    flagState = viewModelFlagState.getValue();
                }
            }
            // 0x1600 covers slot 9, the view model and full invalidation. Slot 9 observes the
            // object from getFlagState(), the same getter slot 5 reads, and its unboxed value
            // drives warningLayout.
            if ((dirtyFlags & 0x1600L) != 0) {

                    // read viewModel.warningStatus
                    NonNullLiveData<Boolean> viewModelWarningStatus = null;
                    if (viewModel != null) {
                        // read viewModel.getFlagState()
                        viewModelWarningStatus = viewModel.getFlagState();
                    }
                updateLiveDataRegistration(9, viewModelWarningStatus);


                // read ViewDataBinding.safeUnbox(viewModel.getFlagState().getValue())
                warningStatus = ViewDataBinding.safeUnbox(
                        viewModelWarningStatus != null ? viewModelWarningStatus.getValue() : null);
            }
        }
        // headerLayout follows the CC list and bccLayout the BCC list; date, sender and subject go
        // to dateText, toText and countText.
        if ((dirtyFlags & 0x1401L) != 0) {
            ViewExtKt.setVisibleOrGone(this.headerLayout, ccListNotEmpty);
            ViewExtKt.setVisibleOrGone(this.bccLayout, bccListNotEmpty);
            TextViewBindingAdapter.setText(this.dateText, dateString);
            TextViewBindingAdapter.setText(this.toText, fromString);
            TextViewBindingAdapter.setText(this.countText, profileSubject);
        }
        if ((dirtyFlags & 0x1600L) != 0) {
            ViewExtKt.setVisibleOrGone(this.warningLayout, warningStatus);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            ViewExtKt.setVisibleOrGone(this.signatureLayout, notLoading);
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            ViewExtKt.setVisibleOrGone(this.avatarLayout, avatarData);
            ImageViewExtKt.setHighlighted(this.importanceIcon, avatarData);
        }
        // 0x1800: only a new mail model or full invalidation pushes mailModel into the profile
        // include.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.inProfile.setItem(mailModel);
        }
        // Listeners are attached only on full invalidation. They read detailViewModel at click
        // time, so replacing the model needs no re-attach.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.starIcon.setOnClickListener(this.starClickListener);
            this.importanceIcon.setOnClickListener(this.importanceClickListener);
            this.ccText.setOnClickListener(this.ccClickListener);
        }
        // setActivated exists only from API 11, hence the SDK check.
        if ((dirtyFlags & 0x1404L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.starIcon.setActivated(saveEnabled);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            this.progressBinding.setLoading(flagState);
        }
        if ((dirtyFlags & 0x1402L) != 0) {
            ViewExtKt.setVisibleOrGone(this.ccText, sizeWarning);
        }
        // Includes are bound last, in the same order as they are invalidated.
        executeBindingsOn(this.inReceiptBodiesToolbar);
        executeBindingsOn(this.inProfile);
        executeBindingsOn(this.inAttachment);
        executeBindingsOn(this.noMailBinding);
        executeBindingsOn(this.progressBinding);
    }
}
