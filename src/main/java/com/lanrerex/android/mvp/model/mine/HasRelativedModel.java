/*
 * One institution or IP link of the user. type tells which kind it is, name is for display, and
 * reletivedId points at the linked record. Values other than 0 are not interpreted here.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 已关联的机构或 IP（type 0 为 IP），保存在 SP user_RELATEVED。
 */
public class HasRelativedModel {

    private int type;
    private String name;
    private int reletivedId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReletivedId() {
        return reletivedId;
    }

    public void setReletivedId(int reletivedId) {
        this.reletivedId = reletivedId;
    }

}
