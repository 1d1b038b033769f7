/*
 * Declares an interface with no members, so implementers need no methods.
 */
package com.pellaza.archBase.helpers

interface IFilesResolver
