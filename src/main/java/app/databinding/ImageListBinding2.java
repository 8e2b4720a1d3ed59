/*
 * Holds two images, a RecyclerView and a ViewPager2 of one layout, for a concrete binding to fill.
 * It declares no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ImageListBinding2 extends ViewDataBinding {

    // views
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final RecyclerView recyclerView;
    public final ViewPager2 viewPager;

    /**
     * Each argument is stored in the field of the same name, and nothing else happens.
     */
    protected ImageListBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftImage, ImageView rightImage, RecyclerView recyclerView, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }

}
