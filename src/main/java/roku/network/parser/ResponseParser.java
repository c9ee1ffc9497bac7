package roku.network.parser;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import roku.network.response.ApiResponse;

import java.io.StringReader;

/**
 * Turns the text of an ECP answer into data. It is handed null when the request failed.
 */
public abstract class ResponseParser<T> {

    /**
     * Null for a null text; otherwise a response whose data is null when the text does not parse.
     */
    public ApiResponse<T> parse(String response) {
        if (response == null) {
            return null;
        }
        ApiResponse<T> result = new ApiResponse<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response));
            result.data = read(parser);
        } catch (Exception e) {
            Log.e("ResponseParser", "unreadable answer", e);
        }
        return result;
    }

    /** Reads the XML document from its start. */
    public abstract T read(XmlPullParser parser) throws Exception;

    /** The text of the element the parser stands on, or "" for an empty one. */
    public static String text(XmlPullParser parser) throws Exception {
        String text = parser.nextText();
        return text == null ? "" : text.trim();
    }
}
