/*
 * Describes one photo or media item by id, title, media and photo strings, a local flag and a
 * download count. Because it is Serializable, the whole object can be passed between components.
 */
package com.sysazo.girls.toktik.musciallly.video.model;

import java.io.Serializable;

public class PhotoDetail implements Serializable {

    /**
     * pid and download have setters but no getters, so outside this class they appear only in
     * toString.
     */
    private String pid;
    private String title;
    private String media;
    private String photo;
    /**
     * local starts as false and download as 0 until their setters run.
     */
    private boolean local;
    private int download;

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    /**
     * Prints every field, with local labelled islocal.
     */
    @Override
    public String toString() {
        return "PhotoDetail{" +
                "pid='" + pid + '\'' +
                ", title='" + title + '\'' +
                ", media='" + media + '\'' +
                ", photo='" + photo + '\'' +
                ", islocal=" + local +
                ", download=" + download +
                '}';
    }
}
