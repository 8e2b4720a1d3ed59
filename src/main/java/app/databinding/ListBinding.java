/*
 * Abstract binding that exposes one RecyclerView and a ContactsViewModel slot, which stays null
 * until a subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts3.ContactsViewModel;

public abstract class ListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    protected ContactsViewModel viewModel;

    /**
     * o and n go unchanged to ViewDataBinding.
     */
    protected ListBinding(final Object o, final View view, final int n, final RecyclerView recyclerView) {
        super(o, view, n);
        this.recyclerView = recyclerView;
    }
}
