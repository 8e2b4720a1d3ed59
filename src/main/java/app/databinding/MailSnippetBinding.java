/*
 * Binds one mail list row. Five variables (flagged state, message entity, view-holder callback,
 * subtitle text and profile item) are each stored by a setter that marks a dirty bit and schedules
 * a rebind. executeBindings takes and clears those bits under the object's lock, derives
 * drawables, text, styles and visibility from the entity and the callback, and writes only the
 * view groups whose bits are set. An included profile layout is kept in step: it is invalidated,
 * given its item and executed alongside this binding, and its own dirty state counts as pending
 * work. Four click listeners route pin and star taps back to the callback.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.mail.model.MessageSnippetEntity;
import app.util.DateFormatter;
import app.view.ViewExtKt;
import callbacks.ClickHandler;
import com.dallanor.aeolos.model.MpImportance;
import com.dallanor.aeolos2.R;
import contacts.item.ProfileBindItem;
import inbox.SnippetAdapter;

import org.joda.time.DateTime;

/**
 * Views come from SnippetItemBinding. Implementing ClickHandler.Listener lets the four click
 * listeners call back into _internalCallbackOnClick with their ids.
 */
public class MailSnippetBinding
  extends SnippetItemBinding
  implements ClickHandler.Listener
{
  /**
   * Records that index 2, the profile container, includes layout_profile, whose binding is stored
   * at index 14 of the mapped array.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  /**
   * Ids of views with no binding expression, mapped to array indices 15 to 23 so that mapBindings
   * still records them.
   */
  private static final SparseIntArray viewsWithIds;
  /**
   * Each click listener is built once in the constructor and attached only when all bindings are
   * refreshed.
   */
  @Nullable
  private final View.OnClickListener pinIconClickListener;
  @Nullable
  private final View.OnClickListener starAreaClickListener;
  @Nullable
  private final View.OnClickListener starIconClickListener;
  @Nullable
  private final View.OnClickListener pinAreaClickListener;
  /**
   * Index 0 of the mapped array. It is kept here because the superclass constructor takes no
   * argument for it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;
  // Bits: 0x1 profile, 0x2 flagged, 0x4 mail item, 0x8 callback, 0x10 subtitle, 0x20 mail model, 0x40 all
  private long dirtyFlags = -1L;
  
  static
  {
    // Sized 24 to cover indices 0 to 23, the full range that mapBindings fills in the constructor.
    IncludedLayouts localIncludedLayouts = new IncludedLayouts(24);
    includes = localIncludedLayouts;
    localIncludedLayouts.setIncludes(2, new String[] { "layout_profile" }, new int[] { 14 }, new int[] { R.layout.layout_profile });
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewsWithIds = localSparseIntArray;
    localSparseIntArray.put(R.id.cl_snippet_all, 15);
    viewsWithIds.put(R.id.cl_snippet_contents, 16);
    viewsWithIds.put(R.id.cl_snippet_contents_top_line, 17);
    viewsWithIds.put(R.id.cl_snippet_contents_top_line_right, 18);
    viewsWithIds.put(R.id.cl_snippet_contents_mid_line, 19);
    viewsWithIds.put(R.id.cl_snippet_contents_mid_line_left, 20);
    viewsWithIds.put(R.id.cl_snippet_contents_mid_line_mid, 21);
    viewsWithIds.put(R.id.cl_snippet_contents_mid_line_right, 22);
    viewsWithIds.put(R.id.cl_snippet_contents_bot_line, 23);
  }
  
  public MailSnippetBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // mapBindings walks the view tree and fills a 24-slot array, and the private constructor then
    // picks the typed views out of it by index.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 24, includes, viewsWithIds));
  }
  
  private MailSnippetBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 1 passed up is the number of observed local fields. Field 0 is the included profile
    // binding, as onFieldChange shows.
    super(paramDataBindingComponent, paramView, 1, (ConstraintLayout)paramArrayOfObject[15], (ConstraintLayout)paramArrayOfObject[16], (ConstraintLayout)paramArrayOfObject[23], (ConstraintLayout)paramArrayOfObject[19], (ConstraintLayout)paramArrayOfObject[20], (ConstraintLayout)paramArrayOfObject[21], (ConstraintLayout)paramArrayOfObject[22], (ConstraintLayout)paramArrayOfObject[17], (ConstraintLayout)paramArrayOfObject[18], (ConstraintLayout)paramArrayOfObject[2], (LayoutProfileBinding)paramArrayOfObject[14], (ImageView)paramArrayOfObject[4], (ImageView)paramArrayOfObject[7], (ImageView)paramArrayOfObject[6], (ImageView)paramArrayOfObject[9], (View)paramArrayOfObject[10], (ImageView)paramArrayOfObject[11], (View)paramArrayOfObject[12], (TextView)paramArrayOfObject[13], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[5], (View)paramArrayOfObject[1]);
    // Clears the binding tags left on each bound view once mapBindings has used them.
    this.profileContainer.setTag(null);
    // Makes this binding the container of the profile binding, so rebind requests from the profile
    // are routed through this one.
    setContainedBinding(this.profile);
    this.attachmentIcon.setTag(null);
    this.importanceIcon.setTag(null);
    this.typeIcon.setTag(null);
    this.pinIcon.setTag(null);
    this.pinArea.setTag(null);
    this.starIcon.setTag(null);
    this.starArea.setTag(null);
    this.rootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    this.labelText.setTag(null);
    this.subtitleText.setTag(null);
    this.previewText.setTag(null);
    this.dateText.setTag(null);
    this.selectionView.setTag(null);
    setRootTag(paramView);
    // The id given to each ClickHandler is what reaches _internalCallbackOnClick, so changing an
    // id here must be matched by its case there.
    this.pinIconClickListener = new ClickHandler(this, 1);
    this.starAreaClickListener = new ClickHandler(this, 4);
    this.starIconClickListener = new ClickHandler(this, 3);
    this.pinAreaClickListener = new ClickHandler(this, 2);
    // Runs last, after every view and listener is in place, so the first executeBindings writes
    // all groups.
    invalidateAll();
  }
  
  private boolean onProfileChanged(LayoutProfileBinding paramLayoutProfileBinding, int paramInt)
  {
    // Only property id 0 marks bit 0x1 and returns true. Any other id returns false and leaves the
    // flags unchanged.
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 0x1;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // This assignment replaces the flags rather than ORing into them. 0x40 alone is enough
      // because it falls inside every mask executeBindings tests: 0x42, 0x44, 0x48, 0x4C, 0x50,
      // 0x60 and 0x40.
      this.dirtyFlags = 64L;
    }
    // The included binding keeps its own flags, so it has to be invalidated separately to be fully
    // redrawn.
    this.profile.invalidateAll();
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Local field 0 is the only observed field, so changes reported under any other id are
    // ignored.
    if (paramInt1 != 0) {
      return false;
    }
    return onProfileChanged((LayoutProfileBinding)paramObject, paramInt2);
  }
  
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner paramLifecycleOwner)
  {
    super.setLifecycleOwner(paramLifecycleOwner);
    // Passes the owner on to the included binding so that both observe the same lifecycle.
    this.profile.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    // Each id routes to one typed setter. A value of the wrong type throws ClassCastException from
    // the cast, and an unknown id returns false.
    if (18 == paramInt) {
      setFlagged((Boolean)paramObject);
    } else if (51 == paramInt) {
      setMailItem((MessageSnippetEntity)paramObject);
    } else if (58 == paramInt) {
      setCallback((SnippetAdapter.SnippetViewHolder)paramObject);
    } else if (14 == paramInt) {
      setSubtitle((CharSequence)paramObject);
    } else {
      if (44 != paramInt) {
        return false;
      }
      setMailModel((ProfileBindItem)paramObject);
    }
    return true;
  }
  
  @Override
  public void setSubtitle(@Nullable CharSequence paramCharSequence)
  {
    // The field is written before the flag so that the scheduled executeBindings reads the new
    // value.
    this.subtitle = paramCharSequence;
    synchronized (this)
    {
      this.dirtyFlags |= 0x10;
    }
    // Notifies observers of property 14 and then schedules the rebind. The other setters follow
    // the same pattern with their own ids and bits.
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  
  /**
   * The pin icon (1) and pin area (2) both call toggleFlagged, and the star icon (3) and star area
   * (4) both call toggleImportant. Fields are read at click time, so the current item is passed.
   * A null callback or a null item makes the click do nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int paramInt, View paramView)
  {
    switch (paramInt)
    {
    case 1:
    {
      // Copying the fields into locals means the null check and the call use the same references
      // even if a setter runs in between.
      MessageSnippetEntity mailItem = this.mailItem;
      SnippetAdapter.SnippetViewHolder callback = this.callback;
      if (callback != null && mailItem != null) {
        callback.toggleFlagged(mailItem);
      }
      break;
    }
    case 2:
    {
      MessageSnippetEntity mailItem = this.mailItem;
      SnippetAdapter.SnippetViewHolder callback = this.callback;
      if (callback != null && mailItem != null) {
        callback.toggleFlagged(mailItem);
      }
      break;
    }
    case 3:
    {
      MessageSnippetEntity mailItem = this.mailItem;
      SnippetAdapter.SnippetViewHolder callback = this.callback;
      if (callback != null && mailItem != null) {
        callback.toggleImportant(mailItem);
      }
      break;
    }
    case 4:
    {
      MessageSnippetEntity mailItem = this.mailItem;
      SnippetAdapter.SnippetViewHolder callback = this.callback;
      if (callback != null && mailItem != null) {
        callback.toggleImportant(mailItem);
      }
      break;
    }
    default:
      break;
    }
  }
  
  /**
   * Marks 0x8. The callback feeds text, styles, icons and visibility, so this setter alone reruns
   * the 0x4C and 0x48 groups but not the item-only 0x44 group.
   */
  @Override
  public void setCallback(@Nullable SnippetAdapter.SnippetViewHolder paramSnippetViewHolder)
  {
    this.callback = paramSnippetViewHolder;
    synchronized (this)
    {
      this.dirtyFlags |= 0x8;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }
  
  /**
   * Marks 0x2, which drives only the activated state of selectionView. A null value is bound as
   * false.
   */
  @Override
  public void setFlagged(@Nullable Boolean paramBoolean)
  {
    this.flagged = paramBoolean;
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  
  /**
   * Marks 0x4, which reruns the 0x44 group of item fields and the 0x4C group that also needs the
   * callback.
   */
  @Override
  public void setMailItem(@Nullable MessageSnippetEntity paramMessageSnippetEntity)
  {
    this.mailItem = paramMessageSnippetEntity;
    synchronized (this)
    {
      this.dirtyFlags |= 0x4;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }
  
  /**
   * Marks 0x20. executeBindings hands this item to the profile binding without reading it.
   */
  @Override
  public void setMailModel(@Nullable ProfileBindItem paramProfileBindItem)
  {
    this.mailModel = paramProfileBindItem;
    synchronized (this)
    {
      this.dirtyFlags |= 0x20;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l;
    // Takes the flags and clears them in one locked step. A setter that runs during binding then
    // marks a fresh bit and triggers another pass instead of being lost.
    synchronized (this)
    {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Each field is read once into a local, and every derived value below uses these snapshots.
    Boolean flagged = this.flagged;
    MessageSnippetEntity mailItem = this.mailItem;
    SnippetAdapter.SnippetViewHolder callback = this.callback;
    CharSequence subtitle = this.subtitle;
    ProfileBindItem mailModel = this.mailModel;
    // safeUnbox turns a null Boolean into false, so an unset flag leaves the row not activated.
    boolean activated = (l & 0x42L) != 0L ? ViewDataBinding.safeUnbox(flagged) : false;
    CharSequence preview = null;
    boolean highImportance;
    boolean typeIconVisible;
    int previewAppearance;
    String formattedDate;
    Drawable starDrawable;
    Drawable pinDrawable;
    String label;
    boolean pinVisible;
    Drawable typeIconDrawable;
    boolean hasAttachment;
    int dateAppearance;
    boolean labelVisible;
    int subtitleAppearance;
    // Entered when the item, callback or full-refresh bit is set. Example: if only setCallback
    // ran, l is 0x8. That matches 0x4C but not 0x44, so the item drawables and the date stay null,
    // and they are also skipped when views are written below, so those views keep their current
    // content.
    if ((l & 0x4CL) != 0L)
    {
      long itemFlags = l & 0x44L;
      if (itemFlags != 0L)
      {
        boolean pinned;
        MpImportance importance;
        DateTime date;
        boolean starred;
        // A null item yields a null date, null importance, and all three booleans false.
        if (mailItem != null)
        {
          importance = mailItem.getImportance();
          pinned = mailItem.isPinned();
          hasAttachment = mailItem.getHasAttachments();
          date = mailItem.getReceivedDateTime();
          starred = mailItem.isStarred();
        }
        else
        {
          date = null;
          importance = null;
          starred = false;
          pinned = false;
          hasAttachment = false;
        }
        if (itemFlags != 0L) {
          l |= pinned ? 256L : 128L;
        }
        if ((l & 0x44L) != 0L) {
          l |= starred ? 1024L : 512L;
        }
        // Comparing with MpImportance.HIGH gives false for null importance, so a missing value
        // counts as not high.
        highImportance = importance == MpImportance.HIGH;
        // Picks the on or off pin drawable from pinned. The star drawable below follows the same
        // rule from starred.
        pinDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.pinIcon.getContext(), pinned ? R.drawable.ic_mail_pin_on : R.drawable.ic_mail_pin_off);
        formattedDate = DateFormatter.formatDate(date, getRoot().getContext());
        Context localContext;
        int starResId;
        if (starred)
        {
          localContext = this.starIcon.getContext();
          starResId = R.drawable.ic_mail_starred_on;
        }
        else
        {
          localContext = this.starIcon.getContext();
          starResId = R.drawable.ic_mail_starred_off;
        }
        starDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(localContext, starResId);
      }
      else
      {
        formattedDate = null;
        starDrawable = null;
        pinDrawable = null;
        highImportance = false;
        hasAttachment = false;
      }
      // unread is read whenever this block runs, even if only the callback changed, because the
      // three text styles depend on it.
      boolean unread;
      if (mailItem != null) {
        unread = mailItem.isUnread();
      } else {
        unread = false;
      }
      // With no callback or item, preview stays null, the type icon is hidden, the label is null
      // and all appearances are 0.
      if (callback != null && mailItem != null)
      {
        preview = callback.getSubjectText(mailItem);
        typeIconVisible = callback.hasStatusIcon(mailItem);
        typeIconDrawable = callback.getIconDrawable(mailItem);
        label = callback.getFolderName(mailItem);
      }
      else
      {
        label = null;
        typeIconDrawable = null;
        typeIconVisible = false;
      }
      // The styles need only the callback plus the unread state. With a null item, unread is
      // false.
      if (callback != null)
      {
        subtitleAppearance = callback.getFirstLineStyle(unread);
        dateAppearance = callback.getTimeStyle(unread);
        previewAppearance = callback.getSecondLineStyle(unread);
      }
      else
      {
        previewAppearance = 0;
        subtitleAppearance = 0;
        dateAppearance = 0;
      }
      // Pin and label visibility come from the callback and are recomputed only for a callback
      // change or a full refresh. A lone item change leaves them false here, but they are not
      // applied in that case either.
      if (((l & 0x48L) != 0L) && (callback != null))
      {
        pinVisible = callback.isDraftSnippets();
        labelVisible = callback.isAllSnippets();
      }
      else
      {
        pinVisible = false;
        labelVisible = false;
      }
    }
    else
    {
      // Nothing in the item, callback or full-refresh groups is dirty, so every default here goes
      // unused by the writes below.
      pinDrawable = null;
      starDrawable = null;
      formattedDate = null;
      typeIconDrawable = null;
      label = null;
      preview = null;
      typeIconVisible = false;
      subtitleAppearance = 0;
      dateAppearance = 0;
      pinVisible = false;
      highImportance = false;
      hasAttachment = false;
      previewAppearance = 0;
      labelVisible = false;
    }
    // 0x50 is the subtitle bit or a full refresh. The result is kept for the subtitle write below.
    long l3 = l & 0x50L;
    // 0x60 covers a new mail model or a full refresh. The profile binding receives the item here
    // and runs its bindings through executeBindingsOn at the end.
    if ((l & 0x60L) != 0L) {
      this.profile.setItem(mailModel);
    }
    // Item-only writes: attachment and importance icon state, the pin and star drawables, and the
    // date text.
    if ((l & 0x44L) != 0L)
    {
      ViewExtKt.setEnabledAlpha(this.attachmentIcon, hasAttachment);
      ViewExtKt.setEnabledAlpha(this.importanceIcon, highImportance);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.pinIcon, pinDrawable);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.starIcon, starDrawable);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, formattedDate);
    }
    if ((l & 0x4CL) != 0L)
    {
      ViewExtKt.setEnabledAlpha(this.typeIcon, typeIconVisible);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.typeIcon, typeIconDrawable);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.previewText, preview);
      // setTextAppearance(int) exists only from API 23, so on earlier builds the three text views
      // keep their styles.
      if (ViewDataBinding.getBuildSdkInt() >= 23)
      {
        this.subtitleText.setTextAppearance(subtitleAppearance);
        this.previewText.setTextAppearance(previewAppearance);
        this.dateText.setTextAppearance(dateAppearance);
      }
    }
    // The pin icon, the pin area and the label are switched together from the callback's flags.
    if ((l & 0x48L) != 0L)
    {
      ViewExtKt.setEnabledAlpha(this.pinIcon, pinVisible);
      ViewExtKt.setEnabledAlpha(this.pinArea, pinVisible);
      ViewExtKt.setEnabledAlpha(this.labelText, labelVisible);
    }
    // Listeners are attached only on a full refresh. They read mailItem and callback at click
    // time, so later setter calls need no reattachment.
    if ((l & 0x40L) != 0L)
    {
      this.pinIcon.setOnClickListener(this.pinIconClickListener);
      this.pinArea.setOnClickListener(this.pinAreaClickListener);
      this.starIcon.setOnClickListener(this.starIconClickListener);
      this.starArea.setOnClickListener(this.starAreaClickListener);
    }
    if (l3 != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
    }
    // Activation follows the flagged bit or a full refresh. The build check keeps setActivated
    // from running below API 11.
    if (((l & 0x42L) != 0L) && (ViewDataBinding.getBuildSdkInt() >= 11)) {
      this.selectionView.setActivated(activated);
    }
    // Runs the profile binding's pending work after this binding has handed it the new model.
    ViewDataBinding.executeBindingsOn(this.profile);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // Reports pending work if either this binding or the included profile binding still has dirty
    // flags.
    return this.profile.hasPendingBindings();
  }
}
