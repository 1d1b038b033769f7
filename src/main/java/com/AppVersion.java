/*
 * Supplies fixed build metadata: version code 235010 and name "2.35.1", and reports the build as
 * neither a debug build nor a pre-release.
 */
package com;

public final class AppVersion extends BuildInfo {
  public final int versionCode = 235010;

  public final String versionName = "2.35.1";

  @Override // com.BuildInfo
  public final int getVersionCode() {
    return this.versionCode;
  }

  @Override // com.BuildInfo
  public final String getVersionName() {
    return this.versionName;
  }

  @Override // com.BuildInfo
  public final boolean isDebugBuild() {
    return false;
  }

  @Override // com.BuildInfo
  public final boolean isPreRelease() {
    return false;
  }
}
