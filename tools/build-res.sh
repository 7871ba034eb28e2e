#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (classes into the class path folders, res and assets for aapt),
# then Debian's aapt makes R for the app and each library package, and the resource apk Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_dirs=()
asset_dirs=()
packages=()
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$T/classes"
    case "$aar" in
        */test/*) [ -e "$T/aars/main/$name.aar" ] && continue; out="$T/test-classes" ;;
    esac
    dir="$T/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$out" = "$T/classes" ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt1 reads resources written for aapt2 once these three forms are rewritten
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_dirs+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && asset_dirs+=(-A "$dir/assets")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${res_dirs[@]}" "${asset_dirs[@]}" \
    --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
