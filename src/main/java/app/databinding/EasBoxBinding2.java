/*
 * Binds a mail box row made of a label, left and right icons, a selection background view and a
 * bottom divider, driven by a box model and several Boolean flags. Each setter stores its value in
 * a parent field, sets its own dirty bit and requests a rebind. executeBindings takes the bits
 * under the lock, computes only the values whose bit or the full-refresh bit 0x80 is set, then
 * writes them to the views. Null Booleans count as false. Setter names and field names differ, so
 * each setter below states the field and view it drives.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EasBoxBinding2 extends EasBoxBinding {
    /** The topDivider view of the parent binding, under the name this class's bindings use. */
    private final View selectionBackground;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 hold the bound views and slot 0 the root, so the container id takes slot 6
        // and mapBindings is asked for 7 slots.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_eas_box, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public EasBoxBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EasBoxBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the slot 6 container, the slot 5 and 4 images, the slot 3 text and
        // the slot 2 and 1 views; the 0 is the observed-field count.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.selectionBackground = this.topDivider;
        // The tags on the bound views and the root are cleared after mapping; selectionBackground
        // must be aliased first, since its tag is cleared through it.
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.labelText.setTag(null);
        this.selectionBackground.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x80 is part of every mask in n() (0x81, 0x82, 0x84, 0x88, 0xa0, 0xc0), so after invalidateAll() every
     * view property is refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Ids map as 23 to setVisibleFlag, 4 to setEasBox, 25 to setReadFlag, 27 to
            // setFlaggedFlag, 9 to setCount, 17 to setSyncEnabled and 20 to setPushEnabled. Any
            // other id returns false, and a value of another type fails at the cast.
            if (23 == variableId) {
                
                setVisibleFlag((java.lang.Boolean) variable);
            }
            else if (4 == variableId) {
                
                setEasBox((com.dallanor.aeolos.model.v2.eas.MpSystemEasBox) variable);
            }
            else if (25 == variableId) {
                
                setReadFlag((java.lang.Boolean) variable);
            }
            else if (27 == variableId) {
                
                setFlaggedFlag((java.lang.Boolean) variable);
            }
            else if (9 == variableId) {
                
                setCount((java.lang.Integer) variable);
            }
            else if (17 == variableId) {
                
                setSyncEnabled((java.lang.Boolean) variable);
            }
            else if (20 == variableId) {
                
                setPushEnabled((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

        @Override
        public void setVisibleFlag(@Nullable java.lang.Boolean VisibleFlag) {
            // Stored in syncEnabled with bit 0x1, so it decides the label color and the selection
            // background.
            this.syncEnabled = VisibleFlag;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(23);
            super.requestRebind();
        }
        @Override
        public void setEasBox(@Nullable com.dallanor.aeolos.model.v2.eas.MpSystemEasBox EasBox) {
            // Bit 0x2 makes executeBindings read the box's display name into the label.
            this.easBox = EasBox;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }
        @Override
        public void setReadFlag(@Nullable java.lang.Boolean ReadFlag) {
            // Stored in visibleFlag with bit 0x4, which sets the right icon's enabled alpha.
            this.visibleFlag = ReadFlag;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(25);
            super.requestRebind();
        }
        @Override
        public void setFlaggedFlag(@Nullable java.lang.Boolean FlaggedFlag) {
            // Stored in pushEnabled with bit 0x8, which sets the bottom divider's enabled alpha.
            this.pushEnabled = FlaggedFlag;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(27);
            super.requestRebind();
        }
        @Override
        public void setCount(@Nullable java.lang.Integer Count) {
            this.countValue = Count;
        }
        @Override
        public void setSyncEnabled(@Nullable java.lang.Boolean SyncEnabled) {
            // Stored in flaggedFlag with bit 0x20, which sets the left icon's enabled alpha.
            this.flaggedFlag = SyncEnabled;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        @Override
        public void setPushEnabled(@Nullable java.lang.Boolean PushEnabled) {
            // Stored in readFlag with bit 0x40, which picks the right icon drawable.
            this.readFlag = PushEnabled;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(20);
            super.requestRebind();
        }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock; the fields are then read once into locals,
        // and every later step uses those locals.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.Boolean syncEnabledJavaLangBooleanFalse = false;
            java.lang.Boolean flaggedFlagJavaLangBooleanFalse = false;
            android.graphics.drawable.Drawable rightIconColorDrawableLabelTextAndroidDrawableColorOrange21RightIconAndroidDrawableColorTransparent = null;
            java.lang.Boolean visibleFlag = this.visibleFlag;
            int countValueGetDisplayName = 0;
            java.lang.Boolean syncEnabled = this.syncEnabled;
            com.dallanor.aeolos.model.v2.eas.MpSystemEasBox easBox = this.easBox;
            java.lang.Boolean readFlag = this.readFlag;
            java.lang.Boolean pushEnabled = this.pushEnabled;
            int labelTextAndroidColorChocolate700LabelTextAndroidColorOrange21 = 0;
            boolean visibleFlagJavaLangBooleanFalse = false;
            boolean pushEnabledJavaLangBooleanFalse = false;
            java.lang.Boolean flaggedFlag = this.flaggedFlag;
            boolean readFlagJavaLangBooleanFalse = false;
            android.graphics.drawable.Drawable rightIconAndroidDrawableIcExpandGrayRightIconAndroidDrawableIcCollapseGray = null;
        // Mask 0x81 is the syncEnabled bit or a full refresh. A null syncEnabled keeps the default
        // false, and safeUnbox turns the Boolean into a boolean.
        if ((dirtyFlags & 0x81L) != 0) {



                if (syncEnabled != null) {
                    // read syncEnabled
                    syncEnabledJavaLangBooleanFalse = syncEnabled;
                }


                // read syncEnabled ? true : false
                syncEnabledJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(syncEnabledJavaLangBooleanFalse);
            if((dirtyFlags & 0x81L) != 0) {
                // True gives the orange_h21 label color and the bg_selected_item background; false
                // gives chocolate_700 and a null background. Example: setVisibleFlag(null) sets
                // 0x1, syncEnabled stays false, and the label turns chocolate_700 with no
                // selection background.
                if(syncEnabledJavaLangBooleanFalse) {
                    if((dirtyFlags & 0x81L) != 0) {
                        dirtyFlags |= 0x200L;
                    }
                    if((dirtyFlags & 0x81L) != 0) {
                        dirtyFlags |= 0x2000L;
                    }
                        // read syncEnabled ? @color/orange_h21 : @color/chocolate_700
                        labelTextAndroidColorChocolate700LabelTextAndroidColorOrange21 = androidx.databinding.ViewDataBinding.getColorFromResource(labelText, com.dallanor.aeolos2.R.color.orange_h21);
                        // read syncEnabled ? @drawable/bg_selected_item : null
                        rightIconColorDrawableLabelTextAndroidDrawableColorOrange21RightIconAndroidDrawableColorTransparent = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.selectionBackground.getContext(), com.dallanor.aeolos2.R.drawable.bg_selected_item);

                }
                else {
                    if((dirtyFlags & 0x81L) != 0) {
                        dirtyFlags |= 0x100L;
                    }
                    if((dirtyFlags & 0x81L) != 0) {
                        dirtyFlags |= 0x1000L;
                    }
                        // read syncEnabled ? @color/orange_h21 : @color/chocolate_700
                        labelTextAndroidColorChocolate700LabelTextAndroidColorOrange21 = androidx.databinding.ViewDataBinding.getColorFromResource(labelText, com.dallanor.aeolos2.R.color.chocolate_700);
                        // read syncEnabled ? @drawable/bg_selected_item : null
                        rightIconColorDrawableLabelTextAndroidDrawableColorOrange21RightIconAndroidDrawableColorTransparent = null;

                }
            }
        }
        // Mask 0x82 is the easBox bit or a full refresh.
        if ((dirtyFlags & 0x82L) != 0) {


                // With a null easBox the value stays 0 and that 0 is what the label receives.
                if (easBox != null) {
                    // read easBox.getDisplayName()
                    countValueGetDisplayName = easBox.getDisplayName();
                }
        }
        // Mask 0x84 is the visibleFlag bit or a full refresh; null stays false.
        if ((dirtyFlags & 0x84L) != 0) {



                if (visibleFlag != null) {
                    // read visibleFlag
                    visibleFlagJavaLangBooleanFalse = visibleFlag;
                }


                // read visibleFlag ? true : false
                visibleFlagJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(visibleFlagJavaLangBooleanFalse);
        }
        // Mask 0x88 is the pushEnabled bit or a full refresh; null stays false.
        if ((dirtyFlags & 0x88L) != 0) {



                if (pushEnabled != null) {
                    // read pushEnabled
                    pushEnabledJavaLangBooleanFalse = pushEnabled;
                }


                // read pushEnabled ? true : false
                pushEnabledJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(pushEnabledJavaLangBooleanFalse);
        }
        // Mask 0xa0 is the flaggedFlag bit or a full refresh; null stays false.
        if ((dirtyFlags & 0xa0L) != 0) {



                if (flaggedFlag != null) {
                    // read flaggedFlag
                    flaggedFlagJavaLangBooleanFalse = flaggedFlag;
                }


                // read flaggedFlag ? true : false
                flaggedFlagJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(flaggedFlagJavaLangBooleanFalse);
        }
        // Mask 0xc0 is the readFlag bit or a full refresh; null stays false.
        if ((dirtyFlags & 0xc0L) != 0) {



                if (readFlag != null) {
                    // read readFlag
                    readFlagJavaLangBooleanFalse = readFlag;
                }


                // read readFlag ? true : false
                readFlagJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(readFlagJavaLangBooleanFalse);
            if((dirtyFlags & 0xc0L) != 0) {
                // True picks ic_collapse_gray and false picks ic_expand_gray. Example:
                // setPushEnabled(null) sets 0x40, readFlag unboxes to false, and the right icon
                // shows ic_expand_gray.
                if(readFlagJavaLangBooleanFalse) {
                        dirtyFlags |= 0x800L;
                        // read readFlag ? @drawable/ic_collapse_gray : @drawable/ic_expand_gray
                        rightIconAndroidDrawableIcExpandGrayRightIconAndroidDrawableIcCollapseGray = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rightIcon.getContext(), com.dallanor.aeolos2.R.drawable.ic_collapse_gray);
                }
                else {
                        dirtyFlags |= 0x400L;
                        // read readFlag ? @drawable/ic_collapse_gray : @drawable/ic_expand_gray
                        rightIconAndroidDrawableIcExpandGrayRightIconAndroidDrawableIcCollapseGray = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rightIcon.getContext(), com.dallanor.aeolos2.R.drawable.ic_expand_gray);
                }
            }
        }
        // Each write uses the same mask as the block that computed its value, so a view is written
        // only when its value was computed in this pass and never with the defaults.
        if ((dirtyFlags & 0xa0L) != 0) {
            app.view.ViewExtKt.setEnabledAlpha(this.leftIcon, flaggedFlagJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            app.view.ImageViewExtKt.setDrawable(this.rightIcon, rightIconAndroidDrawableIcExpandGrayRightIconAndroidDrawableIcCollapseGray);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The right icon takes its drawable from bit 0x40 and its alpha from bit 0x4, so
            // either can change without the other.
            app.view.ViewExtKt.setEnabledAlpha(this.rightIcon, visibleFlagJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Label color and selection background share mask 0x81 and always change together.
            this.labelText.setTextColor(labelTextAndroidColorChocolate700LabelTextAndroidColorOrange21);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.selectionBackground, rightIconColorDrawableLabelTextAndroidDrawableColorOrange21RightIconAndroidDrawableColorTransparent);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // The label's text comes from bit 0x2 and its color from bit 0x1, so each can update
            // alone.
            app.view.TextViewExtKt.setTextFromResource(this.labelText, countValueGetDisplayName);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // The bottom divider's alpha follows pushEnabled, which setFlaggedFlag writes.
            app.view.ViewExtKt.setEnabledAlpha(this.bottomDivider, pushEnabledJavaLangBooleanFalse);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
