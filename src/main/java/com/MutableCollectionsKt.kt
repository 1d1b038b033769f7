/*
 * Bulk-add and predicate-removal helpers for mutable collections; random-access lists are
 * compacted in place, and other collections are filtered through their iterator.
 */
package com

import java.util.RandomAccess

fun <T> addAllInto(collection: MutableCollection<in T>, iterable: Iterable<T>) {
    // Collections are added with one addAll call; other iterables are added item by item.
    if (iterable is Collection) {
        collection.addAll(iterable)
    } else {
        for (item in iterable) {
            collection.add(item)
        }
    }
}

fun <T> addAllArray(collection: MutableCollection<in T>, array: Array<out T>) {
    collection.addAll(array.asList())
}

fun <T> removeMatching(
    collection: MutableCollection<T>,
    predicate: (T) -> Boolean,
    requiredPredicateValue: Boolean
): Boolean {
    // Stays false unless some element's predicate result equals requiredPredicateValue and that
    // element is removed.
    var result = false
    val iterator = collection.iterator()
    while (iterator.hasNext()) {
        if (predicate(iterator.next()) == requiredPredicateValue) {
            iterator.remove()
            result = true
        }
    }
    return result
}

fun <T> removeWhereInList(list: MutableList<T>, predicate: (T) -> Boolean) {
    if (list !is RandomAccess) {
        removeMatching(list, predicate, true)
        return
    }

    // Compact the kept items to the front, then drop the tail.
    var writeIndex = 0
    val lastIndex = w63.f(list)
    if (lastIndex >= 0) {
        var readIndex = 0
        while (true) {
            val item = list[readIndex]
            // Kept items shift down to writeIndex: removing evens from [1,2,3,4] leaves [1,3,3,4]
            // with writeIndex 2.
            if (!predicate(item)) {
                if (writeIndex != readIndex) {
                    list[writeIndex] = item
                }
                writeIndex++
            }
            if (readIndex == lastIndex) {
                break
            }
            readIndex++
        }
    }

    // Tail elements are removed from the end back to writeIndex, so [1,3,3,4] becomes [1,3].
    if (writeIndex < list.size) {
        var lastRemoveIndex = list.size - 1
        if (writeIndex <= lastRemoveIndex) {
            while (true) {
                list.removeAt(lastRemoveIndex)
                if (lastRemoveIndex == writeIndex) break
                lastRemoveIndex--
            }
        }
    }
}

/**
 * Throws NoSuchElementException on an empty list, while removeLastOrNull returns null instead.
 */
fun <T> MutableList<T>.removeLast(): T {
    if (isEmpty()) {
        throw NoSuchElementException("List is empty.")
    }
    return removeAt(size - 1)
}

fun <T> MutableList<T>.removeLastOrNull(): T? {
    return if (isEmpty()) null else removeAt(size - 1)
}
