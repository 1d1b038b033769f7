/*
 * Wraps a SnapshotStateList, delegating list operations and Compose state-object behaviour to it.
 * Serialization is handled by SnapshotListSerializer.
 */
package com

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.StateObject
import java.util.RandomAccess
import kotlinx.serialization.Serializable

@Serializable(with = SnapshotListSerializer::class)
class SnapshotStateListWrapper<T : ListItem>(
    val items: SnapshotStateList<T> = SnapshotStateList(),
) : MutableList<T> by items, StateObject by items, RandomAccess
