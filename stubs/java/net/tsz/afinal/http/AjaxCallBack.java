// Stand-in for the afinal library (net.tsz.afinal), written from the app's calls: the callback of FinalHttp.post.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Progress while the body is read; FinalHttp does not report progress. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
