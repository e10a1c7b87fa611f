/*
 * Callback for moving forward; the card activity advances one step per call.
 */
package com.elbelia.activity.myresume.resumeGuide.adapter;

/**
 *  个人名片四步 下一步Listener
 */
public interface ItemSwitchListener {
    void OnItemSwitchListener();
}
