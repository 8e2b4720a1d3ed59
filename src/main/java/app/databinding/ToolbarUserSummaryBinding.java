/*
 * Binds a toolbar showing a title and an icon, using the views of ToolbarBinding. Three bindable
 * values (a tint colour resource, a title string and an icon resource) are stored here, and each
 * setter sets its own dirty bit and asks for a rebind. executeBindings snapshots and clears the
 * bits, turns null Integers into 0, and updates only the views tied to the changed values. The
 * icon image is always applied before its tint within a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.view.ImageViewExtKt;
import com.dallanor.aeolos2.R;

public class ToolbarUserSummaryBinding extends ToolbarBinding {
    /** Value of the bindable variable mColorResId, kept here because the parent binding has no field for it. */
    private java.lang.Integer mColorResId;
    /** Value of the bindable variable mTitleValue, kept here because the parent binding has no field for it. */
    private java.lang.String mTitleValue;
    /** Value of the bindable variable mIconResId, kept here because the parent binding has no field for it. */
    private java.lang.Integer mIconResId;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only iv_close (slot 3) and cl_toolbar_user_summary (slot 4) are found by id; slots 0 to
        // 2 are the Toolbar root, an ImageView and the title TextView, which the constructor casts
        // and later clears the tags of.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.cl_toolbar_user_summary, 4);
    }

    public ToolbarUserSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all: the root, two tagged views and two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarUserSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked, so onFieldChange never has
        // a field to handle.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (Toolbar) bindings[0]
            , (TextView) bindings[2]
            );
        // The three views found through their layout tags get those tags cleared; the id-mapped
        // views keep theirs.
        this.ivIcon.setTag(null);
        this.toolbar.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means a full rebind. The others are 0x1 colorResId, 0x2 titleValue and
                // 0x4 iconResId, and each mask in executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those passed to notifyPropertyChanged. An unknown id returns false without
        // any change, and a value of the wrong type throws ClassCastException at the cast.
        if (46 == variableId) {
            setColorResId((java.lang.Integer) variable);
        }
        else if (45 == variableId) {
            setTitleValue((java.lang.String) variable);
        }
        else if (43 == variableId) {
            setIconResId((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColorResId(@Nullable java.lang.Integer ColorResId) {
        // The value is stored first, then bit 0x1 is set, observers are told about id 46 and a
        // rebind is scheduled.
        this.mColorResId = ColorResId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setTitleValue(@Nullable java.lang.String TitleValue) {
        // Sets bit 0x2, which only the title text mask 0xa checks.
        this.mTitleValue = TitleValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setIconResId(@Nullable java.lang.Integer IconResId) {
        // Sets bit 0x4; the icon mask 0xc re-applies the image, but the tint is only re-applied
        // when bit 0x1 or 0x8 is set.
        this.mIconResId = IconResId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every notification is declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running mid-pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        //unbox iconResId
        java.lang.Integer iconResIdValue2JavaLangObject = mIconResId;
        //unbox titleValue
        java.lang.String titleValueValue1JavaLangObject = mTitleValue;
        //unbox colorResId
        java.lang.Integer colorResIdValue0JavaLangObject = mColorResId;
        // try unbox iconResId
        int iconResIdJavaLangObjectNull2 = 0;
        // try unbox colorResId
        int colorResIdJavaLangObjectNull0 = 0;

        // Example: setColorResId(null) sets 0x1, 0x1 & 0x9 is non-zero, and the null unboxes to 0,
        // so setTintColor receives 0 instead of throwing NullPointerException.
        if ((dirtyFlags & 0x9L) != 0) {
                    colorResIdJavaLangObjectNull0 = ((colorResIdValue0JavaLangObject) != (null)) ? (colorResIdValue0JavaLangObject) : (0);
        }
        // A null icon resource becomes 0 in the same way; the unboxed int defaults to 0 when the
        // mask misses, but then it is also not used.
        if ((dirtyFlags & 0xcL) != 0) {
                    iconResIdJavaLangObjectNull2 = ((iconResIdValue2JavaLangObject) != (null)) ? (iconResIdValue2JavaLangObject) : (0);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The image is set before the tint on a full pass. After setIconResId alone only this
            // call runs, and the tint is not re-applied.
            ImageViewExtKt.setImageResourceIfSet(this.ivIcon, iconResIdJavaLangObjectNull2);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs only when the colour changed or on a full pass, using the unboxed value from
            // above.
            ImageViewExtKt.setTintColor(this.ivIcon, colorResIdJavaLangObjectNull0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null title is passed straight to the adapter; the title never depends on the
            // colour or icon bits.
            TextViewBindingAdapter.setText(this.tvTitle, titleValueValue1JavaLangObject);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
