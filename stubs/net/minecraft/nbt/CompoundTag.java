package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's CompoundTag: named floats, strings, ints and nested tags. A get of an
 * absent key gives 0 or "". write and read (the host's) give its bytes: per entry a type id, the
 * name and the value, then a 0.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0; }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public void put(String key, CompoundTag tag) { values.put(key, tag); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            out.writeByte(value instanceof Integer ? 3 : value instanceof Float ? 5 : value instanceof String ? 8 : 10);
            out.writeUTF(entry.getKey());
            if (value instanceof Integer i) out.writeInt(i);
            else if (value instanceof Float f) out.writeFloat(f);
            else if (value instanceof String s) out.writeUTF(s);
            else ((CompoundTag) value).write(out);
        }
        out.writeByte(0);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, switch (type) {
                case 3 -> in.readInt();
                case 5 -> in.readFloat();
                case 8 -> in.readUTF();
                // Any type id other than 3, 5 or 8 is read here as a nested compound, whereas the
                // game reads each NBT type by its own id, so a byte, long or list tag would be
                // misread.
                default -> read(in);
            });
        }
        return tag;
    }
}
