package com.pellaza.coreNetwork.mtls

import android.content.Context

/**
 * JNI bridge to the native library that holds the mTLS client keys, certificates and their
 * password. That library is not part of this copy, so every call ends in UnsatisfiedLinkError;
 * only endpoints that name an mtlsKeyIndex reach it.
 */
class NdkCloudflareCertManager {

    external fun getKeys(): Array<String>

    external fun getCertificates(): Array<String>

    external fun getPassword(): CharArray

    companion object {
        @JvmStatic
        external fun init(context: Context)
    }
}
