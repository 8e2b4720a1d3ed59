/*
 * Holds final references to a NumberPicker and two text labels, minLabel and maxLabel. The
 * protected constructor stores them after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class NumberPickerBinding2 extends ViewDataBinding {

    // fields
    @NonNull
    public final TextView maxLabel;
    @NonNull
    public final TextView minLabel;
    @NonNull
    public final NumberPicker numberPicker;

    /**
     * minLabel comes before maxLabel here. Both are TextViews, so swapped arguments compile and
     * exchange the labels.
     */
    protected NumberPickerBinding2(@Nullable final Object bindingComponent,
                                    @NonNull final View root,
                                    int localFieldCount,
                                    @NonNull final TextView minLabel,
                                    @NonNull final TextView maxLabel,
                                    @NonNull final NumberPicker numberPicker) {
        super(bindingComponent, root, localFieldCount);
        this.maxLabel = maxLabel;
        this.minLabel = minLabel;
        this.numberPicker = numberPicker;
    }
}
