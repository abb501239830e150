#!/usr/bin/env bash
# Resource step: unpacks the AARs (classes onto the class path, res/ into aapt), runs Debian's aapt
# over the app's and the AARs' resources, generating R for the app, for every other R package the
# code imports and for each AAR's package, and writes the file through which Robolectric finds them.
set -euo pipefail
T=$1; B=$(cd "$T/.." && pwd)
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/classes/com/android/tools"
args=(); pk=(com.fenvino.common com.fenvino.videoid com.fenvino.livebroadcast com.fenvino.android)
# SmartRefreshLayout's served AARs are built on the support library: rewrite them to AndroidX once.
for a in "$T"/aars/refresh-*.aar; do
  [ -f "$a" ] && [ ! "$a.jetified" -nt "$a" ] || continue
  java -cp "$T/jetifier/*" "$B/jetify/Jetify.java" "$a" "$a.tmp" && mv "$a.tmp" "$a" && touch "$a.jetified"
done
for a in "$T"/aars/*.aar; do
  d="${a%.aar}"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
  [ -d "$d/res" ] && find "$d/res" -path "*/values*/*.xml" -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  [ -d "$d/res" ] && find "$d/res" -path "*/layout*/*.xml" -exec sed -i 's#"@id/#"@+id/#g' {} +
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qo "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -A "$B/src/main/assets" -S "$B/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.fenvino.android.qiyin
P
