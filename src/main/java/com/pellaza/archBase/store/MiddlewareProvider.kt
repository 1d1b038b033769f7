/*
 * Marker interface with no members, implemented by BaseMiddlewareProvider in this package.
 */
package com.pellaza.archBase.store

interface MiddlewareProvider
