package com.example.facebookswipe.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ReadHTML {
    public static String getNotification(String html) {
        String notification = "0";
        try {
            Document doc = Jsoup.parse(html);
            Element notificationList = doc.select("[class*=_7k7 inner _1azv]").get(0);
            notification = notificationList.select("[class*=aclb abt]").size() + "";
        } catch (IndexOutOfBoundsException e) {
            // A page without the notifications list (not signed in) keeps the default.
        }
        return notification;
    }

}
