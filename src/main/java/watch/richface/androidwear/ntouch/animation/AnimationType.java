package watch.richface.androidwear.ntouch.animation;

/**
 * Kinds of animation that RichObjectAnimator passes along to its update listeners.
 */
public enum AnimationType {
	RESIZE,
	FADE,
	SLIDE_VERTICAL,
	SLIDE_HORIZONTAL,
	SLIDE_BOTH_VERTICAL_AND_HORIZONTAL,
	ROTATION
}
