// Stand-in for Minecraft: a block with its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

import java.util.Map;
import java.util.TreeMap;

public record BlockState(Block block, Map<String, Object> properties) {

    public BlockState m_61124_(String property, Object value) {
        // A new state each call, not Minecraft's shared one.
        Map<String, Object> copy = new TreeMap<>(properties);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    @Override
    public String toString() {
        return properties.isEmpty() ? block.toString() : block + "" + properties;
    }
}
