package com;

/**
 * Only the constructor taking a MessageBase yields an instance.
 */
public final class DefaultConstructorStub extends BuilderBase implements BuilderContract {

	// The no-argument constructor always fails with a NullPointerException.
	public DefaultConstructorStub() {
		super(rejectConstruction());
	}

	public DefaultConstructorStub(MessageBase message) {
		super(message);
	}

	private static MessageBase rejectConstruction() {
		throw null;
	}
}
