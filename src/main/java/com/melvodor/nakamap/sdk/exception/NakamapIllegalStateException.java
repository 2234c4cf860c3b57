/*
 * An IllegalStateException subtype that only passes its message to the superclass.
 */
package com.melvodor.nakamap.sdk.exception;

public class NakamapIllegalStateException extends IllegalStateException {

	public NakamapIllegalStateException(String message) {
		super(message);
	}
}
