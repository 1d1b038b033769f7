/*
 * Turns a subclass instance into an Android Bundle and back by looking up a kotlinx.serialization
 * serializer for its runtime class and running it through BundleEncoder or BundleDecoder with
 * BundleFormat.Default. Both directions share one serializer lookup, so a subclass must have a
 * serializer in that format's module.
 */
package com

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

public abstract class BundleSerializable : BundleConvertible<BundleSerializable> {

	override fun toBundle(): Bundle {
		val serializationStrategy: SerializationStrategy<Any?> = serializer(this::class)
		val bundle = bundleOf()
		BundleEncoder(bundle, BundleFormat.Default).encodeSerializableValue(serializationStrategy, this)
		return bundle
	}

	public fun fromBundle(bundle: Bundle): BundleSerializable {
		// The lookup uses the receiver's runtime class, so this must be called on an instance of
		// the target type; the decoded object is a new instance that is cast back.
		val deserializationStrategy: DeserializationStrategy<Any?> = serializer(this::class)
		return BundleDecoder(bundle, BundleFormat.Default).decodeSerializableValue(deserializationStrategy) as BundleSerializable
	}

	private fun serializer(kClass: KClass<*>): KSerializer<Any?> {
		// Asks for a nullable serializer with no type-argument serializers, typed
		// KSerializer<Any?> so it fits as both the serialization and the deserialization strategy.
		return BundleFormat.Default.serializersModule.serializer(kClass, emptyList(), true)
	}
}
