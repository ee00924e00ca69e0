#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, then links the app's and the libraries'
# resources with Debian's aapt v1, and tells Robolectric where they are.
# Usage: android-prep.sh <project root> <build dir>
# Produces: <build>/generated-sources/r/**/R.java (app, com.quexin.pickmedialib and each library
#           whose code reads its own R), <build>/resources.ap_, and in <build>/test-classes
#           Robolectric's androidx.test classes and com/android/tools/test_config.properties.
set -euo pipefail
BASE=$1; OUT=$2
FW=/usr/share/android-framework-res/framework-res.apk

unpack() {  # unpack <file.aar> <destdir>: aapt v1 cannot read some AAPT2-era resource forms
  if [ -d "$2" ] && [ "$2/.stamp" -nt "$1" ]; then return; fi
  rm -rf "$2"; mkdir -p "$2"; unzip -q -o "$1" -d "$2"
  if [ -d "$2/res" ]; then
    find "$2/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    find "$2/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    # the cropper's template themes (AppBaseTheme on Holo, AppTheme) would replace QMUI's AppBaseTheme
    [[ $2 != */edmodo/cropper/* ]] || find "$2/res" -path '*/values*' -name '*.xml' -print0 \
      | xargs -0 -r sed -i '/<style name="App\(Base\)\?Theme"/,/<\/style>/d'
  fi
  touch "$2/.stamp"
}
for kind in aar aar-test; do
  [ -d "$OUT/$kind-files" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$OUT/$kind-files/"}
    unpack "$f" "$OUT/$kind/$(dirname "$rel")"
  done < <(find "$OUT/$kind-files" -name '*.aar' -print0)
done
mkdir -p "$OUT/test-classes/com/android/tools"
find "$OUT/aar-test" -name classes.jar -exec unzip -q -o {} -x 'META-INF/*' -d "$OUT/test-classes" \; 2>/dev/null || true

S_ARGS=(); PKGS=(com.quexin.pickmedialib)
[ -d "$BASE/stubs/res" ] && S_ARGS+=(-S "$BASE/stubs/res")
while read -r coord; do
  IFS=: read -r g a t v scope <<< "$coord"
  dir="$OUT/aar/${g//.//}/$a/$v"
  [ -d "$dir/res" ] && S_ARGS+=(-S "$dir/res")
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] || continue
  # (grep -c, not -q: with pipefail an early grep exit would fail unzip with SIGPIPE)
  [ "$(unzip -p "$dir/classes.jar" | grep -a -c "${pkg//.//}/R\\$")" -gt 0 ] || continue
  [[ " ${PKGS[*]} " == *" $pkg "* ]] || PKGS+=("$pkg")
done < <(grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:aar:[^: ]+:(compile|runtime)' "$OUT/aar-list.txt")

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${S_ARGS[@]}" \
  -I "$FW" -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$OUT/resources.ap_"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=tai.takephoto.editing
PROPS
