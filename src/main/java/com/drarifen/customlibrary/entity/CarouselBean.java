/*
 * Holds one carousel item's URL, which banner click callbacks receive.
 */
package com.drarifen.customlibrary.entity;

public class CarouselBean {
    private String url;

    public CarouselBean(String url) { this.url = url; }

    public String getUrl() { return url; }
}
