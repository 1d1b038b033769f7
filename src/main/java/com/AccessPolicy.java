/*
 * Decides reflective access for a class by asking an ordered list of filters, and offers one
 * AccessibleChecker that is chosen once when the class loads. The first filter whose verdict is
 * not INDECISIVE wins, and with no decisive filter access is allowed. On Java 9 or newer the
 * checker calls AccessibleObject.canAccess through reflection; otherwise, or when that method is
 * not found, it answers true for every query.
 */
package com;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.List;

public final class AccessPolicy {
    /**
     * Filters are asked in list order, so an earlier decisive verdict hides every later filter; an
     * empty list gives ALLOW.
     */
    public static ReflectionFilter.Decision decide(Class clazz, List list) {
        for (ReflectionFilter filter : (List<ReflectionFilter>) list) {
            ReflectionFilter.Decision decision = filter.check(clazz);
            if (decision != ReflectionFilter.Decision.INDECISIVE) {
                return decision;
            }
        }
        return ReflectionFilter.Decision.ALLOW;
    }

    public static abstract class AccessibleChecker {
        /**
         * Set once by the static block below and shared by every caller.
         */
        public static final AccessibleChecker CAN_ACCESS;

        static {
            AccessibleChecker checker = null;
            if (RuntimeVersion.javaMajor >= 9) {
                try {
                    // Looked up reflectively so this class still loads on runtimes where canAccess
                    // does not exist; a failed lookup leaves checker null.
                    final Method declaredMethod = AccessibleObject.class.getDeclaredMethod("canAccess", Object.class);
                    checker = new AccessibleChecker() {
                        @Override
                        public final boolean canAccess(Object obj, AccessibleObject accessibleObject) {
                            try {
                                return (Boolean) declaredMethod.invoke(accessibleObject, obj);
                            } catch (Exception e1) {
                                // Any failure while invoking is reported and treated as access
                                // denied.
                                ErrorReporter.report("Failed invoking canAccess", e1);
                                return false;
                            }
                        }
                    };
                } catch (NoSuchMethodException unused) {
                    // falls back to the permissive checker below
                }
            }
            // Reached on runtimes older than 9 or after a failed lookup; this fallback permits
            // every access.
            if (checker == null) {
                checker = new AccessibleChecker() {
                    @Override
                    public final boolean canAccess(Object obj, AccessibleObject accessibleObject) {
                        return true;
                    }
                };
            }
            CAN_ACCESS = checker;
        }

        public abstract boolean canAccess(Object obj, AccessibleObject accessibleObject);
    }
}
