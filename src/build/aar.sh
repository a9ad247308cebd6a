#!/usr/bin/env bash
# Unpacks the AAR packages that maven-dependency-plugin copied to target/aars: their classes go
# onto the class path (target/classes), their resources into the aapt run that makes R and the
# resource package, which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1 framework=$2
base=$(cd "$target/.." && pwd)
aar=$target/aar gen=$target/generated-sources/r
mkdir -p "$aar" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=() pkgs=(com.brirolor.skin com.brirolor.sportmodule com.ys.module)
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar) dir=$aar/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$f" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$target/classes" -x 'META-INF/*'; done
    # Debian's aapt (framework 29) reads neither <id name=".."/>, android:lStar
    # nor a format given again to an android: attribute,
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
    # nor a layout's @id that the same file declares further down.
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} + 2>/dev/null || true
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# aapt runs again only when a resource, an asset or the manifest is newer than its last output.
if [ -f "$target/resources.ap_" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
    "${assets[@]:1}" -newer "$target/resources.ap_" 2>/dev/null | head -1)" ]; then
  exit 0
fi
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"
# core (>= 1.8) reads ColorStateListItem_android_lStar, the attr dropped above: it takes the index
# of the library's own lStar attr, which carries the same lightness.
find "$gen" -name R.java -exec sed -i -E \
  's#^( *)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' {} +
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=com.brirolor.smartberry
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
