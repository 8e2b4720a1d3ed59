/*
 * Exposes a Toolbar and a title TextView, both assigned once by the protected constructor from a
 * concrete binding subclass; no binding work happens here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTitleBinding8 extends ViewDataBinding {

    public final Toolbar toolbar;

    public final TextView titleText;

    protected ToolbarTitleBinding8(Object obj, View view, int i, Toolbar toolbar, TextView textView) {
        super(obj, view, i);
        this.toolbar = toolbar;
        this.titleText = textView;
    }
}
