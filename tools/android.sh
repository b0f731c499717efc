#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project's root. Unpacks the AARs that
# maven-dependency-plugin copied into target/aar: their classes go onto the class paths
# (target/classes for main AARs, target/test-classes for test-only ones); then Debian's aapt builds
# R for the app and for every library that uses its own R, and the resource apk Robolectric reads.
set -euo pipefail
T=target
X=$T/aar-x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$T/test-classes
  [ -f "$T/aar/main/$name.aar" ] && dest=$T/classes
  unzip -q -o "$aar" -d "$X/$name"
  for jar in "$X/$name"/classes.jar "$X/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
  done
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$X/$name/res" ] && [ -n "$(ls -A "$X/$name/res")" ]; then
    # aapt 1 with the API-29 framework knows no android:lStar, nor aapt2's <id name="x"/>.
    find "$X/$name/res" -name '*.xml' -exec sed -i -E \
      -e '/<attr name="android:lStar"\/>/d' -e 's/ android:lStar="[^"]*"//g' \
      -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$X/$name/res")
  fi
  if [ -s "$X/$name/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$name/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  "${res_args[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.norvalio.cbt
PROPS
