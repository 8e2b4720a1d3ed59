/*
 * Stand-in for com.mindorks.editdrawabletext.EditDrawableText (MindorksOpenSource EditDrawableText,
 * served only by JitPack): an EditText that reports taps on its compound drawables (left, top,
 * right, bottom) to an onDrawableClickListener instead of placing the cursor there.
 */
package com.mindorks.editdrawabletext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditDrawableText extends AppCompatEditText {

    private onDrawableClickListener clickListener;

    public EditDrawableText(Context context) {
        super(context);
    }

    public EditDrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditDrawableText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(onDrawableClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawablePosition position = hitDrawable((int) event.getX(), (int) event.getY());
            if (position != null) {
                clickListener.onClick(position);
                event.setAction(MotionEvent.ACTION_CANCEL);
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    private DrawablePosition hitDrawable(int x, int y) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];
        if (right != null) {
            Rect bounds = right.getBounds();
            if (x >= getWidth() - getPaddingRight() - bounds.width()) return DrawablePosition.RIGHT;
        }
        if (left != null) {
            Rect bounds = left.getBounds();
            if (x <= getPaddingLeft() + bounds.width()) return DrawablePosition.LEFT;
        }
        if (top != null) {
            Rect bounds = top.getBounds();
            if (y <= getPaddingTop() + bounds.height()) return DrawablePosition.TOP;
        }
        if (bottom != null) {
            Rect bounds = bottom.getBounds();
            if (y >= getHeight() - getPaddingBottom() - bounds.height()) return DrawablePosition.BOTTOM;
        }
        return null;
    }
}
