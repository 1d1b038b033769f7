/*
 * Lists the app types, each with its base application id. Each type gets the same short serialized
 * name for both kotlinx.serialization and Gson.
 */
package com.pellaza.appInfoUtils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
public enum class AppType(public val baseAppId: String) {

    /**
     * Both annotations carry one value, so both serializers agree.
     */
    @SerialName("tp")
    @SerializedName("tp")
    TRADING_PLATFORM("com.pellaza.tpand"),

    @SerialName("ct")
    @SerializedName("ct")
    COPY_TRADE("com.pellaza.ctand"),

    @SerialName("pa")
    @SerializedName("pa")
    PERSONAL_AREA("com.pellaza.pa"),
}
