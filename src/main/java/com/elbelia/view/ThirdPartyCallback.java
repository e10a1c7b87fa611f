/*
 * Receives ThirdLoginDialog's result flag along with the type it was built with.
 */
package com.elbelia.view;

public interface ThirdPartyCallback {
    void onThirdPartyResult(boolean result, int type);
}
