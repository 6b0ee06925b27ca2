// Stand-in for xUtils3's HTTP part (xUtils is not served here): get() downloads the address of a
// RequestParams with HttpURLConnection on the params' executor (or a thread of its own), into its
// save path (the result is then the File) or into a String, and reports to the callback on the main
// thread: onWaiting, onStarted, onLoading, then onSuccess / onError / onCancelled, then onFinished.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class HttpManager {
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> Callback.Cancelable get(final RequestParams params, final Callback.CommonCallback<T> callback) {
        Download<T> task = new Download<>(params, callback);
        if (callback instanceof Callback.ProgressCallback) {
            main.post(((Callback.ProgressCallback<T>) callback)::onWaiting);
        }
        if (params.getExecutor() != null) {
            params.getExecutor().execute(task);
        } else {
            new Thread(task, "xutils-http").start();
        }
        return task;
    }

    private final class Download<T> implements Runnable, Callback.Cancelable {
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private volatile boolean cancelled;

        Download(RequestParams params, Callback.CommonCallback<T> callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            final Callback.ProgressCallback<T> progress =
                    callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<T>) callback : null;
            if (progress != null) {
                main.post(progress::onStarted);
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(params.getUri()).openConnection();
                int code = connection.getResponseCode();
                if (code >= 300) {
                    throw new java.io.IOException("HTTP " + code + " for " + params.getUri());
                }
                final long total = connection.getContentLength();
                String path = params.getSaveFilePath();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = path != null ? new FileOutputStream(path) : bytes) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (cancelled) {
                            throw new Callback.CancelledException("cancelled by user");
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        if (progress != null) {
                            // One onLoading is posted for every buffer read, whereas xUtils spaces
                            // these progress updates out in time.
                            main.post(() -> progress.onLoading(total, done, true));
                        }
                    }
                }
                final Object result = path != null ? new File(path) : bytes.toString("UTF-8");
                main.post(() -> callback.onSuccess((T) result));
            } catch (final Callback.CancelledException e) {
                main.post(() -> callback.onCancelled(e));
            } catch (final Exception e) {
                // onError always gets false here, and onSuccess runs outside this try, whereas
                // xUtils passes true when the error was thrown by onSuccess itself.
                main.post(() -> callback.onError(e, false));
            }
            main.post(callback::onFinished);
        }
    }
}
