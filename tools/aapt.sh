#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), and makes with Debian's aapt the R classes of the app and
# of every library package and the resource APK that Robolectric reads (see ../shared/ANDROID-BUILD.md).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
T=target
apk=$T/resources.ap_
mkdir -p $T/classes $T/test-classes/com/android/tools $T/assets
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n' \
    "$top/src/main/AndroidManifest.xml" "$top/$apk" "$top/$T/assets" > $T/test-classes/com/android/tools/test_config.properties

# Nothing newer than the resource APK: keep it, so that javac stays incremental.
if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml pom.xml tools $T/aars -newer "$apk" -print -quit)" ]; then
    exit 0
fi

rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r
res=()
pkgs=()
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    if [ -d "$d/res" ]; then
        # aapt v1 reads no <id name="x"/> in values (aapt2's form)
        { grep -rlE '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$d/res")
    fi
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $T/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F "$apk" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
