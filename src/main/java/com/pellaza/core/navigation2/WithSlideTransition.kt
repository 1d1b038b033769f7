/*
 * Marker interface that gives a destination slide-up and slide-down transitions in
 * SlideNavTransitionSpec.
 */
package com.pellaza.core.navigation2

interface WithSlideTransition
