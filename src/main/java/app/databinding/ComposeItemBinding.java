/*
 * Abstract binding exposing four ConstraintLayout rows inside a root ConstraintLayout, three icon
 * and text pairs, and an included LayoutProfileBinding as actionBar. It also holds four bound
 * values: a title, an item view model, a tag view model and a selection. Their setters are
 * abstract, so a concrete subclass stores them and refreshes the views, and only the title has a
 * getter here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.mail.model.ApprovalSnippetEntity;

import contacts.item.ProfileBindItem;

import inbox.ApprovalWaitAdapter.ApprovalWaitViewHolder;

public abstract class ComposeItemBinding extends ViewDataBinding {

    protected String mTitle;
    public final LayoutProfileBinding actionBar;
    public final ImageView firstIcon;
    public final TextView firstText;
    public final ConstraintLayout firstRow;
    public final ConstraintLayout fourthRow;
    public final ConstraintLayout rootLayout;
    public final ImageView secondIcon;
    public final TextView secondText;
    public final ConstraintLayout secondRow;
    public final ImageView thirdIcon;
    public final TextView thirdText;
    public final ConstraintLayout thirdRow;
    protected ProfileBindItem mItemViewModel;
    protected ApprovalSnippetEntity mTagViewModel;
    protected ApprovalWaitViewHolder mSelection;

    /**
     * The parameter order (rows, then actionBar, icons, texts) differs from the field order. With
     * five ConstraintLayout, three ImageView and three TextView parameters, two swapped arguments
     * of one type still compile and bind the wrong view.
     */
    protected ComposeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ConstraintLayout firstRow, ConstraintLayout secondRow,
            ConstraintLayout thirdRow, ConstraintLayout fourthRow, LayoutProfileBinding actionBar,
            ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, TextView firstText,
            TextView secondText, TextView thirdText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.actionBar = actionBar;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public abstract void setTitle(String title);

    /**
     * Returns mTitle, which this class never assigns, so the result is null until a concrete
     * setTitle stores a value.
     */
    public String getTitle() {
        return mTitle;
    }

    public abstract void setItemViewModel(ProfileBindItem itemViewModel);

    public abstract void setTagViewModel(ApprovalSnippetEntity tagViewModel);

    public abstract void setSelection(ApprovalWaitViewHolder selection);
}
