// Stand-in for Forge's event bus: calls the @SubscribeEvent methods whose parameter takes the posted event; not Forge's code.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private final List<Object> targets = new ArrayList<>();
    private final List<Method> methods = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                targets.add(target);
                methods.add(method);
            }
        }
    }

    public void post(Object event) {
        for (int i = 0; i < methods.size(); i++) {
            if (!methods.get(i).getParameterTypes()[0].isInstance(event)) continue;
            try {
                methods.get(i).invoke(targets.get(i), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Any handler exception comes out wrapped in IllegalStateException here; Forge
                // rethrows unchecked ones unchanged.
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }
}
