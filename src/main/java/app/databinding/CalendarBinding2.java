/*
 * Binds the calendar activity layout and holds its views itself, as a direct ViewDataBinding
 * subclass. The constructor maps twelve slots into final fields, clears the binding tags,
 * registers the toolbar and folder list includes as children and schedules a first pass. Each
 * later call to invalidateAll, hasPendingBindings, setLifecycleOwner or executeBindings reaches
 * both children, toolbar first. Nothing of its own is bound, so its pass only runs the children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dallanor.aeolos.ui.calendar.view.MpScrollView;
import com.dallanor.aeolos2.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds activity_calendar: the drawer (slot 0) with the calendar screen and the navigation view.
 * The toolbar include hangs under the calendar container (slot 1), above the app bar whose month
 * header folds away under it, and the folder list include under the navigation view (slot 10), so
 * both parents carry binding tags. No variables.
 */
public class CalendarBinding2 extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The toolbar include under slot 1 is stored in slot 3, and the folder list include under
        // slot 10 is stored in slot 11; the constructor casts them to ToolbarItemBinding and
        // AccountBinding.
        sIncludes.setIncludes(1, new String[] {"toolbar_calendar"}, new int[] {3},
                new int[] {R.layout.toolbar_calendar});
        sIncludes.setIncludes(10, new String[] {"drawer_directory_hierarchy"}, new int[] {11},
                new int[] {R.layout.drawer_directory_hierarchy});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar_container, 1);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.fl_calendar_month_header, 5);
        sViewsWithIds.put(R.id.content_frame, 6);
        sViewsWithIds.put(R.id.fl_calendar, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.fab, 9);
    }

    @NonNull
    public final DrawerLayout dlCalendar;
    @NonNull
    public final CoordinatorLayout calendarContainer;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ToolbarItemBinding inCalendarToolbar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout monthHeaderFrame;
    @NonNull
    public final MpScrollView contentFrame;
    @NonNull
    public final FrameLayout calendarFrame;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final AccountBinding inCalendarFolderList;

    private long mDirtyFlags = -1;

    public CalendarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Holds twelve slots. Slots 0, 2 and 10 have no id entry, so binding tags in the layout
        // locate them, and the root is cast to DrawerLayout, so the layout's top element must be
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CalendarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 2, but onFieldChange returns false for every field.
        super(bindingComponent, root, 2);
        this.dlCalendar = (DrawerLayout) bindings[0];
        this.calendarContainer = (CoordinatorLayout) bindings[1];
        this.appBar = (AppBarLayout) bindings[2];
        this.inCalendarToolbar = (ToolbarItemBinding) bindings[3];
        this.contentLayout = (LinearLayout) bindings[4];
        this.monthHeaderFrame = (FrameLayout) bindings[5];
        this.contentFrame = (MpScrollView) bindings[6];
        this.calendarFrame = (FrameLayout) bindings[7];
        this.progressBar = (ProgressBar) bindings[8];
        this.fab = (FloatingActionButton) bindings[9];
        this.navigationView = (NavigationView) bindings[10];
        this.inCalendarFolderList = (AccountBinding) bindings[11];
        // The tags were only needed to locate these views.
        this.dlCalendar.setTag(null);
        this.appBar.setTag(null);
        this.navigationView.setTag(null);
        // Registers both includes as children, so a rebind either one requests runs through this
        // binding's pass.
        setContainedBinding(this.inCalendarToolbar);
        setContainedBinding(this.inCalendarFolderList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Both children are invalidated too, so a full refresh also redraws the toolbar and the
        // folder list.
        inCalendarToolbar.invalidateAll();
        inCalendarFolderList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The or stops at the first dirty child, so the folder list is asked only when the toolbar
        // has no pending work.
        return inCalendarToolbar.hasPendingBindings() || inCalendarFolderList.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        inCalendarToolbar.setLifecycleOwner(lifecycleOwner);
        inCalendarFolderList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The toolbar runs before the folder list; this binding has no views of its own to set.
        executeBindingsOn(inCalendarToolbar);
        executeBindingsOn(inCalendarFolderList);
    }
}
