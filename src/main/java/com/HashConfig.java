/*
 * Builds one shared ContentSlot in the static initializer, wrapping a new HashConfigBody.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class HashConfig {
	@NotNull
	public static final ContentSlot DEFAULT_CONFIG;

	static {
		HashConfigBody body = new HashConfigBody();
		DEFAULT_CONFIG = new ContentSlot(false, 1813486136, body);
	}
}
