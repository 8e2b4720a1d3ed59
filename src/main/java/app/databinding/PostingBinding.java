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
 * Post editor binding. bodyItem and profileToolbar are nested bindings of included layouts.
 * viewModel is not set by this constructor and stays null until a subclass assigns it.
 */
public abstract class PostingBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    protected PostViewModel viewModel;
    public final CheckBox checkBox;
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final ConstraintLayout layoutThree;
    public final ConstraintLayout layoutFour;
    public final ConstraintLayout layoutFive;
    public final ConstraintLayout layoutSix;
    public final Group attachGroup;
    public final EmailBodyItemBinding bodyItem;
    public final ProfileToolbarBinding profileToolbar;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final ScrollView scrollView;
    public final EditText titleEdit;
    public final EditText contentEdit;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final View divider;
    public final WebView webView;

    /**
     * Twenty-four views follow n in a fixed order. Runs of the same type, such as six
     * ConstraintLayouts, four ImageViews and four TextViews, compile in any order, so a shifted
     * argument silently binds the wrong view to a field.
     */
    protected PostingBinding(final Object o, final View view, final int n, final AppBarLayout appBar, final CheckBox checkBox, final ConstraintLayout layoutOne, final ConstraintLayout layoutTwo, final ConstraintLayout layoutThree, final ConstraintLayout layoutFour, final ConstraintLayout layoutFive, final ConstraintLayout layoutSix, final Group attachGroup, final EmailBodyItemBinding bodyItem, final ProfileToolbarBinding profileToolbar, final ImageView imageFirst, final ImageView imageSecond, final ImageView imageThird, final ImageView imageFourth, final ScrollView scrollView, final EditText titleEdit, final EditText contentEdit, final TextView textFirst, final TextView textSecond, final TextView textThird, final TextView textFourth, final View divider, final WebView webView) {
        super(o, view, n);
        this.appBar = appBar;
        this.checkBox = checkBox;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.attachGroup = attachGroup;
        this.bodyItem = bodyItem;
        this.profileToolbar = profileToolbar;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.scrollView = scrollView;
        this.titleEdit = titleEdit;
        this.contentEdit = contentEdit;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.divider = divider;
        this.webView = webView;
    }
}
