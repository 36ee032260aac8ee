#!/bin/sh
# Makes R for the app and for each library package, and the binary resources Robolectric reads.
# Usage: aapt.sh <project root> <app/target>
set -e
root=$1; out=$2
res="-S $root/src/main/res"; pkgs=""
for d in "$root"/aars/target/unpacked/*; do
    [ -d "$d/res" ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.brirolix.allvideodownloder
PROPS
