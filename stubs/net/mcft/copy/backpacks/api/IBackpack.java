// Stand-in for the Wearable Backpacks API's worn backpack: the worn stack and its 54 slots,
// stored as {stack, data: {items: {Items: [{Slot: byte, ...}]}}}; not Wearable Backpacks' code.
package net.mcft.copy.backpacks.api;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.ItemStackHandler;

public interface IBackpack {

    ItemStack getStack();

    void setStack(ItemStack stack);

    ItemStackHandler getItems();

    Capability<IBackpack> CAPABILITY = new Capability<>(new Capability.IStorage<IBackpack>() {
        @Override
        public NBTBase writeNBT(IBackpack backpack) {
            NBTTagList list = new NBTTagList();
            for (int slot = 0; slot < backpack.getItems().getSlots(); slot++) {
                ItemStack stack = backpack.getItems().getStackInSlot(slot);
                if (stack.func_190926_b()) continue;
                NBTTagCompound tag = stack.serializeNBT();
                tag.setByte("Slot", (byte) slot);
                list.func_74742_a(tag);
            }
            NBTTagCompound items = new NBTTagCompound();
            items.func_74782_a("Items", list);
            NBTTagCompound data = new NBTTagCompound();
            data.func_74782_a("items", items);
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74782_a("stack", backpack.getStack().serializeNBT());
            nbt.func_74782_a("data", data);
            return nbt;
        }

        @Override
        public void readNBT(IBackpack backpack, NBTBase nbt) {
            NBTTagCompound compound = (NBTTagCompound) nbt;
            backpack.setStack(new ItemStack(compound.func_74775_l("stack")));
            NBTTagList list = compound.func_74775_l("data").func_74775_l("items").func_150295_c("Items", 10);
            for (int slot = 0; slot < backpack.getItems().getSlots(); slot++) {
                backpack.getItems().setStackInSlot(slot, ItemStack.field_190927_a);
            }
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTTagCompound tag = list.func_150305_b(i);
                backpack.getItems().setStackInSlot(tag.func_74771_c("Slot") & 0xff, new ItemStack(tag));
            }
        }
    }, () -> new IBackpack() {
        private ItemStack stack = ItemStack.field_190927_a;
        private final ItemStackHandler items = new ItemStackHandler(54);

        @Override public ItemStack getStack() { return stack; }

        @Override public void setStack(ItemStack stack) { this.stack = stack; }

        @Override public ItemStackHandler getItems() { return items; }
    });
}
