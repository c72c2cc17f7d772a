// Replacement for B4A's SaxParser (outside code that no registry serves), written from its callers: SAX-parses an XML stream, raising <event>_StartElement(uri, name, attributes) and <event>_EndElement(uri, name, text).
package anywheresoftware.b4a.objects;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayDeque;

import javax.xml.parsers.SAXParserFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

public class SaxParser {
	private BA ba;

	public void Initialize(BA ba) {
		this.ba = ba;
	}

	/** Parses in; each element's own text (its characters outside child elements) comes with its EndElement. */
	public void Parse(InputStream in, String eventName) throws Exception {
		final String start = eventName.toLowerCase(BA.cul) + "_startelement", end = eventName.toLowerCase(BA.cul) + "_endelement";
		final ArrayDeque<StringBuilder> texts = new ArrayDeque<StringBuilder>();
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		f.newSAXParser().parse(in, new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				texts.push(new StringBuilder());
				ba.raiseEvent(SaxParser.this, start, uri, name(localName, qName), AbsObjectWrapper.ConvertToWrapper(new AttributesWrapper(), attributes));
			}

			/** Like Android's parser, external DTDs (a plist's DOCTYPE) are not fetched. */
			@Override
			public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
				return new org.xml.sax.InputSource(new java.io.StringReader(""));
			}

			@Override
			public void characters(char[] ch, int s, int length) {
				if (!texts.isEmpty())
					texts.peek().append(ch, s, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				StringBuilderWrapper text = AbsObjectWrapper.ConvertToWrapper(new StringBuilderWrapper(), texts.pop());
				ba.raiseEvent(SaxParser.this, end, uri, name(localName, qName), text);
			}
		});
	}

	private static String name(String localName, String qName) {
		return localName == null || localName.length() == 0 ? qName : localName;
	}

	/** The element's attributes (only valid during the StartElement event). */
	public static class AttributesWrapper extends AbsObjectWrapper<Attributes> {
	}
}
