/*
 * Carries a target UUID string and an archive filename to the server, where the handler asks
 * BackupManager to spawn that archive's backpack items, passing the sending player. toBytes and
 * fromBytes must keep the same field order. The handler does its work inside a lambda passed to
 * the server. That lambda checks operator status, calls BackupManager, and reports the result to
 * the player in chat.
 */
package net.melviza.inventoryarchiver.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.melviza.inventoryarchiver.BackupManager;
import net.melviza.inventoryarchiver.InventoryArchiver;

public class PacketSpawnBackupItems implements IMessage {

    private String targetUUID;
    private String filename;

    /**
     * Leaves both fields null; fromBytes fills them when a received message is decoded.
     */
    public PacketSpawnBackupItems() {}

    public PacketSpawnBackupItems(String targetUUID, String filename) {
        this.targetUUID = targetUUID;
        this.filename = filename;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, targetUUID);
        ByteBufUtils.writeUTF8String(buf, filename);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        targetUUID = ByteBufUtils.readUTF8String(buf);
        filename = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<PacketSpawnBackupItems, IMessage> {
        @Override
        public IMessage onMessage(PacketSpawnBackupItems message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            // The permission check, the spawn and both chat replies run inside this lambda, not
            // directly in onMessage.
            player.func_184102_h().func_152344_a(() -> {
                // Only operators may spawn archived items
                if (!player.func_184102_h().func_184103_al().func_152596_g(player.func_146103_bH())) {
                    return;
                }
                int spawned = BackupManager.spawnWearableBackpackItems(player, message.targetUUID, message.filename);
                // Only a negative count means failure; zero is still reported as success with 0
                // items.
                if (spawned < 0) {
                    InventoryArchiver.logger.warn("Could not spawn archive {} for {}", message.filename,
                            message.targetUUID);
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + "Could not load that archive."));
                    return;
                }
                player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Spawned " + spawned + " archived backpack item(s)."));
            });
            // No reply packet is sent; all feedback to the player comes from the text messages
            // inside the lambda.
            return null;
        }
    }
}
