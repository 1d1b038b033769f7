/*
 * Waits to inflate a layout into this FrameLayout until inflate() runs, either when called
 * directly or on attach when autoInflate is set, and passes the work to an AsyncLayoutInflater
 * with an InflateCallback. With inflateQueue set, stubs share the file-level inflateBusy flag and
 * the pendingStubs queue, so queued inflations start one at a time. bindViewModel attaches a data
 * binding to the inflated view and feeds it viewModel, and the viewModel setter also takes the
 * lifecycle owner from the nearest enclosing binding.
 */
package com.pellaza.archBase.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.InflateCallback
import com.pellaza.archBase.BR
import com.pellaza.pa.id.R
import java.lang.ref.WeakReference

class AsyncViewStub constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    public var viewModel: Any? = null
        set(value) {
            field = value
            // bindViewModel(true) returns true only when it created a binding during this call, so
            // the parent search below runs once per binding, and later assignments only update the
            // variable.
            if (bindViewModel(true)) {
                val ownBinding = bindingReference?.get()

                // Try to find a parent binding
                val inflatedView = inflatedView?.get()
                val parent = inflatedView?.parent as? ViewGroup
                if (ownBinding != null && inflatedView != null && parent != null) {
                    var view: View? = parent
                    var binding: ViewDataBinding? = null
                    // Walks up from the inflated view's parent and checks each ancestor's
                    // R.id.dataBinding tag until a binding is found or the chain runs out.
                    while (view != null && binding == null) {
                        binding = view.getTag(R.id.dataBinding) as ViewDataBinding?
                        if (binding == null) {
                            // Stop at the root of a layout that has no binding of its own
                            val tag: Any? = view.getTag()
                            if (tag is String) {
                                val layoutName: String = tag
                                val suffix0: Int = layoutName.indexOf('/', 7)
                                // For example, "layout/row_0" has no '/' after index 7, so the
                                // walk stops; in "layout-land/row_0" the first '/' is at 11 with
                                // none after it, so the walk stops too, binding stays null and the
                                // setter returns.
                                if (layoutName.startsWith("layout") && layoutName.endsWith("_0")) {
                                    if (layoutName[6] == '/') {
                                        if (suffix0 == -1) {
                                            break
                                        }
                                    } else if (layoutName[6] == '-') {
                                        if (suffix0 != -1) {
                                            val suffix1: Int = layoutName.indexOf('/', suffix0 + 1)
                                            if (suffix1 == -1) {
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            val parentView = view.parent
                            view = if (parentView is View) parentView else null
                        }
                    }

                    val parentBinding = binding ?: return
                    // Only a non-null owner is copied, so the inflated layout observes with the
                    // enclosing layout's lifecycle.
                    parentBinding.lifecycleOwner?.let {
                        ownBinding.lifecycleOwner = it
                    }
                }
            }
        }

    @LayoutRes
    var layoutResource = 0
    var inflatedId = 0
    var autoInflate = false
    var inflateQueue = false

    var inflatedView: WeakReference<View>? = null
        private set
    var bindingReference: WeakReference<ViewDataBinding>? = null
        private set


    private var inflationStarted = false
    private var inflateQueued = false
    var inflateQueuePause = 0L

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.AsyncViewStub,
                0,
                0
            ).apply {
                try {
                    layoutResource = getResourceId(R.styleable.AsyncViewStub_layoutResource, 0)
                    inflatedId = getResourceId(R.styleable.AsyncViewStub_inflatedId, 0)
                } finally {
                    // The TypedArray is recycled even when reading an attribute throws.
                    recycle()
                }
            }
        }
    }

    /**
     * If a view exists but was never bound, a binding is forced here, so callers get one even
     * while viewModel is null.
     */
    fun getBinding(): ViewDataBinding? {
        if (bindingReference == null && inflatedView != null) {
            bindViewModel(true)
        }
        return bindingReference?.get()
    }

    fun inflate() {
        // Inflation starts at most once per stub, so repeated calls from onAttachedToWindow or
        // InflateNextRunnable have no effect.
        if (inflationStarted || inflatedView != null) return
        if (inflateQueue) {
            if (inflateQueued) return
            // While another queued stub is inflating, this stub joins pendingStubs at most once
            // and waits to be polled.
            if (inflateBusy) {
                if (!pendingStubs.contains(this)) {
                    pendingStubs.add(this)
                }
                return
            }
        }

        (parent as? ViewGroup)?.let {
            // This check runs only when a ViewGroup parent exists; with no parent, the
            // IllegalStateException below is thrown instead.
            if (layoutResource == 0) throw IllegalArgumentException("AsyncViewStub must have a valid layoutResource")
            inflationStarted = true
            if (inflateQueue) {
                inflateQueued = true
                inflateBusy = true
            }
            asyncLayoutInflater.inflate(
                layoutResource,
                it,
                InflateCallback(0, this, it)
            )
        } ?: throw IllegalStateException("AsyncViewStub must have a non-null ViewGroup viewParent")
    }

    fun bindViewModel(force: Boolean): Boolean {
        inflatedView?.get()?.let { view ->
            if ((viewModel != null || force) && bindingReference == null) {
                DataBindingUtil.bind<ViewDataBinding>(view)?.let {
                    it.setVariable(BR.viewModel, viewModel)
                    bindingReference = WeakReference(it)
                    return true
                } ?: return false
            } else {
                bindingReference?.get()?.setVariable(BR.viewModel, viewModel)
            }
        }
        return false
    }

    private val asyncLayoutInflater: AsyncLayoutInflater
        get() = TODO()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoInflate) inflate()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingStubs.remove(this)
        // A stub that is detached while it holds the queue slot and has no inflated view clears
        // inflateBusy and starts the next pending stub, so the queue keeps moving.
        if (inflateQueued && inflatedView == null) {
            inflateQueued = false
            inflateBusy = false
            pendingStubs.poll()?.inflate()
        }
    }

    interface OnInflateListener
}
