/*
 * Holds four corner card boxes plus one icon and four text views of a card grid layout, for a
 * concrete binding to fill. It has no bindable variables or inflate methods and only stores what
 * the constructor is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardGridBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout leftTopCard;
    public final ConstraintLayout rightTopCard;
    public final ConstraintLayout leftBottomCard;
    public final ConstraintLayout rightBottomCard;
    public final ImageView cardIcon;
    public final TextView cardTitle;
    public final TextView cardSubtitle;
    public final TextView cardValue;
    public final TextView cardNote;

    /**
     * Each argument is stored in the field of the same name. No link between the four cards and
     * the single icon and text fields is made here.
     */
    protected CardGridBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout leftTopCard, ConstraintLayout rightTopCard, ConstraintLayout leftBottomCard, ConstraintLayout rightBottomCard, ImageView cardIcon, TextView cardTitle, TextView cardSubtitle, TextView cardValue, TextView cardNote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftTopCard = leftTopCard;
        this.rightTopCard = rightTopCard;
        this.leftBottomCard = leftBottomCard;
        this.rightBottomCard = rightBottomCard;
        this.cardIcon = cardIcon;
        this.cardTitle = cardTitle;
        this.cardSubtitle = cardSubtitle;
        this.cardValue = cardValue;
        this.cardNote = cardNote;
    }

}
