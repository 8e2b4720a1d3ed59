/*
 * Gives typed access to the views of the adapter_contacts_folder_snippet layout and inflates that
 * layout. The static inflate overloads create the binding through the data binding library, and
 * the protected constructor then stores each view once. Three icon views and the included header
 * binding are each stored twice, under two field names, so either name reaches the same object.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ContactsFolderSnippetBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout middleLayout;
    public final ConstraintLayout rightLayout;
    public final ConstraintLayout footerLayout;
    /**
     * inHeader is the binding of an included header layout, not a view.
     */
    public final ItemContactsHeaderBinding inHeader;

    /** The view of inHeader, under the name some screens use. */
    @NonNull
    public final ItemContactsHeaderBinding includedItem;
    public final ImageView iconFirst;

    /** The view of iconFirst, under the name of its id. */
    @NonNull
    public final ImageView ivCheckedProfile;
    public final ImageView ivFolderIcon;

    /** The view of ivFolderIcon, under the name some screens use. */
    @NonNull
    public final ImageView iconSecond;
    public final ImageView ivProfile;

    /** The view of ivProfile, under the name some screens use. */
    @NonNull
    public final ImageView iconThird;
    public final TextView titleText;
    public final TextView countText;
    public final View dividerTop;
    public final View dividerBottom;

    /**
     * Takes one argument per distinct object, and the alias fields reuse those arguments, which is
     * why thirteen arguments after the first three fill seventeen fields.
     */
    protected ContactsFolderSnippetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ConstraintLayout leftLayout
        , ConstraintLayout middleLayout
        , ConstraintLayout rightLayout
        , ConstraintLayout footerLayout
        , ItemContactsHeaderBinding inHeader
        , ImageView iconFirst
        , ImageView iconSecond
        , ImageView iconThird
        , TextView titleText
        , TextView countText
        , View dividerTop
        , View dividerBottom
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.leftLayout = leftLayout;
        this.middleLayout = middleLayout;
        this.rightLayout = rightLayout;
        this.footerLayout = footerLayout;
        this.inHeader = inHeader;
        this.includedItem = inHeader;
        this.iconFirst = iconFirst;
        // Each pair (iconFirst and ivCheckedProfile, iconSecond and ivFolderIcon, iconThird and
        // ivProfile) is final and set from one argument, so the two names of a pair can never
        // point at different views.
        this.ivCheckedProfile = iconFirst;
        this.ivFolderIcon = iconSecond;
        this.iconSecond = iconSecond;
        this.ivProfile = iconThird;
        this.iconThird = iconThird;
        this.titleText = titleText;
        this.countText = countText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Uses the library's default binding component; with attachToRoot true the new view is added
     * to root, with false root only supplies layout parameters.
     */
    public static ContactsFolderSnippetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactsFolderSnippetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on this layout resource being bound to this class, since inflateInternal
        // itself returns the base ViewDataBinding type.
        return ((ContactsFolderSnippetBinding)ViewDataBinding.inflateInternal(inflater, com.dallanor.aeolos2.R.layout.adapter_contacts_folder_snippet, root, attachToRoot, component));
    }
}
