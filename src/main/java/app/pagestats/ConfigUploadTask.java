package app.pagestats;

import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLCommonTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends sign and bundle, then applies the returned settings to the tracker's config.
 */
public class ConfigUploadTask implements Runnable
{
	public final UploadTask owner;

	public ConfigUploadTask(UploadTask task)
	{
		this.owner = task;
	}

	@Override
	public void run()
	{
		JSONObject localJSONObject1 = new JSONObject();
		try
		{
			localJSONObject1.put("sign", this.owner.tracker.sign);
			localJSONObject1.put("bundle", this.owner.tracker.bundle);
			String str1 = new HttpClient().post(BLApiUrls.Pyramid.URL_UPLOAD_CONFIG(), localJSONObject1.toString(), this.owner.timeout);
			Map<String, String> localMap = this.owner.parseConfig(str1);
			// If the reply does not parse to a map, the current config stays unchanged.
			if (localMap != null)
				this.owner.tracker.config.update(localMap);

		}

		catch (JSONException localJSONException)
		{
			BLCommonTools.handleError(localJSONException);
		}
	}
}
