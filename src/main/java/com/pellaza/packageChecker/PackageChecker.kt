/*
 * Implements IPackageChecker and declares no members of its own.
 */
package com.pellaza.packageChecker

class PackageChecker: IPackageChecker {
}
