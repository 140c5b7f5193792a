#!/usr/bin/env bash
# Unpacks the AARs and links src/main/res with their res through Debian's aapt: R for the app and for each
# library package, the resource apk, and Robolectric's test_config.properties. The AARs' classes
# go into target/classes, where the compiler and the tests find them.
set -euo pipefail
root=$PWD; t=$root/target
mkdir -p "$t/generated-sources/r" "$t/classes/com/android/tools"
res=(); pkgs=()
for a in "$t"/aars/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.sysazo.girls.toktik.musciallly.video
PROPS
