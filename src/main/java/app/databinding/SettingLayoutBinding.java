/*
 * Holds the views of the setting_layout layout: two layouts, four icons, a switch, three texts and
 * a split view, each fixed at construction. Instances come from the static inflate methods, which
 * call ViewDataBinding.inflateInternal with that layout resource. A concrete binding subclass
 * supplies the views to the protected constructor.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class SettingLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout firstLayout;

    public final ConstraintLayout secondLayout;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final SwitchCompat settingSwitch;

    /** The view of settingSwitch, under the name the screens use. */
    @NonNull
    public final SwitchCompat swButton;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final View splitView;

    /**
     * The int is passed to ViewDataBinding as the count of observed fields, and the views arrive
     * in the order that subclasses list them from their mapped array.
     */
    protected SettingLayoutBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, SwitchCompat switchCompat, TextView textView, TextView textView2, TextView textView3, View view2) {
        super(obj, view, i);
        this.firstLayout = constraintLayout;
        this.secondLayout = constraintLayout2;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.fourthIcon = imageView4;
        this.settingSwitch = switchCompat;
        // Set from the same argument as settingSwitch, so the two fields can never point at
        // different views.
        this.swButton = switchCompat;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
        this.splitView = view2;
    }

    public static SettingLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Uses the default DataBindingComponent from DataBindingUtil; passing true for the boolean
        // attaches the inflated root to viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast relies on setting_layout resolving to a SettingLayoutBinding subclass; obj is
        // passed on as the binding component.
        return (SettingLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.setting_layout, viewGroup, z, obj);
    }
}
