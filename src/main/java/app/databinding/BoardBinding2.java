/*
 * Binds the board screen from one BoardsViewModel: a drawer root holding a toolbar include and a
 * drawer include, a floating action button and a navigation view. setViewModel marks bit 0x10.
 * executeBindings then registers the view model's account and loading-state LiveData under local
 * ids 1 and 2, so their changes return through onFieldChange and mark bits 0x2 and 0x4. The
 * account is pushed into toolbarInclude, and the loading state sets the button's enabled alpha.
 * Invalidation, pending checks, lifecycle owner and execution are each passed on to both included
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.dallanor.aeolos.model.MpAccount;
import com.dallanor.aeolos2.R;

import app.board5.BoardsViewModel;
import app.view.ViewExtKt;

public class BoardBinding2 extends MainBinding {
    /** Value of the bindable variable viewModel, kept here because the parent binding has no field for it. */
    private BoardsViewModel viewModel;

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Nine slots are mapped. Slot 1 includes toolbar_center at slot 4, and slot 3 includes
        // drawer_directory_hierarchy at slot 5.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(
                1,
                new String[] {"toolbar_center"},
                new int[] {4},
                new int[] {R.layout.toolbar_center});
        includes.setIncludes(
                3,
                new String[] {"drawer_directory_hierarchy"},
                new int[] {5},
                new int[] {R.layout.drawer_directory_hierarchy});
        // The remaining id'd views take slots 6 to 8.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cl_posts_box, 6);
        viewsWithIds.put(R.id.abl_board, 7);
        viewsWithIds.put(R.id.fl_posts, 8);
    }

    // Bit mask of the bindings that still have to be executed
    private long dirtyFlags = -1L;

    private final ConstraintLayout root;

    public BoardBinding2(androidx.databinding.DataBindingComponent root, View rootView) {

        this(
                root,
                rootView,
                ViewDataBinding.mapBindings(root, rootView, 9, includes, viewsWithIds));
    }

    private BoardBinding2(
            androidx.databinding.DataBindingComponent root, View rootView, Object[] bindings) {

        // The 4 reserves local observer ids 0 to 3, the range onFieldChange switches over;
        // bindings[0] is the DrawerLayout root.
        super(
                root,
                rootView,
                4,
                (AppBarLayout) bindings[7],
                (ConstraintLayout) bindings[6],
                (DrawerLayout) bindings[0],
                (FloatingActionButton) bindings[2],
                (FrameLayout) bindings[8],
                (AccountBinding) bindings[5],
                (ToolbarTitleBinding) bindings[4],
                (NavigationView) bindings[3]);

        this.drawerLayout.setTag(null);
        fab.setTag(null);
        // Registers both includes as children of this binding, so they are tied to its rebinding.
        this.setContainedBinding(toolbarInclude);
        this.setContainedBinding(inBoardToolbar);
        // The inner ConstraintLayout at slot 1 is kept here, separate from the drawer root.
        this.root = (ConstraintLayout) bindings[1];

        this.root.setTag(null);
        navigationView.setTag(null);
        this.setRootTag(rootView);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 0x20 is the full-rebind bit. It lies in both the 0x32 and 0x34 masks, so every
            // update path runs.
            dirtyFlags = 0x20L;
        }

        // Included bindings keep their own flags, so each must be invalidated separately.
        inBoardToolbar.invalidateAll();
        toolbarInclude.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (dirtyFlags != 0) {

                return true;
            }
        }

        // Checks this binding's own flags first, then each include, and returns true at the first
        // one with work left.
        if (inBoardToolbar.hasPendingBindings()) {

            return true;
        }

        if (toolbarInclude.hasPendingBindings()) {

            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int index,

                        Object obj,

                        int fieldId) {

        // index is the local observer id given at registration. Index 1 is the account LiveData
        // and index 2 the loading state, matching the updateLiveDataRegistration calls in
        // executeBindings.
        switch (index) {

            case 0:

                return onDrawerChanged(
                        (ToolbarTitleBinding) obj,
                        fieldId);

            case 1:

                return onAccountChanged(
                        (LiveData<MpAccount>) obj,
                        fieldId);

            case 2:

                return onFlagChanged(
                        (androidx.lifecycle.MediatorLiveData<Boolean>) obj,
                        fieldId);

            case 3:

                return onToolbarChanged(
                        (AccountBinding) obj,
                        fieldId);

        }

        return false;
    }

    private boolean onDrawerChanged(ToolbarTitleBinding object,
                                    int fieldId) {

        // fieldId 0 stands for a change of the whole observed object; any other field id is
        // reported as no change.
        if (fieldId == 0) {

            synchronized (this) {

                // Bit 0x1 lies outside the masks executeBindings tests, so it marks the binding as
                // pending without selecting a view update.
                dirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    private boolean onAccountChanged(LiveData<MpAccount> object,
                                     int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                // Bit 0x2 is inside 0x32 only, so an account change refreshes just the toolbar
                // account.
                dirtyFlags |= 2L;
            }

            return true;
        }

        return false;
    }

    private boolean onFlagChanged(androidx.lifecycle.MediatorLiveData<Boolean> object,
                                  int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                // Bit 0x4 is inside 0x34 only, so a loading-state change refreshes just the
                // button.
                dirtyFlags |= 4L;
            }

            return true;
        }

        return false;
    }

    private boolean onToolbarChanged(AccountBinding object,
                                     int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                dirtyFlags |= 8L;
            }

            return true;
        }

        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {

        // Passing the owner on lets the includes observe their LiveData under the same lifecycle
        // as this screen.
        super.setLifecycleOwner(lifecycleOwner);

        inBoardToolbar.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    public boolean setVariable(int variableId, Object obj) {

        boolean variableSet = true;

        // 59 is the id setViewModel passes to notifyPropertyChanged; any other id returns false.
        if (59 == variableId) {

            setViewModel((BoardsViewModel) obj);
        }

        else {

            variableSet = false;
        }

        return variableSet;

    }

    public void setViewModel(BoardsViewModel ViewModel) {

        this.viewModel = ViewModel;

        synchronized (this) {

            // Bit 0x10 lies in both 0x32 and 0x34, so a new view model causes both LiveData
            // sources to be read and registered again.
            dirtyFlags |= 0x10L;
        }

        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BoardsViewModel viewModel = this.viewModel;
        MpAccount account = null;

        LiveData<MpAccount> viewModelAccount = null;
        LiveData<Boolean> viewModelLoadingState = null;

        boolean viewModelLoadingState2 = false;

        if ((dirtyFlags & 0x36L) != 0) {

            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {

                    viewModelAccount = viewModel.getAccount();
                }

                // Registering under id 1 routes later account changes to onAccountChanged.
                updateLiveDataRegistration(1, viewModelAccount);

                if (viewModelAccount != null) {

                    account = viewModelAccount.getValue();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {

                    viewModelLoadingState =
                            viewModel.getLoadingState();
                }

                updateLiveDataRegistration(2, viewModelLoadingState);

                if (viewModelLoadingState != null) {

                    // safeUnbox turns a null value into false, so a missing loading state counts
                    // as false.
                    viewModelLoadingState2 =

                            ViewDataBinding.safeUnbox(
                                    viewModelLoadingState.getValue());

                }
            }
        }

        if ((dirtyFlags & 0x34L) != 0) {

            // Example: setViewModel sets 0x10, and 0x10 & 0x34 is non-zero, so the button gets the
            // fresh loading state.
            ViewExtKt.setEnabledAlpha(fab, viewModelLoadingState2);
        }

        if ((dirtyFlags & 0x32L) != 0) {

            toolbarInclude
                    .setAccount(account);
        }

        // The includes execute after toolbarInclude has received the account, so it shows the new
        // value in the same pass.
        ViewDataBinding.executeBindingsOn(inBoardToolbar);
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

}
