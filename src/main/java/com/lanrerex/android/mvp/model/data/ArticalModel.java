/*
 * Holds a logCategoryId string and an ArrayList of Article entries; getDocList returns the stored
 * list itself, so changes made through it affect this model.
 */
package com.lanrerex.android.mvp.model.data;

import com.lanrerex.android.mvp.model.search.Article;

import java.util.ArrayList;

/**
 * ClassName:ArticalModel
 */
public class ArticalModel {

    private String logCategoryId;

    public String getLogCategoryId() {
        return logCategoryId;
    }

    public void setLogCategoryId(String logCategoryId) {
        this.logCategoryId = logCategoryId;
    }

    public ArrayList<Article> getDocList() {
        return docList;
    }

    public void setDocList(ArrayList<Article> docList) {
        this.docList = docList;
    }

    private ArrayList<Article> docList;


}
