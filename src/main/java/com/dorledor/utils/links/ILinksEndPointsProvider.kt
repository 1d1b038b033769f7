/*
 * Declares a memberless interface that LinksStorageImpl takes through its constructor.
 */
package com.dorledor.utils.links

interface ILinksEndPointsProvider
