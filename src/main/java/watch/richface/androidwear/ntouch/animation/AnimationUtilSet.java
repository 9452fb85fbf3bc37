/*
 * Static helpers that start a group of ObjectAnimators together or one after another. They also
 * build an animator that runs 0 to 1 over 400 ms with acceleration and has no target object set.
 */
package watch.richface.androidwear.ntouch.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

public class AnimationUtilSet {
	public static void playTogether(ObjectAnimator... aniamtors) {
		AnimatorSet aniamtionSet = new AnimatorSet();
		aniamtionSet.playTogether(aniamtors);
		aniamtionSet.start();
	}

	public static void playSequently(ObjectAnimator... aniamtors) {
		AnimatorSet aniamtionSet = new AnimatorSet();
		// playSequentially starts each animator when the previous one ends. For example, two 400
		// ms animators finish after 800 ms.
		aniamtionSet.playSequentially(aniamtors);
		aniamtionSet.start();
	}

	public static ObjectAnimator dummyAnimmator() {
		// The null target and null listener leave an animator that only runs its values and
		// notifies no listener.
		RichObjectAnimator sliderAnimator = new RichObjectAnimator(AnimationType.SLIDE_HORIZONTAL, null, null);
		sliderAnimator.getObjectAnimator().setDuration(400);
		sliderAnimator.getObjectAnimator().setFloatValues(0.0f, 1.0f);
		sliderAnimator.getObjectAnimator().setInterpolator(new AccelerateInterpolator());
		return sliderAnimator.getObjectAnimator();
	}
}
