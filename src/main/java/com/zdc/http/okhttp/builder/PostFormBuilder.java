/*
 * Adds files to the inherited parameters and, in build(), picks the body by whether any file was
 * added: without files the parameters form a url-encoded body; with files they become multipart
 * form fields followed by one part per file, each typed from its filename.
 */
package com.zdc.http.okhttp.builder;

import com.zdc.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A POST request: a url-encoded form, or a multipart form when files are added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Kept in call order; each file becomes its own part, so one field name can carry several
     * files.
     */
    private final List<FileInput> files = new ArrayList<>();

    /**
     * Adds one file part under the form field name; an empty filename uses the file's own name.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        // A null filename counts as empty: addFile("photo", "", new File("/tmp/a.jpg")) sends the
        // filename "a.jpg".
        files.add(new FileInput(name, filename == null || filename.isEmpty() ? file.getName() : filename, file));
        return this;
    }

    /**
     * Adds files by form field name, each as filename to file.
     */
    @SuppressWarnings("unchecked")
    public PostFormBuilder files2(Map<String, ?> files) {
        if (files != null) {
            for (Map.Entry<String, ?> field : files.entrySet()) {
                // Each value must itself be a Map from filename to File; any other kind fails here
                // with ClassCastException.
                for (Map.Entry<String, File> file : ((Map<String, File>) field.getValue()).entrySet()) {
                    addFile(field.getKey(), file.getKey(), file.getValue());
                }
            }
        }
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (FileInput input : files) {
                // The guess goes by the extension: "a.png" gives image/png, while a name the JDK
                // does not know falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(input.filename);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(input.name, input.filename, RequestBody.create(mediaType, input.file));
            }
            body = multipart.build();
        }
        return new RequestCall(baseRequest(url).post(body).build());
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
