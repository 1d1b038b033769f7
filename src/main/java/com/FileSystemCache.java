/*
 * Disk cache on top of a Journal. Every key is hashed with SHA-256 and spelled out as 64
 * characters from HexConstants.HEX_DIGITS before lookup, so a key string of any length maps to a
 * fixed-length journal key. getSnapshot asks the journal for an editor and edit asks it for a
 * snapshot; each result is wrapped, or null is returned when the journal has none. The two wrapper
 * types convert into each other while holding the journal's lock.
 */
package com;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.coroutines.CoroutineContext;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileSystemCache implements DiskCache {
    /**
     * Returned unchanged by getFileSystem; the same instance is also handed to the journal.
     */
    @NotNull
    public final FileSystemType fileSystem;
    /**
     * Holds the entries and the lock that both wrapper types synchronize on.
     */
    @NotNull
    public final Journal journal;

    /**
     * maxSize, the file system, the ImageFile and the coroutine context all pass straight to the
     * Journal; nothing else is set up here.
     */
    public FileSystemCache(long maxSize, @NotNull FileSystemType fileSystem, @NotNull ImageFile imageFile, @NotNull CoroutineContext context) {
        this.fileSystem = fileSystem;
        Journal journal = new Journal(maxSize, fileSystem, imageFile, context);
        this.journal = journal;
    }

    @Override
    @Nullable
    public final EditorWrapper getSnapshot(@NotNull String key) throws IOException, NoSuchAlgorithmException {
        // Hash the key
        byte[] bytes = key.getBytes(Charsets.UTF_8);
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(bytes, 0, bytes.length);
        byte[] hash = sha256.digest();

        // Convert to hex string
        char[] hexChars = new char[hash.length * 2];
        int position = 0;
        // Each byte gives two characters, high nibble first. Masking with 0xFF keeps negative
        // bytes from producing negative indexes: byte 0xA7 is -89, & 0xFF gives 167, which yields
        // HEX_DIGITS[10] and then HEX_DIGITS[7].
        for (byte b : hash) {
            int value = b & 0xFF;
            hexChars[position++] = HexConstants.HEX_DIGITS[value >> 4];
            hexChars[position++] = HexConstants.HEX_DIGITS[value & 0xF];
        }
        String hexKey = new String(hexChars);

        // Look up editor in journal
        Journal.Editor editor = this.journal.lookupEditor(hexKey);

        // Wrap and return if found
        if (editor != null) {
            return new EditorWrapper(editor);
        }

        return null;
    }

    @Override
    @Nullable
    public final SnapshotWrapper edit(@NotNull String key) throws IOException, NoSuchAlgorithmException {
        // Hash the key
        byte[] bytes = key.getBytes(Charsets.UTF_8);
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(bytes, 0, bytes.length);
        byte[] hash = sha256.digest();

        // Convert to hex string
        char[] hexChars = new char[hash.length * 2];
        int position = 0;
        // This is the same encoding as in getSnapshot, so for a given key both methods address the
        // same journal entry.
        for (byte b : hash) {
            int value = b & 0xFF;
            hexChars[position++] = HexConstants.HEX_DIGITS[value >> 4];
            hexChars[position++] = HexConstants.HEX_DIGITS[value & 0xF];
        }
        String hexKey = new String(hexChars);

        // Look up snapshot in journal
        Journal.Snapshot snapshot = this.journal.lookupSnapshot(hexKey);

        // Wrap and return if found
        if (snapshot != null) {
            return new SnapshotWrapper(snapshot);
        }

        return null;
    }

    @Override
    @NotNull
    public final FileSystemType getFileSystem() {
        return this.fileSystem;
    }

    /**
     * Adapts a journal editor to the cache's Editor interface; both of its methods end the edit
     * through markDone.
     */
    public static final class EditorWrapper implements DiskCache.Editor {
        @NotNull
        public final Journal.Editor editor;

        public EditorWrapper(@NotNull Journal.Editor editor) {
            this.editor = editor;
        }

        @Override
        public final SnapshotWrapper getEditor() throws IOException {
            Journal.Editor editor = this.editor;
            Journal journal = editor.journal;

            // Committing and then looking up under the journal lock keeps another thread from
            // changing the entry between markDone(true) and the lookup. The lookup uses the
            // entry's stored key, which is already hashed, so no hashing is repeated.
            synchronized (journal.lock) {
                editor.markDone(true);
                Journal.Snapshot snapshot = journal.lookupSnapshot(editor.entry.key);

                if (snapshot != null) {
                    return new SnapshotWrapper(snapshot);
                }

                // null is returned when the lookup after the commit finds no snapshot.
                return null;
            }
        }

        @Override
        public final void abort() {
            // Passing false ends the edit without committing, unlike getEditor's true.
            this.editor.markDone(false);
        }
    }

    /**
     * Adapts a journal snapshot; both file getters check the snapshot's closed flag first.
     */
    public static final class SnapshotWrapper implements DiskCache.Snapshot {
        @NotNull
        public final Journal.Snapshot snapshot;

        public SnapshotWrapper(@NotNull Journal.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        @Override
        public final void close() throws IOException {
            this.snapshot.close();
        }

        @Override
        @NotNull
        public final ImageFile getData() {
            Journal.Snapshot snapshot = this.snapshot;

            if (!snapshot.closed) {
                // The entry's data is file 1 and its metadata is file 0.
                return snapshot.entry.files.get(1);
            }

            // A closed snapshot reports an error and returns null instead of a file.
            ErrorReporter2.report("snapshot is closed");
            return null;
        }

        @Override
        @NotNull
        public final ImageFile getMetadata() {
            Journal.Snapshot snapshot = this.snapshot;

            if (!snapshot.closed) {
                return snapshot.entry.files.get(0);
            }

            ErrorReporter2.report("snapshot is closed");
            return null;
        }

        @Override
        public final EditorWrapper getSnapshotData() throws IOException {
            Journal.Snapshot snapshot = this.snapshot;
            Journal journal = snapshot.journal;

            synchronized (journal.lock) {
                // The snapshot is closed before an editor is requested. Both steps happen under
                // the journal lock so the entry cannot change between them.
                snapshot.close();
                Journal.Editor editor = journal.lookupEditor(snapshot.entry.key);

                if (editor != null) {
                    return new EditorWrapper(editor);
                }

                return null;
            }
        }
    }
}
