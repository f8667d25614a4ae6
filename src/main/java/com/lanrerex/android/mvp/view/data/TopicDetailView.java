/*
 * Callbacks for a literature category or topic screen: the topic itself, its content as pairs of a
 * Leaf and that leaf's articles, and a flat article list.
 */
package com.lanrerex.android.mvp.view.data;

import android.util.Pair;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.Leaf;
import com.lanrerex.android.mvp.model.data.Topic;
import com.lanrerex.android.mvp.model.search.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 文献分类或专题列表接口
 */
public interface TopicDetailView extends BaseView {
    void showTopicDetail(Topic topic);

    /**
     * Each Pair holds one Leaf as first and its ArrayList of Article as second.
     */
    void showTopicContent(List<Pair<Leaf, ArrayList<Article>>> pairList);

    void showTopicContentList(ArrayList<Article> articles);
}
