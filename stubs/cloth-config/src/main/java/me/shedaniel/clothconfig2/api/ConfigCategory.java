// Small working replacement for Cloth Config's ConfigCategory: the entries added to it, in order.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

public final class ConfigCategory {
    final List<ConfigEntry<?>> entries = new ArrayList<>();

    ConfigCategory() {}

    public ConfigCategory addEntry(ConfigEntry<?> entry) {
        entries.add(entry);
        return this;
    }
}
