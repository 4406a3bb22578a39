package com.selvetor.selvetor;

import static com.selvetor.selvetor.StandInGame.add;
import static com.selvetor.selvetor.StandInGame.count;
import static com.selvetor.selvetor.StandInGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The order in which the todo screen takes keys and clicks; the HUD shows the outcome. */
class TodoScreenTest {

    private static final String OPEN = "join\nframe\nkey 96\n";
    private static final String CLOSE_AND_DRAW = "key 256\nframe\n";

    @TempDir
    Path dir;

    @Test
    void enterInTheTitleBoxSavesTheTitleAndAddsNothing() throws Exception {
        // Enter while the title box has focus saves Base and must not add the Stone already picked
        // from the search list.
        String out = run(dir, OPEN + "click 150 198\ntype stone\nclick 150 212\n"
                + "click 180 15\ntype Base\nkey 257\n" + CLOSE_AND_DRAW);
        assertEquals(1, count(out, "268,7: ≡ Todo List - Base"), out);
        assertEquals(2, count(out, "268,22: Press ` to add items"), out);
    }

    @Test
    void escapeClosesTheSearchListThenEndsTheTitleEditThenTheScreen() throws Exception {
        // The first Escape closes the search list and the second ends the title edit, so X goes
        // nowhere and the third Escape closes the screen.
        String out = run(dir, OPEN + "click 150 198\ntype iron\nkey 256\n"
                // With the list closed, a click where its first row was picks nothing.
                + "click 150 212\nclick 290 197\n"
                + "click 180 15\ntype Base\nkey 256\ntype X\n" + CLOSE_AND_DRAW);
        assertFalse(out.contains("no screen open"), out);
        assertEquals(1, count(out, "268,7: ≡ Todo List - Base"), out);
        assertEquals(2, count(out, "268,22: Press ` to add items"), out);
    }

    @Test
    void deleteGoesToAFocusedTextBoxAndLeavesTheSelectedRow() throws Exception {
        // Stone's row is selected, but the click moves focus to the search box, so Delete goes to
        // the box and both rows remain.
        String out = run(dir, OPEN + add("stone", "", "") + add("dirt", "", "")
                + "click 200 30\nclick 150 198\nkey 261\n" + CLOSE_AND_DRAW);
        assertEquals(1, count(out, "282,20: Stone"), out);
        assertEquals(1, count(out, "282,36: Dirt"), out);
    }

    @Test
    void aClickOutsideTheTitleBoxSavesItAndEndsTheEdit() throws Exception {
        // The click at 200 120 misses the title box, which saves Base and loses focus, so the X
        // that follows is not added to the title.
        String out = run(dir, OPEN + "click 180 15\ntype Base\nclick 200 120\ntype X\n" + CLOSE_AND_DRAW);
        assertEquals(1, count(out, "268,7: ≡ Todo List - Base"), out);
    }

    @Test
    void nothingIsAddedWithoutAPickedItem() throws Exception {
        // Typing stone without clicking a match picks nothing, so neither Enter nor + Add adds a
        // row.
        String out = run(dir, OPEN + "click 150 198\ntype stone\nkey 257\nclick 290 197\n" + CLOSE_AND_DRAW);
        assertEquals(2, count(out, "268,22: Press ` to add items"), out);
    }

    @Test
    void theWheelKeepsTheSearchListWithinItsThirtyMatches() throws Exception {
        // The query matches more than 30 items, but the list keeps 30: scrolling -100 stops at its
        // end, where Wheat comes first, and scrolling 100 brings Stone back to the top.
        String search = "click 150 198\ntype minecraft\nscroll 150 212 -100\n";
        String out = run(dir, OPEN + search + "click 150 212\nclick 290 197\n"
                + search + "scroll 150 212 100\nclick 150 212\nclick 290 197\n" + CLOSE_AND_DRAW);
        // The 26th match of 30 heads the list scrolled to its end, and the first heads it again.
        assertTrue(out.contains("282,20: Wheat"), out);
        assertTrue(out.contains("282,36: Stone"), out);
    }

    @Test
    void hudDrawsNothingWithNoWorldWithAScreenOpenOrToggledOff() throws Exception {
        // The frame before join has no world, the frame with the screen open draws only the
        // screen, and the last frame follows F4, so no line at x 268 appears.
        String out = run(dir, "frame\njoin\nkey 96\nframe\nkey 256\nkey 293\nframe\n");
        assertEquals(1, count(out, "109,176: Select Item"), out);
        assertFalse(out.contains("268,"), out);
    }
}
