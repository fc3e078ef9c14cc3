/*
 * Describes a website group with an id, name, sort key, selection state and owning user, plus a
 * flag marking an entry that stands for an add button rather than a real group. Equality and
 * hashing use only id, so the name, sort and selected flag do not affect lookups in sets or maps.
 */
package com.galletia.zsread.data.website;

import java.util.Objects;

public class WebsiteGroupBean {
    /**
     * A shared instance built once in the static initializer with a fixed id and name. Because
     * equals compares ids, any group loaded with that same id equals this constant. It has
     * setters, so a change made through this reference is seen by every holder of it.
     */
    public static final WebsiteGroupBean MY_FAVORITE;
    static {
        MY_FAVORITE = new WebsiteGroupBean("1921495192997244940", "我的收藏");
    }

    private String id;
    private String name;
    private String sort;
    private boolean selected;
    private boolean isAddButton = false; // 是否是添加按钮，默认为false

    private String userId;

    public WebsiteGroupBean() {
    }

    // 用于创建添加按钮的构造函数
    public WebsiteGroupBean(String name, boolean isAddButton) {
        // Leaves id null, so any two buttons built here equal each other and also equal any other
        // group whose id is null.
        this.name = name;
        this.isAddButton = isAddButton;
    }

    public WebsiteGroupBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isAddButton() {
        return isAddButton;
    }

    public void setAddButton(boolean addButton) {
        isAddButton = addButton;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "BookWebsiteGroupBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sort='" + sort + '\'' +
                ", selected=" + selected +
                ", isAddButton=" + isAddButton +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WebsiteGroupBean that = (WebsiteGroupBean) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

}
