/*
 * Binds a report form whose app bar contains an included toolbar layout, handing eleven mapped
 * entries to EditFormBinding. The included binding is this class's single observed field (local id
 * 0). Its invalidation, pending state, lifecycle owner and pass are all driven from here. No
 * variable is held, so a pass only clears the flags and then runs the included binding's own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos2.R;

public class MaliciousReportBinding extends EditFormBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Slot 1, the app bar, is the parent of the include, and mapBindings stores the included
        // layout's binding in slot 2.
        sIncludes.setIncludes(1, new String[]{"toolbar_mail_report_malicious"}, new int[]{2}, new int[]{R.layout.toolbar_mail_report_malicious});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_malicious_app_bar, 3);
        sViewsWithIds.put(R.id.cl_malicious_root, 4);
        sViewsWithIds.put(R.id.cl_malicious_info_labels, 5);
        sViewsWithIds.put(R.id.tv_malicious_info_title, 6);
        sViewsWithIds.put(R.id.tv_malicious_info_desc, 7);
        sViewsWithIds.put(R.id.et_report_content, 8);
        sViewsWithIds.put(R.id.btn_send, 9);
        sViewsWithIds.put(R.id.pb_loading, 10);
    }

    public MaliciousReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 sizes the array to slots 0 to 10: the root, the app bar, the included binding and the
        // eight views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MaliciousReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single case in onFieldChange.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[1], (Button) bindings[9], (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[4], (EditText) bindings[8], (ToolbarLayoutBinding) bindings[2]
                , (ProgressBar) bindings[10], (TextView) bindings[7], (TextView) bindings[6]);
        this.appBar.setTag((Object) null);
        // Marks progressInclude as contained in this binding, so its rebind requests are forwarded
        // here and its pass runs from executeBindings().
        setContainedBinding(this.progressInclude);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // No bit is ever tested, because n() clears all flags without reading them. Setting
            // one only keeps hasPendingBindings() true until the next pass.
            this.mDirtyFlags = 2L;
        }
        // The include is invalidated too, so a full invalidation also refreshes its views.
        // hasPendingBindings() reads both this binding and the include.
        this.progressInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work can exist in the include alone. Its state is checked only once this
        // binding's own flags read zero.
        if (this.progressInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarBinding((ToolbarLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Acts only on field id 0. It sets bit 1, apart from bit 2 used by invalidateAll(). Returning
     * true makes the base class request a rebind, while other ids return false and leave the flags
     * unchanged.
     */
    private boolean onChangeToolbarBinding(ToolbarLayoutBinding ToolbarLayoutBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
            return true;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include's own registrations use the same owner as this binding.
        this.progressInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the include's pending pass inside this pass, after this binding's flags have been
        // cleared.
        ViewDataBinding.executeBindingsOn(this.progressInclude);
    }
}
