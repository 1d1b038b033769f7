/*
 * Exposes the platform SDK level as a nullable Int, read once when SdkVersion is first used; it
 * stays null when the lookup fails or returns a value that is not positive.
 */
package com

public open class AndroidSdkInfo : SdkInfoBase {
    public constructor() : super(0)

    public constructor(flags: Int) : super(0)

    public object SdkVersion {
        // Read reflectively so the lookup also works where android.os.Build is absent.
        @JvmField
        public val SDK_INT: Int? = run {
            val version = try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                versionClass.getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            version.takeIf { it != null && it > 0 }
        }
    }
}
