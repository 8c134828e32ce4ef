// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity): a FragmentActivity with a SlidingMenu laid over its content, shown and hidden by swipes and back.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;
    private boolean slidingActionBarEnabled = true;
    private float downX;
    private float downY;
    private boolean swiping;

    /**
     * Inflates the menu layout into the SlidingMenu, which is added over the content view (so
     * call it after setContentView). Fragments can then be put into the menu's containers.
     */
    public void setBehindContentView(int layoutResID) {
        SlidingMenu menu = getSlidingMenu();
        menu.setMenu(getLayoutInflater().inflate(layoutResID, menu, false));
        if (menu.getParent() == null) {
            addContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    public void setSlidingActionBarEnabled(boolean enabled) {
        slidingActionBarEnabled = enabled;
    }

    /**
     * As the library's view above does: a horizontal swipe to the right (anywhere in touch mode
     * full screen, from the left 48dp in margin mode) shows the menu, one to the left hides it;
     * the views below get a cancel in place of the rest of the swipe.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        SlidingMenu menu = getSlidingMenu();
        boolean shown = menu.getVisibility() == View.VISIBLE;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            swiping = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping) {
            float dx = event.getX() - downX;
            boolean allowed = shown || menu.getTouchModeAbove() == SlidingMenu.TOUCHMODE_FULLSCREEN
                    || menu.getTouchModeAbove() == SlidingMenu.TOUCHMODE_MARGIN && downX <= 48 * getResources().getDisplayMetrics().density;
            if (allowed && (dx > 0) != shown && Math.abs(dx) > ViewConfiguration.get(this).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                swiping = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                menu.setVisibility(shown ? View.GONE : View.VISIBLE);
            }
        }
        return swiping || super.dispatchTouchEvent(event);
    }

    /** As the library's activity does: back while the menu is shown hides it. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getSlidingMenu().getVisibility() == View.VISIBLE) {
            getSlidingMenu().setVisibility(View.GONE);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
