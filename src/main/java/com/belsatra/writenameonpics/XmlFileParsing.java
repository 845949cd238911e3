/*
 * Streams the XML file through an Android pull parser and collects the trimmed text of every
 * element named exactly quote, at any depth and in document order, skipping all other elements;
 * the stream is closed whether parsing ends or throws.
 */
package com.belsatra.writenameonpics;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a quote file: a root element holding one quote element per quote. The first element of
 * the returned list is the file's quotes as a String[], in the file's order.
 */
public class XmlFileParsing {
    Context context;

    public XmlFileParsing(Context context) {
        this.context = context;
    }

    public List<String[]> parseXML(File file) throws XmlPullParserException, IOException {
        List<String> quotes = new ArrayList<String>();
        // A missing or unreadable file throws here, before the try, so there is no stream yet to
        // close.
        InputStream in = new FileInputStream(file);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("quote")) {
                    quotes.add(parser.nextText().trim());
                }
            }
        } finally {
            in.close();
        }
        List<String[]> result = new ArrayList<String[]>();
        // With no quote elements the list still has one entry, an empty array; for quotes " A "
        // and "B" it is [["A", "B"]].
        result.add(quotes.toArray(new String[0]));
        return result;
    }
}
