#!/usr/bin/env bash
# Brings the unpacked AARs onto the class path and links all resources with Debian's aapt:
# R for the app and each library package, a resource APK, and the config Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
res=() pkgs=()
for file in "$target"/aar/*.aar "$target"/test-aar/*.aar; do
    [ -d "${file%.aar}" ] || unzip -qo "$file" -d "${file%.aar}"
done
for aar in "$target"/aar/*/ "$target"/test-aar/*/; do
    [ -d "$aar" ] || continue
    out=$target/classes
    case $aar in "$target"/test-aar/*) out=$target/test-classes ;; esac
    mkdir -p "$out"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$aar"res ]; then
        # Android 10's aapt reads neither <id name="x"/> in values nor a format on android: attrs.
        find "$aar"res -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
            -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
        res+=(-S "${aar}res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.apk" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.apk
android_custom_package=player.weofas.shipin
PROPS
