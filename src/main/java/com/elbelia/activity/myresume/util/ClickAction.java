/*
 * Action a navigating row runs when tapped, via ViewHelper.createBasicInfoItem.
 */
package com.elbelia.activity.myresume.util;

/**
 * 参数输入界面，设置item的点击效果
 */
public interface ClickAction {
     void perform();
}
