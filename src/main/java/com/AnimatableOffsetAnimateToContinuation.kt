package com

internal suspend fun animateToContinuation(owner:AnimatableOffset,newOffset:Float){
val animatable=owner.animatable
val animatableValue=owner.value as AnimatableValue
// Start the animation from the currently shown offset
animatable.snapTo(animatableValue.floatValue)
// Each frame re-reads owner.value, so a replaced value object still receives updates.
animatable.animateTo(newOffset){(owner.value as AnimatableValue).floatValue=value}
}
