/*
 * Displays article HTML in a given WebView. initWebView cleans the content with a jsoup whitelist
 * and wraps it in a page template that has a collapsible read-more container and layout scripts.
 * It then rewrites image, video and anchor tags by text replacement, loads the result and blocks
 * link navigation. The static helpers getNewContent and getTableContent resize media and table
 * cells with jsoup, and returnImageUrlsFromHtml pulls image addresses out with a regular
 * expression. These helpers work on strings alone and share no state with initWebView. The
 * optional LinearLayout is made visible once the page has been handed to the WebView.
 */
package com.lanrerex.android.view.customview;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.safety.Whitelist;

public class MyWebView {

    WebSettings mWebSettings;
    WebView mContentWebView;
    private LinearLayout mLinearLayout;
    private Activity activity;

    public MyWebView(Activity context, WebView contentWebView, LinearLayout mlLayout) {
        activity = context;
        this.mContentWebView = contentWebView;
        mWebSettings = mContentWebView.getSettings();
        mLinearLayout = mlLayout;
    }

    public MyWebView(Activity context, WebView mContentWebView) {
        activity = context;
        this.mContentWebView = mContentWebView;
        mWebSettings = mContentWebView.getSettings();
    }

    /**
     * 获取正文新闻中图片，或者视频，让其自适应屏幕
     *
     * @param content
     * @return
     */
    public static String getNewContent(String content) {
        // Only the first non-empty group is resized, checked in the order video, IMG, img. For
        // example, content with one video and one img comes back with only the video changed.
        try {
            Document doc = Jsoup.parse(content);
            Elements videos = doc.getElementsByTag("video");
            Elements imgs = doc.getElementsByTag("img");
            Elements upperCaseImgs = doc.getElementsByTag("IMG");
            if (videos.size() != 0) {
                for (Element e : videos) {
                    e.attr("width", "100%").attr("height", "auto");
                }
                return doc.toString();
            }

            if (upperCaseImgs.size() != 0) {
                for (Element e : upperCaseImgs) {
                    e.attr("WIDTH", "100%").attr("HEIGHT", "auto");
                }
                return doc.toString();
            }

            if (imgs.size() != 0) {
                for (Element e : imgs) {
                    e.attr("width", "100%").attr("height", "auto");
                }
                return doc.toString();
            }
            // Null means no video or image was found, so callers must fall back to the original
            // content themselves.
            return null;
        } catch (Exception e) {
            // Any parse failure returns the input unchanged.
            return content;
        }
    }

    /**
     * 获取正文table
     *
     * @param content
     * @return
     */
    public static String getTableContent(String content) {
        // Returns the whole parsed document, so a fragment comes back wrapped in html, head and
        // body elements.
        Document doc = Jsoup.parse(content);
        Elements tables = doc.getElementsByTag("table");
        // tables.select searches every table at once, so each outer pass visits all cells again.
        // Each pass writes the same value, so the result is the same for one table or many.
        for (int i = 0; i < tables.size(); i++) {
            Elements cells = tables.select("TD"); //获取所有td标签
            for (int j = 0; j < cells.size(); j++) {
                Element element = cells.get(j); //将Elements列表各个元素转换成Element
                // Every td cell gets a WIDTH of 50. The span text below is only logged and does
                // not change the output.
                element.attr("WIDTH", "50");
                Log.e("widt1h-->", "" + element.attr("width").toString());
                Elements spans = element.select("span");
                for (int k = 0; k < spans.size(); k++) {
                    Element span = spans.get(k); //将Elements列表各个元素转换成Element
                    String text = span.text();
                    Log.e("text-->", text);
                    System.out.println(text);
                }
            }
        }
        return doc.toString();
    }


    /**
     * Null passes through as null. Otherwise Jsoup.clean keeps only the tags and attributes in the
     * whitelist and drops script elements and event-handler attributes such as onclick.
     */
    private static String sanitizeContent(String content) {
        if (content == null) {
            return null;
        }
        // Extends the relaxed whitelist with video and source tags, a few layout tags, style,
        // class and align on every tag, and attributes for video, source and font, so embedded
        // video survives cleaning.
        Whitelist whitelist = Whitelist.relaxed()
                .addTags("video", "source", "font", "center", "hr")
                .addAttributes(":all", "style", "class", "align")
                .addAttributes("video", "src", "controls", "poster", "width", "height")
                .addAttributes("source", "src", "type")
                .addAttributes("font", "color", "size", "face");
        return Jsoup.clean(content, whitelist);
    }

    public void initWebView(String content) {
        // The content is cleaned before it goes into the template, so the template's own script
        // and onclick are added after cleaning and stay in the page.
        content = sanitizeContent(content);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setJavaScriptEnabled(true);  //支持js
        mWebSettings.setSupportZoom(true);  //支持缩放

        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);//正常字号
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        mWebSettings.setDomStorageEnabled(true);  //启用DOM storage
        mWebSettings.setAppCacheEnabled(true);   //设置是否使用缓存
        mWebSettings.supportMultipleWindows();   //多窗口
        mWebSettings.setAllowContentAccess(true);  //可使用Content provider
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //设置缩放聚合方式
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);  //保存表单
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//获取所有js弹出窗体权限
        mWebSettings.setLoadsImagesAutomatically(true);  //加载所有图片
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setBuiltInZoomControls(true);

        // div_container holds the content. After load, the script clips it to 400px and shows the
        // read-more bar div_more when its height exceeds vheight, which is 400, or 4188 from SDK
        // 24; the SDK level is written in as a number. For example, 600px of content is clipped on
        // SDK 23 but not on SDK 26, and more() removes the clip. On window load, each table gets
        // width 100%, and width= and width: inside it become width1. First-row cells then split
        // the body width: 360px over 3 columns gives 120, 120 and 360-240-15=105px.
        String body = "<html><head>" +
                "                                           <title></title>" +
                "                                           <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                "minimum-scale=1.0, maximum-scale=1.0, user-scalable=1.0\"/>" +
                "                                           </head><body><style> img{ width:100%; height:auto;}</style><div id='div_container' class=\"header\" style=\"word-break:break-word;overflow:hidden;font-size:18.000000px;height:auto;\">"
                + content + "<div id=\"div_more\" style=\"display:none;width:100%; height:42px; position:fixed; left:0; bottom:0; " +
                "text-align:center; background-color:#eeeeee;filter:alpha(Opacity=95);-moz-opacity:0.9;opacity: 0.9; line-height:42px;\">\n" +
                "<a style=\"color: #ca0c16; border: 1px solid #ca0c16;margin:4px;display: inline-block;border-radius: 4px; font-size: 16px; " +
                "line-height: 32px;\" onclick=\"more();\">&nbsp;阅读更多&nbsp;</a></div></div><script type=\"text/javascript\">\n" +
                "function more() {var v = document.getElementById('div_container');var m = document.getElementById('div_more');" +
                "v.style.height = 'auto';v.style.overflow = 'auto';m.style.display = 'none';}" +
                "                                           window.onload = function() {\n" +
                "                                           var reg = /width(=|:)/gi;\n" +
                "                                           var tables = document.getElementsByTagName('table');\n" +
                "                                           for (var i = 0; i < tables.length; i++) {\n" +
                "                                           tables[i].style.width = \"100%\";\n" +
                "                                           tables[i].style.height = \"auto\";\n" +
                "                                           tables[i].innerHTML = tables[i].innerHTML.replace(reg, 'width1$1');\n" +
                "                                           var colums = tables[i].rows[0].cells.length;" +
                "                                           var vWidth = document.body.clientWidth;" +
                "                                           var cellW = vWidth / colums;" +
                "                                           for (var j = 0; j < colums; j++) {" +
                "                                               if (j == colums - 1) {" +
                "                                                tables[i].rows[0].cells[j].style.width = (vWidth - cellW * (colums - 1) - 15) + \"px\";" +
                "                                               } else {" +
                "                                                   tables[i].rows[0].cells[j].style.width = cellW  + \"px\";" +
                "                                               }" +
                "                                           }" +
                "                                           }\n" +
                "var pictures = document.getElementsByTagName('img');" +
                "        for (var m = 0; m < pictures.length; m++) {" +
                "            if (pictures[m].parentNode.nodeName == 'P') {" +
                "                var pnode = pictures[m].parentNode;" +
                "                if (pnode.style.textAlign.toLowerCase() == 'center') {" +
                "                    pnode.style.textIndent = '0';" +
                "                }" +
                "            }" +
                "        }" +
                "                                           }\n" +
                " var v = document.getElementById('div_container');\n" +
                "var m = document.getElementById('div_more');var vheight=400;var version=" + Build.VERSION.SDK_INT + ";if(version >= 24){  vheight=4188; } " +
                "var h1 = v.offsetHeight;" +
                "var h = v.offsetHeight;if(v.offsetHeight > vheight){v.style.height = '400px';v.style.overflow = 'hidden';\n" +
                "m.style.display = 'block';}else{m.style.display='none';}</script></body></html>";


        // Textual replace: every <video start coming from the cleaned content gets a fixed height
        // and full-width attributes.
        body = body.replace("<video", "<video height=\"250px\"; width=\"100%\"");
        // Allows mixed http and https resources from API 21, the first level where this setting
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        String styledBody = null;
        // The branches are exclusive: if any uppercase <IMG appears, lowercase <img tags get no
        // max-width style.
        if (body.contains("<IMG")) {
            styledBody = body.replace("<IMG", "<IMG style='max-width:100%;height:auto;'");
        } else if (body.contains("<img")) {
            styledBody = body.replace("<img", "<img style='max-width:100%;height:auto;'");
        } else {
            styledBody = body;
        }

        String unlinkedBody = null;
        // Renames every '<a' start to '<a1', the template's read-more element included, so the
        // browser no longer treats those tags as links.
        if (styledBody.contains("<a")) {
            unlinkedBody = styledBody.replace("<a", "<a1");
        } else {
            unlinkedBody = styledBody;
        }

        String newContent = null;
        // Gives self-closing forms ending in 'a/>' the same rename.
        if (unlinkedBody.contains("a/>")) {
            newContent = unlinkedBody.replace("a/>", "a1/>");
        } else {
            newContent = unlinkedBody;
        }
        Log.e("newContent-->", newContent);

        if (newContent == null)
            mContentWebView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
        else
            mContentWebView.loadDataWithBaseURL(null, newContent, "text/html", "UTF-8", null);

        mContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation, so tapping something that leads to a
                // URL leaves the page as it is.
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Unspecified width and height specs let the WebView measure to the size of its
                // content after loading.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                //重新测量
                mContentWebView.measure(w, h);

            }


        });

        // The layout is present only when the three-argument constructor was used.
        if (mLinearLayout != null) {
            mLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得网页中的图片
     */
    public String[] returnImageUrlsFromHtml(String resHtml) {
        // Matching is case-insensitive; group 2 runs up to a known image extension or a word
        // boundary.
        List<String> imgSrcList = new ArrayList<String>();
        // 匹配<img>标签的src：group(1)为引号，group(2)为图片链接
        String IMGEX = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\" +
                ".svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>";
        Pattern p_image = Pattern.compile(IMGEX, Pattern.CASE_INSENSITIVE);
        Matcher m_image = p_image.matcher(resHtml);
        while (m_image.find()) {
            // Without quotes, group 2 can run past the address into later attributes, so it is cut
            // at the first whitespace. For example, <img src=a.png alt=x> matches 'a.png alt=x',
            // which becomes 'a.png'. A quoted src is used exactly as matched.
            String quote = m_image.group(1);
            // 没有引号时，链接到第一个空白为止
            String result = (quote == null || quote.trim().length() == 0) ? m_image.group(2).split("\\s+")[0] : m_image.group(2);
            imgSrcList.add(result);
        }
        // Returns null, not an empty array, when no image address is found.
        if (imgSrcList.size() == 0) {
            Log.e("imageSrcList", "资讯中未匹配到图片链接");
            return null;
        }
        return imgSrcList.toArray(new String[imgSrcList.size()]);
    }


}
