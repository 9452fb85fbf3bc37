package watch.richface.shared.connection;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Sends data items and messages over the Wearable Data Layer. The instance got with true runs on
 * the watch and talks to the nodes that have the phone app; the one got with false runs on the
 * phone and talks to every connected node. Sends run on one background thread and wait at most
 * TIMEOUT_SECONDS for each answer, so nothing blocks the caller when no device answers.
 */
public class WearConnectionHelper {

    private static final String TAG = "WearConnectionHelper";

    /**
     * The capability both apps announce (android_wear_capabilities); seen from the watch, the
     * reachable nodes that have it are phones with the app.
     */
    private static final String CAPABILITY_PHONE_APP = "ntouch_app";

    private static final long TIMEOUT_SECONDS = 5;

    private static WearConnectionHelper wearInstance;
    private static WearConnectionHelper phoneInstance;

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final boolean fromWear;

    private WearConnectionHelper(boolean fromWear) {
        this.fromWear = fromWear;
    }

    public static synchronized WearConnectionHelper getInstance(boolean fromWear) {
        if (fromWear) {
            if (wearInstance == null) {
                wearInstance = new WearConnectionHelper(true);
            }
            return wearInstance;
        }
        if (phoneInstance == null) {
            phoneInstance = new WearConnectionHelper(false);
        }
        return phoneInstance;
    }

    /**
     * Puts the map as an urgent data item on the path; every node sees it in onDataChanged.
     */
    public void sendDataMapAsync(Context context, DataMap dataMap, final String path) {
        Log.i(TAG, "send data item: path " + path + " dataMap " + dataMap);
        final Context appContext = context.getApplicationContext();
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putAll(dataMap);
        final Task<?> task = Wearable.getDataClient(appContext).putDataItem(request.asPutDataRequest().setUrgent());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                await(task, "data item " + path);
            }
        });
    }

    /**
     * Sends the map's bytes as a message on the path to each target node.
     */
    public void sendMessageAsync(Context context, DataMap dataMap, final String path) {
        Log.i(TAG, "send message: path " + path + " dataMap " + dataMap);
        final Context appContext = context.getApplicationContext();
        final byte[] data = dataMap.toByteArray();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (Node node : getAllNodes(appContext)) {
                    await(Wearable.getMessageClient(appContext).sendMessage(node.getId(), path, data),
                            "message " + path + " to " + node.getId());
                }
            }
        });
    }

    /**
     * The target nodes: on the watch those with the phone app, on the phone all connected nodes.
     * Waits at most TIMEOUT_SECONDS, so it must not run on the main thread; empty when nothing
     * answers.
     */
    public Set<Node> getAllNodes(Context context) {
        if (fromWear) {
            return getPhoneAppNodes(context);
        }
        Set<Node> nodes = new HashSet<>();
        List<Node> connected = await(Wearable.getNodeClient(context).getConnectedNodes(), "connected nodes");
        if (connected != null) {
            nodes.addAll(connected);
        }
        return nodes;
    }

    /**
     * True when a reachable node announces the phone app. Blocks like getAllNodes.
     */
    public boolean checkIfPhoneHasApp(Context context) {
        return !getPhoneAppNodes(context).isEmpty();
    }

    private Set<Node> getPhoneAppNodes(Context context) {
        Set<Node> nodes = new HashSet<>();
        CapabilityInfo info = await(Wearable.getCapabilityClient(context)
                .getCapability(CAPABILITY_PHONE_APP, CapabilityClient.FILTER_REACHABLE), "capability " + CAPABILITY_PHONE_APP);
        if (info != null) {
            nodes.addAll(info.getNodes());
        }
        return nodes;
    }

    /**
     * The task's result, or null (logged) when it fails or does not finish in time.
     */
    private static <T> T await(Task<T> task, String what) {
        try {
            T result = Tasks.await(task, TIMEOUT_SECONDS, TimeUnit.SECONDS);
            Log.i(TAG, what + ": done");
            return result;
        } catch (Exception e) {
            Log.w(TAG, what + ": not delivered (" + e + ")");
            return null;
        }
    }
}
