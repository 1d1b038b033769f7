/*
 * Declares a package-checker interface that has no members.
 */
package com.pellaza.packageChecker

interface IPackageChecker {
}
