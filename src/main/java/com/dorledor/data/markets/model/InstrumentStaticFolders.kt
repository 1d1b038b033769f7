/*
 * Declares an empty singleton object in the markets model package.
 */
package com.dorledor.data.markets.model

object InstrumentStaticFolders
