/*
 * Gives typed access to a settings list layout made of seventeen row layouts, seven icons and
 * seven labels. The protected constructor takes the rows as rootLayout plus rowTwo to
 * rowSeventeen. It stores several of them under action names instead of their parameter names, so
 * some rows are reachable only through a clAction field, and the root row through two fields.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsItemsBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    /** The view of rootLayout, under the name of its id. */
    @NonNull
    public final ConstraintLayout clActionForward;
    /**
     * The rows that keep their parameter name are two, three, five, seven, ten, eleven, thirteen,
     * fifteen, sixteen and seventeen.
     */
    public final ConstraintLayout rowTwo;
    public final ConstraintLayout rowThree;
    /**
     * Holds the layout passed as rowFour; there is no field named rowFour.
     */
    public final ConstraintLayout clActionMalicious;
    public final ConstraintLayout rowFive;
    /**
     * Holds the layout passed as rowSix.
     */
    public final ConstraintLayout clActionMove;
    public final ConstraintLayout rowSeven;
    /**
     * The two reply fields come from consecutive arguments: rowEight fills clActionReply and
     * rowNine fills clActionReplyAll.
     */
    public final ConstraintLayout clActionReply;
    public final ConstraintLayout clActionReplyAll;
    public final ConstraintLayout rowTen;
    public final ConstraintLayout rowEleven;
    /**
     * Holds rowTwelve, and clActionSpam below holds rowFourteen.
     */
    public final ConstraintLayout clActionResend;
    public final ConstraintLayout rowThirteen;
    public final ConstraintLayout clActionSpam;
    public final ConstraintLayout rowFifteen;
    public final ConstraintLayout rowSixteen;
    public final ConstraintLayout rowSeventeen;
    /**
     * The seven icons and seven labels are stored one to one from their arguments; nothing here
     * ties an icon or a label to a particular row.
     */
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final ImageView iconSeven;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;

    /**
     * Seventeen layout arguments fill eighteen layout fields, because rootLayout is stored twice.
     * Swapping two arguments of the same type still compiles, so every caller must follow this
     * parameter order exactly.
     */
    protected SettingsItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ConstraintLayout rowTwo
        , ConstraintLayout rowThree
        , ConstraintLayout rowFour
        , ConstraintLayout rowFive
        , ConstraintLayout rowSix
        , ConstraintLayout rowSeven
        , ConstraintLayout rowEight
        , ConstraintLayout rowNine
        , ConstraintLayout rowTen
        , ConstraintLayout rowEleven
        , ConstraintLayout rowTwelve
        , ConstraintLayout rowThirteen
        , ConstraintLayout rowFourteen
        , ConstraintLayout rowFifteen
        , ConstraintLayout rowSixteen
        , ConstraintLayout rowSeventeen
        , ImageView iconOne
        , ImageView iconTwo
        , ImageView iconThree
        , ImageView iconFour
        , ImageView iconFive
        , ImageView iconSix
        , ImageView iconSeven
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        , TextView labelFour
        , TextView labelFive
        , TextView labelSix
        , TextView labelSeven
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        // clActionForward and rootLayout are the same object, so anything set through one, such as
        // a listener, is seen through the other.
        this.clActionForward = rootLayout;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.clActionMalicious = rowFour;
        this.rowFive = rowFive;
        this.clActionMove = rowSix;
        this.rowSeven = rowSeven;
        this.clActionReply = rowEight;
        this.clActionReplyAll = rowNine;
        this.rowTen = rowTen;
        this.rowEleven = rowEleven;
        this.clActionResend = rowTwelve;
        this.rowThirteen = rowThirteen;
        this.clActionSpam = rowFourteen;
        this.rowFifteen = rowFifteen;
        this.rowSixteen = rowSixteen;
        this.rowSeventeen = rowSeventeen;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
    }

}
