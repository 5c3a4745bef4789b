package net.minecraftforge.client.settings;

/** Stand-in for Forge's IKeyConflictContext: where a key mapping is active. */
public interface IKeyConflictContext {
}
