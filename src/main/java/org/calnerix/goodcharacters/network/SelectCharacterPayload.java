/*
 * Carries the chosen character id from client to server and is registered for that direction by
 * register(). write sends a null id as an empty string, so the receiver gets "" rather than null.
 */
package org.calnerix.goodcharacters.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.calnerix.goodcharacters.GoodCharacters;

public record SelectCharacterPayload(String characterId) implements class_8710 {
   public static final class_8710.class_9154<SelectCharacterPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(GoodCharacters.MOD_ID, "select_character"));

   public static final class_9139<class_2540, SelectCharacterPayload> CODEC = class_9139.method_56438(
      SelectCharacterPayload::write,
      SelectCharacterPayload::read
   );

   private static void write(SelectCharacterPayload payload, class_2540 buf) {
      buf.method_10814(payload.characterId() == null ? "" : payload.characterId());
   }

   private static SelectCharacterPayload read(class_2540 buf) {
      // The limit of 64 matches the cap that the open-menu payload puts on card ids, so any id
      // received in a card fits here.
      return new SelectCharacterPayload(buf.method_10800(64));
   }

   @Override
   public class_8710.class_9154<? extends class_8710> method_56479() {
      return ID;
   }

   public static void register() {
      PayloadTypeRegistry.playC2S().register(ID, CODEC);
   }
}
