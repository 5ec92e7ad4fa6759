package com.fennorix.android.entity;

/**
 * 图片信息：本地或服务器上的一张图片
 */
public class ImageInfo {

    private long id;
    private int type;// 图片类型编码
    private String key;// 服务器上的资源key
    private String url;// 地址或本地路径
    private int resource;// 本地drawable资源id

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

}
