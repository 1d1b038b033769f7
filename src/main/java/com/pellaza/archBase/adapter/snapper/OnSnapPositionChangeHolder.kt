/*
 * Abstract base that implements OnSnapPositionChangeListener and adds no members.
 */
package com.pellaza.archBase.adapter.snapper

abstract class OnSnapPositionChangeHolder : OnSnapPositionChangeListener {

}
