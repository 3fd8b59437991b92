/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.Mirivo.LAContact;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.Mirivo.LAContact.permission.C2D_MESSAGE";
	}
}
