package roku.network.parser;

import org.xmlpull.v1.XmlPullParser;

import roku.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads /query/tv-channels: &lt;tv-channels&gt; of &lt;channel&gt; with &lt;number&gt; (the id a
 * tune takes) and &lt;name&gt;, in the device's order.
 */
public class ChannelsParser extends ResponseParser<List<Channel>> {

    @Override
    public List<Channel> read(XmlPullParser parser) throws Exception {
        List<Channel> channels = null;
        Channel channel = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("tv-channels".equals(tag)) {
                channels = new ArrayList<>();
            } else if (channels != null && "channel".equals(tag)) {
                channel = new Channel();
                channels.add(channel);
            } else if (channel != null && "number".equals(tag)) {
                channel.id = text(parser);
            } else if (channel != null && "name".equals(tag)) {
                channel.name = text(parser);
            }
        }
        return channels;
    }
}
