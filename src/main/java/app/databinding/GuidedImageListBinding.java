/*
 * Declares a binding holder for a layout of five ConstraintLayout regions, five guidelines, ten
 * images, five titles and a divider, each exposed as a final public field. It does no binding
 * itself. A subclass maps the inflated views and passes them to the protected constructor, which
 * forwards the component, root and observed-field count to ViewDataBinding and stores every view
 * as given. Callers then reach the views directly through the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidedImageListBinding extends ViewDataBinding {

    public final ConstraintLayout layoutTop;
    public final ConstraintLayout layoutCenter;
    public final ConstraintLayout layoutBottom;
    public final ConstraintLayout layoutStart;
    public final ConstraintLayout layoutEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final Guideline guidelineTop;
    public final Guideline guidelineBottom;
    public final Guideline guidelineCenter;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final ImageView imageFifth;
    public final ImageView imageSixth;
    public final ImageView imageSeventh;
    public final ImageView imageEighth;
    public final ImageView imageNinth;
    public final ImageView imageTenth;
    public final TextView titleFirst;
    public final TextView titleSecond;
    public final TextView titleThird;
    public final TextView titleFourth;
    public final TextView titleFifth;
    public final View divider;

    /**
     * Parameters of the same type are matched only by position, so passing imageSecond where
     * imageFirst is expected compiles and silently swaps the two fields; a subclass must keep this
     * exact order.
     */
    protected GuidedImageListBinding(
                    Object _bindingComponent,
                    View _root,
                    int _localFieldCount,
                    ConstraintLayout layoutTop,
                    ConstraintLayout layoutCenter,
                    ConstraintLayout layoutBottom,
                    ConstraintLayout layoutStart,
                    ConstraintLayout layoutEnd,
                    Guideline guidelineStart,
                    Guideline guidelineEnd,
                    Guideline guidelineTop,
                    Guideline guidelineBottom,
                    Guideline guidelineCenter,
                    ImageView imageFirst,
                    ImageView imageSecond,
                    ImageView imageThird,
                    ImageView imageFourth,
                    ImageView imageFifth,
                    ImageView imageSixth,
                    ImageView imageSeventh,
                    ImageView imageEighth,
                    ImageView imageNinth,
                    ImageView imageTenth,
                    TextView titleFirst,
                    TextView titleSecond,
                    TextView titleThird,
                    TextView titleFourth,
                    TextView titleFifth,
                    View divider) {
        // _localFieldCount sets how many observed local fields the base class tracks, numbered
        // from 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTop = layoutTop;
        this.layoutCenter = layoutCenter;
        this.layoutBottom = layoutBottom;
        this.layoutStart = layoutStart;
        this.layoutEnd = layoutEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenter = guidelineCenter;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.imageSeventh = imageSeventh;
        this.imageEighth = imageEighth;
        this.imageNinth = imageNinth;
        this.imageTenth = imageTenth;
        this.titleFirst = titleFirst;
        this.titleSecond = titleSecond;
        this.titleThird = titleThird;
        this.titleFourth = titleFourth;
        this.titleFifth = titleFifth;
        this.divider = divider;
    }
}
