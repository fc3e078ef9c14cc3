package com.galletia.zsread.data.website;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * A website the user keeps in a website group on the backend. It has no local row, so its local id
 * is its backend id.
 */
@Keep
public class WebsiteBean implements IWebsite {
    private String id;
    private String groupId;
    private String name;
    private String url;
    private String description;
    private String icon;
    private Integer sort;
    private Integer status;
    private String userId;
    /**
     * When the website was added, in epoch milliseconds.
     */
    private Long createTime;

    public WebsiteBean() {
    }

    public WebsiteBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getLocalId() {
        return id == null ? "" : id;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUrl() {
        return url == null ? "" : url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public Integer getSort() {
        return sort;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Two websites are the same when their backend ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(id, ((WebsiteBean) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
