/*
 * Member-less sealed base; direct subclasses must share its package and module.
 */
package com.pellaza.coreSecurity

sealed class SealedEncodeResult
