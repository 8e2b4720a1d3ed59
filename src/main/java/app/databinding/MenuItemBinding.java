/*
 * Binds a menu row layout to the fields of BasicSettingItemBinding: its nested containers,
 * guideline, icons, switch, texts and divider. There are no variables or expressions. The
 * constructor resolves all seventeen views in one mapBindings pass, clears the root's tag and
 * requests an initial rebind. The dirty flag only tracks whether that rebind is still pending, and
 * executeBindings does nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class MenuItemBinding extends BasicSettingItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 16 of the array mapBindings returns, and slot 0 is the root, which
     * gives the size of 17 passed below. Adding an id therefore means raising that count as well.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_items, 1);
        sViewsWithIds.put(R.id.iv_menu_icon, 2);
        sViewsWithIds.put(R.id.cl_item_contents, 3);
        sViewsWithIds.put(R.id.cl_item_contents_top, 4);
        sViewsWithIds.put(R.id.tv_menu_name, 5);
        sViewsWithIds.put(R.id.iv_menu_sub_icon, 6);
        sViewsWithIds.put(R.id.cl_item_contents_bot, 7);
        sViewsWithIds.put(R.id.tv_menu_description, 8);
        sViewsWithIds.put(R.id.gl_item, 9);
        sViewsWithIds.put(R.id.cl_item_sub_assets, 10);
        sViewsWithIds.put(R.id.cl_item_sub_assets_type_normal, 11);
        sViewsWithIds.put(R.id.tv_menu_status, 12);
        sViewsWithIds.put(R.id.iv_menu_select_indicator, 13);
        sViewsWithIds.put(R.id.cl_item_sub_assets_type_switch, 14);
        sViewsWithIds.put(R.id.sw_button, 15);
        sViewsWithIds.put(R.id.vw_split, 16);
    }

    private long dirtyFlags = -1;
    public MenuItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private MenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor fixes the argument order, grouping views by type rather than by
        // slot. For instance, bindings[15] is the SwitchCompat with id sw_button and bindings[16]
        // is the plain View with id vw_split.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[1]
            , (Guideline) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[13]
            , (ImageView) bindings[6]
            , (SwitchCompat) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[12]
            , (View) bindings[16]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1 ;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, a rebind only marks the binding clean so that
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
