/*
 * Named option whose enable flag starts true and whose selected flag starts false.
 */
package com.dorrivik.wlxs.Bean;

public class ParameterEntity {
    public String name;
    public boolean enable = true;
    public boolean selected = false;

    public ParameterEntity(String name) {
        this.name = name;
    }
}
