// Stand-in for MaterialRefreshLayout (com.cjj, not served): only the members this app calls.
package com.cjj;

import android.content.Context;

public class Util {

    private Util() {
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
