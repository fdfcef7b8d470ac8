// Stand-in for Minecraft 1.12.2's command sender; not the game's code.
package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

public interface ICommandSender {

    String func_70005_c_();

    void func_145747_a(TextComponentString message);

    boolean func_70003_b(int level, String commandName);
}
