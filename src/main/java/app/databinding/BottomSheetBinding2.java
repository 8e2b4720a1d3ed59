/*
 * Holds the three bottom sheet item views of a layout; a concrete subclass passes them, together
 * with the binding component and the local field count, to the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;

public abstract class BottomSheetBinding2 extends ViewDataBinding {

    public final MpBottomSheetItemView itemFirst;
    public final MpBottomSheetItemView itemSecond;
    public final MpBottomSheetItemView itemThird;


    /**
     * localFieldCount goes to ViewDataBinding unchanged and sets how many observable fields the
     * subclass can register.
     */
    protected BottomSheetBinding2(final Object o, final View view,
                                  final int localFieldCount,
                                  final MpBottomSheetItemView itemFirst,
                                  final MpBottomSheetItemView itemSecond,
                                  final MpBottomSheetItemView itemThird) {

        super(o, view, localFieldCount);
        this.itemFirst = itemFirst;
        this.itemSecond = itemSecond;
        this.itemThird = itemThird;
    }
}
