/*
 * Callback interface with one method that receives an int flag when a share button is clicked.
 */
package com.elbelia.module.share;

public interface OnShareButtonClickListener {
    public void OnShareButtonClick(int flag);
}
