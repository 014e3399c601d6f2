// Stand-in for PlaceHolderView's Utils: dp to pixel conversion.
package com.mindorks.placeholderview;

import android.content.res.Resources;

public class Utils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
