/*
 * Records page visits and custom events as JSON, queues them in the event store, and starts a
 * timer that triggers periodic uploads. Page lifecycle calls are keyed by the activity's toString.
 * onPageStart creates an entry, onPageResume and onPagePause add up visible time, and onPageEnd
 * writes the record and drops the entry. trackEvent records only after start has run and a store
 * is set.
 */
package app.pagestats;

import android.app.Activity;
import android.content.Context;

import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLLoginResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageTracker
  implements BLAccountLoginListener
{
  public static Map<String, PageStat> pageEntries = null;

  public boolean started;
  public String bundle;
  public String sessionKey;
  public String appKey;
  public String userId = null;

  public EventStore cache;

  public TrackerConfig trackerConfig;
  public Context context;
  public Timer timer;
  public UploadTask uploader;
  public UploadConfig config;
  public String sign;
  public int timeoutMs = 30000;

  public SimpleDateFormat timeFormat;

  public void start()
  {
    SessionManager.instance.init(context);
    started = true;
    if (timer == null)
    {
      timer = new Timer();
      // The first tick runs after 5 ms, then every uploadInterval seconds, e.g. 60 gives 60000 ms;
      // a second start call keeps the existing timer.
      timer.schedule(new FlushTask(this), 5L, config.uploadInterval * 1000);
    }
  }

  public void onPageEnd(Activity activity)
  {
    try {
      if (pageEntries == null)
        return;
      String key = activity.toString();
      PageStat ps = pageEntries.get(key);
      if (ps != null) {
        JSONObject json = new JSONObject();
        json.put("start", ps.startTime);
        json.put("finish", System.currentTimeMillis());
        json.put("pageName", ps.pageName);
        // useTime is summed milliseconds, sent as whole seconds in a string, e.g. 12345 ms becomes
        // "12".
        json.put("useTime", String.valueOf(ps.useTime / 1000));

        EventRecord record = new EventRecord();
        record.type = 2;
        record.data = json.toString();
        cache.enqueue(record, 0);
        // Removing the entry means a later end for the same activity writes nothing.
        pageEntries.remove(key);
      }
    } catch (Exception e) { BLCommonTools.handleError(e); }
  }

  public void onPagePause(Activity activity)
  {
    try {
      if (pageEntries == null)
        return;
      String key = activity.toString();
      PageStat ps = pageEntries.get(key);
      // Adds the span since the last resume, so several resume and pause pairs accumulate.
      if (ps != null)
        ps.useTime += System.currentTimeMillis() - ps.resumeTime;
    } catch (Exception e) {
      BLCommonTools.handleError(e);
    }
  }

  public void onPageResume(Activity activity)
  {
    try {
      if (pageEntries == null)
        return;
      String key = activity.toString();
      PageStat ps = pageEntries.get(key);
      if (ps != null)
        ps.resumeTime = System.currentTimeMillis();
    } catch (Exception e) {
      BLCommonTools.handleError(e);
    }
  }

  @Override
  public void onLogin(BLLoginResult data)
  {
    // Only the user id is kept; it is stamped on every later trackEvent record.
    userId = data.getUserid();
    data.getLoginsession();
  }

  public void onPageStart(Activity activity)
  {
    try {
      if (pageEntries == null)
        pageEntries = new HashMap<String, PageStat>();
      String key = activity.toString();
      PageStat ps = new PageStat();
      ps.startTime = System.currentTimeMillis();
      // The page name is the part of toString before "@", e.g. "com.example.MainActivity@1a2b"
      // gives "com.example.MainActivity".
      ps.pageName = key.split("@")[0];
      ps.resumeTime = 0L;
      ps.useTime = 0L;
      // Starting again with the same key replaces the entry and resets its times.
      pageEntries.put(key, ps);
    } catch (Exception e) {
      BLCommonTools.handleError(e);
    }
  }

  public void trackEvent(String type, String tag, Map<String, Object> data)
  {
    try {
      if ((cache == null) || (!started)) {
        return;
      }

      JSONObject event = new JSONObject();
      event.put("type", type);
      event.put("time", timeFormat.format(new Date()));
      event.put("tag", tag);
      event.put("userId", userId);

      // The data object is added only for a non-empty map; values go in as given.
      if ((data != null) && (data.size() != 0)) {
        JSONObject dataJson = new JSONObject();
        for (String key : data.keySet()) {
          Object value = data.get(key);
          dataJson.put(key, value);
        }
        event.put("data", dataJson);
      }

      EventRecord record = new EventRecord();
      // Custom events use record type 3, while page visits use type 2.
      record.type = 3;
      record.data = event.toString();
      // events of type "10002" are written to the store immediately
      if (type.equals("10002"))
        cache.enqueue(record, 1);
      else
        cache.enqueue(record, 0);
    }
    catch (JSONException e) {
      BLCommonTools.handleError(e);
    }
  }

}
