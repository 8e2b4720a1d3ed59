/*
 * Binds the mail compose screen to a ComposeViewModel. It gives the view model and a fixed
 * recipient type to the To, Cc and Bcc chip bindings, drives the progress include from the view
 * model's multi-send flag and sets the action text's enabled look from its oversize flag. The
 * constructor maps 38 slots of inflated views, passes them to the parent binding, registers seven
 * included bindings as children and creates the click handler for the action text. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind; executeBindings clears the
 * bits under the lock, updates the views their masks select, then runs every included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.model.v2.mail.MpRecipientType;
import com.dallanor.aeolos.ui.email.compose.ComposeViewModel;
import com.dallanor.aeolos2.R;
import com.mindorks.editdrawabletext.EditDrawableText;

import app.view.ViewExtKt;
import callbacks.ClickHandler;
import app.ui.base.NonNullLiveData;
import app.ui.base.MutableNonNullLiveData;

public class ComposeMailBinding extends ComposeBinding implements ClickHandler.Listener {
  /**
   * Maps each host view to the layouts it includes: the root in slot 0 hosts the progress layout,
   * and slots 1 to 5 and 7 each host one include; the include bindings land in slots 8 to 14.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(38);
    sIncludes.setIncludes(0, new String[] {"layout_progress"}, new int[] {14}, new int[] {R.layout.layout_progress});
    sIncludes.setIncludes(1, new String[] {"toolbar_mail_compose"}, new int[] {8}, new int[] {R.layout.toolbar_mail_compose});
    sIncludes.setIncludes(2, new String[] {"layout_attachment"}, new int[] {12}, new int[] {R.layout.layout_attachment});
    // The same chip layout is included three times, in the views at slots 3, 4 and 5, giving three
    // separate bindings in slots 9, 10 and 11.
    sIncludes.setIncludes(3, new String[] {"layout_compose_chip_text"}, new int[] {9}, new int[] {R.layout.layout_compose_chip_text});
    sIncludes.setIncludes(4, new String[] {"layout_compose_chip_text"}, new int[] {10}, new int[] {R.layout.layout_compose_chip_text});
    sIncludes.setIncludes(5, new String[] {"layout_compose_chip_text"}, new int[] {11}, new int[] {R.layout.layout_compose_chip_text});
    sIncludes.setIncludes(7, new String[] {"layout_compose_actions"}, new int[] {13}, new int[] {R.layout.layout_compose_actions});
    // Views located by id map to slots 15 to 37; each slot must match the cast used for it in the
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sv_compose, 15);
    sViewsWithIds.put(R.id.cl_to_box, 16);
    sViewsWithIds.put(R.id.tv_to, 17);
    sViewsWithIds.put(R.id.iv_expand, 18);
    sViewsWithIds.put(R.id.v_to, 19);
    sViewsWithIds.put(R.id.cl_refs_box, 20);
    sViewsWithIds.put(R.id.tv_cc, 21);
    sViewsWithIds.put(R.id.v_cc, 22);
    sViewsWithIds.put(R.id.tv_bcc, 23);
    sViewsWithIds.put(R.id.v_bcc, 24);
    sViewsWithIds.put(R.id.cl_send_option_box, 25);
    sViewsWithIds.put(R.id.cb_multi_send, 26);
    sViewsWithIds.put(R.id.v_touch, 27);
    sViewsWithIds.put(R.id.cl_approval_user, 28);
    sViewsWithIds.put(R.id.iv_approval_user, 29);
    sViewsWithIds.put(R.id.tv_approval_user, 30);
    sViewsWithIds.put(R.id.iv_approval_add, 31);
    sViewsWithIds.put(R.id.tool_tip_margin, 32);
    sViewsWithIds.put(R.id.tv_tool_tip, 33);
    sViewsWithIds.put(R.id.tiet_subject, 34);
    sViewsWithIds.put(R.id.cl_body, 35);
    sViewsWithIds.put(R.id.wv_body, 36);
    sViewsWithIds.put(R.id.vw_actions_split, 37);
  }
  /**
   * The progress include in slot 14, kept here because the parent binding has no field for it; it
   * receives the multi-send flag value as its loading value.
   */
  private final ProgressBinding mboundView14;
  /**
   * Host views for the includes in slots 2 and 5, held so their tags can be reset.
   */
  private final ConstraintLayout mboundView2;
  private final ConstraintLayout mboundView5;
  /**
   * Click listener for the action text, created once in the constructor and attached on a full
   * rebind.
   */
  private final View.OnClickListener mCallback6;

  public ComposeMailBinding(DataBindingComponent bindingComponent, View root) {
    // 38 slots cover indices 0 to 37.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
  }
  @SuppressWarnings("unchecked")
  private ComposeMailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 8 local fields, matching ids 0 to 7 in onFieldChange.
    super(bindingComponent, root, 8
        , (AppBarLayout) bindings[1]
        , (CheckBox) bindings[26]
        , (ComposeRecipientBinding) bindings[11]
        , (ComposeRecipientBinding) bindings[10]
        , (ComposeRecipientBinding) bindings[9]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[28]
        , (ConstraintLayout) bindings[35]
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (ConstraintLayout) bindings[20]
        , (ConstraintLayout) bindings[25]
        , (ConstraintLayout) bindings[3]
        , (ConstraintLayout) bindings[16]
        , (EmailBodyItemBinding) bindings[12]
        , (ComposeHeaderModel) bindings[13]
        , (FourCardToolbarBinding) bindings[8]
        , (ImageView) bindings[31]
        , (ImageView) bindings[29]
        , (ImageView) bindings[18]
        , (ScrollView) bindings[15]
        , (EditDrawableText) bindings[34]
        , (Space) bindings[32]
        , (TextView) bindings[30]
        , (TextView) bindings[23]
        , (TextView) bindings[21]
        , (TextView) bindings[6]
        , (TextView) bindings[17]
        , (TextView) bindings[33]
        , (View) bindings[24]
        , (View) bindings[22]
        , (View) bindings[19]
        , (View) bindings[27]
        , (View) bindings[37]
        , (WebView) bindings[36]
        );
    this.appBar.setTag(null);
    setContainedBinding(this.chipTextBcc);
    setContainedBinding(this.chipTextCc);
    setContainedBinding(this.chipTextTo);
    this.layoutActions.setTag(null);
    this.ccChipBox.setTag(null);
    this.composeRoot.setTag(null);
    this.toChipBox.setTag(null);
    setContainedBinding(this.inComposeToolbar);
    setContainedBinding(this.inAttachment);
    setContainedBinding(this.inComposeActions);
    // The progress include is registered as a contained binding like the other includes, so this
    // binding's rebind cycle covers it too.
    this.mboundView14 = (ProgressBinding) bindings[14];
    setContainedBinding(this.mboundView14);
    this.mboundView2 = (ConstraintLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (ConstraintLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.tvAction.setTag(null);
    setRootTag(root);
    // The handler gets this binding as its listener and source id 1; the click method below does
    // not read the id.
    mCallback6 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x200 alone selects every block in executeBindings, since each mask there (0x382, 0x302,
        // 0x380, 0x300, 0x200) contains it.
        mDirtyFlags = 0x200L;
    }
    inComposeActions.invalidateAll();
    chipTextTo.invalidateAll();
    chipTextCc.invalidateAll();
    chipTextBcc.invalidateAll();
    inComposeToolbar.invalidateAll();
    inAttachment.invalidateAll();
    mboundView14.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own bits first under the lock, then each include in turn; the first pending one ends the
    // search.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (inComposeActions.hasPendingBindings()) {
        return true;
    }
    if (chipTextTo.hasPendingBindings()) {
        return true;
    }
    if (chipTextCc.hasPendingBindings()) {
        return true;
    }
    if (chipTextBcc.hasPendingBindings()) {
        return true;
    }
    if (inComposeToolbar.hasPendingBindings()) {
        return true;
    }
    if (inAttachment.hasPendingBindings()) {
        return true;
    }
    if (mboundView14.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 59 is accepted and sets the compose view model; other ids return false, and a value
    // of another type throws ClassCastException.
    if (59 == variableId) {
      setComposeViewModel((ComposeViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 1 and 7 are the oversize and multi-send LiveData registered in executeBindings; the
    // other ids are typed as included bindings or a header model.
    switch (localFieldId) {
      case 0 :
        return onChangeSubject((FourCardToolbarBinding) object, fieldId);
      case 1 :
        return onChangeSendOption((MutableNonNullLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeToolbarItemTwo((ComposeRecipientBinding) object, fieldId);
      case 3 :
        return onChangeToolbarItemThree((ComposeRecipientBinding) object, fieldId);
      case 4 :
        return onChangeBodyItem((EmailBodyItemBinding) object, fieldId);
      case 5 :
        return onChangeAttachItem((ComposeHeaderModel) object, fieldId);
      case 6 :
        return onChangeToolbarItemOne((ComposeRecipientBinding) object, fieldId);
      case 7 :
        return onChangeMultiSend((NonNullLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSubject(FourCardToolbarBinding Subject, int fieldId) {
    switch (fieldId) {
      case 0: {
        // As with every handler here, only fieldId 0 sets a bit; other property ids return false
        // and request no rebind.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeSendOption(MutableNonNullLiveData<Boolean> SendOption, int fieldId) {
    switch (fieldId) {
      case 0: {
        // Set when the oversize LiveData, registered as local field 1, reports a change;
        // executeBindings then refreshes only the action text, since 0x2 is in 0x302 but not in
        // 0x380.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeToolbarItemTwo(ComposeRecipientBinding ToolbarItemTwo, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeToolbarItemThree(ComposeRecipientBinding ToolbarItemThree, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeBodyItem(EmailBodyItemBinding BodyItem, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeAttachItem(ComposeHeaderModel AttachItem, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeToolbarItemOne(ComposeRecipientBinding ToolbarItemOne, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeMultiSend(NonNullLiveData<Boolean> MultiSend, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Set when the multi-send LiveData (local field 7) changes; 0x80 is in 0x380 only, so
            // just the progress loading value is refreshed.
            mDirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Passed on to all seven included bindings so their LiveData observation shares this
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    inComposeActions.setLifecycleOwner(lifecycleOwner);
    chipTextTo.setLifecycleOwner(lifecycleOwner);
    chipTextCc.setLifecycleOwner(lifecycleOwner);
    chipTextBcc.setLifecycleOwner(lifecycleOwner);
    inComposeToolbar.setLifecycleOwner(lifecycleOwner);
    inAttachment.setLifecycleOwner(lifecycleOwner);
    mboundView14.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Reads the view model field once into a local; with no view model set, a click does nothing.
    ComposeViewModel composeViewModel = mComposeViewModel;
    boolean composeViewModelJavaLangObjectNull = false;
    composeViewModelJavaLangObjectNull = (composeViewModel) != (null);
    if (composeViewModelJavaLangObjectNull) {
      composeViewModel.updateSubjectAndBody();
    }
  }
  public void setComposeViewModel(ComposeViewModel ComposeViewModel) {
    // The field is not declared in this class; writing it and setting 0x100 makes the next pass
    // re-read both flags and hand the new view model to the three chips.
    this.mComposeViewModel = ComposeViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x100L;
    }
    // Tells observers that variable 59 changed, then schedules executeBindings.
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change arriving during binding sets a fresh bit and
    // triggers another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ComposeViewModel composeViewModel = mComposeViewModel;
    NonNullLiveData<java.lang.Boolean> composeViewModelGetOversizeFlag = null;
    boolean composeViewModelOversizeFlagValue = false;
    NonNullLiveData<java.lang.Boolean> composeViewModelMultiSendFlag = null;
    java.lang.Boolean composeViewModelMultiSendFlagValue = null;

    // 0x382 is the union of the two read masks, so nothing is read when only include bits such as
    // 0x1 or 0x40 are set.
    if ((dirtyFlags & 0x382L) != 0) {

        if ((dirtyFlags & 0x302L) != 0) {
                // A null view model leaves the LiveData null, and registering null drops the
                // previous observer.
                if (composeViewModel != null) {
                    // read composeViewModel.oversizeFlag
                    composeViewModelGetOversizeFlag = composeViewModel.getOversizeFlag();
                }
            // Registers the oversize LiveData as local field 1, so its emissions reach
            // onChangeSendOption and set bit 0x2.
            updateLiveDataRegistration(1, composeViewModelGetOversizeFlag);

                // safeUnbox turns a null Boolean, or a missing LiveData, into false.
                composeViewModelOversizeFlagValue = ViewDataBinding.safeUnbox(
                        composeViewModelGetOversizeFlag != null ? composeViewModelGetOversizeFlag.getValue() : null);
        }
        if ((dirtyFlags & 0x380L) != 0) {

                if (composeViewModel != null) {
                    // read composeViewModel.multiSendFlag
                    composeViewModelMultiSendFlag = composeViewModel.getMultiSendFlag();
                }
            // Registers the multi-send LiveData as local field 7, so its emissions reach
            // onChangeMultiSend and set bit 0x80.
            updateLiveDataRegistration(7, composeViewModelMultiSendFlag);

                // The value stays boxed, so a null value is passed to setLoading unchanged.
                if (composeViewModelMultiSendFlag != null) {
                    // read composeViewModel.multiSendFlag.getValue()
                    composeViewModelMultiSendFlagValue = composeViewModelMultiSendFlag.getValue();
                }
        }
    }

    // A new view model (0x100) or a full rebind reaches all three chips at once.
    if ((dirtyFlags & 0x300L) != 0) {

            this.chipTextBcc.setComposeViewModel(composeViewModel);
            this.chipTextCc.setComposeViewModel(composeViewModel);
            this.chipTextTo.setComposeViewModel(composeViewModel);
    }
    // Recipient types and the click listener are constants, so they are set only on a full rebind.
    if ((dirtyFlags & 0x200L) != 0) {

            this.chipTextBcc.setRecipientType(MpRecipientType.BCC);
            this.chipTextCc.setRecipientType(MpRecipientType.CC);
            this.chipTextTo.setRecipientType(MpRecipientType.TO);
            this.tvAction.setOnClickListener(mCallback6);
    }
    if ((dirtyFlags & 0x380L) != 0) {

            // Example: the multi-send LiveData emits and sets 0x80; 0x380 & 0x80 is nonzero, so
            // the progress include gets the new value, while 0x302 & 0x80 is zero and the
            // action-text block is skipped.
            this.mboundView14.setLoading(composeViewModelMultiSendFlagValue);
    }
    if ((dirtyFlags & 0x302L) != 0) {

            // setEnabledAlpha receives false when the view model or its oversize value is null.
            ViewExtKt.setEnabledAlpha(this.tvAction, composeViewModelOversizeFlagValue);
    }
    // Includes run their own pending bindings last, after this pass has set their values.
    executeBindingsOn(inComposeActions);
    executeBindingsOn(chipTextTo);
    executeBindingsOn(chipTextCc);
    executeBindingsOn(chipTextBcc);
    executeBindingsOn(inComposeToolbar);
    executeBindingsOn(inAttachment);
    executeBindingsOn(mboundView14);
  }
  // bits 0x1..0x80 follow the local field ids, 0x100 the view model, 0x200 a full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
