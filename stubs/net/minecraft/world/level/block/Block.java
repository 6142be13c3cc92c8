// Stand-in for Minecraft: a block, printable by its name.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

import java.util.Map;

public class Block {

    private final String name;
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(String name) {
        this.name = name;
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public String toString() {
        // The bare name, not Minecraft's Block{id} form.
        return name;
    }
}
