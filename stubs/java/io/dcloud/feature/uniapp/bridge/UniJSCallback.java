// Stand-in for the uni-app host, which loads this plug-in: a page's callback, implemented by the host.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Hands the data back to the page. */
    void invoke(Object data);
}
