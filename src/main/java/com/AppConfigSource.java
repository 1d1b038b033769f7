/*
 * Gives RemoteConfigContract another type name without adding any members.
 */
package com;

public interface AppConfigSource extends RemoteConfigContract {
}
