/*
 * Stand-in for the double-click helper library (not served by any registry reachable here): a
 * click listener that reports a single tap once a short wait passes with no second tap, and a
 * double tap when the second tap comes within that wait.
 */
package com.pedromassango.doubleclick;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DoubleClick implements View.OnClickListener {
    private static final long DOUBLE_CLICK_INTERVAL = 250;
    private final DoubleClickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingSingle;

    public DoubleClick(DoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        if (pendingSingle != null) {
            handler.removeCallbacks(pendingSingle);
            pendingSingle = null;
            listener.onDoubleClick(view);
            return;
        }
        pendingSingle = new Runnable() {
            @Override
            public void run() {
                pendingSingle = null;
                listener.onSingleClick(view);
            }
        };
        handler.postDelayed(pendingSingle, DOUBLE_CLICK_INTERVAL);
    }
}
