package com;

import org.jetbrains.annotations.NotNull;

/**
 * A binary codec that converts values to and from byte arrays using explicit serializers.
 */
public interface TypedCodec extends SerialFormatBase {
	/**
	 * Deserializes the given bytes to a value of type [T] using [deserializer].
	 *
	 * @param deserializer a loader, associated with the serializable type [T]
	 */
	public <T> T decode(@NotNull ValueDeserializer<? extends T> deserializer, @NotNull byte[] data);

	/**
	 * Serializes the given [value] to bytes using [serializer].
	 *
	 * @param value an instance of type [T] to be serialized
	 */
	@NotNull
	public <T> byte[] encode(@NotNull ValueSerializer<? super T> serializer, T value);
}
