/*
 * HTTP client for key presses; it uses execute unchanged.
 */
package roku.network;

public class KeypressClient extends HttpClient {
}
