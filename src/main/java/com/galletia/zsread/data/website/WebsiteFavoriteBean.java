/*
 * Groups favorite websites under one date string, pairing the date with the list of IWebsite
 * entries for it. Unlike the id-based beans, equality and hashing use both the date and the whole
 * list.
 */
package com.galletia.zsread.data.website;

import java.util.List;
import java.util.Objects;

public class WebsiteFavoriteBean {

    /**
     * 日期
     */
    private String date;

    /**
     * 当前收藏的网站信息
     */
    private List<IWebsite> websiteList;


    public WebsiteFavoriteBean() {
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through this
     * bean.
     */
    public WebsiteFavoriteBean(String date, List<IWebsite> websiteList) {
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

    public List<IWebsite> getWebsiteList() {
        return websiteList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWebsiteList(List<IWebsite> websiteList) {
        this.websiteList = websiteList;
    }

    /**
     * Two beans match when their dates are equal and their lists are equal element by element in
     * order, per List.equals; a null field equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        WebsiteFavoriteBean that = (WebsiteFavoriteBean) o;
        return Objects.equals(date, that.date) && Objects.equals(websiteList, that.websiteList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, websiteList);
    }
}
