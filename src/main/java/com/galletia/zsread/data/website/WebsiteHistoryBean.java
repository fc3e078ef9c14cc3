/*
 * Groups browsing-history websites under one date string, pairing the date with a list of
 * WebsiteBean entries. Equality and hashing cover both the date and the full list.
 */
package com.galletia.zsread.data.website;

import java.util.List;
import java.util.Objects;

public class WebsiteHistoryBean {

    /**
     * 日期
     */
    private String date;

    /**
     * 当前浏览记录的网站信息
     */
    private List<WebsiteBean> websiteList;


    public WebsiteHistoryBean() {
    }

    /**
     * Keeps the caller's list reference rather than a copy, so edits made to that list later
     * appear here.
     */
    public WebsiteHistoryBean(String date, List<WebsiteBean> websiteList) {
        this.date = date;
        this.websiteList = websiteList;
    }

    @Override
    public String toString() {
        return "WebsiteFavoriteBean{" +
                "date='" + date + '\'' +
                ", websiteList=" + websiteList +
                '}';
    }

    public String getDate() {
        return date;
    }

    public List<WebsiteBean> getWebsiteList() {
        return websiteList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWebsiteList(List<WebsiteBean> websiteList) {
        this.websiteList = websiteList;
    }

    /**
     * Lists compare element by element in order, so swapping two entries makes the beans unequal;
     * a null field equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        WebsiteHistoryBean that = (WebsiteHistoryBean) o;
        return Objects.equals(date, that.date) && Objects.equals(websiteList, that.websiteList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, websiteList);
    }
}
