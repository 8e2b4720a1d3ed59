/*
 * Binds a toolbar layout with no bound values. It maps the root Toolbar and three child views by
 * id, and its binding pass only clears its single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

/**
 * Index 0 of the mapped array is the root Toolbar. The inner layout, close icon and register text
 * are found by id at indices 1 to 3.
 */
public class RegisterToolbarBinding
  extends TabBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  private long dirtyFlags = -1L;
  
  static
  {
    viewsWithIds.put(R.id.cl_toolbar, 1);
    viewsWithIds.put(R.id.iv_close, 2);
    viewsWithIds.put(R.id.tv_register, 3);
  }
  
  public RegisterToolbarBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, includes, viewsWithIds));
  }
  
  private RegisterToolbarBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The argument order passed to TabBinding differs from the array order: index 1 is the layout,
    // 2 the close image, 0 the toolbar and 3 the text.
    super(paramDataBindingComponent, paramView, 0, (ConstraintLayout)paramArrayOfObject[1], (ImageView)paramArrayOfObject[2], (Toolbar)paramArrayOfObject[0], (TextView)paramArrayOfObject[3]);
    this.toolbar.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 1 is the only bit used. It makes hasPendingBindings report true until the next
      // executeBindings.
      this.dirtyFlags = 1L;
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
    return true;
  }
  
  @Override
  protected void executeBindings()
  {
    // No view is written here. Clearing the flags ends the pending state.
    synchronized (this)
    {
      this.dirtyFlags = 0L;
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
