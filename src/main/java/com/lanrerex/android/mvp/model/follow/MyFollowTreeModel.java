/*
 * Models a three-level tree of followed items: a root with a list of first-level cateGory nodes,
 * each holding a list of secondCateGory children. Every level carries its own webchannelId, and
 * second-level entries also keep a parentId string. Fields can be reached directly and through
 * getters and setters, and both routes change the same values. The lists stay null until set. The
 * toString methods nest, because each list's own toString calls its elements' toString.
 */
package com.lanrerex.android.mvp.model.follow;

import java.util.ArrayList;

/**
 * 关注树形
 */


public class MyFollowTreeModel {
    public int webchannelId;
    /**
     * List of first-level nodes; it stays null until setCateGories runs or the public field is
     * assigned, so callers that iterate must check for null.
     */
    public ArrayList<cateGory> cateGories;

    @Override
    public String toString() {
        // Prints only the category list. ArrayList's toString calls each cateGory's toString in
        // turn, so the output shows the whole tree, and a null list prints as null.
        return "MyFollowTreeModel{" +
                "cateGories=" + cateGories +
                '}';
    }

    public int getWebchannelId() {
        return webchannelId;
    }

    public void setWebchannelId(int webchannelId) {
        this.webchannelId = webchannelId;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this model.
     */
    public ArrayList<cateGory> getCateGories() {
        return cateGories;
    }

    public void setCateGories(ArrayList<cateGory> cateGories) {
        this.cateGories = cateGories;
    }

    /**
     * First-level node: a name and id plus its list of second-level children.
     */
    public static class cateGory{
        public String firstName;
        public String firstId;
        public int webchannelId;
        /**
         * Unlike the other fields of this node, this one is private, so it is reached only through
         * its getter and setter.
         */
        private ArrayList<secondCateGory> secondCateGories;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getFirstId() {
            return firstId;
        }

        public void setFirstId(String firstId) {
            this.firstId = firstId;
        }

        public int getWebchannelId() {
            return webchannelId;
        }

        public void setWebchannelId(int webchannelId) {
            this.webchannelId = webchannelId;
        }

        public ArrayList<secondCateGory> getSecondCateGories() {
            return secondCateGories;
        }

        public void setSecondCateGories(ArrayList<secondCateGory> secondCateGories) {
            this.secondCateGories = secondCateGories;
        }

        @Override
        public String toString() {
            // The nested list prints through each secondCateGory's toString; a null list prints as
            // null.
            return "cateGory{" +
                    "firstName='" + firstName + '\'' +
                    ", firstId=" + firstId +
                    ", webchannelId=" + webchannelId +
                    ", secondCateGories=" + secondCateGories +
                    '}';
        }

        /**
         * Second-level leaf with a name, an id, the parentId string and its own webchannelId. It
         * has no child list, so the tree ends here.
         */
        public static class secondCateGory{
            public String secondName;
            public String secondId;
            public String parentId;
            public int webchannelId;

            public int getWebchannelId() {
                return webchannelId;
            }

            public void setWebchannelId(int webchannelId) {
                this.webchannelId = webchannelId;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getSecondName() {
                return secondName;
            }

            public void setSecondName(String secondName) {
                this.secondName = secondName;
            }

            public String getSecondId() {
                return secondId;
            }

            public void setSecondId(String secondId) {
                this.secondId = secondId;
            }

            @Override
            public String toString() {
                return "secondCateGory{" +
                        "secondName='" + secondName + '\'' +
                        ", secondId='" + secondId + '\'' +
                        ", parentId='" + parentId + '\'' +
                        ", webchannelId=" + webchannelId +
                        '}';
            }
        }
    }
}
