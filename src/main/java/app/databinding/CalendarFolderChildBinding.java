/*
 * Holds the views of the calendar folder child list item layout and inflates that layout. Both
 * inflate methods go through ViewDataBinding.inflateInternal with
 * R.layout.item_calendar_folder_child_list; the short form supplies DataBindingUtil's default
 * component. The subclass made for that layout passes its five views to the constructor, which
 * stores them in order as root, left icon, right icon, name and divider.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class CalendarFolderChildBinding extends ViewDataBinding  {
    public final ConstraintLayout rootLayout;
    public final ImageView iconLeft, iconRight;
    public final TextView nameView;
    public final View divider;

    protected CalendarFolderChildBinding(
            Object localFieldCount,
            View root,
            int component,
            ConstraintLayout container,
            ImageView viewPager,
            ImageView tabLayout,
            TextView temp0,
            View temp1
    ) {
        super(localFieldCount, root, component);
        this.rootLayout = container;
        this.iconLeft = viewPager;
        this.iconRight = tabLayout;
        this.nameView = temp0;
        this.divider = temp1;
    }

    /**
     * With attachToParent true, the inflated root is added to parent; the returned binding is the
     * same either way.
     */
    public static CalendarFolderChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CalendarFolderChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast requires the layout to be registered to a subclass of this type; otherwise it
        // throws ClassCastException.
        return (CalendarFolderChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_folder_child_list, parent, attachToParent, component);
    }
}
