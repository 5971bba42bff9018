// Stand-in backend for the app's inf.php API: one registered handler (API call or GET page).
package backend;

/**
 * Answers one request. The result is either an {@link Answer} (sent as is) or any object
 * fastjson can write (normally the {status, msg, info} envelope from BackendServer.ok/fail).
 */
public interface Endpoint {
	Object handle(Request r) throws Exception;
}
