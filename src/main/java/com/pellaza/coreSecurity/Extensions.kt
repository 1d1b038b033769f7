package com.pellaza.coreSecurity

import kotlin.experimental.xor

// XORs each byte with the key byte at the same index and reads the result as UTF-8 text
fun ByteArray.keyToString(key: ByteArray) = this.mapIndexed { index, byte ->
    byte.xor(key[index])
}.toByteArray().toString(Charsets.UTF_8)
