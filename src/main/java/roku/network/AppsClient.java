/*
 * HTTP client for the app list; it uses HttpClient's execute unchanged.
 */
package roku.network;

public class AppsClient extends HttpClient {
}
