/*
 * Exposes the views of a contact actions layout as public fields of an abstract data binding: five
 * rows, each a box with an icon and a label, inside a root ConstraintLayout. The constructor
 * receives the sixteen views once, then publishes them again under the names other screens use.
 * The action and group fields are therefore plain aliases, not separate views. Hiding clActionCall
 * is the same change as hiding clContactsCall or topLayout. No bindable variables are declared, so
 * nothing here schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContactDetailBinding2 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clContactsRoot;
    @NonNull
    public final ConstraintLayout clContactsMailfirst;
    @NonNull
    public final ConstraintLayout clContactsMailsecond;
    @NonNull
    public final ConstraintLayout clContactsSms;
    @NonNull
    public final ConstraintLayout clContactsKakao;
    /**
     * Icons of the first and second mail rows; the first one is also published as ivActionMail and
     * thirdIcon.
     */
    @NonNull
    public final ImageView ivContactsMailfirst;
    @NonNull
    public final ImageView ivContactsMailsecond;
    /** The call entry's icon; its box is clContactsCall. */
    @NonNull
    public final ImageView ivContactsCall;
    @NonNull
    public final ImageView ivContactsSms;
    @NonNull
    public final ImageView ivContactsKakao;
    @NonNull
    public final TextView tvContactsMailfirst;
    /**
     * Has no alias: the write entry that sits on this row exposes only its box.
     */
    @NonNull
    public final TextView tvContactsMailsecond;
    @NonNull
    public final TextView tvContactsCall;
    @NonNull
    public final TextView tvContactsSms;
    /**
     * Also published as tvActionBlock.
     */
    @NonNull
    public final TextView tvContactsKakao;
    /** The box of the call entry (cl_contacts_call). */
    @NonNull
    public final ConstraintLayout clContactsCall;

    // The entries under the names of the profile screen's actions: mail, call, SMS, write (to an
    // address not in the book) and block.
    @NonNull
    public final ConstraintLayout clActionMail;
    @NonNull
    public final ImageView ivActionMail;
    @NonNull
    public final TextView tvActionMail;
    @NonNull
    public final ConstraintLayout clActionCall;
    @NonNull
    public final ImageView ivActionCall;
    @NonNull
    public final TextView tvActionCall;
    @NonNull
    public final ConstraintLayout clActionSms;
    @NonNull
    public final ImageView ivActionSms;
    @NonNull
    public final TextView tvActionSms;
    @NonNull
    public final ConstraintLayout clActionWrite;
    @NonNull
    public final ConstraintLayout clActionBlock;
    @NonNull
    public final ImageView ivActionBlock;
    @NonNull
    public final TextView tvActionBlock;

    // The entries under the names of the group screen: the call row on top, mail in the middle,
    // then SMS.
    @NonNull
    public final ConstraintLayout topLayout;
    /**
     * Holds the same object as tvContactsCall and tvActionCall; secondIcon below likewise holds
     * ivContactsCall.
     */
    @NonNull
    public final TextView secondText;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ConstraintLayout middleLayout;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final ConstraintLayout smsLayout;
    /**
     * Holds tvContactsSms, which is also tvActionSms; fifthIcon holds ivContactsSms.
     */
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final ImageView fifthIcon;

    /**
     * Parameter order differs from field order: the root and four boxes come first, then five
     * icons, then five texts, and clContactsCall comes last, so a subclass must pass the call box
     * there.
     */
    protected ContactDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContactsRoot, ConstraintLayout clContactsMailfirst, ConstraintLayout clContactsMailsecond, ConstraintLayout clContactsSms, ConstraintLayout clContactsKakao, ImageView ivContactsMailfirst, ImageView ivContactsMailsecond, ImageView ivContactsCall, ImageView ivContactsSms, ImageView ivContactsKakao, TextView tvContactsMailfirst, TextView tvContactsMailsecond, TextView tvContactsCall, TextView tvContactsSms, TextView tvContactsKakao, ConstraintLayout clContactsCall) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContactsRoot = clContactsRoot;
        this.clContactsMailfirst = clContactsMailfirst;
        this.clContactsMailsecond = clContactsMailsecond;
        this.clContactsSms = clContactsSms;
        this.clContactsKakao = clContactsKakao;
        this.ivContactsMailfirst = ivContactsMailfirst;
        this.ivContactsMailsecond = ivContactsMailsecond;
        this.ivContactsCall = ivContactsCall;
        this.ivContactsSms = ivContactsSms;
        this.ivContactsKakao = ivContactsKakao;
        this.tvContactsMailfirst = tvContactsMailfirst;
        this.tvContactsMailsecond = tvContactsMailsecond;
        this.tvContactsCall = tvContactsCall;
        this.tvContactsSms = tvContactsSms;
        this.tvContactsKakao = tvContactsKakao;
        this.clContactsCall = clContactsCall;
        // Profile-screen aliases: each one is assigned the same reference as its cl, iv or tv
        // counterpart, so no view is created here.
        this.clActionMail = clContactsMailfirst;
        this.ivActionMail = ivContactsMailfirst;
        this.tvActionMail = tvContactsMailfirst;
        this.clActionCall = clContactsCall;
        this.ivActionCall = ivContactsCall;
        this.tvActionCall = tvContactsCall;
        this.clActionSms = clContactsSms;
        this.ivActionSms = ivContactsSms;
        this.tvActionSms = tvContactsSms;
        // The write entry aliases only the second mail row's box; its icon and text are reached
        // through ivContactsMailsecond and tvContactsMailsecond.
        this.clActionWrite = clContactsMailsecond;
        // Block takes the clContactsKakao row together with that row's icon and text.
        this.clActionBlock = clContactsKakao;
        this.ivActionBlock = ivContactsKakao;
        this.tvActionBlock = tvContactsKakao;
        // Group-screen aliases. clContactsCall ends up with three names: clContactsCall,
        // clActionCall and topLayout. clContactsMailfirst likewise becomes middleLayout as well as
        // clActionMail.
        this.topLayout = clContactsCall;
        this.secondText = tvContactsCall;
        this.secondIcon = ivContactsCall;
        this.middleLayout = clContactsMailfirst;
        this.thirdText = tvContactsMailfirst;
        this.thirdIcon = ivContactsMailfirst;
        this.smsLayout = clContactsSms;
        this.fifthText = tvContactsSms;
        this.fifthIcon = ivContactsSms;
    }
}
