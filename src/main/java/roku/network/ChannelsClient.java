/*
 * HTTP client for the channel list; it uses execute unchanged.
 */
package roku.network;

public class ChannelsClient extends HttpClient {
}
