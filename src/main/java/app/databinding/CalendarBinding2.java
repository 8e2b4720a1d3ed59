package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.calendar4.CalendarViewModel;
import com.dallanor.aeolos.ui.calendar.view.MpScrollView;
import com.dallanor.aeolos2.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds activity_calendar: the drawer (dl_calendar) holding the calendar screen (app bars with the
 * calendar toolbar include, the scrolling content frame, an overlay, the FAB and a progress bar)
 * and the navigation view with the folder list include. The view model is kept for the screen;
 * no view reads it here.
 */
public class CalendarBinding2 extends MainDrawerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[] {"toolbar_calendar"}, new int[] {3}, new int[] {R.layout.toolbar_calendar});
        sIncludes.setIncludes(2, new String[] {"drawer_directory_hierarchy"}, new int[] {4}, new int[] {R.layout.drawer_directory_hierarchy});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar_app_bar, 6);
        sViewsWithIds.put(R.id.content_layout, 7);
        sViewsWithIds.put(R.id.collapsing_toolbar, 8);
        sViewsWithIds.put(R.id.fab, 9);
        sViewsWithIds.put(R.id.calendar_container, 10);
        sViewsWithIds.put(R.id.overlay_frame, 11);
        sViewsWithIds.put(R.id.content_frame, 12);
        sViewsWithIds.put(R.id.progress_bar, 13);
    }

    private long mDirtyFlags = -1L;

    public CalendarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CalendarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[5]
                , (AppBarLayout) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (CollapsingToolbarLayout) bindings[8]
                , (DrawerLayout) bindings[0]
                , (FloatingActionButton) bindings[9]
                , (FrameLayout) bindings[10]
                , (FrameLayout) bindings[11]
                , (AccountBinding) bindings[4]
                , (ToolbarItemBinding) bindings[3]
                , (MpScrollView) bindings[12]
                , (NavigationView) bindings[2]
                , (ProgressBar) bindings[13]);
        this.dlCalendar.setTag(null);
        ((View) bindings[1]).setTag(null);
        this.navigationView.setTag(null);
        setContainedBinding(this.inCalendarToolbar);
        setContainedBinding(this.inCalendarFolderList);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable CalendarViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 59: the view model's BR id, as BaseActivity sets it.
        if (variableId == 59) {
            setViewModel((CalendarViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        return inCalendarToolbar.hasPendingBindings() || inCalendarFolderList.hasPendingBindings();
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
        executeBindingsOn(inCalendarToolbar);
        executeBindingsOn(inCalendarFolderList);
    }
}
