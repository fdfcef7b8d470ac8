// Stand-in for Minecraft 1.12.2's command failure; not the game's code.
package net.minecraft.command;

public class CommandException extends Exception {

    public CommandException(String message) {
        super(message);
    }
}
