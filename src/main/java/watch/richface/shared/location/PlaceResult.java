/*
 * Holds the places parsed from a search; the list starts empty.
 */
package watch.richface.shared.location;

import java.util.ArrayList;

public class PlaceResult {

    public ArrayList<Place> place = new ArrayList<>();
}
