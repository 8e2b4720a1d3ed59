/*
 * Binds a dialog's title, message and button label from three CharSequence variables. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings takes the flags,
 * and for each text whose bit or the rebind-all bit 0x8 is set, it writes the text. It also passes
 * setEnabledAlpha whether that text is non-empty.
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

import com.dallanor.aeolos2.R;

import app.view.ViewExtKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ConfirmDialogBinding extends TextLabelsBinding {
    /** Values of the bindable variables, kept here because the parent binding has no fields for them. */
    private CharSequence mTitleText;
    private CharSequence mMessageText;
    private CharSequence mButtonText;
    /** The firstLabel view of the parent binding, under the name this class's bindings use. */
    private final TextView tvMessage;
    /** The secondLabel view of the parent binding, under the name this class's bindings use. */
    private final TextView tvButtonText;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // cl_body, tv_cancel and tv_confirm are found by id into slots 4 to 6. Slots 0 to 3 are
        // the root, the button label, the message and the title.
        sViewsWithIds.put(R.id.cl_body, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
        sViewsWithIds.put(R.id.tv_confirm, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final TextView mTitleView;

    // bit 0: title text, bit 1: message text, bit 2: button text, bit 3: rebind all
    private long mDirtyFlags = -1L;

    public ConfirmDialogBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing is observed, so 0 is passed here. The last two arguments become firstLabel and
        // secondLabel, which are aliased after the call as the message view and the button text
        // view.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.tvMessage = this.firstLabel;
        this.tvButtonText = this.secondLabel;

        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);

        // The title view comes from slot 3 and is held only here, because the parent takes no
        // title field.
        mTitleView = (TextView) bindings[3];
        mTitleView.setTag(null);

        tvMessage.setTag(null);

        tvButtonText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    /**
     * 0x8 falls in every group mask (0x9, 0xa, 0xc), so a full invalidate rewrites all three
     * texts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Variable ids 53, 35 and 54 go to the title, message and button setters, and any other id
     * returns false. A non-null value that is not a CharSequence fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (53 == variableId) {
            setTitleText((CharSequence) variable);
        }
        else if (35 == variableId) {
            setMessageText((CharSequence) variable);
        }
        else if (54 == variableId) {
            setButtonText((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A new message sets only bit 0x2, so the next pass rewrites the message view and leaves the
     * title and button alone.
     */
    public void setMessageText(@Nullable CharSequence MessageText) {
        mMessageText = MessageText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setTitleText(@Nullable CharSequence TitleText) {
        mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    public void setButtonText(@Nullable CharSequence ButtonText) {
        mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence titleText = mTitleText;
        java.lang.CharSequence messageText = mMessageText;
        java.lang.CharSequence buttonText = mButtonText;

        boolean messageTextBoolean = false;
        boolean titleTextBoolean = false;
        boolean buttonTextBoolean = false;
    // Null or empty text counts as false. For example, after setTitleText(null) the flags are 0x1,
    // so titleTextBoolean stays false; the title view then gets null text, and setEnabledAlpha
    // receives false.
    if ((dirtyFlags & 0x9L) != 0) {

        // read !android.text.TextUtils.isEmpty(titleText)
        titleTextBoolean = !TextUtils.isEmpty(titleText);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        // read !android.text.TextUtils.isEmpty(messageText)
        messageTextBoolean = !TextUtils.isEmpty(messageText);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // read !android.text.TextUtils.isEmpty(buttonText)
        buttonTextBoolean = !TextUtils.isEmpty(buttonText);
    }
    // The writes come after all three booleans are computed. Each write group repeats its read
    // group's mask, so a view is touched only when its own text changed or on rebind-all.
    if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.mTitleView, titleText);
            ViewExtKt.setEnabledAlpha(this.mTitleView, titleTextBoolean);
        }
    if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.tvMessage, messageText);
            ViewExtKt.setEnabledAlpha(this.tvMessage, messageTextBoolean);
        }
    if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.tvButtonText, buttonText);
            ViewExtKt.setEnabledAlpha(this.tvButtonText, buttonTextBoolean);
        }
    }
}
