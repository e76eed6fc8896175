#!/bin/bash
# Android build step, run by Maven in generate-sources (pom.xml) with the build directory (default target/), after
# dependency:copy-dependencies put the AARs in <build>/aar (compile/runtime scope) and <build>/aar-test (test scope only).
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) go into target/classes (resp. target/test-classes),
#     so javac and surefire see them
#  2. aapt (Debian) over app res/assets + every AAR's res/assets -> R.java for the app package and every library
#     package (same ids), and the binary resource apk target/resources.ap_
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD; T=${1:-$B/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
x() { unzip -qo "$@" 2>/dev/null || [ $? -eq 11 ]; }  # 11: a listed pattern matched nothing
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
res=(); pkgs=(); assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
for scope in aar aar-test; do
  [ "$scope" = aar ] && out=$T/classes || out=$T/test-classes
  for f in "$T/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"
    x "$f" -d "$d" classes.jar 'libs/*.jar' 'res/*' 'assets/*' AndroidManifest.xml
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then x "$j" -d "$out" -x META-INF/MANIFEST.MF; fi; done
    [ "$scope" = aar ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  done
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf '%s\n' "android_merged_manifest=$B/src/main/AndroidManifest.xml" "android_resource_apk=$T/resources.ap_" \
  "android_custom_package=$APP_PKG" > "$T/test-classes/com/android/tools/test_config.properties"
