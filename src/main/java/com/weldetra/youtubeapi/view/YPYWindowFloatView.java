/*
 * Base layout for a floating player window. Every constructor runs PlayerBootstrap.init() and then
 * the subclass's setupView(), so a subclass builds its views there, before its own constructor
 * body and field initializers have run. Back-key presses go to onBackPressed unless
 * setMinimizePlayer(true) has been called.
 */
package com.weldetra.youtubeapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import unnamed.PlayerBootstrap;

public abstract class YPYWindowFloatView extends RelativeLayout {
    private boolean minimizePlayer;

    public YPYWindowFloatView(Context context) {
        super(context);
        PlayerBootstrap.init();
        setupView();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The back key is consumed only on key-down and only while the player is not minimized;
        // otherwise normal dispatch goes on.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_DOWN || this.minimizePlayer) {
            return super.dispatchKeyEvent(keyEvent);
        }
        onBackPressed();
        return true;
    }

    /**
     * Does nothing by default. A subclass overrides it to react to the back press that
     * dispatchKeyEvent has already consumed.
     */
    public void onBackPressed() {
    }

    public abstract void setupView();

    public void setMinimizePlayer(boolean minimizePlayer) {
        this.minimizePlayer = minimizePlayer;
    }

    public YPYWindowFloatView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        PlayerBootstrap.init();
        setupView();
    }

    public YPYWindowFloatView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        PlayerBootstrap.init();
        setupView();
    }
}
