// Stand-in for the game's registry: entries by id in the order registered, and a default entry
// for an unknown id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> {

    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public DefaultedRegistry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) { return ids.getOrDefault(value, defaultId); }

    public T get(ResourceLocation id) { return byId.getOrDefault(id, byId.get(defaultId)); }

    public Stream<T> stream() { return byId.values().stream(); }
}
