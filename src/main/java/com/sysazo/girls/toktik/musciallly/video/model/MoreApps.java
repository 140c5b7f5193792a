/*
 * Holds one listed app's name, image string and URL, each null until its setter runs; toString
 * prints all three for logging.
 */
package com.sysazo.girls.toktik.musciallly.video.model;

public class MoreApps {

    String appName;
    String image;
    String url;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appname) {
        this.appName = appname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The label reads "appname" while the field is appName, so logged text differs from the field
     * name.
     */
    @Override
    public String toString() {
        return "MoreApps{" +
                "appname='" + appName + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
