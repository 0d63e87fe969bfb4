/*
 * Stand-in for UMeng share (com.umeng.socialize, an outside share service not rebuilt here), written
 * for this project from its call sites. Like a device with no share target installed, every
 * platform reports as not installed and a share ends in an error saying so.
 */
package com.umeng.socialize.media;

/** A web page to share: its address, title, description and thumbnail. */
public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }
}
