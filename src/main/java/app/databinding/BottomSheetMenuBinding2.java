/*
 * Holds the six MpBottomSheetItemView rows of a menu layout, first to sixth, for a concrete
 * binding to fill. It has no bindable variables and does nothing beyond storing the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;

public abstract class BottomSheetMenuBinding2 extends ViewDataBinding {

    // views
    public final MpBottomSheetItemView firstItem;
    public final MpBottomSheetItemView secondItem;
    public final MpBottomSheetItemView thirdItem;
    public final MpBottomSheetItemView fourthItem;
    public final MpBottomSheetItemView fifthItem;
    public final MpBottomSheetItemView sixthItem;

    /**
     * The first three arguments go straight to ViewDataBinding. Each item argument lands in the
     * field of the same name, so argument order decides which row is which.
     */
    protected BottomSheetMenuBinding2(Object _bindingComponent, View _root, int _localFieldCount, MpBottomSheetItemView firstItem, MpBottomSheetItemView secondItem, MpBottomSheetItemView thirdItem, MpBottomSheetItemView fourthItem, MpBottomSheetItemView fifthItem, MpBottomSheetItemView sixthItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
    }

}
