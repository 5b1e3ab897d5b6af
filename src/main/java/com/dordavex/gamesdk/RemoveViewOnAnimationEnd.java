/*
 * When an animation ends, clears it from the animated view and detaches that view from its parent;
 * start and repeat events are ignored.
 */
package com.dordavex.gamesdk;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class RemoveViewOnAnimationEnd implements Animation.AnimationListener {
	final ViewGroup parentView;
	final ViewGroup animatedView;

	RemoveViewOnAnimationEnd(ViewGroup animatedView, ViewGroup parentView) {
		this.animatedView = animatedView;
		this.parentView = parentView;
	}

	public void onAnimationEnd(Animation animation) {
		// Clearing first detaches the finished animation before the view leaves the hierarchy.
		animatedView.clearAnimation();
		parentView.removeView(animatedView);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
