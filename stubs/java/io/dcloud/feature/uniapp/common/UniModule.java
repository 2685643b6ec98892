// Stand-in for the uni-app host, which loads this plug-in: the base of the modules a page calls.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    /** Set by the host before the page calls the module. */
    public UniSDKInstance mWXSDKInstance;
}
