package com.selvetor.selvetor;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@OnlyIn(Dist.CLIENT)
public class TodoHudRenderer {

    // ── color palette (ARGB) ──
    private static final int C_BG_TITLE   = 0xEE2A2018;
    private static final int C_BG_BODY    = 0xEE1E1810;
    /**
     * Mostly transparent white, drawn over the body colour to lighten every second row.
     */
    private static final int C_BG_ROW_ALT = 0x22FFFFFF;
    private static final int C_BORDER     = 0xFF3A3020;
    private static final int C_DIVIDER    = 0xFF3A3020;
    private static final int C_ORANGE     = 0xFFE07820;
    private static final int C_TITLE_TXT  = 0xFFE8D0A0;
    private static final int C_ITEM_TXT   = 0xFFD0C8B0;
    private static final int C_COUNT_TXT  = 0xFFB8A880;
    private static final int C_DONE_TXT   = 0xFF706050;
    private static final int C_CHECK_ON   = 0xFFE07820;
    private static final int C_CHECK_OFF  = 0xFF504030;
    private static final int C_HINT       = 0xFF605040;
    private static final int C_BAR_BG     = 0x44241C12;
    private static final int C_BAR_FILL   = 0xFFC86818;

    /**
     * Panel width in GUI-scaled pixels.
     */
    public static final int PANEL_W  = 160;
    private static final int TITLE_H = 14;
    private static final int ROW_H   = 16;
    private static final int CHECK_SZ = 8;
    private static final int PAD     = 5;

    // ── visibility ──
    public static boolean visible = true;

    @SubscribeEvent
    public static void onRenderHud(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (!visible || mc.screen != null || mc.level == null) return;

        // Loads the list from disk if no tick has done so yet.
        TodoManager.init();

        GuiGraphics gfx = event.getGuiGraphics();
        int sw = mc.getWindow().getGuiScaledWidth();

        List<TodoManager.TodoItem> todos = TodoManager.getTodos();
        // An empty list still gets one row of height for the hint text; for example 3 items give
        // 14 + 3 * 16 + 2 = 64 pixels.
        int rows = Math.max(todos.size(), 1);
        int panelH = TITLE_H + rows * ROW_H + 2;
        // Right-aligned with a 4-pixel margin: at a scaled width of 480 the panel spans x 316 to
        // 476.
        int x = sw - PANEL_W - 4;
        int y = 4;

        // outer border + background
        gfx.fill(x - 1, y - 1, x + PANEL_W + 1, y + panelH + 1, C_BORDER);
        gfx.fill(x, y, x + PANEL_W, y + TITLE_H, C_BG_TITLE);
        gfx.fill(x, y + TITLE_H - 1, x + PANEL_W, y + TITLE_H, C_ORANGE);
        gfx.fill(x, y + TITLE_H, x + PANEL_W, y + panelH, C_BG_BODY);

        // title
        String title = TodoManager.getDisplayTitle();
        String t = title;
        // Drops one character at a time until the title fits the width left after padding and the
        // prefix glyph; if anything was cut, one more character goes to make room for the
        // ellipsis.
        int maxTW = PANEL_W - PAD * 2 - 14;
        while (t.length() > 1 && mc.font.width(t) > maxTW) t = t.substring(0, t.length() - 1);
        if (!t.equals(title)) t = t.substring(0, t.length() - 1) + "…";
        gfx.drawString(mc.font, Component.literal("≡ " + t), x + PAD, y + 3, C_TITLE_TXT, false);

        if (todos.isEmpty()) {
            gfx.drawString(mc.font, Component.literal("Press ` to add items"),
                    x + PAD, y + TITLE_H + 4, C_HINT, false);
            return;
        }

        for (int i = 0; i < todos.size(); i++) {
            TodoManager.TodoItem item = todos.get(i);
            int ry = y + TITLE_H + i * ROW_H;

            // alternating row bg
            if (i % 2 == 1) gfx.fill(x, ry, x + PANEL_W, ry + ROW_H, C_BG_ROW_ALT);
            gfx.fill(x, ry + ROW_H - 1, x + PANEL_W, ry + ROW_H, C_DIVIDER);

            // ── progress bar (at bottom of row) ──
            float targetWidth = item.getCompletionRatio();
            // Moves 15% of the remaining gap each frame, so the bar eases toward its target at a
            // speed tied to frame rate; from 0 toward 1 it reads 0.15, then 0.2775.
            item.renderProgressWidth += (targetWidth - item.renderProgressWidth) * 0.15f;
            
            int barX = x + PAD + 14; // to the right of item icon
            int barY = ry + ROW_H - 4;
            // Works out to 160 - 19 - 5 - 8 - 4 = 124 pixels, so the bar stops short of the
            // checkbox column.
            int barMaxW = PANEL_W - barX + x - PAD - 8 - 4;
            gfx.fill(barX, barY, barX + barMaxW, barY + 2, C_BAR_BG);
            
            int currentBarFillW = (int)(barMaxW * item.renderProgressWidth);
            if (currentBarFillW > 0) {
                gfx.fill(barX, barY, barX + currentBarFillW, barY + 2, item.done ? C_ORANGE : C_BAR_FILL);
            }

            // item icon
            if (item.itemStack != null && !item.itemStack.isEmpty()) {
                PoseStack poseStack = gfx.pose();
                poseStack.pushPose();
                poseStack.translate(x + PAD, ry + 2, 0);
                poseStack.scale(0.7f, 0.7f, 1.0f);
                // Depth testing is off only around the item draw and is switched back on right
                // after.
                RenderSystem.disableDepthTest();
                gfx.renderFakeItem(item.itemStack, 0, 0);
                RenderSystem.enableDepthTest();
                poseStack.popPose();
            }

            int textColor  = item.done ? C_DONE_TXT  : C_ITEM_TXT;
            int countColor = item.done ? C_DONE_TXT  : C_COUNT_TXT;

            // item name
            String name = item.name;
            int textXOffset = x + PAD + 14; // right of item icon
            int countW = mc.font.width(item.getProgressText());
            // Width left for the name after the icon column, the count text and the checkbox area;
            // names are shortened the same way as the title.
            int maxNameW = PANEL_W - (textXOffset - x) - countW - 6 - 8 - 4;
            while (name.length() > 1 && mc.font.width(name) > maxNameW)
                name = name.substring(0, name.length() - 1);
            if (!name.equals(item.name)) name = name.substring(0, name.length() - 1) + "…";
            gfx.drawString(mc.font, Component.literal(name), textXOffset, ry + 2, textColor, false);

            // "current/target" count
            int countX = x + PANEL_W - PAD - 8 - 4 - countW;
            // The count ends 12 pixels before the panel's inner right edge, which keeps it clear
            // of the checkbox.
            gfx.drawString(mc.font, Component.literal(item.getProgressText()), countX, ry + 2, countColor, false);

            // strikethrough for done
            if (item.done) {
                int nw = mc.font.width(name);
                // The one-pixel strike line matches the width of the name as drawn, including any
                // ellipsis.
                gfx.fill(textXOffset, ry + 6, textXOffset + nw, ry + 7, C_DONE_TXT);
            }

            // checkbox
            int cx = x + PANEL_W - PAD - CHECK_SZ;
            // Centres the 8-pixel box in the 16-pixel row, then raises it one pixel, so cy = ry +
            // 3.
            int cy = ry + (ROW_H - CHECK_SZ) / 2 - 1;
            gfx.fill(cx, cy, cx + CHECK_SZ, cy + CHECK_SZ, item.done ? C_CHECK_ON : C_CHECK_OFF);
            // Four one-pixel strips form an orange frame around the box.
            gfx.fill(cx - 1, cy - 1, cx + CHECK_SZ + 1, cy, C_ORANGE);
            gfx.fill(cx - 1, cy + CHECK_SZ, cx + CHECK_SZ + 1, cy + CHECK_SZ + 1, C_ORANGE);
            gfx.fill(cx - 1, cy, cx, cy + CHECK_SZ, C_ORANGE);
            gfx.fill(cx + CHECK_SZ, cy, cx + CHECK_SZ + 1, cy + CHECK_SZ, C_ORANGE);

            if (item.done) {
                gfx.drawString(mc.font, Component.literal("✔"), cx, cy - 1, 0xFFFFFFFF, false);
            }
        }
    }
}
