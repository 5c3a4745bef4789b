package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Forge's CapabilityManager: gives one Capability a type. */
public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return of(token.getType());
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> Capability<T> of(String type) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(type, Capability::new);
    }
}
