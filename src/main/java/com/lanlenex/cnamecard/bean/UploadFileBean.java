package com.lanlenex.cnamecard.bean;

import java.util.List;

/**
 * Answer of fileApi: one server path per uploaded file, in order.
 */
public class UploadFileBean extends BaseResponseBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
