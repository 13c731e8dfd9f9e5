// Stand-in for BadgeView's Badge interface (q.rorbin.badgeview): a number badge bound to a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Shows number; 0 hides the badge, a negative number shows a plain dot, more than 99 shows "99+". */
    Badge setBadgeNumber(int badgeNumber);

    int getBadgeNumber();

    Badge bindTarget(View view);

    /** Padding around the text; in dp when isDpValue, else in pixels. */
    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Distance from the target's edges on the gravity's sides. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeGravity(int gravity);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);
}
