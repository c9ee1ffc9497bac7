/*
 * HTTP client for launching apps; it uses execute unchanged.
 */
package roku.network;

public class LaunchClient extends HttpClient {
}
