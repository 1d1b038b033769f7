/*
 * A callback contract: tryMove takes an extra object plus source and target files and returns a
 * boolean.
 */
package com;

import java.io.File;

public interface FileMoveChecker {
    boolean tryMove(Object handler, File from, File to);
}
