/*
 * Binds the read-receipt detail screen to a ReadReceiptDetailViewModel set as the bindable
 * variable, together with an included toolbar and an included progress layout. Three LiveData
 * sources from the view model, the flag state, the loaded state and the receipt message, are
 * registered as observed local fields. Each change to them, or a new view model, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings snapshots and clears the bits, then
 * recomputes only the groups whose bits are set: the progress binding from the flag state, the
 * receipt group from the loaded state, and the texts and icons from the message. Clicks on the
 * footer and the more icon go back through _internalCallbackOnClick to the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.mail.model.ReadReceiptMessage;
import app.ui.base.NonNullLiveData;
import app.util.DateFormatter;
import app.view.ImageViewExtKt;
import app.view.ViewExtKt;
import callbacks.ClickHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.model.MpImportance;
import com.dallanor.aeolos.ui.email.snippet.receipt.detail.ReadReceiptDetailViewModel;
import com.dallanor.aeolos2.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReceiptDetailBinding2 extends ReceiptDetailBinding implements ClickHandler.Listener {
    /** Value of the bindable variable detailViewModel, kept here because the parent binding has no field for it. */
    private ReadReceiptDetailViewModel detailViewModel;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final ConstraintLayout mRoot;
  private final Group mReceiptGroup;
  /**
   * Both listeners are created once in the constructor and attached on a full pass; each carries
   * the source id that _internalCallbackOnClick switches on.
   */
  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback1;

  /**
   * Bits: 1 flag-state LiveData, 2 loaded LiveData, 4 included toolbar, 8 receipt-message
   * LiveData, 16 view model replaced, 32 full invalidate; 64 to 512 are set only on the local copy
   * inside executeBindings. The initial -1 is replaced by 32 when the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  private final ProgressBinding mProgressBinding;

  public ReceiptDetailBinding2(DataBindingComponent bindingComponent, View root) {
    // 19 slots, indices 0 to 18: the root at 0, tagged views at 1 to 9, the toolbar and progress
    // includes at 10 and 11, and the id-mapped views at 12 to 18 from sViewsWithIds.
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ReceiptDetailBinding2(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count 4 declares observable local fields 0 to 3, matching the four cases in
    // onFieldChange.
    super(
        bindingComponent,
        root,
        4,
        (AppBarLayout) bindings[1],
        (ConstraintLayout) bindings[17],
        (ConstraintLayout) bindings[16],
        (ConstraintLayout) bindings[2],
        (ConstraintLayout) bindings[13],
        (ConstraintLayout) bindings[12],
        (ConstraintLayout) bindings[14],
        (ToolbarTextBinding) bindings[10],
        (ImageView) bindings[3],
        (ImageView) bindings[15],
        (RecyclerView) bindings[18],
        (TextView) bindings[6],
        (TextView) bindings[5],
        (TextView) bindings[4],
        (TextView) bindings[7],
        (ImageView) bindings[8]);
    // Each setTag(null) clears the marker mapBindings used to locate that view, leaving its tag
    // free.
    this.appBar.setTag(null);
    this.footerLayout.setTag(null);
    this.setContainedBinding(this.inReceiptDetailToolbar);
    this.closeIcon.setTag(null);
    this.mRoot = (ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    // The progress include is not passed to the parent, so this class keeps it itself and forwards
    // invalidation, pending checks, the lifecycle owner and rebinds to it, as it does for the
    // toolbar.
    this.mProgressBinding = (ProgressBinding) bindings[11];
    this.setContainedBinding(this.mProgressBinding);
    this.mReceiptGroup = (Group) bindings[9];
    this.mReceiptGroup.setTag(null);
    this.titleText.setTag(null);
    this.dateText.setTag(null);
    this.countText.setTag(null);
    this.emptyText.setTag(null);
    this.moreIcon.setTag(null);
    this.setRootTag(root);
    this.mCallback2 = new ClickHandler(this, 2);
    this.mCallback1 = new ClickHandler(this, 1);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 32 rather than OR-ing restarts with a full pass; bit 32 is in every mask that
      // executeBindings tests (59, 49, 50, 56), so the first pass reads all three LiveData sources
      // and attaches the click listeners.
      this.mDirtyFlags = 32L;
    }

    this.inReceiptDetailToolbar.invalidateAll();
    this.mProgressBinding.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (0L != this.mDirtyFlags) {
        return true;
      }
    }

    if (this.inReceiptDetailToolbar.hasPendingBindings()) {
      return true;
    }
    if (this.mProgressBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // Local field ids follow the updateLiveDataRegistration calls in executeBindings: 0 is the
    // flag state, 1 the loaded state and 3 the receipt message, while 2 is the included toolbar.
    // Each handler acts only on fieldId 0 and then sets its matching dirty bit.
    switch (localFieldId) {
      case 0:
        return this.onChangeSendingFlag((NonNullLiveData<Boolean>) variable, fieldId);
      case 1:
        return this.onChangeLoadingState((LiveData<Boolean>) variable, fieldId);
      case 2:
        return this.onChangeHeaderState((ToolbarTextBinding) variable, fieldId);
      case 3:
        return this.onChangeReceiptDetail((LiveData<ReadReceiptMessage>) variable, fieldId);
      default:
        return false;
    }
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.inReceiptDetailToolbar.setLifecycleOwner(lifecycleOwner);
    this.mProgressBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    boolean variableSet = true;
    // Only variable id 59 is accepted; any other id returns false so the caller can tell it was
    // not handled.
    if (59 == variableId) {
      this.setDetailViewModel((ReadReceiptDetailViewModel) value);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  private boolean onChangeSendingFlag(NonNullLiveData<Boolean> detailViewModelGetFlagState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeLoadingState(LiveData<Boolean> loadingState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeHeaderState(ToolbarTextBinding headerState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeReceiptDetail(LiveData<ReadReceiptMessage> receiptDetail, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 8L;
      }

      return true;
    } else {
      return false;
    }
  }

  public void setDetailViewModel(ReadReceiptDetailViewModel detailViewModel) {
    this.detailViewModel = detailViewModel;
    // Bit 16 is in the masks 49, 50 and 56, so a new view model makes executeBindings read all
    // three LiveData sources from it again and register them anew.
    synchronized (this) {
      this.mDirtyFlags |= 16L;
    }

    this.notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    boolean loading = false;
    boolean isHighImportance = false;
    boolean sendingEditMode = false;
    CharSequence receiptCountText = null;
    boolean sending = false;
    String summaryDate = null;
    String summaryTimeLabel = null;
    Boolean flagLive = null;
    ReadReceiptMessage message = null;
    Drawable moreIconDrawable = null;
    NonNullLiveData<Boolean> flagState = null;
    String subject = null;
    LiveData<ReadReceiptMessage> receiptDetailData = null;
    // The view model is read once into a local, so the whole pass works on one instance.
    ReadReceiptDetailViewModel detailViewModel = this.detailViewModel;
    Boolean loadingState;

    // Mask 59 is bits 1, 2, 8, 16 and 32; the nested blocks narrow it to 49 for the flag state, 50
    // for the loaded state and 56 for the message, each sharing 16 and 32. Example: a message
    // change alone leaves 8, so only the 56 block and the views it feeds are refreshed.
    if ((dirtyFlags & 59L) != 0L) {

      if ((dirtyFlags & 49L) != 0L) {

        if (detailViewModel != null) {
          // read viewModel.flagState
          flagState = detailViewModel.getFlagState();
        }
        // Registering here ties local field 0 to whatever source the current view model returns,
        // so later changes arrive through onChangeSendingFlag.
        this.updateLiveDataRegistration(0, flagState);

        if (flagState != null) {
          // read viewModel.flagState.getValue()
          flagLive = flagState.getValue();
        }
      }

      if ((dirtyFlags & 50L) != 0L) {
        LiveData<Boolean> loadingStateData = null;
        if (detailViewModel != null) {
          loadingStateData = detailViewModel.getLoadedLive();
        }

        this.updateLiveDataRegistration(1, loadingStateData);
        if (loadingStateData != null) {
          // read viewModel.getLoadingState().getValue()
          loadingState = loadingStateData.getValue();
        } else {
          loadingState = null;
        }

        // read ViewDataBinding.safeUnbox(viewModel.getLoadingState().getValue())
        loading = ViewDataBinding.safeUnbox(loadingState);
      }

      if ((dirtyFlags & 56L) != 0L) {

        if(detailViewModel != null) {
          receiptDetailData = detailViewModel.getReceiptMessage();
        }

        this.updateLiveDataRegistration(3, receiptDetailData);

        if (!(receiptDetailData == null)) {
          // read viewModel.getReceiptDetail().getValue()
          message = receiptDetailData.getValue();
        }

        if (!(detailViewModel == null)) {
          // read viewModel.getReceiptCountText(viewModel.getReceiptDetail().getValue())
          receiptCountText = detailViewModel.buildReadSummary(message);
        }

        if (!(message == null)) {
          sending = message.getHasReadReceipts();
          subject = message.getSubject();
          isHighImportance = message.getImportance() == MpImportance.HIGH;
          // Scheduled mode is true when the schedule-send time differs from
          // DateFormatter.emptyDateTime(); with no message it stays false.
          sendingEditMode = !DateFormatter.emptyDateTime().equals(message.getScheduleSendDateTime());
        }

        // These bits only steer the rest of this pass: 256 is set when the message has no read
        // receipts, and only then is the pending value read below.
        if ((dirtyFlags & 56L) != 0L) {
          if (sending) {
            dirtyFlags |= 512L;
          } else {
            dirtyFlags |= 256L;
          }
        }

        if ((dirtyFlags & 56L) != 0L) {
          if (sendingEditMode) {
            dirtyFlags |= 128L;
          } else {
            dirtyFlags |= 64L;
          }
        }

        // A scheduled message gets the scheduled drawable, and every other case, including a
        // missing message, gets the sent one; the same boolean picks the summary time and label
        // from the view model.
        int resId = sendingEditMode
                        ? R.drawable.ic_receipt_rollback_scheduled_bold
                        : R.drawable.ic_receipt_rollback_sent_bold;
        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(this.moreIcon.getContext(), resId)
        moreIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.moreIcon.getContext(), resId);

        if (!(detailViewModel == null)) {
          // read viewModel.formatSummaryTime(viewModel.getReceiptDetail().getValue().isScheduled())
          summaryDate = detailViewModel.formatSummaryTime(sendingEditMode);
          // read viewModel.getTimeLabel(viewModel.getReceiptDetail().getValue().isScheduled())
          summaryTimeLabel = detailViewModel.getTimeLabel(sendingEditMode);
        }
      }
    } else {
      loading = false;
    }


    boolean flag = false;
    // Bit 256 means sending was false; the pending value is read only if a message exists, so a
    // null message leaves flag false.
    if ((dirtyFlags & 256L) != 0L) {
      // read viewModel.getReceiptDetail().getValue() != null
      boolean messageNotNull = false;
      if (!(message == null)) {
        messageNotNull = true;
      }
      if (messageNotNull == true) {
        // read viewModel.getReceiptDetail().getValue().isFlagged()
        flag = message.getHasReadReceiptsPending();
      }
    }

    boolean sendingMoreEnabled = false;
    if ((dirtyFlags & 56L) != 0L) {
      // Enabled when the message has read receipts, otherwise when it still has pending ones; for
      // example, sending false with pending true gives true, and no message gives false.
      sendingMoreEnabled = sending ? true : flag;
    }

    // Only bit 32 attaches the click listeners, so this happens on the first pass and after each
    // invalidateAll, not on data changes.
    if ((dirtyFlags & 32L) != 0L) {
      this.footerLayout.setOnClickListener(this.mCallback1);
      this.moreIcon.setOnClickListener(this.mCallback2);
    }

    // All message-derived views are written together, including values left at their defaults,
    // such as null texts and false states when no message is loaded.
    if ((dirtyFlags & 56L) != 0L) {

      ViewExtKt.setEnabledAlpha(this.closeIcon, isHighImportance);
      TextViewBindingAdapter.setText(this.titleText, summaryDate);
      TextViewBindingAdapter.setText(this.dateText, summaryTimeLabel);
      TextViewBindingAdapter.setText(this.countText, subject);
      TextViewBindingAdapter.setText(this.emptyText, receiptCountText);
      ImageViewExtKt.setDrawable(this.moreIcon, moreIconDrawable);

      ViewExtKt.setEnabledAlpha(this.moreIcon, sendingMoreEnabled);
    }

    if ((dirtyFlags & 49L) != 0L) {
      // flagLive is the raw LiveData value, left null when there is no view model, no source or no
      // value yet.
      this.mProgressBinding.setLoading(flagLive);
    }

    if ((dirtyFlags & 50L) != 0L) {
      // The receipt group's enabled state follows the loaded LiveData and is false when that value
      // is unset.
      ViewExtKt.setEnabledAlpha(this.mReceiptGroup, loading);
    }

    // The included bindings run their own pending work after this binding's views are set, on
    // every pass.
    ViewDataBinding.executeBindingsOn(this.inReceiptDetailToolbar);
    ViewDataBinding.executeBindingsOn(this.mProgressBinding);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    switch (sourceId) {
      case 1:
        ReadReceiptDetailViewModel detailViewModelDone;
        detailViewModelDone = this.detailViewModel;
        boolean detailViewModelNotNull = (detailViewModelDone != null) ? true : false;
        if (detailViewModelNotNull) {
          detailViewModelDone.emitRefresh();
        }
        break;
      case 2:
        ReadReceiptDetailViewModel detailViewModelOpenMore;
        detailViewModelOpenMore = this.detailViewModel;

        boolean detailViewModelNotNull1 = (detailViewModelOpenMore != null) ? true : false;
        if (detailViewModelNotNull1) {
          LiveData<ReadReceiptMessage> detailViewModelOpenMoreDetail;
          detailViewModelOpenMoreDetail = detailViewModelOpenMore.getReceiptMessage();

          boolean detailViewModelOpenMoreDetailNotNull = (detailViewModelOpenMoreDetail != null) ? true : false;
          if (detailViewModelOpenMoreDetailNotNull) {
            ReadReceiptMessage value;
            value = detailViewModelOpenMoreDetail.getValue();
            detailViewModelOpenMore.emitActionEvent(value);
          }
        }
        break;
    }
  }

  static {
    // The layout_progress include sits under slot 0, the root, and fills slot 11;
    // toolbar_mail_receipt_detail sits under slot 1, the app bar, and fills slot 10; the id-mapped
    // views fill slots 12 to 18.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    ViewDataBinding.IncludedLayouts includes = sIncludes;
    includes.setIncludes(0, new String[]{"layout_progress"}, new int[]{11}, new int[]{R.layout.layout_progress});
    sIncludes.setIncludes(1, new String[]{"toolbar_mail_receipt_detail"}, new int[]{10}, new int[]{R.layout.toolbar_mail_receipt_detail});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_snippet_left_contents, 12);
    sViewsWithIds.put(R.id.cl_snippet_flag_and_title, 13);
    sViewsWithIds.put(R.id.cl_snippet_reserved_date, 14);
    sViewsWithIds.put(R.id.iv_receipt_detail, 15);
    sViewsWithIds.put(R.id.cl_receipt_list, 16);
    sViewsWithIds.put(R.id.cl_read_summary, 17);
    sViewsWithIds.put(R.id.rv_receipt_list, 18);
  }
}
