package watch.richface.androidwear.ntouch.model;

/**
 * A point of the face layout, as read from the positions JSON ({"x": .., "y": ..}).
 */
public class Position {

    private float x;
    private float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
