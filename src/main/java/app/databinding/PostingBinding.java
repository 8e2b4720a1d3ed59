/*
 * Abstract binding for the post editor screen. It holds the app bar, a password visibility
 * checkbox and the Group around the password views, the title and password fields, the attachment
 * and notice areas, a scroll view and a WebView for the body. A concrete subclass supplies all of
 * these through the protected constructor, which copies each argument to the field in the same
 * position.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.board.posting.PostViewModel;

/**
 * Post editor binding. inAttachment and inPostingToolbar are nested bindings of included layouts.
 * viewModel is not set by this constructor and stays null until a subclass assigns it.
 */
public abstract class PostingBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    protected PostViewModel viewModel;
    public final CheckBox cbPasswordVisibility;
    public final ConstraintLayout clAttachAdd;
    public final ConstraintLayout layoutTwo;
    public final ConstraintLayout layoutThree;
    public final ConstraintLayout clNotice;
    public final ConstraintLayout layoutFive;
    public final ConstraintLayout clSelectBoardInfo;
    /**
     * A Group sets the visibility of all the views it references together, so showing or hiding
     * groupPassword affects every one of them at once.
     */
    public final Group groupPassword;
    public final EmailBodyItemBinding inAttachment;
    public final ProfileToolbarBinding inPostingToolbar;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView ivNotice;
    public final ImageView imageFourth;
    public final ScrollView svComposePost;
    public final EditText tietPostPassword;
    public final EditText tietPostTitle;
    public final TextView tvAttachCount;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final View vPasswordVisibilityExt;
    /**
     * WebView for the post contents; it is the last constructor argument.
     */
    public final WebView wvContents;

    /**
     * Twenty-four view and binding arguments follow o and n. Several share a type (six
     * ConstraintLayouts, four ImageViews, two EditTexts, four TextViews), so the subclass call
     * must match this order exactly: a swap still compiles but binds the wrong view.
     */
    protected PostingBinding(final Object o, final View view, final int n, final AppBarLayout appBar, final CheckBox cbPasswordVisibility, final ConstraintLayout clAttachAdd, final ConstraintLayout layoutTwo, final ConstraintLayout layoutThree, final ConstraintLayout clNotice, final ConstraintLayout layoutFive, final ConstraintLayout clSelectBoardInfo, final Group groupPassword, final EmailBodyItemBinding inAttachment, final ProfileToolbarBinding inPostingToolbar, final ImageView imageFirst, final ImageView imageSecond, final ImageView ivNotice, final ImageView imageFourth, final ScrollView svComposePost, final EditText tietPostPassword, final EditText tietPostTitle, final TextView tvAttachCount, final TextView textSecond, final TextView textThird, final TextView textFourth, final View vPasswordVisibilityExt, final WebView wvContents) {
        super(o, view, n);
        this.appBar = appBar;
        this.cbPasswordVisibility = cbPasswordVisibility;
        this.clAttachAdd = clAttachAdd;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.clNotice = clNotice;
        this.layoutFive = layoutFive;
        this.clSelectBoardInfo = clSelectBoardInfo;
        this.groupPassword = groupPassword;
        this.inAttachment = inAttachment;
        this.inPostingToolbar = inPostingToolbar;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.ivNotice = ivNotice;
        this.imageFourth = imageFourth;
        this.svComposePost = svComposePost;
        this.tietPostPassword = tietPostPassword;
        this.tietPostTitle = tietPostTitle;
        this.tvAttachCount = tvAttachCount;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.vPasswordVisibilityExt = vPasswordVisibilityExt;
        this.wvContents = wvContents;
    }
}
