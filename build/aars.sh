#!/usr/bin/env bash
# Takes in the AARs that Maven copied (classes into the class folders, resources into the table),
# zips the H5 pages into the assets, and links the resources with aapt v1 into target/resources.apk.
# The committed R.java files stay the app's R: each resource that src/main/res defines is pinned to
# the id that R.java gives it, and the build fails when aapt's table differs.
# Usage: aars.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-work
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work/res" "$target/classes" "$target/test-classes" "$target/assets" "$gen"

# Classes of each AAR, main ones into classes, test ones into test-classes.
overlays=()
packages=()
for scope in main test; do
  out=$target/classes
  [ $scope = test ] && out=$target/test-classes
  for aar in "$target"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$work/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; }
      # Kotlin finds a library's top-level functions (lifecycleScope...) through its .kotlin_module.
      [ -e "$jar" ] && { unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; }
    done
    if [ $scope = main ] && [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      packages+=("$pkg")
      if [ -d "$dir/res" ]; then
        # What aapt v1 can't read: format on android: attrs, <id> in values, forward @id refs.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' \
          -e 's/<attr name="android:([^"]*)" format="[^"]*"/<attr name="android:\1"/g' \
          -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
        overlays+=(-S "$dir/res")
      fi
    fi
  done
done

# The app's own resources, with public.xml pinning each defined resource to R.java's id.
cp -r "$base/src/main/res/." "$work/res/" 2>/dev/null || true
mkdir -p "$work/res/values"
python3 "$base/build/public_ids.py" "$work/res" "$base/src/main/java" > "$work/res/values/public.xml"

# The H5 pages: src/main/h5/<name>/ holds what assets/<name>.zip holds.
if [ -d "$base/src/main/h5" ]; then
  for page in "$base"/src/main/h5/*/; do
    name=$(basename "$page")
    rm -f "$target/assets/$name.zip"
    (cd "$page" && zip -qrX "$target/assets/$name.zip" .)
  done
fi
assets=()
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
[ -n "$(ls -A "$target/assets")" ] && assets=(-A "$target/assets")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$work/res" "${overlays[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.apk"

# The committed R classes are the app's; aapt's copy only serves the id check.
python3 "$base/build/public_ids.py" --check "$gen/com/evrirex/playsing/R.java" "$work/res" "$base/src/main/java"
rm -f "$gen/com/evrirex/playsing/R.java" "$gen/com/example/commonlib/R.java" "$gen/ysgq/yuehyf/com/communication/R.java"
