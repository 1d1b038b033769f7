/*
 * Failed encryption outcome; CipherBoxImpl reports only OTHER_ERR here.
 */
package com.pellaza.coreSecurity

data class EncodeErrorResult(val error: CipherBoxError) : SealedEncodeResult()
