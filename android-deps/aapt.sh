#!/usr/bin/env bash
# Puts the unpacked AARs' classes into this module's classes, rewrites their res for Debian's aapt
# (aapt1; the AARs are written for aapt2) and links them with the app's res into R.java and the
# resource package that Robolectric loads (named in com/android/tools/test_config.properties).
# Arguments: this module's target dir, the app's src/main, the app's own R packages (colon-separated).
set -euo pipefail
target=$1
main=$(cd "$2" && pwd)
own_packages=$3
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/res"

res_args=()
packages=$own_packages
for file in "$target"/aar/*/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar"
  unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d "$classes"; fi
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"; done
  case $aar in */class-only/*) continue ;; esac
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  res=$target/res/$(basename "$aar")
  rm -rf "$res"
  cp -r "$aar/res" "$res"
  find "$res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\b([^>]*)>}{my $a = $1; $a =~ s/\s+format="[^"]*"// if $a =~ /name="android:/; "<attr$a>"}ge;
  ' {} +
  find "$res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  res_args+=(-S "$res")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
done

assets=()
if [ -d "$main/assets" ]; then assets=(-A "$main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$gen" -F "$target/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$main/AndroidManifest.xml" | head -n 1)
PROPS
