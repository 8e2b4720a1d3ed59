package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bodies2.MailDetailViewModel;
import app.view.ViewExtKt;

import com.dallanor.aeolos2.R;

/**
 * Binds layout_impersonal_warning, the warning above a mail body, as the ToggleBinding that
 * email_detail includes: flagOne is the message's phishing mark, flagTwo its unsafe attachments,
 * settingItem the body's view model. The warning shows while either flag is set; the phishing part
 * carries the sender's domain and its button asks to release the mail from the quarantine.
 * Dirty bits: 0x1 flagOne, 0x2 flagTwo, 0x4 settingItem, 0x8 a full rebind.
 */
public class LayoutImpersonalWarningBinding extends ToggleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_warning_body, 1);
        sViewsWithIds.put(R.id.iv_warning_left, 2);
        sViewsWithIds.put(R.id.iv_warning_right, 3);
        sViewsWithIds.put(R.id.tv_warning_title, 4);
        sViewsWithIds.put(R.id.tv_warning_subtitle, 5);
    }

    private long mDirtyFlags = -1;

    public LayoutImpersonalWarningBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutImpersonalWarningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1],
                (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.rootLayout.setTag(null);
        // The release button goes to the body's view model, as the fragment's own release dialog does.
        this.rightIcon.setOnClickListener(v -> {
            MailDetailViewModel item = settingItem;
            if (item != null) item.goBack();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setFlagOne(@Nullable Boolean flagOne) {
        this.flagOne = flagOne;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setFlagTwo(@Nullable Boolean flagTwo) {
        this.flagTwo = flagTwo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setSettingItem(@Nullable MailDetailViewModel settingItem) {
        this.settingItem = settingItem;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        boolean fishing = safeUnbox(flagOne);
        boolean unsafe = safeUnbox(flagTwo);
        MailDetailViewModel item = settingItem;
        ViewExtKt.setEnabledAlpha(this.rootLayout, fishing || unsafe);
        ViewExtKt.setEnabledAlpha(this.bodyLayout, fishing);
        if (fishing && item != null && item.getMessage2().getValue() != null) {
            this.titleText.setText(item.getFishingWarning(item.getMessage2().getValue().getFromRecipient()));
        }
    }
}
