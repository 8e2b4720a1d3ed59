/*
 * Keeps a contact editor's views and a ContactEditViewModel in step in both directions. When a
 * LiveData field of the model changes, onFieldChange and the onChange handlers set a bit in
 * mDirtyFlags. executeBindings then takes and clears those bits, re-reads only the matching
 * LiveData and writes the values into text fields, icons, groups and labels. Typed text flows back
 * through the InverseBindingListener fields into the matching MutableLiveData, and four
 * ClickHandler callbacks route taps through _internalCallbackOnClick to the view model. The
 * included toolbar binding is invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos2.BR;
import com.dallanor.aeolos2.R;
import com.mindorks.editdrawabletext.EditDrawableText;

import app.util.DateFormatter;
import callbacks.ClickHandler;

/**
 * Dirty bit layout: each of bits 0 to 19 (0x1 to 0x80000) belongs to one LiveData registration
 * slot, except 0x10, which only onChangeToolbarBinding sets. setViewModel sets 0x100000 and
 * invalidateAll sets 0x200000. Every refresh test in executeBindings includes 0x300000, so a new
 * view model or a full invalidation reruns every section. A single LiveData change reruns only its
 * own section; for example, a birthday change sets 0x1000 and only periodInput is redrawn.
 */
public class ContactsRegisterBinding extends EditorLayoutBinding implements ClickHandler.Listener {
    /** The labelLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout rootLayout;

    /**
     * Include table filled in the static block; mapBindings reads it to inflate and bind the
     * nested toolbar layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 24 to 44, for views that have an id but no bound expression,
     * so mapBindings can still place them in the array the private constructor casts from.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Carries source id 2; executeBindings sets it on menuIcon, and _internalCallbackOnClick turns
     * it into toggleRepeatExpanded.
     */
    private final View.OnClickListener mCallback2;
    /**
     * Carries source id 3; set on backIcon and dispatched to toggleReminderExpanded.
     */
    private final View.OnClickListener mCallback3;
    /**
     * Carries source id 1; set on leftLayout through ViewBindingAdapter.setOnClick and dispatched
     * to postFolderEvent.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Carries source id 4; set on periodInput and dispatched to postSaveEvent.
     */
    private final View.OnClickListener mCallback4;
    /**
     * Attached to keywordInput by executeBindings whenever 0x200000 is set. On each text change it
     * copies the text into viewModel.getMemoText(), the same LiveData that the 0x2000 section
     * writes back into keywordInput.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.memoText.getValue()
            String textString = TextViewBindingAdapter.getTextString(keywordInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelMemoTextGetViewModelIntNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            // If setViewModel has not run yet, or the getter below returns null, the edit is
            // dropped and the view model keeps its old value instead of throwing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMemoTextGetViewModelIntNull = (viewModel.getMemoText()) != (null);
                if (viewModelMemoTextGetViewModelIntNull) {


                    // This write comes back through registration slot 13 and sets 0x2000. On the
                    // next pass TextViewBindingAdapter.setText finds the same text already in
                    // keywordInput and leaves it alone, so the round trip stops there.
                    // LiveData.setValue needs the main thread, which is where text watchers fire.
                    viewModel.getMemoText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies titleInput's text into getWorkText(), which is registration slot 16. The 0x10000
     * section writes that LiveData back into titleInput, which also carries phone formatting.
     */
    private InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.workText.getValue()
            String textString = TextViewBindingAdapter.getTextString(titleInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelWorkTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWorkTextGetViewModelStringNull = (viewModel.getWorkText()) != (null);
                if (viewModelWorkTextGetViewModelStringNull) {


                    viewModel.getWorkText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies subtitleInput's text into getDepartmentText(), which is registration slot 0. The 0x1
     * section shows the same value in subtitleInput.
     */
    private InverseBindingListener phoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.departmentText.getValue()
            String textString = TextViewBindingAdapter.getTextString(subtitleInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelDepartmentTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDepartmentTextGetViewModelStringNull = (viewModel.getDepartmentText()) != (null);
                if (viewModelDepartmentTextGetViewModelStringNull) {


                    viewModel.getDepartmentText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies bodyInput's text into getTitleText(), which is registration slot 14. The 0x4000
     * section writes it back into bodyInput.
     */
    private InverseBindingListener infoTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.titleText.getValue()
            String textString = TextViewBindingAdapter.getTextString(bodyInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelTitleTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitleTextGetViewModelStringNull = (viewModel.getTitleText()) != (null);
                if (viewModelTitleTextGetViewModelStringNull) {


                    viewModel.getTitleText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies footerInput's text into getFaxText(), which is registration slot 19. The 0x80000
     * section writes it back into footerInput, which also carries phone formatting.
     */
    private InverseBindingListener zipcodeTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.faxText.getValue()
            String textString = TextViewBindingAdapter.getTextString(footerInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelFaxTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFaxTextGetViewModelStringNull = (viewModel.getFaxText()) != (null);
                if (viewModelFaxTextGetViewModelStringNull) {


                    viewModel.getFaxText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies headerInput's text into getWebsiteText(), which is registration slot 1. The 0x2
     * section writes it back into headerInput.
     */
    private InverseBindingListener subtitleTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.websiteText.getValue()
            String textString = TextViewBindingAdapter.getTextString(headerInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelWebsiteTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWebsiteTextGetViewModelStringNull = (viewModel.getWebsiteText()) != (null);
                if (viewModelWebsiteTextGetViewModelStringNull) {


                    viewModel.getWebsiteText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies nameInput's text into getPositionText(), which is registration slot 7. The 0x80
     * section reads that same LiveData and shows it in nameInput.
     */
    private InverseBindingListener addressTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.positionText.getValue()
            String textString = TextViewBindingAdapter.getTextString(nameInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelMessageEventGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMessageEventGetViewModelStringNull = (viewModel.getPositionText()) != (null);
                if (viewModelMessageEventGetViewModelStringNull) {


                    viewModel.getPositionText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies emailInput's text into getEmailText(), which is registration slot 15. The 0x8000
     * section writes it back into emailInput.
     */
    private InverseBindingListener companyTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailText.getValue()
            String textString = TextViewBindingAdapter.getTextString(emailInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelEmailTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailTextGetViewModelStringNull = (viewModel.getEmailText()) != (null);
                if (viewModelEmailTextGetViewModelStringNull) {


                    viewModel.getEmailText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies noteInput's text into getNoteText(), which is registration slot 5. The 0x20 section
     * writes it back into noteInput.
     */
    private InverseBindingListener nameErrorTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.noteText.getValue()
            String textString = TextViewBindingAdapter.getTextString(noteInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelNoteTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNoteTextGetViewModelStringNull = (viewModel.getNoteText()) != (null);
                if (viewModelNoteTextGetViewModelStringNull) {


                    viewModel.getNoteText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies tagInput's text into getMobileText(), which is registration slot 9. The 0x200 section
     * writes it back into tagInput.
     */
    private InverseBindingListener emailErrorTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobileText.getValue()
            String textString = TextViewBindingAdapter.getTextString(tagInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelMobileTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMobileTextGetViewModelStringNull = (viewModel.getMobileText()) != (null);
                if (viewModelMobileTextGetViewModelStringNull) {


                    viewModel.getMobileText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies phoneInput's text into getNameText(), which is registration slot 18. The 0x40000
     * section writes it back into phoneInput.
     */
    private InverseBindingListener phoneErrorTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nameText.getValue()
            String textString = TextViewBindingAdapter.getTextString(phoneInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelNameTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNameTextGetViewModelStringNull = (viewModel.getNameText()) != (null);
                if (viewModelNameTextGetViewModelStringNull) {


                    viewModel.getNameText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies addressInput's text into getHomeText(), which is registration slot 11. The 0x800
     * section writes it back into addressInput, which also carries phone formatting.
     */
    private InverseBindingListener infoErrorTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.homeText.getValue()
            String textString = TextViewBindingAdapter.getTextString(addressInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelHomeTextGetViewModelStringNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelHomeTextGetViewModelStringNull = (viewModel.getHomeText()) != (null);
                if (viewModelHomeTextGetViewModelStringNull) {


                    viewModel.getHomeText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Copies urlInput's text into getAddressText(), which is registration slot 3. The 0x8 section
     * writes it back into urlInput.
     */
    private InverseBindingListener zipcodeErrorTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.addressText.getValue()
            String textString = TextViewBindingAdapter.getTextString(urlInput);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelAddressTextGetViewModelValueNull = false;
            app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAddressTextGetViewModelValueNull = (viewModel.getAddressText()) != (null);
                if (viewModelAddressTextGetViewModelValueNull) {


                    viewModel.getAddressText().setValue((((java.lang.String) (textString))));
                }
            }
        }
    };
    /**
     * Constraint Group taken from binding slot 11. Its enabled alpha follows repeatExpanded, the
     * flag that menuIcon toggles.
     */
    private final androidx.constraintlayout.widget.Group groupPhoneSection;
    /**
     * Constraint Group taken from binding slot 22. Its enabled alpha follows reminderExpanded, the
     * flag that backIcon toggles.
     */
    private final androidx.constraintlayout.widget.Group groupInfoSection;
    /**
     * Pending-refresh bits, always read and written under synchronized (this). The initial
     * all-ones value never reaches executeBindings, because the private constructor's
     * invalidateAll replaces it with 0x200000.
     */
    private long mDirtyFlags = -1L;

    static {
        // 45 is the total number of binding slots, the same count the public constructor passes to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(45);
        // Layout slot 1 holds the include. The toolbar layout's binding lands in slot 23, which
        // the private constructor casts to TabBinding.
        sIncludes.setIncludes(1, new String[]{"toolbar_contacts_register"}, new int[]{23}, new int[]{R.layout.toolbar_contacts_register});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_register_root, 24);
        sViewsWithIds.put(R.id.cl_register_basic, 25);
        sViewsWithIds.put(R.id.iv_select_contacts, 26);
        sViewsWithIds.put(R.id.cl_contacts_name, 27);
        sViewsWithIds.put(R.id.cl_contacts_name_error, 28);
        sViewsWithIds.put(R.id.iv_contacts_name_error, 29);
        sViewsWithIds.put(R.id.tv_contacts_name_error, 30);
        sViewsWithIds.put(R.id.cl_contacts_email, 31);
        sViewsWithIds.put(R.id.cl_contacts_mail_error, 32);
        sViewsWithIds.put(R.id.iv_contacts_mail_error, 33);
        sViewsWithIds.put(R.id.tv_contacts_mail_error, 34);
        sViewsWithIds.put(R.id.cl_register_phone, 35);
        sViewsWithIds.put(R.id.cl_contacts_phone_section_root, 36);
        sViewsWithIds.put(R.id.tv_contacts_phone, 37);
        sViewsWithIds.put(R.id.cl_register_info, 38);
        sViewsWithIds.put(R.id.cl_contacts_info_section_root, 39);
        sViewsWithIds.put(R.id.tv_contacts_info, 40);
        sViewsWithIds.put(R.id.cl_contacts_zipcode, 41);
        sViewsWithIds.put(R.id.cl_contacts_zipcode_error, 42);
        sViewsWithIds.put(R.id.iv_contacts_zipcode_error, 43);
        sViewsWithIds.put(R.id.tv_contacts_zipcode_error, 44);
    }

    /**
     * mapBindings walks root once and returns the 45-slot array of views and the nested toolbar
     * binding. The private constructor then casts each slot into the parent's fields.
     */
    public ContactsRegisterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    /**
     * Dispatches on the id each ClickHandler was created with in the constructor. The view model
     * is read once and checked for null in every case, so a tap before setViewModel does nothing.
     * An id outside 1 to 4 matches no case and has no effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
        switch (sourceId) {
            // Comes from menuIcon. The toggled repeatExpanded value returns through slot 6 and
            // redraws menuIcon's icon and groupPhoneSection.
            case 2: {
                // viewModel.toggleRepeatExpanded()
                viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleRepeatExpanded();
                }
                break;
            }
            // Comes from backIcon. The toggled reminderExpanded value returns through slot 10 and
            // redraws backIcon and groupInfoSection.
            case 3: {
                // viewModel.toggleReminderExpanded()
                viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleReminderExpanded();
                }
                break;
            }
            // Comes from leftLayout, which is only clickable while isNewContact is true.
            case 1: {
                // viewModel.postFolderEvent()
                viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.postFolderEvent();
                }
                break;
            }
            // Comes from periodInput, the field that shows the formatted birthday and has long
            // clicks turned off.
            case 4: {
                // viewModel.postSaveEvent()
                viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.postSaveEvent();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A LiveData change that arrives while
        // this pass runs then sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetMobileTextViewModelValue = null;
        boolean viewModelReminderExpandedViewModelReminderExpandedValueViewModelGetReminderExpandedValueBooleanFalse = false;
        float boolean2Float05f11f = 0;
        java.lang.String viewModelGetEmailTextViewModelValue = null;
        java.lang.String viewModelMemoTextGetViewModelString = null;
        java.lang.String viewModelFaxTextGetViewModelString = null;
        java.lang.String viewModelGetNoteTextViewModelValue = null;
        java.lang.String viewModelGetDepartmentTextViewModelValue = null;
        java.lang.String viewModelAddressTextGetViewModelValue = null;
        java.lang.String viewModelHomeTextViewModelValue = null;
        boolean viewModelRepeatExpandedViewModelRepeatExpandedValueViewModelGetRepeatExpandedValueBooleanFalse = false;
        java.lang.String viewModelWorkTextGetViewModelValue = null;
        // The view model is read once, so every section of this pass works on the same instance
        // even if setViewModel is called meanwhile.
        app.contacts4.ContactEditViewModel viewModel = ContactsRegisterBinding.this.viewModel;
        java.lang.String viewModelCharCountGetViewModelValue = null;
        java.lang.String viewModelGetTitleTextViewModelValue = null;
        java.lang.String viewModelWebsiteTextViewModelValue = null;
        java.lang.String viewModelMessageEventGetViewModelString = null;
        java.lang.String viewModelNameTextViewModelValue = null;
        java.lang.String viewModelSelectedFolderDisplayNameViewModelSelectedFolderValueGetRootContext = null;
        contacts.folder.SelectedFolderData viewModelSelectedFolderValue = null;
        androidx.lifecycle.LiveData<contacts.folder.SelectedFolderData> viewModelSelectedFolder = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNewContact = null;
        java.lang.Boolean viewModelIsNewContactValueViewModelIsNewContactValue = null;
        boolean viewModelIsNewContactValueViewModelIsNewContactValueBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelWorkText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDepartmentText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAddressText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDateText = null;
        java.lang.String viewModelDateTextGetViewModelValue = null;
        java.lang.String viewModelDateTextFormatted = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNameText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNoteText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmailText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMemoText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMessageEvent = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFaxText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMobileText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRepeatExpandedViewModelRepeatExpanded = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelReminderExpandedViewModelReminderExpanded = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCharCount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelWebsiteText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHomeText = null;

        // 0x3fffef covers bits 0 to 21 except 0x10. A change that only marks the included toolbar
        // therefore skips every view model read below.
        if ((dirtyFlags & 0x3fffefL) != 0) {


            // Each block re-reads one LiveData and re-registers it under its slot number; its mask
            // joins that slot's bit with 0x100000 and 0x200000. For example, with only 0x1 dirty,
            // 0x1 & 0x300001 is nonzero and departmentText is re-read, while 0x1 & 0x300002 is
            // zero and websiteText is skipped.
            if ((dirtyFlags & 0x300001L) != 0) {

                if (viewModel != null) {
                    // read viewModel.departmentText
                    viewModelDepartmentText = viewModel.getDepartmentText();
                }
                // Points slot 0's observer at the current LiveData, or drops it when that is null,
                // so later changes arrive at onFieldChange case 0 and set 0x1.
                updateLiveDataRegistration(0, viewModelDepartmentText);


                // A null LiveData leaves the value null; setText then shows empty text in
                // subtitleInput.
                if (viewModelDepartmentText != null) {
                    // read viewModel.departmentText.getValue()
                    viewModelGetDepartmentTextViewModelValue = viewModelDepartmentText.getValue();
                }
            }
            if ((dirtyFlags & 0x300002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.websiteText
                    viewModelWebsiteText = viewModel.getWebsiteText();
                }
                updateLiveDataRegistration(1, viewModelWebsiteText);


                if (viewModelWebsiteText != null) {
                    // read viewModel.websiteText.getValue()
                    viewModelWebsiteTextViewModelValue = viewModelWebsiteText.getValue();
                }
            }
            if ((dirtyFlags & 0x300004L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isNewContact
                    viewModelIsNewContact = viewModel.isNewContactLive();
                }
                // Slot 2 observes isNewContactLive(); one flag drives both leftLayout's alpha and
                // whether it accepts taps.
                updateLiveDataRegistration(2, viewModelIsNewContact);


                if (viewModelIsNewContact != null) {
                    // read viewModel.isNewContact.getValue()
                    viewModelIsNewContactValueViewModelIsNewContactValue = viewModelIsNewContact.getValue();
                }

                // safeUnbox turns a missing Boolean into false, so an unknown state is treated
                // like an existing contact. In that case the alpha is 0.5 and leftLayout is not
                // clickable, while true gives 1.0 and a clickable layout.
                viewModelIsNewContactValueViewModelIsNewContactValueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNewContactValueViewModelIsNewContactValue);
                if ((dirtyFlags & 0x300004L) != 0) {
                    if (viewModelIsNewContactValueViewModelIsNewContactValueBooleanFalse) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }


                // read viewModel.isNewContact.getValue() ? 1.0f : 0.5f
                boolean2Float05f11f = ((viewModelIsNewContactValueViewModelIsNewContactValueBooleanFalse) ? (1.0f)
                        : (0.5f));
            }
            if ((dirtyFlags & 0x300008L) != 0) {

                if (viewModel != null) {
                    // read viewModel.addressText
                    viewModelAddressText = viewModel.getAddressText();
                }
                updateLiveDataRegistration(3, viewModelAddressText);


                if (viewModelAddressText != null) {
                    // read viewModel.addressText.getValue()
                    viewModelAddressTextGetViewModelValue = viewModelAddressText.getValue();
                }
            }
            if ((dirtyFlags & 0x300020L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noteText
                    viewModelNoteText = viewModel.getNoteText();
                }
                // Slot 5 observes getNoteText(), whose value ends up in noteInput.
                updateLiveDataRegistration(5, viewModelNoteText);


                if (viewModelNoteText != null) {
                    // read viewModel.noteText.getValue()
                    viewModelGetNoteTextViewModelValue = viewModelNoteText.getValue();
                }
            }
            if ((dirtyFlags & 0x300040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.repeatExpanded
                    viewModelRepeatExpandedViewModelRepeatExpanded = viewModel.getRepeatExpandedLive();
                }
                // Slot 6 observes getRepeatExpandedLive(); the flag decides menuIcon's expand icon
                // and groupPhoneSection's alpha.
                updateLiveDataRegistration(6, viewModelRepeatExpandedViewModelRepeatExpanded);


                if (viewModelRepeatExpandedViewModelRepeatExpanded != null) {
                    // read viewModel.repeatExpanded.getValue()
                    viewModelRepeatExpandedViewModelRepeatExpandedValueViewModelGetRepeatExpandedValueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRepeatExpandedViewModelRepeatExpanded.getValue());
                }
            }
            if ((dirtyFlags & 0x300080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.messageEvent
                    viewModelMessageEvent = viewModel.getPositionText();
                }
                // Slot 7 observes getPositionText(), whose value is shown in nameInput.
                updateLiveDataRegistration(7, viewModelMessageEvent);


                if (viewModelMessageEvent != null) {
                    // read viewModel.messageEvent.getValue()
                    viewModelMessageEventGetViewModelString = viewModelMessageEvent.getValue();
                }
            }
            if ((dirtyFlags & 0x300100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedFolder
                    viewModelSelectedFolder = viewModel.getSelectedFolder();
                }
                // Slot 8 observes getSelectedFolder(); a change sets 0x100 and recomputes the
                // folder name shown in labelText.
                updateLiveDataRegistration(8, viewModelSelectedFolder);



                if (viewModelSelectedFolder != null) {
                    // read viewModel.selectedFolder.getValue()
                    viewModelSelectedFolderValue = viewModelSelectedFolder.getValue();
                }


                // displayName needs a Context, taken from the root view. When there is no
                // LiveData, or it holds no value yet, labelText receives null and shows empty
                // text.
                if (viewModelSelectedFolderValue != null) {
                    // read viewModel.selectedFolder.getValue().displayName(getRoot().getContext())
                    viewModelSelectedFolderDisplayNameViewModelSelectedFolderValueGetRootContext = viewModelSelectedFolderValue.displayName(getRoot().getContext());
                }
            }
            if ((dirtyFlags & 0x300200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mobileText
                    viewModelMobileText = viewModel.getMobileText();
                }
                updateLiveDataRegistration(9, viewModelMobileText);


                if (viewModelMobileText != null) {
                    // read viewModel.mobileText.getValue()
                    viewModelGetMobileTextViewModelValue = viewModelMobileText.getValue();
                }
            }
            if ((dirtyFlags & 0x300400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.reminderExpanded
                    viewModelReminderExpandedViewModelReminderExpanded = viewModel.getReminderExpandedLive();
                }
                // Slot 10 observes getReminderExpandedLive(); the flag drives backIcon's icon and
                // groupInfoSection's alpha.
                updateLiveDataRegistration(10, viewModelReminderExpandedViewModelReminderExpanded);


                if (viewModelReminderExpandedViewModelReminderExpanded != null) {
                    // read viewModel.reminderExpanded.getValue()
                    viewModelReminderExpandedViewModelReminderExpandedValueViewModelGetReminderExpandedValueBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReminderExpandedViewModelReminderExpanded.getValue());
                }
            }
            if ((dirtyFlags & 0x300800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.homeText
                    viewModelHomeText = viewModel.getHomeText();
                }
                // Slot 11 observes getHomeText(), which addressInput displays.
                updateLiveDataRegistration(11, viewModelHomeText);


                if (viewModelHomeText != null) {
                    // read viewModel.homeText.getValue()
                    viewModelHomeTextViewModelValue = viewModelHomeText.getValue();
                }
            }
            if ((dirtyFlags & 0x301000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dateText
                    viewModelDateText = viewModel.getBirthdayLive();
                }
                // Slot 12 observes getBirthdayLive(); only the formatted result reaches the view.
                updateLiveDataRegistration(12, viewModelDateText);


                if (viewModelDateText != null) {
                    // read viewModel.dateText.getValue()
                    viewModelDateTextGetViewModelValue = viewModelDateText.getValue();
                }

                // the raw date value is shown in its formatted form
                viewModelDateTextFormatted = DateFormatter.format(viewModelDateTextGetViewModelValue, getRoot().getContext(), 0);
            }
            if ((dirtyFlags & 0x302000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.memoText
                    viewModelMemoText = viewModel.getMemoText();
                }
                // Slot 13 observes getMemoText(), which keywordInput displays and nameTextListener
                // writes.
                updateLiveDataRegistration(13, viewModelMemoText);


                if (viewModelMemoText != null) {
                    // read viewModel.memoText.getValue()
                    viewModelMemoTextGetViewModelString = viewModelMemoText.getValue();
                }
            }
            if ((dirtyFlags & 0x304000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                }
                updateLiveDataRegistration(14, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read viewModel.titleText.getValue()
                    viewModelGetTitleTextViewModelValue = viewModelTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0x308000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailText
                    viewModelEmailText = viewModel.getEmailText();
                }
                // Slot 15 observes getEmailText(), which emailInput displays.
                updateLiveDataRegistration(15, viewModelEmailText);


                if (viewModelEmailText != null) {
                    // read viewModel.emailText.getValue()
                    viewModelGetEmailTextViewModelValue = viewModelEmailText.getValue();
                }
            }
            if ((dirtyFlags & 0x310000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.workText
                    viewModelWorkText = viewModel.getWorkText();
                }
                // Slot 16 observes getWorkText(), which titleInput displays.
                updateLiveDataRegistration(16, viewModelWorkText);


                if (viewModelWorkText != null) {
                    // read viewModel.workText.getValue()
                    viewModelWorkTextGetViewModelValue = viewModelWorkText.getValue();
                }
            }
            if ((dirtyFlags & 0x320000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.charCount
                    viewModelCharCount = viewModel.getCharCount();
                }
                // Slot 17 observes getCharCount(). No input writes it back; it only feeds
                // valueText.
                updateLiveDataRegistration(17, viewModelCharCount);


                if (viewModelCharCount != null) {
                    // read viewModel.charCount.getValue()
                    viewModelCharCountGetViewModelValue = viewModelCharCount.getValue();
                }
            }
            if ((dirtyFlags & 0x340000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nameText
                    viewModelNameText = viewModel.getNameText();
                }
                // Slot 18 observes getNameText(), which phoneInput displays.
                updateLiveDataRegistration(18, viewModelNameText);


                if (viewModelNameText != null) {
                    // read viewModel.nameText.getValue()
                    viewModelNameTextViewModelValue = viewModelNameText.getValue();
                }
            }
            if ((dirtyFlags & 0x380000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.faxText
                    viewModelFaxText = viewModel.getFaxText();
                }
                // Slot 19 observes getFaxText(), which footerInput displays.
                updateLiveDataRegistration(19, viewModelFaxText);


                if (viewModelFaxText != null) {
                    // read viewModel.faxText.getValue()
                    viewModelFaxTextGetViewModelString = viewModelFaxText.getValue();
                }
            }
        }
        // Uses the isNewContact flag computed above, so this block runs under the same mask as the
        // block that read it.
        if ((0x300004L & dirtyFlags) != 0) {

            // View.setAlpha exists only from API level 11, so older builds skip the dimming but
            // still get the click setup below.
            if (getBuildSdkInt() >= 11) {

                this.leftLayout.setAlpha(boolean2Float05f11f);
            }
            // setOnClick installs mCallback1 and sets clickable to the same flag, so an existing
            // contact's leftLayout ignores taps.
            ViewBindingAdapter.setOnClick(this.leftLayout, mCallback1, viewModelIsNewContactValueViewModelIsNewContactValueBooleanFalse);
        }
        if ((dirtyFlags & 0x302000L) != 0) {

            TextViewBindingAdapter.setText(this.keywordInput, viewModelMemoTextGetViewModelString);
        }
        // 0x200000 is set only by invalidateAll, so watchers, click listeners and phone formatting
        // are attached on a full invalidation, not on a value change or setViewModel.
        // setTextWatcher replaces the watcher it installed earlier on the same view rather than
        // adding a second one.
        if ((dirtyFlags & 0x200000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.keywordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameTextListener);
            // periodInput gets no text watcher, so the birthday only flows from the model to the
            // view. A tap on it goes to postSaveEvent, and long clicks are turned off.
            this.periodInput.setOnClickListener(mCallback4);
            this.periodInput.setLongClickable(false);
            // titleInput, footerInput and addressInput get phone formatting as well as a watcher;
            // the other inputs get only the watcher.
            app.view.TextViewExtKt.addPhoneFormatting(this.titleInput, true);
            TextViewBindingAdapter.setTextWatcher(this.titleInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailTextListener);
            TextViewBindingAdapter.setTextWatcher(this.subtitleInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneTextListener);
            TextViewBindingAdapter.setTextWatcher(this.bodyInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, infoTextListener);
            app.view.TextViewExtKt.addPhoneFormatting(this.footerInput, true);
            TextViewBindingAdapter.setTextWatcher(this.footerInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, zipcodeTextListener);
            TextViewBindingAdapter.setTextWatcher(this.headerInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, subtitleTextListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressTextListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, companyTextListener);
            TextViewBindingAdapter.setTextWatcher(this.noteInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameErrorTextListener);
            TextViewBindingAdapter.setTextWatcher(this.tagInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailErrorTextListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneErrorTextListener);
            app.view.TextViewExtKt.addPhoneFormatting(this.addressInput, true);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, infoErrorTextListener);
            TextViewBindingAdapter.setTextWatcher(this.urlInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, zipcodeErrorTextListener);
            // backIcon toggles reminderExpanded and menuIcon toggles repeatExpanded, through
            // source ids 3 and 2.
            this.backIcon.setOnClickListener(mCallback3);
            this.menuIcon.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x301000L) != 0) {

            // periodInput shows the string DateFormatter produced in the 0x1000 section, not the
            // raw birthday value.
            TextViewBindingAdapter.setText(this.periodInput, viewModelDateTextFormatted);
        }
        // Each setText below uses the same mask as the block that read its value. A view is
        // therefore only written when its value was re-read in this pass, and the local is never a
        // stale null from a skipped block.
        if ((dirtyFlags & 0x310000L) != 0) {

            TextViewBindingAdapter.setText(this.titleInput, viewModelWorkTextGetViewModelValue);
        }
        if ((dirtyFlags & 0x300001L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleInput, viewModelGetDepartmentTextViewModelValue);
        }
        if ((dirtyFlags & 0x304000L) != 0) {

            TextViewBindingAdapter.setText(this.bodyInput, viewModelGetTitleTextViewModelValue);
        }
        if ((dirtyFlags & 0x380000L) != 0) {

            TextViewBindingAdapter.setText(this.footerInput, viewModelFaxTextGetViewModelString);
        }
        if ((dirtyFlags & 0x300002L) != 0) {

            TextViewBindingAdapter.setText(this.headerInput, viewModelWebsiteTextViewModelValue);
        }
        if ((dirtyFlags & 0x300080L) != 0) {

            // nameInput shows getPositionText(), read in the 0x80 section.
            TextViewBindingAdapter.setText(this.nameInput, viewModelMessageEventGetViewModelString);
        }
        if ((dirtyFlags & 0x308000L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelGetEmailTextViewModelValue);
        }
        if ((dirtyFlags & 0x300020L) != 0) {

            TextViewBindingAdapter.setText(this.noteInput, viewModelGetNoteTextViewModelValue);
        }
        if ((dirtyFlags & 0x300200L) != 0) {

            TextViewBindingAdapter.setText(this.tagInput, viewModelGetMobileTextViewModelValue);
        }
        if ((dirtyFlags & 0x340000L) != 0) {

            // phoneInput shows getNameText(), read in the 0x40000 section.
            TextViewBindingAdapter.setText(this.phoneInput, viewModelNameTextViewModelValue);
        }
        if ((dirtyFlags & 0x300800L) != 0) {

            TextViewBindingAdapter.setText(this.addressInput, viewModelHomeTextViewModelValue);
        }
        if ((dirtyFlags & 0x300008L) != 0) {

            // urlInput shows getAddressText(), read in the 0x8 section.
            TextViewBindingAdapter.setText(this.urlInput, viewModelAddressTextGetViewModelValue);
        }
        if ((dirtyFlags & 0x300400L) != 0) {

            // setExpandIcon gives backIcon the reminderExpanded flag, and setEnabledAlpha applies
            // the same flag to groupInfoSection.
            app.view.ImageViewExtKt.setExpandIcon(this.backIcon, viewModelReminderExpandedViewModelReminderExpandedValueViewModelGetReminderExpandedValueBooleanFalse);
            app.view.ViewExtKt.setEnabledAlpha(this.groupInfoSection, viewModelReminderExpandedViewModelReminderExpandedValueViewModelGetReminderExpandedValueBooleanFalse);
        }
        if ((dirtyFlags & 0x300040L) != 0) {

            // The repeatExpanded flag sets menuIcon's expand icon and groupPhoneSection's enabled
            // alpha the same way.
            app.view.ImageViewExtKt.setExpandIcon(this.menuIcon, viewModelRepeatExpandedViewModelRepeatExpandedValueViewModelGetRepeatExpandedValueBooleanFalse);
            app.view.ViewExtKt.setEnabledAlpha(this.groupPhoneSection, viewModelRepeatExpandedViewModelRepeatExpandedValueViewModelGetRepeatExpandedValueBooleanFalse);
        }
        if ((dirtyFlags & 0x300100L) != 0) {

            // labelText shows the folder name from the 0x100 section, or empty text when no folder
            // is selected.
            TextViewBindingAdapter.setText(this.labelText, viewModelSelectedFolderDisplayNameViewModelSelectedFolderValueGetRootContext);
        }
        if ((dirtyFlags & 0x320000L) != 0) {

            // valueText shows the charCount string unchanged.
            TextViewBindingAdapter.setText(this.valueText, viewModelCharCountGetViewModelValue);
        }
        // The included toolbar applies its own pending bindings last, after this layout's views
        // are up to date.
        executeBindingsOn(inContactsRegisterToolbar);
    }

    /**
     * Reports work when any bit is waiting here, including the toolbar-only 0x10, or when the
     * included toolbar has its own pending bindings. The lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inContactsRegisterToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x200000 rather than adding to them. Since every section mask
     * contains that bit, the next pass re-reads all values and re-attaches all listeners. The
     * toolbar is invalidated as well, and then a rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200000L;
        }
        inContactsRegisterToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Maps each registration slot to a handler that sets bit 1 << slot; for example, slot 12
     * (birthday) sets 0x1000. The slot number, not the handler's name, decides which section
     * reruns: slot 0 holds departmentText and its handler sets 0x1. A true result makes the base
     * class schedule a rebind, and slots outside 0 to 19 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeEnabledFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangePhoneErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeToolbarBinding((TabBinding) object, fieldId);
            case 5:
                return onChangeNameErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeBusyFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7:
                return onChangeInfoTextValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8:
                return onChangeViewModelEntry((androidx.lifecycle.LiveData<contacts.folder.SelectedFolderData>) object, fieldId);
            case 9:
                return onChangePhoneText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10:
                return onChangeLoadingFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11:
                return onChangeCompanyErrorText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12:
                return onChangeTitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13:
                return onChangeSubtitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14:
                return onChangeInfoText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15:
                return onChangeZipcodeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16:
                return onChangeCompanyText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17:
                return onChangeCharCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 18:
                return onChangeAddressText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 19:
                return onChangeTextTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets 0x10, which lies outside the 0x3fffef mask and appears in no section test. It therefore
     * only makes hasPendingBindings report work and reruns nothing here.
     */
    private boolean onChangeToolbarBinding(TabBinding ToolbarBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, getSelectedFolder(). Only BR._all, the id LiveData changes report, marks the bit;
     * any other field id returns false without marking anything.
     */
    private boolean onChangeViewModelEntry(androidx.lifecycle.LiveData<contacts.folder.SelectedFolderData> ViewModelEntry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, isNewContactLive(); 0x4 recomputes leftLayout's alpha and clickability.
     */
    private boolean onChangeEnabledFlag(androidx.lifecycle.LiveData<java.lang.Boolean> EnabledFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, getRepeatExpandedLive(); 0x40 redraws menuIcon and groupPhoneSection.
     */
    private boolean onChangeBusyFlag(androidx.lifecycle.LiveData<java.lang.Boolean> BusyFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, getReminderExpandedLive(); 0x400 redraws backIcon and groupInfoSection.
     */
    private boolean onChangeLoadingFlag(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12, getBirthdayLive(); 0x1000 reformats and rewrites periodInput.
     */
    private boolean onChangeTitleText(androidx.lifecycle.LiveData<java.lang.String> TitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18, getNameText(); 0x40000 rewrites phoneInput.
     */
    private boolean onChangeAddressText(androidx.lifecycle.MutableLiveData<java.lang.String> AddressText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13, getMemoText(); 0x2000 rewrites keywordInput.
     */
    private boolean onChangeSubtitleText(androidx.lifecycle.MutableLiveData<java.lang.String> SubtitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14, getTitleText(); 0x4000 rewrites bodyInput.
     */
    private boolean onChangeInfoText(androidx.lifecycle.MutableLiveData<java.lang.String> InfoText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, getMobileText(); 0x200 rewrites tagInput.
     */
    private boolean onChangePhoneText(androidx.lifecycle.MutableLiveData<java.lang.String> PhoneText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15, getEmailText(); 0x8000 rewrites emailInput.
     */
    private boolean onChangeZipcodeText(androidx.lifecycle.MutableLiveData<java.lang.String> ZipcodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, getWebsiteText(); 0x2 rewrites headerInput.
     */
    private boolean onChangeEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> EmailText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16, getWorkText(); 0x10000 rewrites titleInput.
     */
    private boolean onChangeCompanyText(androidx.lifecycle.MutableLiveData<java.lang.String> CompanyText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, getDepartmentText(); 0x1 rewrites subtitleInput.
     */
    private boolean onChangeNameText(androidx.lifecycle.MutableLiveData<java.lang.String> NameText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, getPositionText(); 0x80 rewrites nameInput.
     */
    private boolean onChangeInfoTextValue(androidx.lifecycle.MutableLiveData<java.lang.String> InfoTextValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19, getFaxText(); 0x80000 rewrites footerInput.
     */
    private boolean onChangeTextTitle(androidx.lifecycle.MutableLiveData<java.lang.String> TextTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17, getCharCount(); 0x20000 rewrites valueText.
     */
    private boolean onChangeCharCount(androidx.lifecycle.LiveData<java.lang.String> CharCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, getNoteText(); 0x20 rewrites noteInput.
     */
    private boolean onChangeNameErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> NameErrorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, getAddressText(); 0x8 rewrites urlInput.
     */
    private boolean onChangePhoneErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> PhoneErrorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11, getHomeText(); 0x800 rewrites addressInput.
     */
    private boolean onChangeCompanyErrorText(androidx.lifecycle.MutableLiveData<java.lang.String> CompanyErrorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * The base call scopes this binding's LiveData observers to the owner. Passing the same owner
     * to the toolbar keeps its observers on the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inContactsRegisterToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only id 59. Any other id returns false, telling the caller that this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 59 is the binding id of the viewModel variable
        if (59 == variableId) {
            setViewModel((app.contacts4.ContactEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x100000, which is in every section mask, so the next pass re-reads and re-registers
     * every LiveData against the new model. A null model drops every registration and leaves all
     * values null. Watchers and click listeners are not re-attached, since 0x200000 is untouched.
     */
    public void setViewModel(app.contacts4.ContactEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        // Notifies observers of this binding itself that variable 59 changed, before the rebind is
        // requested.
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    /**
     * Receives the 45-slot array from mapBindings. It passes 20 as the number of local
     * registration slots, matching onFieldChange cases 0 to 19.
     */
    private ContactsRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20, (AppBarLayout) bindings[1], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[31],
                (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[39], (ConstraintLayout) bindings[32],
                (ConstraintLayout) bindings[27], (ConstraintLayout) bindings[28], (ConstraintLayout) bindings[36],
                (ConstraintLayout) bindings[41], (ConstraintLayout) bindings[42], (ConstraintLayout) bindings[25],
                (ConstraintLayout) bindings[38], (ConstraintLayout) bindings[35], (ConstraintLayout) bindings[24],
                (EditDrawableText) bindings[18], (EditDrawableText) bindings[13], (EditDrawableText) bindings[8],
                (EditDrawableText) bindings[14], (EditDrawableText) bindings[15], (EditDrawableText) bindings[9],
                (EditDrawableText) bindings[19], (EditDrawableText) bindings[16], (EditDrawableText) bindings[5],
                (EditDrawableText) bindings[20], (EditDrawableText) bindings[7], (EditDrawableText) bindings[4],
                (EditDrawableText) bindings[10], (EditDrawableText) bindings[17], (TabBinding) bindings[23], (ImageView) bindings[12],
                (ImageView) bindings[33], (ImageView) bindings[29], (ImageView) bindings[6], (ImageView) bindings[43], (ImageView) bindings[26],
                (TextView) bindings[40], (TextView) bindings[34], (TextView) bindings[30], (TextView) bindings[37], (TextView) bindings[44],
                (TextView) bindings[3], (TextView) bindings[21]);
        this.rootLayout = this.labelLayout;
        // Clearing the tags removes the markers mapBindings used to find these views, so no view
        // keeps a leftover binding tag.
        this.appBar.setTag(null);
        this.rootLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.keywordInput.setTag(null);
        this.periodInput.setTag(null);
        this.titleInput.setTag(null);
        this.subtitleInput.setTag(null);
        this.bodyInput.setTag(null);
        this.footerInput.setTag(null);
        this.headerInput.setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.noteInput.setTag(null);
        this.tagInput.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.urlInput.setTag(null);
        // Registers the toolbar binding as a child, so it is treated as part of this binding.
        setContainedBinding(this.inContactsRegisterToolbar);
        this.backIcon.setTag(null);
        this.menuIcon.setTag(null);
        // The two groups are kept in this class; executeBindings applies setEnabledAlpha to them.
        this.groupPhoneSection = (Group) bindings[11];
        this.groupPhoneSection.setTag(null);
        this.groupInfoSection = (Group) bindings[22];
        this.groupInfoSection.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // The numbers passed here are the cases of _internalCallbackOnClick. The listeners are
        // created before invalidateAll, so they exist when the first full pass attaches them.
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        mCallback4 = new ClickHandler(this, 4);
        // Schedules the first full pass, which attaches watchers and click listeners even before
        // any view model is set.
        invalidateAll();
    }
}
