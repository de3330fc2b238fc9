package app.qrcode;

import android.content.Context;

import app.payment.data.ValuePair;

import java.io.IOException;

import org.drarolin.nca.R;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Looks a numeric ISO 4217 currency code up in res/xml/currency_codes.xml; the pair holds the
 * currency's QR code data first and its alphabetic code second.
 */
public final class CodeLookup {
    private CodeLookup() {
    }

    public static XmlPullParser openParser(Context context) {
        return context.getResources().getXml(R.xml.currency_codes);
    }

    public static ValuePair find(XmlPullParser parser, String code) throws XmlPullParserException, IOException {
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "currency".equals(parser.getName())
                    && code != null && code.equals(parser.getAttributeValue(null, "code"))) {
                return new ValuePair(parser.getAttributeValue(null, "qr"), parser.getAttributeValue(null, "name"));
            }
        }
        return null;
    }
}
