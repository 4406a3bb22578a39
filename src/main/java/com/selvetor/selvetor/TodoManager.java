package com.selvetor.selvetor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class TodoManager {

    // ── data model ──
    public static class TodoItem {
        public transient ItemStack itemStack; // resolved from itemId at load
        /**
         * Registry ID string, the only link to the item that survives saving; name holds the
         * display name captured when the item was added.
         */
        public String itemId;
        public String name;
        public int current;
        public int target;
        public boolean done;
        public transient float renderProgressWidth = 0f; // used for progress bar interpolation

        // Default constructor for Gson
        public TodoItem() {
        }

        public TodoItem(ItemStack stack, int current, int target) {
            // Copies the stack so later changes to the caller's stack do not reach the list.
            this.itemStack = stack.copy();
            // Store the registry ID for persistence
            this.itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            this.name = stack.getHoverName().getString();
            this.current = current;
            this.target = target;
            this.done = false;
        }

        /** Called after deserialization to resolve itemId back to an actual ItemStack */
        public void resolveItemStack() {
            // A missing or unparseable ID, or one that resolves to air, leaves an empty stack, so
            // the HUD skips the icon and inventory counting matches nothing.
            if (itemId == null || itemId.isEmpty()) {
                this.itemStack = ItemStack.EMPTY;
                return;
            }
            ResourceLocation rl = ResourceLocation.tryParse(itemId);
            if (rl == null) {
                this.itemStack = ItemStack.EMPTY;
                return;
            }
            Item item = BuiltInRegistries.ITEM.get(rl);
            if (item == null || item == Items.AIR) {
                this.itemStack = ItemStack.EMPTY;
            } else {
                this.itemStack = new ItemStack(item);
            }
        }

        public String getProgressText() {
            return current + "/" + target;
        }

        public float getCompletionRatio() {
            // A zero or negative target counts as no progress and avoids division by zero;
            // otherwise 30 of 20 is capped at 1.
            if (target <= 0) return 0f;
            return Math.min(1f, (float) current / target);
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final List<TodoItem> todos = new ArrayList<>();
    // Blank by default: getDisplayTitle already starts with "Todo List".
    private static String listTitle = "";
    private static Path savePath;
    /**
     * Set after the first load; later init calls return at once.
     */
    private static boolean initialized = false;

    // ── init ──
    public static void init() {
        if (initialized) return;
        Minecraft mc = Minecraft.getInstance();
        savePath = mc.gameDirectory.toPath().resolve("selvetor_list.json");
        load();
        initialized = true;
    }

    // ── data access ──
    public static List<TodoItem> getTodos() { return todos; }

    public static String getListTitle() { return listTitle; }

    public static String getDisplayTitle() {
        // A title saved as the old default "Todo List" would only repeat the prefix.
        return "Todo List" + (listTitle.isBlank() || listTitle.equals("Todo List") ? "" : " - " + listTitle);
    }

    public static void setListTitle(String title) {
        // Null becomes blank and surrounding whitespace is trimmed before saving.
        listTitle = title == null ? "" : title.trim();
        save();
    }

    // ── mutations ──
    public static void addItem(ItemStack stack, int current, int target) {
        // Adding an item already in the list only replaces its target; current and done stay as
        // they are.
        for (TodoItem item : todos) {
            if (ItemStack.isSameItem(item.itemStack, stack)) {
                item.target = target;
                save();
                return;
            }
        }
        todos.add(new TodoItem(stack, current, target));
        save();
    }

    public static void updateCountsFromInventory(Inventory inventory) {
        boolean changed = false;
        for (TodoItem item : todos) {
            int totalCount = 0;
            // Sums every slot that holds the same item, ignoring stack components.
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack slot = inventory.getItem(i);
                if (!slot.isEmpty() && ItemStack.isSameItem(slot, item.itemStack)) {
                    totalCount += slot.getCount();
                }
            }
            if (item.current != totalCount) {
                item.current = totalCount;
                changed = true;
            }
            // Here done only ever turns on: an item stays done if its count later drops, or if
            // addItem raises its target.
            if (!item.done && item.current >= item.target) {
                item.done = true;
                changed = true;
            }
        }
        // Writes only when a count or done flag changed, so the once-a-second refresh does not
        // rewrite the file every time.
        if (changed) {
            save();
        }
    }

    public static void removeItem(int index) {
        if (index >= 0 && index < todos.size()) {
            todos.remove(index);
            save();
        }
    }

    public static void toggleDone(int index) {
        if (index >= 0 && index < todos.size()) {
            todos.get(index).done = !todos.get(index).done;
            save();
        }
    }

    public static void clearDone() {
        todos.removeIf(i -> i.done);
        save();
    }

    // ── persistence ──
    private static class SaveData {
        String listTitle;
        List<TodoItem> todos;
    }

    private static void save() {
        // Before init there is no path, so changes stay in memory only.
        if (savePath == null) return;
        SaveData data = new SaveData();
        data.listTitle = listTitle;
        // Shares the live list; Gson skips transient fields, so only itemId, name, current, target
        // and done are written.
        data.todos = todos;
        try {
            Files.writeString(savePath, GSON.toJson(data));
        } catch (IOException e) {
            SelveTor.LOGGER.error("Failed to save todo list", e);
        }
    }

    private static void load() {
        // No file means the list starts empty.
        if (!Files.exists(savePath)) return;
        try {
            String json = Files.readString(savePath);
            SaveData data = GSON.fromJson(json, SaveData.class);
            if (data != null) {
                if (data.listTitle != null) listTitle = data.listTitle;
                if (data.todos != null) {
                    todos.clear();
                    todos.addAll(data.todos);
                    // Resolve all itemStacks from itemId
                    for (TodoItem item : todos) {
                        item.resolveItemStack();
                    }
                }
            }
        } catch (IOException | JsonParseException e) {
            SelveTor.LOGGER.error("Failed to load todo list", e);
        }
    }
}
