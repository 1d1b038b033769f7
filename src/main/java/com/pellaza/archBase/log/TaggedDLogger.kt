package com.pellaza.archBase.log

/**
 * Declares no members and implements no interface.
 */
class TaggedDLogger
