/*
 * HTTP client for launching a channel; it uses execute unchanged.
 */
package roku.network;

public class ChannelClient extends HttpClient {
}
