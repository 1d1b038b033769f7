package com;

/**
 * One method that supplies a GmsTask.
 */
public interface TaskProvider {
   GmsTask task();
}
