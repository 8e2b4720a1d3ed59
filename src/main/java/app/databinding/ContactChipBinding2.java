/*
 * Holds the views of a contact chip layout, including an included LayoutProfileBinding, and
 * declares two bindable variables: an MpContactChip and a ProfileBindItem. The abstract setters
 * let callers set either variable through this base type, while the concrete binding supplies
 * their bodies.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.MpContactChip;

import contacts.item.ProfileBindItem;

public abstract class ContactChipBinding2 extends ViewDataBinding {

    // views
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout chipLayout;
    public final ConstraintLayout avatarLayout;
    public final ConstraintLayout nameLayout;
    public final ConstraintLayout badgeLayout;
    /**
     * Binding of an included layout; its views are reached through it.
     */
    public final LayoutProfileBinding profileBinding;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView statusText;
    // variables
    protected MpContactChip contactChip;
    /**
     * Like contactChip above, this field is protected and never read in this class.
     */
    protected ProfileBindItem contactViewModel;

    protected ContactChipBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ConstraintLayout chipLayout, ConstraintLayout avatarLayout, ConstraintLayout nameLayout, ConstraintLayout badgeLayout, LayoutProfileBinding profileBinding, TextView nameText, TextView emailText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.chipLayout = chipLayout;
        this.avatarLayout = avatarLayout;
        this.nameLayout = nameLayout;
        this.badgeLayout = badgeLayout;
        this.profileBinding = profileBinding;
        this.nameText = nameText;
        this.emailText = emailText;
        this.statusText = statusText;
    }

    public abstract void setContactChip(MpContactChip contactChip);

    public abstract void setContactViewModel(ProfileBindItem contactViewModel);

}
