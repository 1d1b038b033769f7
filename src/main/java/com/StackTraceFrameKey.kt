package com

/**
 * Information about a stack trace frame.
 *
 * @param sourceInfo the file and line number of the stack trace frame; it is not retained.
 */
class StackTraceFrameKey(
    /**
     * The compose group key of the stack trace frame
     */
    @JvmField val groupKey: Int,
    sourceInfo: SourceInfo?,
    /**
     * The file-level offset of the compose group
     */
    @JvmField val groupOffset: Int?
) {
    override fun toString(): String {
        // sourceInfo is not retained, so this always prints null for it.
        return "ComposeStackTraceFrame(groupKey=" + groupKey + ", sourceInfo=" + null + ", groupOffset=" + groupOffset + ")"
    }

    override fun hashCode(): Int {
        // The middle term stands in for sourceInfo and is always 0. For example, groupKey 1 with a
        // null groupOffset gives (1 * 31 + 0) * 31 + 0 = 961.
        return (groupKey.hashCode() * 31 + 0) * 31 + (groupOffset?.hashCode() ?: 0)
    }

    /**
     * sourceInfo plays no part in equality, which keeps this consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is StackTraceFrameKey) {
            return false
        }
        if (groupKey != other.groupKey) {
            return false
        }
        if (groupOffset != other.groupOffset) {
            return false
        }
        return true
    }
}
