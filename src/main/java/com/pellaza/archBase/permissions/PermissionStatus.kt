/*
 * Outcomes a single permission can have in a request result.
 */
package com.pellaza.archBase.permissions

enum class PermissionStatus {
    GRANTED, NEEDS_RATIONALE, DENIED, FOREVER_DENIED, NOT_REQUESTED
}
