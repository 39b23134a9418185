/*
 * Read-only article data from a response: id, title, author, page url and up to three thumbnail
 * URLs; only showAd can change, through its setter. NewsListAdapter reads the title, author and
 * first thumbnail.
 */
package com.beltetra.daodao.bean;

/**
 * A news article of a list. showAd is set on the client only, for list rows that carry an ad.
 */
public class NewsListBean {
    private String id;
    private String title;
    private String author_name;
    private String url;
    private String thumbnail_pic_s;
    private String thumbnail_pic_s2;
    private String thumbnail_pic_s3;
    /**
     * false until setShowAd is called.
     */
    private boolean showAd;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail_pic_s() {
        return thumbnail_pic_s;
    }

    public String getThumbnail_pic_s2() {
        return thumbnail_pic_s2;
    }

    public String getThumbnail_pic_s3() {
        return thumbnail_pic_s3;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }
}
