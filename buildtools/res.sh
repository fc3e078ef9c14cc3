#!/bin/bash
# Resource pipeline, run by the build in generate-sources:
# src/main/res + every AAR's res -> target/res/resources.apk (with src/main/assets and each src/main/skins/<name> as assets/skins/<name>.skin), R classes for the app and each library package
# (target/generated-sources/r) and Robolectric's com/android/tools/test_config.properties (target/test-classes).
# usage: res.sh BASEDIR TARGET
set -euo pipefail
B=$1 T=$2
OUT=$T/res GEN=$T/generated-sources/r MANIFEST=$B/src/main/AndroidManifest.xml
FW=$(ls "$T"/fw/android-all-*.jar | head -1)   # API 32 framework resources: aapt2 2.19 crashes on layouts that name an @android:drawable of API 34
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/aar" "$OUT/flat" "$GEN"
dirs=()
for f in $(ls "$T"/aar/*/*.aar | sort); do      # androidx.* first, material and the rest after: later ones win
  d="$OUT/aar/$(basename "$f" .aar)"; mkdir -p "$d"
  unzip -q -o "$f" 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  [ -s "$d/R.txt" ] && [ -d "$d/res" ] && dirs+=("$d") || rm -rf "$d"
done
joined=$(IFS=:; echo "${dirs[*]}")
python3 "$B/buildtools/sanitize_res.py" v2 "$OUT/san" "$joined" > "$OUT/san.list" 2>/dev/null   # expands <macro>
IFS=: read -r -a sdirs < "$OUT/san.list"
pkgs=(); inputs=(); n=0
for d in "${sdirs[@]}"; do
  z="$OUT/flat/$(printf %03d $n)_$(basename "$d").zip"; n=$((n+1))
  aapt2 compile --dir "$d/res" -o "$z"
  [ ${#inputs[@]} -eq 0 ] && inputs+=("$z") || inputs+=(-R "$z")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt2 compile --dir "$B/src/main/res" -o "$OUT/flat/app.zip"
inputs+=(-R "$OUT/flat/app.zip")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
for s in "$B"/src/main/skins/*/; do            # each skin: a resource package the skin loader reads, as assets/skins/<name>.skin
  n=$(basename "$s"); mkdir -p "$OUT/skins/skins"
  aapt2 compile --dir "$s/res" -o "$OUT/flat/skin_$n.zip"
  aapt2 link -o "$OUT/skins/skins/$n.skin" -I "$FW" --manifest "$s/AndroidManifest.xml" "$OUT/flat/skin_$n.zip"
done
[ -d "$OUT/skins" ] && assets+=(-A "$OUT/skins")
aapt2 link -o "$OUT/resources.apk" -I "$FW" --manifest "$MANIFEST" "${assets[@]}" \
  --java "$GEN" --non-final-ids --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --stable-ids "$B/buildtools/stable-ids.txt" \
  "${inputs[@]}" 2> >(grep -v "Unknown chunk type" >&2)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(readlink -f "$MANIFEST")
android_resource_apk=$(readlink -f "$OUT/resources.apk")
android_custom_package=com.galletia.zsread
PROPS
