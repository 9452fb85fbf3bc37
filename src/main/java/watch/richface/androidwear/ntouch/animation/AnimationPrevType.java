package watch.richface.androidwear.ntouch.animation;

/**
 * Four slide directions, each naming a start edge and an end edge.
 */
public enum AnimationPrevType {
	FROM_RIGHT_TO_LEFT,
	FROM_LEFT_TO_RIGHT,
	FROM_TOP_TO_BOTTOM,
	FROM_BOTTOM_TO_TOP

}
