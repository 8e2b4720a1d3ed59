/*
 * Abstract data binding for a search bar layout: a toolbar, six icon views, a keyword EditText, a
 * flexbox of chips, a hint text and a recipient count text. Views arrive once through the
 * constructor and stay fixed. Eight bindable values are stored and applied by the subclass through
 * the abstract setters: an enabled flag, a placeholder, a hint, a text and four click listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class ContactSearchBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ConstraintLayout clMainActionbarRoot;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final ConstraintLayout middleLayout;
    /**
     * A FlexboxLayout, so chips added to it wrap onto a new line when a row is full.
     */
    @NonNull
    public final FlexboxLayout chipLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final EditText etSearchKeyword;

    /** The view of etSearchKeyword, under the name some screens use. */
    @NonNull
    public final EditText etKeyword;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final ImageView ivSubmitText;
    @NonNull
    public final ImageView ivVoiceSearch;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final TextView tvKeywordHint;
    @NonNull
    public final TextView tvRecipientCount;
    /**
     * Values the layout reads during a binding pass; each is null until its setter runs, and
     * mEnabled can be null as well as true or false.
     */
    @Bindable
    protected Boolean mEnabled;
    @Bindable
    protected CharSequence mPlaceholder;
    @Bindable
    protected String mHint;
    @Bindable
    protected String mText;
    /**
     * Listeners are held like the other variables; which view each one is attached to is decided
     * by the subclass's binding code.
     */
    @Bindable
    protected View.OnClickListener mOnSearchClick;
    @Bindable
    protected View.OnClickListener mOnBackClick;
    @Bindable
    protected View.OnClickListener mOnSubmitClick;
    @Bindable
    protected View.OnClickListener mOnClearClick;

    /**
     * toolbar is passed late, after ivMore, though it is the first field; subclasses must keep
     * this argument order.
     */
    protected ContactSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clMainActionbarRoot, ConstraintLayout topLayout, ConstraintLayout middleLayout, FlexboxLayout chipLayout, ConstraintLayout bottomLayout, EditText etSearchKeyword, ImageView backButton, ImageView searchButton, ImageView clearButton, ImageView ivSubmitText, ImageView ivVoiceSearch, ImageView ivMore, Toolbar toolbar, TextView tvKeywordHint, TextView tvRecipientCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.clMainActionbarRoot = clMainActionbarRoot;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.chipLayout = chipLayout;
        this.bottomLayout = bottomLayout;
        this.etSearchKeyword = etSearchKeyword;
        // Both names hold the same EditText, so text, listeners or focus set through one are seen
        // through the other.
        this.etKeyword = etSearchKeyword;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.clearButton = clearButton;
        this.ivSubmitText = ivSubmitText;
        this.ivVoiceSearch = ivVoiceSearch;
        this.ivMore = ivMore;
        this.tvKeywordHint = tvKeywordHint;
        this.tvRecipientCount = tvRecipientCount;
    }

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setPlaceholder(@Nullable CharSequence placeholder);

    public abstract void setHint(@Nullable String hint);

    public abstract void setText(@Nullable String text);

    public abstract void setOnSearchClick(@Nullable View.OnClickListener onSearchClick);

    public abstract void setOnBackClick(@Nullable View.OnClickListener onBackClick);

    public abstract void setOnSubmitClick(@Nullable View.OnClickListener onSubmitClick);

    public abstract void setOnClearClick(@Nullable View.OnClickListener onClearClick);
}
