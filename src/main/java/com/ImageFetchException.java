/*
 * IOException subtype that carries only a message, passed straight to the superclass.
 */
package com;

import java.io.IOException;

public final class ImageFetchException extends IOException {
	public ImageFetchException(String message) {
		super(message);
	}
}
