package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of the compose screen's attachment info row: the row box, the attach and
 * secure-mail buttons and the attachment count. AttachInfoBinding implements it.
 */
public abstract class ComposeHeaderModel extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAttachInfoBox;
    @NonNull
    public final ImageView ivAttach;
    @NonNull
    public final ImageView ivSecureMail;
    @NonNull
    public final TextView tvAttachCount;

    protected ComposeHeaderModel(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clAttachInfoBox, ImageView ivAttach, ImageView ivSecureMail,
            TextView tvAttachCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clAttachInfoBox = clAttachInfoBox;
        this.ivAttach = ivAttach;
        this.ivSecureMail = ivSecureMail;
        this.tvAttachCount = tvAttachCount;
    }
}
