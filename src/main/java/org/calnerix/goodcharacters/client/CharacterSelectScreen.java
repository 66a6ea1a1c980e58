package org.calnerix.goodcharacters.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.calnerix.goodcharacters.network.OpenCharacterMenuPayload;
import org.calnerix.goodcharacters.network.SelectCharacterPayload;

/**
 * Full-screen character selection menu: a responsive grid of cards on a dark
 * panel. Every sizing value scales together so the grid shrinks to fit the
 * window, and never drops below a readability floor.
 *
 * <p>Layout per card (fixed orientation, top to bottom):
 * name banner on a pill -> portrait holder -> [ < CLASSIC/SLIM > ] -> [ SELECT ].
 * The Classic/Slim toggle sits directly above the button and only changes the
 * portrait preview; it is not sent with the selection.
 */
public class CharacterSelectScreen extends class_437 {
    /**
     * slim here is only the starting value from the payload; the live toggle state is kept in the
     * slim array.
     */
    private record Card(String id, String displayName, boolean slim) {}

    // Base cell specification at 100% scale — scaled together when the menu shrinks.
    private static final int CELL_W = 150;
    private static final int CELL_H = 210;
    private static final int CELL_GAP = 14;
    private static final int ROW_GAP = 14;
    private static final int OUTER_PAD = 14;
    private static final int HEADER_H = 44;
    // Inner cell placement (base values).
    private static final int CELL_PAD = 8;
    private static final int BANNER_H = 22;
    private static final int TOGGLE_H = 14;
    private static final int BTN_H = 22;
    private static final int BANNER_PORTRAIT_GAP = 6;
    private static final int PORTRAIT_TOGGLE_GAP = 6;
    private static final int TOGGLE_BTN_GAP = 4;
    // Lowest scale the menu shrinks to; no scrollbox is built, so the menu
    // favours fewer columns over cells smaller than this.
    private static final float MIN_SCALE = 0.6f;
    private static final int SCREEN_MARGIN = 16;    // keep the panel off the window edge

    // Color palette.
    private static final int PANEL_TOP = 0xF0161A20;
    private static final int PANEL_BOTTOM = 0xF00B0D10;
    private static final int FRAME_OUTER = 0xFF5D6773;
    private static final int FRAME_INNER = 0x663A424C;
    private static final int LINE = 0xFF3A424C;
    private static final int CELL_HOVER = 0xFF8CB7FF;
    private static final int PORTRAIT_BG = 0xFF05070A;
    private static final int PILL = 0xFFB4855A;
    private static final int PILL_HOVER = 0xFFC79A6A;
    private static final int TOGGLE_BG = 0xFF222A33;
    private static final int TOGGLE_HOVER = 0xFF33404F;

    private final String subtitle;
    private final List<Card> cards = new ArrayList<>();
    /**
     * One flag per card, at the same index as cards. It changes only on this screen and is never
     * sent to the server.
     */
    private final boolean[] slim;

    // Computed layout sizes at the current window size; recalculated in init()
    // and on every render so the grid follows window resizes and GUI-scale changes.
    private int columns = 1;
    private int rows = 1;
    private int panelX, panelY, panelW, panelH;
    private int gridX, gridY, gridW, gridH;
    private float scale = 1f;
    private int cellW = CELL_W, cellH = CELL_H, cellGap = CELL_GAP, rowGap = ROW_GAP, outerPad = OUTER_PAD, headerH = HEADER_H;
    private int cellPad = CELL_PAD, bannerH = BANNER_H, toggleH = TOGGLE_H, btnH = BTN_H;
    private int bannerPortraitGap = BANNER_PORTRAIT_GAP, portraitToggleGap = PORTRAIT_TOGGLE_GAP, toggleBtnGap = TOGGLE_BTN_GAP;

    public CharacterSelectScreen(OpenCharacterMenuPayload payload) {
        // A null or blank title falls back to the default heading. A null subtitle becomes empty
        // so render can call isBlank on it.
        super(class_2561.method_43470(payload.title() == null || payload.title().isBlank() ? "Choose your character" : payload.title()));
        this.subtitle = payload.subtitle() == null ? "" : payload.subtitle();
        for (OpenCharacterMenuPayload.Card c : payload.cards()) {
            cards.add(new Card(c.id(), c.displayName(), c.slim()));
        }
        this.slim = new boolean[cards.size()];
        for (int i = 0; i < cards.size(); i++) {
            slim[i] = cards.get(i).slim();
        }
    }

    /**
     * Recomputes the scaled grid layout for the current window size.
     *
     * <p>Column count adapts to fill the available width: the widest grid whose
     * scaled size still reaches {@link #MIN_SCALE} is chosen, falling back to a
     * single column.
     */
    private void computeLayout() {
        // With no cards, total is 1, so no division by zero occurs and the layout is sized for one
        // empty cell.
        int total = Math.max(1, cards.size());
        // Defaults for the degenerate case where not even one column reaches MIN_SCALE:
        // single-column, clamped to the floor.
        this.columns = 1;
        this.rows = total;
        this.scale = MIN_SCALE;

        // Try the widest grid first, stepping down until one fits the window.
        for (int cols = total; cols >= 1; cols--) {
            // Rows round up: 5 cards in 2 columns give 3 rows.
            int r = (int) Math.ceil((double) total / cols);
            int idealGridW = cols * CELL_W + (cols - 1) * CELL_GAP;
            int idealGridH = r * CELL_H + (r - 1) * ROW_GAP;
            int idealPanelW = idealGridW + 2 * OUTER_PAD;
            int idealPanelH = HEADER_H + idealGridH + 2 * OUTER_PAD;
            // Scale is capped at 1, so cells never grow past base size. Example: 3 cards,
            // field_22789 = 500, field_22790 = 300. Three columns need a 506 x 282 panel: sx =
            // 484/506 = 0.96 and sy = 1, so 3 columns are drawn at 0.96.
            float sx = Math.min(1f, (float) (this.field_22789 - SCREEN_MARGIN) / idealPanelW);
            float sy = Math.min(1f, (float) (this.field_22790 - SCREEN_MARGIN) / idealPanelH);
            float s = Math.min(sx, sy);
            // One column is taken even below MIN_SCALE, and scale is then raised to MIN_SCALE, so
            // the panel can be larger than the space. E.g. 3 cards with field_22789 = field_22790
            // = 300: one column gives sy = 284/730 = 0.39, and scale becomes 0.6.
            if (s >= MIN_SCALE || cols == 1) {
                this.columns = cols;
                this.rows = r;
                this.scale = Math.max(MIN_SCALE, s);
                break;
            }
        }

        // Each size is rounded on its own. gridW and panelW below are rebuilt from these rounded
        // parts, so drawing and hit-testing use the same numbers.
        this.cellW = Math.round(CELL_W * scale);
        this.cellH = Math.round(CELL_H * scale);
        this.cellGap = Math.round(CELL_GAP * scale);
        this.rowGap = Math.round(ROW_GAP * scale);
        this.outerPad = Math.round(OUTER_PAD * scale);
        this.headerH = Math.round(HEADER_H * scale);
        this.cellPad = Math.round(CELL_PAD * scale);
        this.bannerH = Math.round(BANNER_H * scale);
        this.toggleH = Math.round(TOGGLE_H * scale);
        this.btnH = Math.round(BTN_H * scale);
        this.bannerPortraitGap = Math.round(BANNER_PORTRAIT_GAP * scale);
        this.portraitToggleGap = Math.round(PORTRAIT_TOGGLE_GAP * scale);
        this.toggleBtnGap = Math.round(TOGGLE_BTN_GAP * scale);

        this.gridW = columns * cellW + (columns - 1) * cellGap;
        this.gridH = rows * cellH + (rows - 1) * rowGap;
        this.panelW = gridW + 2 * outerPad;
        this.panelH = headerH + gridH + 2 * outerPad;
        this.panelX = (this.field_22789 - panelW) / 2;
        // panelY never goes below 8, even when the panel is taller than the space; panelX has no
        // such floor.
        this.panelY = Math.max(8, (this.field_22790 - panelH) / 2);
        this.gridX = panelX + outerPad;
        this.gridY = panelY + outerPad + headerH;
    }

    /**
     * Cards fill rows left to right: with 3 columns, index 4 sits in row 1, column 1 (zero-based).
     */
    private int cellX(int i) { return gridX + (i % columns) * (cellW + cellGap); }

    private int cellY(int i) { return gridY + (i / columns) * (cellH + rowGap); }

    // Inner elements stack from the bottom of the cell upward, so the portrait
    // always gets every pixel left over after they are placed.
    private int toggleY(int cy) { return cy + cellH - cellPad - btnH - toggleBtnGap - toggleH; }

    /**
     * At scale 1 the button starts at cy + 180 and the toggle at cy + 162 (210 - 8 - 22 - 4 - 14).
     */
    private int buttonY(int cy) { return cy + cellH - cellPad - btnH; }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The layout is computed before the first frame so clicks have positions to test against.
        computeLayout();
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        this.method_25420(ctx, mouseX, mouseY, delta);
        // This is recomputed every frame; method_25402 tests clicks against the values from the
        // last frame drawn.
        computeLayout();

        // Panel: vertical dark gradient + outer border with an inner glow line.
        ctx.method_25296(panelX, panelY, panelX + panelW, panelY + panelH, PANEL_TOP, PANEL_BOTTOM);
        ctx.method_49601(panelX, panelY, panelW, panelH, FRAME_OUTER);
        ctx.method_49601(panelX + 1, panelY + 1, panelW - 2, panelH - 2, FRAME_INNER);

        drawScaledCenteredText(ctx, this.field_22785, panelX + panelW / 2, panelY + Math.round(12 * scale), 0xFFFFFFFF);
        if (!subtitle.isBlank()) {
            drawScaledCenteredText(ctx, class_2561.method_43470(subtitle), panelX + panelW / 2, panelY + Math.round(26 * scale), 0xFFBFC7D0);
        }

        // Dividers between cells and under the header (visual groups, not boxes).
        int headerLineY = panelY + outerPad + headerH - 8;
        // The header line sits a fixed 8 pixels above gridY, unscaled.
        ctx.method_25294(gridX, headerLineY, gridX + gridW, headerLineY + 1, LINE);
        for (int c = 1; c < columns; c++) {
            // Vertical dividers sit in the middle of each column gap; cellGap / 2 truncates for
            // odd gaps.
            int lx = gridX + c * (cellW + cellGap) - cellGap / 2;
            ctx.method_25294(lx, gridY, lx + 1, gridY + gridH, LINE);
        }
        for (int r = 1; r < rows; r++) {
            int ly = gridY + r * (cellH + rowGap) - rowGap / 2;
            ctx.method_25294(gridX, ly, gridX + gridW, ly + 1, LINE);
        }

        for (int i = 0; i < cards.size(); i++) {
            drawCell(ctx, i, cellX(i), cellY(i), mouseX, mouseY);
        }
    }

    private void drawCell(class_332 ctx, int i, int cx, int cy, int mouseX, int mouseY) {
        Card card = cards.get(i);
        boolean cellHover = isInside(mouseX, mouseY, cx, cy, cellW, cellH);
        ctx.method_49601(cx, cy, cellW, cellH, cellHover ? CELL_HOVER : LINE);

        int innerX = cx + cellPad;
        int innerW = cellW - 2 * cellPad;

        // 1) Full-width name banner on a pill.
        int bannerY = cy + cellPad;
        drawPill(ctx, innerX, bannerY, innerW, bannerH, PILL);
        // A null or blank display name shows the id. Locale.ROOT keeps the upper-casing the same
        // under every default locale.
        String banner = card.displayName() == null || card.displayName().isBlank() ? card.id() : card.displayName();
        drawScaledCenteredText(ctx, class_2561.method_43470(banner.toUpperCase(Locale.ROOT)), cx + cellW / 2, bannerY + centerOffset(bannerH), 0xFFFFFFFF);

        // 2) Portrait holder fills whatever remains between banner and toggle.
        int portraitY = bannerY + bannerH + bannerPortraitGap;
        int toggleYpos = toggleY(cy);
        int btnYpos = buttonY(cy);
        // At scale 1, portraitY = cy + 36 and the toggle starts at cy + 162, so the portrait is
        // 120 tall.
        int portraitH = toggleYpos - portraitToggleGap - portraitY;
        ctx.method_25294(innerX, portraitY, innerX + innerW, portraitY + portraitH, PORTRAIT_BG);
        ctx.method_49601(innerX, portraitY, innerW, portraitH, FRAME_INNER);
        drawPortrait(ctx, card, i, innerX, portraitY, innerW, portraitH, mouseX, mouseY);

        // 3) Model toggle — directly above SELECT, browse-only.
        boolean toggleHover = isInside(mouseX, mouseY, innerX, toggleYpos, innerW, toggleH);
        ctx.method_25294(innerX, toggleYpos, innerX + innerW, toggleYpos + toggleH, toggleHover ? TOGGLE_HOVER : TOGGLE_BG);
        ctx.method_49601(innerX, toggleYpos, innerW, toggleH, LINE);
        String mode = slim[i] ? "< SLIM >" : "< CLASSIC >";
        drawScaledCenteredText(ctx, class_2561.method_43470(mode), cx + cellW / 2, toggleYpos + centerOffset(toggleH), 0xFFD8DEE7);

        // 4) SELECT pill — the primary action, anchored at the bottom.
        boolean btnHover = isInside(mouseX, mouseY, innerX, btnYpos, innerW, btnH);
        drawPill(ctx, innerX, btnYpos, innerW, btnH, btnHover ? PILL_HOVER : PILL);
        drawScaledCenteredText(ctx, class_2561.method_43470("SELECT"), cx + cellW / 2, btnYpos + centerOffset(btnH), 0xFFFFFFFF);
    }

    private void drawPortrait(class_332 ctx, Card card, int i, int px, int py, int pw, int ph, int mouseX, int mouseY) {
        CharacterTextureCache.Holder h = CharacterTextureCache.holder(card.id());
        if (h != null && h.status == CharacterTextureCache.Status.READY && h.textureId != null) {
            SkinModelRenderer.render(ctx, h.textureId, slim[i], px, py, pw, ph, mouseX, mouseY);
        } else {
            // FAILED shows "?". A missing holder, or one still LOADING, shows "...".
            String state = h != null && h.status == CharacterTextureCache.Status.FAILED ? "?" : "...";
            drawScaledCenteredText(ctx, class_2561.method_43470(state), px + pw / 2, py + ph / 2 - Math.round(4 * scale), 0xFF7A828C);
        }
    }

    /** Pill-shaped rect: a full-height center strip plus end blocks inset by one pixel. */
    private void drawPill(class_332 ctx, int x, int y, int w, int h, int color) {
        // Each end is h / 2 wide. With h = 22, r = 11 and the end blocks cover rows y+1 to y+20,
        // cutting one pixel off each corner.
        int r = h / 2;
        ctx.method_25294(x + r, y, x + w - r, y + h, color);
        ctx.method_25294(x, y + 1, x + r, y + h - 1, color);
        ctx.method_25294(x + w - r, y + 1, x + w, y + h - 1, color);
    }

    /** Text drawn at {@link #scale} with the given center x / top y (unscaled coords). */
    private void drawScaledCenteredText(class_332 ctx, class_2561 text, int cx, int y, int color) {
        // Text is drawn at 0,0 inside the translated and scaled state, so cx and y stay unscaled
        // while the glyphs shrink. The calls before and after the draw must stay paired.
        class_4587 ms = ctx.method_51448();
        ms.method_22903();
        ms.method_46416(cx, y, 0.0f);
        ms.method_22905(scale, scale, 1.0f);
        ctx.method_27534(this.field_22793, text, 0, 0, color);
        ms.method_22909();
    }

    // Offset that vertically centers the scaled (8-unit tall) text label in a box.
    private int centerOffset(int boxH) {
        // Text is 8 units tall before scaling. bannerH 22 at scale 1 gives (22 - 8) / 2 = 7; at
        // 0.6, 13 and 4.8 give 4.
        return Math.round((boxH - 8.0f * scale) / 2.0f);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled. The toggle is tested before the button; at scale 1 the two are
        // TOGGLE_BTN_GAP apart and never overlap.
        if (button == 0) {
            for (int i = 0; i < cards.size(); i++) {
                int innerX = cellX(i) + cellPad;
                int innerW = cellW - 2 * cellPad;
                if (isInside(mouseX, mouseY, innerX, toggleY(cellY(i)), innerW, toggleH)) {
                    slim[i] = !slim[i];
                    return true;
                }
                if (isInside(mouseX, mouseY, innerX, buttonY(cellY(i)), innerW, btnH)) {
                    // Only the card id is sent; the slim flag stays on the client.
                    ClientPlayNetworking.send(new SelectCharacterPayload(cards.get(i).id()));
                    this.method_25419();
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    // ESC does not close the menu; a character has to be picked.
    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25432() {
        super.method_25432();
        // Every cached texture is released and the map is emptied, so a reopened screen shows
        // "..." until skins are loaded again.
        CharacterTextureCache.disposeAll();
    }

    private static boolean isInside(double mouseX, double mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }
}
