/*
 * Stand-in for the maker's utility library (lib.zonoff.diplomat.accessories), which can't be had:
 * the key a listener is registered under on the app's update bus (source, channel, data type).
 */
package lib.zonoff.diplomat.accessories;

import java.util.Arrays;

public class SubscriptionKey {
    private final String[] parts;

    public SubscriptionKey(String source, String channel, String type) {
        parts = new String[] {source, channel, type};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubscriptionKey && Arrays.equals(parts, ((SubscriptionKey)o).parts);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(parts);
    }
}
