/*
 * Abstract binding for a contact list: a FastScrollRecyclerView, a second RecyclerView, top,
 * search and bottom ConstraintLayouts, and a ContactSnippetViewModel whose abstract setter a
 * concrete subclass implements.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;

import contacts.snippet.ContactSnippetViewModel;

public abstract class ContactListBinding extends ViewDataBinding {

    protected ContactSnippetViewModel mViewModel;
    public final ConstraintLayout bottomLayout;
    public final FastScrollRecyclerView fsrvContacts;

    /** The view of fsrvContacts, under the name some screens use. */
    @NonNull
    public final FastScrollRecyclerView contactList;
    public final RecyclerView recyclerView;

    /** The view of recyclerView, under the name of its id. */
    @NonNull
    public final RecyclerView rvListFiltered;
    public final ConstraintLayout searchLayout;
    public final ConstraintLayout topLayout;

    /**
     * Each recycler arrives once and is stored under two final names: fsrvContacts and contactList
     * for the fast-scroll list, and recyclerView and rvListFiltered for the other. Both names of a
     * pair therefore always refer to the same view, and code may use either one.
     */
    protected ContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout bottomLayout, ConstraintLayout searchLayout, ConstraintLayout topLayout,
            FastScrollRecyclerView contactList, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.searchLayout = searchLayout;
        this.topLayout = topLayout;
        this.fsrvContacts = contactList;
        this.contactList = contactList;
        this.recyclerView = recyclerView;
        this.rvListFiltered = recyclerView;
    }

    public abstract void setViewModel(ContactSnippetViewModel viewModel);
}
