/*
 * Extends IStorage with reads and writes whose values are encrypted or decrypted under a pin.
 */
package com.pellaza.coreSecurity

import com.pellaza.archBase.helpers.IStorage

interface ISecureStorage : IStorage{


    fun readSecure(key : String, pin:String): SealedDecodeResult

    fun writeSecure(key: String, data: String, pin: String): SealedEncodeResult
}
