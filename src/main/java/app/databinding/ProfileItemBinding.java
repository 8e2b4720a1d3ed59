/*
 * Binds a contact list row from two variables: a SearchContactsItem (contactHandler, id 31) and a
 * ProfileBindItem (selectionHandler, id 44). It also holds an included layout_profile binding,
 * searchBar. Bits: 0x1 the included binding changed, 0x2 contactHandler set, 0x4 selectionHandler
 * set, 0x8 full invalidation. executeBindings reads the item's texts and checked state under mask
 * 0xa. It passes selectionHandler to searchBar under mask 0xc. It then runs searchBar's own
 * bindings.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

import contacts.item.ProfileBindItem;
import contacts.item.SearchContactsItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.view.TextViewExtKt;
import app.view.ViewExtKt;

public class ProfileItemBinding extends SearchReceiverContactsItemBinding {
    /** The nameText view of the parent binding, under the name this class's bindings use. */
    private final TextView tvItemTitles;
    /** The emailText view of the parent binding, under the name this class's bindings use. */
    private final TextView tvItemEmail;
    /** The countText view of the parent binding, under the name this class's bindings use. */
    private final TextView tvItemCount;
    /** The rootLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout appBar;
    /** The divider view of the parent binding, under the name this class's bindings use. */
    private final View vwItemDivider;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root from slot 0; it differs from the parent's rootLayout, which is slot 2 and appears
     * here as appBar.
     */
    @NonNull
    private final ConstraintLayout rootLayout2;

    static {
        // Eleven slots: 0 the root, 1 the divider, 2 the layout holding the included
        // layout_profile at 6, 3 to 5 the three texts, and 7 to 10 views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, new String[]{"layout_profile"}, new int[]{6}, new int[]{R.layout.layout_profile});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_parent, 7);
        sViewsWithIds.put(R.id.cl_item_mid, 8);
        sViewsWithIds.put(R.id.cl_item_mid_content_top, 9);
        sViewsWithIds.put(R.id.cl_item_right, 10);
    }

    public ProfileItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included LayoutProfileBinding at local id 0.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[7]
                , (LayoutProfileBinding) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[1]
        );
        this.tvItemTitles = this.nameText;
        this.tvItemEmail = this.emailText;
        this.tvItemCount = this.countText;
        this.appBar = this.rootLayout;
        this.vwItemDivider = this.divider;
        // appBar is the slot-2 ConstraintLayout, so its binding tag is cleared like the other
        // bound views.
        this.appBar.setTag(null);
        // Links searchBar so it is rebound along with this binding.
        this.setContainedBinding(searchBar);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.tvItemTitles.setTag(null);
        this.tvItemEmail.setTag(null);
        this.tvItemCount.setTag(null);
        this.vwItemDivider.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId , @Nullable Object variable) {
        boolean variableSet = true;
            // Ids 31 and 44 match the notifyPropertyChanged calls in the two setters; any other id
            // returns false.
            if (31 == variableId) {
                setContactHandler((SearchContactsItem) variable);
            }
            else if (44 == variableId) {
                setSelectionHandler((ProfileBindItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setContactHandler(@Nullable SearchContactsItem ContactHandler) {
        this.contactHandler = ContactHandler;
        synchronized (this) {
            // Bit 0x2 is in mask 0xa, so a new contact item recomputes every text, alpha and the
            // divider state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setSelectionHandler(@Nullable ProfileBindItem SelectionHandler) {
        this.selectionHandler = SelectionHandler;
        synchronized (this) {
            // Bit 0x4 is in mask 0xc, so a new selection item is only passed on to searchBar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both 0xa and 0xc, so a full invalidation runs every update block.
            mDirtyFlags = 0x8L;
        }
        // searchBar is fully invalidated with this binding.
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId
        , Object object
        , int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileModel((LayoutProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileModel(LayoutProfileBinding ProfileModel, int fieldId) {
        // Only fieldId 0 sets 0x1, which no mask here reads; the change only brings about a rebind
        // pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so the whole pass uses one consistent pair of
        // items.
        SearchContactsItem contactHandler = this.contactHandler;
        ProfileBindItem selectionHandler = this.selectionHandler;
        // !TextUtils.isEmpty(contactHandler.name)
        boolean androidTextTextUtilsIsEmptyContactHandlerName = false;
        boolean contactHandlerIsChecked = false;
        java.lang.String contactHandlerKeyword = null;
        java.lang.String contactHandlerEmail = null;
        java.lang.String contactHandlerCount = null;
        java.lang.String contactHandlerName = null;
        // !TextUtils.isEmpty(contactHandler.email)
        boolean androidTextTextUtilsIsEmptyContactHandlerEmail = false;
        // !TextUtils.isEmpty(contactHandler.count)
        boolean androidTextTextUtilsIsEmptyContactHandlerCount = false;

        // With a null contactHandler the strings stay null and isChecked stays false.
        // TextUtils.isEmpty(null) is true, so all three flags become false. Example: name "Ann",
        // description null and count "3" give name true, email false and count true.
        if ((dirtyFlags & 0xaL) != 0) {
            if (contactHandler != null) {
                // The item's description is what fills the email text.
                contactHandlerKeyword = contactHandler.getKeyword();
                contactHandlerEmail = contactHandler.getDescription();
                contactHandlerCount = contactHandler.getCount();
                contactHandlerName = contactHandler.getName();
                contactHandlerIsChecked = contactHandler.isChecked();
            }
            androidTextTextUtilsIsEmptyContactHandlerEmail = !TextUtils.isEmpty(contactHandlerEmail);
            androidTextTextUtilsIsEmptyContactHandlerCount = !TextUtils.isEmpty(contactHandlerCount);
            androidTextTextUtilsIsEmptyContactHandlerName = !TextUtils.isEmpty(contactHandlerName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null selectionHandler is passed on as is.
            this.searchBar.setItem(selectionHandler);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The name text only gets its enabled alpha here; no text is set on it in this pass.
            ViewExtKt.setEnabledAlpha(this.tvItemTitles, androidTextTextUtilsIsEmptyContactHandlerName);
            ViewExtKt.setEnabledAlpha(this.tvItemEmail, androidTextTextUtilsIsEmptyContactHandlerEmail);
            // The email text is formatted together with the item's keyword.
            TextViewExtKt.setFormattedText(this.tvItemEmail, contactHandlerEmail, contactHandlerKeyword);
            TextViewBindingAdapter.setText(this.tvItemCount, contactHandlerCount);
            ViewExtKt.setEnabledAlpha(this.tvItemCount, androidTextTextUtilsIsEmptyContactHandlerCount);
            // View.setActivated exists only from API 11, hence the build check.
            if(getBuildSdkInt() >= 11) {
                // The divider's activated state follows the item's checked state.
                this.vwItemDivider.setActivated(contactHandlerIsChecked);
            }
        }
        // searchBar's own bindings run after this row's updates.
        ViewDataBinding.executeBindingsOn(searchBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileModel
        flag 1 (0x2L): contactHandler
        flag 2 (0x4L): selectionHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
