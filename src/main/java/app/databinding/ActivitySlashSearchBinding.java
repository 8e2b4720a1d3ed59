package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.contacts3.ContactsViewModel;

/**
 * Binds activity_slash_search, the group picker's tab screen (SlashSearchActivity). The included
 * toolbar_slash shows the view model's title.
 */
public class ActivitySlashSearchBinding extends TabPagerBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The app bar (slot 2) holds toolbar_slash, which is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(2, new String[]{"toolbar_slash"}, new int[]{1},
                new int[]{com.dallanor.aeolos2.R.layout.toolbar_slash});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tl_slash_group, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.vp_slash_group, 4);
    }

    /**
     * Flag bits: 1 is the included toolbar, 2 is the title LiveData, 4 is the view model and 8 is
     * a full refresh.
     */
    private long mDirtyFlags = -1;

    public ActivitySlashSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySlashSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[2]
                , (TitleBarBinding) bindings[1]
                , (TabLayout) bindings[3]
                , (ViewPager2) bindings[4]);
        // Must run before invalidateAll, which calls into titleBar.
        setContainedBinding(this.titleBar);
        ((View) bindings[0]).setTag(null);
        this.appBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return this.titleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 59 is the view model id that BaseActivity sets.
        if (59 != variableId) {
            return false;
        }
        setViewModel((ContactsViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable ContactsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included toolbar, field 1 the title LiveData.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 1L : 2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactsViewModel viewModel = this.viewModel;
        // A title or view model change, or a full refresh, sets the toolbar's title again.
        if ((dirtyFlags & 0xEL) != 0) {
            LiveData<String> titleLive = viewModel != null ? viewModel.getTitleLive() : null;
            updateLiveDataRegistration(1, titleLive);
            this.titleBar.setTitle(titleLive != null ? titleLive.getValue() : null);
        }
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }
}
