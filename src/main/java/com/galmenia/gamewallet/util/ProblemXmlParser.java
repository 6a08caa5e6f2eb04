/*
 * Reads the bundled asset common_problem.xml with a pull parser and turns each problem element, in
 * document order, into a StringPair. The pair's first value comes from the laber attribute and its
 * second from the content attribute; other tags and text are skipped. Any failure is logged and
 * the pairs gathered so far are returned, so the list is never null but may be empty or partial.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;
import android.util.Xml;

import com.galmenia.gamewallet.model.StringPair;
import com.galmenia.gamewallet.util.net.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ProblemXmlParser {
    public static List<StringPair> parseProblems(Context mContext) {
        XmlPullParser parser;
        List<StringPair> pairs = new ArrayList<StringPair>();
        try {
            parser = Xml.newPullParser();
            parser.setInput(mContext.getResources().getAssets().open("common_problem.xml"), "UTF-8");
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("problem".equals(parser.getName())) {
                            StringPair pair = new StringPair();
                            pair.second = parser.getAttributeValue(null, "content");
                            // A missing attribute leaves null in the pair rather than raising an
                            // error.
                            pair.first = parser.getAttributeValue(null, "laber");
                            pairs.add(pair);
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            LogUtil.log(ProblemXmlParser.class.getSimpleName(), "Exception:" + e.getMessage());
        }

        return pairs;
    }
}
