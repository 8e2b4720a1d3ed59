/*
 * Stand-in for com.mindorks.editdrawabletext.DrawablePosition (MindorksOpenSource EditDrawableText,
 * served only by JitPack): which compound drawable of an EditDrawableText was tapped.
 */
package com.mindorks.editdrawabletext;

public enum DrawablePosition {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
