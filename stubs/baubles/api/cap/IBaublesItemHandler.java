// Stand-in for the Baubles API's item handler of a player's bauble slots; not Baubles' code.
package baubles.api.cap;

import net.minecraftforge.items.IItemHandlerModifiable;

public interface IBaublesItemHandler extends IItemHandlerModifiable {
}
