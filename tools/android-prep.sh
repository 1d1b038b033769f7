#!/usr/bin/env bash
# Makes AAR libraries usable by a plain Maven build. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the AAR dependencies to target/aar/ (main) and
# target/aar-test/ (test-only) and unpacked the platform's resources to target/android-framework/.
#   1. classes.jar (+ libs/*.jar) of every main AAR is unpacked into target/android/classes, of every
#      test-only AAR into target/android/test-classes; on EVERY build target/classes and
#      target/test-classes are reset to copies of those (0.2 s), so kotlinc, javac, kapt and Surefire
#      read the AAR classes there and no class of an earlier build survives (Hilt skips a root
#      whose processedrootsentinel class of the last build is still on the class path);
#   2. aapt2 links the AARs' res/ folders and the app's src/main/res into target/resources.ap_
#      and writes R.java for the app package and for every AAR package (as AGP does) into
#      target/generated-sources/r (compiled with the app's sources);
#   3. target/test-classes/com/android/tools/test_config.properties tells Robolectric where the
#      resource APK and the manifest are (the same file AGP writes for unit tests); the manifest is
#      target/android/AndroidManifest-test.xml: the app's plus what test-only AARs declare
#      (ui-test-manifest's ComponentActivity), as AGP's manifest merger would do for unit tests.
# Needs: unzip, jar (JDK), aapt2 (Debian package aapt).
# Usage: android-prep.sh <basedir> <builddir> [extra R packages, colon-separated]
set -euo pipefail
base=$(cd "$1" && pwd)
out=$(mkdir -p "$2" && cd "$2" && pwd)
extra_r=${3:-}
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
work=$out/android
gen=$out/generated-sources/r
AAPT2=${AAPT2:-$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)}
[ -x "$AAPT2" ] || { echo "android-prep: aapt2 not found; install it: apt-get install -y aapt" >&2; exit 1; }
aapt2() { "$AAPT2" "$@" 2> >(grep -v "Unknown chunk type '200'" >&2); }   # harmless with API 34 arsc

mkdir -p "$work" "$gen"
stamp=$work/.done
# target/aar*/ are copied anew on every build (pom.xml: clean-aar-dirs), so the AAR set is compared
# by name and size; the app's manifest and res/ by time
aar_set=$(cd "$out" && echo "extra R: $extra_r" && for f in aar/*.aar aar-test/*.aar; do [ -e "$f" ] && echo "$f $(stat -c %s "$f")"; done || true)
inputs=("$manifest" "${BASH_SOURCE[0]}")   # this script too: a change to it redoes the work
[ -d "$appres" ] && inputs+=("$appres")
assets=$base/src/main/assets   # the app's assets go into the APK, where Robolectric reads them,
stub_assets=$base/stubs/assets   # with the stand-ins' at the same asset paths (the charting library's page)
for dir in "$assets" "$stub_assets"; do [ -d "$dir" ] && inputs+=("$dir"); done

test_manifest=$work/AndroidManifest-test.xml   # what Robolectric reads: the app's + test AARs' entries
reset_class_dirs() {  # target/classes, target/test-classes := the AAR classes only
  rm -rf "$out/classes" "$out/test-classes"
  cp -a "$work/classes" "$out/classes"
  cp -a "$work/test-classes" "$out/test-classes"
  mkdir -p "$out/test-classes/com/android/tools"
  printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
    "$out/resources.ap_" "$test_manifest" "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)" \
    > "$out/test-classes/com/android/tools/test_config.properties"
}
if [ -f "$stamp" ] && [ -d "$work/classes" ] && [ -f "$test_manifest" ] && [ "$(cat "$work/.aar-set" 2>/dev/null)" = "$aar_set" ] && [ -z "$(find "${inputs[@]}" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  reset_class_dirs
  echo "android-prep: up to date (class folders reset)"
  exit 0
fi
rm -rf "$work/classes" "$work/test-classes"
mkdir -p "$work/classes" "$work/test-classes"

framework=$work/android-framework.apk      # -I for aapt2: AndroidManifest.xml + resources.arsc
rm -f "$framework"
(cd "$out/android-framework" && jar cfM0 "$framework" AndroidManifest.xml resources.arsc)

shopt -s nullglob
pkgs=()
overlays=()
aar_assets=$work/aar-assets   # the AARs' assets (libphonenumber's metadata) go into the APK, as a Gradle build merges them
rm -rf "$aar_assets"
unpack() {  # <aar> <classes dir> -> sets $d
  local aar=$1 dest=$2
  d=$work/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  unzip -q -o "$aar" 'assets/*' -d "$aar_assets" 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' \
      2> >(grep -v "excluded filename not matched" >&2) || true
  done
}
for aar in "$out"/aar-test/*.aar; do unpack "$aar" "$work/test-classes"; done
for aar in "$out"/aar/*.aar; do
  unpack "$aar" "$work/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # Debian's aapt2 crashes (SIGSEGV) linking any @android:drawable/ reference against the API 34
    # arsc (core-splashscreen's default icon, media's cancel action): those two point at a colour
    grep -rlZ '@android:drawable/' "$d/res" | xargs -0 -r sed -i 's#@android:drawable/[A-Za-z0-9_]*#@android:color/transparent#g' || true
    aapt2 compile --dir "$d/res" -o "$d/res.flata"
    overlays+=(-R "$d/res.flata")
  fi
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
if [ -d "$appres" ]; then
  aapt2 compile --dir "$appres" -o "$work/app-res.flata"
  overlays+=(-R "$work/app-res.flata")      # last: the app's resources win
fi
# the test manifest: the app's, plus the <application> entries of test-only AARs that need no
# resource (ui-test-manifest's androidx.activity.ComponentActivity, which createComposeRule() starts;
# androidx.test:core's entries name styles that are not linked, and Robolectric needs none of them).
# Robolectric reads the manifest compiled into resources.ap_, so that APK is linked with it.
entries=""
for aar in "$out"/aar-test/*.aar; do
  m=$work/$(basename "$aar" .aar)/AndroidManifest.xml
  [ -f "$m" ] || continue
  block=$(awk '/<\/application>/{f=0} f{print} /<application/ && !/\/>/{f=1}' "$m")
  if [ -n "$block" ] && ! grep -q '"@' <<<"$block"; then entries+="$block"$'\n'; fi
done
E="$entries" awk '/<\/application>/{printf "%s", ENVIRON["E"]} {print}' "$manifest" > "$test_manifest"
extra=$(printf '%s\n' "${pkgs[@]}" ${extra_r//:/ } | sort -u | grep -vx "$app_pkg" | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link -I "$framework" --manifest "$test_manifest" -o "$out/resources.ap_" --java "$gen" \
  --auto-add-overlay --no-version-vectors ${extra:+--extra-packages "$extra"} "${overlays[@]}" \
  $([ -d "$assets" ] && echo -A "$assets") $([ -d "$stub_assets" ] && echo -A "$stub_assets") \
  $([ -d "$aar_assets/assets" ] && echo -A "$aar_assets/assets")

reset_class_dirs
echo "$aar_set" > "$work/.aar-set"
touch "$stamp"
echo "android-prep: $(ls "$out"/aar/*.aar | wc -l) AARs (+$(ls "$out"/aar-test/*.aar 2>/dev/null | wc -l) test-only), R for $app_pkg and ${#pkgs[@]} library packages"
