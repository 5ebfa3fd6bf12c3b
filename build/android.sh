#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies put in target/aar/,
# runs aapt over the app's and the libraries' resources, and writes the file Robolectric finds the app by.
set -e
cd "$(dirname "$0")/.."
FRAMEWORK_RES="${1:-/usr/share/android-framework-res/framework-res.apk}"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar/res
RES_ARGS=()
PACKAGES=com.zebra.rfid.home

unpack() { # aar, classes dir
    local work=$T/aar/unzip/$(basename "$1" .aar)
    rm -rf "$work" && mkdir -p "$work" && unzip -qo "$1" -d "$work"
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if ls "$work"/res/*/* >/dev/null 2>&1; then
        RES_ARGS+=(-S "$work/res")
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1)"
    fi
}

for aar in $T/aar/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I "$FRAMEWORK_RES" --extra-packages "$PACKAGES" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOF
