/*
 * Private ViewDataBinding callback that does nothing, typed like ViewHolder's callbacks.
 */
package com.pellaza.archBase.adapter.base

import androidx.databinding.ViewDataBinding

private class ViewHolderNoOp1 : (ViewDataBinding) -> Unit { override fun invoke(binding: ViewDataBinding) { } }
