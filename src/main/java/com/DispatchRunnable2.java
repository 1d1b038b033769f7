/*
 * Runs one of two deferred actions chosen by kind: warming up the app with a Context, or counting
 * down a player-side counter.
 */
package com;

import android.content.Context;

/** Runs one of two deferred actions, selected by kind. */
public final class DispatchRunnable2 implements Runnable {
	public final int kind;
	public final Object target;

	public DispatchRunnable2(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				AppInitializer.warmUp((Context) this.target);
				return;
			default:
				androidx.media3.exoplayer.video.a aVar = (androidx.media3.exoplayer.video.a) this.target;
				// The counter m is decremented first. At exactly zero, aVar.d.a runs. Below zero,
				// Checks.fail gets the count as text. For example, m = 1 triggers d.a, and m = 0
				// fails with "-1".
				int remaining = aVar.m - 1;
				aVar.m = remaining;
				if (remaining <= 0) {
					if (remaining < 0) {
						Checks.fail(String.valueOf(remaining));
					} else {
						aVar.d.a();
					}
				}
				return;
		}
	}
}
