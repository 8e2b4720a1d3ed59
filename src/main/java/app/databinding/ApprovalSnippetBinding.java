/*
 * Binds one approval snippet row. Four bindable values (a snippet entity, its view holder, a label
 * string and a profile item) are stored here, and each setter marks a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later reads and clears those bits and refreshes only the views
 * whose inputs changed. FormBinding owns the views; this class reaches them under local names and
 * drives the included profile layout held in stateModel, whose changes come back through
 * onFieldChange as local field 0. A click on the snippet layout goes through a ClickHandler into
 * _internalCallbackOnClick, which hands the current entity to the view holder.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.mail.model.ApprovalSnippetEntity;
import inbox.ApprovalListAdapter;
import app.view.ImageViewExtKt;
import app.view.ViewExtKt;
import callbacks.ClickHandler;
import com.dallanor.aeolos.model.MpApprovalStatus;
import com.dallanor.aeolos2.R;
import contacts.item.ProfileBindItem;

public class ApprovalSnippetBinding extends FormBinding implements ClickHandler.Listener  {
    /** Value of the bindable variable mDateItem, kept here because the parent binding has no field for it. */
    private ApprovalSnippetEntity mDateItem;
    /** Value of the bindable variable mPickerItem, kept here because the parent binding has no field for it. */
    private ApprovalListAdapter.ApprovalViewHolder mPickerItem;
    /** Value of the bindable variable mLabelText, kept here because the parent binding has no field for it. */
    private java.lang.String mLabelText;
    /** Value of the bindable variable mColorItem, kept here because the parent binding has no field for it. */
    private ProfileBindItem mColorItem;
    /** The headerLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout snippetLayout;
    /** The leftIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView attachmentIcon;
    /** The centerIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView timerIcon;
    /** The rightIcon view of the parent binding, under the name this class's bindings use. */
    private final ImageView statusIcon;
    /** The titleText view of the parent binding, under the name this class's bindings use. */
    private final TextView labelTextView;
    /** The subtitleText view of the parent binding, under the name this class's bindings use. */
    private final TextView subjectText;
    /** The hintText view of the parent binding, under the name this class's bindings use. */
    private final TextView statusText;

    /**
     * Describes the single included layout; it is shared by every instance because it is static.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve binding slots in all. Slot 0 is the root, which includes layout_profile
        // into slot 7. Slots 8 to 11 are the id-only layouts put below, and slots 1 to 6 are the
        // tagged views the constructor casts to icons and texts.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"layout_profile"}, new int[] {7}, new int[] {R.layout.layout_profile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_snippet_contents, 8);
        sViewsWithIds.put(R.id.cl_snippet_contents_top, 9);
        sViewsWithIds.put(R.id.cl_snippet_contents_right, 10);
        sViewsWithIds.put(R.id.cl_snippet_contents_bot, 11);
    }
    // listeners
    private final View.OnClickListener mCallback3;

    public ApprovalSnippetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 12-element array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ApprovalSnippetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for stateModel. The array indexes must line up
        // with the order of the parent's constructor parameters, or a cast throws
        // ClassCastException when the row is created.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[9]
            , (LayoutProfileBinding) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // These are the same view objects the parent holds, so a change made through either name
        // affects the same view.
        this.snippetLayout = this.headerLayout;
        this.attachmentIcon = this.leftIcon;
        this.timerIcon = this.centerIcon;
        this.statusIcon = this.rightIcon;
        this.labelTextView = this.titleText;
        this.subjectText = this.subtitleText;
        this.statusText = this.hintText;
        // Clears the tag mapBindings used to find each view, so the tags no longer sit on the
        // views after binding starts.
        this.snippetLayout.setTag(null);
        // Registers stateModel as a contained binding, so its property changes arrive at
        // onFieldChange with local field id 0.
        setContainedBinding(this.stateModel);
        this.attachmentIcon.setTag(null);
        this.timerIcon.setTag(null);
        this.statusIcon.setTag(null);
        this.labelTextView.setTag(null);
        this.subjectText.setTag(null);
        this.statusText.setTag(null);
        // Puts this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // listeners
        mCallback3 = new ClickHandler(this, 1);
        // Starts with every bit dirty, so the first executeBindings sets all views, including the
        // click listener that is only attached on a full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 means a full rebind. The other bits are 0x1 for the included profile
                // binding, 0x2 dateItem, 0x4 pickerItem, 0x8 labelText and 0x10 colorItem, and
                // every view mask in executeBindings contains 0x20 so a full pass touches
                // everything.
                mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, so its own views are set on the first pass.
        this.stateModel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is work pending if either this binding's flags or the included binding's flags
            // are non-zero; checking only one would report idle while the profile section still
            // waits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.stateModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the ones passed to notifyPropertyChanged in each setter. An unknown id
        // returns false and changes nothing, while a value of the wrong type throws
        // ClassCastException at the cast.
        if (51 == variableId) {
            setDateItem((ApprovalSnippetEntity) variable);
        }
        else if (58 == variableId) {
            setPickerItem((ApprovalListAdapter.ApprovalViewHolder) variable);
        }
        else if (14 == variableId) {
            setLabelText((java.lang.String) variable);
        }
        else if (44 == variableId) {
            setColorItem((ProfileBindItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateItem(@Nullable ApprovalSnippetEntity DateItem) {
        // The value is stored before the bit is set, so a pass triggered by the flag always sees
        // the new entity. notifyPropertyChanged(51) tells observers of this binding, and
        // requestRebind schedules executeBindings rather than running it here.
        this.mDateItem = DateItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setPickerItem(@Nullable ApprovalListAdapter.ApprovalViewHolder PickerItem) {
        // Sets bit 0x4. Because the holder's outputs depend on the entity as well, the 0x26 mask
        // covers both bits.
        this.mPickerItem = PickerItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
        public void setLabelText(@Nullable java.lang.String LabelText) {
        this.mLabelText = LabelText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setColorItem(@Nullable ProfileBindItem ColorItem) {
        // colorItem only reaches the included binding's setItem, under mask 0x30.
        this.mColorItem = ColorItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists (the included profile binding), so any other id is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStateModel((LayoutProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateModel(LayoutProfileBinding StateModel, int fieldId) {
        // 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a change was recorded and a rebind is
            // wanted. Other field ids of the included binding are ignored here.
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on to the included binding so that anything it observes follows the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.stateModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so a setter on another thread cannot change a
        // value halfway through the pass.
        ApprovalSnippetEntity dateItemSnippetPickerNonObservable = mDateItem;
        ApprovalListAdapter.ApprovalViewHolder pickerItemSnippetPickerNonObservable = mPickerItem;
        java.lang.String labelText = mLabelText;
        ProfileBindItem colorItem = mColorItem;
        // These defaults apply when the entity or holder is null. For a null entity the subject
        // text is null, the attachment icon is hidden, the timer shows ic_mail_timer_in and the
        // status text is shown.
        boolean isItemEnabled = false;
        CharSequence itemHint = null;
        int itemResId = 0;

        java.lang.String dateItemMessageFlag = null;
        java.lang.String dateItemSubject = null;
        MpApprovalStatus dateItemStatus = null;
        int statusTextViewAttrAndroidTextAppearance = 0;
        boolean dateItemIsScheduleSendExpired = false;
        boolean dateItemHasReadDateTime = false;
        boolean messageFlagEqualsN = false;
        boolean dateItemHasAttachments = false;
        int statusTextViewAttrAndroidTextAppearance1 = 0;
        boolean statusNotWaiting = false;
        Drawable timerDrawable = null;
        if ((dirtyFlags & 0x22L) != 0) {
            // With a null entity all six reads are skipped and the locals keep their defaults.
            if (dateItemSnippetPickerNonObservable != null) {
                // read item.getMessageFlag()
                dateItemMessageFlag = dateItemSnippetPickerNonObservable.getMessageFlag();
                // read item.getSubject()
                dateItemSubject = dateItemSnippetPickerNonObservable.getSubject();
                // read item.hasReadDateTime()
                dateItemHasReadDateTime = dateItemSnippetPickerNonObservable.getHasReadDateTime();
                // read item.isScheduleSendExpired()
                dateItemIsScheduleSendExpired = dateItemSnippetPickerNonObservable.isScheduleSendExpired();
                // read item.getStatus()
                dateItemStatus = dateItemSnippetPickerNonObservable.getStatus();
                // read item.getHasAttachments()
                dateItemHasAttachments = dateItemSnippetPickerNonObservable.getHasAttachments();
            }
            // These branch bits are set only on the local copy of the flags, not on mDirtyFlags.
            if ((dirtyFlags & 0x22L) != 0) {
                if (dateItemHasReadDateTime) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x22L) != 0) {
                if (dateItemIsScheduleSendExpired) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            // dateItem.messageFlag.equals("N")
            if (dateItemMessageFlag != null) {
                messageFlagEqualsN = dateItemMessageFlag.equals("N");
            }
            if ((dirtyFlags & 0x22L) != 0) {
                if (messageFlagEqualsN) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Example: an entity with a read date-time gives the label FontWeight400; without one
            // the label gets FontWeight700.
            statusTextViewAttrAndroidTextAppearance1 = ((dateItemHasReadDateTime) ? (R.style.FontWeight400) : (R.style.FontWeight700));
            // read dateItemIsScheduleSendExpired ? @drawable/ic_mail_timer_out : @drawable/ic_mail_timer_in
            timerDrawable = AppCompatResources.getDrawable(this.timerIcon.getContext(), ((dateItemIsScheduleSendExpired) ? (R.drawable.ic_mail_timer_out) : (R.drawable.ic_mail_timer_in)));
            // A null status also counts as not Waiting, so a null entity makes the status text
            // visible.
            statusNotWaiting = (dateItemStatus) != (MpApprovalStatus.Waiting);
            // A message flag of exactly "N" picks ApprovalSnippetSubjectUnread; any other value,
            // including "n", picks ApprovalSnippetSubjectRead.
            statusTextViewAttrAndroidTextAppearance = ((messageFlagEqualsN) ? (R.style.ApprovalSnippetSubjectUnread) : (R.style.ApprovalSnippetSubjectRead));
        }
        // Example: setPickerItem alone sets 0x4. 0x4 & 0x22 is 0, so the entity fields are not
        // re-read, but 0x4 & 0x26 is non-zero, so summaryText, isScheduledPending and iconRes run
        // again against mDateItem.
        if ((dirtyFlags & 0x26L) != 0) {
            // With a null holder the hint stays null, the timer icon is hidden and 0 is passed as
            // the status icon tint.
            if (pickerItemSnippetPickerNonObservable != null) {
                // read item.summaryText(item)
                itemHint = pickerItemSnippetPickerNonObservable.summaryText(dateItemSnippetPickerNonObservable);
                // read item.isScheduledPending(item)
                isItemEnabled = pickerItemSnippetPickerNonObservable.isScheduledPending(dateItemSnippetPickerNonObservable);
                // read item.iconRes(item)
                itemResId = pickerItemSnippetPickerNonObservable.iconRes(dateItemSnippetPickerNonObservable);
            }
        }

        // Only a full pass (0x20) attaches the listener; the listener object is fixed, so one
        // attachment is enough.
        if ((dirtyFlags & 0x20L) != 0) {
            this.snippetLayout.setOnClickListener(mCallback3);
        }
        // Pushes the profile item into the included binding on a full pass or after setColorItem.
        if ((dirtyFlags & 0x30L) != 0) {
            this.stateModel.setItem(colorItem);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            ViewExtKt.setVisible(this.attachmentIcon, dateItemHasAttachments);
            ImageViewExtKt.setDrawable(this.timerIcon, timerDrawable);
            TextViewBindingAdapter.setText(this.subjectText, dateItemSubject);
            ViewExtKt.setVisible(this.statusText, statusNotWaiting);
            // TextView.setTextAppearance(int) exists only from API 23, so below that the label and
            // subject keep whatever text appearance they already had.
            if(getBuildSdkInt() >= 23) {
                this.labelTextView.setTextAppearance(statusTextViewAttrAndroidTextAppearance1);
                this.subjectText.setTextAppearance(statusTextViewAttrAndroidTextAppearance);
            }
        }
        // The timer icon's drawable comes from the entity (mask 0x22) but its visibility comes
        // from the holder (mask 0x26), so the two can be refreshed in different passes.
        if ((dirtyFlags & 0x26L) != 0) {
            ViewExtKt.setVisible(this.timerIcon, isItemEnabled);
            // statusIcon gets the value of iconRes(entity) through setTintColor; this is 0 when
            // there is no holder.
            ImageViewExtKt.setTintColor(this.statusIcon, itemResId);
            TextViewBindingAdapter.setText(this.statusText, itemHint);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The label text depends only on labelText, so setting the entity or holder never
            // rewrites it.
            TextViewBindingAdapter.setText(this.labelTextView, labelText);
        }
        // This runs after setItem above, so the included binding binds the new profile item in
        // this same pass rather than a later one.
        executeBindingsOn(stateModel);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // dateItem
        ApprovalSnippetEntity dateItemSnippetPickerNonObservable = mDateItem;
        // pickerItem
        ApprovalListAdapter.ApprovalViewHolder pickerItemSnippetPickerNonObservable = mPickerItem;
        // pickerItem != null
        boolean pickerItemSnippetPickerNotObservable = false;

        // The sourceId is not checked because only one listener (id 1) exists. A null holder makes
        // the click do nothing, while a null entity is still passed on to notifyRequest.
        pickerItemSnippetPickerNotObservable = (pickerItemSnippetPickerNonObservable) != (null);
        if (pickerItemSnippetPickerNotObservable) {
            pickerItemSnippetPickerNonObservable.notifyRequest(dateItemSnippetPickerNonObservable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    /** The parent's name for setLabelText. */
    @Override
    public void setLabel(@androidx.annotation.Nullable String label) {
        // Because it goes through setLabelText, it sets dirty bit 0x8 and notifies id 14, exactly
        // like the direct setter.
        setLabelText(label);
    }
}
