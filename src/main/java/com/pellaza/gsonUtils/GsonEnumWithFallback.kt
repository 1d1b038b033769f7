package com.pellaza.gsonUtils

/**
 * Interface to be implemented by Enums in addition to [GsonEnum] so as to pass a default
 * value if json value does not match any of the labels
 */
interface GsonEnumWithFallback<T: Enum<T>> : GsonEnum {
    /**
     * EnumAdapterFactory reads this only from the enum's last constant.
     */
    val fallbackValue: T
}
