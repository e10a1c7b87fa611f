/*
 * Receives the view id of the status-layout button that asked for a retry.
 */
package com.elbelia.view.layoutSwitch;

public interface RetryListener {
    void onRetry(int id);
}
