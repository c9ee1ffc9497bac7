package app.pagestats;

import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLCommonTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the statistics server for the tracker: ConfigUploadTask sends the app's sign and bundle
 * and takes the upload settings the server answers; upload(UPLOAD_EVENTS) sends the stored records
 * in batches, off the caller's thread and one upload after the other.
 */
public final class UploadTask
{
    public static final int UPLOAD_EVENTS = 2;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final PageTracker tracker;
    public final EventStore store;
    public final int timeout;

    public UploadTask(PageTracker tracker, EventStore store, int timeout)
    {
        this.tracker = tracker;
        this.store = store;
        this.timeout = timeout;
    }

    /** UPLOAD_EVENTS uploads the stored records; other values do nothing. */
    public void upload(int what)
    {
        if (what == UPLOAD_EVENTS)
            EXECUTOR.execute(new EventUploadTask(this));
    }

    /** The "data" object of a successful answer as strings; null for a failure or no answer. */
    public Map<String, String> parseConfig(String answer)
    {
        if (answer == null)
            return null;
        try
        {
            JSONObject json = new JSONObject(answer);
            if (json.optInt("status", -1) != 0)
                return null;
            Map<String, String> values = new HashMap<String, String>();
            JSONObject data = json.optJSONObject("data");
            if (data != null)
            {
                Iterator<String> keys = data.keys();
                while (keys.hasNext())
                {
                    String key = keys.next();
                    values.put(key, data.get(key).toString());
                }
            }
            return values;
        }
        catch (JSONException e)
        {
            BLCommonTools.handleError(e);
            return null;
        }
    }

    /** One request's JSON: who sends (sign, bundle, app key, user, session) and the records. */
    public String buildPayload(List<EventRecord> records)
    {
        try
        {
            JSONObject payload = new JSONObject();
            payload.put("sign", tracker.sign);
            payload.put("bundle", tracker.bundle);
            payload.put("appkey", tracker.appKey);
            payload.put("userid", tracker.userId);
            payload.put("session", SessionManager.instance.sessionId);
            JSONArray events = new JSONArray();
            for (EventRecord record : records)
            {
                JSONObject event = new JSONObject();
                event.put("type", record.type);
                event.put("data", new JSONObject(record.data));
                events.put(event);
            }
            payload.put("events", events);
            return payload.toString();
        }
        catch (JSONException e)
        {
            BLCommonTools.handleError(e);
            return null;
        }
    }

    /** True when the server took the records. */
    public boolean uploadPayload(String payload)
    {
        if (payload == null)
            return false;
        Map<String, String> answer = parseConfig(new HttpClient().post(BLApiUrls.Pyramid.URL_UPLOAD_EVENT(), payload, timeout));
        return answer != null;
    }
}
