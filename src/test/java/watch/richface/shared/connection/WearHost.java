/*
 * Plays the Wear OS host's part in tests. message wraps a DataMap's bytes in a MessageEvent with
 * request id 1 and source node "peer". dataChanged puts the same kind of bytes in a DataItem,
 * wraps that in a TYPE_CHANGED DataEvent, and puts the event in a buffer of one. The bytes are
 * made once per call, so every getData returns the same array.
 */
package watch.richface.shared.connection;

import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Does the Wear OS host's part in tests: the MessageEvent and DataEventBuffer it hands to a
 * listener service.
 */
public final class WearHost {

    /**
     * Only static factories; no instances.
     */
    private WearHost() {
    }

    public static MessageEvent message(final String path, DataMap dataMap) {
        // The DataMap is serialized once. The listener has to rebuild it from these bytes, as it
        // would for a real peer.
        final byte[] data = dataMap.toByteArray();
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return data; }
            public String getSourceNodeId() { return "peer"; }
        };
    }

    public static DataEventBuffer dataChanged(final String path, DataMap dataMap) {
        final byte[] data = dataMap.toByteArray();
        final DataItem item = new DataItem() {
            public Uri getUri() { return new Uri.Builder().scheme("wear").authority("peer").path(path).build(); }
            public byte[] getData() { return data; }
            // setData ignores its argument, so the item's bytes never change.
            public DataItem setData(byte[] bytes) { return this; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        final DataEvent event = new DataEvent() {
            public DataItem getDataItem() { return item; }
            public int getType() { return DataEvent.TYPE_CHANGED; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        // DataHolder.empty(0) only satisfies the superclass constructor. getCount and iterator are
        // overridden so code that counts or loops over the buffer sees exactly the one event.
        return new DataEventBuffer(DataHolder.empty(0)) {
            @Override
            public int getCount() { return 1; }
            @Override
            public Iterator<DataEvent> iterator() { return Collections.singletonList(event).iterator(); }
        };
    }
}
