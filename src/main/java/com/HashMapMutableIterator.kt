/*
 * Iterates a HashMapBuilder's trie, supporting removal and failing fast on outside changes. next
 * records the key under the cursor and allows one remove. remove deletes that key from the builder
 * and, if elements remain, walks from the root with insertEntry so the node iterators point at the
 * following key again. expectedModCount is resynced after the iterator's own removal, so only
 * other changes make next throw ConcurrentModificationException.
 */
package com

open class HashMapMutableIterator<K, V, T>(
    val builder: HashMapBuilder<K, V>,
    nodes: Array<TrieNodeIterator<K, V, T>>,
) : TrieIterator<K, V, T>(builder.root, nodes) {
    var expectedModCount = builder.modCount
    var canRemove = false
    var currentKey: K? = null

    fun insertEntry(shift: Int, node: TrieNode<*, *>, key: K, idx: Int) {
        // The depth is multiplied by five; for example, idx 2 gives 10.
        val bitMask = idx.times(other = 5)
        return when {
            // Depth 7 or more (7 × 5 = 35) takes this branch, while depths 0 to 6 give values 0 to
            // 30.
            bitMask > 30 -> {
                // Collision node: scan the key/value pairs until the key is found
                nodes[idx].reset(node.buffer, node.buffer.size, 0)
                while (nodes[idx].let { it.buffer[it.index] } != key) {
                    nodes[idx].index += 2
                }
                index = idx
            }

            else -> {
                val bitAt = (1 shl indexOffset(shift, bitMask))
                when {
                    node.hasEntryAt(bitAt) -> {
                        val i = node.entryIndexAt(bitAt)
                        // The size passed is twice the bitmap's set-bit count, allowing one key
                        // slot and one value slot per set bit.
                        nodes[idx].reset(node.buffer, (node.bitmap.countOneBits() * 2), i)
                        index = idx
                    }

                    else -> {
                        val i = node.nodeIndexAt(bitAt)
                        val child = node.childAt(i)
                        nodes[idx].reset(node.buffer, (node.bitmap.countOneBits().times(other = 2)), i)
                        // This recurses one level deeper until it reaches the entry or collision
                        // node holding the key.
                        insertEntry(shift = shift, node = child, key = key, idx = idx.plus(other = 1))
                    }
                }
            }
        }
    }

    override fun next(): T = when {
        builder.modCount == expectedModCount -> when {
            hasNext() -> {
                // The key is captured before super.next advances the cursor, so remove knows which
                // key to delete.
                currentKey = nodes[index].let { it.buffer[it.index] } as K
                canRemove = true
                super.next()
            }

            else -> throw NoSuchElementException()
        }

        else -> throw ConcurrentModificationException()
    }

    override fun remove() {
        when {
            // Only one remove is allowed per next, because canRemove is cleared afterward and a
            // second call throws UnsupportedOperationException.
            canRemove -> {
                when {
                    hasNext() -> {
                        when {
                            hasNext() -> {
                                val key = nodes[index].let { it.buffer[it.index] }
                                builder.remove(currentKey as K)
                                insertEntry(shift = key.hashCode(), node = builder.root, key = key as K, idx = 0)
                            }

                            else -> throw NoSuchElementException()
                        }
                    }

                    else -> builder.remove(currentKey as K)
                }
                currentKey = null
                canRemove = false
                // Resyncing here keeps the iterator's own removal from making the next call to
                // next throw.
                expectedModCount = builder.modCount
            }

            else -> throw UnsupportedOperationException()
        }
    }
}
