// Stand-in for the Wearable Backpacks API's backpack type; not Wearable Backpacks' code.
package net.mcft.copy.backpacks.api;

public interface IBackpackType {
}
