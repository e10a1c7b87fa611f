/*
 * Gives subclasses Serializable with a fixed serialVersionUID of 1, so their UID is not computed
 * from the class shape.
 */
package com.elbelia.app;

import java.io.Serializable;

public class BaseSerializable implements Serializable {

	private static final long serialVersionUID = 1L;

}
