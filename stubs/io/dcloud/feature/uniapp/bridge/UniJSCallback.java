/*
 * Stand-in for the uni-app runtime (DCloud, not served here): the JavaScript callback that the
 * host hands to a module method; invoke passes one value back to JavaScript.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
