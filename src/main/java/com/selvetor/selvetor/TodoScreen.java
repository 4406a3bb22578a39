package com.selvetor.selvetor;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class TodoScreen extends Screen {

    // ── Colours ───────────────────────────────────────────────────────────────
    private static final int C_BG_OUTER     = 0xF01E1810;
    private static final int C_BG_TITLE     = 0xF02A2018;
    private static final int C_BG_ROW       = 0xF0241C12;
    private static final int C_BG_ROW_ALT   = 0xF01E1810;
    private static final int C_BG_SECTION   = 0xF0302418;
    private static final int C_ORANGE       = 0xFFE07820;
    private static final int C_ORANGE_DIM   = 0xFF905010;
    private static final int C_BORDER       = 0xFF3A3020;
    private static final int C_TITLE_TXT    = 0xFFE8D0A0;
    private static final int C_ITEM_TXT     = 0xFFD0C8B0;
    private static final int C_COUNT_TXT    = 0xFFB8A880;
    private static final int C_DONE_TXT     = 0xFF706050;
    private static final int C_HINT         = 0xFF605040;
    private static final int C_CHECK_ON     = 0xFFE07820;
    private static final int C_CHECK_OFF    = 0xFF403020;
    /**
     * The low alpha byte makes this a translucent tint, laid over the row or dropdown background
     * rather than replacing it.
     */
    private static final int C_SEL_BG       = 0x44E07820;
    private static final int C_BAR_BG       = 0x44241C12;
    private static final int C_BAR_FILL     = 0xFFC86818;

    // ── Layout ────────────────────────────────────────────────────────────────
    private static final int ROW_H          = 18;
    private static final int TITLE_H        = 18;
    private static final int PAD            = 6;
    private static final int CHECK_SZ       = 10;
    /**
     * Only this many rows are drawn or clickable; there is no list scrolling, so later rows appear
     * only as a "+ N more" count.
     */
    private static final int MAX_ROWS       = 8;

    /**
     * 8 rows of 18 px give a 144 px list.
     */
    private static final int LIST_H         = MAX_ROWS * ROW_H;
    private static final int PANEL_W        = 220;
    // py..py+17  title bar
    // py+18..py+17+LIST_H  list
    // below the list: input section, then the button row
    private static final int PANEL_H        = 225;

    // ── Position ──────────────────────────────────────────────────────────────
    private int px, py;
    /**
     * Set in init from py: listStartY = py+18, inputSectionY = py+18+144+2 = py+164, inputRowY =
     * py+184, btnRowY = py+208.
     */
    private int listStartY;
    private int inputSectionY;
    private int inputRowY;
    private int btnRowY;

    // ── Widgets ───────────────────────────────────────────────────────────────
    private EditBox searchBox;   // item name / search
    private EditBox currentBox;  // "have" quantity
    private EditBox targetBox;   // "need" quantity
    private EditBox titleBox;    // Custom title input

    // ── State ─────────────────────────────────────────────────────────────────
    private int selectedIndex    = -1;
    /**
     * The item + Add will use; EMPTY means nothing is picked, and only a click on a dropdown row
     * sets it.
     */
    private ItemStack activeSelectedStack = ItemStack.EMPTY;

    // ── Search Dropdown Autocomplete ──────────────────────────────────────────
    private List<Item> matchedItems = new ArrayList<>();
    private boolean dropdownOpen = false;
    /**
     * Index of the match shown in the top dropdown row, kept within 0..size-5 by mouseScrolled.
     */
    private int dropdownScrollOffset = 0;
    /**
     * At most 5 rows of 14 px, so the open dropdown is at most 70 px tall.
     */
    private static final int DROPDOWN_MAX_VISIBLE = 5;
    private static final int DROPDOWN_ROW_H = 14;

    // ── Animation State ───────────────────────────────────────────────────────
    private float dropdownAnimHeight = 0f;

    // ─────────────────────────────────────────────────────────────────────────
    public TodoScreen() {
        // The title given to super is not drawn; render draws its own prefix and titleBox instead.
        super(Component.literal("Todo List"));
    }

    /**
     * Screen runs init again when the window is resized, so positions are recomputed and every
     * widget is rebuilt from scratch.
     */
    @Override
    protected void init() {
        // Centres the panel; with a 480-wide GUI, px = (480-220)/2 = 130.
        px = (width - PANEL_W) / 2;
        py = (height - PANEL_H) / 2;

        listStartY    = py + TITLE_H;
        // The extra 2 px leave a gap between the last list row and the orange divider drawn at
        // inputSectionY.
        inputSectionY = listStartY + LIST_H + 2;
        inputRowY     = inputSectionY + 20;
        btnRowY       = inputRowY + 24;

        // prefix text, the editable title follows directly
        int prefixW = font.width("≡ Todo List - ");
        // Title EditBox sits to the right of the prefix
        titleBox = new EditBox(font, px+PAD+prefixW, py+4, PANEL_W-PAD-prefixW-16, 12, Component.literal(""));
        titleBox.setMaxLength(20);
        titleBox.setBordered(false);
        titleBox.setTextColor(C_TITLE_TXT);
        titleBox.setValue(TodoManager.getListTitle());
        this.addRenderableWidget(titleBox);

        // Search box
        searchBox = new EditBox(font, px+PAD+2, inputRowY+2, 94, 12, Component.literal(""));
        searchBox.setMaxLength(30);
        searchBox.setHint(Component.literal("Search item..."));
        searchBox.setBordered(false);
        searchBox.setTextColor(C_ITEM_TXT);
        // Every text change, including setValue calls from this class, runs onSearchChanged.
        searchBox.setResponder(this::onSearchChanged);
        this.addRenderableWidget(searchBox);

        // "have" box
        currentBox = new EditBox(font, px+109+2, inputRowY+2, 24, 12, Component.literal(""));
        // A 6-character cap keeps typed digits within int range; parseIntSafe still handles
        // letters or blanks.
        currentBox.setMaxLength(6);
        currentBox.setHint(Component.literal("0"));
        currentBox.setBordered(false);
        currentBox.setTextColor(C_ITEM_TXT);
        this.addRenderableWidget(currentBox);

        // "need" box  (x+34 gap for / separator)
        targetBox = new EditBox(font, px+143+2, inputRowY+2, 24, 12, Component.literal(""));
        targetBox.setMaxLength(6);
        targetBox.setHint(Component.literal("qty"));
        targetBox.setBordered(false);
        targetBox.setTextColor(C_ITEM_TXT);
        this.addRenderableWidget(targetBox);

        // + Add button at far right of input row
        this.addRenderableWidget(Button.builder(Component.literal("+ Add"), btn -> commitAdd())
                .bounds(px+173, inputRowY-1, 41, 15).build());

        // Remove + Clear Done row
        this.addRenderableWidget(Button.builder(Component.literal("Remove"), btn -> {
            // Indices shift after a removal, so the selection is cleared rather than left on a
            // different row.
            if (selectedIndex >= 0) { TodoManager.removeItem(selectedIndex); selectedIndex = -1; }
        }).bounds(px+PAD, btnRowY, 62, 14).build());

        this.addRenderableWidget(Button.builder(Component.literal("Clear Done"), btn -> {
            // Clearing done rows also shifts the rest, so the selection is dropped here too.
            TodoManager.clearDone(); selectedIndex = -1;
        }).bounds(px+PANEL_W-PAD-72, btnRowY, 72, 14).build());

        // ✖ close button
        this.addRenderableWidget(Button.builder(Component.literal("✖"), btn -> onClose())
                .bounds(px+PANEL_W-14, py+2, 12, 14).build());
    }

    // ── Search Logic Methods ──────────────────────────────────────────────────

    private void onSearchChanged(String query) {
        // New text drops the pick, so + Add never adds an item the box no longer shows.
        activeSelectedStack = ItemStack.EMPTY;
        // A blank or whitespace-only query empties the matches and closes the dropdown instead of
        // matching every item.
        if (query.trim().isEmpty()) {
            matchedItems.clear();
            dropdownOpen = false;
            return;
        }

        String lowerQuery = query.toLowerCase().trim();
        // Scans the whole item registry on each keystroke, matching case-insensitively against
        // either the translation key or the display name, in registry order, and keeps the first
        // 30; for example "ingot" matches every item whose name contains it.
        matchedItems = BuiltInRegistries.ITEM.stream()
                .filter(item -> item != Items.AIR)
                .filter(item -> {
                    String descriptionId = item.getDescriptionId().toLowerCase();
                    String displayName = item.getName(new ItemStack(item)).getString().toLowerCase();
                    return descriptionId.contains(lowerQuery) || displayName.contains(lowerQuery);
                })
                .limit(30)
                .collect(Collectors.toList());

        // The dropdown opens only when something matched, and scrolling restarts at the top for
        // each new query.
        dropdownOpen = !matchedItems.isEmpty();
        dropdownScrollOffset = 0;
    }

    private void commitAdd() {
        // With no item picked, Enter and + Add do nothing, so typed text alone never creates an
        // entry.
        if (activeSelectedStack == null || activeSelectedStack.isEmpty()) return;
        // A blank or non-numeric have falls back to 0 and need to 1, so "abc"/"" adds the item as
        // 0/1.
        int cur = parseIntSafe(currentBox.getValue(), 0);
        int tgt = parseIntSafe(targetBox.getValue(), 1);
        TodoManager.addItem(activeSelectedStack, cur, tgt);
        currentBox.setValue(""); targetBox.setValue("");
        // Runs after the add so the boxes are empty for the next entry.
        resetSearchSelection();
    }

    private void resetSearchSelection() {
        activeSelectedStack = ItemStack.EMPTY;
        // Clearing the text also triggers onSearchChanged, which empties the match list.
        searchBox.setValue("");
        dropdownOpen = false;
    }

    private int parseIntSafe(String s, int def) {
        // Any parse failure, such as "", "-" or "12a", returns def; surrounding spaces are trimmed
        // first, so " 5 " gives 5.
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }

    private void saveTitleValue() {
        // Trimmed before saving, so leading or trailing spaces are not stored.
        TodoManager.setListTitle(titleBox.getValue().trim());
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // Enter confirms the title edit
        if (key == InputConstants.KEY_RETURN) {
            // Returning true keeps super from also handling the key after the title is saved and
            // unfocused.
            if (titleBox.isFocused()) {
                saveTitleValue();
                titleBox.setFocused(false);
                return true;
            }
            // Enter in an input box → commit add
            if (currentBox.isFocused() || targetBox.isFocused() || searchBox.isFocused()) {
                // Consumed even when commitAdd is a no-op, so Enter in these boxes never reaches
                // other handlers.
                commitAdd();
                return true;
            }
        }

        // Escape hides dropdown or confirms the title edit, otherwise closes the screen
        if (key == InputConstants.KEY_ESCAPE) {
            // The first Escape only closes the dropdown; a later one can go on to close the
            // screen.
            if (dropdownOpen) {
                dropdownOpen = false;
                return true;
            }
            // Escape confirms a title edit rather than discarding it, and keeps the screen open.
            if (titleBox.isFocused()) {
                saveTitleValue();
                titleBox.setFocused(false);
                return true;
            }
        }

        // Delete removes selected item, unless a text box has focus: then the key edits its text
        if (key == InputConstants.KEY_DELETE && selectedIndex >= 0
                && !(titleBox.isFocused() || searchBox.isFocused() || currentBox.isFocused() || targetBox.isFocused())) {
            // Runs only when no text box has focus, since Delete there edits text; selection
            // resets because later rows shift up.
            TodoManager.removeItem(selectedIndex);
            selectedIndex = -1;
            return true;
        }

        // Unhandled keys, including Escape with nothing to close, go to Screen, which passes
        // typing to the focused box and closes on Escape.
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) {
        // Handle Mouse Scroll for dropdown list
        if (dropdownOpen) {
            // Uses the full open height, not the animated one, so scrolling works over the area
            // where rows will be drawn.
            int dropX = px + PAD - 1;
            int dropY = inputRowY + 15;
            int dropW = 114; // Dropdown width
            int dropH = Math.min(matchedItems.size(), DROPDOWN_MAX_VISIBLE) * DROPDOWN_ROW_H;

            if (mx >= dropX && mx <= dropX + dropW && my >= dropY && my <= dropY + dropH) {
                int maxScroll = Math.max(0, matchedItems.size() - DROPDOWN_MAX_VISIBLE);
                // Wheel up gives a positive scrollY and moves toward the top; with 12 matches
                // maxScroll is 7, and from offset 3 one notch down gives 4, clamped to 0..7.
                dropdownScrollOffset = Math.max(0, Math.min(maxScroll, dropdownScrollOffset - (int)scrollY));
                return true;
            }
        }
        return super.mouseScrolled(mx, my, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int btn) {
        // Defocus title box if clicking outside it
        if (titleBox.isFocused()) {
            // Bounds are inclusive on every edge, so a click on the box's border pixel counts as
            // inside.
            boolean insideTitle = mx >= titleBox.getX() && mx <= titleBox.getX()+titleBox.getWidth()
                    && my >= titleBox.getY() && my <= titleBox.getY()+titleBox.getHeight();
            if (!insideTitle) {
                saveTitleValue();
                titleBox.setFocused(false);
            }
        }

        // x Bounds for search box alignment
        int searchBoxMinX = px + PAD - 1;
        // The search frame spans px+5 to px+120, matching the 114 px box drawn in render.
        int searchBoxMaxX = px + PAD + 114;

        // Handle clicking on dropdown results
        if (dropdownOpen) {
            // Rows here start at inputRowY+15, the same y render uses (its dropY+1), so hit rows
            // line up with drawn rows.
            int dropX = px + PAD - 1;
            int dropY = inputRowY + 15;
            int dropW = 114; // Dropdown width matches box width
            int visibleCount = Math.min(matchedItems.size(), DROPDOWN_MAX_VISIBLE);

            for (int i = 0; i < visibleCount; i++) {
                int rowY = dropY + (i * DROPDOWN_ROW_H);
                if (mx >= dropX && mx <= dropX + dropW && my >= rowY && my < rowY + DROPDOWN_ROW_H) {
                    // The scroll offset maps the visible row to the match list; at offset 2, the
                    // top row (i=0) picks match 2.
                    int actualIndex = dropdownScrollOffset + i;
                    if (actualIndex < matchedItems.size()) {
                        Item selectedItem = matchedItems.get(actualIndex);
                        // Update display box; the pick follows, as setValue's responder drops it
                        searchBox.setValue(new ItemStack(selectedItem).getHoverName().getString());
                        activeSelectedStack = new ItemStack(selectedItem);
                        searchBox.setFocused(false);
                        // setValue above reran the search for the full name, reopening the
                        // dropdown, so closing it has to come after that call.
                        dropdownOpen = false;
                    }
                    // A click on a dropdown row is consumed even when it selects nothing, so
                    // buttons under the dropdown do not fire.
                    return true;
                }
            }

            // If clicked outside search box, close dropdown
            boolean insideSearchBox = mx >= searchBoxMinX && mx <= searchBoxMaxX && my >= inputRowY-1 && my <= inputRowY + 15;
            // Clicks on the search box itself leave the dropdown open so the user can keep typing.
            if (!insideSearchBox) {
                dropdownOpen = false;
            }
        }

        // Widgets get the click first; list rows are tested only when no widget handled it.
        if (super.mouseClicked(mx, my, btn)) return true;

        // Click on list rows to select
        List<TodoManager.TodoItem> todos = TodoManager.getTodos();
        // Only the first 8 rows can be hit, matching what render draws.
        for (int i = 0; i < Math.min(todos.size(), MAX_ROWS); i++) {
            int ry = listStartY + i * ROW_H;
            if (mx >= px && mx <= px + PANEL_W && my >= ry && my < ry + ROW_H) {
                // The checkbox hit area adds 2 px on each side: x from px+202 to px+216, y from
                // ry+2 to ry+16.
                int cx = px + PANEL_W - PAD - CHECK_SZ, cy = ry + 4;
                if (mx >= cx - 2 && mx <= cx + CHECK_SZ + 2 && my >= cy - 2 && my <= cy + CHECK_SZ + 2) {
                    // Toggling the checkbox leaves the selection unchanged.
                    TodoManager.toggleDone(i);
                } else {
                    // Clicking the selected row again deselects it.
                    selectedIndex = selectedIndex == i ? -1 : i;
                }
                return true;
            }
        }
        // Clicks outside every widget and row are left unhandled.
        return false;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // RENDER
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void renderBackground(GuiGraphics gfx, int mx, int my, float pt) {
        // draw no screen background
    }

    /**
     * Draws in layers: frame, title bar, list, input section, then the vanilla widgets, then the
     * status line and dropdown last, so the dropdown covers the buttons beneath it.
     */
    @Override
    public void render(GuiGraphics gfx, int mx, int my, float pt) {
        int panelBottom = py + PANEL_H;

        // ── Outer frame ──────────────────────────────────────────────────────
        gfx.fill(px-1, py-1, px+PANEL_W+1, panelBottom+1, C_BORDER);

        // ── Title bar ────────────────────────────────────────────────────────
        gfx.fill(px, py, px+PANEL_W, py+TITLE_H, C_BG_TITLE);
        // thin orange line under the title bar
        gfx.fill(px, py+TITLE_H-1, px+PANEL_W, py+TITLE_H, C_ORANGE);
        // panel body
        gfx.fill(px, py+TITLE_H, px+PANEL_W, panelBottom, C_BG_OUTER);

        // Title prefix, the editable title follows it
        gfx.drawString(font, Component.literal("≡ Todo List - "), px+PAD, py+TITLE_H/2-4, C_TITLE_TXT, false);
        // ── List background ──────────────────────────────────────────────────
        List<TodoManager.TodoItem> todos = TodoManager.getTodos();
        // An empty list shows one placeholder block with a hint in place of rows.
        if (todos.isEmpty()) {
            gfx.fill(px, listStartY, px+PANEL_W, listStartY+LIST_H, C_BG_ROW_ALT);
            gfx.drawCenteredString(font, Component.literal("No items — add one below"), px+PANEL_W/2, listStartY+LIST_H/2-4, C_HINT);
        } else {
            for (int i = 0; i < Math.min(todos.size(), MAX_ROWS); i++) {
                TodoManager.TodoItem item = todos.get(i);
                int ry = listStartY + i * ROW_H;

                // ── Row background ───────────────────────────────────────────
                gfx.fill(px, ry, px+PANEL_W, ry+ROW_H, i%2==0 ? C_BG_ROW : C_BG_ROW_ALT);
                // The tint is drawn after the stripe colour so it overlays it.
                if (i == selectedIndex) gfx.fill(px, ry, px+PANEL_W, ry+ROW_H, C_SEL_BG);
                // row separator
                gfx.fill(px, ry+ROW_H-1, px+PANEL_W, ry+ROW_H, C_BORDER);

                // ── Progress bar ─────────────────────────────────────────────
                // Ease the drawn width toward the completion ratio every frame.
                float targetWidth = item.getCompletionRatio();
                // Each frame closes 15% of the remaining gap, so from 0 toward 1 the width goes
                // 0.15, 0.2775, 0.386…; the value lives on the item, so the animation carries
                // across frames, and its speed depends on frame rate.
                item.renderProgressWidth += (targetWidth - item.renderProgressWidth) * 0.15f;

                int barX = px + PAD + 16;
                int barY = ry + ROW_H - 4;
                // The track runs from px+22 to px+162, ending before the count and checkbox at the
                // right.
                int barMaxW = 140; // Leaves space for checkbox and text
                // background track
                gfx.fill(barX, barY, barX + barMaxW, barY + 2, C_BAR_BG);
                // filled portion
                int fillW = (int)(barMaxW * item.renderProgressWidth);
                // At a ratio of 0.5 the fill is 70 px; widths under 1 px are skipped, and done
                // items use the brighter orange.
                if (fillW > 0) {
                    gfx.fill(barX, barY, barX + fillW, barY + 2, item.done ? C_ORANGE : C_BAR_FILL);
                }

                // ── Main row text ────────────────────────────────────────────
                int textColor = item.done ? C_DONE_TXT : C_ITEM_TXT;
                int countColor = item.done ? C_DONE_TXT : C_COUNT_TXT;

                // checkbox
                int cx=px+PANEL_W-PAD-CHECK_SZ, cy=ry+4-1;
                // The checkbox is drawn at ry+3, one pixel above the ry+4 that mouseClicked uses;
                // the 2 px hit margin still covers it.
                gfx.fill(cx, cy, cx+CHECK_SZ, cy+CHECK_SZ, item.done ? C_CHECK_ON : C_CHECK_OFF);
                // These four 1 px fills draw the orange border: top, bottom, left and right.
                gfx.fill(cx-1,cy-1,cx+CHECK_SZ+1,cy,     C_ORANGE);
                gfx.fill(cx-1,cy+CHECK_SZ,cx+CHECK_SZ+1,cy+CHECK_SZ+1, C_ORANGE);
                gfx.fill(cx-1,cy,cx,     cy+CHECK_SZ,     C_ORANGE);
                gfx.fill(cx+CHECK_SZ,cy, cx+CHECK_SZ+1,cy+CHECK_SZ, C_ORANGE);
                // The tick is drawn in white on top of the orange fill.
                if (item.done) gfx.drawString(font, Component.literal("✔"), cx, cy-1, 0xFFFFFFFF, false);

                // progress count, just left of the checkbox
                String countStr = item.getProgressText();
                int countW    = font.width(countStr);
                // Right-aligns the count 4 px left of the checkbox; with cx = px+204 and a 20 px
                // count, countX = px+180.
                int countX    = cx - 4 - countW;
                gfx.drawString(font, Component.literal(countStr), countX, ry+3, countColor, false);

                // Tiny item icon before name text
                if (item.itemStack != null && !item.itemStack.isEmpty()) {
                    PoseStack p = gfx.pose();
                    p.pushPose();
                    // At 0.75 scale the 16 px item icon takes 12 px, so name text can start at
                    // px+21.
                    p.translate(px + PAD, ry + 2, 0);
                    p.scale(0.75f, 0.75f, 1f);
                    gfx.renderFakeItem(item.itemStack, 0, 0);
                    p.popPose();
                }

                // item name — fit available space between icon and count
                String name   = item.name;
                int textXOffset = px + PAD + 15; // Shifted right to accommodate 0.75f scaled icon
                // With countX = px+180 the name gets 180-21-2 = 157 px.
                int maxNameW  = countX - textXOffset - 2;
                while (name.length() > 1 && font.width(name) > maxNameW) name = name.substring(0, name.length()-1);
                // When shortened, one more character is dropped before the ellipsis, making room
                // for it.
                if (!name.equals(item.name)) name = name.substring(0, name.length()-1) + "…";
                gfx.drawString(font, Component.literal(name), textXOffset, ry+3, textColor, false);

                // strikethrough if done
                if (item.done) {
                    // Uses the width of the shortened name, so the strike line ends where the
                    // drawn text ends.
                    int nw = font.width(name);
                    gfx.fill(textXOffset, ry+7, textXOffset+nw, ry+8, C_DONE_TXT);
                }
            }
            // Rows past the eighth are not drawn. Only their count is shown, in the button row
            // between Remove and Clear Done, as the input section covers the strip under the list.
            if (todos.size() > MAX_ROWS) {
                // The band overlaps the button row; the buttons drawn later by super.render cover
                // its sides, leaving the centred text at px+110 visible between Remove (ends
                // px+68) and Clear Done (starts px+142).
                int oy = btnRowY-3;
                gfx.fill(px, oy, px+PANEL_W, oy+ROW_H, C_BG_SECTION);
                gfx.drawCenteredString(font,
                    Component.literal("+ " + (todos.size()-MAX_ROWS) + " more"),
                    px+PANEL_W/2, oy+4, C_HINT);
            }
        }

        // ── Input section ────────────────────────────────────────────────────
        gfx.fill(px, inputSectionY, px+PANEL_W, inputSectionY+1, C_ORANGE); // orange divider
        // The section background stops at btnRowY-4, where the button-row divider is drawn.
        gfx.fill(px, inputSectionY+1, px+PANEL_W, btnRowY-4, C_BG_SECTION);

        // labels
        gfx.drawString(font, Component.literal("Select Item"),    px+PAD,  inputSectionY+5, C_HINT, false);
        // The labels line up with the left edges of the have and need frames below them.
        gfx.drawString(font, Component.literal("Have"),         px+109, inputSectionY+5, C_HINT, false);
        gfx.drawString(font, Component.literal("Need"),          px+143, inputSectionY+5, C_HINT, false);

        // draw input boxes
        // Search box: larger boundary so text fits, and offset to accommodate the fake item icon
        int searchBoxW = 114;
        // Each input frame is a border fill followed by a dark fill inset by 1 px.
        gfx.fill(px+PAD-1,  inputRowY-1, px+PAD+searchBoxW, inputRowY+14, C_BORDER);
        gfx.fill(px+PAD,    inputRowY,   px+PAD+searchBoxW-1,   inputRowY+13, 0xFF1A1408);

        // Draw fake item icon inside search box if chosen
        if (activeSelectedStack != null && !activeSelectedStack.isEmpty()) {
            PoseStack p = gfx.pose();
            p.pushPose();
            // Drawn at 0.7 scale so the icon fits inside the 15 px tall search frame.
            p.translate(px + PAD + 2, inputRowY + 1, 0);
            p.scale(0.7f, 0.7f, 1f);
            gfx.renderFakeItem(activeSelectedStack, 0, 0);
            p.popPose();
            // Shift searchbox internal text to start after the icon
            searchBox.setX(px + PAD + 16);
        } else {
            searchBox.setX(px + PAD + 2);
        }

        int qtyBoxW=26, qtyBoxH=14;
        // The two 26 px frames sit at px+108 and px+142, around the EditBoxes at px+111 and
        // px+145.
        gfx.fill(px+108, inputRowY-1, px+108+qtyBoxW, inputRowY+qtyBoxH, C_BORDER);
        gfx.fill(px+109, inputRowY,   px+108+qtyBoxW-1, inputRowY+qtyBoxH-1, 0xFF1A1408);
        gfx.fill(px+142, inputRowY-1, px+142+qtyBoxW, inputRowY+qtyBoxH, C_BORDER);
        gfx.fill(px+143, inputRowY,   px+142+qtyBoxW-1, inputRowY+qtyBoxH-1, 0xFF1A1408);
        // "/" between have and need
        gfx.drawString(font, Component.literal("/"), px+128+8, inputRowY+3, C_ORANGE, false);


        // ── Button row divider ───────────────────────────────────────────────
        gfx.fill(px, btnRowY-4, px+PANEL_W, btnRowY-3, C_ORANGE);

        // Vanilla widgets render here
        super.render(gfx, mx, my, pt);

        // Status line
        if (selectedIndex >= 0 && selectedIndex < todos.size()) {
            // The bounds check keeps a stale index from reading past the list if the manager's
            // list shrank.
            gfx.drawString(font, Component.literal("Selected: " + todos.get(selectedIndex).name),
                    px+PAD, btnRowY+18, C_ORANGE_DIM, false);
        }

        // ── Dropdown Animated Rendering ───────────────────────────────────────
        // Calculate target height based on if dropdown is open
        int visibleCount = (!dropdownOpen || matchedItems.isEmpty()) ? 0 : Math.min(matchedItems.size(), DROPDOWN_MAX_VISIBLE);
        // Three matches give 3 × 14 = 42 px.
        int targetHeight = visibleCount * DROPDOWN_ROW_H;

        // Smoothly ease toward target height
        dropdownAnimHeight += (targetHeight - dropdownAnimHeight) * 0.22f;

        // The easing never reaches exactly 0, so drawing stops once the height falls to 1.5 px or
        // less.
        if (dropdownAnimHeight > 1.5f) { // Render if not closed
            int dropX = px + PAD - 1;
            int dropY = inputRowY + 14; // Tight against search box
            int dropW = 114; // Matches search box

            // Scissor crop so drawing is masked cleanly as it expands
            double scale = Minecraft.getInstance().getWindow().getGuiScale();
            // The scissor box is in window pixels measured from the bottom edge, so GUI
            // coordinates are scaled by the GUI scale and the y value is flipped against the
            // window height.
            RenderSystem.enableScissor(
                    (int)(dropX * scale),
                    (int)(Minecraft.getInstance().getWindow().getScreenHeight() - (dropY + dropdownAnimHeight + 1) * scale),
                    (int)(dropW * scale),
                    (int)((dropdownAnimHeight + 1) * scale)
            );

            // Frame and background
            gfx.fill(dropX, dropY, dropX + dropW, dropY + (int)dropdownAnimHeight + 1, C_BORDER);
            // Draws up to 5 matches starting at the scroll offset, stopping early near the end of
            // the list.
            for (int i = 0; i < Math.min(matchedItems.size(), DROPDOWN_MAX_VISIBLE); i++) {
                int actualIndex = dropdownScrollOffset + i;
                if (actualIndex >= matchedItems.size()) break;

                Item item = matchedItems.get(actualIndex);
                ItemStack stack = new ItemStack(item);

                // The +1 keeps rows inside the border line drawn at dropY.
                int rowY = dropY + 1 + (i * DROPDOWN_ROW_H);

                // Only render rows that physically fit in the animated boundary
                if (rowY + DROPDOWN_ROW_H - dropY <= dropdownAnimHeight + 2) {
                    boolean isHovered = mx >= dropX && mx <= dropX + dropW && my >= rowY && my < rowY + DROPDOWN_ROW_H;
                    gfx.fill(dropX + 1, rowY, dropX + dropW - 1, rowY + DROPDOWN_ROW_H, isHovered ? C_SEL_BG : 0xFF140F0A);

                    PoseStack p = gfx.pose();
                    p.pushPose();
                    // The z offset of 500 moves the icon forward in depth, in front of the widgets
                    // already drawn.
                    p.translate(dropX + 3, rowY + 2, 500f);
                    p.scale(0.65f, 0.65f, 1f);
                    gfx.renderFakeItem(stack, 0, 0);
                    p.popPose();

                    // Item name, truncated to fit
                    String itemName = stack.getHoverName().getString();
                    // Leaves 96 px for the name after the icon and padding.
                    int maxTextW = dropW - 18;
                    while (itemName.length() > 1 && font.width(itemName) > maxTextW) {
                        itemName = itemName.substring(0, itemName.length() - 1);
                    }
                    // Same truncation as the list rows: one extra character is removed to make
                    // room for the ellipsis.
                    if (!itemName.equals(stack.getHoverName().getString())) itemName = itemName.substring(0, itemName.length() - 1) + "…";
                    gfx.drawString(font, Component.literal(itemName), dropX + 16, rowY + 3, isHovered ? 0xFFFFFFFF : C_ITEM_TXT, false);
                }
            }

            // Turns clipping off so later drawing is not cut to the dropdown area.
            RenderSystem.disableScissor();
        }
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
