/*
 * Binds one Boolean, secure, to the toolbar's secure icon. setSecure stores the value and marks
 * bit 1, and invalidateAll marks bit 2. executeBindings acts when either bit is set: it picks the
 * active or inactive drawable, and it enables the icon and makes it clickable only when secure is
 * true.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class SecureToolbarBinding
  extends SearchFieldModel
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  private long dirtyFlags = -1L;
  
  static
  {
    viewsWithIds.put(R.id.cl_toolbar, 2);
    viewsWithIds.put(R.id.iv_close, 3);
  }
  
  public SecureToolbarBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, includes, viewsWithIds));
  }
  
  private SecureToolbarBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Array index 1 is the secure icon and index 0 the root Toolbar. Indices 2 and 3, the layout
    // and the close icon, are found by id.
    super(paramDataBindingComponent, paramView, 0, (ConstraintLayout)paramArrayOfObject[2], (ImageView)paramArrayOfObject[3], (ImageView)paramArrayOfObject[1], (Toolbar)paramArrayOfObject[0]);
    this.secureIcon.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 2 lies inside the 0x3 mask, so a full refresh rebinds the icon even if setSecure was
      // never called.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    // Variable id 19 is the only one handled. A non-Boolean value throws from the cast.
    if (19 == paramInt)
    {
      setSecure((Boolean)paramObject);
      return true;
    }
    return false;
  }
  
  @Override
  public void setSecure(Boolean paramBoolean)
  {
    this.secure = paramBoolean;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Boolean localBoolean = this.secure;
    long l2 = l1 & 0x3;
    boolean bool;
    Drawable localDrawable;
    if (l2 != 0L)
    {
      // A null secure unboxes to false. Example: setSecure(true) gives l1 = 1 and l2 = 1, so the
      // icon gets the active drawable and becomes enabled and clickable. setSecure(null) gives the
      // inactive drawable and a disabled, unclickable icon.
      bool = ViewDataBinding.safeUnbox(localBoolean);
      if (l2 != 0L) {
        l1 |= bool ? 8L : 4L;
      }
      localDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.secureIcon.getContext(), bool ? R.drawable.ic_secure_mail_active_orange : R.drawable.ic_secure_mail_inactive);
    }
    else
    {
      localDrawable = null;
      bool = false;
    }
    if ((l1 & 0x3) != 0L)
    {
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.secureIcon, localDrawable);
      this.secureIcon.setEnabled(bool);
      this.secureIcon.setClickable(bool);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
}
