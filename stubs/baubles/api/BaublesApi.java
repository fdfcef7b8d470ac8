// Stand-in for the Baubles API: each player carries 7 bauble slots; not Baubles' code.
package baubles.api;

import baubles.api.cap.IBaublesItemHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.items.ItemStackHandler;

public class BaublesApi {

    /**
     * Any stack fits any slot here; Baubles itself checks bauble types.
     */
    private static class BaublesContainer extends ItemStackHandler implements IBaublesItemHandler {
        BaublesContainer() {
            super(7);
        }
    }

    private static final Capability<IBaublesItemHandler> BAUBLES = new Capability<>(null, BaublesContainer::new);

    public static IBaublesItemHandler getBaublesHandler(EntityPlayer player) {
        return player.getCapability(BAUBLES, null);
    }
}
