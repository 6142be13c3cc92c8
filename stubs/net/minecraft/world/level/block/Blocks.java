// Stand-in for Minecraft: the blocks the mod names, printable by those names.
package net.minecraft.world.level.block;

/**
 * Each entry carries only its field name as text, unlike Minecraft's blocks with their properties
 * and behaviour.
 */
public class Blocks {
    public static final Block f_152589_ = new Block("f_152589_");
    public static final Block f_49990_ = new Block("f_49990_");
    public static final Block f_49999_ = new Block("f_49999_");
    public static final Block f_50009_ = new Block("f_50009_");
    public static final Block f_50016_ = new Block("f_50016_");
    public static final Block f_50037_ = new Block("f_50037_");
    public static final Block f_50081_ = new Block("f_50081_");
    public static final Block f_50086_ = new Block("f_50086_");
    public static final Block f_50126_ = new Block("f_50126_");
    public static final Block f_50185_ = new Block("f_50185_");
    public static final Block f_50222_ = new Block("f_50222_");
    public static final Block f_50269_ = new Block("f_50269_");
    public static final Block f_50333_ = new Block("f_50333_");
    public static final Block f_50373_ = new Block("f_50373_");
    public static final Block f_50398_ = new Block("f_50398_");
    public static final Block f_50546_ = new Block("f_50546_");
    public static final Block f_50575_ = new Block("f_50575_");
    public static final Block f_50705_ = new Block("f_50705_");
    public static final Block f_50741_ = new Block("f_50741_");
}
