/*
 * Client-to-server request naming a target player's UUID and an archive filename. The handler
 * queues its work with the server, which checks the requester's permission, loads the archive
 * through BackupManager and stores the result in pendingBackupViews under the requester's UUID. It
 * then opens the backup chest GUI, which reads that stored data.
 */
package net.melviza.inventoryarchiver.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.melviza.inventoryarchiver.BackupManager;
import net.melviza.inventoryarchiver.BackupViewData;
import net.melviza.inventoryarchiver.InventoryArchiver;
import net.melviza.inventoryarchiver.client.GuiHandlerBackup;

public class PacketRequestBackupItems implements IMessage {

    private String targetUUID;
    private String filename;

    public PacketRequestBackupItems() {

    }

    public PacketRequestBackupItems(String targetUUID, String filename) {
        this.targetUUID = targetUUID;
        this.filename = filename;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The UUID is written first and the filename second, and fromBytes reads them back in that
        // same order.
        ByteBufUtils.writeUTF8String(buf, this.targetUUID);
        ByteBufUtils.writeUTF8String(buf, this.filename);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.targetUUID = ByteBufUtils.readUTF8String(buf);
        this.filename = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<PacketRequestBackupItems, IMessage> {

        @Override
        public IMessage onMessage(PacketRequestBackupItems message, MessageContext ctx) {
            // The requester is taken from the connection that delivered the packet, not from the
            // message, so the permission check and the GUI always apply to the sender.
            final EntityPlayerMP requester = ctx.getServerHandler().field_147369_b;
            requester.func_184102_h().func_152344_a(() -> {
                // re-validate the OP status server-side instead of trusting the client
                if (!requester.func_184102_h().func_184103_al().func_152596_g(requester.func_146103_bH())) {
                    // A requester who fails the check gets no reply and nothing is loaded.
                    return;
                }
                BackupViewData data = BackupManager.loadBackup(message.targetUUID, message.filename);
                if (data == null) {
                    // A null result is only logged with the filename and UUID, so no data is
                    // stored and no GUI opens.
                    InventoryArchiver.logger.warn("Could not load archive {} for {}", message.filename, message.targetUUID);
                    return;
                }
                // Stored under the requester's key before opening, so the GUI_BACKUP_CHEST GUI can
                // find this data.
                InventoryArchiver.pendingBackupViews.put(requester.func_110124_au(), data);
                requester.openGui(InventoryArchiver.instance, GuiHandlerBackup.GUI_BACKUP_CHEST, requester.field_70170_p, 0, 0, 0);
            });
            // No reply message is returned, so the only visible result for the client is the GUI
            // opened by the queued task.
            return null;
        }

    }

}
