// Stand-in for NeoForge's ModConfigSpec: defines a config's entries; night-config checks them and keeps the file.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ModConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedFileConfig config;

    public void load(Path file) {
        config = CommentedFileConfig.builder(file).sync().build();
        config.load();
        spec.correct(config);
        comments.forEach(config::setComment);
        config.save();
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            for (String line : lines) comment.add(" " + line);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return value(new BooleanValue(), name, defaultValue, p -> spec.spec.define(p, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return value(new IntValue(), name, defaultValue, p -> spec.spec.defineInRange(p, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return value(new DoubleValue(), name, defaultValue, p -> spec.spec.defineInRange(p, defaultValue, min, max));
        }

        /**
         * newElement is ignored here; in NeoForge it supplies the entry added from the
         * configuration screen.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return value(new ConfigValue<>(), name, defaultValue, p -> spec.spec.defineList(p, defaultValue, elementValidator));
        }

        public ModConfigSpec build() {
            return spec;
        }

        private <T, V extends ConfigValue<T>> V value(V value, String name, T defaultValue, Consumer<List<String>> define) {
            value.spec = spec;
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = defaultValue;
            define.accept(value.path);
            if (!comment.isEmpty()) spec.comments.put(value.path, String.join("\n", comment));
            comment.clear();
            return value;
        }
    }

    public static class ConfigValue<T> {
        ModConfigSpec spec;
        List<String> path;
        T defaultValue;

        public T get() {
            // Gives the default before any load, whereas NeoForge's get throws an
            // IllegalStateException in that case.
            return spec.config == null ? defaultValue : spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
