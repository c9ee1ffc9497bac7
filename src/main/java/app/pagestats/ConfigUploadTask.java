/*
 * Posts the tracker's sign and bundle as JSON to the config upload endpoint, has the owner parse
 * the reply into a string map, and merges that map into the tracker's configuration.
 */
package app.pagestats;

import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLCommonTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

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
		JSONObject request = new JSONObject();
		try
		{
			request.put("sign", this.owner.tracker.sign);
			request.put("bundle", this.owner.tracker.bundle);
			String answer = new HttpClient().post(BLApiUrls.Pyramid.URL_UPLOAD_CONFIG(), request.toString(), this.owner.timeout);
			Map<String, String> config = this.owner.parseConfig(answer);
			// A null result leaves the current configuration untouched.
			if (config != null)
				this.owner.tracker.config.update(config);

		}

		catch (JSONException e)
		{
			BLCommonTools.handleError(e);
		}
	}
}
