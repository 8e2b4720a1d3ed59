/*
 * Abstract binding for a calendar display section: an app bar, two ConstraintLayouts, four
 * included text item bindings and an included subtitle toolbar binding. A CalendarDisplayType
 * value is given through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.calendar6.CalendarDisplayType;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SectionBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ConstraintLayout layoutFirst;
    public final ConstraintLayout layoutSecond;
    public final TextItemBinding2 itemFirst;
    public final TextItemBinding2 itemSecond;
    public final TextItemBinding2 itemThird;
    public final TextItemBinding2 itemFourth;
    public final SubtitleToolbarBinding toolbar;

    /**
     * Stays null until a subclass stores the value passed to setViewModel.
     */
    protected CalendarDisplayType viewModel;

    /**
     * The four TextItemBinding2 arguments share a type, so their order decides which included row
     * each item field refers to.
     */
    protected SectionBinding(final Object o, final View view, final int n,
                             final AppBarLayout appBar,
                             final ConstraintLayout layoutFirst,
                             final ConstraintLayout layoutSecond,
                             final TextItemBinding2 itemFirst,
                             final TextItemBinding2 itemSecond,
                             final TextItemBinding2 itemThird,
                             final TextItemBinding2 itemFourth,
                             final SubtitleToolbarBinding toolbar) {

        super(o, view, n);
        this.appBar = appBar;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.itemFirst = itemFirst;
        this.itemSecond = itemSecond;
        this.itemThird = itemThird;
        this.itemFourth = itemFourth;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so each concrete binding decides how the value reaches viewModel and the views.
     */
    public abstract void setViewModel(final CalendarDisplayType p0);
}
