/*
 * Holds static constants only; Start_Activity's share text is share_string followed directly by
 * package_name, which is why share_string ends with a colon and a space.
 */
package com.belsatra.writenameonpics.activity;

/**
 * Constants of the launch screen: the toolbar font in assets, and the texts and store pages of the
 * share, "more apps" and "rate us" menu items.
 */
public class Helper {
    public static final String FontStyle = "fonts/DejaVuSerif-Bold.ttf";
    public static final String share_string = "Write a name on a picture with this app: ";
    // The app's own store page. It ends the shared text and is the "rate us" link.
    public static final String package_name = "https://play.google.com/store/apps/details?id=com.belsatra.writenameonpics";
    // The store page that lists the maker's apps.
    public static final String account_string = "https://play.google.com/store/apps/developer?id=App+Studio";
}
