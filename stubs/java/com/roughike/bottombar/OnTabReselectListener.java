/*
 * Stand-in for BottomBar's (com.roughike.bottombar) OnTabReselectListener: told the id of a tab tapped again.
 */
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
