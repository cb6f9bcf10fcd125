#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs onto the class paths, makes R with Debian's aapt and writes
# the config that tells Robolectric where the manifest and resources are.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

need=""
command -v aapt >/dev/null || need="$need aapt"
[ -f $framework ] || need="$need android-framework-res"
command -v unzip >/dev/null || need="$need unzip"
if [ -n "$need" ]; then apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need; fi

mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar/x"
res=(-S "$root/src/main/res")
pkgs=()
for aar in "$out"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/x/$name"
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  if [ -f "$out/aar/main/$name.aar" ]; then
    dest="$out/classes"
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  else
    dest="$out/test-classes"
  fi
  if [ ! -f "$dest/.aar-$name" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    touch "$dest/.aar-$name"
  fi
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I $framework \
  "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# The project keeps its own Manifest.java; aapt writes another for the <permission>.
rm -f "$out/generated-sources/r/com/dorrivik/wlxs/Manifest.java"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.dorrivik.wlxs
CONF
