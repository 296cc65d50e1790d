#!/usr/bin/env bash
# Makes R for every R package the code reads, and the resource table Robolectric loads, with
# Debian's aapt (v1) over the project's res/ and the res/ of each AAR in ../android-libs/target/aars.
set -euo pipefail
cd "$(dirname "$0")"
target=${1:-target}
out=$target/aapt
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out/aars" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
framework=/usr/share/android-framework-res/framework-res.apk
# The project's own R packages; aapt writes the same R into each.
packages=com.tellatec.main:com.tellatec.passservice:com.tellatec.common:com.tellatec.UpdateService
packages=$packages:com.tellatec.advertisingbusiness:com.tellatec.homebusiness:com.tellatec.studybusiness
packages=$packages:com.tellatec.minebusiness:com.tellatec.diacrisisbusiness:com.pririvex.web
packages=$packages:com.alvobex.videoliveui:component.base:component.ui:component.imageselect
resdirs=()
for aar in ../android-libs/target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  # The old support library is there for ARouter's classes only; its resources clash with AndroidX.
  case "$name" in support-*) continue ;; esac
  dir="$out/aars/$name"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -d "$dir/res" ] || continue
  # aapt v1 does not know <id name="x"/> in values files.
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  packages=$packages:$pkg
  resdirs+=(-S "$dir/res")
done
assets=()
[ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
aapt package -f -m --auto-add-overlay --custom-package com.tellatec.main \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/../src/main/AndroidManifest.xml
android_custom_package=com.tellatec.main
PROPS
