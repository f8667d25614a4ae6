/*
 * Models one node of a tree of values. Each node has an int id, a name, Object-typed unit and
 * parentId, four int flags, and a childList of nodes of this same type, so depth is set only by
 * the data. Serializing a node also serializes its whole subtree through childList, which works
 * only if the list and the unit and parentId values are themselves serializable.
 */
package com.lanrerex.android.mvp.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：维值列表实体类
 */

public class DataDimensionDcList implements Serializable{

    private int id;
    private String name;
    private Object unit;
    /**
     * parentId is an Object even though id is an int, so comparing a child's parentId with its
     * parent's id needs a cast or conversion first.
     */
    private Object parentId;
    /**
     * isValued, isDefault, isLeaf and isCheck are ints rather than booleans and default to 0 when
     * unset.
     */
    private int isValued;
    private int isDefault;
    private int isLeaf;
    private int isCheck;
    /**
     * Null until set, so code walking the tree must treat null and an empty list alike as a node
     * with no children.
     */
    private List<DataDimensionDcList> childList;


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

    public Object getUnit() {
        return unit;
    }

    public void setUnit(Object unit) {
        this.unit = unit;
    }

    public Object getParentId() {
        return parentId;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public int getIsValued() {
        return isValued;
    }

    public void setIsValued(int isValued) {
        this.isValued = isValued;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public List<DataDimensionDcList> getChildList() {
        return childList;
    }

    public void setChildList(List<DataDimensionDcList> childList) {
        this.childList = childList;
    }

    /**
     * Recurses through childList, so printing one node prints its entire subtree; a node reachable
     * from its own childList would recurse until the stack overflows.
     */
    @Override
    public String toString() {
        return "DataDimensionDcList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", unit=" + unit +
                ", parentId=" + parentId +
                ", isValued=" + isValued +
                ", isDefault=" + isDefault +
                ", isLeaf=" + isLeaf +
                ", isCheck=" + isCheck +
                ", childList=" + childList +
                '}';
    }
}
