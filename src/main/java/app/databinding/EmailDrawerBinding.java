/*
 * Abstract binding for the drawer screen with a mailbox list view model. It keeps the app bar,
 * content area, drawer, compose button, content frame, navigation view and two included bindings.
 * Two fields are second names for the same objects: dlEmail holds the same DrawerLayout as
 * drawerLayout, and inEmailFolderList holds the same AccountBinding as includedHeader, so either
 * name reaches one instance.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.dallanor.aeolos.ui.email.MailboxListViewModel;

/**
 * Drawer screen binding. includedHeader and inEmailToolbar are nested bindings of included
 * layouts.
 */
public abstract class EmailDrawerBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ConstraintLayout contentLayout;
    public final DrawerLayout drawerLayout;

    /** The view of drawerLayout, under the name the screens use. */
    @NonNull
    public final DrawerLayout dlEmail;
    public final FloatingActionButton fabCompose;
    public final FrameLayout contentFrame;
    public final AccountBinding includedHeader;

    /** The view of includedHeader, under the name the screens use. */
    @NonNull
    public final AccountBinding inEmailFolderList;
    public final ToolbarTitleBinding inEmailToolbar;
    public final NavigationView navigationView;

    /**
     * Not assigned by this constructor; it stays null until a subclass sets it.
     */
    protected MailboxListViewModel viewModel;

    /**
     * n is the local field count for ViewDataBinding. Each alias is assigned from the same
     * argument as its partner, so the two names can never refer to different objects.
     */
    protected EmailDrawerBinding(final Object o, final View view, final int n, final AppBarLayout appBar, final ConstraintLayout contentLayout, final DrawerLayout drawerLayout, final FloatingActionButton fabCompose, final FrameLayout contentFrame, final AccountBinding includedHeader, final ToolbarTitleBinding inEmailToolbar, final NavigationView navigationView) {
        super(o, view, n);
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.dlEmail = drawerLayout;
        this.fabCompose = fabCompose;
        this.contentFrame = contentFrame;
        this.includedHeader = includedHeader;
        this.inEmailFolderList = includedHeader;
        this.inEmailToolbar = inEmailToolbar;
        this.navigationView = navigationView;
    }
}
