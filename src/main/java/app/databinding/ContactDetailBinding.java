package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a contact detail layout binding. Views are fixed at construction; the Integer and
 * String values are held in the protected fields below by the concrete subclass.
 */
public abstract class ContactDetailBinding extends ViewDataBinding {
    public final ConstraintLayout mailBox;
    public final ConstraintLayout numberBox;
    public final ConstraintLayout companyBox;
    public final ImageView avatar;
    public final TextView titleText;
    public final TextView nameText;

    /**
     * The three ConstraintLayout arguments share one type, so swapping mailBox, numberBox or
     * companyBox still compiles but binds the wrong views.
     */
    protected ContactDetailBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout mailBox, ConstraintLayout numberBox
        , ConstraintLayout companyBox, ImageView avatar, TextView titleText, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.mailBox = mailBox;
        this.numberBox = numberBox;
        this.companyBox = companyBox;
        this.avatar = avatar;
        this.titleText = titleText;
        this.nameText = nameText;
    }

    public abstract void setMailCount(Integer mailCount);

    public abstract void setNumberCount(Integer numberCount);

    public abstract void setName(String name);

    public abstract void setCompanyCount(Integer companyCount);

    /** The group's kind icon on the avatar; 0 leaves the image as it is. */
    public void setSubIconRes(int subIconRes) {
        app.view.ImageViewExtKt.setImageResourceIfSet(avatar, subIconRes);
    }

    /** The label of the group's kind (a string resource); 0 leaves the text as it is. */
    public void setDisplayNameRes(int displayNameRes) {
        if (displayNameRes != 0) titleText.setText(displayNameRes);
    }

    /** The header colour, a resolved colour int; null leaves the tint as it is. */
    public void setColorId(Integer colorId) {
        if (colorId != null) app.view.ImageViewExtKt.setTintColor(avatar, colorId);
    }
    /**
     * Boxed Integer, so null is a possible value, separate from zero.
     */
    protected Integer mailCount;
    protected Integer numberCount;
    protected String name;
    protected Integer companyCount;

}
