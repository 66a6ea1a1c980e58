/*
 * Carries a menu title, subtitle and up to 64 character cards from server to client, each card
 * holding an id, display name, slim flag and optional skin bytes. CODEC pairs write and read,
 * which must keep the same field order: title, subtitle, card count, then each card's fields in
 * turn. Null strings are sent as empty, and a null skin is sent as an empty array, which read
 * turns back into null. register() binds ID to CODEC for the server-to-client direction.
 */
package org.calnerix.goodcharacters.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.calnerix.goodcharacters.GoodCharacters;

public record OpenCharacterMenuPayload(String title, String subtitle, List<Card> cards) implements class_8710 {
   /**
    * Shared by write, which truncates the list to this size, and read, which rejects any larger
    * count; for example, 70 cards are sent as the first 64.
    */
   private static final int MAX_CARDS = 64;
   public static final int MAX_SKIN_BYTES = 524288;
   private static final int MAX_TITLE = 256;
   private static final int MAX_NAME = 128;
   private static final int MAX_ID = 64;

   public static final class_8710.class_9154<OpenCharacterMenuPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(GoodCharacters.MOD_ID, "open_menu"));

   public static final class_9139<class_2540, OpenCharacterMenuPayload> CODEC = class_9139.method_56438(
      OpenCharacterMenuPayload::write,
      OpenCharacterMenuPayload::read
   );

   private static void write(OpenCharacterMenuPayload payload, class_2540 buf) {
      // Strings are cut to the same limits read() passes when decoding, so the encoded values stay
      // within what the reader accepts.
      buf.method_10814(cap(payload.title(), MAX_TITLE));
      buf.method_10814(cap(payload.subtitle(), MAX_TITLE));
      // At most MAX_CARDS cards go out, the most read() accepts; the rest are left off.
      List<Card> cards = payload.cards().subList(0, Math.min(payload.cards().size(), MAX_CARDS));
      buf.method_10804(cards.size());

      for (Card card : cards) {
         buf.method_10814(cap(card.id(), MAX_ID));
         buf.method_10814(cap(card.displayName(), MAX_NAME));
         buf.method_52964(card.slim());
         byte[] skin = card.skin() == null ? new byte[0] : card.skin();
         buf.method_10813(skin);
      }
   }

   private static OpenCharacterMenuPayload read(class_2540 buf) {
      String title = buf.method_10800(MAX_TITLE);
      String subtitle = buf.method_10800(MAX_TITLE);
      int count = buf.method_10816();
      // A count below 0 or above 64 fails the whole decode with an exception rather than reading
      // only some of the cards.
      if (count >= 0 && count <= MAX_CARDS) {
         List<Card> cards = new ArrayList<>(count);

         for (int i = 0; i < count; i++) {
            String id = buf.method_10800(MAX_ID);
            String displayName = buf.method_10800(MAX_NAME);
            boolean slim = buf.readBoolean();
            byte[] skin = buf.method_10803(MAX_SKIN_BYTES);
            // An empty skin array becomes null, so a card sent with no skin and one sent with an
            // empty skin arrive the same way.
            cards.add(new Card(id, displayName, slim, skin.length == 0 ? null : skin));
         }

         return new OpenCharacterMenuPayload(title, subtitle, cards);
      } else {
         throw new IllegalArgumentException("Invalid character card count: " + count);
      }
   }

   /**
    * Null becomes empty, and a longer string keeps only its first max characters; for example, a
    * 300-character title is sent as its first 256.
    */
   private static String cap(String value, int max) {
      if (value == null) {
         return "";
      } else {
         return value.length() > max ? value.substring(0, max) : value;
      }
   }

   @Override
   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public static void register() {
      PayloadTypeRegistry.playS2C().register(ID, CODEC);
   }

   public record Card(String id, String displayName, boolean slim, byte[] skin) {
   }
}
