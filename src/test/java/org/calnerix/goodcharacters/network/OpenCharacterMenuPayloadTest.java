/*
 * Encodes an oversized menu payload into a class_2540 buffer and decodes it, checking what the
 * codec keeps: at most 64 cards, cut strings, null text as empty and null skins as null.
 */
package org.calnerix.goodcharacters.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

/** Job 10: the open-menu packet always decodes within the reader's limits. */
class OpenCharacterMenuPayloadTest {
    @Test
    void sixtyFiveCardsLongStringsAndNullSkinsRoundTrip() {
        List<OpenCharacterMenuPayload.Card> cards = new ArrayList<>();
        // A skin of exactly MAX_SKIN_BYTES must come back whole.
        byte[] largest = new byte[OpenCharacterMenuPayload.MAX_SKIN_BYTES];
        cards.add(new OpenCharacterMenuPayload.Card("i".repeat(100), "n".repeat(200), true, largest));
        // Card 0 plus 64 more gives 65 cards, one over the 64 kept, so the last kept card is c63.
        for (int i = 1; i < 65; i++) cards.add(new OpenCharacterMenuPayload.Card("c" + i, null, false, null));

        class_2540 buf = new class_2540();
        OpenCharacterMenuPayload.CODEC.encode(buf, new OpenCharacterMenuPayload("t".repeat(300), null, cards));
        OpenCharacterMenuPayload read = OpenCharacterMenuPayload.CODEC.decode(buf);

        assertEquals(64, read.cards().size());
        // The 300-character title is cut to 256; the id is cut to 64 and the display name to 128.
        assertEquals(256, read.title().length());
        // A null subtitle decodes as an empty string.
        assertEquals("", read.subtitle());
        assertEquals("i".repeat(64), read.cards().get(0).id());
        assertEquals(128, read.cards().get(0).displayName().length());
        assertArrayEquals(largest, read.cards().get(0).skin());
        assertEquals("", read.cards().get(1).displayName());
        assertNull(read.cards().get(1).skin());
        assertEquals("c63", read.cards().get(63).id());
    }
}
