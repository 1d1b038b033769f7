/*
 * A file-private singleton object named PackagesToCheck, with no members.
 */
package com.pellaza.packageChecker

private object PackagesToCheck {
}
