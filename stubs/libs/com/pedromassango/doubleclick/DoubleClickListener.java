/*
 * Stand-in for the double-click helper library's listener (not served by any registry reachable
 * here): what DoubleClick reports.
 */
package com.pedromassango.doubleclick;

import android.view.View;

public interface DoubleClickListener {
    void onSingleClick(View view);

    void onDoubleClick(View view);
}
