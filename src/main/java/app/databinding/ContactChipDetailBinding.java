/*
 * Holds the views and bound values of a profile card layout as an abstract data binding base. The
 * card has nested ConstraintLayouts, an image view, three text views, a plain view and an included
 * layout's binding. Views are public final fields set once by the constructor. Six bindable values
 * are held in protected fields, and the subclass turns them into view updates when a binding pass
 * runs. Five of the six setters are left abstract; only setPresenter is implemented here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.MpContactChip;

import contacts.item.ProfileBindItem;
import contacts.item.SearchContactsItem;

public abstract class ContactChipDetailBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clProfileRoot;
    @NonNull
    public final ConstraintLayout clProfileTop;
    @NonNull
    public final ConstraintLayout clProfileMiddle;
    @NonNull
    public final ConstraintLayout clProfileBottom;
    @NonNull
    public final ConstraintLayout clProfileBttom2;
    /**
     * The binding of an included layout, not a plain view; that layout's own views and variables
     * are reached through it.
     */
    @NonNull
    public final LayoutProfileBinding layoutNocontact;
    @NonNull
    public final ImageView ivProfile;
    @NonNull
    public final TextView tvProfile;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvContactNumber;
    @NonNull
    public final View vwChipDetailEmail;
    /**
     * Bindable values the layout reads during a binding pass; each stays null until its setter
     * runs, and the Boolean ones can be null as well as true or false.
     */
    @Bindable
    protected ProfileBindItem mPresenter;
    @Bindable
    protected MpContactChip mContact;
    @Bindable
    protected String mLabel;
    @Bindable
    protected Boolean mSelected;
    @Bindable
    protected Boolean mExpanded;
    @Bindable
    protected SearchContactsItem mHandler;

    /**
     * Takes eleven view and binding arguments after the local field count, in the same order as
     * the fields; each is stored unchanged.
     */
    protected ContactChipDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clProfileRoot, ConstraintLayout clProfileTop, ConstraintLayout clProfileMiddle, ConstraintLayout clProfileBottom, ConstraintLayout clProfileBttom2, LayoutProfileBinding layoutNocontact, ImageView ivProfile, TextView tvProfile, TextView tvEmail, TextView tvContactNumber, View vwChipDetailEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clProfileRoot = clProfileRoot;
        this.clProfileTop = clProfileTop;
        this.clProfileMiddle = clProfileMiddle;
        this.clProfileBottom = clProfileBottom;
        this.clProfileBttom2 = clProfileBttom2;
        this.layoutNocontact = layoutNocontact;
        this.ivProfile = ivProfile;
        this.tvProfile = tvProfile;
        this.tvEmail = tvEmail;
        this.tvContactNumber = tvContactNumber;
        this.vwChipDetailEmail = vwChipDetailEmail;
    }

    /**
     * Left to the subclass, which decides how the value is stored and applied; the same holds for
     * the other abstract setters below.
     */
    public abstract void setContact(@Nullable MpContactChip contact);

    /**
     * Stores the profile presenter; the layout reads it on the next rebind.
     */
    public void setPresenter(@Nullable ProfileBindItem presenter) {
        this.mPresenter = presenter;
        // Only schedules a binding pass; the presenter reaches the views when that pass runs, not
        // during this call.
        requestRebind();
    }

    public abstract void setLabel(@Nullable String label);

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setExpanded(@Nullable Boolean expanded);

    public abstract void setHandler(@Nullable SearchContactsItem handler);
}
