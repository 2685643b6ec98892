// Stand-in for the uni-app host, which loads this plug-in: the page instance that a module runs in.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    /** Made by the host (an app page, the example, a test) with the context the page runs in. */
    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
