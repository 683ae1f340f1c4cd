/*
 * Provides two static helpers that swap two views with a flip: the view being hidden rotates from
 * 0 to 180 degrees while fading out, and the view being shown rotates from -180 to 0 degrees while
 * fading in. Both helpers run their four animators together for 900 ms. They make the shown view
 * visible before starting and set the hidden view to GONE when the set ends. The two helpers
 * differ only in the property they turn, rotationX or rotationY.
 */
package com.gallavex.bjsubway.model;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class RotationXSwitchViewAnimation {
	
	/**
	 * Flips around the horizontal axis. Both views use the same duration and interpolator, so at
	 * the midpoint hideView is at 90 and showView at -90 degrees, both edge-on.
	 */
	public static void rotationXSwitchView(final View showView,final View hideView){
		AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(hideView, "rotationX", 0.0f, 180.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(hideView, "alpha", 1.0f, 0.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(showView, "rotationX", -180.0f, 0.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(showView, "alpha", 0.0f, 1.0f);
        animatorSet.playTogether(animator1,animator2,animator3,animator4);
        // Visibility must be set here, since the alpha fade-in only shows if the view is drawn at
        // all.
        showView.setVisibility(View.VISIBLE);
        animatorSet.setDuration(900).start();
        animatorSet.addListener(new Animator.AnimatorListener() {        		
			@Override
        	public void onAnimationStart(Animator animation) {}	
			@Override
            public void onAnimationEnd(Animator animation) {
				// Removing the hidden view from layout happens only once the set finishes, so it
				// stays in place for the whole flip.
				hideView.setVisibility(View.GONE);
            }
			@Override
            public void onAnimationCancel(Animator animation) {}
			@Override
            public void onAnimationRepeat(Animator animation) {}
        });
	}
	
	/**
	 * Same swap around the vertical axis, with the same 900 ms timing and end handling as the
	 * rotationX version.
	 */
	public static void rotationYSwitchView(final View showView,final View hideView){
		AnimatorSet animatorSet = new AnimatorSet();
        // Starting showView at -180 rather than 180 makes both views turn in the same direction.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(hideView, "rotationY", 0.0f, 180.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(hideView, "alpha", 1.0f, 0.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(showView, "rotationY", -180.0f, 0.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(showView, "alpha", 0.0f, 1.0f);
        animatorSet.playTogether(animator1,animator2,animator3,animator4);
        showView.setVisibility(View.VISIBLE);
        animatorSet.setDuration(900).start();
        animatorSet.addListener(new Animator.AnimatorListener() {        		
			@Override
        	public void onAnimationStart(Animator animation) {}	
			@Override
            public void onAnimationEnd(Animator animation) {
				hideView.setVisibility(View.GONE);
            }
			@Override
            public void onAnimationCancel(Animator animation) {}
			@Override
            public void onAnimationRepeat(Animator animation) {}
        });
	}
}
