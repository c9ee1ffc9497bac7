package roku.network.parser;

import org.xmlpull.v1.XmlPullParser;

import roku.model.RkAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads /query/apps: &lt;apps&gt; of &lt;app id="..."&gt;name&lt;/app&gt;, in the device's order.
 * Each app keeps the address of the device that listed it.
 */
public class AppsParser extends ResponseParser<List<RkAppInfo>> {

    public final String ip;

    public AppsParser(String ip) {
        this.ip = ip;
    }

    @Override
    public List<RkAppInfo> read(XmlPullParser parser) throws Exception {
        List<RkAppInfo> apps = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("apps".equals(parser.getName())) {
                apps = new ArrayList<>();
            } else if (apps != null && "app".equals(parser.getName())) {
                RkAppInfo app = new RkAppInfo();
                app.id = parser.getAttributeValue(null, "id");
                app.name = text(parser);
                app.ip = ip;
                apps.add(app);
            }
        }
        return apps;
    }
}
