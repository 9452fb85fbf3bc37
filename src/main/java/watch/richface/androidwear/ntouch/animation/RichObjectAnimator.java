/*
 * Wraps one ObjectAnimator and forwards each frame, tagged with the AnimationType given at
 * construction, to a list of listeners. The fade, slide and rotate methods each replace the
 * animator's values and start it only when startNow is true. A caller can therefore configure
 * first and start later through getObjectAnimator. The same animator is reused, so each setup call
 * overwrites the previous one.
 */
package watch.richface.androidwear.ntouch.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class RichObjectAnimator implements ValueAnimator.AnimatorUpdateListener {
	private static final String TAG = "RichObjectAnimator";
	/**
	 * ObjectAnimator turns a property name into a setter call on the target, so "translateX" needs
	 * a setTranslateX method there.
	 */
	public static String TRANSLATION_X = "translateX";
	public static String TRANSLATION_Y = "translateY";
	public static String ORIGIN_X = "originX";
	public static String ALPHA = "alpha";

	private AnimationType animationType = AnimationType.ROTATION;
	private ObjectAnimator objectAnimator;
	private List<AnimatorUpdateListener> listeners = new ArrayList<>();

	public RichObjectAnimator(AnimationType animationType, Object object, AnimatorUpdateListener listener) {
		this.animationType = animationType;
		objectAnimator = new ObjectAnimator();
		// Registering this object as update listener is what lets onAnimationUpdate fan each frame
		// out to listeners.
		objectAnimator.addUpdateListener(this);

		if(object != null) {
			// Without a target nothing is set here; one can still be set later through
			// getObjectAnimator.
			objectAnimator.setTarget(object);
		}

		if(listener != null) {
			addListener(listener);
		}
	}

	public void addListener(AnimatorUpdateListener listener) {
		listeners.add(listener);
	}

	public void fade(float fromValue, float toValue, boolean startNow) {
		// fade, slideValueX and rotate share the same body: they set the two float values and
		// optionally start.
		objectAnimator.setFloatValues(fromValue, toValue);
		if(startNow) {
			objectAnimator.start();
		}
	}

	public void slideObjectXY(float toXValue, float toYValue, boolean startNow) {
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(ORIGIN_X, toXValue);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, toYValue);
		// setValues replaces any earlier holders, so values from a previous slide call do not
		// carry over.
		objectAnimator.setValues(pvhX, pvhY);
		if(startNow) {
			objectAnimator.start();
		}
	}

	public void slideObjectX(float toValue, boolean startNow) {
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(TRANSLATION_X, toValue);
		objectAnimator.setValues(pvhX);
		if(startNow) {
			objectAnimator.start();
		}
	}

	public void slideValueX(float fromValue, float toValue, boolean startNow) {
		objectAnimator.setFloatValues(fromValue, toValue);
		if(startNow) {
			objectAnimator.start();
		}
	}

	public void slideY(float toYValue, boolean startNow) {
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, toYValue);
		objectAnimator.setValues(pvhY);
		if(startNow) {
			objectAnimator.start();
		}
	}

	public void rotate(float fromValue, float toValue, boolean startNow) {
		objectAnimator.setFloatValues(fromValue, toValue);
		if(startNow) {
			objectAnimator.start();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		for(AnimatorUpdateListener listener : listeners) {
			// Each listener receives the type, so one listener shared by several instances can
			// tell their frames apart.
			listener.onAnimationUpdate(animationType, valueAnimator);
		}
	}

	public Object getAnimatedValue() {
		return objectAnimator.getAnimatedValue();
	}

	public ObjectAnimator getObjectAnimator() {
		return objectAnimator;
	}

	public boolean isRunning() {
		return objectAnimator != null && objectAnimator.isRunning();
	}

	public void reverse(boolean startNow) {
		// With startNow false this does nothing. ValueAnimator.reverse plays backward from the
		// current point if running, otherwise from the end to the start.
		if(startNow) {
			objectAnimator.reverse();
		}

	}

	public interface AnimatorUpdateListener {
		void onAnimationUpdate(AnimationType animationType, ValueAnimator valueAnimator);
	}

}
