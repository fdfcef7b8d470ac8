// Stand-in for Forge's event bus holder; not Forge's code.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {

    /** Each host start sets a new bus. */
    public static EventBus EVENT_BUS = new EventBus();
}
