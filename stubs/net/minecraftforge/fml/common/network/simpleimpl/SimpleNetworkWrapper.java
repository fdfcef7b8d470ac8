// Stand-in for FML's simple channel: each message goes through a netty buffer into a new instance for the handler of its side; not Forge's code.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {

    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<>();
    private final Map<Integer, Side> sides = new HashMap<>();
    private final Map<Integer, IMessageHandler<IMessage, IMessage>> handlers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            handlers.put(discriminator, (IMessageHandler<IMessage, IMessage>) handler.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        types.put(discriminator, type);
        sides.put(discriminator, side);
    }

    /** To that player's client; only the local client is connected. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        // The handler runs at once on the sending thread here; Forge runs it later on a network
        // thread.
        if (Minecraft.func_71410_x().field_71439_g == player) deliver(message, Side.CLIENT, player);
    }

    /** From the local client to the server. */
    public void sendToServer(IMessage message) {
        deliver(message, Side.SERVER, Minecraft.func_71410_x().field_71439_g);
    }

    private void deliver(IMessage message, Side side, EntityPlayerMP player) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminatorOf(message, side));
        message.toBytes(buf);
        int discriminator = buf.readByte();
        try {
            IMessage received = types.get(discriminator).getDeclaredConstructor().newInstance();
            received.fromBytes(buf);
            // A reply returned by the handler is dropped here; Forge sends a non-null reply back
            // to the sender.
            handlers.get(discriminator).onMessage(received, new MessageContext(new NetHandlerPlayServer(player), side));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int discriminatorOf(IMessage message, Side side) {
        for (Map.Entry<Integer, Class<? extends IMessage>> e : types.entrySet()) {
            if (e.getValue() == message.getClass() && sides.get(e.getKey()) == side) return e.getKey();
        }
        throw new IllegalArgumentException(message.getClass().getName() + " is not registered for the " + side + " side");
    }
}
