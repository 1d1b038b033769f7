/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.dorledor.utils.appsflyer

class AppsflyerTracker
