#!/usr/bin/env bash
# Unzips the AARs copied to target/aar, then links src/main/res plus their res/ with Debian's aapt v1.
# Writes target/resources.ap_ (read by Robolectric) and R.java for the app, for
# EXTRA_PACKAGES and for every AAR package into target/generated-sources/aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
EXTRA_PACKAGES=com.eldatia.lib2
FW=/usr/share/android-framework-res/framework-res.apk
out=target/generated-sources/aapt
rm -rf "$out"; mkdir -p "$out"
# unzip each AAR once into target/aar/<name>/
for a in target/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] && continue
  mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -q "$a" -d "$d"; else (cd "$d" && jar xf "../${a##*/}"); fi
  # aapt v1 rejects aapt2-only forms found in AARs: <id name=".."/> (lifecycle 2.3,
  # savedstate 1.1), a format= on an android: attr (constraintlayout 2.1) and an @id/ used
  # before its @+id/ in the same layout (material 1.3+)
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
  fi
done
res=(-S src/main/res)
pkgs=$EXTRA_PACKAGES
for m in target/aar/*/AndroidManifest.xml; do
  d=${m%/AndroidManifest.xml}
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$m" | head -n1 | cut -d'"' -f2)
  pkgs="$pkgs:$p"
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FW" \
  --min-sdk-version 21 --target-sdk-version 34 \
  --extra-packages "$pkgs" -J "$out" -F target/resources.ap_
# aapt v1 writes ~2 MB of javadoc into each R.java (x every package): drop comments, 10x smaller
find "$out" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +
