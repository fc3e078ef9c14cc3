/*
 * Holds one book source record: an id, name, address, description, icon, owning user and two
 * creation times, filled through the constructors or setters and read through getters. Identity
 * rests on id alone, because equals and hashCode both compare only id. Two beans with the same id
 * but different names therefore count as the same entry in a set or as a map key. canEditEnable
 * derives whether the source is editable from userId.
 */
package com.galletia.zsread.data.website;

import java.util.Objects;

public class BookWebsiteBean {
    /**
     * 书源ID，唯一ID
     */
    private String id;
    /**
     * 书源名称
     */
    private String webName;
    /**
     * 地址
     */
    private String webPath;
    /**
     * 书源说明
     */
    private String webDesc;
    /**
     * 图标
     */
    private String icon;
    /**
     * 用户ID
     */
    private String userId;

    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * A second creation time, kept as a boxed Long so that it can be unset; its getter turns null
     * into 0, and toString leaves it out.
     */
    private Long createTimeStamps;

    public BookWebsiteBean() {

    }

    /**
     * Leaves webDesc, icon and both creation times null.
     */
    public BookWebsiteBean(String id, String webName, String webPath, String userId) {
        this.id = id;
        this.webName = webName;
        this.webPath = webPath;
        this.userId = userId;
    }

    /**
     * Returns false only when userId is exactly "system" or "app". A null userId, or any other
     * value, gives true, because equals is called on the literal and never on userId.
     */
    public boolean canEditEnable() {
        return !"system".equals(userId) && !"app".equals(userId);
    }

    @Override
    public String toString() {
        return "BookWebsiteBean{" +
                "id='" + id + '\'' +
                ", name='" + webName + '\'' +
                ", path='" + webPath + '\'' +
                ", desc='" + webDesc + '\'' +
                ", icon='" + icon + '\'' +
                ", userId='" + userId + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Checks for null before unboxing, so a bean whose stamp was never set reports 0 instead of
     * throwing NullPointerException.
     */
    public long getCreateTimeStamps() {
        return createTimeStamps == null ? 0 : createTimeStamps;
    }

    public String getDesc() {
        return webDesc;
    }

    public String getIcon() {
        return icon;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return webName;
    }

    public String getPath() {
        return webPath;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Hashes only id, to match equals, so changing id while the bean is in a HashSet or is a
     * HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStamps(long now) {
        this.createTimeStamps = now;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWebDesc(String webDesc) {
        this.webDesc = webDesc;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    /**
     * Requires an exact class match plus an equal id; through Objects.equals, two null ids count
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final BookWebsiteBean bookWebsiteBean = (BookWebsiteBean) o;
        return Objects.equals(id, bookWebsiteBean.id);
    }
}
