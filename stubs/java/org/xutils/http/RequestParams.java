// Stand-in for xUtils3's org.xutils.http.RequestParams (xUtils is not served here): the address of
// a download and where HttpManager saves it.
package org.xutils.http;

import java.util.concurrent.Executor;

public class RequestParams {
    private final String uri;
    private String saveFilePath;
    private Executor executor;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** Kept for callers; HttpManager always downloads the whole file. */
    public void setAutoResume(boolean autoResume) {
    }

    /** Kept for callers; the file is saved under saveFilePath as given. */
    public void setAutoRename(boolean autoRename) {
    }

    /** Kept for callers; a cancel takes effect between two reads. */
    public void setCancelFast(boolean cancelFast) {
    }
}
