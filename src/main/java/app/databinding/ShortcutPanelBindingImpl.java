/*
 * Implements GuidedImageListBinding for a shortcut panel of five entries: email, contacts,
 * calendar, board and eas. Each entry has a container layout, an icon, a guideline, a text view
 * and a dot icon. Construction maps the inflated view tree into a 27-slot array using the id
 * table, passes the slots to the parent in its parameter order, and keeps the root itself. The
 * binding holds no variables, so its rebind cycle only sets and clears a dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class ShortcutPanelBindingImpl extends GuidedImageListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root and slots 1 to 26
     * follow the entries below, for example cl_shortcut_email at 2 and iv_shortcut_email at 3.
     */
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.dallanor.aeolos2.R.id.vw_split, 1);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.cl_shortcut_email, 2);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_email, 3);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.gl_email, 4);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.tv_email, 5);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_dot_email, 6);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.cl_shortcut_contacts, 7);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_contacts, 8);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.gl_contacts, 9);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.tv_contacts, 10);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_dot_contacts, 11);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.cl_shortcut_calendar, 12);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_calendar, 13);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.gl_calendar, 14);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.tv_calendar, 15);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_dot_calendar, 16);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.cl_shortcut_board, 17);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_board, 18);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.gl_board, 19);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.tv_board, 20);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_dot_board, 21);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.cl_shortcut_eas, 22);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_eas, 23);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.gl_eas, 24);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.tv_eas, 25);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_shortcut_dot_eas, 26);
    }

    private final ConstraintLayout rootLayout;

    public ShortcutPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 27 is the slot count: one slot for the root at index 0 plus the 26 ids mapped in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
    }
    private ShortcutPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are grouped by type and ordered to match the parent's parameters, not the slot
        // numbers. For example, the five containers arrive as slots 17, 12, 7, 22 and 2, which are
        // board, calendar, contacts, eas and email. The 0 means there are no observable fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            );
        // Slot 0 is not passed to the parent, so the root is kept in this private field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the view tag that data binding places on the root in the layout.
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so the library can look it up from that view.
        setRootTag(root);
        // The dirtyFlags initializer runs once super returns, so this call replaces its all-ones
        // start value with 0x1 before construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings next clears the
            // flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and reports every id as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; there are no expressions whose values must be written to views.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
}
