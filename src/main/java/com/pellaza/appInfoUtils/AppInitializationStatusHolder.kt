/*
 * Implements IAppInitializationStatusHolder with no constructor parameters or members.
 */
package com.pellaza.appInfoUtils

public class AppInitializationStatusHolder(


) : IAppInitializationStatusHolder
