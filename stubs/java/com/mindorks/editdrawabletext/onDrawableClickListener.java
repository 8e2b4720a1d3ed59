/*
 * Stand-in for com.mindorks.editdrawabletext.onDrawableClickListener (MindorksOpenSource
 * EditDrawableText, served only by JitPack): told which compound drawable was tapped.
 */
package com.mindorks.editdrawabletext;

public interface onDrawableClickListener {
    void onClick(DrawablePosition target);
}
