/*
 * Callback that is handed the set of Wearable nodes currently connected.
 */
package watch.richface.androidwear.ntouch.util;

import com.google.android.gms.wearable.Node;

import java.util.Set;

public interface CheckPhoneAvailabilityCallback {

    void onRetrieveNodes(Set<Node> connectedNodes);
}
