package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dallanor.aeolos2.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.view.ViewExtKt;

/**
 * Search bar binding with eight variables. Each variable has one dirty bit, and 0x100 forces
 * everything to be reapplied.
 */
public class SearchBarBinding2 extends ContactSearchBinding {
    /** Value of the bindable variable placeholder, kept here because the parent binding has no field for it. */
    private java.lang.CharSequence placeholder;
    /** Value of the bindable variable enabled, kept here because the parent binding has no field for it. */
    private java.lang.Boolean enabled;
    /** Value of the bindable variable text, kept here because the parent binding has no field for it. */
    private java.lang.String text;
    /** Value of the bindable variable onBackClick, kept here because the parent binding has no field for it. */
    private android.view.View.OnClickListener onBackClick;
    /** Value of the bindable variable onSearchClick, kept here because the parent binding has no field for it. */
    private android.view.View.OnClickListener onSearchClick;
    /** Value of the bindable variable hint, kept here because the parent binding has no field for it. */
    private java.lang.String hint;
    /** Value of the bindable variable onClearClick, kept here because the parent binding has no field for it. */
    private android.view.View.OnClickListener onClearClick;
    /** Value of the bindable variable onSubmitClick, kept here because the parent binding has no field for it. */
    private android.view.View.OnClickListener onSubmitClick;
    /** The backButton view of the parent binding, under the name this class's bindings use. */
    private final ImageView micButton;
    /** The clearButton view of the parent binding, under the name this class's bindings use. */
    private final ImageView submitButton;
    /** The tvRecipientCount view of the parent binding, under the name this class's bindings use. */
    private final TextView countView;
    /** The tvKeywordHint view of the parent binding, under the name this class's bindings use. */
    private final TextView hintView;
    /** The etKeyword view of the parent binding, under the name this class's bindings use. */
    private final EditText searchInput;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Id-mapped views take slots 9 to 14. Slots 0 to 8 are tagged views, which makes the 15
        // slots passed to mapBindings.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.tb_app, 9);
        VIEWS_WITH_IDS.put(R.id.cl_menu_box, 10);
        VIEWS_WITH_IDS.put(R.id.iv_back, 11);
        VIEWS_WITH_IDS.put(R.id.iv_clear_keyword, 12);
        VIEWS_WITH_IDS.put(R.id.cl_search_chip_box, 13);
        VIEWS_WITH_IDS.put(R.id.iv_period_set, 14);
    }

    // one bit per variable (0x1..0x80), 0x100: full rebind
    private long dirtyFlags = -1L;

    public SearchBarBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
    }

    private SearchBarBinding2(final DataBindingComponent bindingComponent, final View root,
                                    final Object[] bindings) {
        // The argument order is the superclass parameter order. The slot indexes here must match
        // the order of the tags and ids in the layout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[10], (FlexboxLayout) bindings[13], (ConstraintLayout) bindings[3], (EditText) bindings[1], (ImageView) bindings[11], (ImageView) bindings[2], (ImageView) bindings[12], (ImageView) bindings[4], (ImageView) bindings[8], (ImageView) bindings[14], (Toolbar) bindings[9], (TextView) bindings[5], (TextView) bindings[7]);
        this.micButton = this.backButton;
        this.submitButton = this.clearButton;
        this.countView = this.tvRecipientCount;
        this.hintView = this.tvKeywordHint;
        this.searchInput = this.etKeyword;
        this.bottomLayout.setTag(null);
        this.chipLayout.setTag(null);
        this.clMainActionbarRoot.setTag(null);
        this.searchInput.setTag(null);
        this.micButton.setTag(null);
        this.searchButton.setTag(null);
        this.submitButton.setTag(null);
        this.countView.setTag(null);
        this.hintView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 sits above all eight variable bits, and every mask in executeBindings
                // includes it.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id routes to its own setter. An unknown id returns false, and a value of the wrong
        // type throws ClassCastException from the cast.
        if (33 == variableId) {
            setOnBackClick((android.view.View.OnClickListener) variable);
        }
        else if (39 == variableId) {
            setOnClearClick((android.view.View.OnClickListener) variable);
        }
        else if (32 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setHint((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setPlaceholder((java.lang.CharSequence) variable);
        }
        else if (40 == variableId) {
            setOnSubmitClick((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setOnSearchClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlaceholder(@Nullable final java.lang.CharSequence Placeholder) {
        this.placeholder = Placeholder;
        synchronized(this) {
            // Bit map: 0x1 back, 0x2 clear, 0x4 text, 0x8 hint, 0x10 placeholder, 0x20 submit,
            // 0x40 enabled, 0x80 search.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable final java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable final java.lang.String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setOnBackClick(@Nullable final android.view.View.OnClickListener OnBackClick) {
        this.onBackClick = OnBackClick;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setOnSearchClick(@Nullable final android.view.View.OnClickListener OnSearchClick) {
        this.onSearchClick = OnSearchClick;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable final java.lang.String Hint) {
        this.hint = Hint;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setOnClearClick(@Nullable final android.view.View.OnClickListener OnClearClick) {
        this.onClearClick = OnClearClick;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setOnSubmitClick(@Nullable final android.view.View.OnClickListener OnSubmitClick) {
        this.onSubmitClick = OnSubmitClick;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final android.view.View.OnClickListener onBackClick = this.onBackClick;
        final android.view.View.OnClickListener onClearClick = this.onClearClick;
        final java.lang.String text = this.text;
        final java.lang.String hint = this.hint;
        final java.lang.CharSequence placeholder = this.placeholder;
        final android.view.View.OnClickListener onSubmitClick = this.onSubmitClick;
        final java.lang.Boolean enabled = this.enabled;
        final android.view.View.OnClickListener onSearchClick = this.onSearchClick;
        int enabledVisibility = 0;
        // Computed only when text or a full rebind is dirty. A null or empty text counts as no
        // text.
        final boolean hasText = (dirtyFlags & 0x104L) != 0 ? !TextUtils.isEmpty(text) : false;
        final boolean hasHint = (dirtyFlags & 0x108L) != 0 ? !TextUtils.isEmpty(hint) : false;
        // The placeholder is formatted into the hint string resource. Example: flags 0xC (text and
        // hint) & 0x110 == 0, so the hint string is not rebuilt.
        final java.lang.String searchHint = (dirtyFlags & 0x110L) != 0
                ? this.searchInput.getResources().getString(R.string.toolbar_search_hint2, placeholder) : null;
        final long enabledDirty = dirtyFlags & 0x140L;
        if (enabledDirty != 0) {
            // safeUnbox turns a null enabled into false, and the view is then GONE.
            final boolean enabledUnboxed = ViewDataBinding.safeUnbox(enabled);
            if (enabledDirty != 0) {
                // These bits go only into the local copy. No mask below tests 0x200 or 0x400.
                dirtyFlags |= enabledUnboxed ? 0x400L : 0x200L;
            }
            if (!enabledUnboxed) {
                // Otherwise enabledVisibility stays 0, which is View.VISIBLE.
                enabledVisibility = View.GONE;
            }
        }
        final long onSearchClickDirty = dirtyFlags & 0x180L;
        if ((dirtyFlags & 0x104L) != 0) {

            // The count text and the bottom layout's enabled alpha both follow text, so they are
            // updated together.
            ViewExtKt.setEnabledAlpha(this.bottomLayout, hasText);
            TextViewBindingAdapter.setText(this.countView, text);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            ViewExtKt.setEnabledAlpha(this.chipLayout, hasHint);
            TextViewBindingAdapter.setText(this.hintView, hint);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            this.searchInput.setHint(searchHint);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // The mic button's visibility is the only view state driven by enabled.
            this.micButton.setVisibility(enabledVisibility);
        }
        // The back click listener goes to searchButton and the clear click listener to
        // submitButton. Renaming fields must keep this wiring.
        if ((dirtyFlags & 0x101L) != 0) {

            this.searchButton.setOnClickListener(onBackClick);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            this.submitButton.setOnClickListener(onClearClick);
        }
        // The search click listener goes to countView and the submit click listener to hintView. A
        // null listener clears the click handler.
        if (onSearchClickDirty != 0) {

            this.countView.setOnClickListener(onSearchClick);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            this.hintView.setOnClickListener(onSubmitClick);
        }
    }
}
