// Stand-in for the QQ SDK (com.tencent.tauth), written from the app's calls: the error of a QQ operation.
package com.tencent.tauth;

public class UiError {
}
