/*
 * Exception subclass with no message or cause, built through its single no-argument constructor.
 */
package com.pellaza.archBase.store

class StateClassCastException : Exception()
