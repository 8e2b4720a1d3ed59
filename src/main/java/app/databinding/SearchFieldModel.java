package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of toolbar_mail_secure: the toolbar box, its close button and the secure-send
 * icon. The variable secure says whether the secure icon is active; SecureToolbarBinding
 * implements it.
 */
public abstract class SearchFieldModel extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clToolbar;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView secureIcon;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected Boolean secure;

    protected SearchFieldModel(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clToolbar, ImageView ivClose, ImageView secureIcon, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clToolbar = clToolbar;
        this.ivClose = ivClose;
        this.secureIcon = secureIcon;
        this.toolbar = toolbar;
    }

    @Nullable
    public Boolean getSecure() {
        return secure;
    }

    public abstract void setSecure(@Nullable Boolean secure);
}
