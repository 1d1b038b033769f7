/*
 * Holds a serializable targeting rule with its id, last-modified text and optional default event;
 * equality and hashing use rule, id and lastModified only.
 */
package com

import java.io.Serializable

class TargetingOptionsModel(
        val rule: TargetingRule,
        val id: String,
        val lastModified: String?,
        val defaultEvent: DefaultEventType?
) : Serializable {

    /**
     * defaultEvent is left out, so two models that differ only in it are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TargetingOptionsModel) {
            return rule == other.rule && id == other.id
                    && lastModified == other.lastModified
        }
        return false
    }

    override fun hashCode(): Int {
        var result = rule.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TargetingOptionsModel(rule=$rule, id=$id, lastModified=$lastModified, defaultEvent=$defaultEvent)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
