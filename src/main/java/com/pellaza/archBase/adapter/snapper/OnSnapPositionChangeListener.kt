/*
 * Marker interface for snap position listeners that declares no methods.
 */
package com.pellaza.archBase.adapter.snapper

interface OnSnapPositionChangeListener {

}
