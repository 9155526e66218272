/*
 * Stand-in for the uni-app runtime (DCloud, not served here): the page instance that the host
 * hands to a module; getContext gives back the Context (the app's Activity) that the host set.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
