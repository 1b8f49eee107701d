// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final T defaultValue;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    public Registry(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T get(ResourceLocation id) {
        return byId.getOrDefault(id, defaultValue);
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public Optional<List<Holder<T>>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    /**
     * Works at any time here, whereas the game's built-in registries are frozen once loading ends.
     */
    public void register(ResourceLocation id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    public void bindTag(TagKey<T> tag, List<T> values) {
        tags.put(tag, values.stream().map(v -> (Holder<T>) () -> v).toList());
    }
}
