/*
 * Extracts the .so files of installed native-library archives into per-library directories under
 * the store's native-libraries folder and prunes what no longer belongs there. collectLibraryFiles
 * drives the work: it deletes directories whose names match no library the store lists, runs
 * collectLibraries on each archive with a NativeLibraryCollector, then deletes files in that
 * library's directory that are missing from the set handed to the collector. collectLibraries
 * picks one zip entry per file name in device ABI order and passes the open zip to a callback;
 * processLibraryEntries maps each chosen entry to its target file for a writer.
 */
package com;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibraryExtractor {

   /**
    * Matches entries such as lib/arm64-v8a/libfoo.so: group 1 is the ABI directory, group 2 the
    * rest of the path ending in .so, which may contain further slashes.
    */
   public static final Pattern nativeLibPattern = Pattern.compile("lib/([^/]+)/(.*\\.so)$");
   public final FileStore fileStore;


   public NativeLibraryExtractor(FileStore fileStore) throws IOException {
      this.fileStore = fileStore;
   }

   /**
    * Groups matching entries by ABI, then keeps for each file name the entry from the earliest ABI
    * in Build.SUPPORTED_ABIS that has it; ABIs the device does not list are dropped.
    */
   public static void collectLibraries(NativeLibrary library, LibraryCallback callback) throws IOException {
      ZipFile zf = null;

      try {
         zf = new ZipFile(library.getFile());
         HashMap librariesByAbi = new HashMap<>();

         Enumeration<? extends ZipEntry> entries = zf.entries();

         while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();

            String name = entry.getName();
            Matcher matcher = nativeLibPattern.matcher(name);
            if (matcher.matches()) {
               String abi = matcher.group(1);
               String fileName = matcher.group(2);

               Set set = (Set) librariesByAbi.get(abi);
               if (set == null) {
                  set = new HashSet<>();
                  librariesByAbi.put(abi, set);
               }

               set.add(new LibraryEntry(entry, fileName));
            }
         }

         // First supported ABI that provides a library wins
         HashMap libsToZipMap = new HashMap<>();
         // Example: with ABIs [arm64-v8a, armeabi-v7a], libA.so in both and libB.so only in
         // armeabi-v7a, the result holds the arm64-v8a libA.so and the armeabi-v7a libB.so.
         for (String abi : Build.SUPPORTED_ABIS) {

            if (librariesByAbi.containsKey(abi)) {

               for (LibraryEntry libraryEntry : (Set<LibraryEntry>) librariesByAbi.get(abi)) {
                  String name = libraryEntry.name;
                  if (!libsToZipMap.containsKey(name)) {
                     libsToZipMap.put(name, libraryEntry);
                  }
               }
            }
         }

         HashSet setOfLibs = new HashSet<>(libsToZipMap.values());
         // The zip stays open during the callback and is closed only after it returns; on
         // IOException it is closed and the error rethrown, with a failing close attached as
         // suppressed.
         callback.onLibrariesCollected(zf, setOfLibs);
         zf.close();
      } catch (IOException e) {
         if (zf != null) {
            try {
               zf.close();
            } catch (IOException closeError) {
               ExceptionUtilsKt.addSuppressed(e, closeError);
            }
         }
         throw e;
      }
   }

   /**
    * Returns every file in the per-library sets across all libraries, or null as soon as a file to
    * delete does not sit directly in native-libraries/<library>/.
    */
   public final HashSet collectLibraryFiles() throws IOException {
      FileStore store = this.fileStore;
      HashSet nativeLibrarySet = store.listLibraries();
      ArrayList directoryNames = new ArrayList<>();

      File librariesDir = new File(store.getBaseDir(), "native-libraries");
      FileStore.ensureDirectory(librariesDir);
      File[] dirEntries = librariesDir.listFiles();
      if (dirEntries != null) {
         for (int i = 0; i < dirEntries.length; i++) {
            File dirEntry = dirEntries[i];
            if (dirEntry.isDirectory()) {
               directoryNames.add(dirEntry.getName());
            }
         }
      }

      // Remove directories of libraries that are no longer installed
      nextDirectory:
      for (String directoryName : (ArrayList<String>) directoryNames) {
         for (NativeLibrary library : (HashSet<NativeLibrary>) nativeLibrarySet) {
            if (library.getName().equals(directoryName)) {
               continue nextDirectory;
            }
         }

         File baseDir = new File(store.getBaseDir(), "native-libraries");
         FileStore.ensureDirectory(baseDir);
         File staleDir = FileStore.resolve(baseDir, directoryName);
         FileStore.ensureDirectory(staleDir);
         FileStore.delete(staleDir);
      }

      HashSet result = new HashSet<>();

      for (NativeLibrary library : (HashSet<NativeLibrary>) nativeLibrarySet) {
         HashSet extractedFiles = new HashSet<>();

         // Each library gets its own extractedFiles set, which is the reference list for pruning
         // its directory below.
         NativeLibraryExtractor.collectLibraries(library, new NativeLibraryCollector(this, extractedFiles, library));
         String name = library.getName();
         HashSet ownedFiles = new HashSet<>();
         File path = new File(store.getBaseDir(), "native-libraries");
         FileStore.ensureDirectory(path);
         File dir = FileStore.resolve(path, name);
         FileStore.ensureDirectory(dir);
         // Only regular files directly in the library directory are considered; subdirectories are
         // ignored.
         File[] files = dir.listFiles();
         if (files != null) {
            for (int i = 0; i < files.length; ++i) {
               File file = files[i];

               if (file.isFile()) {

                  ownedFiles.add(file);
               }
            }
         }

         for (File nativeLibs : (HashSet<File>) ownedFiles) {
            if (!extractedFiles.contains(nativeLibs)) {
               nativeLibs.getAbsolutePath();
               library.getFile().getAbsolutePath();
               // A file listed from native-libraries/<library> has native-libraries as its
               // grandparent; any other result reports an error and returns null, leaving later
               // libraries unprocessed.
               File nativeLibDir = nativeLibs.getParentFile().getParentFile();
               File nativeLibraries = new File(store.getBaseDir(), "native-libraries");
               FileStore.ensureDirectory(nativeLibraries);


               if (nativeLibDir.equals(nativeLibraries)) {
                  FileStore.delete(nativeLibs);
                  continue;
               }
               ErrorReporter2.report("File to remove is not a native library");
               return null;
            }
         }
         result.addAll(extractedFiles);
      }

      return result;
   }

   /**
    * Resolves each entry's target as native-libraries/<library>/<entry name> and passes the entry,
    * the target and the already-extracted flag to writer.writeTo.
    */
   public final void processLibraryEntries(NativeLibrary library, HashSet libraries, FileWriter writer) throws IOException {
      for (LibraryEntry iterator : (HashSet<LibraryEntry>) libraries) {
         String libraryName = library.getName();
         String entry = iterator.name;
         FileStore store = this.fileStore;

         // The getClass call only throws NullPointerException if the store is null.
         store.getClass();

         File file = store.getBaseDir();
         File nativeLibrariesDir = new File(file, "native-libraries");
         FileStore.ensureDirectory(nativeLibrariesDir);
         File libraryDir = FileStore.resolve(nativeLibrariesDir, libraryName);
         FileStore.ensureDirectory(libraryDir);
         File targetFile = FileStore.resolve(libraryDir, entry);

         // An existing read-only file of the entry's size counts as already extracted
         boolean writeConditionMet = false;

         if (targetFile.exists()) {
            ZipEntry e = iterator.zipEntry;
            // ZipEntry.getSize returns -1 when the size is unknown, so such entries never match an
            // existing file's length.
            long zipEntrySize = e.getSize();
            if (targetFile.length() == zipEntrySize) {
               boolean isReadOnly = !targetFile.canWrite();
               if (isReadOnly) {
                  writeConditionMet = true;
               }
            }
         }

         writer.writeTo(iterator, targetFile, writeConditionMet);
      }
   }
}
