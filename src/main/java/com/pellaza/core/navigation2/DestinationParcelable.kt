/*
 * Carries a Destination through a Parcel by turning it into a Bundle with kotlinx.serialization.
 * writeToParcel stores the destination's Java class and then the Bundle, and createFromParcel
 * reads them back in that same order. Both directions share one serializers module.
 */
package com.pellaza.core.navigation2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.Destination
import com.UriAsStringSerializer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class)
class DestinationParcelable(
    @IgnoredOnParcel
    val destination: Destination,
) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val bundle = encodeToBundle(
            destination::class.serializer() as KSerializer<Destination>,
            destination,
            serializersModule = serializersModule,
        )
        // The class must come before the bundle because createFromParcel needs it to choose the
        // deserializer before it decodes the bundle.
        parcel.writeSerializable(destination::class.java)
        parcel.writeBundle(bundle)
    }

    override fun describeContents(): Int {
        // A return of 0 means the parcel holds no file descriptors.
        return 0
    }

    companion object {

        /**
         * Lets Uri values that are resolved contextually encode as strings in the bundle.
         */
        private val serializersModule = SerializersModule {
            contextual(Uri::class, UriAsStringSerializer)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DestinationParcelable> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): DestinationParcelable? {
                val kClass = source.readSerializable() as Class<out Destination>

                return DestinationParcelable(
                    destination = decodeFromBundle(
                        deserializer = kClass.kotlin.serializer(),
                        bundle = requireNotNull(source.readBundle()),
                        serializersModule = serializersModule,
                    ),
                )
            }

            override fun newArray(size: Int): Array<DestinationParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
