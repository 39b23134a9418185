/*
 * Plain holder of optional targeting strings for a request. Only getters are declared and nothing
 * in this class assigns the fields, so any field left unassigned reads as null. Each getter
 * returns its field unchanged.
 */
package com.evrovan.feedads.api;

/**
 * Optional targeting of a request (AdLoader.setExtraData).
 */
public class ExtraDatas {

    private String ad_pos;
    private String seq_num;
    private String extFile;
    private String age;
    private String gender;
    private String title;
    private String rcat;
    private String rtag;
    private String rtitle;
    private String keywords;

    public String getAd_pos() {
        return ad_pos;
    }

    public String getSeq_num() {
        return seq_num;
    }

    public String getExtFile() {
        return extFile;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getTitle() {
        return title;
    }

    public String getRcat() {
        return rcat;
    }

    public String getRtag() {
        return rtag;
    }

    public String getRtitle() {
        return rtitle;
    }

    public String getKeywords() {
        return keywords;
    }
}
