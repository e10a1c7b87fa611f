/*
 * Carries one boolean, isUnSave, which is false until setUnSave is called; it declares no
 * serialVersionUID.
 */
package com.elbelia.module.evenbusEntity;

import java.io.Serializable;

public class CreatePersonalCardActivityEvent implements Serializable {
	private boolean isUnSave;

	public boolean isUnSave() {
		return isUnSave;
	}
	public void setUnSave(boolean isUnSave) {
		this.isUnSave = isUnSave;
	}
}
