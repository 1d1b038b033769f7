/*
 * Combines a ScreenKey with a ScreenDescriptor, filling in the key's missing name and team from
 * the descriptor.
 */
package com;

public final class ResultMerger {
    public static final ScreenKey merge(ScreenKey screenKey, ScreenDescriptor screenDescriptor) {
        ScreenKey obj;
        String uri = null;
        if (screenKey != null) {
            uri = screenKey.screenName;
            if (uri == null) {
                if (screenDescriptor != null) {
                    uri = screenDescriptor.name();
                }
            }
            // teamInfo is read without a null check, so a key must carry one. A missing team falls
            // back to the descriptor, then to Team.UNKNOWN: a key with no team and a null
            // descriptor ends up with UNKNOWN.
            Team team = screenKey.teamInfo.team();
            if (team == null) {
                if (screenDescriptor != null) {
                    team = screenDescriptor.valueTeam();
                }
                if (team == null) {
                    team = Team.UNKNOWN;
                }
            }
            // extras are carried over unchanged from the original key.
            obj = new ScreenKey(uri, team, screenKey.extras);
        } else {
            // With no key, the descriptor alone builds a new key from its name and team plus the
            // constant 4; with neither a key nor a descriptor the result is null.
            if (screenDescriptor != null)
                return new ScreenKey(screenDescriptor.name(), screenDescriptor.valueTeam(), 4);
            return null;
        }
        return obj;
    }
}
