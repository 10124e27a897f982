/*
 * Stand-in for the EasyFlipView library (stubs/), which no registry here serves: a working flip
 * view written for this app. A FrameLayout whose first child is the back side and whose second
 * child is the front side; it starts on the front. flipTheView turns to the other side, half the
 * flip duration turning the shown side away and half turning the other side in; a duration of 0
 * turns at once. getCurrentFlipState answers the side being turned to.
 */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    public enum FlipState {FRONT_SIDE, BACK_SIDE}

    private FlipState flipState = FlipState.FRONT_SIDE;
    private int flipDuration = 400;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        side(FlipState.BACK_SIDE).setVisibility(GONE);
    }

    private View side(FlipState state) {
        return getChildAt(state == FlipState.BACK_SIDE ? 0 : 1);
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public FlipState getCurrentFlipState() {
        return flipState;
    }

    public void flipTheView() {
        final View from = side(flipState);
        flipState = flipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        final View to = side(flipState);
        // A flip still turning is cut short, so the sides always match flipState.
        from.animate().cancel();
        to.animate().cancel();
        from.setRotationY(0);
        to.setRotationY(0);
        if (flipDuration == 0) {
            from.setVisibility(GONE);
            to.setVisibility(VISIBLE);
            return;
        }
        to.setVisibility(GONE);
        from.setVisibility(VISIBLE);
        final long half = flipDuration / 2;
        from.animate().rotationY(90).setDuration(half).withEndAction(new Runnable() {
            @Override
            public void run() {
                from.setVisibility(GONE);
                from.setRotationY(0);
                to.setRotationY(-90);
                to.setVisibility(VISIBLE);
                to.animate().rotationY(0).setDuration(half);
            }
        });
    }
}
