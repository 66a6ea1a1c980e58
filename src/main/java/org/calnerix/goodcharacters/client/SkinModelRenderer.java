package org.calnerix.goodcharacters.client;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_591;

import org.joml.Quaternionf;

/**
 * Draws a skin on a player-style model inside a GUI card. The two model variants are created once,
 * on first request, and then shared by every card and frame.
 */
public final class SkinModelRenderer {

    private static class_591<class_1309> wideModel;
    private static class_591<class_1309> slimModel;

    private SkinModelRenderer() {}

    /**
     * The cached instance keeps whatever part values the last render call set, so render re-sets
     * the parts it relies on each time.
     */
    private static class_591<class_1309> model(boolean slim) {
        class_310 client = class_310.method_1551();
        if (slim) {
            if (slimModel == null) {
                slimModel = new class_591<>(client.method_31974().method_32072(class_5602.field_27581), true);
            }
            return slimModel;
        }
        if (wideModel == null) {
            wideModel = new class_591<>(client.method_31974().method_32072(class_5602.field_27577), false);
        }
        return wideModel;
    }

    public static void render(class_332 ctx, class_2960 skinId, boolean slim,
                              int x, int y, int w, int h, float mouseX, float mouseY) {
        // With no skin id nothing is drawn, and the scissor is never pushed.
        if (skinId == null) return;

        class_591<class_1309> model = model(slim);
        float cx = x + w / 2.0f;
        float cy = y + h / 2.0f;

        // Idle pose + a slight mouse-follow head turn.
        model.method_2805(true); // show all parts
        // The head turn is half the arctangent of the mouse offset over 40 px. With the mouse 40
        // px left of centre, atan(1) * 0.5 ≈ 0.39 rad.
        model.field_3398.field_3675 = (float) Math.atan((cx  - mouseX) / 40.0f) * 0.5f;
        model.field_3398.field_3654 = (float) Math.atan((cy - mouseY) / 40.0f) * 0.5f;
        // These parts are zeroed on every call because the shared model would otherwise keep
        // values from earlier calls.
        model.field_3391.method_33425(0, 0, 0);
        model.field_3401.method_33425(0, 0, 0);
        model.field_27433.method_33425(0, 0, 0);
        model.field_3392.method_33425(0, 0, 0);
        model.field_3397.method_33425(0, 0, 0);
        model.field_3394.method_17138(model.field_3398); // head overlay follows head

        // Entity models are defined Y-down; flip upright and scale to fit the card.
        float scale = h * 0.42f;
        // The model is scaled to 42% of card height, with its feet anchored 92% of the way down.
        // For a 100 px card that is scale 42 and feet at y + 92.
        float feetY = y + h * 0.92f;

        // Draw the model inside the card's bounds: scissor to the card rect so any
        // part of the upright model sticking out above the preview box is clipped.
        ctx.method_44379(x, y, x + w, y + h);

        class_4587 matrices = ctx.method_51448();
        // This push is matched by the pop after drawing, and the scissor enabled above is disabled
        // last. Returning between them would leak both into later GUI drawing.
        matrices.method_22903();
        matrices.method_46416(cx, feetY, 50.0f);
        matrices.method_22905(scale, scale, -scale);
        matrices.method_22907(new Quaternionf().rotateZ((float) Math.PI));

        // Final flip, scale and offset so the model's feet sit at the anchor point.
        matrices.method_22905(-1.0f, -1.0f, 1.0f);
        matrices.method_22905(0.9375f, 0.9375f, 0.9375f);
        matrices.method_46416(0.0f, -1.501f, 0.0f);

        class_308.method_34742(); // 3D-ish lighting for the model
        class_4597.class_4598 consumers = ctx.method_51450();
        class_4588 buffer = consumers.getBuffer(class_1921.method_23578(skinId));
        model.method_60879(matrices, buffer, 15728880, class_4608.field_21444);
        // The buffer is flushed here so the model is drawn while this scissor and lighting are
        // still in effect.
        consumers.method_22993();

        matrices.method_22909();
        class_308.method_24211(); // back to GUI lighting
        ctx.method_44380();       // end scissor
    }
}
