// Stand-in for Minecraft 1.12.2's item stack: an item id, a count and an optional tag; not the game's code.
package net.minecraft.item;

import java.util.Objects;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {

    public static final ItemStack field_190927_a = new ItemStack("minecraft:air", 0);

    private final String id;
    private int count;
    private NBTTagCompound tag;

    public ItemStack(String id, int count) {
        this.id = id;
        this.count = count;
    }

    public ItemStack(NBTTagCompound nbt) {
        this(nbt.getString("id"), nbt.func_74771_c("Count"));
        if (nbt.func_150297_b("tag", 10)) tag = nbt.func_74775_l("tag");
    }

    public String getId() { return id; }

    /**
     * Every stack here holds at most 64; in the game the item sets the limit, such as 16 for ender
     * pearls.
     */
    public int getMaxStackSize() { return 64; }

    public boolean func_190926_b() { return this == field_190927_a || count <= 0 || id.equals("minecraft:air"); }

    public int func_190916_E() { return func_190926_b() ? 0 : count; }

    /** Moves as much of {@code source} onto this stack as its limit allows; returns how much moved. */
    public int mergeFrom(ItemStack source) {
        int moved = Math.min(source.func_190916_E(), getMaxStackSize() - func_190916_E());
        count += moved;
        source.count -= moved;
        return moved;
    }

    public ItemStack splitStack(int amount) {
        ItemStack part = func_77946_l();
        part.count = amount;
        count -= amount;
        return part;
    }

    public boolean isSameItem(ItemStack other) { return id.equals(other.id) && Objects.equals(tag, other.tag); }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(id, count);
        if (tag != null) copy.tag = (NBTTagCompound) tag.func_74737_b();
        return copy;
    }

    public String func_82833_r() {
        String name = tag == null ? "" : tag.func_74775_l("display").getString("Name");
        return name.isEmpty() ? id : name;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        nbt.func_74778_a("id", id);
        // No Damage is written or read here, unlike the game, which stores Damage beside id and
        // Count.
        nbt.setByte("Count", (byte) count);
        if (tag != null) nbt.func_74782_a("tag", tag);
        return nbt;
    }

    public NBTTagCompound serializeNBT() { return func_77955_b(new NBTTagCompound()); }

    public NBTTagCompound func_77978_p() { return tag; }

    public void func_77982_d(NBTTagCompound tag) { this.tag = tag; }

    @Override
    public String toString() { return func_82833_r() + " x" + func_190916_E(); }
}
