#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes where javac and the tests see them, and runs
# Debian's aapt to make R.java (the app's and each AAR's package) and the resources apk that
# Robolectric loads (named in com/android/tools/test_config.properties on the test class path).
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
unpacked="$target/aar-unpacked"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
unpack() { # aar, classes folder
  local aar="$1" out="$2" dir
  dir="$unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 rejects the <id name="x"/> tags that aapt 2 reads.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ -f "$dir/classes.jar" ]; then
    (cd "$out" && unzip -q -o "$dir/classes.jar")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do [ -e "$aar" ] && unpack "$aar" "$target/test-classes"; done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
packages+=(com.bellafen.adlibrary) # the ad library in src/main/java reads its own R
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

{
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
  echo "android_custom_package=com.vr9.cv62.tvl"
} > "$target/test-classes/com/android/tools/test_config.properties"
