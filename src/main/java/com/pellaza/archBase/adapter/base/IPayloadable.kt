/*
 * Empty marker interface that adds no members or behavior to implementers.
 */
package com.pellaza.archBase.adapter.base

interface IPayloadable
