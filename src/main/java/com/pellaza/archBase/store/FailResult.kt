/*
 * Marker interface that declares no members, so any class can implement it without added code.
 */
package com.pellaza.archBase.store

interface FailResult
