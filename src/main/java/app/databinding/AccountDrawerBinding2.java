/*
 * Binds an account object to a drawer layout and keeps an included header binding in step with it.
 * Setters and change callbacks only record dirty bits under a lock and ask for a rebind.
 * executeBindings later reads and clears those bits, then writes the account's values into a badge
 * image and two text views only when their bits are set. The header is registered as a contained
 * binding, so invalidation, the lifecycle owner and pending-binding checks are all passed on to
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ImageViewExtKt;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallanor.aeolos.model.MpAccount;
import com.dallanor.aeolos2.R;

/**
 * The parent AccountBinding holds the view references that the private constructor passes up,
 * including headerBinding, badgeImage, nameText and emailText.
 */
public class AccountDrawerBinding2
        extends AccountBinding {
    /** Value of the bindable variable account, kept here because the parent binding has no field for it. */
    private MpAccount account;

    /**
     * Declares one included layout, shortcut_common, in slot 4 of the nine binding slots; that
     * slot is the only nested binding handed to the parent constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with no binding expression are mapped to slots 5 to 8, so mapBindings can place them
     * in the array the parent constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;
    // Bit 0x1 marks the included header, 0x2 the account, 0x4 a full rebind.
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"shortcut_common"}, new int[] {4}, new int[] {R.layout.shortcut_common});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_setting_ext, 5);
        sViewsWithIds.put(R.id.iv_setting, 6);
        sViewsWithIds.put(R.id.vw_split, 7);
        sViewsWithIds.put(R.id.rv_folders, 8);
    }

    /**
     * Builds the nine-slot view array once with mapBindings and passes it to the private
     * constructor, which picks views out by slot index.
     */
    public AccountDrawerBinding2(DataBindingComponent paramDataBindingComponent, View paramView) {
        this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Only property id 0, a change to the whole included binding, sets the header bit and returns
     * true. Any other id returns false and marks nothing. executeBindings does not use this bit
     * for the account views; it only re-runs the header.
     */
    private boolean onChangeShortcut(GuidedImageListBinding paramHeaderBinding, int paramInt) {
        boolean bool = true;
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Overwrites all flags with the full-rebind bit instead of OR-ing them, so the next pass
     * rewrites the account views. The header is invalidated separately because it keeps its own
     * flags.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.headerBinding.invalidateAll();
        super.requestRebind();
    }

    /**
     * Field id 0 is the only observed field, matching the field count of 1 given to the parent
     * constructor; other ids return false.
     */
    @Override
    protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        boolean bool = false;
        switch (paramInt1) {
            case 0:
                bool = onChangeShortcut((GuidedImageListBinding) paramObject, paramInt2);
                break;
        }
        return bool;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner paramLifecycleOwner) {
        super.setLifecycleOwner(paramLifecycleOwner);
        this.headerBinding.setLifecycleOwner(paramLifecycleOwner);
    }

    /**
     * Accepts only variable id 56 and routes it to setAccount; any other id returns false,
     * reporting the variable as not handled here.
     */
    @Override
    public boolean setVariable(int paramInt, Object paramObject) {
        boolean bool = true;
        if (56 == paramInt) {
            setAccount((MpAccount) paramObject);
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * The account is stored before its bit is set, so the pass that requestRebind schedules reads
     * the new value. notifyPropertyChanged(56) also tells property listeners on this binding.
     */
    @Override
    public void setAccount(MpAccount paramMpAccount) {
        this.account = paramMpAccount;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock, so a change that arrives during this pass sets
     * new bits for another pass rather than being wiped.
     */
    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MpAccount localMpAccount = this.account;
        // Mask 0x6 takes the account bit or the full-rebind bit, so a header-only change (0x1)
        // leaves the account views alone. With a null account all three values stay null and are
        // still passed to the views.
        long l1 = l & 0x6;
        String str1 = null;
        String str3 = null;
        String str4 = null;
        if ((l1 != 0L) && (localMpAccount != null)) {
            str1 = localMpAccount.getServerHost();
            str4 = localMpAccount.getDisplayName();
            str3 = localMpAccount.getRefreshToken();
        }
        if (l1 != 0L) {
            ImageViewExtKt.loadImage(this.badgeImage, str1, null);

            TextViewBindingAdapter.setText(this.nameText, str3);
            TextViewBindingAdapter.setText(this.emailText, str4);
        }
        // Runs the header's pending bindings on every pass, whatever bits were set.
        executeBindingsOn(this.headerBinding);
    }

    /**
     * Reports pending work if either this binding's flags or the header's are non-zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is the root MotionLayout, slots 1 to 3 the bound image and texts, and slot 4 the
     * header binding; the 1 passed up is the observed field count.
     */
    private AccountDrawerBinding2(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
        super(paramDataBindingComponent, paramView, 1, (ConstraintLayout) paramArrayOfObject[5], (GuidedImageListBinding) paramArrayOfObject[4], (ImageView) paramArrayOfObject[6], (ImageView) paramArrayOfObject[1], (MotionLayout) paramArrayOfObject[0], (RecyclerView) paramArrayOfObject[8], (TextView) paramArrayOfObject[3], (TextView) paramArrayOfObject[2], (View) paramArrayOfObject[7]);
        // All bits are set until invalidateAll, at the end of the constructor, narrows them to the
        // full-rebind bit and requests the first pass.
        this.mDirtyFlags = -1L;

        // Links the header to this binding as its container, which the forwarding in
        // invalidateAll, setLifecycleOwner and hasPendingBindings relies on.
        setContainedBinding(this.headerBinding);
        // Clears the tags that inflation left on the bound views, now that mapBindings has used
        // them to fill the slots.
        this.badgeImage.setTag(null);
        this.motionLayout.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }
}
