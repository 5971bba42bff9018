// Stand-in for the QQ SDK (com.tencent.tauth), written from the app's calls: the listener of a QQ operation.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
