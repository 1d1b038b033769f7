/*
 * Supplies a new anti-aliased Paint with a drop shadow for a ShadowLinearLayout on each invoke.
 */
package com;

import android.content.Context;
import android.graphics.Paint;

import com.lorrovia.sdk.ubform.customViews.ShadowLinearLayout;

import kotlin.jvm.functions.Function0;

public final class ShadowPaintProvider extends LambdaBase implements Function0 {
    public final ShadowLinearLayout $this_configure;
    public final Context $context;

    public ShadowPaintProvider(Context context, ShadowLinearLayout layout) {
        super(0);
        this.$this_configure = layout;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
       // Flag 1 is Paint.ANTI_ALIAS_FLAG.
       Paint paint = new Paint(1);
       // The radius comes from a layout dimension resource and the colour from the context; both
       // offsets are 0, so the shadow spreads evenly around the shape.
       paint.setShadowLayer(
          this.$this_configure.getResources().getDimension(com.pellaza.pa.id.R.dimen.ub_banner_shadow_radius),
          0.0F,
          0.0F,
          this.$context.getColor(com.pellaza.pa.id.R.color.ub_shadow)
       );
       return paint;
    }
}
