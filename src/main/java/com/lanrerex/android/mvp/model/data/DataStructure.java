/*
 * Describes one node of a structure tree: a name, an int id, a description, a type id, an int
 * parent id, a leaf flag and a uid, plus a child list held as an untyped Object. The only
 * constructor takes the name, so each instance starts with a name set, its ints at 0 and its other
 * references null.
 */
package com.lanrerex.android.mvp.model.data;

public class DataStructure {

    /**
     * 名称
     */
    private String structureName;
    /**
     * 索引ID
     */
    private int structureId;
    /**
     * 简介
     */
    private String description;
    /**
     * 数据库编码
     */
    private int typeId;
    /**
     * 父节点
     */
    private int parentId;
    /**
     * 是否叶子节点：0否 1是
     */
    private int isLeaf;
    /**
     * 唯一标识
     */
    private String uid;
    /**
     * 子节点
     */
    private Object dsList;
    /**
     * 级联帮助
     */
    private String GoToDetailName;

    /**
     * GoToDetailName starts with a capital letter, unlike the other fields, yet its accessors use
     * the usual getGoToDetailName and setGoToDetailName names.
     */
    public String getGoToDetailName() {
        return GoToDetailName;
    }

    public void setGoToDetailName(String goToDetailName) {
        GoToDetailName = goToDetailName;
    }

    /**
     * As the single declared constructor, it stops the compiler from adding a no-argument one, so
     * code that creates instances reflectively without arguments cannot build this class.
     */
    public DataStructure(String name) {
        this.structureName = name;
    }

    public void setDsList(Object dsList) {
        this.dsList = dsList;
    }

    /**
     * Returned as an Object; callers must check and cast it before treating it as a collection of
     * child nodes.
     */
    public Object getDsList() {
        return dsList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setStructureName(String structureName) {
        this.structureName = structureName;
    }

    public String getStructureName() {
        return structureName;
    }

    public void setStructureId(int structureId) {
        this.structureId = structureId;
    }

    public int getStructureId() {
        return structureId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }

    public int getIsLeaf() {
        return isLeaf;
    }


    /**
     * Prints every field except GoToDetailName and quotes the ints as well as the strings, e.g.
     * structureId 5 prints as structureId = '5'.
     */
    @Override
    public String toString() {
        return "DataStructure{" +
                "dsList = '" + dsList + '\'' +
                ",uid = '" + uid + '\'' +
                ",structureName = '" + structureName + '\'' +
                ",structureId = '" + structureId + '\'' +
                ",description = '" + description + '\'' +
                ",typeId = '" + typeId + '\'' +
                ",parentId = '" + parentId + '\'' +
                ",isLeaf = '" + isLeaf + '\'' +
                "}";
    }
}
