/*
 * Carries a player's name, UUID and a list of backup filenames with matching display times from
 * the server to the client, where the handler passes them to the proxy to show the backup list.
 * toBytes and fromBytes must handle the fields in the same order: name, UUID, count, then one
 * filename and time pair per entry.
 */
package net.melviza.inventoryarchiver.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.melviza.inventoryarchiver.InventoryArchiver;

public class PacketOpenBackupList implements IMessage {

    private String playerName;
    private String playerUUID;
    private List<String> filenames;
    private List<String> displayTimes;

    /**
     * The no-argument constructor lets the network code create an empty instance before fromBytes
     * fills its fields.
     */
    public PacketOpenBackupList() {

    }

    public PacketOpenBackupList(String playerName, String playerUUID, List<String> filenames, List<String> displayTimes) {
        this.playerName = playerName;
        this.playerUUID = playerUUID;
        this.filenames = filenames;
        this.displayTimes = displayTimes;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, this.playerName);
        ByteBufUtils.writeUTF8String(buf, this.playerUUID);
        // The count comes from filenames only, so displayTimes must hold at least as many entries
        // or get(i) throws; for example, three filenames write the int 3 and then six strings,
        // alternating filename and time.
        buf.writeInt(this.filenames.size());
        for (int i = 0; i < this.filenames.size(); i++) {
            ByteBufUtils.writeUTF8String(buf, this.filenames.get(i));
            ByteBufUtils.writeUTF8String(buf, this.displayTimes.get(i));
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.playerName = ByteBufUtils.readUTF8String(buf);
        this.playerUUID = ByteBufUtils.readUTF8String(buf);
        // Both lists are presized to the count read, and pairs are read in the interleaved order
        // toBytes wrote them, so index i in each list stays matched.
        int count = buf.readInt();
        this.filenames = new ArrayList<>(count);
        this.displayTimes = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            this.filenames.add(ByteBufUtils.readUTF8String(buf));
            this.displayTimes.add(ByteBufUtils.readUTF8String(buf));
        }
    }

    public static class Handler implements IMessageHandler<PacketOpenBackupList, IMessage> {

        @Override
        public IMessage onMessage(PacketOpenBackupList message, MessageContext ctx) {
            InventoryArchiver.proxy.openBackupList(message.playerName, message.playerUUID, message.filenames, message.displayTimes);
            // Returns null because no reply packet is sent back.
            return null;
        }

    }

}
