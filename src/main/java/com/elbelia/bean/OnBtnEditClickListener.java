/*
 * Callback interface whose single method reports back a title, an int id and a string.
 */
package com.elbelia.bean;

/*
 * 点击编辑时弹出填写编辑框，通过此监听返回编辑的结果
 */
public interface OnBtnEditClickListener {

	public void onClickListener(String contextTitle,int id,String string);
}
