/*
 * Carries no data; its type alone signals that premium status was set.
 */
package watch.richface.androidwear.ntouch.event;

public class OnPremiumSetEvent {
    public OnPremiumSetEvent() {
    }
}
