/*
 * Receives the privacy dialog's result: true on agree, false on refuse.
 */
package com.elbelia.view;

public interface AgreeCallback {
    void onResult(boolean result);
}
