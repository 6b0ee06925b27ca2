/*
 * Upload result callbacks: success with a url and an optional image id, or failure.
 */
package com.mf.baseUI.dialog;

public interface MyFileUpload {
	void OnSuccess(String url);

	void OnSuccess(String url, String imageId);

	void OnFailed();

	void OnFailed(String respones);
}
