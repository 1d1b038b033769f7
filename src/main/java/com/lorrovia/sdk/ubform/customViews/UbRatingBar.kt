/*
 * Builds a rating bar from a map holding a star count and two star drawables. The init block runs
 * configure, which sets whole-star steps and moves the star images or their color filters into a
 * layered star bar drawable. It also installs an accessibility delegate. Focus and click events
 * then announce the star count and the label for the current rating.
 */
package com.lorrovia.sdk.ubform.customViews

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.pellaza.pa.id.R
import java.util.HashMap

internal class UbRatingBar(context: Context, map: HashMap<String, Any>, defStyleAttr: Int) : AppCompatRatingBar(context, null, defStyleAttr) {
    constructor() : this(throw NullPointerException(), HashMap(), 0)

    /**
     * Loaded from the mood-stars array on first access; it must hold at least numberOfStars
     * entries, because ratings index into it one entry per star.
     */
    private val starLabels: Array<String> by lazy { resources.getStringArray(R.array.ub_element_mood_stars) }

    /**
     * Expects numStars as an Int and unselectStarDrawable and selectStarDrawable as Drawables; a
     * missing key or a value of another type makes these casts throw.
     */
    fun configure(map: HashMap<String, Any>) {
        map.run {
            numberOfStars = this["numStars"] as Int
            val unselectStarDrawable = this["unselectStarDrawable"] as Drawable
            val selectStarDrawable = this["selectStarDrawable"] as Drawable

            // Set layout, step size and number of stars
            layoutParams = ratingBarlayoutParams
            // With a step of one and max equal to numStars, each unit of progress is one full
            // star, so a rating of 3 fills three stars.
            stepSize = 1.0f
            max = numberOfStars
            numStars = numberOfStars

            // Set indeterminate drawable and progress drawable
            indeterminateDrawable = unselectStarDrawable
            progressDrawable = selectStarDrawable
            val starBarDrawable = resources.getDrawable(R.drawable.ub_star_bar) as LayerDrawable
            val bitmapDrawableBackground = starBarDrawable.findDrawableByLayerId(android.R.id.background) as BitmapDrawable
            val bitmapDrawableSecondary = starBarDrawable.findDrawableByLayerId(android.R.id.secondaryProgress) as BitmapDrawable
            val bitmapDrawableProgress = starBarDrawable.findDrawableByLayerId(android.R.id.progress) as BitmapDrawable
            // From Android 12 on, the star images replace the layer bitmaps, which requires both
            // drawables to be BitmapDrawable; older versions keep the resource bitmaps and only
            // take their color filters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bitmapDrawableBackground.setBitmap((unselectStarDrawable as BitmapDrawable).bitmap)
                bitmapDrawableSecondary.setBitmap((unselectStarDrawable as BitmapDrawable).bitmap)
                bitmapDrawableProgress.setBitmap((selectStarDrawable as BitmapDrawable).bitmap)
            } else {
                bitmapDrawableBackground.colorFilter = unselectStarDrawable.colorFilter
                bitmapDrawableSecondary.colorFilter = unselectStarDrawable.colorFilter
                bitmapDrawableProgress.colorFilter = selectStarDrawable.colorFilter
            }

            // Set it to tiled
            setIndeterminateDrawableTiled(starBarDrawable)
            setProgressDrawableTiled(starBarDrawable)

            // Not an indicator, so the user can change the rating
            setIsIndicator(false)

            ViewCompat.setAccessibilityDelegate(this@UbRatingBar, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.s(
                        if (rating > 0) {
                            starLabels[rating.toInt() - 1]
                        } else {
                            rating.toInt().toString() + " star."
                        }
                    )
                }
            })
        }
    }

    var numberOfStars = 5
    val ratingBarlayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * This block comes after numberOfStars and ratingBarlayoutParams because initializers run in
     * declaration order; configure reads the layout params, which would still be null if this
     * block ran first.
     */
    init {
        configure(map)
    }

    override fun sendAccessibilityEvent(eventType: Int) {
        super.sendAccessibilityEvent(eventType)
        // With no rating the label is a blank; with 5 stars and a rating of 2, the announcement is
        // the prompt for 5 followed by starLabels[1].
        val rating = if (rating > 0) starLabels[rating.toInt() - 1] else " "
        if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED || eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            announceForAccessibility(context.getString(R.string.ub_element_mood_select_rating, numberOfStars) + ". " + rating + ".")
        }
    }
}
