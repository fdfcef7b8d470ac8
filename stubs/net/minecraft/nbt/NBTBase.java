// Stand-in for Minecraft 1.12.2's NBT tag base; not the game's code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {

    public abstract byte getId();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in) throws IOException;

    public abstract NBTBase func_74737_b();

    static NBTBase create(byte id) throws IOException {
        switch (id) {
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 1: case 3: case 4: case 8: return new Value(id, null);
            // Only byte, int, long, string, list and compound tags exist here; other types the
            // game reads, such as short or double, throw IOException.
            default: throw new IOException("Unknown tag type " + id);
        }
    }

    /** A byte (1), int (3), long (4) or string (8) tag. */
    static final class Value extends NBTBase {
        private final byte id;
        Object value;

        Value(byte id, Object value) {
            this.id = id;
            this.value = value;
        }

        @Override public byte getId() { return id; }

        @Override
        void write(DataOutput out) throws IOException {
            switch (id) {
                case 1: out.writeByte((Byte) value); break;
                case 3: out.writeInt((Integer) value); break;
                case 4: out.writeLong((Long) value); break;
                default: out.writeUTF((String) value);
            }
        }

        @Override
        void read(DataInput in) throws IOException {
            switch (id) {
                case 1: value = in.readByte(); break;
                case 3: value = in.readInt(); break;
                case 4: value = in.readLong(); break;
                default: value = in.readUTF();
            }
        }

        @Override public NBTBase func_74737_b() { return new Value(id, value); }

        @Override public boolean equals(Object o) { return o instanceof Value && value.equals(((Value) o).value); }

        @Override public int hashCode() { return value.hashCode(); }
    }
}
