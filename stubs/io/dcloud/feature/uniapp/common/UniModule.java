/*
 * Stand-in for the uni-app runtime (DCloud, not served here): the base of a native module. The
 * host creates the module and sets mWXSDKInstance before it calls any @UniJSMethod.
 */
package io.dcloud.feature.uniapp.common;

public abstract class UniModule {
    public UniSDKInstance mWXSDKInstance;
}
