/*
 * Binds a panel of mail actions whose root ConstraintLayout holds two groups of action rows:
 * reply, reply all and forward in one group, and resend, move, spam and malicious in the other.
 * Each action has a container, an inner contents layout, a label and an icon, all found by id and
 * handed to the base binding. There are no variables or observed fields; mDirtyFlags is set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class MailActionsBindingImpl extends SettingsItemsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * -1 sets every bit, so the binding is pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 and slot 14 are the two group containers; each action after them takes four slots
        // in the order container, contents, label, icon.
        sViewsWithIds.put(R.id.cl_actions_reply_forward, 1);
        sViewsWithIds.put(R.id.cl_action_reply, 2);
        sViewsWithIds.put(R.id.cl_action_reply_contents, 3);
        sViewsWithIds.put(R.id.tv_action_reply, 4);
        sViewsWithIds.put(R.id.iv_action_reply, 5);
        // Example: reply all uses slots 6 to 9, so its label is bindings[8] and its icon is
        // bindings[9].
        sViewsWithIds.put(R.id.cl_action_reply_all, 6);
        sViewsWithIds.put(R.id.cl_action_reply_all_contents, 7);
        sViewsWithIds.put(R.id.tv_action_reply_all, 8);
        sViewsWithIds.put(R.id.iv_action_reply_all, 9);
        sViewsWithIds.put(R.id.cl_action_forward, 10);
        sViewsWithIds.put(R.id.cl_action_forward_contents, 11);
        sViewsWithIds.put(R.id.tv_action_forward, 12);
        sViewsWithIds.put(R.id.iv_action_forward, 13);
        // The second group starts at slot 14, so resend begins at 15 and malicious ends at 30.
        sViewsWithIds.put(R.id.cl_actions_more, 14);
        sViewsWithIds.put(R.id.cl_action_resend, 15);
        sViewsWithIds.put(R.id.cl_action_resend_contents, 16);
        sViewsWithIds.put(R.id.tv_action_resend, 17);
        sViewsWithIds.put(R.id.iv_action_resend, 18);
        sViewsWithIds.put(R.id.cl_action_move, 19);
        sViewsWithIds.put(R.id.cl_action_move_contents, 20);
        sViewsWithIds.put(R.id.tv_action_move, 21);
        sViewsWithIds.put(R.id.iv_action_move, 22);
        sViewsWithIds.put(R.id.cl_action_spam, 23);
        sViewsWithIds.put(R.id.cl_action_spam_contents, 24);
        sViewsWithIds.put(R.id.tv_action_spam, 25);
        sViewsWithIds.put(R.id.iv_action_spam, 26);
        sViewsWithIds.put(R.id.cl_action_malicious, 27);
        sViewsWithIds.put(R.id.cl_action_malicious_contents, 28);
        sViewsWithIds.put(R.id.tv_action_malicious, 29);
        sViewsWithIds.put(R.id.iv_action_malicious, 30);
    }

    public MailActionsBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 31 slots: the root at 0, the two group containers, and six actions of four views each (2
        // + 24 + 1 = 27 ids plus the root, with the reply group's three actions and the more
        // group's four actions accounting for slots 2 to 13 and 15 to 30).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private MailActionsBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Zero observed local fields; bindings[0], the root, is passed to the base class as one of
        // the layouts and is read back below as rowThree, so no separate mRoot field is kept.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
        );
        // rowThree holds the root, so clearing its tag here is what frees the root for setRootTag.
        this.rowThree.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used and means "rebind everything."
                this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags after construction or invalidateAll make this true until
            // executeBindings runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views depend on variables, so clearing the flag is the whole binding pass.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

}
