/*
 * Parses a card XML stream with a namespace-aware SAX parser and returns the PlayCard list that
 * the handler collects.
 */
package com.bf.sgs.xml;

import com.bf.sgs.PlayCard;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SaxReadxml {
	public static List<PlayCard> readXml(InputStream inStream) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		SAXParser saxParser = spf.newSAXParser();
		XMLContentHandler handler = new XMLContentHandler();
		saxParser.parse(inStream, handler);
		// The stream is closed only when parsing succeeds. If parse throws, the stream is left
		// open.
		inStream.close();
		return handler.getPlayCards();
	}
}
