/*
 * Shows one profile row from a ProfileBindItem. setItem stores the item and marks bit 0x1, and
 * invalidateAll marks bit 0x2; every view update is gated by the combined 0x3 mask.
 * executeBindings reads the item's photo, placeholder, blocked state, colour, name and checked
 * state, then drives the guideline, avatar, badge and name views from them. Within one pass it
 * also sets bit 0x4 or 0x8 in its local copy of the flags to choose between the item's own photo
 * and its group photo. The flags are read and cleared under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

import app.view.ImageViewExtKt;
import app.view.ViewExtKt;
import contacts.item.ProfileBindItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AvatarItemBinding extends LayoutProfileBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();

        // Only the guideline has an id here; mapBindings fills slots 1 to 4 without an entry in
        // this table.
        viewsWithIds.put(R.id.gl_avatar, 5);

    }

    private final ConstraintLayout root;

    public AvatarItemBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView) {

        this(
                root,
                rootView,
                ViewDataBinding.mapBindings(
                        root,
                        rootView,
                        6,
                        includes,
                        viewsWithIds));

    }

    private AvatarItemBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView,
            Object[] bindings) {

        // Six slots are mapped: the root in 0, the guideline in 5 and the other four views in 1 to
        // 4. Each is cast to the type the base constructor expects.
        super(
                root,
                rootView,
                0,
                (Guideline) bindings[5],
                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (ImageView) bindings[4],
                (TextView) bindings[2]);

        // Each bound view's tag is cleared once mapBindings has used it; the root then carries
        // this binding through setRootTag.
        guideline.setTag(null);
        avatarImage.setTag(null);
        badgeImage.setTag(null);
        this.root =
                (ConstraintLayout) bindings[0];

        this.root.setTag(null);
        nameText.setTag(null);
        setRootTag(rootView);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 0x2L;

        }

        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return dirtyFlags != 0;

        }

    }

    @Override
    public boolean setVariable(int variableId, Object obj) {

        boolean variableSet = true;

        // 31 is the same id setItem passes to notifyPropertyChanged; any other id returns false
        // and nothing is stored.
        if (31 == variableId) {

            setItem(
                    (ProfileBindItem)
                            obj);

        } else {

            variableSet = false;

        }

        return variableSet;

    }

    @Override
    public void setItem(
            ProfileBindItem Item) {

        this.item = Item;

        synchronized (this) {

            // Marks only the item bit, so the next pass recomputes everything under the 0x3 mask.
            // requestRebind schedules that pass instead of running it here.
            dirtyFlags |= 0x1L;

        }

        notifyPropertyChanged(31);

        super.requestRebind();

    }

    @Override
    protected boolean onFieldChange(
            int index,
            Object obj,
            int fieldId) {

        return false;

    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {

            // Takes a snapshot and clears the shared flags under the lock, so a setter that runs
            // during this pass marks a fresh bit and triggers another pass.
            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;

        }

        ProfileBindItem item =

                this.item;

        Integer itemPlaceholderRes = null;

        boolean itemBlocked = false;

        float badgeAlpha = 0.0f;

        String itemPhoto = null;

        boolean itemHasNoPhoto = false;

        int itemInitialsCount = 0;

        Object groupPhotoFromItem = null;

        boolean guidelineVisible = false;

        boolean avatarVisible = false;

        String itemDisplayName = null;

        // 0x3 covers both the item bit 0x1 and the full-rebind bit 0x2 from invalidateAll.
        long dirtyFlagsFromItem1 = dirtyFlags & 0x3L;

        if (dirtyFlagsFromItem1 != 0) {

            // With a null item every value keeps its default: no placeholder, not blocked, null
            // photo, colour 0, null name and not checked.
            if (item != null) {

                itemPlaceholderRes =

                        item.getProfileDrawableRes();

                itemBlocked = item.isBlocked();

                itemPhoto = item.getPhoto();


                itemHasNoPhoto =

                        item.isProfileDefaultIcon();

                itemInitialsCount =

                        item.getProfileColor();

                itemDisplayName =

                        item.getDisplayName();

                avatarVisible =

                        item.isChecked();

            }

            if (dirtyFlagsFromItem1 != 0) {

                if (itemBlocked) {

                    dirtyFlags |= 0x20L;

                } else {

                    dirtyFlags |= 0x10L;

                }
            }

            // Example: a blocked item gives 0.45, which is applied to the avatar image at the end;
            // any other item gives 1.0.
            if (itemBlocked) {

                badgeAlpha = 0.45f;

            } else {

                badgeAlpha = 1.0f;

            }

            boolean itemPhotoNull =
                    itemPhoto == null;

            // The guideline receives the checked state and the avatar image its inverse, so the
            // two views always get opposite values in setInvisible.
            guidelineVisible =

                    !avatarVisible;

            if (dirtyFlagsFromItem1 != 0) {

                // A null photo sets 0x8, which sends the next block to the group photo; a non-null
                // photo sets 0x4 and is used as the image source directly.
                if (itemPhotoNull) {

                    dirtyFlags |= 0x8L;

                } else {

                    dirtyFlags |= 0x4L;

                }
            }

            if (!itemPhotoNull) {

                groupPhotoFromItem = itemPhoto;

            }
        }

        // Without a photo of its own the item falls back to its group photo
        if ((dirtyFlags & 0x8L) != 0) {

            // When the item is null as well, the image source stays null.
            if (item != null) {

                groupPhotoFromItem =

                        item.getGroupPhoto();

            } else {

                groupPhotoFromItem = null;

            }
        }

        // All view updates share the 0x3 gate, so any item change rewrites every view, not only
        // those whose values differ.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewExtKt.setInvisible(

                    guideline, avatarVisible);

            ImageViewExtKt.setTintColorRes(

                    avatarImage,
                    itemInitialsCount);

            ViewExtKt.setInvisible(

                    avatarImage, guidelineVisible);

            // Receives either the item's photo or its group photo, together with the placeholder
            // resource, which may be null.
            ImageViewExtKt.loadImageWithPlaceholder(

                    avatarImage,

                    groupPhotoFromItem,

                    itemPlaceholderRes);

            ViewExtKt.setInvisible(

                    badgeImage, itemBlocked);

            TextViewBindingAdapter.setText(

                    nameText,

                    itemDisplayName);

            ViewExtKt.setEnabledAlpha(

                    nameText,
                    itemHasNoPhoto);

            // View.setAlpha is only available from API 11, so older builds skip it.
            if (ViewDataBinding.getBuildSdkInt()

                    >= 11) {

                avatarImage.setAlpha(badgeAlpha);

            }

        }

    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

}
