package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.dallanor.aeolos.ui.contacts.division.solo.ContactSnippetViewModel;
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;

/**
 * Views of the drawer screen. accountBinding and toolbarBinding are included bindings, not plain
 * views. Every field is final and set once, so subclasses must supply each one.
 */
public abstract class DrawerMainBinding extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;

    /** The view of appBar, under the name of its id. */
    @NonNull
    public final AppBarLayout ablContacts;
    public final ConstraintLayout contentContainer;
    public final ConstraintLayout mainLayout;
    public final ConstraintLayout footerLayout;
    public final DrawerLayout drawerLayout;
    public final FloatingActionButton fab;
    public final FastScrollRecyclerView recyclerView;

    /** The view of recyclerView, under the name of its id. */
    @NonNull
    public final FastScrollRecyclerView fsrvContacts;
    public final AccountBinding accountBinding;
    public final ToolbarTextBinding2 toolbarBinding;
    public final NavigationView navigationView;
    public final TextView emptyText;
    // variables
    protected ContactSnippetViewModel divisionViewModel;

    /**
     * All eleven views are positional, and the four ConstraintLayouts share one type, so a swapped
     * argument compiles but fills the wrong field.
     */
    protected DrawerMainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, ConstraintLayout contentContainer, ConstraintLayout mainLayout, ConstraintLayout footerLayout, DrawerLayout drawerLayout, FloatingActionButton fab, FastScrollRecyclerView recyclerView, AccountBinding accountBinding, ToolbarTextBinding2 toolbarBinding, NavigationView navigationView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.ablContacts = appBar;
        this.contentContainer = contentContainer;
        this.mainLayout = mainLayout;
        this.footerLayout = footerLayout;
        this.drawerLayout = drawerLayout;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.fsrvContacts = recyclerView;
        this.accountBinding = accountBinding;
        this.toolbarBinding = toolbarBinding;
        this.navigationView = navigationView;
        this.emptyText = emptyText;
    }

}
