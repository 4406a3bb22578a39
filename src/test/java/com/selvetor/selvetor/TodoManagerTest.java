package com.selvetor.selvetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TodoManager and TodoItem, in this JVM, over a game directory of this class's own. */
class TodoManagerTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void init() {
        // The directory must be set before init, since the save file that later tests read is
        // looked for under it.
        Minecraft.getInstance().gameDirectory = gameDir.toFile();
        TodoManager.init();
    }

    @BeforeEach
    void emptyList() {
        // The list is shared static state, so rows left over from one test would change another's
        // counts and indices.
        TodoManager.getTodos().clear();
    }

    private static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(id)));
    }

    @Test
    void completionRatioIsZeroForNoTargetAndCappedAtOne() {
        // A target of 0 or -3 gives 0 rather than a division by zero or a negative ratio, and 30
        // of 20 gives 1, not 1.5.
        TodoManager.TodoItem item = new TodoManager.TodoItem(stack("stone"), 5, 0);
        assertEquals(0f, item.getCompletionRatio());
        item.target = -3;
        assertEquals(0f, item.getCompletionRatio());
        item.current = 30;
        item.target = 20;
        assertEquals(1f, item.getCompletionRatio());
    }

    @Test
    void savedItemsResolveToTheirStackOrToAnEmptyOne() {
        TodoManager.TodoItem item = new TodoManager.TodoItem();
        // A null id, an empty one, one that does not parse and one naming no registered item must
        // each give exactly ItemStack.EMPTY.
        for (String id : new String[] {null, "", "Not An Id", "minecraft:no_such_item"}) {
            item.itemId = id;
            item.resolveItemStack();
            assertSame(ItemStack.EMPTY, item.itemStack, id);
        }
        item.itemId = "minecraft:iron_ingot";
        item.resolveItemStack();
        assertEquals("Iron Ingot", item.itemStack.getHoverName().getString());
    }

    @Test
    void countingSumsEverySlotAndOnlyEverSetsDone() {
        TodoManager.addItem(stack("iron_ingot"), 0, 7);
        Inventory inventory = new Inventory();
        // 3 in slot 3 and 4 in slot 40 add up to the target of 7, and the gold ingot in slot 5
        // adds nothing.
        inventory.setItem(3, new ItemStack(stack("iron_ingot").getItem(), 3));
        inventory.setItem(40, new ItemStack(stack("iron_ingot").getItem(), 4));
        inventory.setItem(5, stack("gold_ingot"));
        TodoManager.updateCountsFromInventory(inventory);
        TodoManager.TodoItem item = TodoManager.getTodos().get(0);
        assertEquals(7, item.current);
        assertTrue(item.done);

        // Once the inventory is emptied the count falls back to 0, but done stays set.
        inventory.clearContent();
        TodoManager.updateCountsFromInventory(inventory);
        assertEquals(0, item.current);
        assertTrue(item.done);
    }

    @Test
    void addingAListedItemSetsItsTargetAndKeepsItsCount() {
        TodoManager.addItem(stack("stone"), 3, 5);
        // The second add finds Stone already listed, keeps its count of 3 rather than 9 and takes
        // the new target of 8, so the single row shows 3/8.
        TodoManager.addItem(stack("stone"), 9, 8);
        assertEquals(1, TodoManager.getTodos().size());
        assertEquals("3/8", TodoManager.getTodos().get(0).getProgressText());
    }

    @Test
    void removeAndToggleIgnoreAnIndexOutOfRange() {
        TodoManager.addItem(stack("stone"), 0, 1);
        // With one row, only index 0 is valid, so 1 and -1 must remove and toggle nothing.
        TodoManager.removeItem(1);
        TodoManager.removeItem(-1);
        TodoManager.toggleDone(1);
        TodoManager.toggleDone(-1);
        assertEquals(1, TodoManager.getTodos().size());
        assertFalse(TodoManager.getTodos().get(0).done);
    }

    @Test
    void theTitleIsTrimmedAndSaved() throws Exception {
        // Spaces are trimmed, the display title gains the suffix and the save file holds the
        // trimmed title at once, while null brings back the plain title.
        TodoManager.setListTitle("  Base  ");
        assertEquals("Todo List - Base", TodoManager.getDisplayTitle());
        assertTrue(Files.readString(gameDir.resolve("selvetor_list.json")).contains("\"listTitle\": \"Base\""));
        TodoManager.setListTitle(null);
        assertEquals("Todo List", TodoManager.getDisplayTitle());
    }

    @Test
    void aBrokenSaveFileKeepsTheDefaultsAndLogsAnError(@TempDir Path dir) throws Exception {
        // init has already run in this JVM, so a fresh game process loads the broken file: the
        // error is logged, the title has no suffix (the trailing newline rules one out) and the
        // empty-list hint is drawn.
        Files.writeString(dir.resolve("selvetor_list.json"), "{ \"todos\": [ broken");
        String out = StandInGame.run(dir, "join\nframe\n");
        assertTrue(out.contains("ERROR Failed to load todo list"), out);
        assertTrue(out.contains("268,7: ≡ Todo List\n"), out);
        assertTrue(out.contains("268,22: Press ` to add items"), out);
    }
}
