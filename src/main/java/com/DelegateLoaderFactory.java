/*
 * Builds a DelegateLastClassLoader for a dex path, with the given loader as its parent.
 */
package com;

import dalvik.system.DelegateLastClassLoader;

public final class DelegateLoaderFactory {
  public static DelegateLastClassLoader createDelegateLoader(ClassLoader classLoader, String dexPath) {
    return new DelegateLastClassLoader(dexPath, classLoader);
  }
}
