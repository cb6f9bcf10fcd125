/*
 * Holds one icon string; the field is package-private, not private.
 */
package com.dorrivik.wlxs.Bean;

public class Iconbena {

    String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
