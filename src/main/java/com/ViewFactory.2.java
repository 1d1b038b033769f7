/*
 * Declares one operation building a ViewNode from a host and its config.
 */
package com;

public interface ViewFactory {
    ViewNode create(ViewHost host, ViewHost.Config config);
}
