// Stand-in for Minecraft 1.12.2's compound tag; not the game's code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    @Override public byte getId() { return 10; }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in) throws IOException {
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            NBTBase tag = create(id);
            tag.read(in);
            tags.put(key, tag);
        }
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        tags.forEach((k, v) -> copy.tags.put(k, v.func_74737_b()));
        return copy;
    }

    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    public boolean func_150297_b(String key, int type) {
        // Type 99 matches no tag here, unlike the game, where it matches any numeric tag.
        return tags.containsKey(key) && tags.get(key).getId() == type;
    }

    public NBTBase func_74781_a(String key) { return tags.get(key); }

    public void func_74782_a(String key, NBTBase tag) { tags.put(key, tag); }

    public void func_74778_a(String key, String value) { tags.put(key, new Value((byte) 8, value)); }

    public void func_74772_a(String key, long value) { tags.put(key, new Value((byte) 4, value)); }

    public void func_74768_a(String key, int value) { tags.put(key, new Value((byte) 3, value)); }

    public void setByte(String key, byte value) { tags.put(key, new Value((byte) 1, value)); }

    public int func_74762_e(String key) { return number(key).intValue(); }

    public byte func_74771_c(String key) { return number(key).byteValue(); }

    public String getString(String key) {
        return func_150297_b(key, 8) ? (String) ((Value) tags.get(key)).value : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        return func_150297_b(key, 10) ? (NBTTagCompound) tags.get(key) : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        // A stored empty list has element type 0, so any other type gives a new detached list
        // here, while the game hands back the stored empty list.
        if (tag instanceof NBTTagList && ((NBTTagList) tag).elementType() == type) return (NBTTagList) tag;
        return new NBTTagList();
    }

    private Number number(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof Value && ((Value) tag).value instanceof Number ? (Number) ((Value) tag).value : 0;
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagCompound && tags.equals(((NBTTagCompound) o).tags); }

    @Override public int hashCode() { return tags.hashCode(); }
}
