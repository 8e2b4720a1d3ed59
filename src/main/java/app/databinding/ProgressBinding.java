/*
 * Declares a layout binding whose only input is a loading flag, set through the abstract
 * setLoading and held in a protected field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    protected ProgressBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setLoading(Boolean loading);
    protected Boolean loading;

}
