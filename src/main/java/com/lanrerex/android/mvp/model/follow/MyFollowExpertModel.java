/*
 * One expert the user follows: id, name, units, a portrait image reference, the two text fields
 * zhicheng and zhiwu, and an int focus value. Until a setter fills them, the fields default to
 * null or 0.
 */
package com.lanrerex.android.mvp.model.follow;

/**
 * 关注的专家。
 */
public class MyFollowExpertModel {

    private int id;
    private String name;
    private String units;
    private String authorImage;
    private String zhicheng;
    private String zhiwu;
    /**
     * focus is an int rather than a boolean, so it can hold more than two states; this class gives
     * the value no meaning.
     */
    private int focus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

    public String getZhiwu() {
        return zhiwu;
    }

    public void setZhiwu(String zhiwu) {
        this.zhiwu = zhiwu;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

}
