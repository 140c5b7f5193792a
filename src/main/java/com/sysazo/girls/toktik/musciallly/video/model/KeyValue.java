/*
 * A serializable pair of strings, a key and a value, each null until its setter runs.
 */
package com.sysazo.girls.toktik.musciallly.video.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
