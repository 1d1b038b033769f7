/*
 * Declares an interface with no members, implemented by AppInitializationStatusHolder.
 */
package com.pellaza.appInfoUtils

public interface IAppInitializationStatusHolder {


}
