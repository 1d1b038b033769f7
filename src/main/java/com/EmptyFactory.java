/*
 * Stateless ScreenEvent with one shared INSTANCE and no members.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class EmptyFactory implements ScreenEvent {
	@NotNull
	public static final EmptyFactory INSTANCE = new EmptyFactory();
}
