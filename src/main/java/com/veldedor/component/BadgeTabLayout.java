package com.veldedor.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose tabs can show a count badge (Material BadgeDrawable; needs a MaterialComponents
 * theme once a badge is shown).
 */
public class BadgeTabLayout extends TabLayout {

    public BadgeTabLayout(Context context) {
        super(context);
    }

    public BadgeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBadge getTabBadge(int position) {
        return new TabBadge(position);
    }

    /** Collects the badge state of one tab; apply() shows it. */
    public class TabBadge {

        private final int position;
        private boolean visible;
        private int count;

        private TabBadge(int position) {
            this.position = position;
        }

        public TabBadge setBadgeVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public TabBadge setBadgeCount(int count) {
            this.count = count;
            return this;
        }

        public void apply() {
            Tab tab = getTabAt(position);
            if (tab == null) {
                return;
            }
            if (visible) {
                tab.getOrCreateBadge().setNumber(count);
                tab.getOrCreateBadge().setVisible(true);
            } else {
                tab.removeBadge();
            }
        }
    }
}
