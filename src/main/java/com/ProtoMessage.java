/*
 * Message type whose fields are plain scalars, strings, repeated lists and optional sub-messages,
 * with one shared default instance created and registered when the class loads. The message
 * runtime reaches the class through dispatch, which returns the default, a new empty message, a
 * builder or the field layout. Presence of the optional parts is kept as bits in zzd. Repeated
 * fields start as the shared empty list and are swapped for a modifiable copy only when written.
 */
package com;

import java.util.List;

public final class ProtoMessage extends ProtoMessageBase implements MessageOrBuilder {
    /**
     * Shared default returned by getDefaultInstance and by dispatch code 6, and the source of
     * every new builder.
     */
    private static final ProtoMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message runtime.
    private int zzd;
    private long zze;
    private int zzg;
    private boolean zzl;
    private SummaryMessage zzq;
    private StatusMessage zzr;
    private SettingsMessage zzs;
    private ContextMessage zzt;
    private MetadataMessage zzu;
    private String zzf = "";
    private ProtoList zzh = ProtoArrayList.EMPTY;
    /**
     * Starts as the very same empty list object as zzh, and so do zzj, zzm and zzn.
     */
    private ProtoList zzi = zzh;
    private ProtoList zzj = zzh;
    private String zzk = "";
    private ProtoList zzm = zzh;
    private ProtoList zzn = zzh;
    private String zzo = "";
    private String zzp = "";

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        ProtoMessageBase.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    /**
     * Replaces the list instead of clearing it, so a shared or unmodifiable list is not changed in
     * place.
     */
    public static void clearSecondaryItems(ProtoMessage message) {
        message.zzj = ProtoArrayList.EMPTY;
    }

    public static void clearTertiaryItems(ProtoMessage message) {
        message.zzm = ProtoArrayList.EMPTY;
    }

    public static void setEntry(ProtoMessage message, int index, EntryMessage entry) {
        ProtoList entries = message.zzi;
        // Copy on first write: an unmodifiable list of size 3 becomes a modifiable copy with
        // capacity 6 before set runs.
        if (!entries.isModifiable()) {
            int size = entries.size();
            message.zzi = entries.mutableCopyWithCapacity(size + size);
        }
        message.zzi.set(index, entry);
    }

    public final String getSecondaryText() {
        return this.zzo;
    }

    public final ProtoList getSecondaryItems() {
        return this.zzj;
    }

    public final ProtoList getQuaternaryItems() {
        return this.zzn;
    }

    public final ProtoList getTertiaryItems() {
        return this.zzm;
    }

    public final List getItems() {
        return this.zzh;
    }

    @Override
    public final Object dispatch(int i) {
        // Codes map as follows: 1 gives a byte 1, 3 the field layout, 4 a new message, 5 a builder
        // and 6 the default. Any other code throws.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new DefaultConstructorStub(DEFAULT_INSTANCE);
                }
                return new ProtoMessage();
            }
            Object[] objArr = {"", "", "", "", "", HeaderMessage.class, "", EntryMessage.class, "", DetailMessage.class, "",
                    "", "", OptionsMessage.class, "", ItemMessage.class, "", "", "", "", "", "", ""};
            ProtoMessage protoMessage = DEFAULT_INSTANCE;
            return new MessageInfo(protoMessage, "", objArr);
        }
        return (byte) 1;
    }

    public final int getTertiaryItemsCount() {
        return this.zzm.size();
    }

    public final int getEntriesCount() {
        return this.zzi.size();
    }

    public final long getLongValue() {
        return this.zze;
    }

    public final SummaryMessage getSummary() {
        SummaryMessage summary = this.zzq;
        // An unset sub-message reads as its type's default, never null.
        return summary == null ? SummaryMessage.getDefaultInstance() : summary;
    }

    public final EntryMessage getEntry(int index) {
        return (EntryMessage) this.zzi.get(index);
    }

    public final SettingsMessage getSettings() {
        SettingsMessage settings = this.zzs;
        return settings == null ? SettingsMessage.getDefaultInstance() : settings;
    }

    public final String getPrimaryText() {
        return this.zzf;
    }

    public static DefaultConstructorStub newBuilder() {
        return (DefaultConstructorStub) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasDescription() {
        // Tests bit 128 of zzd, while hasOptions, hasExtras and hasHeader test bits 2, 512 and 1.
        return (this.zzd & 128) != 0;
    }

    public final boolean hasOptions() {
        return (this.zzd & 2) != 0;
    }

    public final boolean hasExtras() {
        return (this.zzd & 512) != 0;
    }

    public final boolean hasHeader() {
        return (this.zzd & 1) != 0;
    }
}
