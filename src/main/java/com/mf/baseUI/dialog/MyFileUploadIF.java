/*
 * Upload result callbacks: success with a url, or failure with an optional response.
 */
package com.mf.baseUI.dialog;

public interface MyFileUploadIF {
	void OnSuccess(String url);

	void OnFailed();

	void OnFailed(String respones);
}
