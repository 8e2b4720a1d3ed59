/*
 * Holds the views of a contacts list screen: an app bar, the binding of an included title toolbar
 * and a fast-scroll RecyclerView. A subclass passes them to the constructor, which stores them in
 * the order given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;

public abstract class ContactsListBinding3 extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ToolbarTitleBinding8 toolbar;
    public final FastScrollRecyclerView recyclerView;

    protected ContactsListBinding3(
            Object localFieldCount,
            View root,
            int component,
            AppBarLayout container,
            ToolbarTitleBinding8 fragmentContainer,
            FastScrollRecyclerView viewPager
    ) {
        super(localFieldCount, root, component);
        this.appBar = container;
        this.toolbar = fragmentContainer;
        this.recyclerView = viewPager;
    }
}
