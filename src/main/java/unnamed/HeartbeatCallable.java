/*
 * Runs one of two jobs on a shared heartbeat store, chosen by the type given at construction. Type
 * 0 records a heartbeat for the current agent at the current time and returns null. Any other type
 * drains all stored heartbeats and returns them as gzipped, Base64-encoded JSON text. Both paths
 * hold the store's monitor while they use storage, so a record and a drain on different threads
 * cannot interleave.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatCallable implements Callable {

    /**
     * 0 selects recording; every other value selects building the payload.
     */
    public final int type;

    public final HeartbeatStore store;

    /**
     * Builds {"heartbeats":[{"agent":label,"dates":[tags...]},...],"version":"2"}, then writes its
     * UTF-8 bytes through gzip into Base64 into a byte buffer, and returns the buffer as text.
     */
    private final String buildPayload() throws IOException, JSONException {
        String payload;
        synchronized (store) {
            HeartbeatStorage storage = store.storageProvider.get();
            ArrayList heartbeats = storage.getHeartbeats();
            // Storage is cleared before any encoding starts, so from here on the entries exist
            // only in the local list.
            storage.clearHeartbeats();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // NO_PADDING | NO_WRAP | URL_SAFE
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream);
                try {
                    JSONArray heartbeatsArray = new JSONArray();
                    // An empty store still yields a payload, with an empty heartbeats array.
                    int i = 0;
                    while (true) {
                        int size = heartbeats.size();
                        if (i < size) {
                            HeartbeatEntry heartbeat = (HeartbeatEntry) heartbeats.get(i);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("agent", heartbeat.label());
                            jsonObject.put("dates", new JSONArray(heartbeat.tags()));
                            heartbeatsArray.put(jsonObject);
                            i++;
                        } else {
                            JSONObject root = new JSONObject();
                            root.put("heartbeats", heartbeatsArray);
                            root.put("version", "2");
                            gzipOutputStream.write(root.toString().getBytes("UTF-8"));
                            // Gzip is closed first so its trailer reaches the encoder. Base64 is
                            // closed before the buffer is read so its last partial group is
                            // flushed.
                            gzipOutputStream.close();
                            base64OutputStream.close();
                            payload = byteArrayOutputStream.toString("UTF-8");
                            break;
                        }
                    }
                } catch (Throwable th) {
                    // On failure the gzip stream is still closed. Any error from closing is
                    // attached as suppressed to the original, which is rethrown.
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } catch (Throwable th3) {
                // Same cleanup for the Base64 stream, which also covers errors thrown while
                // opening gzip.
                try {
                    base64OutputStream.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
        }
        return payload;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.type) {
            case 0:
                // Locks the same store monitor as buildPayload.
                synchronized (this.store) {
                    HeartbeatStore heartbeatInfo = this.store;
                    HeartbeatStorage storage = heartbeatInfo.storageProvider.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    storage.recordHeartbeat(heartbeatInfo.agentProvider.get().getAgent(), currentTimeMillis);
                }
                return null;
            default:
                return buildPayload();
        }
    }

    /**
     * i becomes the job type: 0 records, anything else builds the payload.
     */
    public HeartbeatCallable(HeartbeatStore heartbeatInfo, int i) {
        this.type = i;
        this.store = heartbeatInfo;
    }
}
