/*
 * Receives a Drawable from a Glide load; both callbacks have empty bodies, so a loaded or cleared
 * image changes nothing.
 */
package com.pellaza.archBase.view

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GlideChipIconTarget : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
