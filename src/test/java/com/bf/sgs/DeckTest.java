/*
 * Reads Cards.xml from the classpath through the game table's class loader and checks the first
 * card's id, spell class, name and color, and that the tenth card has no spell.
 */
package com.bf.sgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bf.sgs.spell.Spell_JueDou;
import com.bf.sgs.xml.SaxReadxml;

import java.util.List;

import org.junit.Test;

public class DeckTest {
	@Test
	public void deckLoadsAsGameTableLoadsIt() throws Exception {
		List<PlayCard> deck = SaxReadxml.readXml(GameTable.class.getClassLoader().getResourceAsStream("Cards.xml"));
		PlayCard first = deck.get(0);
		assertEquals(1, first.GetCardId());
		assertEquals(Spell_JueDou.class, first.GetSpell().getClass());
		assertEquals("决斗", first.getName());
		assertEquals(2, first.GetColor());
		// horses carry no spell of their own
		assertNull(deck.get(9).GetSpell());
	}
}
