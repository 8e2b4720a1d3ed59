/*
 * Binds one approval snippet row from four variables: title fills the first text, tagViewModel
 * supplies the subject and the read, expiry, approval and attachment flags, selection derives a
 * status label and actionability, and itemViewModel goes into an included profile layout. Each
 * setter stores its value, sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the object lock and updates only the views whose mask matches. A tap on
 * the root layout reaches _internalCallbackOnClick through ClickHandler, which submits
 * tagViewModel to the selection holder.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.mail.model.ApprovalSnippetEntity;
import callbacks.ClickHandler;
import com.dallanor.aeolos.model.MpApprovalStatus;
import contacts.item.ProfileBindItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.view.ImageViewExtKt;
import app.view.ViewExtKt;
import inbox.ApprovalWaitAdapter;

public class ApprovalSnippetBinding2 extends ComposeItemBinding implements ClickHandler.Listener {
    /** Value of the bindable variable title, kept here because the parent binding has no field for it. */
    private String title;
    /** Value of the bindable variable itemViewModel, kept here because the parent binding has no field for it. */
    private ProfileBindItem itemViewModel;
    /** Value of the bindable variable tagViewModel, kept here because the parent binding has no field for it. */
    private ApprovalSnippetEntity tagViewModel;
    /** Value of the bindable variable selection, kept here because the parent binding has no field for it. */
    private ApprovalWaitAdapter.ApprovalWaitViewHolder selection;

    /**
     * Slot 0, the root, contains the include of layout_profile, whose binding goes into slot 7;
     * the table is sized for all 12 slots.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Views with an ID but no binding expression are mapped to slots 8 to 11 so the parent
     * constructor receives them.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once per binding with callback id 1 and attached to the root only on a full rebind.
     */
    private final View.OnClickListener clickListener;

    /**
     * Bit set guarded by this object's lock: 0x1 included profile binding changed, 0x2
     * tagViewModel, 0x4 selection, 0x8 title, 0x10 itemViewModel, 0x20 full rebind.
     */
    private long dirtyFlags;

    static {
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"layout_profile"}, new int[]{7}, new int[]{com.dallanor.aeolos2.R.layout.layout_profile});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_snippet_contents, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_snippet_contents_top, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_snippet_contents_right, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_snippet_contents_bot, 11);
    }

    public ApprovalSnippetBinding2(final DataBindingComponent dataBindingComponent, final View view) {
        // 12 is the slot count: the root, six bound views, the included binding and four ID-only
        // layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private ApprovalSnippetBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {
        // Slot indexes must match the static tables. Slot 7 is cast to LayoutProfileBinding, and the
        // ConstraintLayouts at 8 to 11 are passed in the order 8, 11, 10, 9.
        super(dataBindingComponent, view, 1, (ConstraintLayout) objects[0], (ConstraintLayout) objects[8], (ConstraintLayout) objects[11], (ConstraintLayout) objects[10], (ConstraintLayout) objects[9], (LayoutProfileBinding) objects[7], (ImageView) objects[2], (ImageView) objects[6], (ImageView) objects[4], (TextView) objects[1], (TextView) objects[5], (TextView) objects[3]);

        // invalidateAll() at the end of the constructor overwrites this and leaves only the full-rebind bit
        // 0x20.
        this.dirtyFlags = -1;

        // After mapping, the root and each bound view have their binding tags cleared; setRootTag
        // then marks the root view as belonging to this binding.
        this.rootLayout.setTag(null);

        // Links actionBar as a child binding so that it rebinds as part of this one.
        this.setContainedBinding(this.actionBar);

        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.setRootTag(view);
        // Id 1 is the value _internalCallbackOnClick receives as which.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x20, which every mask in executeBindings includes, so the
            // next pass rebinds every view and reattaches the click listener.
            this.dirtyFlags = 0x20L;
        }
        // The included profile binding is invalidated too, because 0x20 alone does not reach its
        // own views.
        this.actionBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs it through executeBindingsOn.
        return this.actionBar.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwards the owner so that the included profile layout observes with the same lifecycle.
        this.actionBar.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                // Local field 0 is the included profile binding; any other index is not tracked
                // and returns false.
                return this.onChangeProfile((LayoutProfileBinding) o, n2);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeProfile(final LayoutProfileBinding actionBarBinding, final int n) {
        switch (n) {
            case 0: {
                synchronized (this) {
                    // Property id 0 marks a change of the whole included binding. 0x1 is in none
                    // of the masks of executeBindings, so on its own it changes no view of this
                    // layout.
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        switch (n) {
            // Ids other than the four below are not handled here and return false; a wrong object
            // type for a handled id throws ClassCastException.
            default: {
                return false;
            }
            case 51: {
                this.setTagViewModel((ApprovalSnippetEntity) o);
                return true;
            }
            case 58: {
                this.setSelection((ApprovalWaitAdapter.ApprovalWaitViewHolder) o);
                return true;
            }
            case 14: {
                this.setTitle((String) o);
                return true;
            }
            case 44: {
                this.setItemViewModel((ProfileBindItem) o);
                return true;
            }
        }
    }

    @Override
    public void setTitle(final String title) {
        // The value is stored before the bit is set, so the pass that sees 0x8 also reads the new
        // value. notifyPropertyChanged with 14 informs observers of this binding, and
        // requestRebind schedules executeBindings; the other three setters follow the same order.
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        super.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setItemViewModel(final ProfileBindItem itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        super.notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setTagViewModel(final ApprovalSnippetEntity tagViewModel) {
        this.tagViewModel = tagViewModel;
        synchronized (this) {
            // 0x2 drives most of the row: subject, icons, text appearances and, through mask 0x26,
            // the status label.
            this.dirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setSelection(final ApprovalWaitAdapter.ApprovalWaitViewHolder selection) {
        this.selection = selection;
        synchronized (this) {
            // 0x4 reaches only the status label and the third icon's alpha, the views under mask
            // 0x26.
            this.dirtyFlags |= 0x4L;
        }
        super.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Variables are read after the lock is released, so a pass may bind a value newer than the
        // bits it took; the bit that setter sets then causes one more pass over the same views.
        final ApprovalSnippetEntity tagViewModel = this.tagViewModel;
        final ApprovalWaitAdapter.ApprovalWaitViewHolder selection = this.selection;

        final String title = this.title;
        final ProfileBindItem itemViewModel = this.itemViewModel;

        Drawable secondIconDrawable = null;
        Drawable thirdIconDrawable = null;
        int style = 0;
        int fontWeightStyle = 0;
        CharSequence approvalLabel = null;
        boolean isNotWaiting = false;
        boolean hasAttachments = false;
        boolean bind = false;
        String subject = null;

        // Mask 0x26 is tagViewModel, selection or full rebind. The inner mask 0x22 leaves out
        // selection, so a selection-only change skips the tagViewModel reads and recomputes just
        // the label and bind.
        if ((dirtyFlags & 0x26L) != 0x0L) {
            if ((dirtyFlags & 0x22L) != 0x0L) {
                boolean isRead = false;
                boolean isExpired = false;
                boolean signed = false;
                MpApprovalStatus status = null;
                // With a null tagViewModel the flags stay false and status stays null, so the row
                // gets the unread appearances (FontWeight700, ApprovalSnippetSubjectUnread), the
                // timer-in and send-now icons, a null subject, hasAttachments false and
                // isNotWaiting true.
                if (tagViewModel != null) {
                    subject = tagViewModel.getSubject();
                    isRead = tagViewModel.getHasReadDateTime();
                    isExpired = tagViewModel.isScheduleSendExpired();
                    signed = tagViewModel.isApproved();
                    status = tagViewModel.getStatus();
                    hasAttachments = tagViewModel.getHasAttachments();
                }

                if (isRead) {
                    dirtyFlags = (dirtyFlags | 0x800L | 0x2000L);
                } else {
                    dirtyFlags = (dirtyFlags | 0x400L | 0x1000L);
                }
                if ((dirtyFlags & 0x22L) != 0x0L) {
                    if (isExpired) {
                        dirtyFlags = (dirtyFlags | 0x80L);
                    } else {
                        dirtyFlags = (dirtyFlags | 0x40L);
                    }
                }
                if ((dirtyFlags & 0x22L) != 0x0L) {
                    if (signed) {
                        dirtyFlags = (dirtyFlags | 0x200L);
                    } else {
                        dirtyFlags = (dirtyFlags | 0x100L);
                    }
                }

                if (isRead) {
                    fontWeightStyle = com.dallanor.aeolos2.R.style.FontWeight400;
                } else {
                    fontWeightStyle = com.dallanor.aeolos2.R.style.FontWeight700;
                }

                if (isRead) {
                    style = com.dallanor.aeolos2.R.style.ApprovalSnippetSubjectRead;
                } else {
                    style = com.dallanor.aeolos2.R.style.ApprovalSnippetSubjectUnread;
                }

                if (isExpired) {
                    // Each drawable is loaded with its own icon's context through
                    // AppCompatResources, which also resolves vector drawables on older platform
                    // versions.
                    thirdIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.thirdIcon.getContext(), com.dallanor.aeolos2.R.drawable.ic_mail_timer_out);
                } else {
                    thirdIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.thirdIcon.getContext(), com.dallanor.aeolos2.R.drawable.ic_mail_timer_in);
                }

                if (signed) {
                    secondIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secondIcon.getContext(), com.dallanor.aeolos2.R.drawable.ic_mail_send_clock);
                } else {
                    secondIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secondIcon.getContext(), com.dallanor.aeolos2.R.drawable.ic_mail_send_now);
                }

                // Any status other than Waiting gives true, including null, which is what a null
                // tagViewModel leaves here.
                isNotWaiting = (status != MpApprovalStatus.Waiting);
            }
            // Runs on 0x4 as well as on 0x22 and passes tagViewModel, which may be null, to the
            // view holder; without a selection the label stays null and bind false.
            if (selection != null) {
                approvalLabel = selection.buildStatusLabel(tagViewModel);
                bind = selection.isActionable(tagViewModel);
            }
        }

        if ((dirtyFlags & 0x20L) != 0x0L) {
            // Only a full rebind, after construction or invalidateAll, reattaches the listener,
            // since the listener object never changes.
            this.rootLayout.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 0x30L) != 0x0L) {
            // Mask 0x30: a new itemViewModel or a full rebind passes the item, possibly null, into
            // the included profile binding.
            this.actionBar.setItem(itemViewModel);
        }

        if ((dirtyFlags & 0x22L) != 0x0L) {
            // Only 0x2 or 0x20 reach this block. For example, setTitle alone sets 0x8, which
            // misses 0x22 and 0x26 and matches only 0x28, so just firstText changes.
            ViewExtKt.setEnabledAlpha(firstIcon, hasAttachments);
            ImageViewExtKt.setDrawable(secondIcon, secondIconDrawable);
            ViewExtKt.setEnabledAlpha(secondIcon, isNotWaiting);
            ImageViewExtKt.setDrawable(thirdIcon, thirdIconDrawable);
            TextViewBindingAdapter.setText(this.secondText, subject);

            // setTextAppearance(int) exists only from API 23, so on older builds the read and
            // unread styles are not applied and both texts keep their layout appearance.
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                this.firstText.setTextAppearance(fontWeightStyle);
                this.secondText.setTextAppearance(style);
            }
        }
        if ((dirtyFlags & 0x26L) != 0x0L) {
            // thirdIcon takes its drawable from tagViewModel above but its alpha from
            // selection.isActionable here, so both 0x2 and 0x4 can change it.
            ViewExtKt.setEnabledAlpha(thirdIcon, bind);
            TextViewBindingAdapter.setText(this.thirdText, approvalLabel);
        }
        if ((dirtyFlags & 0x28L) != 0x0L) {
            // firstText receives the title here, while its appearance depends on isRead and is set
            // in the 0x22 block.
            TextViewBindingAdapter.setText(this.firstText, title);

        }
        // Runs the included profile binding's pending bindings in the same pass, after this
        // layout's own views.
        ViewDataBinding.executeBindingsOn(this.actionBar);
    }

    @Override
    public final void _internalCallbackOnClick(int which, View view) {
        ApprovalSnippetEntity tagViewModel = this.tagViewModel;
        ApprovalWaitAdapter.ApprovalWaitViewHolder selection = this.selection;
        // With no selection set the tap does nothing; otherwise tagViewModel is handed over even
        // when it is null.
        boolean userVisibleHint = selection != null;
        if (userVisibleHint) {
            selection.submitApproval(tagViewModel);
        }
    }
}
