/*
 * Abstract data binding for a result row: a root layout, an inner content layout, an icon, and
 * title and subtitle texts. It declares no variables and no inflate methods, and the views stay
 * fixed once the constructor has run.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SearchResultItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clSearchResultItemRoot;
    @NonNull
    public final ConstraintLayout clSearchResultContent;
    @NonNull
    public final ImageView ivSearchResultIcon;
    @NonNull
    public final TextView tvSearchResultTitle;
    @NonNull
    public final TextView tvSearchResultSubTitle;

    /**
     * Arguments come in field order, root first, and each is stored unchanged.
     */
    protected SearchResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clSearchResultItemRoot, ConstraintLayout clSearchResultContent, ImageView ivSearchResultIcon, TextView tvSearchResultTitle, TextView tvSearchResultSubTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSearchResultItemRoot = clSearchResultItemRoot;
        this.clSearchResultContent = clSearchResultContent;
        this.ivSearchResultIcon = ivSearchResultIcon;
        this.tvSearchResultTitle = tvSearchResultTitle;
        this.tvSearchResultSubTitle = tvSearchResultSubTitle;
    }
}
