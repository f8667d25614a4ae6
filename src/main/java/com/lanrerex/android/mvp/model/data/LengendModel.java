/*
 * Legend entry for a chart line: a colour string and a display name. This class does not check the
 * colour format.
 */
package com.lanrerex.android.mvp.model.data;

/**
 * 曲线图例：颜色（#RRGGBB）与名称。
 */
public class LengendModel {

    private String color;
    private String name;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
