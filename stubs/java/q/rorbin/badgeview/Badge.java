/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves: a number badge on the
 * corner of a target view.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View view);
}
