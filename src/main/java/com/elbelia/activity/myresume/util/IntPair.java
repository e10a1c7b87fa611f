/*
 * Mutable serializable pair of ints, both 0 until set, usable wherever a Serializable value can be
 * stored.
 */
package com.elbelia.activity.myresume.util;

import java.io.Serializable;

/**
 * 
 *         自定义整型数对。
 */
public class IntPair implements Serializable {
	private int	first;
	private int	second;

	public int getFirst() {
		return this.first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getSecond() {
		return this.second;
	}

	public void setSecond(int second) {
		this.second = second;
	}
}
