/*
 * Binding for a contact editing screen that keeps 43 views as final public fields: an app bar, 14
 * constraint layouts, 14 EditDrawableText inputs, an included TabBinding, six image views and
 * seven text views. A subclass locates the views and passes them all to the protected constructor,
 * which stores each one once after ViewDataBinding is set up. The class holds a protected
 * ContactEditViewModel reference but never assigns or reads it itself. Field declaration order and
 * constructor parameter order differ. The constructor signature, not the field list, decides which
 * argument lands in which field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mindorks.editdrawabletext.EditDrawableText;

import app.contacts4.ContactEditViewModel;

public abstract class EditorLayoutBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout bodyLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ConstraintLayout keywordLayout;
    @NonNull
    public final ConstraintLayout labelLayout;
    @NonNull
    public final ConstraintLayout leftLayout;
    @NonNull
    public final ConstraintLayout periodLayout;
    @NonNull
    public final ConstraintLayout rowLayout;
    /**
     * The 14 EditDrawableText inputs are set once in the constructor and never reassigned, since
     * the fields are final.
     */
    @NonNull
    public final EditDrawableText nameInput;
    @NonNull
    public final EditDrawableText bodyInput;
    @NonNull
    public final EditDrawableText emailInput;
    @NonNull
    public final EditDrawableText keywordInput;
    @NonNull
    public final EditDrawableText addressInput;
    @NonNull
    public final EditDrawableText titleInput;
    @NonNull
    public final EditDrawableText headerInput;
    @NonNull
    public final EditDrawableText noteInput;
    @NonNull
    public final EditDrawableText tagInput;
    @NonNull
    public final EditDrawableText phoneInput;
    @NonNull
    public final EditDrawableText urlInput;
    @NonNull
    public final EditDrawableText footerInput;
    @NonNull
    public final EditDrawableText subtitleInput;
    @NonNull
    public final EditDrawableText periodInput;
    /**
     * Not assigned anywhere in this class, so it stays null unless a subclass sets it. Being
     * protected, only subclasses and code in this package can reach it.
     */
    protected ContactEditViewModel viewModel;
    /**
     * Six ImageView fields follow, declared among the layouts and texts. Their constructor order
     * is back, clear, period, menu, close, help.
     */
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final ImageView periodIcon;
    /**
     * actionLayout is declared among the image views, but it is one of the 14 constraint layouts
     * and arrives with them in the constructor.
     */
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView footerText;
    /**
     * This is the binding of an included layout rather than a plain view, so its own views are
     * reached through its fields.
     */
    @NonNull
    public final TabBinding inContactsRegisterToolbar;

    /** The view of inContactsRegisterToolbar, under the name some screens use. */
    @NonNull
    public final TabBinding tabView;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ConstraintLayout submitLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ConstraintLayout hintLayout;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ConstraintLayout menuLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout sectionLayout;

    /**
     * Takes the root and localFieldCount for the base class, then 43 views grouped by type: app
     * bar, layouts, inputs, the tab binding, icons and texts. The compiler treats arguments of one
     * type as interchangeable. An out-of-order call therefore compiles and binds a view to the
     * wrong field, for example nameInput passed where titleInput is expected.
     */
    protected EditorLayoutBinding(@Nullable final Object bindingComponent,
                                    @NonNull final View root,
                                    int localFieldCount, @NonNull final AppBarLayout appBar,
                                    @NonNull final ConstraintLayout headerLayout,
                                    @NonNull final ConstraintLayout bodyLayout,
                                    @NonNull final ConstraintLayout leftLayout,
                                    @NonNull final ConstraintLayout labelLayout,
                                    @NonNull final ConstraintLayout hintLayout,
                                    @NonNull final ConstraintLayout keywordLayout,
                                    @NonNull final ConstraintLayout periodLayout,
                                    @NonNull final ConstraintLayout menuLayout,
                                    @NonNull final ConstraintLayout containerLayout,
                                    @NonNull final ConstraintLayout footerLayout,
                                    @NonNull final ConstraintLayout sectionLayout,
                                    @NonNull final ConstraintLayout rowLayout,
                                    @NonNull final ConstraintLayout actionLayout,
                                    @NonNull final ConstraintLayout submitLayout,
                                    @NonNull final EditDrawableText keywordInput,
                                    @NonNull final EditDrawableText periodInput,
                                    @NonNull final EditDrawableText titleInput,
                                    @NonNull final EditDrawableText subtitleInput,
                                    @NonNull final EditDrawableText bodyInput,
                                    @NonNull final EditDrawableText footerInput,
                                    @NonNull final EditDrawableText headerInput,
                                    @NonNull final EditDrawableText nameInput,
                                    @NonNull final EditDrawableText emailInput,
                                    @NonNull final EditDrawableText noteInput,
                                    @NonNull final EditDrawableText tagInput,
                                    @NonNull final EditDrawableText phoneInput,
                                    @NonNull final EditDrawableText addressInput,
                                    @NonNull final EditDrawableText urlInput,
                                    @NonNull final TabBinding inContactsRegisterToolbar,
                                    @NonNull final ImageView backIcon,
                                    @NonNull final ImageView clearIcon,
                                    @NonNull final ImageView periodIcon,
                                    @NonNull final ImageView menuIcon,
                                    @NonNull final ImageView closeIcon,
                                    @NonNull final ImageView helpIcon,
                                    @NonNull final TextView titleText,
                                    @NonNull final TextView subtitleText,
                                    @NonNull final TextView bodyText,
                                    @NonNull final TextView footerText,
                                    @NonNull final TextView noteText,
                                    @NonNull final TextView labelText,
                                    @NonNull final TextView valueText) {
        // Runs before any field is set, so the base ViewDataBinding is fully built before this
        // class stores its views.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.leftLayout = leftLayout;
        this.labelLayout = labelLayout;
        this.hintLayout = hintLayout;
        this.keywordLayout = keywordLayout;
        this.periodLayout = periodLayout;
        this.menuLayout = menuLayout;
        this.containerLayout = containerLayout;
        this.footerLayout = footerLayout;
        this.sectionLayout = sectionLayout;
        this.rowLayout = rowLayout;
        this.actionLayout = actionLayout;
        this.submitLayout = submitLayout;

        // Inputs are stored in parameter order: keyword, period, title, subtitle, body, footer,
        // header, name, email, note, tag, phone, address, url.
        this.keywordInput = keywordInput;
        this.periodInput = periodInput;
        this.titleInput = titleInput;
        this.subtitleInput = subtitleInput;
        this.bodyInput = bodyInput;
        this.footerInput = footerInput;
        this.headerInput = headerInput;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.noteInput = noteInput;
        this.tagInput = tagInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.urlInput = urlInput;

        this.inContactsRegisterToolbar = inContactsRegisterToolbar;
        // tabView gets the same object as inContactsRegisterToolbar, so the two names are aliases
        // for one included binding.
        this.tabView = inContactsRegisterToolbar;

        this.backIcon = backIcon;
        this.clearIcon = clearIcon;
        this.periodIcon = periodIcon;
        this.menuIcon = menuIcon;
        this.closeIcon = closeIcon;
        this.helpIcon = helpIcon;

        // Texts follow parameter order title, subtitle, body, footer, note, label, value, which
        // differs from the order the fields are declared in.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.noteText = noteText;
        this.labelText = labelText;
        this.valueText = valueText;
    }
}
