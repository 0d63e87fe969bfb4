/*
 * Carries the fields of one share from the caller to ShareHelper, which picks a web share or a
 * picture share from them. It can cross screens as a Parcelable; there, writeToParcel and the
 * Parcel constructor must keep the same field order. It can also travel as a Serializable, which
 * keeps the four strings but leaves the bitmap null.
 */
package com.pelrirex.youmengsharelib;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What is shared: a web link (targetUrl with title, content and a picture as thumbnail), or, with
 * no targetUrl, just the picture. The picture is imageBitmap, or else the picture at imageUrl.
 * <p>
 * The bitmap travels in a Parcel but not when the object is serialized.
 */
public class ShareData implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;
    /**
     * transient, so a copy read back by Java deserialization has no bitmap, and ShareHelper then
     * falls back to imageUrl.
     */
    private transient Bitmap imageBitmap;

    public ShareData() {
    }

    /**
     * Web share whose picture is loaded from imageUrl; imageBitmap stays null.
     */
    public ShareData(String title, String content, String imageUrl, String targetUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

    /**
     * Web share with an in-memory picture; imageUrl stays null. With a null targetUrl, either
     * constructor gives a picture-only share.
     */
    public ShareData(Bitmap imageBitmap, String title, String content, String targetUrl) {
        this.imageBitmap = imageBitmap;
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one method without
     * the other mixes up the strings.
     */
    protected ShareData(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        targetUrl = in.readString();
        imageBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(targetUrl);
        // A null bitmap is written as null and read back as null.
        dest.writeParcelable(imageBitmap, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
