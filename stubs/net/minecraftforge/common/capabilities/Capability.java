// Stand-in for Forge's capability: a storage that writes and reads an instance as NBT, and a factory; not Forge's code.
package net.minecraftforge.common.capabilities;

import java.util.function.Supplier;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;

public class Capability<T> {

    public interface IStorage<T> {
        NBTBase writeNBT(T instance);

        void readNBT(T instance, NBTBase nbt);
    }

    private final IStorage<T> storage;
    private final Supplier<? extends T> factory;

    public Capability(IStorage<T> storage, Supplier<? extends T> factory) {
        this.storage = storage;
        this.factory = factory;
    }

    public T getDefaultInstance() { return factory.get(); }

    public NBTBase writeNBT(T instance, EnumFacing side) { return storage.writeNBT(instance); }

    public void readNBT(T instance, EnumFacing side, NBTBase nbt) { storage.readNBT(instance, nbt); }
}
