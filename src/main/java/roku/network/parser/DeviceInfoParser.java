package roku.network.parser;

import org.xmlpull.v1.XmlPullParser;

import roku.model.RkDeviceInfo;

/**
 * Reads /query/device-info: &lt;device-info&gt; with &lt;user-device-name&gt;,
 * &lt;friendly-device-name&gt;, &lt;model-name&gt;, &lt;is-tv&gt; and &lt;power-mode&gt;. A document
 * without &lt;device-info&gt; gives null.
 */
public class DeviceInfoParser extends ResponseParser<RkDeviceInfo> {

    @Override
    public RkDeviceInfo read(XmlPullParser parser) throws Exception {
        RkDeviceInfo info = null;
        String userName = null;
        String friendlyName = null;
        String model = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("device-info".equals(tag)) {
                info = new RkDeviceInfo();
            } else if (info == null) {
                continue;
            } else if ("user-device-name".equals(tag)) {
                userName = text(parser);
            } else if ("friendly-device-name".equals(tag)) {
                friendlyName = text(parser);
            } else if ("model-name".equals(tag)) {
                model = text(parser);
            } else if ("is-tv".equals(tag)) {
                info.isTv = Boolean.parseBoolean(text(parser));
            } else if ("power-mode".equals(tag)) {
                info.powerState = text(parser);
            }
        }
        if (info != null) {
            info.name = !isBlank(userName) ? userName : !isBlank(friendlyName) ? friendlyName : model;
        }
        return info;
    }

    private static boolean isBlank(String text) {
        return text == null || text.isEmpty();
    }
}
