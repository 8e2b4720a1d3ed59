/*
 * Abstract data binding for a toolbar layout: a ConstraintLayout root, an image view and a
 * Toolbar, plus one bindable title string. The views are fixed by the constructor. The subclass
 * stores and applies the title through setTitle, and it stays null until that runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clMainToolbarRoot;
    @NonNull
    public final ImageView ivMainTitle;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected String mTitle;

    protected TitleToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clMainToolbarRoot, ImageView ivMainTitle, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clMainToolbarRoot = clMainToolbarRoot;
        this.ivMainTitle = ivMainTitle;
        this.toolbar = toolbar;
    }

    public abstract void setTitle(@Nullable String title);
}
