/*
 * Binding for a list screen built from root and content constraint layouts, emptyImage, a
 * RecyclerView, a SwipeRefreshLayout and emptyText. The protected constructor stores them, and a
 * subclass implements setViewModel for a BoardPostsViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calmeno.BoardPostsViewModel;

public abstract class SwipeListBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Not assigned in this class, so it is null until a subclass sets it. It is reachable from
     * subclasses and from this package.
     */
    protected BoardPostsViewModel viewModel;

    /**
     * The two ConstraintLayouts come first, rootLayout then contentLayout, followed by image,
     * list, refresh layout and text.
     */
    protected SwipeListBinding(@Nullable final Object bindingComponent,
                                    @NonNull final View root,
                                    int localFieldCount,
                                    @NonNull final ConstraintLayout rootLayout,
                                    @NonNull final ConstraintLayout contentLayout,
                                    @NonNull final ImageView emptyImage,
                                    @NonNull final RecyclerView recyclerView,
                                    @NonNull final SwipeRefreshLayout swipeRefreshLayout,
                                    @NonNull final TextView emptyText) {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;

        this.contentLayout = contentLayout;

        this.emptyImage = emptyImage;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyText = emptyText;
    }

    /**
     * Null is accepted, and its effect is up to the implementing subclass.
     */
    public abstract void setViewModel(@Nullable BoardPostsViewModel viewModel);
}
