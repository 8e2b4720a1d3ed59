/*
 * Holds the two item views of a bottom sheet layout. A subclass hands them in once through the
 * protected constructor, and they stay reachable as final fields; the class has no inflate method
 * of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;

public abstract class BottomSheetBinding extends ViewDataBinding {

    public final MpBottomSheetItemView firstItem;
    public final MpBottomSheetItemView secondItem;

    protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MpBottomSheetItemView firstItem
        , MpBottomSheetItemView secondItem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

}
