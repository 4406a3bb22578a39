package com.selvetor.selvetor;

import static com.selvetor.selvetor.StandInGame.add;
import static com.selvetor.selvetor.StandInGame.count;
import static com.selvetor.selvetor.StandInGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job, each from the mod's start in the stand-in game. */
class JobsTest {

    @TempDir
    Path dir;

    @Test
    void load() throws Exception {
        String out = run(dir, "join\nframe\n");
        assertTrue(out.contains("SelveTor loaded! Press ` to open, F4 to toggle HUD."), out);
        assertEquals(1, count(out, "268,7: ≡ Todo List"), out);
    }

    @Test
    void graveOpensTheScreenInAWorldOnly() throws Exception {
        // The first grave press comes before join and must do nothing. After join one frame draws
        // the HUD title; once the grave opens the screen, the next frame draws Select Item and not
        // the HUD title, so each is counted once.
        String out = run(dir, "key 96\njoin\nframe\nkey 96\nframe\n");
        assertEquals(1, count(out, "268,7: ≡ Todo List"), out);
        assertEquals(1, count(out, "109,176: Select Item"), out);
    }

    @Test
    void f4TogglesTheHud() throws Exception {
        // F4 before the first frame hides the HUD and the second F4 shows it again, so of the two
        // frames only the second draws the title.
        String out = run(dir, "join\nkey 293\nframe\nkey 293\nframe\n");
        assertEquals(1, count(out, "268,7: ≡ Todo List"), out);
    }

    @Test
    void hudPanelShowsEachRow() throws Exception {
        // Pressure gets empty Have and Need and is marked done through row 0's checkbox at 312 34,
        // and Stone gets 1/2. The frame before Escape shows the empty-list hint, and each of the
        // five frames after it draws both rows, with the first and last saved as a.png and b.png.
        String out = run(dir, "join\nframe\nkey 96\n" + add("pressure", "", "") + add("stone", "1", "2")
                + "click 312 34\nkey 256\nframe " + dir.resolve("a.png") + "\nframe\nframe\nframe\nframe "
                + dir.resolve("b.png") + "\n");
        assertEquals(1, count(out, "268,22: Press ` to add items"), out);
        // The long name is cut short with an ellipsis, and a done row shows ✔ at x 410.
        assertEquals(5, count(out, "282,20: Light Weighted Pressure P…"), out);
        assertEquals(5, count(out, "410,20: ✔"), out);
        assertEquals(5, count(out, "282,36: Stone"), out);
        assertEquals(5, count(out, "393,36: 1/2"), out);
        // Stone's bar, half full, grows over the frames.
        int first = barPixels(dir.resolve("a.png"), 46);
        int fifth = barPixels(dir.resolve("b.png"), 46);
        // Row 1 starts at y 36, so y 46 crosses Stone's bar, which must show in the first frame,
        // be wider by the fifth and be no wider than 62 pixels.
        assertTrue(first > 0 && fifth > first && fifth <= 62, first + " then " + fifth);
    }

    /**
     * Counts only the pixels in one row that exactly match the bar's opaque colour, so blended
     * edges or other shades are not counted.
     */
    private static int barPixels(Path png, int y) throws Exception {
        BufferedImage image = ImageIO.read(png.toFile());
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) if (image.getRGB(x, y) == 0xFFC86818) n++;
        return n;
    }

    @Test
    void countsFollowTheInventoryEveryTwentyTicks() throws Exception {
        // 3 + 4 iron ingots meet the Need of 7, but counts are read every twentieth tick: after 19
        // ticks the row still shows 0/7, and the 20th brings 7/7 and ✔.
        String out = run(dir, "join\nframe\nkey 96\n" + add("iron ingot", "", "7")
                + "key 256\ngive iron_ingot 3\ngive iron_ingot 4\ntick 19\nframe\ntick\nframe\n");
        assertEquals(1, count(out, "393,20: 0/7"), out);
        assertEquals(1, count(out, "393,20: 7/7"), out);
        assertEquals(1, count(out, "410,20: ✔"), out);
    }

    @Test
    void changesAreSavedAndReadAtTheNextStart() throws Exception {
        // The first run adds Iron Ingot at 2/5 and renames the list with Enter in the title box,
        // and the second run over the same directory must read both back from selvetor_list.json.
        run(dir, "join\nframe\nkey 96\n" + add("iron ingot", "2", "5") + "click 180 15\ntype Base\nkey 257\n");
        assertTrue(Files.exists(dir.resolve("selvetor_list.json")));
        String out = run(dir, "join\nframe\n");
        assertTrue(out.contains("268,7: ≡ Todo List - Base"), out);
        assertTrue(out.contains("282,20: Iron Ingot"), out);
        assertTrue(out.contains("393,20: 2/5"), out);
    }

    @Test
    void searchListsMatchesAndAClickPicksOne() throws Exception {
        String out = run(dir, "join\nframe\nkey 96\nclick 150 198\ntype ingot\n" + "frame\n".repeat(20)
                + "click 150 226\nframe\n");
        // Search rows stand 14 apart from y 209, so the click at y 226 lands on the second match,
        // Gold Ingot, which then shows as the picked item at 125,193.
        assertTrue(out.contains("124,209: Iron Ingot"), out);
        assertTrue(out.contains("124,223: Gold Ingot"), out);
        assertTrue(out.contains("124,237: Copper Ingot"), out);
        assertTrue(out.contains("125,193: Gold Ingot"), out);
    }

    @Test
    void addButtonAndEnterAddThePickedItem() throws Exception {
        // Stone is added with + Add and empty fields, which gives 0/1, while Iron Ingot gets Have
        // 2 and Need 5 and is added with Enter, so both routes must add a row.
        String out = run(dir, "join\nframe\nkey 96\n" + add("stone", "", "")
                + "click 150 198\ntype iron ingot\nclick 150 212\nclick 220 198\ntype 2\nclick 255 198\ntype 5\n"
                + "key 257\nkey 256\nframe\n");
        assertTrue(out.contains("282,20: Stone"), out);
        assertTrue(out.contains("393,20: 0/1"), out);
        assertTrue(out.contains("282,36: Iron Ingot"), out);
        assertTrue(out.contains("393,36: 2/5"), out);
    }

    @Test
    void aRowIsSelectedAndRemoved() throws Exception {
        String out = run(dir, "join\nframe\nkey 96\n" + add("stone", "", "") + add("dirt", "", "")
                + add("sand", "", "")
                // Stone twice selects and clears it, so Remove then takes nothing.
                + "click 200 30\nclick 200 30\nclick 130 220\nclick 200 48\nframe\n"
                + "click 130 220\nclick 200 30\nkey 261\nframe\n");
        // Rows stand at y 30, 48 and 66: Dirt is removed with Remove and Stone with Delete, so
        // Sand moves up to the first row at 124,28.
        assertEquals(1, count(out, "109,233: Selected: Dirt"), out);
        assertEquals(1, count(out, "124,28: Stone"), out);
        assertEquals(1, count(out, "124,46: Dirt"), out);
        assertEquals(1, count(out, "124,28: Sand"), out);
    }

    @Test
    void checkboxMarksDoneAndClearDoneRemovesIt() throws Exception {
        // Row 0's checkbox is clicked once and row 1's twice, so only Stone is done, and Clear
        // Done at 280 220 drops it, leaving Dirt alone in the HUD.
        String out = run(dir, "join\nframe\nkey 96\n" + add("stone", "", "") + add("dirt", "", "")
                + "click 312 34\nclick 312 52\nclick 312 52\nframe\nclick 280 220\nkey 256\nframe\n");
        assertEquals(1, count(out, "307,27: ✔"), out);
        assertFalse(out.contains("307,45: ✔"), out);
        assertTrue(out.contains("282,20: Dirt"), out);
        assertFalse(out.contains("282,36"), out);
    }

    @Test
    void titleBoxRenamesTheList() throws Exception {
        // Enter keeps the typed title, and Escape closes the screen so the frame draws the HUD.
        String out = run(dir, "join\nframe\nkey 96\nclick 180 15\ntype Base\nkey 257\nkey 256\nframe\n");
        assertEquals(1, count(out, "268,7: ≡ Todo List - Base"), out);
    }

    @Test
    void screenShowsEightRowsLeavesTheGameRunningAndClosesWithTheCross() throws Exception {
        // One stone is given before the rows are added, so after tick 20 the first row reaches 1/1
        // and shows ✔ on the screen.
        StringBuilder commands = new StringBuilder("join\ngive stone 1\nframe\nkey 96\n");
        for (String item : new String[] {"stone", "dirt", "sand", "gravel", "coal", "flint", "bone", "book", "paper"}) {
            commands.append(add(item, "", ""));
        }
        String out = run(dir, commands + "tick 20\nframe\nclick 314 15\nframe\n");
        // Nine rows are more than the eight the screen shows, hence + 1 more. The ✖ closes the
        // screen and the HUD draws Paper as its ninth row, at y 20 + 8 × 16 = 148.
        assertEquals(1, count(out, "194,216: + 1 more"), out);
        assertEquals(1, count(out, "307,27: ✔"), out);
        // Paper, the ninth, shows only on the HUD once the screen is closed.
        assertEquals(1, out.lines().filter(line -> line.endsWith(": Paper")).count(), out);
        assertEquals(1, count(out, "282,148: Paper"), out);
    }
}
