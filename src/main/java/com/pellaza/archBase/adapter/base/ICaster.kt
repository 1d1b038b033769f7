/*
 * Marker interface with no members, extended by IAdapterComponent.
 */
package com.pellaza.archBase.adapter.base

interface ICaster
