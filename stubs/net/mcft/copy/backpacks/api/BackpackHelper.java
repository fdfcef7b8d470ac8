// Stand-in for the Wearable Backpacks API's helper: a backpack is a stack of the stand-in's backpack item; not Wearable Backpacks' code.
package net.mcft.copy.backpacks.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class BackpackHelper {

    public static final String BACKPACK_ITEM = "wearablebackpacks:backpack";

    private static final IBackpackType BACKPACK_TYPE = new IBackpackType() {};

    /** The player's worn backpack, or null when none is worn. */
    public static IBackpack getBackpack(EntityPlayer player) {
        IBackpack backpack = player.getCapability(IBackpack.CAPABILITY, null);
        return backpack.getStack().func_190926_b() ? null : backpack;
    }

    public static IBackpackType getBackpackType(ItemStack stack) {
        return BACKPACK_ITEM.equals(stack.getId()) ? BACKPACK_TYPE : null;
    }
}
