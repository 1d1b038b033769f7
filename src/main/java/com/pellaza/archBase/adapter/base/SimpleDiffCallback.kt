/*
 * DiffUtil.Callback in which each of the five overrides (list sizes, item and content comparisons,
 * and change payload) throws NullPointerException, so DiffUtil.calculateDiff throws as soon as it
 * asks for a list size.
 */
package com.pellaza.archBase.adapter.base

import androidx.recyclerview.widget.DiffUtil

class SimpleDiffCallback : DiffUtil.Callback() {
    override fun getOldListSize(): Int = throw NullPointerException()

    override fun getNewListSize(): Int = throw NullPointerException()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = throw NullPointerException()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = throw NullPointerException()

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = throw NullPointerException()
}
