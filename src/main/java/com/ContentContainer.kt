/*
 * An open subclass of ContainerBase that adds no members, so other classes can extend it.
 */
package com

open class ContentContainer : ContainerBase()
